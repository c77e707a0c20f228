/*
 * Holds a symbol, an int date and a Week reference; the Week field is package-private and stays
 * null until setWeak runs.
 */
package com.zenviria.net;

public class StockDay {
	private String symbol; // 代码
	private int Date; // 日期
	 Week weak; // 一周内
	public int getDate() {
		return Date;
	}
	public String getSymbol() {
		return symbol;
	}
	public Week getWeak() {
		return weak;
	}
	public void setDate(int date) {
		Date = date;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public void setWeak(Week weak) {
		this.weak = weak;
	}
	
}
