/*
 * Read-only entry with getters only; change is kept as text, while rate and value are doubles.
 */
package com.zenviria.net;

/**
 * 十大股东的一项：名称、持股占比、增减和占流通股比例
 */
public class Top10shareholder {
	private String name;//股东名称
	private double rate;//占比
	private String change;//变动
	private double value;//占流通股比

	public String getChange() {
		return change;
	}
	public String getName() {
		return name;
	}
	public double getRate() {
		return rate;
	}
	public double getValue() {
		return value;
	}
}
