/*
 * A ScrollView that hands vertical drags to a related view once its own content is scrolled to the
 * bottom. onInterceptTouchEvent stops claiming moves while that view is scrolled, or while a drag
 * that began at the bottom goes upward. onTouchEvent scrolls the related view itself when the
 * bottom is reached mid-gesture. onScrollChanged clears the started-at-bottom flag, which moves
 * later events of the gesture from the first path to the second.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class tdxScollView extends ScrollView 
{

	private OnScrollListener 				onScrollListener;
	private OnScrollToBottomListener 		mOnScrollToBottomListener;
	private boolean 						mbCanScroll = true;
	private boolean 						mbNeedScrollBack = false;
	private View 							mtheRelativeView;
	private boolean 						mbStartScrollFromBottom = false;
	private float 							yTouchLast = 0;
	private float 							yTouchDistance = 0;
	private int lastScrollY;   
	private float xDistance, yDistance, xLast, yLast, yMoveDistance;

	public interface OnScrollToBottomListener
	{
		public void OnScrollToBottom(int Index, int OverScrollX, boolean bTouchEvent); 
	}
	
	public interface OnScrollListener
	{
		public void onScroll(int scrollY);  
	}
	
	public tdxScollView(Context context)
	{
		super(context);
	}

	@Override    
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		int scrollY = this.getScrollY();
		mbStartScrollFromBottom = false;
		if (onScrollListener != null)
		{
			onScrollListener.onScroll(scrollY);
		}
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY)
	{
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		
		if ( scrollY != 0 && mOnScrollToBottomListener!=null)
		{
			// Called only when the over-scroll Y is nonzero; the arguments go as scrollX, scrollY
			// and clampedY, in that order.
			mOnScrollToBottomListener.OnScrollToBottom(scrollX, scrollY,clampedY); 
		}
	}

	public void setOnScrollListener(OnScrollListener listener) 
	{
		onScrollListener = listener;
	}

	// when false, touch events are never intercepted
	public void setScanScroll(boolean mbCan)
	{
		mbCanScroll = mbCan;
	}

	public boolean isScrollToBottom() 
	{
        View view = getChildAt(0);
        // Bottom means the scroll offset covers the child's height minus this view's height: a
        // 2000-pixel child in an 800-pixel view is at the bottom from scrollY 1200. With no child
        // it is never at the bottom.
        if ( view!=null && getScrollY() >= view.getHeight() - getHeight() ) 
        {
            return true;
        }
        return false;
    }
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) 
	{        
        if ( mbCanScroll==false )
			return false;
        
        boolean ret = false;
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			if ( isScrollToBottom() )
				mbStartScrollFromBottom = true;
			else
				mbStartScrollFromBottom = false;
			break;
		case MotionEvent.ACTION_MOVE:
			
			final float curX = ev.getX();
    		final float curY = ev.getY();
 
    		xDistance += Math.abs(curX - xLast);
    		yDistance += Math.abs(curY - yLast);
    		// yLast still holds the down position, so this is the total travel since the down,
    		// positive when the finger has moved up.
    		yMoveDistance = yLast-curY;
    		
    		// at the bottom, leave the gesture to the related view
    		if ( mtheRelativeView!=null && isScrollToBottom()
    				&& ( ( mbStartScrollFromBottom && mtheRelativeView.getScrollY()==0 && yLast-curY>0 )
    					|| mtheRelativeView.getScrollY()!=0 ) )
    		{
    			return false;
    		}
			break;
		}
        ret = super.onInterceptTouchEvent(ev);
		
		return ret;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		if ( ev.getAction()==MotionEvent.ACTION_DOWN )
		{
			yTouchLast = ev.getY();
		}
		else if (ev.getAction()==MotionEvent.ACTION_MOVE )
		{
			float curY = ev.getY();
			yTouchDistance = curY-yTouchLast;
			yTouchLast = curY;
			
			if ( !mbStartScrollFromBottom && 
				  mtheRelativeView!=null && isScrollToBottom() )
	        {
	        	// yTouchDistance is the change since the last move, positive downward, so the
	        	// related view scrolls opposite to the finger and never below 0: from 50, a
	        	// 20-pixel upward move gives 70 and a downward one gives 30.
	        	mtheRelativeView.scrollTo(0, Math.max((int)(mtheRelativeView.getScrollY() - yTouchDistance), 0));
	        	if ( yTouchDistance>0 && mtheRelativeView.getScrollY()<=0 )
	        	{
	        		scrollTo(0, (int)(getScrollY()-yTouchDistance) );
	        	}
	        	
	        	// Once the related view is back at 0, further downward moves scroll this view up
	        	// by the same amount; super is skipped so ScrollView does not scroll as well.
	        	return false;
	        }
			
		}
		
		return super.onTouchEvent(ev);
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect)
	{
		// Returning 0 stops ScrollView from scrolling to bring a focused or resized child into
		// view.
		return 0;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev);
	}

	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener)
	{
		mOnScrollToBottomListener = listener;
	}

	public void setRelativeView(View pView)
	{
		mtheRelativeView = pView;
	}

	public void ResetNeedScrollBack()
	{
		mbNeedScrollBack = false;
	}

}
