/*
 * Mutable record of four strings and two long counters, filled through setters after the default
 * constructor; the longs start at zero and the strings at null.
 */
package com.zenviria.net;

public class StockWordList {
	private String seccode; // 股票代码
	private String name; // 股票名字
	private String symbol;
	/**
	 * Kept as a string, with no parsing or format check.
	 */
	private String data; // 日期
	/**
	 * Both counters are long, so values up to Long.MAX_VALUE fit.
	 */
	private long wordtop;
	private long quantity;

	public String getData() {
		return data;
	}

	public String getName() {
		return name;
	}

	public long getQuantity() {
		return quantity;
	}

	public String getSeccode() {
		return seccode;
	}

	public String getSymbol() {
		return symbol;
	}

	public long getWordtop() {
		return wordtop;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	public void setSeccode(String seccode) {
		this.seccode = seccode;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setWordtop(long wordtop) {
		this.wordtop = wordtop;
	}

}
