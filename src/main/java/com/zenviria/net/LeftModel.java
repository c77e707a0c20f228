/*
 * Pairs a stock code with a stock name for a list entry.
 */
package com.zenviria.net;

public class LeftModel {
	private String gpdm;//股票代码
	private String gpmc;//股票名称

	/**
	 * The constructor takes the name before the code, so swapping the arguments silently swaps the
	 * stored values.
	 */
	public LeftModel(String gpmc, String gpdm) {
		super();
		this.gpmc = gpmc;
		this.gpdm = gpdm;
	}

	public String getGpdm() {
		return gpdm;
	}

	public String getGpmc() {
		return gpmc;
	}

	public void setGpdm(String gpdm) {
		this.gpdm = gpdm;
	}

	public void setGpmc(String gpmc) {
		this.gpmc = gpmc;
	}

}
