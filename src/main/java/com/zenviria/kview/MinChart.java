/*
 * Draws an intraday chart: a price pane with a current-price line and an average-price line, a
 * time-label strip, a volume pane with vertical bars, and an optional crosshair with boxed labels.
 * setData stores a MinData, then calcScales builds a price scale symmetric around a reference
 * price and a volume scale, then asks for a repaint. paint lays out the rectangles, maps the
 * newest MAX_NUM points to pixels, and draws the frame, lines, scale labels and crosshair in that
 * order. In landscape mode, touches move the crosshair and fill the TextViews given to
 * setDetailTvs. The AppOper listener is told through OnAction when the crosshair appears or
 * disappears, and in portrait mode when a touch ends.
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
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenviria.utils.HqUtils;

import java.text.DecimalFormat;

//分时图
public class MinChart extends BaseControl {
	/**
	 * Replaced by the formatter passed to setData; it formats the price scale labels and the
	 * crosshair detail texts.
	 */
	DecimalFormat df = new DecimalFormat("#0.00");
	DecimalFormat dfPrecent = new DecimalFormat("#0.00%");

	final int LINE_COLOR_Price = 0xff018dfe;
	final int LINE_COLOR_Avg = 0xfffec501;
	/**
	 * The constructor overwrites both volume colours, so these initial values are never used for
	 * drawing.
	 */
	int LINE_COLOR_Vol = 0xffc94cc9;
	int LINE_COLOR_Vol2 = 0xff00cdd9;

	Paint drawLinePaint = new Paint();
	boolean initFlag = false;
	int scalesWid = 0;
	int scalesRight = 0;

	AppOper listener;

	private Rect m_rectPriceScales = new Rect();
	private Rect m_rectPrice = new Rect();

	private Rect m_rectVolumeScales = new Rect();
	private Rect m_rectVolume = new Rect();

	private Rect m_rectTime = new Rect();

	/**
	 * With three price lines, index 0 is the top of the scale, index 1 is the middle (the
	 * reference price) and index 2 is the bottom.
	 */
	private int m_nPriceLineNum = 3;
	private int m_nVolumeLineNum = 4;

	private float[] ScalesOfPrice = new float[m_nPriceLineNum];
	private float[] ScalesOfPricePrecent = new float[m_nPriceLineNum];

	/**
	 * Element 0 is the largest volume tick, and createPointXY maps it to the full height of the
	 * volume pane.
	 */
	private int[] ScalesOfVolume = new int[m_nVolumeLineNum];

	private String[] titleOfPrice = new String[m_nPriceLineNum];

	/**
	 * 最多显示数目
	 */
	public int MAX_NUM = 241;
	/**
	 * 显示分时数据
	 */
	private MinData m_MinData;

	/**
	 * 是否显示十字光标
	 */
	boolean isShowPlumb = false;
	/**
	 * 当前触摸点标志位
	 */
	private int m_nPosPlumb = MAX_NUM - 1;
	/**
	 * 十字线 Y轴
	 */
	private float m_fPostionY = 0;

	private float lineWid = 2;// 曲线宽度；

	private boolean isLandFlag = false;//是否是横屏
	/**
	 * These arrays are indexed by the raw data index rather than the on-screen position, and are
	 * allocated once in createPointXY.
	 */
	private int[][] apxy;//均价xy坐标
	private int[][] pxy;//价格xy坐标
	private int[][] vxy;//交易量xy坐标
	private int[] volColors; //成交量的颜色
	private int left = 0;
	private int textHei;// 字体高度
	private int top;
	/**
	 * Set by calcScales and by width changes in initAreaRect, and cleared at the end of
	 * createPointXY.
	 */
	private boolean isCalcPointXY = false;
	private int offsetScaleY = 0;
	int lastWid = 0;
	private TextView[] detailTvs = null;

	float tempX = 0;
	float tempY = 0;
	boolean moveFlag = false;
	int tempIndex = -1;
	String left_price, bottom_time;


	public MinChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		float wid = context.getResources().getDisplayMetrics().density;

		LINE_COLOR_Vol = 0xffe84242;
		LINE_COLOR_Vol2 = 0xff27aa46;

		mRed = LINE_COLOR_Vol;
		mGray = 0xff999999;
		mGreen = 0xff1dc128;

		// Line width scales with screen density; for example, density 2 gives a 2.4-pixel stroke.
		lineWid = 1.2f * wid;//修改分时主图的线条粗细

		g.setTextSize(13);
		offsetScaleY = (int) (3.25f);
		initFlag = false;
		scalesWid = (int) g.measureText("10000.00");
		scalesRight = (int) g.measureText("-10.00%");
		// Height of the time strip; for example, density 2 gives 10*2+13 = 33 pixels.
		textHei = (int) (10 * wid + 13);
		top = 0;
		isShowPlumb = false;
	}

	/**
	 * 生成需要的XY坐标
	 */
	private void createPointXY() {
		// Maps every visible point to pixels inside the one-pixel border of the price pane. For
		// example, with a top scale of 10.5, a bottom scale of 9.5 and a priceHei of 200, each
		// price unit is 200 pixels, so a price of 10.0 lands at y0+100. calcScales keeps Range at
		// 0.02 or more, because it widens the extremes by 0.01 around the reference price.
		synchronized (this) {
			if (m_MinData == null) {
				isCalcPointXY = false;
				return;
			}
			int nMaxNum = m_MinData.minPointsLen;
			float Range = (ScalesOfPrice[0] - ScalesOfPrice[m_nPriceLineNum - 1]);
			float topValue = ScalesOfPrice[0];
			int beginPos = 0;
			// Only the newest MAX_NUM points are drawn; with 300 points, beginPos is 59 and point
			// 59 sits at x0.
			if (nMaxNum > MAX_NUM) {
				beginPos = nMaxNum - MAX_NUM;
			}

			int priceHei = m_rectPrice.height() - 2;
			int priceWid = m_rectPrice.width() - 2;
			int x0 = m_rectPrice.left + 1;
			int y0 = m_rectPrice.top + 1;
			// Allocated on the first call and reused afterwards; the size comes from
			// minPoints.length, not from minPointsLen.
			if (apxy == null) {
				int len = m_MinData.minPoints.length;
				apxy = new int[len][2];
				pxy = new int[len][2];
				vxy = new int[len][2];
				volColors = new int[len];
			}
			double perValuePerInY = priceHei / Range;
			double perValPerPixel_Y = m_rectVolume.height() / (double) ScalesOfVolume[0];

			// With exactly one point, beginPos is 0. The volume anchor is set just above the
			// volume pane, so the bar spans the whole pane whatever the volume is.
			if (nMaxNum == 1) {
				//当第一笔数据传过来只有一个点时
				if (m_MinData.minPoints[beginPos].m_fAvgPrice != 0) {
					int y = (int) (perValuePerInY * (topValue - m_MinData.minPoints[beginPos].m_fAvgPrice)) + y0;
					apxy[0][0] = x0;
					apxy[0][1] = y;
				}
				int yPrice3 = y0 + (int) (perValuePerInY * (topValue - m_MinData.minPoints[beginPos].m_fCurPrice));
				pxy[0][0] = x0;
				pxy[0][1] = yPrice3;
				int yVol3 = m_rectVolume.top - 1;
				vxy[0][0] = x0;
				vxy[0][1] = yVol3;
				// There is no earlier point to compare with, so the bar colour compares the price
				// with the middle scale value.
				volColors[0] = m_MinData.minPoints[beginPos].m_fCurPrice >= ScalesOfPrice[m_nPriceLineNum / 2]
						? LINE_COLOR_Vol
						: LINE_COLOR_Vol2;
			} else {
				// The step spreads MAX_NUM slots across the width, so a partial session fills only
				// part of it; for example, with priceWid 480 the step is 2.0, and 121 points end
				// at x0+240.
				double stepX = priceWid / (MAX_NUM - 1d);
				for (int i = beginPos; i < nMaxNum; i++) {
					int x = (int) ((i - beginPos) * stepX) + x0;
					if (m_MinData.minPoints[i].m_fAvgPrice != 0) {
						int y = (int) ((topValue - m_MinData.minPoints[i].m_fAvgPrice) * perValuePerInY) + y0;
						apxy[i][0] = x;
						apxy[i][1] = y;
					}
					int y;
					// The first point of the session uses today's open price when it is positive,
					// which matches the extremes found in calcScales.
					if (i == 0 && m_MinData.m_ftodayOpenPrice > 0) {
						y = y0 + (int) ((topValue - m_MinData.m_ftodayOpenPrice) * perValuePerInY);
					} else {
						y = y0 + (int) ((topValue - m_MinData.minPoints[i].m_fCurPrice) * perValuePerInY);
					}

					pxy[i][0] = x;
					pxy[i][1] = y;

					if (i == beginPos) {//当第一条白色线产生的时候，它的前一个是没有的，所以随意从整个数据最大值和小值判断成交颜色
						volColors[i] = m_MinData.minPoints[beginPos].m_fCurPrice >= ScalesOfPrice[m_nPriceLineNum / 2]
								? LINE_COLOR_Vol
								: LINE_COLOR_Vol2;
					} else {//第二条线开始，从跟前一个比较来判断成交量颜色
						// A price that rises or stays level against the previous point gets
						// LINE_COLOR_Vol; a falling price gets LINE_COLOR_Vol2.
						volColors[i] = m_MinData.minPoints[i].m_fCurPrice >= m_MinData.minPoints[i - 1].m_fCurPrice
								? LINE_COLOR_Vol
								: LINE_COLOR_Vol2;
					}
					// The bar top is measured upward from one pixel above the pane bottom, in
					// proportion to the volume.
					int yVol = m_rectVolume.bottom - 1
							- (int) (m_MinData.minPoints[i].m_nVol * perValPerPixel_Y);
					vxy[i][0] = x;
					vxy[i][1] = yVol;
				}
			}
			isCalcPointXY = false;
		}
	}

	// 绘制十字线
	private void drawCrossCurve(Canvas g) {
		if ((m_MinData == null) || (m_MinData.minPointsLen == 0))
			return;
		// 十字线
		Rect rect = m_rectPrice;
		// Integer math places the vertical line; for example, with a width of 482 and index 120, x
		// is left+1+480*120/241 = left+240.
		int x = rect.left + 1 + ((rect.width() - 2) * m_nPosPlumb / MAX_NUM);

		drawLinePaint.setStyle(Style.STROKE);
		drawLinePaint.setStrokeWidth(2);
		drawLinePaint.setColor(0xff999999);
		drawLinePaint.setAntiAlias(false);

		g.drawLine(x, rect.top, x, rect.bottom, drawLinePaint);

		// m_fPostionY was updated by drawMinChart earlier in the same paint, so it follows the
		// price line at the crosshair index.
		g.drawLine(rect.left, m_fPostionY, rect.right, m_fPostionY, drawLinePaint);
		drawLinePaint.setStrokeWidth(1);
		// The labels are read back from the detail views that setPriceTile filled, so setDetailTvs
		// must have been called before the crosshair is shown.
		drawTimeTextWithRect(g, x, m_rectPrice.bottom, detailTvs[0].getText().toString(), drawLinePaint);
		drawPriceTextWithRect(g, m_rectPrice.left, m_fPostionY, detailTvs[1].getText().toString(), drawLinePaint);
	}

	// 绘制边框
	private void drawFrame(Canvas canvas) {
		Rect rect_p = m_rectPrice;
		Rect rect_v = m_rectVolume;
		Rect rectTime = m_rectTime;
		// The price pane gets a solid midline and solid verticals at each quarter, with extra
		// helper rows at quarter heights and helper columns at the odd eighths; the volume pane
		// gets rows at thirds and verticals at quarters.
		drawLinePaint.setAntiAlias(false);
		drawLinePaint.setStyle(Style.STROKE);
		drawLinePaint.setColor(0xff959595);
		canvas.drawRect(rect_p, drawLinePaint);
		//中间的横线
		canvas.drawLine(rect_p.left, rect_p.top + rect_p.height() / 2, rect_p.right, rect_p.top + rect_p.height() / 2,
				drawLinePaint);

		canvas.drawLine(rect_p.left + rect_p.width() / 4, rect_p.top, rect_p.left + rect_p.width() / 4, rect_p.bottom,
				drawLinePaint);
		canvas.drawLine(rect_p.left + rect_p.width() / 2, rect_p.top, rect_p.left + rect_p.width() / 2, rect_p.bottom,
				drawLinePaint);
		canvas.drawLine(rect_p.left + rect_p.width() / 4 * 3, rect_p.top, rect_p.left + rect_p.width() / 4 * 3, rect_p.bottom,
				drawLinePaint);

		drawPointRowLine(canvas, drawLinePaint, rect_p.left, rect_p.top + rect_p.height() / 4, rect_p.width());
		drawPointRowLine(canvas, drawLinePaint, rect_p.left, rect_p.top + rect_p.height() / 4 * 3, rect_p.width());

		drawPointColLine(canvas, drawLinePaint, rect_p.left + rect_p.width() / 8, rect_p.top, rect_p.height());
		drawPointColLine(canvas, drawLinePaint, rect_p.left + rect_p.width() / 8 * 3, rect_p.top, rect_p.height());
		drawPointColLine(canvas, drawLinePaint, rect_p.left + rect_p.width() / 8 * 5, rect_p.top, rect_p.height());
		drawPointColLine(canvas, drawLinePaint, rect_p.left + rect_p.width() / 8 * 7, rect_p.top, rect_p.height());

		canvas.drawRect(rect_v, drawLinePaint);

		drawPointRowLine(canvas, drawLinePaint, rect_v.left, rect_v.top + rect_v.height() / 3, rect_v.width());
		drawPointRowLine(canvas, drawLinePaint, rect_v.left, rect_v.top + rect_v.height() / 3 * 2, rect_v.width());

		canvas.drawLine(rect_v.left + rect_v.width() / 4, rect_v.top, rect_v.left + rect_v.width() / 4, rect_v.bottom,
				drawLinePaint);
		canvas.drawLine(rect_v.left + rect_v.width() / 2, rect_v.top, rect_v.left + rect_v.width() / 2, rect_v.bottom,
				drawLinePaint);
		canvas.drawLine(rect_v.left + rect_v.width() / 4 * 3, rect_v.top, rect_v.left + rect_v.width() / 4 * 3, rect_v.bottom,
				drawLinePaint);

		g.setAntiAlias(true);
		g.setColor(Color.BLACK);
		g.setTextAlign(Align.LEFT);
		g.setTextSize(30);
		// Subtracting the negative font ascent from the strip top puts the glyph tops just inside
		// the time strip; the three labels are aligned left, centre and right.
		canvas.drawText("9:30", rectTime.left + 1, m_rectTime.top - g.getFontMetricsInt().ascent + 1, g);

		g.setTextAlign(Align.CENTER);
		canvas.drawText("11:30/13:00", rectTime.left + rectTime.width() / 2,
				m_rectTime.top - g.getFontMetricsInt().ascent + 1, g);

		g.setTextAlign(Align.RIGHT);
		canvas.drawText("15:00", rectTime.right - 1, m_rectTime.top - g.getFontMetricsInt().ascent + 1, g);


	}

	/**
	 * 绘制分时图
	 *
	 * @param canvas
	 */
	private void drawMinChart(Canvas canvas) {
		// Relies on createPointXY having filled the coordinate arrays earlier in the same paint.
		if (m_MinData == null) {
			return;
		}
		int nMaxNum = m_MinData.minPointsLen;
		int beginPos = 0;
		if (nMaxNum > MAX_NUM) {
			beginPos = nMaxNum - MAX_NUM;
		}

		drawLinePaint.setStrokeWidth(lineWid);
		int bottomY = m_rectVolume.bottom;
		if (nMaxNum == 1) {
			//第一笔数据过来只有一个点时
			drawLinePaint.setColor(LINE_COLOR_Avg);
			// Only the average-price segment is skipped when the average is 0; the price mark and
			// the volume bar are still drawn.
			if (m_MinData.minPoints[0].m_fAvgPrice != 0) {
				canvas.drawLine(apxy[0][0], apxy[0][1], apxy[0][0] + 2, apxy[0][1], drawLinePaint);
			}
			drawLinePaint.setColor(LINE_COLOR_Price);
			try {
				canvas.drawLine(pxy[0][0], pxy[0][1], pxy[0][0] + 2, pxy[0][1], drawLinePaint);
			} catch (Exception e) {
			}
			drawLinePaint.setColor(volColors[0]);
			try {
				canvas.drawLine(vxy[0][0], vxy[0][1], vxy[0][0], bottomY, drawLinePaint);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isShowPlumb && m_nPosPlumb == 0) {
				m_fPostionY = pxy[0][1];
			}
		} else {
			// Each segment joins point i-1 to point i, so the loop starts one point after the
			// first visible point.
			int index = beginPos + 1;
			for (int i = index; i < nMaxNum; i++) {
				drawLinePaint.setColor(LINE_COLOR_Avg);
				// A segment is drawn only when both ends have a non-zero average, which leaves
				// gaps where the average is missing.
				if (m_MinData.minPoints[i].m_fAvgPrice != 0 && m_MinData.minPoints[i - 1].m_fAvgPrice != 0) {
					canvas.drawLine(apxy[i - 1][0], apxy[i - 1][1], apxy[i][0], apxy[i][1], drawLinePaint);
				}
				drawLinePaint.setColor(LINE_COLOR_Price);
				try{
					canvas.drawLine(pxy[i - 1][0], pxy[i - 1][1], pxy[i][0], pxy[i][1], drawLinePaint);
					if(m_nPosPlumb == i ){
						//拖动得位置获取到Y坐标
						m_fPostionY = pxy[i][1];
					}
				}catch (Exception e){
					e.printStackTrace();
				}

				// Bars are drawn only for positive volume. The first visible bar is drawn together
				// with its neighbour, because the loop never visits it on its own.
				if (m_MinData.minPoints[i].m_nVol > 0) {
					drawLinePaint.setColor(volColors[i]);
					try {
						canvas.drawLine(vxy[i][0], vxy[i][1], vxy[i][0], bottomY, drawLinePaint);
						if (i == index) {
							canvas.drawLine(vxy[i - 1][0], vxy[i - 1][1], vxy[i - 1][0], bottomY, drawLinePaint);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// drawLinePaint is shared with the frame and the crosshair, so the stroke is reset to 1
		// here.
		drawLinePaint.setStrokeWidth(1);
	}

	/**
	 * Draws a box 30 pixels tall centred on y and clamped to the view's height, with the price
	 * inside. For example, y = 10 would start at -5, so the box becomes 0 to 30. The box goes on
	 * the side opposite the touch: a touch in the left half puts it against the right edge. The
	 * text settings are left on fontPen afterwards.
	 */
	private void drawPriceTextWithRect(Canvas g, float x, float y, String text, Paint fontPen) {
		float w = LineUtil.getTextWidth(fontPen, text) + 10;

		Paint rectPen = new Paint();
		rectPen.setColor(Color.WHITE);
		rectPen.setStyle(Style.FILL);
		rectPen.setStrokeWidth(2);

		float tempY = y - 15;
		float progressY = y + 15;
		if (tempY < 0) {
			progressY = 30;
			tempY = 0;
		} else if (progressY > getHeight()) {
			progressY = getHeight();
			tempY = progressY - 30;
		}
		float textX = 0;
		float textY = 0;
		if (TouchX < getWidth() / 2) {
			g.drawRect(getWidth() - w, tempY, getWidth(), progressY, rectPen);

			rectPen.setColor(Color.BLACK);
			rectPen.setStyle(Style.STROKE);
			g.drawRect(getWidth() - w, tempY, getWidth(), progressY, rectPen);
			fontPen.setTextAlign(Align.RIGHT);
			fontPen.setColor(0xff121212);
			fontPen.setTextSize(32);
			textX = getWidth() - 5f;
			textY = progressY - 3;
		} else {
			g.drawRect(0, tempY, w, progressY, rectPen);

			rectPen.setColor(Color.BLACK);
			rectPen.setStyle(Style.STROKE);
			g.drawRect(0, tempY, w, progressY, rectPen);
			fontPen.setTextAlign(Align.LEFT);
			fontPen.setColor(0xff121212);
			fontPen.setTextSize(32);
			textX = 5f;
			textY = progressY - 3;
		}

		g.drawText(text, textX, textY, fontPen);
	}

	/**
	 * 绘制价格刻度
	 */
	private void drawScalesOfPrice(Canvas canvas) {
		// fontH holds the text size in effect before it is changed to 30 below. The dy offsets
		// push the top label down and the bottom label up so both stay inside the pane; at size 30
		// they are +10 and -21.
		if (m_MinData != null) {
			int leftX1 = m_rectPriceScales.left;
			int rightSeparateX = m_rectPrice.right - 1;
			int fontH = (int) (g.getTextSize());
			int topY = m_rectPriceScales.top - fontH / 2 - 1;
			double heightPerScale = m_rectPriceScales.height() / (double) (m_nPriceLineNum - 1);
			g.setColor(0xff666666);// 字体颜色
			g.setTextSize(30);
			for (int i = 0; i < m_nPriceLineNum; i++) {
				int dy = 0;
				if(i == 0) {
					dy = 3 + (int) (g.getTextSize() / 4f);
				} else if(i == m_nPriceLineNum - 1){
					dy = (int) (g.getTextSize() * 0.7) * -1;
				}
			    g.setTextAlign(Align.LEFT);
				//绘制价格和涨幅
				canvas.drawText(df.format(ScalesOfPrice[i]), leftX1, topY + g.getTextSize() + (int) (i * heightPerScale) + dy, g);
				g.setTextAlign(Align.RIGHT);
				canvas.drawText(dfPrecent.format(ScalesOfPricePrecent[i]), rightSeparateX, topY + g.getTextSize() + (int) (i * heightPerScale) + dy, g);
			}

			// 成交量刻度
			int leftX = m_rectVolumeScales.left;
			int vBottomY = m_rectVolumeScales.top + fontH;
			g.setTextAlign(Align.LEFT);
			// Only the largest volume tick is labelled.
			canvas.drawText(HqUtils.DealAmount(ScalesOfVolume[0], false), leftX, vBottomY, g);

		}
	}

	/**
	 * Draws a box, the text width plus 20 wide, centred on x and kept 2 pixels inside the view,
	 * spanning y+2 to y+30 just below the price pane. The text is drawn at size 35.
	 */
	private void drawTimeTextWithRect(Canvas g, float x, float y, String text, Paint fontPen) {
		fontPen.setTextAlign(Align.LEFT);
		float w = LineUtil.getTextWidth(fontPen, text) + 20;

		Paint rectPen = new Paint();
		rectPen.setColor(Color.WHITE);
		rectPen.setStyle(Style.FILL);
		rectPen.setStrokeWidth(2);

		float progressX = x - w / 2;
		float tempX = x + w / 2;

		if (progressX < 0) {
			progressX = 2;
			tempX = w + 2;
		}

		if (tempX > getWidth()) {
			tempX = getWidth() - 2;
			progressX = tempX - w;
		}

		g.drawRect(progressX, y + 2, tempX, y + 30, rectPen);

		rectPen.setColor(Color.BLACK);
		rectPen.setStyle(Style.STROKE);
		g.drawRect(progressX, y + 2, tempX, y + 30, rectPen);

		fontPen.setColor(Color.BLACK);
		fontPen.setStyle(Paint.Style.FILL);

		fontPen.setTextSize(35);
		g.drawText(text, progressX + 10, y + 27.5f, fontPen);
	}

	/**
	 * 获取当前时间字符串
	 *
	 * @param i
	 *            分钟数
	 */
	private String getCurTimeStr(int i) {
		// Turns a count of minutes into H:MM; for example, 570 becomes "9:30" and 785 becomes
		// "13:05".
		int dtime = i / 60;
		int fen = i % 60;
		if (fen >= 60) {
			dtime++;
			fen -= 60;
		}
		return fen < 10 ? ("" + dtime + ":0" + fen) : ("" + dtime + ":" + fen);
	}

	private int mRed;
	private int mGray;
	private int mGreen;

	/***
	 * 获取当前的价格颜色
	 */
	private int getPriceColor(float fPrice) {
		// Compares the price with the previous close: equal gives gray, above gives mRed, below
		// gives mGreen. If m_MinData is null, the exception is swallowed and gray is returned.
		int color = mGray;
		try {
			if (fPrice == m_MinData.m_fPreClosePrice) {
				return mGray;
			} else if (fPrice > m_MinData.m_fPreClosePrice) {
				return mRed;
			} else {
				return mGreen;
			}
		} catch (Exception e) {
		}
		return color;

	}

	/**
	 * 返回时间字符串
	 *
	 * @param dtime
	 *            分钟表示的时间
	 */
	private String getScaleMinStr(int dtime) {
		// Reads the value as HHMM; for example, 1305 becomes "13:05".
		int fen = dtime % 100;
		dtime /= 100;
		return fen < 10 ? ("" + dtime + ":0" + fen) : ("" + dtime + ":" + fen);
	}

	/**
	 * 初始化 各个区域的矩形
	 */
	private void initAreaRect() {
		// Recomputed on every paint. For example, with h = 800 and textHei = 33, the price pane
		// height is (800-33-5)/10*7 = 532, so it spans 6 to 537. The time strip then runs from 537
		// to 570, and the volume pane runs from 570 to 799. The price-scale rectangle has zero
		// width and only supplies vertical positions.
		int h = this.getHeight();
		int w = this.getWidth();
		if (w != lastWid) {// 宽度改变
			isCalcPointXY = true;
		}
		lastWid = w;
		top = 5;
		left = 2;

		m_rectPriceScales.set(left + 1, top + 1, left + 1, top + 1 + (h - textHei - 5) / 10 * 7);
		m_rectPrice.set(left + 1, m_rectPriceScales.top, w - left - 2, top + m_rectPriceScales.height());
		m_rectTime.set(left + 1, m_rectPrice.bottom, w - left, m_rectPrice.bottom + textHei);

		m_rectVolumeScales.set(left + 1, m_rectTime.bottom, scalesWid, h - 1);
		m_rectVolume.set(left + 1, m_rectVolumeScales.top, w - left - 2,
				m_rectVolumeScales.top + m_rectVolumeScales.height());

	}

	private boolean onPenDown(float x, float y) {
		if (m_MinData == null) {
			return false;
		}
		// 触屏绘制十字光标
		int len = m_MinData.minPointsLen;
		int maxShowNum = MAX_NUM;
		// The touch x is turned into a point index; for example, with a width of 482, a touch 241
		// pixels in gives 241/2.0 = 120. A touch left of the pane can give a negative index, and
		// with no data the index is clamped to -1; setPriceTile skips both cases.
		m_nPosPlumb = (int) ((x - m_rectPrice.left) / (m_rectPrice.width() / (float) maxShowNum));
		if (m_nPosPlumb >= len - 1) {
			m_nPosPlumb = len - 1;
		}
		isShowPlumb = true;
		if (listener != null) {
			listener.OnAction(1, true);
		}
		setPriceTile();
		return true;
	}

	float TouchX;

	/***
	 * 根据光标，获取左上角价格数值
	 */
	private void setPriceTile() {
		// Fills the detail views in a fixed order: [0] time, [1] price, [2] average and [3]
		// percent change. Price, average and percent are coloured by getPriceColor. Any exception,
		// including a missing view, is logged and ignored.
		try {
			if (detailTvs == null) {
				return;
			}
			if (m_nPosPlumb >= 0) {
				// m_nMinuteNum is a String, as its assignment to bottom_time below shows.
				detailTvs[0].setText(m_MinData.minPoints[m_nPosPlumb].m_nMinuteNum);
				detailTvs[1].setText(df.format(m_MinData.minPoints[m_nPosPlumb].m_fCurPrice));
				Log.i("llc", "m_nPosPlumb detailTvs[1] " + m_nPosPlumb + ", " + detailTvs[1].getText().toString());

				detailTvs[2].setText(df.format(m_MinData.minPoints[m_nPosPlumb].m_fAvgPrice));

				left_price = df.format(m_MinData.minPoints[m_nPosPlumb].m_fCurPrice);
				bottom_time = m_MinData.minPoints[m_nPosPlumb].m_nMinuteNum;

				// For example, a price of 10.2 against a previous close of 10 gives "2.00%"; the
				// text is left empty when there is no positive close.
				String precent = m_MinData.m_fPreClosePrice > 0
						? dfPrecent.format((m_MinData.minPoints[m_nPosPlumb].m_fCurPrice - m_MinData.m_fPreClosePrice) / m_MinData.m_fPreClosePrice)
						: "";
				detailTvs[3].setText(precent);
				int color = getPriceColor(m_MinData.minPoints[m_nPosPlumb].m_fCurPrice);
				detailTvs[1].setTextColor(color);
				detailTvs[3].setTextColor(color);
				detailTvs[2].setTextColor(getPriceColor(m_MinData.minPoints[m_nPosPlumb].m_fAvgPrice));
			}
		} catch (Exception e) {
			Log.i("wzlog", "setPriceTile : " + e.toString());
		}
	}

	/**
	 * 计算各种刻度
	 */
	public void calcScales() {
		// Builds a price scale centred on the reference price, using the larger of the upward and
		// downward moves. For example, with a reference of 10 and prices from 9.8 to 10.3, the
		// move is 0.3, giving scales of 10.3, 10.0 and 9.7 and percentages of 3%, 0% and -3%. All
		// exceptions are swallowed.
		try {
			if (m_MinData == null)
				return;
			isCalcPointXY = true;
			int nLen = 0;
			double nMaxVol = 2;
			nLen = m_MinData.minPointsLen;
			float fPrePrice = m_MinData.m_fPreClosePrice;
			// With no previous close, the first point's price becomes the reference; with no
			// points at all, the scales keep their old values.
			if (fPrePrice == 0) {
				if (nLen > 0) {
					fPrePrice = m_MinData.minPoints[0].m_fCurPrice;
				} else {
					return;// 没有数据，不用处理
				}
			}
			int nDecimalNum = m_MinData.DecimalNum;
			// Seeding the extremes 0.01 away from the reference keeps the range from ever being
			// zero.
			float fTempMaxPrice = fPrePrice + 0.01f;
			float fTempMinPrice = fPrePrice - 0.01f;

			int beginPos = 0;
			// 计算最大和最小值
			if (nLen > MAX_NUM) {
				beginPos = nLen - MAX_NUM;
			}
			for (int i = beginPos; i < nLen; i++) {
				float cur = 0;
				if (i == 0 && m_MinData.m_ftodayOpenPrice > 0) {
					cur = m_MinData.m_ftodayOpenPrice;
				} else {
					cur = m_MinData.minPoints[i].m_fCurPrice;
				}
				fTempMaxPrice = Math.max(cur, fTempMaxPrice);
				fTempMaxPrice = Math.max(m_MinData.minPoints[i].m_fAvgPrice, fTempMaxPrice);

				if (i == 0 && m_MinData.m_ftodayOpenPrice > 0) {
					fTempMinPrice = Math.min(m_MinData.m_ftodayOpenPrice, fTempMinPrice);
				} else {
					fTempMinPrice = Math.min(m_MinData.minPoints[i].m_fCurPrice, fTempMinPrice);
				}
				// An average counts toward the minimum only when it is positive, so a missing
				// average of 0 cannot drag the scale down.
				if (m_MinData.minPoints[i].m_fAvgPrice > 0) {
					fTempMinPrice = Math.min(m_MinData.minPoints[i].m_fAvgPrice, fTempMinPrice);
				}
				nMaxVol = Math.max(m_MinData.minPoints[i].m_nVol, nMaxVol);
			}

			// 计算价格刻度值
			float AvgPerPrice = 0;
			float fMaxPrePer = (fTempMaxPrice - fPrePrice);
			float fMinPrePer = (fPrePrice - fTempMinPrice);
			if (fMaxPrePer > fMinPrePer) {
				AvgPerPrice = fMaxPrePer;
			} else {
				AvgPerPrice = fMinPrePer;
			}

			int zhongjian = m_nPriceLineNum / 2;

			ScalesOfPrice[0] = fPrePrice + AvgPerPrice;
			ScalesOfPrice[zhongjian] = fPrePrice;
			ScalesOfPrice[m_nPriceLineNum - 1] = fPrePrice - AvgPerPrice;

			ScalesOfPricePrecent[0] = (ScalesOfPrice[0] - fPrePrice) / fPrePrice;
			ScalesOfPricePrecent[zhongjian] = 0;
			ScalesOfPricePrecent[m_nPriceLineNum - 1] = (ScalesOfPrice[m_nPriceLineNum - 1] - fPrePrice) / fPrePrice;

			// 上半部分
			for (int i = 1; i < zhongjian; i++) {
				ScalesOfPrice[i] = ScalesOfPrice[0] - ((AvgPerPrice * i) / zhongjian);
				ScalesOfPricePrecent[i] = (ScalesOfPrice[i] - fPrePrice) / fPrePrice;
			}
			// 下半部分
			for (int i = 1; i < zhongjian; i++) {
				ScalesOfPrice[i + zhongjian] = ScalesOfPrice[zhongjian] - ((AvgPerPrice * i) / zhongjian);
				ScalesOfPricePrecent[i + zhongjian] = (ScalesOfPrice[i + zhongjian] - fPrePrice) / fPrePrice;
			}

			// 计算成交量刻度
			double perVol = nMaxVol;
			for (int i = 0; i < m_nVolumeLineNum; i++) {
				// Ticks are multiples of the truncated quarter of the largest volume. For example,
				// a maximum of 10003 gives 2500 steps and ticks of 10000, 7500, 5000 and 2500, so
				// the tallest bar can slightly exceed the pane.
				ScalesOfVolume[i] = ((int) (perVol / (m_nVolumeLineNum))) * (m_nVolumeLineNum - i);
			}
		} catch (Exception e) {
		}
	}

	public void clearData() {
		// Drawing and touch methods return early when the data is null; the coordinate arrays are
		// kept.
		m_MinData = null;
	}

	// 设置当前触摸点,分时图
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Recorded for drawPriceTextWithRect, which uses it to decide which side the price box
		// goes on.
		TouchX = x;
		// In portrait mode, touches never move the crosshair; the listener only hears about the
		// touch ending, and the event is always consumed.
		if (event.getAction() == MotionEvent.ACTION_UP && !isLandFlag) {
			if (listener != null) {
				listener.OnAction(0, null);
			}
		}
		if (isLandFlag) {
			boolean is = false;
			// In landscape mode, lifting the finger hides the crosshair, and any other action
			// moves it; with no data, the event goes to the superclass.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				isShowPlumb = false;
				if (listener != null) {
					listener.OnAction(1, false);
				}
				is = true;
			} else {
				is = onPenDown(x, y);
			}
			if (is) {
				repaint();
				return true;
			} else {
				return super.onTouchEvent(event);
			}
		}
		return true;
	}

	@Override
	public void paint(Canvas canvas) {
		// The order matters: rectangles come before coordinates, coordinates before lines, and
		// drawMinChart sets the crosshair Y before drawCrossCurve uses it.
		initAreaRect();
		try {
			g.setColor(Color.WHITE);
			g.setStyle(Style.FILL);
			canvas.drawRect(0, 0, getWidth(), getHeight(), g);
			drawFrame(canvas);
			createPointXY();//生成需要的XY坐标
			drawMinChart(canvas);
			drawScalesOfPrice(canvas);
			if (isShowPlumb) {
				drawCrossCurve(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setData(MinData data, DecimalFormat df) {
		// The formatter passed in replaces the default one for price labels and detail texts.
		this.df = df;
		m_MinData = data;
		calcScales();
		repaint();
	}

	public void setViewLand(boolean isLand) {
		// Only landscape mode lets touches show and move the crosshair.
		this.isLandFlag = isLand;
		initFlag = false;
	}

	public void setDetailTvs(TextView[] detailTvs) {
		this.detailTvs = detailTvs;
	}

	@Override
	public void setListener(AppOper listener) {
		this.listener = listener;
	}

}
