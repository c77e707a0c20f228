/*
 * Read-only. Because vol is cumulative, one minute's own volume is its vol minus the previous
 * minute's: 1500 minus 1200 gives 300.
 */
package com.zenviria.net;

/**
 * 分时的一分钟：时间如 930，价格、当日累计成交量和均价
 */
public class Minute {
	private int time;//时间
	private double price;//价格
	private long vol;//累计成交量
	private double avprice;//均价

	public double getAvprice() {
		return avprice;
	}
	public double getPrice() {
		return price;
	}
	public int getTime() {
		return time;
	}
	public long getVol() {
		return vol;
	}
}
