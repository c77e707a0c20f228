/*
 * Pairs a name and a symbol with a list of NListzgsj entries; setStock keeps the caller's list
 * object itself, so later changes to that list show through getStock.
 */
package com.zenviria.net;

import java.util.List;

public class Listzglb {
	private String name;
	private List<NListzgsj> stock;
	private String symbol;
	
	public String getName() {
		return name;
	}
	public List<NListzgsj> getStock() {
		return stock;
	}
	public String getSymbol() {
		return symbol;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStock(List<NListzgsj> stock) {
		this.stock = stock;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
}
