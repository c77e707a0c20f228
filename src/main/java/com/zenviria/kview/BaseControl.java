package com.zenviria.kview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class BaseControl extends View{
	public AppOper appOper;
	public Paint g = null;
	public final int TOUCH_OFFSET = 30;//点击偏移量
	/**
	 * Lets any thread request a repaint by sending a message; postInvalidate schedules onDraw on
	 * the UI thread.
	 */
	private Handler repaintHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			postInvalidate();
		}
	};

	public BaseControl(Context context, AttributeSet attrs) {
		super(context, attrs);

		g = new Paint();
	}

	/**
	 * 重绘
	 */
	public void repaint(){
		postInvalidate();
	}

	/**
	 * Subclasses draw by overriding paint rather than onDraw.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		paint(canvas);
	}

	/**
	 * 注册动作监听
	 * @param Listener
	 */
	public void setListener(AppOper Listener){
		this.appOper = Listener;
	}

	/**
	 * 绘制
	 * @param canvas 画布
	 */
	public void paint(Canvas canvas){}


	/**
	 * 画点组成的列线
	 * @param canvas
	 * @param pen
	 * @param TopY
	 * @param Bottom
	 * @param x
	 */
	public void drawPointColLine(Canvas canvas,Paint pen,int x,int TopY,int Bottom){
		// The loop runs from TopY for Bottom pixels, so Bottom is a length, not an end coordinate;
		// only rows with y%4==1 get a one-pixel dash.
		for(int y = TopY;y<(Bottom+TopY);y++){
			if(y%4==1){
				canvas.drawLine(x, y, x,y+1, pen);
			}
		}
	}
	
	/**
	 * 画点组成的行线
	 * @param canvas
	 * @param pen
	 * @param LeftX
	 * @param RightX
	 * @param y
	 */
	public void drawPointRowLine(Canvas canvas,Paint pen,int LeftX,int y,int RightX){
		// RightX is likewise a width added to LeftX; a dash every fourth pixel gives a dotted row
		// line.
		for(int x = LeftX;x<(RightX+LeftX);x++){
			if(x%4==1){
				canvas.drawLine(x, y, x+1,y, pen);
			}
		}
	}
}
