/*
 * Carries one stock's financial summary as sixteen double values: balance-sheet totals, income
 * figures, operating cash flow and per-share ratios. Each field has one getter and one setter that
 * pass the value straight through. No value is derived here, so any ratio, such as liabilities
 * over assets, is left to callers.
 */
package com.zenviria.net;

/**
 * 
 * 股票财技
 */
public class Finance {

	private double areceivable;//应收帐款   
	private double cassets;//流动资产
	private double ccfo;//经营活动产生的现金流量
	private double financialcost;//财务费用
	/**
	 * moprofit and oprofit have nearly the same label, but they are separate values; neither is
	 * ever filled from the other here.
	 */
	private double moprofit;//营业利润
	private double nprofit;//净利润
	private double oprofit;//营业利润(益)
	private double orevenues;//营业收入
	/**
	 * The five per-share figures below are stored as given; this class never divides a total by a
	 * share count.
	 */
	private double perccfo;//每股现金流
	private double percreserve;//每股公积金
	private double pernetasset;//每股净资产
	private double persearning;//每股收益
	private double peruprofit;//每股未分利润
	/**
	 * Balance-sheet totals; nothing here enforces that assets equal liabilities plus owners'
	 * equity, so inconsistent inputs are kept unchanged.
	 */
	private double totalassets;//总资产
	private double totalliabilities;//负债合计
	private double totalownersequity;//股本权益合计
	public double getAreceivable() {
		return areceivable;
	}
	public double getCassets() {
		return cassets;
	}
	public double getCcfo() {
		return ccfo;
	}
	public double getFinancialcost() {
		return financialcost;
	}
	public double getMoprofit() {
		return moprofit;
	}
	public double getNprofit() {
		return nprofit;
	}
	public double getOprofit() {
		return oprofit;
	}
	public double getOrevenues() {
		return orevenues;
	}
	public double getPerccfo() {
		return perccfo;
	}

	public double getPercreserve() {
		return percreserve;
	}
	public double getPernetasset() {
		return pernetasset;
	}
	public double getPersearning() {
		return persearning;
	}
	public double getPeruprofit() {
		return peruprofit;
	}
	public double getTotalassets() {
		return totalassets;
	}
	public double getTotalliabilities() {
		return totalliabilities;
	}
	public double getTotalownersequity() {
		return totalownersequity;
	}
	/**
	 * The setters do no rounding or validation, so NaN or negative values pass through unchanged.
	 */
	public void setAreceivable(double areceivable) {
		this.areceivable = areceivable;
	}
	public void setCassets(double cassets) {
		this.cassets = cassets;
	}
	public void setCcfo(double ccfo) {
		this.ccfo = ccfo;
	}
	public void setFinancialcost(double financialcost) {
		this.financialcost = financialcost;
	}
	public void setMoprofit(double moprofit) {
		this.moprofit = moprofit;
	}
	public void setNprofit(double nprofit) {
		this.nprofit = nprofit;
	}
	public void setOprofit(double oprofit) {
		this.oprofit = oprofit;
	}
	public void setOrevenues(double orevenues) {
		this.orevenues = orevenues;
	}
	public void setPerccfo(double perccfo) {
		this.perccfo = perccfo;
	}

	public void setPercreserve(double percreserve) {
		this.percreserve = percreserve;
	}
	public void setPernetasset(double pernetasset) {
		this.pernetasset = pernetasset;
	}
	public void setPersearning(double persearning) {
		this.persearning = persearning;
	}
	public void setPeruprofit(double peruprofit) {
		this.peruprofit = peruprofit;
	}
	public void setTotalassets(double totalassets) {
		this.totalassets = totalassets;
	}
	public void setTotalliabilities(double totalliabilities) {
		this.totalliabilities = totalliabilities;
	}
	public void setTotalownersequity(double totalownersequity) {
		this.totalownersequity = totalownersequity;
	}

	
	
	




	


}
