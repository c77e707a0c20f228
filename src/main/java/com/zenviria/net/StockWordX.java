/*
 * Record of five strings, all supplied in one constructor call and replaceable through setters.
 */
package com.zenviria.net;

public class StockWordX {
	private String name;
	private String seccode;
	private String gzd;
	private String zxj;
	private String zdf;

	/**
	 * Arguments are assigned positionally as name, seccode, gzd, zxj, zdf; since all are strings,
	 * swapping two still compiles, so callers must match this order.
	 */
	public StockWordX(String name, String seccode, String gzd, String zxj,
			String zdf) {
		this.name = name;
		this.seccode = seccode;
		this.gzd = gzd;
		this.zxj = zxj;
		this.zdf = zdf;
	}

	public String getGzd() {
		return gzd;
	}

	public String getName() {
		return name;
	}

	public String getSeccode() {
		return seccode;
	}

	public String getZdf() {
		return zdf;
	}

	public String getZxj() {
		return zxj;
	}

	public void setGzd(String gzd) {
		this.gzd = gzd;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSeccode(String seccode) {
		this.seccode = seccode;
	}

	public void setZdf(String zdf) {
		this.zdf = zdf;
	}

	public void setZxj(String zxj) {
		this.zxj = zxj;
	}

}
