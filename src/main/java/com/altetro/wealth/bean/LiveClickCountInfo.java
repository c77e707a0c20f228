/*
 * Pairs a flag string with an integer ClickCount, unlike ClickInfo, which keeps its count as a
 * string.
 */
package com.altetro.wealth.bean;

public class LiveClickCountInfo {
	public String flag;
	public int ClickCount;
	
}
