/*
 * Plain public fields with no checks; entries from minPointsLen on stay null until set.
 */
package com.zenviria.kview;

/**
 * 分时图的数据。minPoints 一次分配，够五日图（每天 241 个点）使用，
 * 有效的点数是 minPointsLen。
 */
public class MinData {
	public MinPoint[] minPoints = new MinPoint[241 * 5];
	public int minPointsLen;
	public float m_fPreClosePrice;//昨收
	public float m_ftodayOpenPrice;//今开
	public int DecimalNum = 2;//价格小数位数
}
