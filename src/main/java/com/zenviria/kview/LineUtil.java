/*
 * Lets callers measure a null text as zero width instead of failing.
 */
package com.zenviria.kview;

import android.graphics.Paint;

public class LineUtil {
	/**
	 * 文字按画笔当前字号绘制时的宽度
	 */
	public static float getTextWidth(Paint paint, String text) {
		return text == null ? 0 : paint.measureText(text);
	}
}
