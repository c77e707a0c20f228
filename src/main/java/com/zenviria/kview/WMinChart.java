/*
 * Draws an intraday chart as a price line, an average-price line and volume bars, with a grid,
 * scale labels and an optional touch crosshair. setData stores a MinData and calls CalcScales,
 * which builds a price scale symmetric around the previous close and a volume scale. paint then
 * runs in a fixed order: initAreaRect lays out the rectangles, creatPointXY turns each point into
 * cached pixel coordinates, and drawMinChart draws from those caches while recording the
 * crosshair's y. In landscape mode, touches pick a point index that setPriceTile copies into the
 * supplied detail TextViews, and drawCrossCurve reads its labels back from them.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenviria.utils.HqUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WMinChart extends BaseControl 
{
    /**
     * Two-decimal price format by default; setData replaces it, so scale labels and detail prices
     * follow the caller's format.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    DecimalFormat dfPrecent = new DecimalFormat("#0.00%");
    
    /**
     * Colour of the current-price line.
     */
    final int LINE_COLOR_Price = 0xFF018DFE;
    final int LINE_COLOR_Avg   = 0xFFFEC501;
    /**
     * Volume bar colours; the constructor overwrites both, and Vol is used when price did not fall
     * versus the previous point, Vol2 when it fell.
     */
    int LINE_COLOR_Vol  = 0xFFC94CC9;
    int LINE_COLOR_Vol2 = 0xFF00CDD9;
    
    Paint  drawLinePaint  = new Paint();
    boolean initFlag = false;
    
    /**
     * Pixel width of "10000.00" at text size 28, measured in the constructor; initAreaRect uses it
     * as the right edge of the volume scale area.
     */
    int scalesWid = 0;
    int scalesRight = 0;

    private Rect m_rectPriceScales = new Rect();    //指标线坐标递减区域矩形
    private Rect m_rectPrice = new Rect();          //走势线曲线区域矩形 蓝色，黄色线
    private Rect m_rectVolumeScales = new Rect();   //成交量坐标递减区域矩形
    private Rect m_rectVolume = new Rect();         //成交量蜡烛图区域矩形 红色，绿色线
    private Rect m_rectTime = new Rect();           //下方时间坐标(上)轴区域矩形

    /**
     * Must not exceed the length of ScalesOfPrice and ScalesOfPricePrecent (3); index 0 is the top
     * line, the middle index is the previous close, the last is the bottom.
     */
    private int m_nPriceLineNum = 3;                //价格指标线的个数
    /**
     * Must not exceed the length of ScalesOfVolume (4).
     */
    private int m_nVolumeLineNum = 4;               //成交量成交量线的个数

    // 左边的刻度
    private float[] ScalesOfPrice = new float[3];          //指标左边的刻按照互比相等
    private float[] ScalesOfPricePrecent = new float[3];   //ScalesOfPrice的涨跌幅百分比
    private int[]   ScalesOfVolume = new int[4];           //成交量左边的刻度
    
    private String titleOfPrice[] = new String[3];	    //指标线坐标递减区域的Text，分别对应ScalesOfPrice

    /**
     * Number of x slots across the chart width; when more points arrive, only the last MAX_NUM are
     * scaled and drawn.
     */
    public int MAX_NUM = 1205; // 每天曲线总点数
    
    /**
     * Crosshair visibility; m_nPosPlumb is the data index under it, and m_fPostionY is its
     * horizontal line's y, written by drawMinChart during the same paint.
     */
    boolean isShowPlumb = false;
    private int m_nPosPlumb = MAX_NUM - 1;
    private float m_fPostionY = 0;

    private MinData m_MinData;
    /**
     * Stroke width for the price, average and volume lines, set from screen density in the
     * constructor.
     */
    private float lineWid = 2;                  //线的宽度
    /**
     * When false, touches only report releases to the listener and no crosshair is shown.
     */
    private boolean isLandFlag = false;
    private int left =0;                        //左边距
    private boolean isCalcPointXY = false;
    private int offsetScaleY = 0;
    private int mRed;
    private int mGray;
    private int mGreen;
    /**
     * Height of the time-label strip between the price and volume areas.
     */
    private int textHei;
    private int top;
    int lastWid = 0;
    /**
     * The three coordinate caches and volColors are indexed by data index, hold {x, y}, and are
     * allocated once from minPoints.length on the first creatPointXY call.
     */
    private int[][] apxy;		//cache 黄色线的各个点
    private int[][] pxy;		//cache 蓝色线的各个点
    private int[][] vxy;		//cache 各个成交量柱状线
    private int[] volColors;    //cache 各个成交量柱状线的color
    /**
     * Expected to hold at least five views: time, price, average, change percent and volume
     * (indices 0 to 4).
     */
    private TextView[] detailTvs=null;
    /**
     * Last touch x; decides which side the crosshair price label is drawn on.
     */
    float TouchX;
    float tempX = 0;
    float tempY = 0;
    boolean moveFlag = false;
    int tempIndex = -1;

    /**
     * Copied from the crosshair point by setPriceTile.
     */
    String bottom_time;
    String left_price;
    /**
     * Receives OnAction(0, null) on a portrait release and OnAction(1, true/false) when the
     * crosshair is shown or hidden.
     */
    AppOper listener;

    /**
     * Labels drawn under the time axis; drawFrame reads entries 0 to 4.
     */
    public ArrayList<String> rqStr;
    
    //===================
    public WMinChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm  = context.getResources().getDisplayMetrics();  
        float density = dm.density; 

        // Volume colours use the same red and green as rising and falling prices.
        LINE_COLOR_Vol = 0xffE84242;
        LINE_COLOR_Vol2 = 0xff27AA46;
        mRed=0xffE84242;
        mGray=0xff999999;
        mGreen=0xff1DC128;
        // Density-scaled stroke, e.g. density 2.0 gives a 2.4-pixel line.
        lineWid = 1.2f*density;        
        // Set before the measurements below so widths are taken at size 28.
        g.setTextSize(28);

        offsetScaleY=7;
        initFlag = false;
        scalesWid = (int)g.measureText("10000.00");
        scalesRight = (int)g.measureText("-10.00%");
        // Time strip height is the text size plus padding, e.g. density 3.0 gives 28 + 30 = 58
        // pixels.
        textHei = (int) (28 + 10*density);
        top = 0;
        isShowPlumb = false;
    }
    
    // 计算分时图各点的屏幕坐标
    private void creatPointXY() 
    {

        // Locked on this so the shared caches are not filled by two threads at once.
        synchronized(this)
        {
        if (m_MinData == null){
            isCalcPointXY = false;  
        	return;
        }

        int ptLen = m_MinData.minPointsLen;							//实际的点数
        // Reads the scale built by CalcScales, so CalcScales must run before this, as setData
        // does.
        float maxPrice = ScalesOfPrice[0];				        //价格的顶的价格
        float minPrice = ScalesOfPrice[m_nPriceLineNum-1];		//价格的底的价格
        float hPrice = maxPrice - minPrice;
        int lenTime = MAX_NUM;
        int ptLenStart = 0;
        // E.g. 1300 points with MAX_NUM 1205 start at index 95, so the latest 1205 points fill the
        // width.
        if (ptLen > lenTime)			//点数超过最大的，只取最大点数
        	ptLenStart = ptLen - lenTime;
        // Despite the name, w is the usable height, with one pixel inset at top and bottom.
        int w = m_rectPrice.height() - 2;		//价格指标曲线的高
    	int w2 = m_rectPrice.width() - 2;		//价格指标曲线的宽
    	int pX = m_rectPrice.left + 1;			//蓝色，黄色线， 左边点的x坐标
    	int pY = m_rectPrice.top + 1;			//蓝色，黄色线， 顶边点的y坐标

        // Sized from the capacity of minPoints, not the filled count, so later data within that
        // capacity reuses the arrays.
        if (apxy == null)
        {
        	int len = m_MinData.minPoints.length;
        	apxy = new int[len][2];
        	pxy = new int[len][2];
        	vxy = new int[len][2];
        	volColors = new int[len];
        }
        
        // Pixels per price unit; CalcScales keeps the range at least 0.02, e.g. height 300 over a
        // range of 0.20 gives 1500 pixels per unit, and a price 0.05 below the top lands 75 pixels
        // down.
        double dPrice = w/hPrice;					//每个坐标的像素
        // Pixels per volume unit, measured from the bottom because the volume scale starts at
        // zero.
        double dV = m_rectVolume.height()/(double)ScalesOfVolume[0];		//成交量没有底
                    
        // A single point sits at the left edge, and its volume bar is set to span the whole volume
        // area.
        if (ptLen == 1)		//只会有一个点
        {
    		int x = pX;
        	if (m_MinData.minPoints[ptLenStart].m_fAvgPrice != 0) 
        	{
                apxy[0][0] = x;
                int ayb = pY + (int)((maxPrice - m_MinData.minPoints[ptLenStart].m_fAvgPrice)*dPrice);
                apxy[0][1] = ayb;
        	}
            pxy[0][0] = x;
            int ab = pY + (int)((maxPrice - m_MinData.minPoints[ptLenStart].m_fCurPrice)*dPrice);
            pxy[0][1] = ab;
            
            int absV = m_rectVolume.top - 1 ;
            vxy[0][0] = x;
            vxy[0][1] = absV;

            // With no earlier point, the bar colour compares the price with the middle scale line,
            // the previous close.
            volColors[0] = (m_MinData.minPoints[ptLenStart].m_fCurPrice>=ScalesOfPrice[m_nPriceLineNum/2])?LINE_COLOR_Vol:LINE_COLOR_Vol2;
        }
        else
        {
	        // Spacing divides by MAX_NUM - 1 so index MAX_NUM - 1 lands on the right edge, e.g.
	        // width 1204 gives exactly 1 pixel per point.
	        double dx = w2/((double)(MAX_NUM-1));
        	for (int i=ptLenStart; i<ptLen; i++)
	        {
        		int x = (int) ((i-ptLenStart)*dx) + pX;
	        	// A zero average leaves that cache slot untouched; drawMinChart also skips average
	        	// segments touching a zero.
	        	if (m_MinData.minPoints[i].m_fAvgPrice != 0)
	        	{
                    apxy[i][0] = x;
	                int ayb = pY + (int)((maxPrice - m_MinData.minPoints[i].m_fAvgPrice)*dPrice);
                    apxy[i][1] = ayb;
	        	}	
        		// The first point of the day is placed at today's open when one is given, matching
        		// the range CalcScales computed.
        		float testOpenPrice = (i == 0 && (m_MinData.m_ftodayOpenPrice > 0)) ? m_MinData.m_ftodayOpenPrice : m_MinData.minPoints[i].m_fCurPrice;	        	
	            int ab = (int) ((maxPrice - testOpenPrice)*dPrice) + pY;
        		pxy[i][0] = x;
	            pxy[i][1] = ab;
	            
	            // The first shown bar compares with the previous close; later bars compare with
	            // the previous minute, and an unchanged price counts as rising.
	            if (i == ptLenStart) {
	            	volColors[i] = (m_MinData.minPoints[ptLenStart].m_fCurPrice>=ScalesOfPrice[m_nPriceLineNum/2])?LINE_COLOR_Vol:LINE_COLOR_Vol2;               
	            } else if (m_MinData.minPoints[i].m_fCurPrice >= m_MinData.minPoints[i-1].m_fCurPrice) {
	            	volColors[i] = LINE_COLOR_Vol;
	            } else {
	            	volColors[i] = LINE_COLOR_Vol2;
	            }
	            
                // Bar top is measured up from one pixel above the volume area's bottom.
                int absV = m_rectVolume.bottom - 1 - (int)(m_MinData.minPoints[i].m_nVol*dV);                
            	vxy[i][0] = x;
	            vxy[i][1] = absV;
	        }
    	}
        isCalcPointXY = false;
        }
    }
    

    
    //================
    private void drawCrossCurve(Canvas c) { 
        // Nothing to point at without data, which also covers the -1 index onPenDown sets for
        // empty data.
        if (m_MinData == null || m_MinData.minPointsLen == 0){
            return;
        }
        int lenTime = MAX_NUM;
        int w2 = m_rectPrice.width() - 2;
        int pX = m_rectPrice.left + 1;
        // Multiplying before the integer division keeps precision, e.g. index 600 with w2 1204
        // gives 722400 / 1205 = 599 pixels.
        int x = pX + m_nPosPlumb*w2/lenTime;
        
        drawLinePaint.setStyle(Paint.Style.STROKE);
        drawLinePaint.setStrokeWidth(2);
        drawLinePaint.setColor(0xff999999);
        drawLinePaint.setAntiAlias(false);

    	c.drawLine(x, m_rectPrice.top, x, m_rectPrice.bottom, drawLinePaint);
    	// m_fPostionY was stored by drawMinChart earlier in this paint, so this must run after it.
    	c.drawLine(m_rectPrice.left, m_fPostionY, m_rectPrice.right, m_fPostionY, drawLinePaint);

    	drawLinePaint.setStrokeWidth(1);
    	// Labels are read back from the detail TextViews filled by setPriceTile, so setDetailTvs
    	// must have been called before the crosshair appears.
    	drawTimeTextWithRect(c, x, m_rectPrice.bottom, detailTvs[0].getText().toString(), drawLinePaint);
    	drawPriceTextWithRect(c, m_rectPrice.left, m_fPostionY, detailTvs[1].getText().toString(), drawLinePaint);
    }
        
    // ===============
    private void drawFrame(Canvas canvas) {
        drawLinePaint.setAntiAlias(false);
        drawLinePaint.setStyle(Paint.Style.STROKE);
        drawLinePaint.setColor(0xff959595);
        // The middle horizontal line matches the middle price scale, the previous close, because
        // the scale is symmetric.
        canvas.drawRect(m_rectPrice, drawLinePaint);//走势图边框
        canvas.drawLine(m_rectPrice.left, m_rectPrice.top + (m_rectPrice.height())/2,
        		m_rectPrice.right, m_rectPrice.top + (m_rectPrice.height())/2, drawLinePaint);//走势图中间直线
             
        canvas.drawLine(m_rectPrice.left + (m_rectPrice.width())/5, m_rectPrice.top,
        		m_rectPrice.left + (m_rectPrice.width())/5, m_rectPrice.bottom, drawLinePaint);//左中左竖区分线
             
        canvas.drawLine(m_rectPrice.left + (m_rectPrice.width())/5*2, m_rectPrice.top,
        		m_rectPrice.left + (m_rectPrice.width())/5*2, m_rectPrice.bottom, drawLinePaint);//左中右竖区分线
        
        canvas.drawLine(m_rectPrice.left + (m_rectPrice.width())/5*3, m_rectPrice.top,
        		m_rectPrice.left + (m_rectPrice.width())/5*3, m_rectPrice.bottom, drawLinePaint);//右中左竖区分线
             
        canvas.drawLine(m_rectPrice.left + (m_rectPrice.width())/5*4, m_rectPrice.top,
        		m_rectPrice.left + (m_rectPrice.width())/5*4, m_rectPrice.bottom, drawLinePaint);//右中右竖区分线
        
        // Dotted rows at one and three quarters of the height mark half-steps of the price scale.
        drawPointRowLine(canvas, drawLinePaint, m_rectPrice.left, m_rectPrice.top + (m_rectPrice.height())/4, m_rectPrice.width());//左上点划线
        
        drawPointRowLine(canvas, drawLinePaint, m_rectPrice.left, m_rectPrice.top + (m_rectPrice.height())/4*3, m_rectPrice.width());//左下点划线


        // Dotted columns sit at odd tenths of the width, the same x positions as the five time
        // labels below.
        drawPointColLine(canvas, drawLinePaint, m_rectPrice.left + (m_rectPrice.width())/10, m_rectPrice.top, m_rectPrice.height());          
        
        drawPointColLine(canvas, drawLinePaint, m_rectPrice.left + (m_rectPrice.width())/10*3, m_rectPrice.top, m_rectPrice.height());

        drawPointColLine(canvas, drawLinePaint, m_rectPrice.left + (m_rectPrice.width())/10*5, m_rectPrice.top, m_rectPrice.height());

        drawPointColLine(canvas, drawLinePaint, m_rectPrice.left + (m_rectPrice.width())/10*7, m_rectPrice.top, m_rectPrice.height());

        drawPointColLine(canvas, drawLinePaint, m_rectPrice.left + (m_rectPrice.width())/10*9, m_rectPrice.top, m_rectPrice.height());
        
        // Volume area gets dotted rows at thirds and solid columns at fifths, lining up with the
        // price grid.
        canvas.drawRect(m_rectVolume, drawLinePaint);//成交量边框
        drawPointRowLine(canvas, drawLinePaint, m_rectVolume.left, m_rectVolume.top + (m_rectVolume.height())/3, m_rectVolume.width());//左上点划线
        drawPointRowLine(canvas, drawLinePaint, m_rectVolume.left, m_rectVolume.top + (m_rectVolume.height())/3*2, m_rectVolume.width());//左下点划线
     
        canvas.drawLine(m_rectVolume.left + (m_rectVolume.width())/5, m_rectVolume.top, 
        		m_rectVolume.left + (m_rectVolume.width())/5, m_rectVolume.bottom, drawLinePaint);//云中左区分线
        
        canvas.drawLine(m_rectVolume.left + (m_rectVolume.width())/5*2, m_rectVolume.top, 
        		m_rectVolume.left + (m_rectVolume.width())/5*2, m_rectVolume.bottom, drawLinePaint);//云中右区分线
        
        canvas.drawLine(m_rectVolume.left + (m_rectVolume.width())/5*3, m_rectVolume.top, 
        		m_rectVolume.left + (m_rectVolume.width())/5*3, m_rectVolume.bottom, drawLinePaint);//云中3区分线
        
        canvas.drawLine(m_rectVolume.left + (m_rectVolume.width())/5*4, m_rectVolume.top, 
        		m_rectVolume.left + (m_rectVolume.width())/5*4, m_rectVolume.bottom, drawLinePaint);//云中4区分线
        
        g.setAntiAlias(true);//抗锯齿
        g.setColor(Color.BLACK);//黑色
		g.setTextAlign(Align.CENTER);
		
		// The baseline is the strip top minus the font ascent (a negative value), so text hangs
		// just below the price area; if rqStr is null or has fewer than five entries, the
		// exception stops paint's remaining drawing.
		canvas.drawText("" +rqStr.get(0).toString() ,
				m_rectPrice.left + (m_rectPrice.width())/10,
				m_rectTime.top-g.getFontMetricsInt().ascent+1, g);
		
		canvas.drawText("" +rqStr.get(1).toString() ,
				m_rectPrice.left + (m_rectPrice.width())/10*3,
				m_rectTime.top-g.getFontMetricsInt().ascent+1, g);
		
		canvas.drawText(""+rqStr.get(2).toString() ,
				m_rectPrice.left + (m_rectPrice.width())/10*5,
				m_rectTime.top-g.getFontMetricsInt().ascent+1, g);
		
		canvas.drawText(""+rqStr.get(3).toString() ,
				m_rectPrice.left + (m_rectPrice.width())/10*7,
				m_rectTime.top-g.getFontMetricsInt().ascent+1, g);
		
		canvas.drawText(""+rqStr.get(4).toString() ,
				m_rectPrice.left + (m_rectPrice.width())/10*9,
				m_rectTime.top-g.getFontMetricsInt().ascent+1, g);
    }
    


    /**
     * Here ptLen is the first shown index, not a count.
     */
    private void drawMinChart(Canvas c){
        if (m_MinData == null) return;
        int len = m_MinData.minPointsLen;							//实际的点数
        int lenTime = MAX_NUM;
        int ptLen = 0;
        if (len > lenTime)			//点数超过最大的，只取最大点数
        	ptLen = len - lenTime;

		drawLinePaint.setStrokeWidth(lineWid);
        int absV, av=0, a=0;
        // Common base y for every volume bar.
        av = m_rectVolume.bottom;
        // A single point has no segment, so 2-pixel stubs make the price and average visible.
        if (len==1)
        {
        	if (m_MinData.minPoints[ptLen].m_fAvgPrice != 0)
        	{
			    drawLinePaint.setColor(LINE_COLOR_Avg);
        		c.drawLine(apxy[0][0], apxy[0][1], apxy[0][0] + 2, apxy[0][1], drawLinePaint);
        	}
    		drawLinePaint.setColor(LINE_COLOR_Price);
    		try{
				c.drawLine(pxy[0][0], pxy[0][1], pxy[0][0]+2, pxy[0][1], drawLinePaint);
    		}catch(Exception e){}
            absV = av;
            drawLinePaint.setColor(volColors[0]);
            try{
            	c.drawLine(vxy[0][0], vxy[0][1], vxy[0][0], absV, drawLinePaint);
            }catch(Exception e){
            	e.printStackTrace();
            }


            // With one point, the crosshair can only sit at index 0.
            if (isShowPlumb && m_nPosPlumb == 0) {
                m_fPostionY = pxy[0][1]; 	                
            }
        }
        else
        {
        	// Each pass draws the segment from point i-1 to point i, so the loop starts one past
        	// the first shown point.
        	a = ptLen+1;
        	for (int i=a; i<len; i++)
	        {
	            {
				    drawLinePaint.setColor(LINE_COLOR_Avg);
		        	if (m_MinData.minPoints[i].m_fAvgPrice != 0 && m_MinData.minPoints[i-1].m_fAvgPrice != 0)
		        	{
		        		c.drawLine(
		        		apxy[i-1][0], apxy[i-1][1], 
		        		apxy[i][0], apxy[i][1], 
		        		drawLinePaint
		        		);
		        	}
				}
	            {
                    drawLinePaint.setColor(LINE_COLOR_Price);
	        		try{
	        		c.drawLine(
	        			pxy[i-1][0], pxy[i-1][1], 
	        			pxy[i][0], pxy[i][1], 
	        			drawLinePaint
	    			);

                    // Recording the crosshair's y while drawing keeps it on the drawn line.
                    if (m_nPosPlumb == i) {
                        m_fPostionY = pxy[i][1];
                    }
					
	        		}catch(Exception e){}
				}
				// Bars are drawn only for positive volume.
				if(m_MinData.minPoints[i].m_nVol > 0){
			        {
			            drawLinePaint.setColor(volColors[i]);
			            try{
				            int x = vxy[i][0];
				            absV = vxy[i][1];
				            c.drawLine(
				            	x, absV, 
				            	x, av,
				            	drawLinePaint
				        	);
				        	// The first shown point has no pass of its own, so its bar is drawn
				        	// during the first pass, in that pass's colour.
				        	if(i==a){
				        		c.drawLine(
				        			vxy[i-1][0], vxy[i-1][1],
				        			vxy[i-1][0], av,
				        			drawLinePaint
				        		);
				        	}
			            }catch(Exception e){
			            	e.printStackTrace();
			            }
			        }
				}
	        }
        }
        // Restored to 1 so later grid and text drawing with this paint is thin.
        drawLinePaint.setStrokeWidth(1);
    }
    
    /**
     * Draws a 30-pixel-tall white box with black border and text; it changes the paint's text
     * alignment, which stays set afterwards.
     */
    private void drawPriceTextWithRect(Canvas g,float pX,float pY,String txt,Paint drawLinePaint){
		float textLength = LineUtil.getTextWidth(drawLinePaint,txt)+10;
		
		Paint mPaintFill = new Paint();
		mPaintFill.setColor(Color.WHITE);
		mPaintFill.setStyle(Style.FILL);
		mPaintFill.setStrokeWidth(2);
		
		float left=0;
		float right=0;
		// The box is centred on pY and shifted to stay inside the view, e.g. pY 10 gives top 0 and
		// bottom 30.
		float top=pY-15;
		float bottom=pY+15;
		if(top<0){
			top=0;
			bottom=top+30;
		}else if(bottom>getHeight()){
			bottom=getHeight();
			top=bottom-30;
		}
		
		// The label goes on the side away from the finger: a touch in the left half puts it
		// against the right edge, right-aligned.
		if(TouchX<getWidth()/2){
			right =getWidth();
			left =right-textLength;
			g.drawRect(left,top,right,bottom,mPaintFill);
			//画边框，在画背景才会实现边框  
			mPaintFill.setColor(Color.BLACK);
			mPaintFill.setStyle(Style.STROKE);  
			//只画边框
			g.drawRect(left,top,right,bottom,mPaintFill);
			drawLinePaint.setTextAlign(Align.RIGHT);
			g.drawText(txt, getWidth()-5, bottom-3, drawLinePaint);
		}else {
			left=0;
			right =left+textLength;
			g.drawRect(left,top,right,bottom,mPaintFill);
			//画边框，在画背景才会实现边框  
			mPaintFill.setColor(Color.BLACK);
			mPaintFill.setStyle(Style.STROKE);  
			//只画边框
			g.drawRect(left,top,right,bottom,mPaintFill);
			drawLinePaint.setTextAlign(Align.LEFT);
			g.drawText(txt, 5,bottom-3, drawLinePaint);
		}
        
    }
    
    /**
     * Each price line gets its price on the left and its percent change on the right; the volume
     * area shows only its top value.
     */
    private void drawScalesOfPrice(Canvas canvas) 
    {
        if (m_MinData == null) return;
        
        // 画左上刻度
        int x = m_rectPriceScales.left;//左边坐标
        int xright = m_rectPrice.right - 1;//右边坐标
        
        int charHei = (int)g.getTextSize();   //文本的高度
        int y = m_rectPriceScales.top - charHei/2 - 1;
	    // Line spacing in pixels; with 3 lines it is half the scale height.
	    double dy = (double)(m_rectPriceScales.height())/(m_nPriceLineNum-1); //每个指标间的间隔
        
        g.setColor(0xff666666);
        for (int i = 0; i < m_nPriceLineNum; i++) {
        	int offY = 0;
        	// Top label is pushed down and bottom label pulled up to stay inside the box, e.g.
        	// size 28 gives +10 and -19 pixels.
        	if(i == 0){
        		offY = (int)(g.getTextSize()/4)+3;
        	}else if(i == m_nPriceLineNum-1){
        		offY = (int)(g.getTextSize()*0.7)*-1;
        	}
            g.setTextAlign(Align.LEFT);
            canvas.drawText(df.format(ScalesOfPrice[i]), x, y+g.getTextSize() + (int)(i*dy)+offY, g);
            g.setTextAlign(Align.RIGHT);
            canvas.drawText(dfPrecent.format(ScalesOfPricePrecent[i]), xright, y+g.getTextSize() + (int)(i*dy)+offY, g);
        }

            // 画左下刻度
            x = m_rectVolumeScales.left;
            y = m_rectVolumeScales.top + charHei;
    	   g.setTextAlign(Align.LEFT);
    	   canvas.drawText(HqUtils.DealAmount(ScalesOfVolume[0],false) ,
                   x, y, g);
    }
    
    /**
     * Draws a white box with black border just under pY, centred on pX and kept 2 pixels inside
     * the view edges; the width check runs after the left check, so the right edge wins for very
     * wide text.
     */
    private void drawTimeTextWithRect(Canvas g,float pX, float pY,String txt,Paint drawLinePaint){
		drawLinePaint.setTextAlign(Align.LEFT);
		// Width is measured before the text size is set to 35 below, and that size stays on the
		// paint for the price label and later calls.
		float textLength = LineUtil.getTextWidth(drawLinePaint,txt)+20;
		
		Paint mPaintFill = new Paint();
		mPaintFill.setColor(Color.WHITE);
		mPaintFill.setStyle(Style.FILL);
		mPaintFill.setStrokeWidth(2);
		
		float left=pX-textLength/2;
		float right=pX+textLength/2;
		
		if(left<0){
			left=2;
			right=left+textLength;
		}if(right>getWidth()){
			right=getWidth()-2;
			left=right-textLength;
		}
		float top=pY+2;
		float bottom=pY+30;
		g.drawRect(left,top,right,bottom,mPaintFill);
		//画边框，在画背景才会实现边框  
		mPaintFill.setColor(Color.BLACK);
		mPaintFill.setStyle(Style.STROKE);  
		/*画边框*/
		g.drawRect(left,top,right,bottom,mPaintFill);
		drawLinePaint.setColor(Color.BLACK);
		drawLinePaint.setStyle(Style.FILL);
		drawLinePaint.setTextSize(35);
		g.drawText(txt, left+10, pY+27.5f, drawLinePaint);
    }
    
    /**
     * Converts minutes from midnight to H:MM, e.g. 570 gives "9:30" and 605 gives "10:05".
     */
    private String getCurTimeStr(int nTime){
            int nHour =	nTime/60;
            int nMin =	nTime%60;
            if(nMin >= 60){
                    nHour += 1;
                    nMin -= 60;
            }
            return (nMin<10) ? nHour+":0"+nMin : nHour+":"+nMin;
    }
    
    /**
     * Splits the height below a 5-pixel top margin into price area, time strip and volume area,
     * e.g. height 800 with textHei 58 gives (737 / 3) * 2 = 490 for prices, 58 for labels and 245
     * for volume.
     */
    private void initAreaRect()
    {
        int h = getHeight();
        int w = getWidth();
        // A width change makes the cached x positions stale, so it is flagged here.
        if(w != lastWid)
        	isCalcPointXY = true;
        lastWid = w;
       
        top=5;
	    left=2;
        // This rectangle has zero width; only its top and height are used, for label positions and
        // layout.
        m_rectPriceScales.set(left + 1, top + 1, 
                left + 1, 
                top + 1+ (h-textHei-top)/3 * 2
        );
        m_rectPrice.set(left + 1, m_rectPriceScales.top, 
                w - left -2, 
                top + m_rectPriceScales.height()
        );
        
        m_rectTime.set(left+1, m_rectPrice.bottom, w-left, m_rectPrice.bottom+textHei);
        
        m_rectVolumeScales.set(left + 1, m_rectTime.bottom, 
                scalesWid,
                m_rectTime.bottom + m_rectPriceScales.height()/2
                );
        m_rectVolume.set(left + 1, m_rectVolumeScales.top, 
                w - left -2, 
                m_rectVolumeScales.top + m_rectVolumeScales.height()
                );
    }
    
    private boolean onPenDown(float x,float y)
    {
        if (m_MinData == null) return false;
        int len = m_MinData.minPointsLen;	//实际的点数
        int lenTime = MAX_NUM;
        // Maps x to a slot index, e.g. width 1205 and x 600.5 pixels in gives 600.
        m_nPosPlumb =(int)( 
        		(x - m_rectPrice.left)/
        		(m_rectPrice.width()/(float)MAX_NUM)  //(float)时间刻度数量
        );
        // Clamped to the last existing point; with no points it becomes -1, which setPriceTile and
        // drawCrossCurve ignore.
        if(m_nPosPlumb >= len) {
        	m_nPosPlumb = len -1;
        }
        isShowPlumb = true;
        if(listener != null)
        	listener.OnAction(1,true);
        setPriceTile();
        return true;
    }
    
    /**
     * Copies the crosshair point into the detail views; any exception, such as fewer than five
     * views, is swallowed and leaves the rest unset.
     */
    private void setPriceTile(){
    	try{
	        if(detailTvs != null){
	        	if(m_nPosPlumb >= 0){
	        		detailTvs[0].setText(m_MinData.minPoints[m_nPosPlumb].m_nMinuteNum);
	        		detailTvs[1].setText(df.format(m_MinData.minPoints[m_nPosPlumb].m_fCurPrice));
	                Log.i("llc", "m_nPosPlumb  "+m_nPosPlumb);
	        		Log.i("llc", "detailTvs[1] "+ detailTvs[1].getText().toString());
	                detailTvs[2].setText(df.format(m_MinData.minPoints[m_nPosPlumb].m_fAvgPrice));
	        		left_price=df.format(m_MinData.minPoints[m_nPosPlumb].m_fCurPrice);
	        		bottom_time=m_MinData.minPoints[m_nPosPlumb].m_nMinuteNum;
	        		// Change against the previous close, e.g. 10.25 against 10.00 gives 0.025,
	        		// shown as "2.50%"; with no positive previous close the field is blanked.
	        		float rate = m_MinData.m_fPreClosePrice > 0 ? (m_MinData.minPoints[m_nPosPlumb].m_fCurPrice-m_MinData.m_fPreClosePrice)/m_MinData.m_fPreClosePrice : 0;
	        		detailTvs[3].setText(m_MinData.m_fPreClosePrice > 0 ? dfPrecent.format(rate) : "");
	        		detailTvs[1].setTextColor(getPriceColor(m_MinData.minPoints[m_nPosPlumb].m_fCurPrice));
	        		detailTvs[3].setTextColor(getPriceColor(m_MinData.minPoints[m_nPosPlumb].m_fCurPrice));
	        		detailTvs[2].setTextColor(getPriceColor(m_MinData.minPoints[m_nPosPlumb].m_fAvgPrice));
	        		detailTvs[4].setText(Math.round(m_MinData.minPoints[m_nPosPlumb].m_nVol)+"手");
	        	}
	        }
    	}catch(Exception e){
    		
    	}
    }
    
    /**
     * Red above the previous close, green below, gray when equal or when no data is set.
     */
    private int getPriceColor(float val){
        int color = mGray;
        try{    
            if (val == m_MinData.m_fPreClosePrice) color = mGray;
            else if (val > m_MinData.m_fPreClosePrice) color = mRed;
            else color = mGreen; 
        }catch(Exception e){
            color = mGray;
        }
        return color;
    }

    //以0点为起始点
    private String getScaleMinStr(int nTime){
        int nHour = nTime/100;
        int nMin = nTime%100;
        return (nMin<10) ? nHour+":0"+nMin : nHour+":"+nMin;
    }    
    public void CalcScales()
    {
        try{
	        if (m_MinData == null) return;
	        // New scales make cached coordinates stale.
	        isCalcPointXY = true;
	                
	        int ptLen = m_MinData.minPointsLen;
	        float pClose = m_MinData.m_fPreClosePrice;
	        //分钟有数据,昨收为0,以第一笔成交价作为昨收
	        if (m_MinData.m_fPreClosePrice==0){
	        	// With neither a previous close nor points, the scales keep their earlier values.
	        	if (ptLen<=0) return;
	        	pClose =m_MinData.minPoints[0].m_fCurPrice; 
	        }
	        
	        int decimalNum = m_MinData.DecimalNum;
	        // Starting 0.01 either side of the close keeps the range nonzero when all prices equal
	        // the close.
	        float maxPrice = pClose + 0.01f;
	        float minPrice = pClose - 0.01f;
	        double maxVol = 2;
	        int lenTime = MAX_NUM;
	        int ptLenStart = 0;
	        if (ptLen > lenTime)			//点数超过最大的，只取最大点数
	        	ptLenStart = ptLen - lenTime;
	        for (int i = ptLenStart; i < ptLen; i++) //取数据中的最大最小值
	        {
	        	float testOpenPrice = (i == 0 && (m_MinData.m_ftodayOpenPrice > 0)) ? m_MinData.m_ftodayOpenPrice : m_MinData.minPoints[i].m_fCurPrice;	        	
	        	maxPrice = Math.max(testOpenPrice, maxPrice);
	            maxPrice = Math.max(m_MinData.minPoints[i].m_fAvgPrice, maxPrice);
	            // The first point of the day counts today's open instead of its own price,
	            // matching creatPointXY.
	            if (i == 0 && m_MinData.m_ftodayOpenPrice > 0) {
	                minPrice = Math.min(m_MinData.m_ftodayOpenPrice, minPrice);
	            } else {
	                minPrice = Math.min(m_MinData.minPoints[i].m_fCurPrice, minPrice);
	            }
	
	            // A zero average can raise neither bound: it is excluded from the minimum and is
	            // below any positive maximum.
	            if (m_MinData.minPoints[i].m_fAvgPrice > 0){
	                minPrice = Math.min(m_MinData.minPoints[i].m_fAvgPrice, minPrice);
	            }
	            maxVol = Math.max(m_MinData.minPoints[i].m_nVol, maxVol);
	        }
	        // The larger distance from the close is used both ways, e.g. close 10.00, high 10.30,
	        // low 9.80 gives 10.30 / 10.00 / 9.70 and +3% / 0 / -3%.
	        float temp = maxPrice-pClose;
	        if (!(temp > pClose - minPrice)) // 要求上下刻度对称的
	            temp = pClose - minPrice;	        
	        ScalesOfPrice[0] = pClose + temp;    //上关键点	        
	        ScalesOfPrice[m_nPriceLineNum / 2] = pClose;       //中关键点
	        ScalesOfPrice[m_nPriceLineNum - 1] = pClose - temp;       //下关键点
	        ScalesOfPricePrecent[0] = (ScalesOfPrice[0]-pClose)/pClose;
	        ScalesOfPricePrecent[m_nPriceLineNum / 2] = 0;
	        ScalesOfPricePrecent[m_nPriceLineNum - 1] = (ScalesOfPrice[m_nPriceLineNum - 1]-pClose)/pClose;
	        
	        // With 3 lines, m_nPriceLineNum / 2 is 1, so these loops do nothing; with 5 lines (and
	        // larger arrays) they fill the half-steps, e.g. close + temp / 2.
	        for (int i = 1; i < m_nPriceLineNum / 2; i++) {       //填充ScalesOfPrice的关键点之间的间隔刻度
	            ScalesOfPrice[i] = ScalesOfPrice[0] - (i * temp) / (m_nPriceLineNum / 2);
	            ScalesOfPricePrecent[i] = (ScalesOfPrice[i]-pClose)/pClose;
	        }
	        for (int i = 1; i < m_nPriceLineNum / 2; i++) {      //同上
	            ScalesOfPrice[i + m_nPriceLineNum / 2] = ScalesOfPrice[m_nPriceLineNum / 2]		            	
	                    - (i * temp) / (m_nPriceLineNum / 2);
	            ScalesOfPricePrecent[i + m_nPriceLineNum / 2] = (ScalesOfPrice[i + m_nPriceLineNum / 2]-pClose)/pClose;

	        }
	        // Volume labels are quarter steps of the maximum, e.g. maxVol 1000 gives 1000, 750,
	        // 500 and 250.
	        double hVol = maxVol / 4;
	        for (int i = 0; i < m_nVolumeLineNum; i++) {                      //成交量的左上刻度
	            ScalesOfVolume[i] = (int)hVol * (4 - i);
	        }

        }catch(Exception e){
        }
    }

    /**
     * Drawing code then returns early, while the frame is still drawn and the caches keep their
     * size.
     */
    public void clearData(){
    	m_MinData = null;
    }
    
    // ================触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event)
    { 	            
        float px = event.getX();
        float py = event.getY();
        TouchX=px;
        // In portrait, a release is only reported to the listener and every event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP){
        	if(!isLandFlag){
        		if(listener!=null)
            	listener.OnAction(0, null);
        	}
        }
        if(!isLandFlag)
        	return true;
        // Lifting the finger hides the crosshair and tells the listener.
        if (event.getAction() == MotionEvent.ACTION_UP){  
            //取消十字光标
            isShowPlumb = false;
            if (listener!=null)
                listener.OnAction(1, false);
            repaint();
            return true;
        }

        if(onPenDown(px,py)){
            repaint();
            return true;
        }
        // Reached only when onPenDown fails, which happens when no data is set.
        return super.onTouchEvent(event); 
    }
    
    // ================画图缓冲图片布局
    @Override
    public void paint(Canvas canvas) 
    { 
    	// Layout comes first because creatPointXY and every draw method read the rectangles; any
    	// exception aborts the rest of the drawing.
    	initAreaRect();
        try 
        { 
            g.setColor(0xffffffff);
            g.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, getWidth(), getHeight(), g);
            // 画走势线的边框
            drawFrame(canvas);
            //计算分时图点的显示坐标
            creatPointXY();
            // 画走势值
            drawMinChart(canvas);
            drawScalesOfPrice(canvas);
            // 随动的十字光标
            if(isShowPlumb)
                drawCrossCurve(canvas);
        } 
        catch (Exception e) 
        { 
        	e.printStackTrace(); 
        }
    }
    
    //========================
    public void setData(MinData md, DecimalFormat df) {
        // The format is replaced before CalcScales so the next repaint uses it for labels.
        this.df = df;
        m_MinData = md;
        CalcScales();
        repaint();
    }

    @Override
    public void setListener(AppOper oper) {
        this.listener = oper;
    }

    /**
     * Turns crosshair touches on or off.
     */
    public void setViewLand(boolean isLand) {
        this.isLandFlag=isLand;
        this.initFlag = false;
    }
    
    /**
     * Must supply at least five views before the crosshair is used, since drawCrossCurve reads
     * indices 0 and 1.
     */
    public void setDetailTvs(TextView[] tvs){
    	detailTvs=tvs;
    }
    /**
     * Needs at least five labels for drawFrame.
     */
    public void setRqStr(ArrayList<String> rqstr){
    	this.rqStr=rqstr;
    }

}
