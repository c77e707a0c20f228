/*
 * Groups a name with a list of Listzxgplb entries, storing and returning that same list object
 * rather than a copy.
 */
package com.zenviria.net;

import java.util.List;

public class Listzxlb {
	private List<Listzxgplb> list;
	private String name;
	
	public List<Listzxgplb> getList() {
		return list;
	}
	public String getName() {
		return name;
	}
	public void setList(List<Listzxgplb> list) {
		this.list = list;
	}
	public void setName(String name) {
		this.name = name;
	}

}
