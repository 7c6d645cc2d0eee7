/*
 * A custom View that draws a horizontal slider: a full-width track in one underline color, a
 * filled part from the left edge to the thumb in the second color, and a round thumb. The thumb
 * position mThumbCurX is the shared state. The first measure sets it from the stored ratio, and
 * SetRatio and touches then move it. Each of these goes through CheckCurX, which keeps the whole
 * thumb inside the view. After each handled touch the listener receives the thumb centre as a
 * fraction of the width. Until SetThumbSize is called, the diameter and track height are 0.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.tdxUtil.tdxStaticFuns;

/**
 * 滑动条 
 *
 */
public class V3SlideBar extends View {
	// 移动的X轴
	private int mThumbCurX = 0;
	// 中间滚动条的高度
	private int mScollBarHeight = 0;
	// 移动的球的直径
	private int mThumbWH = 0;
	// 控件的总宽度
	private int mTotalWidth = 0;
	// 控件的总高度
	private int mTotalHeight = 0;
	//横向长度比
	private float mfRatio = 0;
	// 两端颜色
	private int mULColor1 = tdxColorSetV2.getInstance().GetXSKXColor1("UnderlineColor");
	/**
	 * These color fields must stay declared above the drawables, because field initializers run in
	 * order and the drawables read these values.
	 */
	private int mULColor2 = tdxColorSetV2.getInstance().GetXSKXColor1("UnderlineColor2");
	// 没有滑动到的背景条
	private Drawable mNotSrollBarBg = new ColorDrawable(mULColor1);
	// 滑动到的背景条
	private Drawable mCurSrollBarBg = new ColorDrawable(mULColor2);
	// 事件监听类
	private OnSeekBarChangeListener mProgressChangeListener = null;
	
	// 构造函数
	public V3SlideBar(Context context) {
		super(context);
		
		// This starting position is replaced at the first measure with a positive size, by the
		// width times the ratio.
		mThumbCurX = tdxAppFuncs.getInstance().GetWidth() / 2 - tdxAppFuncs.getInstance().GetValueByVRate(10.0f);
		mfRatio = (float) 0.48;
	}
	
	
    /**
     * 设置圆球的直径
     * 
     * @param pWd
     */
	public void SetThumbSize(int pWd){
		mThumbWH = pWd;
		// Example: a 60-pixel thumb gives a track 5 pixels high (0.085 × 60 = 5.1, truncated). A
		// 30-pixel thumb gives 2, which is raised to the minimum of 3.
		int nHeight = (int)(0.085 * mThumbWH);
		mScollBarHeight = tdxStaticFuns.MAX(nHeight, 3);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		int nTotleW = MeasureSpec.getSize(widthMeasureSpec);
		int nTotleH = MeasureSpec.getSize(heightMeasureSpec);
		
		// The size is captured only once, at the first measure with a positive width and height.
		// Later measures with another size leave the stored width used for drawing and touch math
		// unchanged.
		if(mTotalWidth <= 0 || mTotalHeight <= 0){
			mTotalWidth = nTotleW;
			mTotalHeight = nTotleH;
			CheckCurX((int)(nTotleW * mfRatio));
		}
		
		this.setMeasuredDimension(nTotleW, nTotleH);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		
		// 中间背景图片上下的间距
		int nSpace = tdxStaticFuns.MAX(mTotalHeight - mThumbWH, 0) / 2;
		// 中间位置
		int nMidHeight = nSpace + mThumbWH / 2;
		// Example: a height of 80 and a thumb of 40 give a gap of 20 and a centre at 40. A 5-pixel
		// track then spans 38 to 43.
		int nLx = 0;
		int nLy = nMidHeight - mScollBarHeight / 2;
		int nRx = nLx + mTotalWidth;
		int nRy = nLy + mScollBarHeight;
		mNotSrollBarBg.setBounds(nLx, nLy, nRx, nRy);
		mNotSrollBarBg.draw(canvas);
		
		nLx = 0;
		nLy = nMidHeight - mScollBarHeight / 2;
		// The filled part ends at the thumb centre, so the thumb covers its right end.
		nRx = mThumbCurX;
		nRy = nLy + mScollBarHeight;
		mCurSrollBarBg.setBounds(nLx, nLy, nRx, nRy);
		mCurSrollBarBg.draw(canvas);
		
		Paint paint = new Paint();
		paint.setColor(mULColor2);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(mThumbCurX, nSpace + mThumbWH / 2, mThumbWH / 2, paint);
	}
	
