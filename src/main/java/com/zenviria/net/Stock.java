/*
 * Mutable record of a name, a symbol and a double increase, plus an Indextop reference that stays
 * null until setIndextop is called.
 */
package com.zenviria.net;

// 股票
public class Stock {
	private String name;
	private String symbol;
	private double increase;
	/**
	 * Package-private, so classes in this package can read or write it without the accessors.
	 */
	Indextop indextop;
	
	public double getIncrease() {
		return increase;
	}

	public Indextop getIndextop() {
		return indextop;
	}

	public String getName() {
		return name;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setIncrease(double increase) {
		this.increase = increase;
	}

	public void setIndextop(Indextop indextop) {
		this.indextop = indextop;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	
}
