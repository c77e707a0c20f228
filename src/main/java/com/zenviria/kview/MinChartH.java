/*
 * Draws an intraday chart of price and volume on a canvas, with scale labels and a touch-driven
 * crosshair. setData stores a MinData and calls CalcScales, which fills the price, percent and
 * volume scale arrays. Each paint() lays out the areas, draws the grid, and maps the points to
 * pixel coordinates with creatPointXY. drawMinChart then draws lines from those coordinate arrays,
 * and the scales and crosshair are drawn last, so CalcScales must have run before points can be
 * mapped. In landscape mode a touch picks a data index, fills the external detail TextViews, and
 * the crosshair labels read their text back from those views.
 */
package com.zenviria.kview;

import android.annotation.SuppressLint;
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

/**
 * 分时图
 */
@SuppressLint("WrongCall")
public class MinChartH extends BaseControl {
    /**
     * Two-decimal price format used for the scale labels and the detail texts; setData replaces it
     * with the formatter it is given.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Formats a fraction as a percentage, e.g. 0.0123 becomes "1.23%".
     */
    DecimalFormat dfPrecent = new DecimalFormat("#0.00%");

    /**
     * Shared by the grid, the chart lines and the crosshair; each drawing method sets its own
     * color and stroke width before use.
     */
    Paint drawLinePaint;

    boolean initFlag;

    int scalesWid = 0;

    int scalesRight=0;

    // 5个区域
    private Rect m_rectPriceScales;
    /**
     * Plot area for the price and average lines. m_rectPriceScales is built with left equal to
     * right, so only its top and height serve as the vertical anchor for the price labels.
     */
    private Rect m_rectPrice;
    /**
     * Starts at the bottom of the time band and is half as tall as the price area; its right edge
     * is scalesWid.
     */
    private Rect m_rectVolumeScales;
    private Rect m_rectVolume;
    /**
     * Band textHei pixels tall directly under the price area, holding the three fixed time labels.
     */
    private Rect m_rectTime;

    // 计算出坐标
    private int[][] apxy;
    /**
     * pxy holds the price-line point and apxy the average-line point for each data index, as {x,
     * y}. Both are indexed by data index, not by screen column.
     */
    private int[][] pxy;
    /**
     * Volume bar tops, one {x, y} per data index; each bar runs from this y down to
     * m_rectVolume.bottom.
     */
    private int[][] vxy;
    //分时图纬度线数量
    private int m_nPriceLineNum = 3;

    //分时图成交量刻度数量
    private int m_nVolumeLineNum = 4;

    /**
     * Price scale from top to bottom, filled by CalcScales: with three lines it is {preClose +
     * step, preClose, preClose - step}.
     */
    private float[] ScalesOfPrice = new float[m_nPriceLineNum];

    /**
     * Change of each price scale line relative to preClose, e.g. {0.03, 0, -0.03} for a step of
     * 0.3 on a close of 10.
     */
    private float[] ScalesOfPricePrecent = new float[m_nPriceLineNum];


    /**
     * Volume scale values from the top down. Index 0 is also the divisor that maps volume to bar
     * height.
     */
    private int[] ScalesOfVolume = new int[m_nVolumeLineNum];
    //分时图纬度
    private String[] titleOfPrice = new String[m_nPriceLineNum];

    /**
     * Number of minute slots spread across the chart width. When there are more points, only the
     * latest MAX_NUM are mapped and drawn.
     */
    public int MAX_NUM = 240+90;
    /**
     * Whether the crosshair is shown; paint() draws it only while this is true.
     */
    boolean isShowPlumb = false;
    /**
     * Data index under the crosshair. onPenDown clamps it so it is at most minPointsLen - 1.
     */
    private int m_nPosPlumb = MAX_NUM - 1;
    /**
     * Last touch x. drawPriceTextWithRect uses it to put the price label on the half of the view
     * away from the finger.
     */
    float TouchX;
    /**
     * Y of the crosshair's horizontal line. drawMinChart copies it from pxy at m_nPosPlumb, so it
     * must run before drawCrossCurve.
     */
    private float m_fPostionY = 0;
    private float lineWid = 2;
    /**
     * When false, touches only notify the listener and no crosshair is shown.
     */
    private boolean isLandFlag = false;
    private MinData m_MinData;

    private int left = 0;


    private boolean isCalcPointXY = false;
    /**
     * Bar color per data index: the rising color when the price is at or above the reference,
     * otherwise the falling color.
     */
    private int[] volColors;
    private int offsetScaleY = 0;

    // 屏幕旋转 要重新计算点坐标
    int lastWid = 0;
    /**
     * Expected to hold at least five views: time, price, average, percent change and volume. The
     * crosshair labels read their text from indices 0 and 1.
     */
    private TextView[] detailTvs = null;
    float tempX = 0;
    float tempY = 0;

    /**
     * Receives OnAction(0, null) on a release in portrait mode, and OnAction(1, true) or
     * OnAction(1, false) when the crosshair appears or is hidden.
     */
    AppOper listener;

