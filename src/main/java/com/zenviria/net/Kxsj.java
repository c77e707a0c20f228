/*
 * Holds one price row for a symbol: date, open, high, low, close, previous close and volume, all
 * numeric except the symbol, through plain accessors.
 */
package com.zenviria.net;

public class Kxsj {
	private double CPrice; //收盘（当前）	
	/**
	 * Date is an int, so it carries a numeric date form that needs conversion before display or
	 * date arithmetic.
	 */
	private int Date;//日期	
	private double HPrice;//最高	
	private double LPrice;//最低	
	private double OPrice;//开盘	
	private String Symbol;//代码	
	/**
	 * Unlike in Hqpk, prices and volume here are doubles, so no text parsing is needed.
	 */
	private double VOL; //成交量	
	private double YPrice;//昨收
	public double getCPrice() {
		return CPrice;
	}
	public int getDate() {
		return Date;
	}
	public double getHPrice() {
		return HPrice;
	}
	public double getLPrice() {
		return LPrice;
	}
	public double getOPrice() {
		return OPrice;
	}
	public String getSymbol() {
		return Symbol;
	}
	public double getVOL() {
		return VOL;
	}
	public double getYPrice() {
		return YPrice;
	}
	public void setCPrice(double cPrice) {
		CPrice = cPrice;
	}
	public void setDate(int date) {
		Date = date;
	}
	public void setHPrice(double hPrice) {
		HPrice = hPrice;
	}
	public void setLPrice(double lPrice) {
		LPrice = lPrice;
	}
	public void setOPrice(double oPrice) {
		OPrice = oPrice;
	}
	public void setSymbol(String symbol) {
		Symbol = symbol;
	}
	public void setVOL(double vOL) {
		VOL = vOL;
	}
	public void setYPrice(double yPrice) {
		YPrice = yPrice;
	}

}