	// 检查追无效
	private void CheckCurX(int newCurX)
	{
		// Before the width is known, the requested position is dropped rather than stored.
		// SetRatio still keeps its ratio for the first measure.
		if(mTotalWidth <= 0)
			return;
		mThumbCurX = newCurX;
		
		// Example: with a width of 400 and a thumb of 40, the centre stays between 20 and 380, so
		// a touch at x = 5 moves it to 20.
		if(mThumbCurX <= mThumbWH / 2)
		{
			mThumbCurX = mThumbWH / 2;
		}
		if(mTotalWidth - (mThumbWH / 2) <= mThumbCurX)
		{
			mThumbCurX = mTotalWidth - (mThumbWH / 2);
		}
		
	}
	
	
	/**
     * 设置宽度比
     * 
     * @param fRatio
     */
	public void SetRatio(float fRatio){
		// Ratios outside 0 to 1 are ignored, and the thumb stays where it was.
		if(fRatio < 0 || fRatio > 1){
			return;
		}
		
		// No listener call is made here, so only touches report changes.
		mfRatio = fRatio;
		CheckCurX((int)(mTotalWidth * mfRatio));
		Refresh();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int nTouchX = 0;
		// DOWN, MOVE and UP are handled identically. Other actions, such as cancel, change nothing
		// but are still consumed.
		int nAction = event.getAction();
		switch(nAction)
		{
			// The reported fraction is the clamped centre divided by the width, so with a thumb
			// set it never reaches 0 or 1. With a width of 400 and a thumb of 40 it runs from 0.05
			// to 0.95.
			case MotionEvent.ACTION_DOWN:
			{
				// 赋值
				nTouchX = (int)event.getX();
				
				// 检查合法性
				CheckCurX(nTouchX);
			
				// 执行移动拖动并重绘
				Refresh();
				
				// 设置回调函数
				if(mProgressChangeListener != null && mTotalWidth > 0)
					mProgressChangeListener.onProgressChanged(this, (float)mThumbCurX/(float)mTotalWidth);
			}
			break;
			case MotionEvent.ACTION_MOVE:
			{
				// 赋值
				nTouchX = (int)event.getX();
				
				// 检查合法性
				CheckCurX(nTouchX);
			
				// 执行移动拖动并重绘
				Refresh();
				
				// 设置回调函数
				if(mProgressChangeListener != null && mTotalWidth > 0)
					mProgressChangeListener.onProgressChanged(this, (float)mThumbCurX/(float)mTotalWidth);
			}
			break;
			case MotionEvent.ACTION_UP:
			{
				// 赋值
				nTouchX = (int)event.getX();
				
				// 检查合法性
				CheckCurX(nTouchX);
			
				// 执行移动拖动并重绘
				Refresh();
				
				// 设置回调函数
				if(mProgressChangeListener != null && mTotalWidth > 0)
					mProgressChangeListener.onProgressChanged(this, (float)mThumbCurX/(float)mTotalWidth);
			}
			break;
		}
		// Returning true for every event claims the gesture, so this view keeps receiving the MOVE
		// and UP events that follow a DOWN.
		return true;
	}
	
	
	private void Refresh()
	{
		invalidate();
	}
	
	/**
     * 设置拖动事件监听
     * 
     * @param pListener
     */
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener pListener){
		mProgressChangeListener = pListener;
	}
	/**
     * 事件监听类
     * 
     */
	public interface OnSeekBarChangeListener{
		
		/**
	     * 拖动进度改变的回调事件
	     * 
	     * @param seekBar 变化控件
	     * @param fRatio 移动进度
	     */
		public void onProgressChanged(View seekBar, float fRatio);
	}
}
