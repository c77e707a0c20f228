/*
 * Carries one crosshair point's coordinates, price, time and index texts with colors for display.
 */
package com.zenviria.kview;

public class CrossBean {
	public float x;
	public float y;
	public long time;
	public String timeYMD;
	public String price;
	public float y2;
	public String[] indexText;
	public int[] indexColor;

	public CrossBean(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public String getTime() {
		// Any non-null timeYMD overrides formatting the raw time.
		if (timeYMD == null) {
			return DateUtil.getShortDateJustHour(time);
		}
		return timeYMD;
	}
}
