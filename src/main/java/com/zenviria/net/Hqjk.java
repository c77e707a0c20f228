/*
 * Stores descriptive listing details for one company, with numeric figures as double and text
 * fields as String, each behind a getter and setter that do no checks.
 */
package com.zenviria.net;

public class Hqjk {
	/**
	 * Both dates are kept as double, so whatever date form the caller uses must be numeric, and it
	 * is returned unformatted.
	 */
	private double Date;//发布日期
	private double ReleaseDate;//	上市日期
	private double Price; //发行时首日收盘价
	private double Vol;//	发行量
	private double capital;//	注册资本
	private String Address;//		公司地址
	private String Business;//		经营范围
	private String EName;//		公司英文名称
	private String CName;//		公司中文名称
	private String Industry;//		行业
	private String LPerson;//		法人代表
	private String Symbol;//		证券代码

	public String getAddress() {
		return Address;
	}

	public String getBusiness() {
		return Business;
	}

	public String getCName() {
		return CName;
	}

	public double getCapital() {
		return capital;
	}

	public double getDate() {
		return Date;
	}

	public String getEName() {
		return EName;
	}

	public String getIndustry() {
		return Industry;
	}

	public String getLPerson() {
		return LPerson;
	}

	public double getPrice() {
		return Price;
	}

	public double getReleaseDate() {
		return ReleaseDate;
	}

	public String getSymbol() {
		return Symbol;
	}

	public double getVol() {
		return Vol;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setBusiness(String business) {
		Business = business;
	}

	public void setCName(String cName) {
		CName = cName;
	}

	/**
	 * Only capital matches its parameter name exactly and so needs this; the other setters assign
	 * to capitalised fields whose names differ from the parameter in case.
	 */
	public void setCapital(double capital) {
		this.capital = capital;
	}

	public void setDate(double date) {
		Date = date;
	}

	public void setEName(String eName) {
		EName = eName;
	}

	public void setIndustry(String industry) {
		Industry = industry;
	}

	public void setLPerson(String lPerson) {
		LPerson = lPerson;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public void setReleaseDate(double releaseDate) {
		ReleaseDate = releaseDate;
	}

	public void setSymbol(String symbol) {
		Symbol = symbol;
	}

	public void setVol(double vol) {
		Vol = vol;
	}
	
}
