/*
 * Holds one ID and its Content text, both as strings.
 */
package com.altetro.wealth.bean;

/**
 * 今日策略
 */
public class TodayCL { // 今日策略

	public String ID;
	public String Content;
}
