/*
 * Holds one daily bar whose price fields end in _h: an int date, open, high, low, previous close,
 * close and a volume stored as a double.
 */
package com.zenviria.net;

public class History_h {

	/**
	 * An int with no format check; nothing here parses or validates it.
	 */
	private int date;//日期
	private double open_h;//开盘
	private double high_h;//最高价
	private double low_h;//最低价
	private double yclose_h;//昨收
	private double vol;//成交量
	/**
	 * price_h is this bar's close and yclose_h is the previous close; both are stored as given and
	 * nothing here checks that high is at least low.
	 */
	private double price_h;//收盘
	public int getDate() {
		return date;
	}
	public double getHigh_h() {
		return high_h;
	}
	public double getLow_h() {
		return low_h;
	}
	public double getOpen_h() {
		return open_h;
	}
	public double getPrice_h() {
		return price_h;
	}
	public double getVol() {
		return vol;
	}
	
	public double getYclose_h() {
		return yclose_h;
	}
	public void setDate(int date) {
		this.date = date;
	}
	public void setHigh_h(double high_h) {
		this.high_h = high_h;
	}
	public void setLow_h(double low_h) {
		this.low_h = low_h;
	}
	public void setOpen_h(double open_h) {
		this.open_h = open_h;
	}
	public void setPrice_h(double price_h) {
		this.price_h = price_h;
	}
	public void setVol(double vol) {
		this.vol = vol;
	}

	public void setYclose_h(double yclose_h) {
		this.yclose_h = yclose_h;
	}

	
	
}
