/*
 * Serializable holder for one security's SECCODE, SECNAME and F005V, reached only through getters
 * and setters.
 */
package com.altetro.wealth.bean;

import java.io.Serializable;

/**
 * 证券代码实体类 
 * 
 */
public class CodeBean implements Serializable{
	/**
	 * F003V-证券类别 F004N-交易市场编码 F005V-股票对应输入法代码 SECNAME-股票名称 TRADETYPE-交易方式
	 * SECCODE-股票代码 F016V-行业代码F017V-公司类型
	 */
	private String F005V;
	private String SECNAME;
	private String SECCODE;

	public String getF005V() {
		return F005V;
	}

	/**
	 * Setters store the given value as is, null included, with no trimming or checks.
	 */
	public void setF005V(String f005v) {
		F005V = f005v;
	}

	public String getSECNAME() {
		return SECNAME;
	}

	public void setSECNAME(String sECNAME) {
		SECNAME = sECNAME;
	}

	public String getSECCODE() {
		return SECCODE;
	}

	public void setSECCODE(String sECCODE) {
		SECCODE = sECCODE;
	}

}
