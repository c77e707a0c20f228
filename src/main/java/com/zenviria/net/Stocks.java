/*
 * Holds a symbol, a name and an ArrayList of Stockdays; the list reference is stored and returned
 * directly, so changes made through getStockday affect this object.
 */
package com.zenviria.net;

import java.util.ArrayList;

//股指
public class Stocks {
	private String symbol; // 代码
	private String name; // 名字
	private ArrayList<Stockdays> stockday;
	public String getName() {
		return name;
	}

	public ArrayList<Stockdays> getStockday() {
		return stockday;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStockday(ArrayList<Stockdays> stockday) {
		this.stockday = stockday;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

}
