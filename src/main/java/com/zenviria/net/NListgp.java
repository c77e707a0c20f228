/*
 * Read-only; isChecked is an int flag rather than a boolean and defaults to 0.
 */
package com.zenviria.net;

/**
 * 股票搜索结果的一项
 */
public class NListgp {
	private String symbol;//代码
	private String name;//名称
	private int isChecked;//是否已选

	public int getIsChecked() {
		return isChecked;
	}
	public String getName() {
		return name;
	}
	public String getSymbol() {
		return symbol;
	}
}
