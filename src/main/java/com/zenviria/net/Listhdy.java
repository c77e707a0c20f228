/*
 * Stores one record of String fields, each with a getter and setter, and does no parsing or
 * validation.
 */
package com.zenviria.net;

public class Listhdy {
	/**
	 * Even the fields whose names end in D are plain Strings, so comparing them as dates needs
	 * parsing first.
	 */
	private String  F002V;//		拟发行规模
	private String  F003D;//		投票股权登记日
	private String 	F005V;	//网络投票起始日
	private String F006D;		//网络投票截止日
	private String SECCODE;		//证券代码
	public String getF002V() {
		return F002V;
	}
	public String getF003D() {
		return F003D;
	}
	public String getF005V() {
		return F005V;
	}
	public String getF006D() {
		return F006D;
	}
	public String getSECCODE() {
		return SECCODE;
	}
	public void setF002V(String f002v) {
		F002V = f002v;
	}
	public void setF003D(String f003d) {
		F003D = f003d;
	}
	public void setF005V(String f005v) {
		F005V = f005v;
	}
	public void setF006D(String f006d) {
		F006D = f006d;
	}
	public void setSECCODE(String sECCODE) {
		SECCODE = sECCODE;
	}
	
}
