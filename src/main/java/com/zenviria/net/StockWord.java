/*
 * Groups a name with a list of StockWordList entries; the list is stored by reference and is null
 * until setList is called.
 */
package com.zenviria.net;

import java.util.List;

public class StockWord {
	private String name;
	private List<StockWordList> list;

	public List<StockWordList> getList() {
		return list;
	}

	public String getName() {
		return name;
	}

	public void setList(List<StockWordList> list) {
		this.list = list;
	}

	public void setName(String name) {
		this.name = name;
	}

}
