/*
 * Holds a single trade record of direction, price, time and volume through plain accessors.
 */
package com.zenviria.net;

public class Hqmx {
	private int Bs;//1=买（红）  2=卖（绿）

	private String Price;//成交价格
	/**
	 * As an int, a time such as 09:30:05 is stored as 93005, without its leading zero.
	 */
	private int Time;//XXXXXX时间（时分秒）
	private int Vol;//成交数量-->手
	public int getBs() {
		return Bs;
	}
	public String getPrice() {
		return Price;
	}
	public int getTime() {
		return Time;
	}
	public int getVol() {
		return Vol;
	}
	public void setBs(int bs) {
		Bs = bs;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public void setTime(int time) {
		Time = time;
	}
	public void setVol(int vol) {
		Vol = vol;
	}

}
