/*
 * Holds one record pairing a name and a code string with three double values, all set together by
 * the constructor and each readable or replaceable through its own getter and setter.
 */
package com.zenviria.net;

public class Pzxq {
	private String name; // 股票名称
	private String gpdm; // 股票代码
	/**
	 * The three double fields are public, so callers can write them directly; the accessors add no
	 * checks of their own.
	 */
	public double Zgpb;
	public double Zyk;
	public double Yzzf;

	public Pzxq(String name, String gpdm, double zgpb,
			double zyk, double yzzf) {
		this.name = name;
		this.gpdm = gpdm;
		Zgpb = zgpb;
		Zyk = zyk;
		Yzzf = yzzf;
	}

	public String getGpdm() {
		return gpdm;
	}

	public String getName() {
		return name;
	}

	public double getYzzf() {
		return Yzzf;
	}

	public double getZgpb() {
		return Zgpb;
	}

	public double getZyk() {
		return Zyk;
	}

	public void setGpdm(String gpdm) {
		this.gpdm = gpdm;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setYzzf(double yzzf) {
		Yzzf = yzzf;
	}

	public void setZgpb(double zgpb) {
		Zgpb = zgpb;
	}

	public void setZyk(double zyk) {
		Zyk = zyk;
	}
}
