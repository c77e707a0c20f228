/*
 * Read-only. getMinute hands back the stored list itself, so callers must check it for null before
 * looping.
 */
package com.zenviria.net;

import java.util.List;

/**
 * 当日分时数据：现价、昨收和每分钟的数据；minute 在没有数据时为 null
 */
public class NFssj {
	private double price;//现价
	private double yclose;//昨收
	private List<Minute> minute;//分时

	public List<Minute> getMinute() {
		return minute;
	}
	public double getPrice() {
		return price;
	}
	public double getYclose() {
		return yclose;
	}
}
