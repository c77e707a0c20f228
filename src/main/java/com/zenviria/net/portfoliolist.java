/*
 * Mutable record of a symbol, a name and five double amounts, all zero or null until set. Doubles
 * are binary floating point, so sums of market value or profit can carry small rounding errors.
 */
package com.zenviria.net;

public class portfoliolist {
	private String symbol;
	private String name;
	private double marketvalue; // 市值
	private double profit; // 金额
	private double dayprofit;
	/**
	 * Rates are stored as given; nothing here ties them to market value or checks a range, so
	 * whether they are fractions or percents is left to the code that sets them.
	 */
	private double stockrate; // 证券比例
	private double capitalrate;
public double getCapitalrate() {
		return capitalrate;
	}
	public double getDayprofit() {
		return dayprofit;
	}
	public double getMarketvalue() {
		return marketvalue;
	}
	public String getName() {
		return name;
	}
	public double getProfit() {
		return profit;
	}
	public double getStockrate() {
		return stockrate;
	}
	public String getSymbol() {
		return symbol;
	}
	public void setCapitalrate(double capitalrate) {
		this.capitalrate = capitalrate;
	}
	public void setDayprofit(double dayprofit) {
		this.dayprofit = dayprofit;
	}
	public void setMarketvalue(double marketvalue) {
		this.marketvalue = marketvalue;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProfit(double profit) {
		this.profit = profit;
	}
	public void setStockrate(double stockrate) {
		this.stockrate = stockrate;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
}