    boolean moveFlag = false;

    int tempIndex = -1;

    /**
     * Copies of the crosshair's price text and minute label, written by setPriceTile.
     */
    String left_price;
    String bottom_time;


    /**
     * Creates the five layout rects and sets the colors, line width and text metrics. The field
     * defaults for the volume colors are overwritten here, so rising bars share mRed's value.
     */
    public MinChartH(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_rectPriceScales = new Rect();
        m_rectPrice = new Rect();
        m_rectVolumeScales = new Rect();
        m_rectVolume = new Rect();
        m_rectTime = new Rect();

        drawLinePaint = new Paint();
        float density = context.getResources().getDisplayMetrics().density;
        LINE_COLOR_Vol = 0xFFE84242;
        LINE_COLOR_Vol2 = 0xFF27AA46;

        mRed = 0xFFE84242;
        mGray = 0xFF999999;
        mGreen = 0xFF1DC128;
        // Chart lines are 1.2 dp wide, e.g. 2.4 px at density 2.
        lineWid = 1.2f * density;
        g.setTextSize(13);
        offsetScaleY = (int) (3.25f);
        initFlag = false;
        // Width of the widest expected price label at the text size set just above; it is used
        // only as the right edge of m_rectVolumeScales.
        scalesWid = (int) g.measureText("10000.00");
        scalesRight=(int) g.measureText("-10.00%");
        // Height of the time band: 10 dp plus 13 px, e.g. 33 px at density 2.
        textHei = (int) (10 * density + 13);
        top = 0;
        isShowPlumb = false;
    }

    public void setDetailTvs(TextView[] texts) {
        detailTvs = texts;
    }


    /**
     * Maps each shown point to pixels under a lock on this view. y is nYorigin + (top scale -
     * value) * height / (top - bottom scale). For scales 10.5 and 9.5 and a plot height of 200, a
     * price of 10.2 lands 60 px below the origin. The coordinate arrays are allocated on the first
     * call from minPoints.length and reused by later calls.
     */
    private void creatPointXY() {
        synchronized (this) {
            if (null == m_MinData) {
                isCalcPointXY = false;
                return;
            }
            // 根据m_MinData算出各个分时点的x,y坐标数据供以后画线用。
            int minPointsLen = m_MinData.minPointsLen;
            // 坐标跨度
            float floatMin = ScalesOfPrice[0] - ScalesOfPrice[m_nPriceLineNum - 1];
            // floatMin holds the span from the top scale to the bottom scale; floatMax is the top
            // scale, from which y is measured downward.
            float floatMax = ScalesOfPrice[0];
            int nStartQuote = 0;
            if (minPointsLen > MAX_NUM) {
                nStartQuote = minPointsLen - MAX_NUM;
            }
            // The +1 origin and -2 size keep the lines inside the one-pixel frame drawn around
            // m_rectPrice.
            int nXorigin = 1 + m_rectPrice.left;
            int nYorigin = 1 + m_rectPrice.top;
            // 来自绘图的波幅的高,每点的v值以0为基准
            int nHeight_Price = m_rectPrice.height() - 2;
            // 来自绘图的宽
            int nWidth_Price = m_rectPrice.width() - 2;
            // 先设置x坐标起始位置
            int nXpos = nXorigin;
            // Arrays are created once and sized to the full minPoints array, because the loop
            // below writes at data index i rather than at i - nStartQuote.
            if (null == this.apxy) {
                int ndekey = m_MinData.minPoints.length;
                apxy = new int[ndekey][2];
                pxy = new int[ndekey][2];
                vxy = new int[ndekey][2];
                volColors = new int[ndekey];
            }
            // 每个v映射到纵坐标的比例系数
            double fscale_Price = nHeight_Price / floatMin;
            // 每个量映射到纵坐标的比例系数
            double fscale_Volume = (double) m_rectVolume.height() / ScalesOfVolume[0];
            // A single point sits at the left edge. Its volume top is m_rectVolume.top - 1, so its
            // bar spans the whole volume area whatever its volume.
            if (minPointsLen == 1) {
                if (m_MinData.minPoints[nStartQuote].m_fAvgPrice != 0) {
                    apxy[0][1] = (int) ((floatMax - m_MinData.minPoints[nStartQuote].m_fAvgPrice) * fscale_Price)
                            + nYorigin;
                    apxy[0][0] = nXpos;
                }
                pxy[0][1] = (int) ((floatMax - m_MinData.minPoints[nStartQuote].m_fCurPrice) * fscale_Price) + nYorigin;
                pxy[0][0] = nXpos;
                vxy[0][1] = m_rectVolume.top - 1;
                vxy[0][0] = nXpos;
                // The middle scale equals preClose, so the lone bar is colored by comparing its
                // price with the previous close.
                if (m_MinData.minPoints[nStartQuote].m_fCurPrice >= ScalesOfPrice[m_nPriceLineNum / 2]) {
                    volColors[0] = LINE_COLOR_Vol;
                } else {
                    volColors[0] = LINE_COLOR_Vol2;
                }
            } else {
                // MAX_NUM slots spread over MAX_NUM - 1 gaps, so the last slot reaches the right
                // edge. For example, an inner width of 329 gives exactly 1 px per minute.
                double ntimeScale = nWidth_Price / (double) (MAX_NUM - 1);
                for (int i = nStartQuote; i < minPointsLen; i++) {
                    nXpos = (int) ((i - nStartQuote) * ntimeScale) + nXorigin;
                    // An average of 0 means no average yet. Its coordinates are left as they were,
                    // and drawMinChart skips any segment with such an endpoint.
                    if (m_MinData.minPoints[i].m_fAvgPrice != 0) {
                        apxy[i][1] = (int) ((floatMax - m_MinData.minPoints[i].m_fAvgPrice) * fscale_Price) + nYorigin;
                        apxy[i][0] = nXpos;
                    }
                    // 第一个点有开盘价时用开盘价
                    pxy[i][1] = (int) ((i == 0
                            && m_MinData.m_ftodayOpenPrice > 0 ? (floatMax - m_MinData.m_ftodayOpenPrice)
                            : (floatMax - m_MinData.minPoints[i].m_fCurPrice)) * fscale_Price)
                            + nYorigin;
                    pxy[i][0] = nXpos;

                    // The first shown point is compared with preClose (the middle scale) and every
                    // later point with the previous minute's price; an equal price counts as
                    // rising.
                    if (i == nStartQuote) {
                        volColors[i] =
                                m_MinData.minPoints[nStartQuote].m_fCurPrice >= ScalesOfPrice[m_nPriceLineNum / 2] ? LINE_COLOR_Vol
                                        : LINE_COLOR_Vol2;
                    } else {
                        volColors[i] =
                                m_MinData.minPoints[i].m_fCurPrice >= m_MinData.minPoints[i - 1].m_fCurPrice ? LINE_COLOR_Vol
                                        : LINE_COLOR_Vol2;
                    }

                    // 算出量的y轴坐标
                    vxy[i][1] = m_rectVolume.bottom - 1 - (int) (m_MinData.minPoints[i].m_nVol * fscale_Volume);
                    // The y just set rises from m_rectVolume.bottom - 1 by vol * height /
                    // ScalesOfVolume[0]. For example, a height of 100, a top scale of 1000 and a
                    // volume of 250 give 25 px.
                    vxy[i][0] = nXpos;
                }
            }
            isCalcPointXY = false;
        }
    }

