/*
 * Holds one fund net-value point: a date as a long, the base net value and the accumulated net
 * value, each with a getter and setter.
 */
package com.zenviria.net;

/**
 * 
 * 基金净值增长
 */
public class Dayincrease {

	private long date;//日期
	private double base;//基本净值
	private double unitnet;//累计净值
	public long getDate() {
		return date;
	}
	public double getBase() {
		return base;
	}
	public double getUnitnet() {
		return unitnet;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public void setBase(double base) {
		this.base = base;
	}
	public void setUnitnet(double unitnet) {
		this.unitnet = unitnet;
	}
	
	
	
}
