/*
 * Read-only pair with no setters or constructor arguments; both fields start null.
 */
package com.zenviria.net;

/**
 * 板块（行业、概念、地区）或个股的代码和名称
 */
public class Gngp {
	private String symbol;//代码
	private String name;//名称

	public String getName() {
		return name;
	}
	public String getSymbol() {
		return symbol;
	}
}
