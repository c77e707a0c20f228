/*
 * Holds one quote summary in which almost every figure is kept as the text it arrived in, so
 * callers must parse values such as HPrice or PE before comparing or computing with them.
 */
package com.zenviria.net;

public class Hqpk {
	private String HPrice;//	字符串	最高
	private String LPrice;	//字符串	最低
	private String OPrice;	//字符串	开盘
	private String CPrice;	//字符串	收盘（当前）
	private String PCPrice;	//字符串	昨收
	private String Value;	//字符串	均价
	/**
	 * Commission and Amount are numbers, while the other figures are strings.
	 */
	private int Commission;	//整型	委比
	/**
	 * Committee is a String even though Commission beside it is an int, so the two cannot be used
	 * together in arithmetic without parsing.
	 */
	private String Committee;	//字符串	委差
	private String TurnoverRate;	//字符串	换手率
	private String Vol;	//字符串	成交量(手)
	/**
	 * Amount is long, so totals above 2147483647 still fit.
	 */
	private long Amount;	//整型	成交金额(元)
	private String Amplitude; //	字符串	振幅
	private String PE;	//字符串	市盈
	private String PB;	//字符串	市净
	private String NValue;	//字符串	流通值
	private String GtValue;	//字符串	总市值
	/**
	 * Getters hand back the stored value unchanged, so an unset String reads as null and an unset
	 * number reads as 0.
	 */
	public long getAmount() {
		return Amount;
	}
	public String getAmplitude() {
		return Amplitude;
	}
	public String getCPrice() {
		return CPrice;
	}
	public int getCommission() {
		return Commission;
	}
	public String getCommittee() {
		return Committee;
	}
	public String getGtValue() {
		return GtValue;
	}
	public String getHPrice() {
		return HPrice;
	}
	public String getLPrice() {
		return LPrice;
	}
	public String getNValue() {
		return NValue;
	}
	public String getOPrice() {
		return OPrice;
	}
	public String getPB() {
		return PB;
	}
	public String getPCPrice() {
		return PCPrice;
	}
	public String getPE() {
		return PE;
	}
	public String getTurnoverRate() {
		return TurnoverRate;
	}
	public String getValue() {
		return Value;
	}
	public String getVol() {
		return Vol;
	}
	/**
	 * The parameter here is named l, but it is stored into Amount the same way the other setters
	 * store their values, with no conversion or check.
	 */
	public void setAmount(long l) {
		Amount = l;
	}
	public void setAmplitude(String amplitude) {
		Amplitude = amplitude;
	}
	public void setCPrice(String cPrice) {
		CPrice = cPrice;
	}
	public void setCommission(int commission) {
		Commission = commission;
	}
	public void setCommittee(String committee) {
		Committee = committee;
	}
	public void setGtValue(String gtValue) {
		GtValue = gtValue;
	}
	public void setHPrice(String hPrice) {
		HPrice = hPrice;
	}
	public void setLPrice(String lPrice) {
		LPrice = lPrice;
	}
	public void setNValue(String nValue) {
		NValue = nValue;
	}
	public void setOPrice(String oPrice) {
		OPrice = oPrice;
	}
	public void setPB(String pB) {
		PB = pB;
	}
	public void setPCPrice(String pCPrice) {
		PCPrice = pCPrice;
	}
	public void setPE(String pE) {
		PE = pE;
	}
	public void setTurnoverRate(String turnoverRate) {
		TurnoverRate = turnoverRate;
	}
	public void setValue(String value) {
		Value = value;
	}
	public void setVol(String vol) {
		Vol = vol;
	}
	
}
