/*
 * Record of three strings, all set by the constructor and replaceable through setters.
 */
package com.zenviria.net;

public class StockWordD {
	private String searchkey; // 热搜名称
	private String zdf;
	private String secname;

	/**
	 * Parameter order is searchkey, secname, zdf, which differs from the field declaration order,
	 * so positional callers must follow this list.
	 */
	public StockWordD(String searchkey, String secname, String zdf) {
		this.searchkey = searchkey;
		this.secname = secname;
		this.zdf = zdf;
	}

	public String getSearchkey() {
		return searchkey;
	}

	public String getSecname() {
		return secname;
	}

	public String getZdf() {
		return zdf;
	}

	public void setSearchkey(String searchkey) {
		this.searchkey = searchkey;
	}

	public void setSecname(String secname) {
		this.secname = secname;
	}

	public void setZdf(String zdf) {
		this.zdf = zdf;
	}

}
