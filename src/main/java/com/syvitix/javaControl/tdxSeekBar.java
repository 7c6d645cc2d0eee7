/*
 * Draws and drives a two-thumb range bar whose track runs from mThumbWidth to the width minus
 * mThumbWidth. The left thumb is drawn just left of mThumbLeftX and the right thumb just right of
 * mThumbRightX. Start percents set by setProgressLeftRight become X positions on the first
 * measure, or on ReCalcLRX once a width is known. Touches move the nearer thumb, CheckLRX keeps
 * both X values in order and on the track, and the listener receives each X converted back to a
 * fraction of the track.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.tdxUtil.tdxStaticFuns;

public class tdxSeekBar extends View
{
	private Drawable  mScrollBarBg   = new ColorDrawable(Color.RED);
	private Drawable  mNotSrollBarBg = new ColorDrawable(Color.BLUE);
	private float mfInitPerL = 0.3f;
	private float mfInitPerR = 0.7f;
	
	private int       mScollBarHeight= 10;
	private int       mThumbLeftX  = 0;
	private int       mThumbRightX = 0;
	private int       mThumbWidth    = 60;
	private int       mThumbHeight   = 60;
	private int       mTotalWidth   = 0;
	private boolean   mbThumbRightBtnShow = true;
	private Drawable  mThumbLeft  = new ShapeDrawable();
	private Drawable  mThumbRight = new ShapeDrawable();
	
	private OnSeekBarChangeListener mProgressChangeListener;
	
	public interface OnSeekBarChangeListener  
	{
		void onProgressChanged( View seekBarView, float fPerL, float fPerR );
	}

	public tdxSeekBar(Context context)
	{
		this(context, null);
	}

	public tdxSeekBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public tdxSeekBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mThumbLeft.setColorFilter(Color.BLACK,PorterDuff.Mode.LIGHTEN);
		mThumbRight.setColorFilter(Color.DKGRAY,PorterDuff.Mode.LIGHTEN);
	}
	
	/**
	 * nTotalW is the track length, without both thumbs. Width 600 and thumb 60 give track 480, so
	 * 0.3 puts the left X at 60 + 144 = 204 and 0.7 the right X at 60 + 336 = 396. A percent of 0
	 * puts that X at mThumbWidth.
	 */
	private void InitLRX( int nTotalW )
	{
		if ( nTotalW<=0 )
			return;

		if ( 0<= mfInitPerL )
			mThumbLeftX  = mThumbWidth+(int)(nTotalW*mfInitPerL);
		if ( 0 <= mfInitPerR )
			mThumbRightX = mThumbWidth+(int)(nTotalW*mfInitPerR);
		
	}

	public void SetThumbRightBtnState(boolean bShow)
	{
		mbThumbRightBtnShow = bShow;
		refresh();
	}
	
	public void ReCalcLRX()
	{
		if ( mTotalWidth>0 )
		{
		    int nWidth = mTotalWidth - 2 * mThumbWidth;

			InitLRX( nWidth );
			refresh();
		}
	}
	
	public void setProgressBarHeight( int nHeight )
	{
		mScollBarHeight = nHeight;
	}
	
	public void setProgressDrawable( Drawable pDrawable )
	{
		if ( pDrawable==null )
			return ;
		
	    mScrollBarBg = pDrawable;
	}
	
	
	public void setProgressBackgroundDrawable( Drawable pBgDrawable )
	{
		if ( pBgDrawable==null )
			return ;
		
		mNotSrollBarBg = pBgDrawable;
	}
	
	public void setThumbLeftDrawable( Drawable pDrawableLeft )
	{
		if ( pDrawableLeft==null )
			return ;
		
		mThumbLeft = pDrawableLeft;
	}
	
	public void setThumbRightDrawable( Drawable pDrawableRight )
	{
		if ( pDrawableRight==null )
			return ;
		
		mThumbRight = pDrawableRight;
	}

	public void setThumbSize( int nWidth, int nHeight )
	{
		mThumbWidth  = nWidth;
		// No layout or redraw is requested here; the new height is used at the next measure.
		mThumbHeight = nHeight;
    }
	
	public void setProgressLeftRight( float leftPercent, float rightPercent )
	{
		// Out-of-range values fall back to 0 on the left and 1 on the right, so (-0.2, 1.5)
		// becomes (0, 1); the stored pair comes from MINF and MAXF, and the thumbs only move at
		// the next InitLRX.
		if ( leftPercent<0.0f || 1.0f<leftPercent )
			leftPercent = 0.0f;
		
		if ( rightPercent<0.0f || 1.0f<rightPercent )
			rightPercent = 1.0f;
		
	    mfInitPerL = tdxStaticFuns.MINF(leftPercent, rightPercent);
		mfInitPerR = tdxStaticFuns.MAXF(leftPercent, rightPercent);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int nWidth = MeasureSpec.getSize(widthMeasureSpec);

		// thumb positions are initialised on the first measure only
		if ( mTotalWidth<=0 )
		{
			InitLRX(nWidth - 2 * mThumbWidth);
		}

		mTotalWidth = nWidth;
		// The height is always the thumb height, whatever the height spec allows.
		setMeasuredDimension(mTotalWidth, mThumbHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		int mnCenterY = mThumbHeight/2;
		
		int nleft    = mThumbWidth;
		int nright   = mTotalWidth - mThumbWidth;
		// The track is centered on the thumbs: a thumb height of 60 and a bar height of 10 place
		// it from 25 to 35.
		int ntop     = mnCenterY - mScollBarHeight/2;
		int nbottom  = ntop+mScollBarHeight;
		mNotSrollBarBg.setBounds(nleft, ntop, nright, nbottom);
		mNotSrollBarBg.draw(canvas);
		
		// The highlighted part spans between the two thumb X values, drawn over the full
		// background track.
		mScrollBarBg.setBounds(mThumbLeftX, ntop, mThumbRightX, nbottom);
		mScrollBarBg.draw(canvas);
		
		mThumbLeft.setBounds(mThumbLeftX-mThumbWidth, 0, mThumbLeftX, mThumbHeight);
		mThumbLeft.draw(canvas);
		
        if ( mbThumbRightBtnShow )
        {
			mThumbRight.setBounds(mThumbRightX, 0, mThumbRightX+mThumbWidth, mThumbHeight);
			mThumbRight.draw(canvas);
        }
	}
	
	private void CheckLRX()
	{
		// A drag past the other thumb swaps the two values, so the thumb being dragged takes over
		// the other role.
		if ( mThumbRightX<mThumbLeftX )
		{
			int tmp = mThumbLeftX;
			mThumbLeftX  = mThumbRightX;
			mThumbRightX = tmp;
		}
		
		if ( mThumbLeftX<=mThumbWidth )
		{
			mThumbLeftX = mThumbWidth;
		}
		
		// With width 600 and thumb 60, a right X of 580 is pulled back to 540 so the right thumb
		// stays inside the view.
		if ( mTotalWidth<=mThumbRightX+mThumbWidth )
		{
			mThumbRightX = mTotalWidth - mThumbWidth;
		}

		// without the right thumb the range always ends at the right edge
         if ( !mbThumbRightBtnShow )
        {
             mThumbRightX = mTotalWidth - mThumbWidth;
        }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
        if ( event.getAction() == MotionEvent.ACTION_DOWN
                 || event.getAction()== MotionEvent.ACTION_MOVE
                 || event.getAction()== MotionEvent.ACTION_UP )
        {
        	int nX = (int)event.getX(); 
        	
        	// move whichever thumb is nearer to the touch point
        	if ( nX <= mThumbLeftX+(mThumbRightX-mThumbLeftX)/2 )
        	{
        		mThumbLeftX = nX;

        	}
        	else  
        	{
        		mThumbRightX = nX;
        	}

        	CheckLRX();
        	
        	refresh();
        	
        	// The guard keeps the divisor positive; with width 600 and thumb 60, a left X of 300
        	// and a right X of 396 report 0.5 and 0.7.
        	if ( mProgressChangeListener!=null && 2*mThumbWidth<mTotalWidth)
        	{
        		mProgressChangeListener.onProgressChanged( this, 
        							(float)(mThumbLeftX-mThumbWidth)/(mTotalWidth-2*mThumbWidth), 
        							(float)(mThumbRightX-mThumbWidth)/(mTotalWidth-2*mThumbWidth) );
        	}

        }
	
		// Returns true for every action, so the view keeps receiving the rest of the gesture.
		return true;
	}

	private void refresh()
	{
         invalidate();
	}
	
	public void setOnSeekBarChangeListener( OnSeekBarChangeListener l )
	{
		mProgressChangeListener = l;
	}

}
