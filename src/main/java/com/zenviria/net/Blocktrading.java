/*
 * Mutable holder for one block-trade record: premium, price and volume in lots, each read and
 * written only through its getter and setter pair.
 */
package com.zenviria.net;

public class Blocktrading {

	private double premium;//溢价
	private double price;//价格
	private long vol;//手数

	public double getPremium() {
		return premium;
	}
	public double getPrice() {
		return price;
	}
	public long getVol() {
		return vol;
	}
	public void setPremium(double premium) {
		this.premium = premium;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setVol(long vol) {
		this.vol = vol;
	}


}
