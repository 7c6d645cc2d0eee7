/*
 * Shows a small transparent popup centred on a given view that plays a V3RefreshAnimation. ShowPop
 * starts it only when the network flag is positive and the popup is not already showing, and it
 * queues a message that ends it after five seconds. PopDismiss stops the animation, closes the
 * popup and cancels that pending message. PopDismiss runs when the caller invokes it, when the
 * timer fires, or when the popup's own dismiss listener fires.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class V3RefreshAnimationPop {

	// 定时器id
	private final int STOP_POP_ANIMATION = 0x0101;
	private Context mContext = null;
	private PopupWindow mPopRefreshAnimation = null;
	private ImageButton mIcon = null;
	private V3RefreshAnimation mRAnimation = null;
	
	public V3RefreshAnimationPop(Context pContext)
	{
		mContext = pContext;
		CreatePopWindow() ;
	}
	private void CreatePopWindow()
	{
		if(mPopRefreshAnimation==null)
		{
			mRAnimation = new V3RefreshAnimation(mContext);
			mIcon = new ImageButton(mContext);
			mIcon.setBackgroundColor(Color.TRANSPARENT);
			mIcon.setImageDrawable(mRAnimation);
			
			// The popup is a fixed square of 85 scaled units. It is not focusable, and it is
			// outside-touchable with a background set, so a touch outside closes it without the
			// popup taking input focus.
			mPopRefreshAnimation = new PopupWindow(tdxAppFuncs.getInstance().GetValueByVRate(85.0f), tdxAppFuncs.getInstance().GetValueByVRate(85.0f));
			mPopRefreshAnimation.setFocusable(false);
			mPopRefreshAnimation.setOutsideTouchable(true);
			
			mPopRefreshAnimation.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        mPopRefreshAnimation.setOnDismissListener(new PopupWindow.OnDismissListener() {

	          
	            @Override
	            public void onDismiss() {
	            	PopDismiss() ;
	            }
	        });
	       
	        
	        mPopRefreshAnimation.setContentView(mIcon);
		}
	}
	
	// 显示刷新动画
	public void ShowPop(View pView){
		// With no network there is nothing to wait for, so any popup still showing is closed
		// instead.
		if( tdxAppFuncs.getInstance().GetNetworkFlag()<=0)
		{
			PopDismiss();
			return;
		}
		if(pView==null||mPopRefreshAnimation==null||mRAnimation==null)
		{
			return;
		}
		
		// A second call while the popup is showing neither restarts the animation nor extends the
		// timeout.
		if(mPopRefreshAnimation.isShowing())
		{
			return;
		}
		mPopRefreshAnimation.showAtLocation(pView, Gravity.CENTER, 0, 0);
		mRAnimation.start();
		mRAnimation.setOneShot(false);
		if(mQueryHandler!=null){
			// Any earlier stop message is removed first, so only one five-second timeout is ever
			// pending.
			mQueryHandler.removeMessages(STOP_POP_ANIMATION);
			mQueryHandler.sendEmptyMessageDelayed(STOP_POP_ANIMATION, 5000);
		}
	}
	public void PopDismiss()
	{
		if(mRAnimation!=null)
		{
			mRAnimation.stop();
		}
		if(mPopRefreshAnimation!=null)
		{
			mPopRefreshAnimation.dismiss();
		}
		if(mQueryHandler!=null){
			mQueryHandler.removeMessages(STOP_POP_ANIMATION);
		}
	}
	
	
	// handler;
	private Handler mQueryHandler = new Handler() {
		
		// The Handler is built as a field initializer with no looper argument. It therefore exists
		// before the constructor body runs, and it handles the delayed stop on the thread that
		// created this object.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == STOP_POP_ANIMATION) {
				// 停止刷新动画
				PopDismiss();
			}
			super.handleMessage(msg);
		}
	};
}
