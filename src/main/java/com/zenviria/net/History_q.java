/*
 * Holds one daily bar whose price fields end in _q: an int date, open, high, low, previous close,
 * close and a volume stored as a double.
 */
package com.zenviria.net;

public class History_q {

	/**
	 * An int with no format check; nothing here parses or validates it.
	 */
	private int date;//日期
	private double open_q;//开盘
	private double high_q;//最高价
	private double low_q;//最低价
	private double yclose_q;//昨收
	private double vol;//成交量
	/**
	 * price_q is this bar's close and yclose_q is the previous close; both are stored as given and
	 * nothing here checks that high is at least low.
	 */
	private double price_q;//收盘
	public int getDate() {
		return date;
	}
	public double getHigh_q() {
		return high_q;
	}
	public double getLow_q() {
		return low_q;
	}
	public double getOpen_q() {
		return open_q;
	}
	public double getPrice_q() {
		return price_q;
	}
	public double getVol() {
		return vol;
	}
	
	public double getYclose_q() {
		return yclose_q;
	}
	public void setDate(int date) {
		this.date = date;
	}
	public void setHigh_q(double high_q) {
		this.high_q = high_q;
	}
	public void setLow_q(double low_q) {
		this.low_q = low_q;
	}
	public void setOpen_q(double open_q) {
		this.open_q = open_q;
	}
	public void setPrice_q(double price_q) {
		this.price_q = price_q;
	}
	public void setVol(double vol) {
		this.vol = vol;
	}

	public void setYclose_q(double yclose_q) {
		this.yclose_q = yclose_q;
	}

	
	
}
