/*
 * Mutable price and volume pair; both start at zero until set, and the volume is a long.
 */
package com.zenviria.net;

// 出售
public class Sell {
	private double price;
	private long vol;
	
	public double getPrice() {
		return price;
	}

	public long getVol() {
		return vol;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setVol(long vol) {
		this.vol = vol;
	}

	
}
