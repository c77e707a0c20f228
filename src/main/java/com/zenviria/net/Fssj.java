/*
 * Holds one intraday time-sharing point for a security: a close price, four M-prefixed prices,
 * name, symbol, a time index, value and volume. Every field has a matching getter and setter and
 * no logic of its own.
 */
package com.zenviria.net;

/**
 * 
 * 
 * 分时数据
 */
public class Fssj {

	/**
	 * The close price is kept apart from the four M prices, so each point carries its own copy.
	 */
	private double ClosePrice;
	private double MHPrice;
	private double MLPrice;
	private double MPrice;
	private double MWPrice;
	private String SName;
	private String Symbol;
	/**
	 * The time index is a String rather than a number, so any ordering by it is text order.
	 */
	private String TimeIndex;
	/**
	 * Value and Vol are longs, so fractional amounts cannot be held.
	 */
	private long Value;
	private long Vol;
	
	public double getClosePrice() {
		return ClosePrice;
	}
	public double getMHPrice() {
		return MHPrice;
	}
	public double getMLPrice() {
		return MLPrice;
	}
	public double getMPrice() {
		return MPrice;
	}
	public double getMWPrice() {
		return MWPrice;
	}
	public String getSName() {
		return SName;
	}
	public String getSymbol() {
		return Symbol;
	}
	public String getTimeIndex() {
		return TimeIndex;
	}
	public long getValue() {
		return Value;
	}
	public long getVol() {
		return Vol;
	}
	public void setClosePrice(double closePrice) {
		ClosePrice = closePrice;
	}
	public void setMHPrice(double mHPrice) {
		MHPrice = mHPrice;
	}
	public void setMLPrice(double mLPrice) {
		MLPrice = mLPrice;
	}
	public void setMPrice(double mPrice) {
		MPrice = mPrice;
	}
	public void setMWPrice(double mWPrice) {
		MWPrice = mWPrice;
	}
	public void setSName(String sName) {
		SName = sName;
	}
	public void setSymbol(String symbol) {
		Symbol = symbol;
	}
	public void setTimeIndex(String timeIndex) {
		TimeIndex = timeIndex;
	}
	public void setValue(long value) {
		Value = value;
	}
	public void setVol(long vol) {
		Vol = vol;
	}
	
	
	
}
