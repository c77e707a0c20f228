/*
 * Holds one row of a listed company's history: business, name, price, volume in lots and a release
 * date, each with a getter and setter.
 */
package com.zenviria.net;

/**
 * 
 * 上市公司历史
 */
public class Company {

	private String business;//公司
	private String name;//名称
	private double price;//价格
	/**
	 * Stored as a long rather than a date object; nothing here converts or checks it.
	 */
	private long releasedate;//发行日期
	private long vol;//手数
	
	
	public String getBusiness() {
		return business;
	}
	public String getName() {
		return name;
	}
	public double getPrice() {
		return price;
	}
	public long getReleasedate() {
		return releasedate;
	}
	public long getVol() {
		return vol;
	}
	public void setBusiness(String business) {
		this.business = business;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setReleasedate(long releasedate) {
		this.releasedate = releasedate;
	}
	public void setVol(long vol) {
		this.vol = vol;
	}

	
	
}
