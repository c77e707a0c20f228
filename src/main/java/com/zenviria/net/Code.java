/*
 * Serializable holder of three strings for one security: its code, its name and an F005V value,
 * each with a getter and setter.
 */
package com.zenviria.net;

import java.io.Serializable;

public class Code implements Serializable{

	private String F005V;
	private String SECCODE;
	private String SECNAME;
	public String getF005V() {
		return F005V;
	}
	public String getSECCODE() {
		return SECCODE;
	}
	public String getSECNAME() {
		return SECNAME;
	}
	public void setF005V(String f005v) {
		F005V = f005v;
	}
	public void setSECCODE(String sECCODE) {
		SECCODE = sECCODE;
	}
	public void setSECNAME(String sECNAME) {
		SECNAME = sECNAME;
	}
	
	
}
