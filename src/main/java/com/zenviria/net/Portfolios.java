/*
 * Holds a long date and two doubles, unet and anet, each starting at zero under the default
 * constructor and set independently.
 */
package com.zenviria.net;

public class Portfolios {
	private long date;
	private double unet;
	private double anet;
	
	public double getAnet() {
		return anet;
	}
	public long getDate() {
		return date;
	}
	public double getUnet() {
		return unet;
	}
	public void setAnet(double anet) {
		this.anet = anet;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public void setUnet(double unet) {
		this.unet = unet;
	}

}
