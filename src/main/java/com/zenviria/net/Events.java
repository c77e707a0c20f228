/*
 * Holds three long markers for a stock: Hong Kong Connect member, margin-trading target and
 * Shanghai Connect member, with no checks on their values.
 */
package com.zenviria.net;

public class Events {

	private long hk;//港股通成分股 
	private long margin;//融资融券标的股
	private long shhk;//沪股通成分股 
	
	public long getHk() {
		return hk;
	}
	public long getMargin() {
		return margin;
	}
	public long getShhk() {
		return shhk;
	}
	public void setHk(long hk) {
		this.hk = hk;
	}
	public void setMargin(long margin) {
		this.margin = margin;
	}
	public void setShhk(long shhk) {
		this.shhk = shhk;
	}
	
	
	
	
}
