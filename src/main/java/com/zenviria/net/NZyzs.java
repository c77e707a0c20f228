/*
 * Holds a symbol and a name fixed at construction plus three doubles that are filled later through
 * setters.
 */
package com.zenviria.net;

public class NZyzs {
	private String symbol;
	private String name;
	private double price;
	private double risefall;
	private double increase;
	
	/**
	 * Only symbol and name are taken here, so price, risefall and increase read 0.0 until set, and
	 * a real zero cannot be told apart from an unset value.
	 */
	public NZyzs(String symbol, String name) {
		this.symbol = symbol;
		this.name = name;
	}
	public double getIncrease() {
		return increase;
	}
	public String getName() {
		return name;
	}
	public double getPrice() {
		return price;
	}
	public double getRisefall() {
		return risefall;
	}
	public String getSymbol() {
		return symbol;
	}
	public void setIncrease(double increase) {
		this.increase = increase;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setRisefall(double risefall) {
		this.risefall = risefall;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

}
