/*
 * Draws candlestick charts with 5-, 10- and 20-bar moving averages, an optional volume pane, and
 * drag and long-press handling. setDataAndInvalidate copies the bars, precomputes the averages and
 * shows the newest window. Each paint lays out the rects, clamps m_nEnd, derives m_nStart and the
 * scales, then draws sticks and labels. Dragging shifts m_nEnd by whole stick widths; a long press
 * sends crosshair data to the CrossView and bar details to the TextView given to setUsedViews.
 */
package com.zenviria.kview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenviria.utils.HqUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

//K线图：日K、周K、月K
public class KLineView extends BaseControl {
	public static final int TYPE_DAY = 1;
	public static final int TYPE_WEEK = 2;
	public static final int TYPE_MONTH = 3;

	private final int mRed = 0xffe84242;
	private final int mGreen = 0xff1dc128;
	/**
	 * MA_COLORS and the rows of maValues are indexed in the same order as this array, so all three
	 * must stay the same length.
	 */
	private final int[] MA_DAYS = {5, 10, 20};
	private final int[] MA_COLORS = {0xfffec501, 0xff018dfe, 0xffc94cc9};

	DecimalFormat df = new DecimalFormat("#0.00");
	DecimalFormat dfPrecent = new DecimalFormat("#0.00%");
	Paint drawLinePaint = new Paint();

	/**
	 * K线数据，按时间从早到晚
	 */
	private ArrayList<StickData> mData = new ArrayList<>();
	/**
	 * One row per MA_DAYS entry and one column per bar. It starts with zero columns and is rebuilt
	 * by calcMA when data arrives.
	 */
	private double[][] maValues = new double[MA_DAYS.length][0];
	private int type = TYPE_DAY;
	private boolean isShowVol = false;
	private CrossView crossView;
	private TextView msgText;

	private Rect m_rectPrice = new Rect();
	private Rect m_rectTime = new Rect();
	private Rect m_rectVolume = new Rect();

	private float density;
	private float stickWid;// 每根K线占的宽度
	/**
	 * Height in pixels of the top label row and of the date strip below the price area.
	 */
	private int textHei;
	/**
	 * 显示到的最后一根K线（不含）；拖动时变小，显示更早的K线
	 */
	private int m_nEnd = 0;
	/**
	 * First drawn bar, recomputed from m_nEnd and the visible count in calcScales, so between
	 * paints it can lag behind m_nEnd.
	 */
	private int m_nStart = 0;
	private double maxPrice, minPrice;
	private long maxVol;

	private boolean isShowCross = false;
	/**
	 * Carries fractional stick widths between scroll events, so slow drags still add up to
	 * whole-bar moves.
	 */
	private float scrollRest = 0;
	private GestureDetector gestureDetector;

