/*
 * Read-only row with getters only and no constructor; numeric fields default to 0 and strings to
 * null.
 */
package com.zenviria.net;

/**
 * 板块内的一只股票：代码、名称、现价、成交量和涨跌幅
 */
public class Plate {
	private String symbol;//代码
	private String name;//名称
	private double price;//现价
	private long vol;//成交量
	private double increase;//涨跌幅

	public double getIncrease() {
		return increase;
	}
	public String getName() {
		return name;
	}
	public double getPrice() {
		return price;
	}
	public String getSymbol() {
		return symbol;
	}
	public long getVol() {
		return vol;
	}
}
