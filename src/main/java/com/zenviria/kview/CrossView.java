/*
 * Draws a crosshair and its labels from the CrossBean last passed to drawLine. drawLine stores the
 * bean and invalidates, clear drops it, and onDraw paints nothing while it is null. The price
 * label sits on the horizontal line, the date label hangs at bean.y2, and the index texts fill a
 * white strip across the top.
 */
package com.zenviria.kview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在K线图上的透明层，按住K线图时画十字线、价格、日期和均线值
 */
public class CrossView extends View {
	private CrossBean bean;
	private Paint linePaint = new Paint();
	private Paint textPaint = new Paint();
	private Paint rectPaint = new Paint();
	/**
	 * Pixels per dp, used to scale the text size, padding and gaps between index texts.
	 */
	private float density;

	public CrossView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		linePaint.setColor(0xff999999);
		linePaint.setStrokeWidth(1);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(11 * density);
	}

	/**
	 * Keeps the reference itself, so fields changed on the bean afterwards show at the next
	 * redraw.
	 */
	public void drawLine(CrossBean bean) {
		this.bean = bean;
		invalidate();
	}

	public void clear() {
		bean = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bean == null) {
			return;
		}
		canvas.drawLine(bean.x, 0, bean.x, getHeight(), linePaint);
		canvas.drawLine(0, bean.y, getWidth(), bean.y, linePaint);

		float textH = textPaint.getTextSize();
		float pad = 3 * density;
		// 价格放在远离手指的一侧
		if (bean.price != null) {
			float w = LineUtil.getTextWidth(textPaint, bean.price) + pad * 2;
			// Example: with a view width of 400, x 100 is left of 200, so a 60-wide label starts
			// at 339 on the right edge.
			float left = bean.x < getWidth() / 2 ? getWidth() - w - 1 : 1;
			// Centres the label on bean.y, then clamps it so it neither rises above 0 nor runs
			// past the bottom.
			float top = Math.max(0, Math.min(bean.y - textH / 2 - pad, getHeight() - textH - pad * 2));
			drawTextWithRect(canvas, bean.price, left, top, w, textH + pad * 2);
		}
		String time = bean.getTime();
		if (time != null) {
			float w = LineUtil.getTextWidth(textPaint, time) + pad * 2;
			// Centres the date under bean.x but keeps it at least 1px inside both edges.
			float left = Math.max(1, Math.min(bean.x - w / 2, getWidth() - w - 1));
			drawTextWithRect(canvas, time, left, bean.y2, w, textH + pad * 2);
		}
		if (bean.indexText != null) {
			float x = 1;
			rectPaint.setStyle(Style.FILL);
			rectPaint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, getWidth(), textH + pad * 2, rectPaint);
			textPaint.setTextAlign(Align.LEFT);
			for (int i = 0; i < bean.indexText.length; i++) {
				// Colours pair with texts by position; a missing or short colour array falls back
				// to black.
				textPaint.setColor(bean.indexColor != null && i < bean.indexColor.length ? bean.indexColor[i] : Color.BLACK);
				canvas.drawText(bean.indexText[i], x, textH + pad, textPaint);
				x += LineUtil.getTextWidth(textPaint, bean.indexText[i]) + 8 * density;
			}
		}
	}

	private void drawTextWithRect(Canvas canvas, String text, float left, float top, float w, float h) {
		rectPaint.setStyle(Style.FILL);
		rectPaint.setColor(Color.WHITE);
		canvas.drawRect(left, top, left + w, top + h, rectPaint);
		rectPaint.setStyle(Style.STROKE);
		rectPaint.setColor(Color.BLACK);
		canvas.drawRect(left, top, left + w, top + h, rectPaint);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setColor(Color.BLACK);
		// The baseline centres the font height in the box and lifts it by half the descent so
		// glyphs look vertically centred.
		canvas.drawText(text, left + w / 2, top + h - (h - textPaint.getTextSize()) / 2 - textPaint.descent() / 2, textPaint);
	}
}