	public KLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		stickWid = 7 * density;
		g.setTextSize(11 * density);
		g.setAntiAlias(true);
		textHei = (int) (16 * density);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// A long press claims the gesture from the parent and shows the crosshair at once,
				// under the finger.
				isShowCross = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				showCross(e.getX());
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Ignores drags while the crosshair is up, and mostly vertical drags, so the
				// parent can still scroll vertically.
				if (isShowCross || Math.abs(distanceX) < Math.abs(distanceY)) {
					return false;
				}
				getParent().requestDisallowInterceptTouchEvent(true);
				// 手指右移看更早的K线
				scrollRest += distanceX / stickWid;
				// Example: with stickWid 14, two events with distanceX 10 give 0.71 and then 1.43;
				// the second event moves one bar and keeps 0.43.
				int move = (int) scrollRest;
				if (move != 0) {
					scrollRest -= move;
					setEnd(m_nEnd + move);
					repaint();
				}
				return true;
			}
		});
	}

	/**
	 * Only changes how dates are formatted; it does not redraw.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 下部显示成交量
	 */
	public void showVOL() {
		isShowVol = true;
		repaint();
	}

	/**
	 * 十字线画在 crossView 上，按住时的K线数据写到 msgText
	 */
	public void setUsedViews(CrossView crossView, TextView msgText) {
		this.crossView = crossView;
		this.msgText = msgText;
	}

	public void setDataAndInvalidate(ArrayList<StickData> data) {
		// Copies the list so later changes by the caller do not alter the chart. calcMA must run
		// before paint reads maValues.
		mData = new ArrayList<>(data);
		calcMA();
		// Jumps to the newest bars; paint later clamps this against the visible count.
		m_nEnd = mData.size();
		// With empty data the index is -1, which setMsg ignores.
		setMsg(mData.size() - 1);
		repaint();
	}

	private void calcMA() {
		int len = mData.size();
		maValues = new double[MA_DAYS.length][len];
		for (int m = 0; m < MA_DAYS.length; m++) {
			double sum = 0;
			// Keeps a running sum of the last MA_DAYS[m] closes by adding the new close and
			// dropping the one that left the window. With a window of 5, index 4 gives the first
			// average and index 5 subtracts close 0.
			for (int i = 0; i < len; i++) {
				sum += mData.get(i).getClose();
				if (i >= MA_DAYS[m]) {
					sum -= mData.get(i - MA_DAYS[m]).getClose();
				}
				// 不够天数的位置为 0，不画
				maValues[m][i] = i >= MA_DAYS[m] - 1 ? sum / MA_DAYS[m] : 0;
			}
		}
	}

	private void setEnd(int end) {
		int showNum = getShowNum();
		// Holds m_nEnd at no more than the bar count and no less than the visible count, so the
		// window is full whenever there are enough bars. Example: with 100 bars and 50 visible, 30
		// becomes 50 and 120 becomes 100.
		m_nEnd = Math.max(Math.min(end, mData.size()), Math.min(showNum, mData.size()));
	}

	private int getShowNum() {
		// Depends on m_rectPrice, so it matches the screen only after initAreaRect has run. The
		// floor of 1 avoids an empty window.
		return Math.max(1, (int) (m_rectPrice.width() / stickWid));
	}

	private void initAreaRect() {
		int w = getWidth();
		int h = getHeight();
		int left = 2;
		// With volume shown, 72% of the height above the date strip goes to prices. The volume
		// pane takes what lies below the strip plus one label row.
		int priceBottom = isShowVol ? (int) ((h - textHei) * 0.72f) : h - textHei - 1;
		m_rectPrice.set(left, textHei, w - left, priceBottom);
		m_rectTime.set(left, priceBottom, w - left, priceBottom + textHei);
		// Without volume, the pane collapses to zero height at the bottom edge.
		m_rectVolume.set(left, isShowVol ? m_rectTime.bottom + textHei : h - 1, w - left, h - 1);
	}

	/**
	 * 计算显示范围内的最高、最低价和最大成交量
	 */
	private void calcScales() {
		// Example: m_nEnd 100 with 50 visible draws bars 50 to 99.
		m_nStart = Math.max(0, m_nEnd - getShowNum());
		maxPrice = -Double.MAX_VALUE;
		minPrice = Double.MAX_VALUE;
		// Starting at 1 keeps the volume-bar division in drawSticks from dividing by zero.
		maxVol = 1;
		for (int i = m_nStart; i < m_nEnd; i++) {
			StickData s = mData.get(i);
			maxPrice = Math.max(maxPrice, s.getHigh());
			minPrice = Math.min(minPrice, s.getLow());
			for (int m = 0; m < MA_DAYS.length; m++) {
				// Zero marks an average that is not yet defined, so it is kept out of the price
				// range.
				if (maValues[m][i] > 0) {
					maxPrice = Math.max(maxPrice, maValues[m][i]);
					minPrice = Math.min(minPrice, maValues[m][i]);
				}
			}
			maxVol = Math.max(maxVol, s.getCount());
		}
		// 一字线时上下各留 1%，避免除以 0
		if (maxPrice - minPrice < 0.0001) {
			// Example: if every price is 10, the range becomes 9.89 to 10.11.
			maxPrice = maxPrice * 1.01 + 0.01;
			minPrice = minPrice * 0.99 - 0.01;
		}
	}

	private float getY(double price) {
		// Linear map: maxPrice lands on the top edge, minPrice on the bottom edge, and the
		// midpoint price at mid-height.
		return (float) (m_rectPrice.top + (maxPrice - price) * m_rectPrice.height() / (maxPrice - minPrice));
	}

	private float getX(int index) {
		// Returns the centre of the bar's slot; the bar at m_nStart sits half a stick width from
		// the left edge.
		return m_rectPrice.left + (index - m_nStart) * stickWid + stickWid / 2;
	}

	private int getColor(StickData s) {
		// An equal open and close counts as rising.
		return s.getClose() >= s.getOpen() ? mRed : mGreen;
	}

	/**
	 * Eight or more digits become yyyy-MM-dd, or yyyy-MM for monthly charts; for example, 12345678
	 * gives 1234-56-78. Shorter numbers print unchanged.
	 */
	private String getDateStr(int date) {
		String str = String.valueOf(date);
		if (str.length() < 8) {
			return str;
		}
		if (type == TYPE_MONTH) {
			return str.substring(0, 4) + "-" + str.substring(4, 6);
		}
		return str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6, 8);
	}

	private void drawFrame(Canvas canvas) {
		drawLinePaint.setAntiAlias(false);
		drawLinePaint.setStyle(Style.STROKE);
		drawLinePaint.setStrokeWidth(1);
		drawLinePaint.setColor(0xff959595);
		canvas.drawRect(m_rectPrice, drawLinePaint);
		// Draws row lines at 1/4, 2/4 and 3/4 of the price area's height.
		for (int i = 1; i < 4; i++) {
			drawPointRowLine(canvas, drawLinePaint, m_rectPrice.left, m_rectPrice.top + m_rectPrice.height() * i / 4, m_rectPrice.width());
		}
		if (isShowVol) {
			canvas.drawRect(m_rectVolume, drawLinePaint);
			drawPointRowLine(canvas, drawLinePaint, m_rectVolume.left, m_rectVolume.top + m_rectVolume.height() / 2, m_rectVolume.width());
		}
	}

	private void drawSticks(Canvas canvas) {
		float bodyWid = stickWid * 0.7f;
		drawLinePaint.setAntiAlias(true);
		for (int i = m_nStart; i < m_nEnd; i++) {
			StickData s = mData.get(i);
			float x = getX(i);
			drawLinePaint.setColor(getColor(s));
			drawLinePaint.setStrokeWidth(1);
			canvas.drawLine(x, getY(s.getHigh()), x, getY(s.getLow()), drawLinePaint);
			float top = getY(Math.max(s.getOpen(), s.getClose()));
			// Keeps the body at least 1 pixel tall when open equals close.
			float bottom = Math.max(getY(Math.min(s.getOpen(), s.getClose())), top + 1);
			drawLinePaint.setStyle(Style.FILL);
			canvas.drawRect(x - bodyWid / 2, top, x + bodyWid / 2, bottom, drawLinePaint);
			if (isShowVol) {
				// Scales the count against the window's maxVol, so the largest bar fills the
				// pane's height.
				float volTop = m_rectVolume.bottom - (float) s.getCount() * m_rectVolume.height() / maxVol;
				canvas.drawRect(x - bodyWid / 2, volTop, x + bodyWid / 2, m_rectVolume.bottom, drawLinePaint);
			}
			drawLinePaint.setStyle(Style.STROKE);
		}
		// 均线
		drawLinePaint.setStrokeWidth(1.2f * density);
		for (int m = 0; m < MA_DAYS.length; m++) {
			drawLinePaint.setColor(MA_COLORS[m]);
			for (int i = m_nStart + 1; i < m_nEnd; i++) {
				// A segment starts only where the previous average exists; once the previous
				// average is defined, the current one is too.
				if (maValues[m][i - 1] > 0) {
					canvas.drawLine(getX(i - 1), getY(maValues[m][i - 1]), getX(i), getY(maValues[m][i]), drawLinePaint);
				}
			}
		}
		drawLinePaint.setStrokeWidth(1);
	}

	private void drawScales(Canvas canvas) {
		g.setColor(0xff666666);
		g.setTextAlign(Align.LEFT);
		float fontH = g.getTextSize();
		canvas.drawText(df.format(maxPrice), m_rectPrice.left + 4, m_rectPrice.top + fontH, g);
		canvas.drawText(df.format(minPrice), m_rectPrice.left + 4, m_rectPrice.bottom - 4, g);
		float timeY = m_rectTime.top + fontH + 2;
		// The dates of the first and last visible bars go at the left and right ends of the date
		// strip.
		canvas.drawText(getDateStr(mData.get(m_nStart).getTime()), m_rectTime.left + 1, timeY, g);
		g.setTextAlign(Align.RIGHT);
		canvas.drawText(getDateStr(mData.get(m_nEnd - 1).getTime()), m_rectTime.right - 1, timeY, g);
		if (isShowVol) {
			g.setTextAlign(Align.LEFT);
			StickData last = mData.get(m_nEnd - 1);
			g.setColor(getColor(last));
			canvas.drawText("VOL:" + HqUtils.DealAmount(last.getCount(), false), m_rectVolume.left + 1, m_rectVolume.top - 4, g);
			g.setColor(0xff666666);
			g.setTextAlign(Align.RIGHT);
			canvas.drawText(HqUtils.DealAmount(maxVol, false), m_rectVolume.right - 2, m_rectVolume.top + fontH, g);
		}
		// Outside the crosshair, the top row shows the averages for the newest visible bar.
		drawMaText(canvas, m_nEnd - 1);
	}

	/**
	 * 顶部一行显示 index 处的均线值
	 */
	private void drawMaText(Canvas canvas, int index) {
		String[] texts = getMaTexts(index);
		g.setTextAlign(Align.LEFT);
		float x = m_rectPrice.left + 1;
		for (int m = 0; m < texts.length; m++) {
			g.setColor(MA_COLORS[m]);
			canvas.drawText(texts[m], x, textHei - 4, g);
			x += LineUtil.getTextWidth(g, texts[m]) + 8 * density;
		}
	}

	private String[] getMaTexts(int index) {
		String[] texts = new String[MA_DAYS.length];
		for (int m = 0; m < MA_DAYS.length; m++) {
			double v = maValues[m][index];
			// Undefined averages show as "--".
			texts[m] = "MA" + MA_DAYS[m] + ":" + (v > 0 ? df.format(v) : "--");
		}
		return texts;
	}

	/**
	 * 在 msgText 中显示第 index 根K线的数据
	 */
	private void setMsg(int index) {
		if (msgText == null || index < 0 || index >= mData.size()) {
			return;
		}
		StickData s = mData.get(index);
		// Change is measured against the previous close: last 10 and close 10.5 give 5.00%.
		String change = s.getLast() > 0 ? dfPrecent.format((s.getClose() - s.getLast()) / s.getLast()) : "--";
		msgText.setText(getDateStr(s.getTime()) + " 开:" + df.format(s.getOpen()) + " 高:" + df.format(s.getHigh())
				+ " 低:" + df.format(s.getLow()) + " 收:" + df.format(s.getClose()) + " 涨跌:" + change
				+ " 量:" + HqUtils.DealAmount(s.getCount(), false));
		// Red when the close is at or above the previous close, green otherwise.
		msgText.setTextColor(s.getClose() >= s.getLast() ? mRed : mGreen);
	}

	private void showCross(float x) {
		if (mData.isEmpty()) {
			return;
		}
		// Maps the touch to a slot: with stickWid 14 and left 2, x 30 gives slot 2 after m_nStart.
		// The result is then clamped to the visible bars.
		int index = m_nStart + (int) ((x - m_rectPrice.left) / stickWid);
		index = Math.max(m_nStart, Math.min(index, m_nEnd - 1));
		StickData s = mData.get(index);
		setMsg(index);
		if (crossView == null) {
			return;
		}
		// The crosshair sits on the bar's close; y2 places the date label directly under the price
		// area.
		CrossBean bean = new CrossBean(getX(index), getY(s.getClose()));
		bean.timeYMD = getDateStr(s.getTime());
		bean.price = df.format(s.getClose());
		bean.y2 = m_rectPrice.bottom;
		bean.indexText = getMaTexts(index);
		bean.indexColor = MA_COLORS;
		crossView.drawLine(bean);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mData.isEmpty()) {
			return super.onTouchEvent(event);
		}
		// Every event goes to the detector first, so long press and scroll are recognised before
		// the move and up handling below.
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if (isShowCross && action == MotionEvent.ACTION_MOVE) {
			showCross(event.getX());
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (isShowCross) {
				isShowCross = false;
				setMsg(m_nEnd - 1);
				if (crossView != null) {
					crossView.clear();
				}
			}
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		// Consumes every event while data exists, so the detector sees the whole gesture.
		return true;
	}

	@Override
	public void paint(Canvas canvas) {
		// Rebuilt on every paint so that size changes and showVOL take effect.
		initAreaRect();
		try {
			g.setColor(Color.WHITE);
			g.setStyle(Style.FILL);
			canvas.drawRect(0, 0, getWidth(), getHeight(), g);
			drawFrame(canvas);
			if (mData.isEmpty()) {
				return;
			}
			// Re-clamps m_nEnd because the visible count changes with the width.
			setEnd(m_nEnd);
			calcScales();
			drawSticks(canvas);
			drawScales(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
