/*
 * Mutable bean that KLineView reads through its getters; every field stays zero until its setter
 * runs.
 */
package com.zenviria.kview;

/**
 * K线图的一根K线
 */
public class StickData {
	/**
	 * KLineView prints values with eight or more digits in dash-separated parts and shorter ones
	 * unchanged.
	 */
	private int time;//日期，如 20240105
	private double open;//开盘
	private double close;//收盘
	private double high;//最高
	private double low;//最低
	/**
	 * KLineView measures the change percentage and the text colour against this; at 0, the
	 * percentage shows as "--".
	 */
	private double last;//昨收
	private long count;//成交量

	public int getTime() {
		return time;
	}
	public double getOpen() {
		return open;
	}
	public double getClose() {
		return close;
	}
	public double getHigh() {
		return high;
	}
	public double getLow() {
		return low;
	}
	public double getLast() {
		return last;
	}
	public long getCount() {
		return count;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public void setOpen(double open) {
		this.open = open;
	}
	public void setClose(double close) {
		this.close = close;
	}
	public void setHigh(double high) {
		this.high = high;
	}
	public void setLow(double low) {
		this.low = low;
	}
	public void setLast(double last) {
		this.last = last;
	}
	public void setCount(long count) {
		this.count = count;
	}
}
