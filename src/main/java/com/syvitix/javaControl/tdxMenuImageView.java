/*
 * Draws a cached picture, chosen by a name given before drawing, either stretched over the whole
 * view or into a square of a set size at the top-left corner.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.syvitix.AndroidCore.tdxPicManage;

public class tdxMenuImageView extends View {
	private Context mContext = null;
	private Paint mPaint = null;
	private String mResName = null;
	private int mImageSize = 0;
	
	public tdxMenuImageView(Context context) {
		super(context);
		mContext = context;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}
	
	public tdxMenuImageView(Context context, AttributeSet attrs) {       
        super(context, attrs);  
        mContext = context;       
        mPaint = new Paint();  
        mPaint.setAntiAlias(true);
    }  

	public void SetImageSize(int imagesize)
	{
		mImageSize = imagesize;
	}
	
	/**
	 * Keeps only the part before the first dot once ".png" is found: "home.png" gives "home" and
	 * "a.b.png" gives "a". Returns 0 and keeps the old name on null, and 1 otherwise.
	 */
	public int SetDrawPicName(String name)
	{
		if(name == null)
		{
			return 0;
		}
		
		if(name.contains(".png"))
		{
			String[] m_Array = name.split("\\.");
			mResName = m_Array[0];
		}else{
			mResName = name;
		}
		
		return 1;
	}
	
	/**
	* 绘制图片
	*/
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		Rect mRect = new Rect();
		// A zero size fills the view's current bounds. Any other size draws a square of that many
		// pixels, and the cache is asked for a picture at that size.
		if (mImageSize == 0) {
			mRect.left = 0;
			mRect.right = this.getWidth();
			mRect.top = 0;
			mRect.bottom = this.getHeight();
			canvas.drawBitmap(tdxPicManage.getInstance().GetCachePic(mResName, this.getWidth(), this.getHeight()),null,mRect,mPaint);
		}else{
			mRect.left = 0;
			mRect.right = mImageSize;
			mRect.top = 0;
			mRect.bottom = mImageSize;
			canvas.drawBitmap(tdxPicManage.getInstance().GetCachePic(mResName, mImageSize, mImageSize),null,mRect,mPaint);
		}
	}

}
