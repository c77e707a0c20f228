/*
 * Mutable holder with public fields and no invariants of its own.
 */
package com.zenviria.kview;

/**
 * 分时图上的一分钟
 */
public class MinPoint {
	public float m_fCurPrice;//现价
	public float m_fAvgPrice;//均价
	public double m_nVol;//这一分钟的成交量
	public String m_nMinuteNum;//时间，如 "09:30"
}
