/*
 * Holds one entry of a volume-share breakdown: a color int, the volume, the price and the
 * percentage, with plain getters and setters.
 */
package com.zenviria.net;

/// <summary>
/// 成交量占比结构
/// </summary>
public class CcData {
	/**
	 * The fields are public, so callers can change them directly without going through the
	 * setters.
	 */
	public int Color;
	public double m_nVol; // 成交量
	public double m_x;    // 价格
	public double m_y;    // 百分比

	public int getColor() {
		return Color;
	}
	public double getM_nVol() {
		return m_nVol;
	}
	public double getM_x() {
		return m_x;
	}
	public double getM_y() {
		return m_y;
	}
	public void setColor(int color) {
		Color = color;
	}
	public void setM_nVol(double m_nVol) {
		this.m_nVol = m_nVol;
	}
	public void setM_x(double m_x) {
		this.m_x = m_x;
	}
	public void setM_y(double m_y) {
		this.m_y = m_y;
	}
	

	/**
	 * This is the only declared constructor, so every instance starts with all four values given
	 * in this order.
	 */
	public CcData(int color , double vol,double x,double y) {
		super();
		Color = color;
		this.m_nVol = vol;
		this.m_x = x;
		this.m_y = y;
		 
	}
}
