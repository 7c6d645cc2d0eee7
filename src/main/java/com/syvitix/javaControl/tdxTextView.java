/*
 * Extends TextView with app-wide defaults for size, typeface, color and padding. It adds a combo
 * box mode that swaps between a normal and a pressed background drawable on touch. Calling
 * setOnClickListener turns that mode on unless SetCommboxFlag(true) was called first. A
 * GestureDetector sees every touch and, once SetOwner has set an owner, turns mostly horizontal
 * flings into one of two notify codes. Plain text is passed through ConvertJT2FT before display,
 * while Spanned text is kept as given.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxTextView extends TextView{

	/**
	 * Passing this value as nStyle skips the default side padding. Because it is above 0, it still
	 * gets the centered single-line style.
	 */
	public static int NO_PADDING = 10;
	protected boolean mBCommboxFlag = false;
	protected boolean mTabFlag = false;
	protected String mszNormalBkg = "commbox";
	protected String mszPressedBkg = "commbox_p";
	private float mfCurSize;
	private GestureDetector mGD = null;
	private UIViewBase mOwner = null;
	
	public tdxTextView(Context context,int nStyle) {
		super(context);
		float fSize = tdxAppFuncs.getInstance().GetNormalSize();
		this.setTextSize(fSize);//设置字体大小
		this.setTextColor(Color.BLACK);
		this.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
		if(tdxAppFuncs.getInstance().GetAppTextSize(context)>1)
		{
			this.getPaint().setFakeBoldText(true);//设置字体加粗
		}
		// Any positive style gets the theme text color, centered gravity and one line ending in an
		// ellipsis; 0 or below keeps black text.
		if(nStyle>0)
		{
			this.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
			this.setGravity(Gravity.CENTER);
			this.setSingleLine(true);
			this.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}

		if(NO_PADDING!=nStyle)
		{
			this.setPadding(tdxAppFuncs.getInstance().GetMarginLeft(), 0, 
					tdxAppFuncs.getInstance().GetMarginLeft(), 0);
		}
		
		mGD = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
				if (mOwner == null) return false;

				float x1 =  e1.getX();
				float y1 = e1.getY();
				float x2 = e2.getX();
				float y2 = e2.getY();
				
				// A fling that moves further vertically than horizontally is left unhandled. For
				// example, 30 across and 80 down returns false, so only sideways swipes notify the
				// owner.
				if (Math.abs(x1 - x2) < Math.abs(y1 - y2))
					return false;
				
				if (velocityX > 0)//向右滑动
				{
					mOwner.onNotify(1342177343, null, 0L);
				}
				else//向左滑动
				{
					mOwner.onNotify(1342177342, null, 0L);
				}
				return true;
			}		
		});
	}

//设置内边距	
 public void SetPadding(int left, int top, int right, int bottom) {

	 this.setPadding(left, top, right, bottom);
 }

 //设置增加下划线
 public void SetUnderLine()
 {
	 this.getPaint().setFlags(this.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); 
 }
 //设置变量对象
 public void SetOwner(UIViewBase pOwner)
 {
	 mOwner = pOwner;
 }
	 
 public void setTdxTextLines(int nLines){
	
	this.setLines(nLines);
	this.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
}
 
 @Override  
 public void setGravity(int gravity){  //重写重力
	 super.setGravity(gravity);  
 }

 @Override  
 public void setTextColor(int color){  //重写字体颜色
	 super.setTextColor(color);  
 } 
 
 @Override
 public void setText(CharSequence text,BufferType type)
 {
	 // Null or empty text skips conversion, which also keeps toString from being called on null.
	 if (text == null || text.length() <= 0) {
			super.setText(text, type);
			return;
	 }
	 if (text instanceof Spanned) {
			super.setText(text, type);
	 }else {                               //转换简体中文为繁体！
			super.setText(tdxAppFuncs.getInstance().ConvertJT2FT(text.toString()), type);
	 }
}
 
 @Override
 public void setTextSize(float fSize){
	// fSize is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes; mfCurSize keeps it.
	super.setTextSize((mfCurSize = fSize));
	
 }
 /**
  * Either name may be null to keep its current value, but the background is repainted only when
  * both are given.
  */
 public void	SetCommBoxBkg(String szNormalBkg,String szPressedBkg)
 {
	 if (szNormalBkg != null)
		 mszNormalBkg = szNormalBkg;
	 if (szPressedBkg != null)
		 mszPressedBkg = szPressedBkg;
	 
	 if (szNormalBkg != null && szPressedBkg != null) {
			this.setBackgroundDrawable(
					tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
	 }
 }
 
 @Override
 public void setOnClickListener(OnClickListener onClickListener)
 {
	 super.setOnClickListener(onClickListener);
	 

	 // Tab buttons keep their own look. Other views become combo boxes: left aligned, with right
	 // padding of 30 horizontal-rate units.
	 if(!mTabFlag)
	 {
		 setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
		 mBCommboxFlag = true;
		 //设置背景显示
		 this.setBackgroundDrawable(
					tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
		 this.setPadding(0,0,(int)(tdxAppFuncs.getInstance().GetHRate()*30f),0);
	 }
 }
 
 public void SetCommboxFlag(boolean bFlag)
 {
	 mTabFlag = bFlag;
 }
 
 public boolean onTouchEvent(MotionEvent event)
 {
	 int     nAction = event.getAction();
    	 // ACTION_DOWN shows the pressed drawable. Every other action, including a move, restores
    	 // the normal drawable.
    	 if(mBCommboxFlag)
    	 {//调用setOnClickListener后mBCommboxFlag为true
	    	 if(event.getAction() == MotionEvent.ACTION_DOWN)
	    	 {//按下
	    		 this.setBackgroundDrawable(
	    					tdxAppFuncs.getInstance().GetResDrawable(mszPressedBkg));
	    		 this.invalidate();
	    	 }
	    	 else
	    	 {//抬起||左滑||右滑							
	    		 this.setBackgroundDrawable(
	    					tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
	    		 this.invalidate();
	    	 }
    	 }

         // The detector gets each event whether or not combo mode is on, and TextView still
         // receives the event so clicks fire.
         mGD.onTouchEvent(event);
         return super.onTouchEvent(event);
 } 
 
 @Override
 public void setBackgroundDrawable(Drawable background)
 {
	 	 super.setBackgroundDrawable(background);
 }
 
	//取字符串宽度
	public int getCharacterWidth() {
		String string = this.getText().toString();
		if(string == null||"".equals(string)){
			return 0;
		}
		float width = 0;
		// A copy of the view's paint is used so measuring leaves the drawing paint untouched; the
		// width is truncated to whole pixels.
		Paint paint= new Paint(this.getPaint());
		paint.setTextSize(this.getTextSize());
		width = paint.measureText(string);
		return (int)width;
	}
}
