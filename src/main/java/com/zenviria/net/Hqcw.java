/*
 * Holds one set of company financial figures as mutable fields, each with a getter and a setter.
 * Nothing is computed or checked here, so every value read back is exactly the last one set, or 0
 * for a field never set.
 */
package com.zenviria.net;

public class Hqcw {
	/**
	 * The int fields accept only whole numbers between -2147483648 and 2147483647, so a wider
	 * value must be narrowed by the caller before it reaches a setter.
	 */
	private int AR;//收款
	private int MOIncome;	//主营业务收入
	private int TAssets;	//总资产
	private int TCA;
	private int TLiab;		//总负债
	private int TShEquity;	//净资产
	private int finanExp;	//财务费用
	private int operateProfit; //营业利润
	private int revenue;	//利润总额
	private int NCFOperateA; //经营活动现金流
	/**
	 * From here down the figures are double, so they keep fractional values such as 0.37 that the
	 * int fields above cannot hold.
	 */
	private double NCFOperAPS; //每股经营现金流
	private double NAssetPS;      //每股净资产（元）
	private double NIncome;		//净利润
	private double undividedProfit;	//未分配利润（G）
	private double basicEPS;	//每股收益（元）
	private double accumulationFundPS; //每股公积金（元）

	public int getAR() {
		return AR;
	}

	public double getAccumulationFundPS() {
		return accumulationFundPS;
	}

	public double getBasicEPS() {
		return basicEPS;
	}

	public int getFinanExp() {
		return finanExp;
	}

	public int getMOIncome() {
		return MOIncome;
	}

	public double getNAssetPS() {
		return NAssetPS;
	}

	public double getNCFOperAPS() {
		return NCFOperAPS;
	}

	public int getNCFOperateA() {
		return NCFOperateA;
	}

	public double getNIncome() {
		return NIncome;
	}

	public int getOperateProfit() {
		return operateProfit;
	}

	public int getRevenue() {
		return revenue;
	}

	public int getTAssets() {
		return TAssets;
	}

	public int getTCA() {
		return TCA;
	}

	public int getTLiab() {
		return TLiab;
	}

	public int getTShEquity() {
		return TShEquity;
	}

	public double getUndividedProfit() {
		return undividedProfit;
	}

	/**
	 * Setters whose parameter differs from the field only in case, such as aR for AR, assign
	 * without this; setters whose parameter has the identical name need this to reach the field.
	 */
	public void setAR(int aR) {
		AR = aR;
	}

	public void setAccumulationFundPS(double accumulationFundPS) {
		this.accumulationFundPS = accumulationFundPS;
	}

	public void setBasicEPS(double basicEPS) {
		this.basicEPS = basicEPS;
	}

	public void setFinanExp(int finanExp) {
		this.finanExp = finanExp;
	}

	public void setMOIncome(int mOIncome) {
		MOIncome = mOIncome;
	}

	public void setNAssetPS(double nAssetPS) {
		NAssetPS = nAssetPS;
	}

	public void setNCFOperAPS(double nCFOperAPS) {
		NCFOperAPS = nCFOperAPS;
	}

	public void setNCFOperateA(int nCFOperateA) {
		NCFOperateA = nCFOperateA;
	}

	public void setNIncome(double nIncome) {
		NIncome = nIncome;
	}

	public void setOperateProfit(int operateProfit) {
		this.operateProfit = operateProfit;
	}

	public void setRevenue(int revenue) {
		this.revenue = revenue;
	}

	public void setTAssets(int tAssets) {
		TAssets = tAssets;
	}

	public void setTCA(int tCA) {
		TCA = tCA;
	}

	public void setTLiab(int tLiab) {
		TLiab = tLiab;
	}

	public void setTShEquity(int tShEquity) {
		TShEquity = tShEquity;
	}

	public void setUndividedProfit(double undividedProfit) {
		this.undividedProfit = undividedProfit;
	}


}
