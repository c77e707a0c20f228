/*
 * Pairs a date string and two doubles, price and yclose, with a list of Minute entries; with only
 * the default constructor the fields start null or 0.0, and the list is kept by reference.
 */
package com.zenviria.net;

import java.util.List;

public class NWrsj {
	private String date;
	private double price;
	private double yclose;
	private List<Minute> minute;
	
	public String getDate() {
		return date;
	}
	public List<Minute> getMinute() {
		return minute;
	}
	public double getPrice() {
		return price;
	}
	public double getYclose() {
		return yclose;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setMinute(List<Minute> minute) {
		this.minute = minute;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setYclose(double yclose) {
		this.yclose = yclose;
	}
	
}
