/*
 * Holds one inquiry record as eleven String fields, each with a getter and setter that store and
 * return the value unchanged.
 */
package com.zenviria.net;

public class Listtzzgx {
	private String F001D;	//问询日期
	private String F002V;	//问询内容
	/**
	 * The fields whose names end in N are Strings too, so their values must be parsed before any
	 * numeric use or comparison.
	 */
	private String F004N;	//问询人ID
	private String F005N;	//问询人所在地
	private String F006N;	//问询人性质
	private String F007N;	//问询平台ID
	private String F009V;	//值
	/**
	 * F014D and RDATE are separate fields and nothing keeps them consistent; each returns only
	 * what was last set.
	 */
	private String F014D;	//发布日期②
	private String RDATE;	//发布日期
	private String SECCODE;	//证券代码
	private String SECNAME;//	证券名称
	public String getF001D() {
		return F001D;
	}
	public String getF002V() {
		return F002V;
	}
	public String getF004N() {
		return F004N;
	}
	public String getF005N() {
		return F005N;
	}
	public String getF006N() {
		return F006N;
	}
	public String getF007N() {
		return F007N;
	}
	public String getF009V() {
		return F009V;
	}
	public String getF014D() {
		return F014D;
	}
	public String getRDATE() {
		return RDATE;
	}
	public String getSECCODE() {
		return SECCODE;
	}
	public String getSECNAME() {
		return SECNAME;
	}
	
	/**
	 * Each setter assigns to an upper-case field from a parameter whose name differs in case, so
	 * no this qualifier is needed.
	 */
	public void setF001D(String f001d) {
		F001D = f001d;
	}
	public void setF002V(String f002v) {
		F002V = f002v;
	}
	public void setF004N(String f004n) {
		F004N = f004n;
	}
	public void setF005N(String f005n) {
		F005N = f005n;
	}
	public void setF006N(String f006n) {
		F006N = f006n;
	}
	public void setF007N(String f007n) {
		F007N = f007n;
	}
	public void setF009V(String f009v) {
		F009V = f009v;
	}
	public void setF014D(String f014d) {
		F014D = f014d;
	}
	public void setRDATE(String rDATE) {
		RDATE = rDATE;
	}
	public void setSECCODE(String sECCODE) {
		SECCODE = sECCODE;
	}
	public void setSECNAME(String sECNAME) {
		SECNAME = sECNAME;
	}
}
