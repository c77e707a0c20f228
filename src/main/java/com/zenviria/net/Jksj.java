/*
 * Set once through the constructor. Only nr has a getter, so symbol and name are never read
 * through this class.
 */
package com.zenviria.net;

/**
 * 简况中所属板块的一行：代码、名称和显示的内容，如 "银行(1.23%)"
 */
public class Jksj {
	private String symbol;//代码
	private String name;//名称
	private String nr;//内容

	public Jksj(String symbol, String name, String nr) {
		this.symbol = symbol;
		this.name = name;
		this.nr = nr;
	}
	public String getNr() {
		return nr;
	}
}
