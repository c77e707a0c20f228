/*
 * Mutable record of eleven string fields, filled through setters after the default constructor.
 * Every value, including the dates and the reply count, is a String, so nothing is parsed or
 * checked here and unset fields read as null.
 */
package com.zenviria.net;

public class Zh_ListNotes {
	private String ID;
	private String SECCODE;
	private String NOTETYPE;
	private String TITLE;
	private String USERFROM;
	private String CREATEUSER;
	/**
	 * Create and reply dates are kept as raw text, so sorting by them orders them lexically unless
	 * callers convert them first.
	 */
	private String CREATEDATE;
	private String REPLYUSER;
	private String REPLYDATE;
	/**
	 * Reply count is a string rather than a number, so callers must parse it before comparing or
	 * summing; Integer.parseInt throws NumberFormatException on null or non-numeric text.
	 */
	private String REPLYCOUNT;
	private String SECNAME;

	public String getCREATEDATE() {
		return CREATEDATE;
	}

	public String getCREATEUSER() {
		return CREATEUSER;
	}

	public String getID() {
		return ID;
	}

	public String getNOTETYPE() {
		return NOTETYPE;
	}

	public String getREPLYCOUNT() {
		return REPLYCOUNT;
	}

	public String getREPLYDATE() {
		return REPLYDATE;
	}

	public String getREPLYUSER() {
		return REPLYUSER;
	}

	public String getSECCODE() {
		return SECCODE;
	}

	public String getSECNAME() {
		return SECNAME;
	}

	public String getTITLE() {
		return TITLE;
	}

	public String getUSERFROM() {
		return USERFROM;
	}

	public void setCREATEDATE(String cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}

	public void setCREATEUSER(String cREATEUSER) {
		CREATEUSER = cREATEUSER;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setNOTETYPE(String nOTETYPE) {
		NOTETYPE = nOTETYPE;
	}

	public void setREPLYCOUNT(String rEPLYCOUNT) {
		REPLYCOUNT = rEPLYCOUNT;
	}

	public void setREPLYDATE(String rEPLYDATE) {
		REPLYDATE = rEPLYDATE;
	}

	public void setREPLYUSER(String rEPLYUSER) {
		REPLYUSER = rEPLYUSER;
	}

	public void setSECCODE(String sECCODE) {
		SECCODE = sECCODE;
	}

	public void setSECNAME(String sECNAME) {
		SECNAME = sECNAME;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public void setUSERFROM(String uSERFROM) {
		USERFROM = uSERFROM;
	}

}