    final int LINE_COLOR_Price = 0xFF018DFE;

    final int LINE_COLOR_Avg = 0xFFFEC501;


    /**
     * The constructor replaces both volume color defaults; this one is the rising color in
     * volColors.
     */
    int LINE_COLOR_Vol = 0xFFC94CC9;

    int LINE_COLOR_Vol2 = 0xFF00CDD9;


    /**
     * Draws each average and price segment from point i - 1 to point i, plus one volume bar per
     * point, using the arrays filled by creatPointXY in the same paint. A single point is drawn as
     * 2 px horizontal ticks and one bar.
     */
    private void drawMinChart(Canvas canvas) {
        if (m_MinData == null) {
            return;
        }
        int minPointsLen = m_MinData.minPointsLen;
        int nStartQuote = 0;
        if (minPointsLen > MAX_NUM) {
            nStartQuote = minPointsLen - MAX_NUM;
        }
        drawLinePaint.setStrokeWidth(lineWid);
        int value = 0;
        // With one point nStartQuote is 0, so index 0 matches what creatPointXY wrote.
        if (minPointsLen == 1) {
            drawLinePaint.setColor(LINE_COLOR_Avg);
            if (m_MinData.minPoints[0].m_fAvgPrice != 0) {
                canvas.drawLine(apxy[0][0], apxy[0][1], apxy[0][0] + 2,
                        apxy[0][1], drawLinePaint);
            }
            drawLinePaint.setColor(LINE_COLOR_Price);
            try {
                canvas.drawLine(pxy[0][0], pxy[0][1], pxy[0][0] + 2,
                        pxy[0][1], drawLinePaint);

            } catch (Exception e) {
            }
            drawLinePaint.setColor(volColors[0]);
            try {
                canvas.drawLine(vxy[0][0], vxy[0][1], vxy[0][0], m_rectVolume.bottom, drawLinePaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isShowPlumb && m_nPosPlumb == 0) {
                m_fPostionY = pxy[0][1];
            }
        } else {
            // Segments start at the second shown point because each one needs its predecessor.
            // While drawing, m_fPostionY is picked up for the crosshair; when m_nPosPlumb equals
            // nStartQuote it keeps its previous value.
            for (int i = nStartQuote + 1; i < minPointsLen; i++) {
                // 绘制均值线
                drawLinePaint.setColor(LINE_COLOR_Avg);
                // Both ends need a nonzero average, since points without one have no coordinates
                // computed.
                if (m_MinData.minPoints[i].m_fAvgPrice != 0 && m_MinData.minPoints[i - 1].m_fAvgPrice != 0) {
                    canvas.drawLine(apxy[i - 1][0], apxy[i - 1][1], apxy[i][0], apxy[i][1], drawLinePaint);
                }
                // 绘制价格线
                drawLinePaint.setColor(LINE_COLOR_Price);
                try {
                    canvas.drawLine(pxy[i - 1][0], pxy[i - 1][1], pxy[i][0], pxy[i][1], drawLinePaint);
                    if (m_nPosPlumb == i) {
                        m_fPostionY = pxy[i][1];
                    }
                } catch (Exception e) {
                }
                // 绘制量线
                if (m_MinData.minPoints[i].m_nVol > (float) value) {
                    drawLinePaint.setColor(volColors[i]);
                    try {

                        canvas.drawLine(vxy[i][0], vxy[i][1], vxy[i][0], m_rectVolume.bottom, drawLinePaint);
                        // The bar of the first shown point is drawn together with the second one,
                        // because the loop never visits nStartQuote itself.
                        if (i == nStartQuote + 1) {
                            canvas.drawLine(vxy[i - 1][0], vxy[i - 1][1], vxy[i - 1][0], m_rectVolume.bottom, drawLinePaint);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }
        // Restores the thin stroke for the drawing that follows in the same paint.
        drawLinePaint.setStrokeWidth(1);
    }

    /**
     * Height in px of the time band, set in the constructor.
     */
    private int textHei;


    private int top;

    /**
     * Builds a price scale symmetric around the previous close. The step is the largest distance
     * of any shown price or average from preClose, and it is at least 0.01. For example, preClose
     * 10 with prices from 9.8 to 10.3 gives a step of 0.3, scales of 10.3, 10 and 9.7, and
     * percents of 3%, 0 and -3%. The volume scale comes from the largest shown volume, which is at
     * least 2.
     */
    public void CalcScales() {
        try {
            if (null == m_MinData) {
                return;
            }
            isCalcPointXY = true;
            double nMaxVol = 2;
            int minPointsLen = m_MinData.minPointsLen;
            float preClose = m_MinData.m_fPreClosePrice;
            // Without a previous close, the first point's price is used as the reference; with no
            // points at all the scales are left unchanged.
            if (m_MinData.m_fPreClosePrice == 0) {
                if (minPointsLen > 0) {
                    preClose = m_MinData.minPoints[0].m_fCurPrice;
                } else {
                    return;
                }

            }
            int decimal = m_MinData.DecimalNum;

            // The ±0.01 margin keeps the span above zero when every price equals preClose, so
            // creatPointXY never divides by a zero span.
            float maxPrice = preClose + 0.01f;
            float minPrice = preClose - 0.01f;

            int startIndex = 0;

			if (minPointsLen > MAX_NUM) {
                startIndex = minPointsLen - MAX_NUM;
            }
            // Averages always feed the maximum but feed the minimum only when positive, because 0
            // marks a missing average.
            for (int index = startIndex; index < minPointsLen; index++) {
                float price = (index == 0 && m_MinData.m_ftodayOpenPrice > 0 ? m_MinData.m_ftodayOpenPrice
                        : m_MinData.minPoints[index].m_fCurPrice);
                maxPrice = Math.max(price, maxPrice);
                maxPrice = Math.max(m_MinData.minPoints[index].m_fAvgPrice, maxPrice);
                if (index == 0 && m_MinData.m_ftodayOpenPrice > 0) {
                    minPrice = Math.min(m_MinData.m_ftodayOpenPrice, minPrice);
                } else {
                    minPrice = Math.min(m_MinData.minPoints[index].m_fCurPrice, minPrice);
                }
                if (m_MinData.minPoints[index].m_fAvgPrice > 0) {
                    minPrice = Math.min(m_MinData.minPoints[index].m_fAvgPrice, minPrice);
                }
                nMaxVol = Math.max(m_MinData.minPoints[index].m_nVol, nMaxVol);
            }
            float ScaleStep = (maxPrice - preClose) > (preClose - minPrice) ? (maxPrice - preClose) : (preClose - minPrice);
            int stepNum = m_nPriceLineNum / 2;
            ScalesOfPrice[0] = preClose + ScaleStep;// 最高点
            ScalesOfPrice[stepNum] = preClose;
            ScalesOfPrice[m_nPriceLineNum - 1] = preClose - ScaleStep;
            ScalesOfPricePrecent[0] = (ScalesOfPrice[0] - preClose) / preClose;// 涨幅
            ScalesOfPricePrecent[stepNum] = 0;
            ScalesOfPricePrecent[m_nPriceLineNum - 1] = (ScalesOfPrice[m_nPriceLineNum - 1] - preClose) / preClose;// 跌幅

            // With three scale lines stepNum is 1, so both loops are skipped. With five lines
            // (stepNum 2) they would fill indices 1 and 3 at half steps.
            for (int i = 1; i < stepNum; i++) {
                ScalesOfPrice[i] = ScalesOfPrice[0] - i * ScaleStep / stepNum;
                ScalesOfPricePrecent[i] = (ScalesOfPrice[i] - preClose) / preClose;

            }
            for (int i = 1; i < stepNum; i++) {
                ScalesOfPrice[i + stepNum] = ScalesOfPrice[stepNum] - i * ScaleStep / stepNum;
                ScalesOfPricePrecent[i + stepNum] = (ScalesOfPrice[i + stepNum] - preClose) / preClose;
            }
            // The (int) cast applies before the multiplication. For example, a max volume of 1003
            // gives a step of 250.75, truncated to 250, so the scales are 1000, 750, 500 and 250.
            double ScaleStepVolume = nMaxVol / 4.0;

            for (int i = 0; i < m_nVolumeLineNum; i++) {
                ScalesOfVolume[i] = (int) ScaleStepVolume * (4 - i);
            }
        } catch (
                Exception e
                )

        {
        }

    }

    /**
     * Lays out the areas from the current view size. For a height of 605 and textHei 33: the price
     * area spans 6 to 383, the time band 383 to 416, and the volume area 416 to 605, half the
     * price height.
     */
    private void initAreaRect() {
        int canvasHei = getHeight();
        int canvasWid = getWidth();
        // A width change, such as after rotation, marks the point coordinates as needing
        // recalculation.
        if (canvasWid != lastWid) {
            isCalcPointXY = true;
        }
        lastWid = canvasWid;
        // 生成各区域的Rect数据
        top = 5;
        left = 2;
        m_rectPriceScales.set(left + 1, top + 1, left + 1, top + 1 + ((canvasHei - textHei - 5) / 3) * 2);

        m_rectPrice.set(left + 1, m_rectPriceScales.top, canvasWid - left - 2, top + m_rectPriceScales.height());

        m_rectTime.set(left + 1, m_rectPrice.bottom, canvasWid - left, textHei + m_rectPrice.bottom);
        m_rectVolumeScales.set(left + 1, m_rectTime.bottom, scalesWid,
                m_rectTime.bottom + m_rectPriceScales.height() / 2);

        m_rectVolume.set(left + 1, m_rectVolumeScales.top, canvasWid - left - 2,
                m_rectVolumeScales.top + m_rectVolumeScales.height());
    }

    /**
     * Draws the grid: the price box with a solid middle line and quarter verticals, dotted lines
     * at 1/4 and 3/4 height and at the eighths; then the volume box with dotted thirds and quarter
     * verticals, and the time labels.
     */
    private void drawFrame(Canvas canvas) {
        // Anti-aliasing is off so the one-pixel grid lines stay sharp.
        drawLinePaint.setAntiAlias(false);
        drawLinePaint.setStyle(Paint.Style.STROKE);
        drawLinePaint.setColor(0xFF959595);
        canvas.drawRect(m_rectPrice, drawLinePaint);
        // 价格框
        canvas.drawLine(m_rectPrice.left, m_rectPrice.top + m_rectPrice.height() / 2, m_rectPrice.right, m_rectPrice.top
                + m_rectPrice.height() / 2, drawLinePaint);
        canvas.drawLine(m_rectPrice.left + m_rectPrice.width() / 4, m_rectPrice.top, m_rectPrice.left + m_rectPrice.width()
                / 4, m_rectPrice.bottom, drawLinePaint);
        canvas.drawLine(m_rectPrice.left + m_rectPrice.width() / 2, m_rectPrice.top, m_rectPrice.left + m_rectPrice.width()
                / 2, m_rectPrice.bottom, drawLinePaint);
        canvas.drawLine(m_rectPrice.left + m_rectPrice.width() / 4 * 3, m_rectPrice.top, m_rectPrice.left + m_rectPrice.width()
                / 4 * 3, m_rectPrice.bottom, drawLinePaint);

        drawPointRowLine(canvas, drawLinePaint, m_rectPrice.left, m_rectPrice.top + m_rectPrice.height() / 4,
                m_rectPrice.width());
        drawPointRowLine(canvas, drawLinePaint, m_rectPrice.left, m_rectPrice.top + m_rectPrice.height() / 4 * 3,
                m_rectPrice.width());

        drawPointColLine(canvas, drawLinePaint, m_rectPrice.left + m_rectPrice.width() / 8, m_rectPrice.top,
                m_rectPrice.height());
        drawPointColLine(canvas, drawLinePaint, m_rectPrice.left + m_rectPrice.width() / 8 * 3, m_rectPrice.top,
                m_rectPrice.height());
        drawPointColLine(canvas, drawLinePaint, m_rectPrice.left + m_rectPrice.width() / 8 * 5, m_rectPrice.top,
                m_rectPrice.height());
        drawPointColLine(canvas, drawLinePaint, m_rectPrice.left + m_rectPrice.width() / 8 * 7, m_rectPrice.top,
                m_rectPrice.height());
        // 量框
        canvas.drawRect(m_rectVolume, drawLinePaint);
        drawPointRowLine(canvas, drawLinePaint, m_rectVolume.left, m_rectVolume.top + m_rectVolume.height() / 3,
                m_rectVolume.width());
        drawPointRowLine(canvas, drawLinePaint, m_rectVolume.left, m_rectVolume.top + m_rectVolume.height() / 3 * 2,
                m_rectVolume.width());


        canvas.drawLine(m_rectVolume.left + m_rectVolume.width() / 4, m_rectVolume.top, m_rectVolume.left + m_rectVolume.width()
                / 4, m_rectVolume.bottom, drawLinePaint);
        canvas.drawLine(m_rectVolume.left + m_rectVolume.width() / 2, m_rectVolume.top, m_rectVolume.left + m_rectVolume.width()
                / 2, m_rectVolume.bottom, drawLinePaint);
        canvas.drawLine(m_rectVolume.left + m_rectVolume.width() / 4 * 3, m_rectVolume.top, m_rectVolume.left + m_rectVolume.width()
                / 4 * 3, m_rectVolume.bottom, drawLinePaint);

        // 画时间
        g.setAntiAlias(true);

        g.setColor(Color.BLACK);
        g.setTextAlign(Align.LEFT);
        canvas.drawText("9:30", m_rectTime.left + 1, m_rectTime.top - g.getFontMetricsInt().ascent + 1, g);

        g.setTextAlign(Align.CENTER);
        canvas.drawText("11:30/13:00", m_rectTime.left + m_rectTime.width() / 2, m_rectTime.top - g.getFontMetricsInt().ascent + 1, g);

        g.setTextAlign(Align.RIGHT);
        canvas.drawText("16:00", m_rectTime.right - 1, m_rectTime.top - g.getFontMetricsInt().ascent + 1, g);
    }

    /**
     * Writes each price scale value at the left and its percent change at the right, then only the
     * top volume scale value. Label i sits at i * height / (n - 1) below the top of the price
     * area.
     */
    @SuppressLint("ResourceAsColor")
    private void drawScalesOfPrice(Canvas canvas) {
        if (m_MinData == null) {
            return;
        }

        int titleX = m_rectPriceScales.left;
        int pricePrecentX = m_rectPrice.right - 1;
        int font_hei = (int) g.getTextSize();
        // 价格坐标刻度数字
        int priceOriginY_value = m_rectPriceScales.top - font_hei / 2 - 1;

        // 价格坐标刻度数字平均距离
        double nPrice_yStep = m_rectPriceScales.height() / (double) (m_nPriceLineNum - 1);
        int offsetScale = 0;
        g.setColor(0xFF666666);
        for (int i = 0; i < m_nPriceLineNum; i++) {
            offsetScale = 0;
            // The top label is pushed down and the bottom label pulled up so both stay inside the
            // price area. With text size 13, the top baseline works out to top + 12 + 6.
            if (i == 0) {// 最上面
                offsetScale = (int) (g.getTextSize() / 4) + 3;
            } else if (i == m_nPriceLineNum - 1) {// 最下面
                offsetScale = (int) (g.getTextSize() * 0.7 * -1);
            }
            g.setTextAlign(Align.LEFT); // 左边
            canvas.drawText(df.format(ScalesOfPrice[i]), titleX, priceOriginY_value + g.getTextSize() + (int) (i * nPrice_yStep) + offsetScale, g);
            g.setTextAlign(Align.RIGHT);
            canvas.drawText(dfPrecent.format(ScalesOfPricePrecent[i]), pricePrecentX, priceOriginY_value + g.getTextSize() + (int) (i * nPrice_yStep) + offsetScale, g);
        }

        int voluemOriginX = m_rectVolumeScales.left;
        int voluemOriginY = m_rectVolumeScales.top + font_hei;
        g.setTextAlign(Align.LEFT); // 左边

        canvas.drawText(HqUtils.DealAmount(ScalesOfVolume[0], false), voluemOriginX, voluemOriginY, g);
    }


    /**
     * Draws the crosshair at m_nPosPlumb and m_fPostionY, then labels it with the time and price
     * text that setPriceTile placed in detailTvs.
     */
    private void drawCrossCurve(Canvas canvas) {
        if (m_MinData == null) {
            return;
        }
        if (m_MinData.minPointsLen != 0) {
            int nMaxQuote = MAX_NUM;
            // The multiplication comes before the integer division to keep precision. Note it
            // divides by MAX_NUM, while creatPointXY divides by MAX_NUM - 1.
            int plumb_x = m_rectPrice.left + 1 + (m_rectPrice.width() - 2) * m_nPosPlumb / nMaxQuote;

            drawLinePaint.setStyle(Paint.Style.STROKE);
            drawLinePaint.setStrokeWidth(2);
            drawLinePaint.setColor(0xFF999999);
            drawLinePaint.setAntiAlias(false);
            canvas.drawLine(plumb_x, m_rectPrice.top, plumb_x, m_rectPrice.bottom, drawLinePaint);
            canvas.drawLine(m_rectPrice.left, m_fPostionY, m_rectPrice.right, m_fPostionY, drawLinePaint);
            drawLinePaint.setStrokeWidth(1);
            // 画时间和价格标签
            drawTimeTextWithRect(canvas, plumb_x, m_rectPrice.bottom, detailTvs[0].getText()
                    .toString(), drawLinePaint);
            drawPriceTextWithRect(canvas, m_rectPrice.left, m_fPostionY, detailTvs[1].getText().toString(),
                    drawLinePaint);

        }
    }

    /**
     * Draws a white box with a black border, 30 px tall and centered on drawY, clamped to the
     * view's top and bottom. The box goes to the right edge when the touch is in the left half,
     * and to the left edge otherwise; drawX is not used.
     */
    private void drawPriceTextWithRect(Canvas canvas, float drawX, float drawY, String drawText, Paint paint) {
        float textWid = LineUtil.getTextWidth(paint, drawText) + 10;

        Paint pp = new Paint();
        pp.setColor(0xFFFFFFFF);
        pp.setStyle(Style.FILL);
        pp.setStrokeWidth(2);
        float drawY_h = drawY - 15;
        float drawY_d = drawY + 15;
        if (drawY_h < 0) {
            drawY_d = 30;
            drawY_h = 0;
        } else if (drawY_d > getHeight()) {
            drawY_d = getHeight();
            drawY_h = getHeight() - 30;
        }

        if (TouchX < getWidth() / 2) {
            canvas.drawRect(getWidth() - textWid, drawY_h, getWidth(), drawY_d, pp);
            pp.setColor(Color.BLACK);
            pp.setStyle(Style.STROKE);
            canvas.drawRect(getWidth() - textWid, drawY_h, getWidth(), drawY_d, pp);

            paint.setTextAlign(Align.RIGHT);

            canvas.drawText(drawText, getWidth() - 5, drawY_d - 3, paint);
        } else {
            canvas.drawRect(0, drawY_h, textWid, drawY_d, pp);
            pp.setColor(Color.BLACK);
            pp.setStyle(Style.STROKE);
            canvas.drawRect(0, drawY_h, textWid, drawY_d, pp);

            paint.setTextAlign(Align.LEFT);

            canvas.drawText(drawText, 5, drawY_d - 3, paint);
        }
    }

    /**
     * Draws a boxed time label centered on drawX, clamped 2 px from each side, spanning 2 to 30 px
     * below drawY. It leaves the passed paint black, filled and at text size 32, so the price
     * label drawn next with the same paint uses those settings too.
     */
    private void drawTimeTextWithRect(Canvas canvas, float drawX, float drawY, String drawText, Paint paint) {
        paint.setTextAlign(Align.LEFT);
        // The width is measured before the text size is set to 32, so it reflects the paint's size
        // at that moment.
        float textWid = LineUtil.getTextWidth(paint, drawText) + 20;

        Paint pp = new Paint();
        pp.setColor(0xFFFFFFFF);
        pp.setStyle(Style.FILL);
        pp.setStrokeWidth(2);
        float drawX_l = drawX - textWid / 2;

        float drawX_r = drawX + textWid / 2;
        if (drawX_l < 0) {
            drawX_l = 2;
            drawX_r = textWid + 2;
        }
        if (drawX_r > getWidth()) {
            drawX_r = getWidth() - 2;
            drawX_l = drawX_r - textWid;
        }


        float drawY_d = drawY + 30;
        float drawY_h = drawY + 2;
        canvas.drawRect(drawX_l, drawY_h, drawX_r, drawY_d, pp);

        pp.setColor(Color.BLACK);
        pp.setStyle(Style.STROKE);
        canvas.drawRect(drawX_l, drawY_h, drawX_r, drawY_d, pp);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(32);
        canvas.drawText(drawText, drawX_l + 10, drawY + 27.5f, paint);

    }

    // 分钟数转为 时:分
    private String getCurTimeStr(int minutes) {
        int hour = minutes / 60;
        int minute = minutes % 60;
        if (minute >= 60) {
            hour++;
            minute -= 60;
        }
        return hour + (minute < 10 ? ":0" : ":") + minute;
    }

    // HHmm 转为 时:分
    private String getScaleMinStr(int time) {
        int hour = time / 100;
        int minute = time % 100;
        return hour + (minute < 10 ? ":0" : ":") + minute;
    }

    /**
     * Converts a touch x into a slot index: (x - left) / (width / MAX_NUM). For example, a width
     * of 330 and x = left + 100.5 give index 100. An x well left of the area can give a negative
     * index, and setPriceTile then skips it.
     */
    private boolean onPenDown(float tmpEventX, float tmpEventY) {
        if (null == m_MinData) {
            return false;
        }
        int minQuest = m_MinData.minPointsLen;
        float nDiv = MAX_NUM;
        m_nPosPlumb = (int) ((tmpEventX - m_rectPrice.left) / ((float) (m_rectPrice.width()) / nDiv));
        // Touches past the last available minute select the last point; with no points the index
        // becomes -1.
        if (m_nPosPlumb >= (minQuest - 1)) {
            m_nPosPlumb = minQuest - 1;
        }

        isShowPlumb = true;

        if (listener != null) {
            listener.OnAction(1, true);
        }
        setPriceTile();
        return true;
    }

    /**
     * Fills the five detail views for the crosshair index: minute label, price, average, percent
     * change from the previous close (empty when that close is not positive) and rounded volume
     * with a "手" suffix. Price and percent share one color. Any exception stops filling partway,
     * with no error shown.
     */
    private void setPriceTile() {
        try {
            // 设置detailTvs的字符串
            if (null != detailTvs && m_nPosPlumb >= 0) {
                detailTvs[0].setText(m_MinData.minPoints[m_nPosPlumb].m_nMinuteNum);
                detailTvs[1].setText(df.format(m_MinData.minPoints[m_nPosPlumb].m_fCurPrice));
                Log.i("llc","m_nPosPlumb  " + m_nPosPlumb);
                Log.i("llc","detailTvs[1] " + detailTvs[1].getText().toString());
                detailTvs[2].setText(df.format(m_MinData.minPoints[m_nPosPlumb].m_fAvgPrice));
                left_price = df.format(m_MinData.minPoints[m_nPosPlumb].m_fCurPrice);
                bottom_time = m_MinData.minPoints[m_nPosPlumb].m_nMinuteNum;

                detailTvs[3].setText(
                        m_MinData.m_fPreClosePrice > 0 ? dfPrecent
                                .format((m_MinData.minPoints[m_nPosPlumb].m_fCurPrice - m_MinData
                                        .m_fPreClosePrice) / m_MinData.m_fPreClosePrice) : "");
                int priceColor = getPriceColor(m_MinData.minPoints[m_nPosPlumb].m_fCurPrice);
                detailTvs[1].setTextColor(priceColor);
                detailTvs[3].setTextColor(priceColor);
                detailTvs[2].setTextColor(getPriceColor(m_MinData.minPoints[m_nPosPlumb].m_fAvgPrice));

                detailTvs[4].setText(Math.round(m_MinData.minPoints[m_nPosPlumb].m_nVol) + "手");
            }
        } catch (Exception e) {

        }
    }

    private int mRed;
    private int mGray = 0xff999999;
    private int mGreen;

    /**
     * Colors a price against the previous close: gray when equal, mRed when above, mGreen when
     * below. If the comparison throws, the result stays gray.
     */
    private int getPriceColor(float pointPrice) {
        int drawColor = mGray;// 灰色
        try {
            if (pointPrice == m_MinData.m_fPreClosePrice) {
                drawColor = mGray;
            } else if (pointPrice > m_MinData.m_fPreClosePrice) {
                drawColor = mRed;// 红色
            } else {
                drawColor = mGreen;// 绿色
            }
        } catch (Exception e) {

        }
        return drawColor;
    }

    /**
     * Redraws the whole view in a fixed order: layout, background, grid, point mapping, lines,
     * scales, then the crosshair. drawCrossCurve relies on the m_fPostionY that drawMinChart sets
     * just before it. An exception skips the remaining steps for this frame.
     */
    @Override
    public void paint(Canvas canvas) {

        initAreaRect();
        try {
            g.setColor(Color.WHITE);
            g.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, getWidth(), getHeight(), g);
            drawFrame(canvas);

            creatPointXY();
            drawMinChart(canvas);
            // 画价格刻度和百分比
            drawScalesOfPrice(canvas);
            // 画十字交叉线及显示文字
            if (isShowPlumb) {
                drawCrossCurve(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales are recalculated at once, while the pixel points are mapped in the paint that repaint
     * leads to.
     */
    public void setData(MinData poData, DecimalFormat df) {
        this.df = df;
        m_MinData = poData;
        CalcScales();
        repaint();
    }

    /**
     * With no data, the drawing methods return early, but nothing is repainted here.
     */
    public void clearData() {
        m_MinData = null;
    }

    /**
     * In portrait mode every event is consumed, and a release only notifies the listener. In
     * landscape mode a release hides the crosshair, and any other action, such as a down or a
     * move, moves it through onPenDown. Each of those calls notifies the listener again. Only when
     * there is no data does the event pass to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float tmpEventX = event.getX();
        float tmpEventY = event.getY();
        TouchX = tmpEventX;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isLandFlag) {
                if (listener != null) listener.OnAction(0, null);
            }

        }
        if (!isLandFlag)
            return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isShowPlumb = false;
            if (listener != null) {
                listener.OnAction(1, false);
            }
            repaint();
            return true;
        }
        if (onPenDown(tmpEventX, tmpEventY)) {
            repaint();
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Turns crosshair touch handling on or off.
     */
    public void setViewLand(boolean isFlag) {
        isLandFlag = isFlag;
        initFlag = false;
    }

    @Override
    public void setListener(AppOper listener) {
        this.listener = listener;
    }


}
