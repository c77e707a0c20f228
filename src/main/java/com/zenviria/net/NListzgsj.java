/*
 * Holds fourteen values set together by one constructor: a symbol, a name, a long vol and eleven
 * doubles. There is no no-argument constructor, so each instance must be built with all fourteen
 * arguments, and each setter later overwrites a single field without touching the others. No field
 * is computed from another, so values such as profit and profitrate stay exactly as supplied even
 * if they disagree.
 */
package com.zenviria.net;

public class NListzgsj {
	private String symbol;
	private String name;
	/**
	 * The only whole-number field; a double passed in this slot will not compile without a cast,
	 * which catches some misordered constructor calls.
	 */
	private long vol;
	private double price;
	private double stockrate;
	private double capitalrate;
	private double marketvalue;
	private double closeprice;
	private double charge;
	private double profit;
	private double profitrate;
	private double cost;
	private double dayprofit;
	private double increase;

	/**
	 * All eleven doubles sit side by side, so swapping two, say cost and price, compiles silently;
	 * an int or long given in a double slot also widens, so a volume of 1500 passed as price is
	 * stored as 1500.0.
	 */
	public NListzgsj(String symbol, String name, long vol, double price,
			double stockrate, double capitalrate, double marketvalue,
			double closeprice, double charge, double profit,
			double profitrate, double cost, double dayprofit, double increase) {
		this.symbol = symbol;
		this.name = name;
		this.vol = vol;
		this.price = price;
		this.stockrate = stockrate;
		this.capitalrate = capitalrate;
		this.marketvalue = marketvalue;
		this.closeprice = closeprice;
		this.charge = charge;
		this.profit = profit;
		this.profitrate = profitrate;
		this.cost = cost;
		this.dayprofit = dayprofit;
		this.increase = increase;
	}
	public double getCapitalrate() {
		return capitalrate;
	}
	public double getCharge() {
		return charge;
	}
	public double getCloseprice() {
		return closeprice;
	}
	public double getCost() {
		return cost;
	}
	public double getDayprofit() {
		return dayprofit;
	}
	public double getIncrease() {
		return increase;
	}
	public double getMarketvalue() {
		return marketvalue;
	}
	public String getName() {
		return name;
	}
	public double getPrice() {
		return price;
	}
	public double getProfit() {
		return profit;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public double getStockrate() {
		return stockrate;
	}
	public String getSymbol() {
		return symbol;
	}
	public long getVol() {
		return vol;
	}
	public void setCapitalrate(double capitalrate) {
		this.capitalrate = capitalrate;
	}
	public void setCharge(double charge) {
		this.charge = charge;
	}
	public void setCloseprice(double closeprice) {
		this.closeprice = closeprice;
	}
	public void setCost(double cost) {
		this.cost = cost;
	}
	public void setDayprofit(double dayprofit) {
		this.dayprofit = dayprofit;
	}
	public void setIncrease(double increase) {
		this.increase = increase;
	}
	public void setMarketvalue(double marketvalue) {
		this.marketvalue = marketvalue;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setProfit(double profit) {
		this.profit = profit;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
	public void setStockrate(double stockrate) {
		this.stockrate = stockrate;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public void setVol(long vol) {
		this.vol = vol;
	}
	
}
