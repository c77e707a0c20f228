/*
 * Holds one news listing entry in which every field, dates and IDs included, is kept as a String
 * behind unchecked accessors.
 */
package com.zenviria.net;

public class Listggxw {
	/**
	 * Date and time sit in separate fields, so ordering entries needs both.
	 */
	private String F001D;//	日期
	private String F002V;//时间 
	private String NEWSID;//新闻ID
	private String SECCODE;//	 股票代码	
	private String SECNAME;//	 标题内容
	public String getF001D() {
		return F001D;
	}
	public String getF002V() {
		return F002V;
	}
	public String getNEWSID() {
		return NEWSID;
	}
	public String getSECCODE() {
		return SECCODE;
	}
	public String getSECNAME() {
		return SECNAME;
	}
	public void setF001D(String f001d) {
		F001D = f001d;
	}
	public void setF002V(String f002v) {
		F002V = f002v;
	}
	public void setNEWSID(String nEWSID) {
		NEWSID = nEWSID;
	}
	public void setSECCODE(String sECCODE) {
		SECCODE = sECCODE;
	}
	public void setSECNAME(String sECNAME) {
		SECNAME = sECNAME;
	}
	
}
