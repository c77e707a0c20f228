/*
 * Read-only bar with getters only. Its closing value is named price and its volume is a double, so
 * copying it into StickData needs setClose and a cast of vol to long.
 */
package com.zenviria.net;

/**
 * 不复权的一根K线；History_q、History_h 是前、后复权的同一结构
 */
public class History {
	private int date;//日期
	private double open;//开盘
	private double high;//最高价
	private double low;//最低价
	private double yclose;//昨收
	private double vol;//成交量
	private double price;//收盘

	public int getDate() {
		return date;
	}
	public double getHigh() {
		return high;
	}
	public double getLow() {
		return low;
	}
	public double getOpen() {
		return open;
	}
	public double getPrice() {
		return price;
	}
	public double getVol() {
		return vol;
	}
	public double getYclose() {
		return yclose;
	}
}
