/*
 * Builds a quote top bar in a RelativeLayout with a watchlist toggle image button at the left, an
 * info text to its right, and buy and sell buttons anchored at the right. bAddZxg tracks the
 * toggle. When it is true, a tap sends notice 16544 "ZXG" and switches to the "down" images. When
 * it is false, a tap opens a confirmation dialog instead. onNotify handles notify id 1342177297
 * whose first integer parameter is 1 by sending the same notice and flipping the state either way.
 * The buy and sell buttons send 16652 with "0" or "1".
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;

public class UIPhoneHqBar extends UITopBar
{
	/**
	 * These widths are base units scaled by GetHRate. For example, a rate of 2 gives 200 px for a
	 * button and 340 px for the text.
	 */
	private static int TOOLBAR_BTN_WIDTH = 100;
	private static int TOOLBAR_TEXT_WIDTH = 170;
	protected static final int TOOLBAR_OPZXGDLG = 1;
	/**
	 * View ids that the RIGHT_OF and LEFT_OF rules refer to, so they must differ from each other
	 * within the layout.
	 */
	private static final int TOOLBAR_ZXGBTN = 4;
	
    private static final int TOOLBAR_TEXT = 2;
    private static final int TOOLBAR_BUY = 1;
    private static final int TOOLBAR_SELL = 3;
	
	protected tdxTextView mTextView = null;
	protected tdxImageButton mZxgBtn =null; // 自选股
	protected tdxButton mBuyBtn = null; // 买
	protected tdxButton mSellBtn = null; // 卖
	protected RelativeLayout.LayoutParams LP_BUY = null;
	protected RelativeLayout.LayoutParams LP_TEXT = null;
	protected RelativeLayout.LayoutParams LP_SELL = null;
	protected RelativeLayout.LayoutParams LP_ZXGBTN = null;
	
	/**
	 * Read from the root view. True shows the "up" images and means a tap sends the notice
	 * directly.
	 */
	protected boolean bAddZxg = true;//是否添加自选
    public UIPhoneHqBar(Context context, Handler handler)
	{
		super(context, handler);
		bAddZxg = tdxAppFuncs.getInstance().GetRootView().IsAddZxg();
		mZxgBtn = new tdxImageButton(context);
		mZxgBtn.setId(TOOLBAR_ZXGBTN);
		// The background is made transparent so that only the resource images show.
		mZxgBtn.getBackground().setAlpha(0);
    	if( bAddZxg )
    	{
    		mZxgBtn.SetResName("btn_spin_up", "btn_spin_up_p");
    	}
    	else
    	{
    		mZxgBtn.SetResName("btn_spin_down", "btn_spin_down_p");
    	}
    	mZxgBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if( bAddZxg )
	        	{
					bAddZxg = false;
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16544,"ZXG");
					mZxgBtn.SetResName("btn_spin_down", "btn_spin_down_p");
	        	}
	        	else
	        	{
	        		// Only opens the dialog with id TOOLBAR_OPZXGDLG. The state is left unchanged
	        		// here.
	        		OpenDialog(TOOLBAR_OPZXGDLG, "提示", "确定删除自选股？", "确定", "取消", null);
	        	}
			}
		});
    	
    	// The text size is 1.2 times the normal size, truncated. For example, a normal size of 15
    	// gives 18, and the info text then gets (int)(18*1.15) = 20.
    	int txtSize = (int) (tdxAppFuncs.getInstance().GetNormalSize() * 1.2);
    	
    	mBuyBtn = new tdxButton(context);
    	mBuyBtn.setId(TOOLBAR_BUY);
    	mBuyBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("买入"));
    	mBuyBtn.setTextSize(txtSize);
    	mBuyBtn.setTextColor(tdxColorSetV2.getInstance().GetBottomBarColor("TxtColor"));
    	mBuyBtn.getBackground().setAlpha(0);
    	mBuyBtn.SetResName("textbutton", "textbutton_p");
    	mBuyBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16652, "0");
			}
		});
    	
    	mSellBtn = new tdxButton(context);
    	mSellBtn.setId(TOOLBAR_SELL);
    	mSellBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("卖出"));
    	mSellBtn.setTextSize(txtSize);
    	mSellBtn.setTextColor(tdxColorSetV2.getInstance().GetBottomBarColor("TxtColor"));
    	mSellBtn.getBackground().setAlpha(0);
    	mSellBtn.SetResName("textbutton", "textbutton_p");
    	mSellBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16652, "1");
			}
		});
    	
		mTextView = new tdxTextView(context,1 );
		mTextView.setId(TOOLBAR_TEXT);
		mTextView.setTextSize((int) (txtSize * 1.15));
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetBottomBarColor("TxtColor"));
		mTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTextView.setText(tdxAppFuncs.getInstance().GetRootView().GetTopBarInfo());
		
		
		int margin_pix = (int)(5*tdxAppFuncs.getInstance().GetHRate());
		int margin_pix2 = (int)(10*tdxAppFuncs.getInstance().GetHRate());
		
		LP_ZXGBTN = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// -1 is RelativeLayout.TRUE.
		LP_ZXGBTN.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		LP_ZXGBTN.setMargins(0, margin_pix, 0, 0);
		
		LP_TEXT = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*TOOLBAR_TEXT_WIDTH), RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_TEXT.addRule(RelativeLayout.RIGHT_OF, mZxgBtn.getId() );
		
		LP_BUY = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*TOOLBAR_BTN_WIDTH), RelativeLayout.LayoutParams.MATCH_PARENT);
		// Buy is placed left of sell, which is pinned to the parent's right edge, so moving sell
		// also moves buy.
		LP_BUY.addRule(RelativeLayout.LEFT_OF, mSellBtn.getId());
		LP_BUY.setMargins(0,margin_pix, margin_pix2, margin_pix);
		
		LP_SELL = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*TOOLBAR_BTN_WIDTH), RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_SELL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		LP_SELL.setMargins(0,margin_pix, margin_pix2, margin_pix);

		
		mZxgBtn.setLayoutParams(LP_ZXGBTN);
		mTextView.setLayoutParams(LP_TEXT);
		mBuyBtn.setLayoutParams(LP_BUY);
		mSellBtn.setLayoutParams(LP_SELL);
		
	}

	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		mHandler = handler;
		
		mlayout = new RelativeLayout(context);
		int backColor=tdxColorSetV2.getInstance().GetBottomBarColor("BackColor");
		mlayout.setBackgroundColor(backColor);
		SetShowView(mlayout);
		
		mlayout.addView(mZxgBtn);
		mlayout.addView(mTextView);
		// Buy and sell are added only when state 4 is 0, although their params are always built in
		// the constructor.
		if(tdxAppFuncs.getInstance().GetRootView().GetXtState(4) == 0)
		{
			mlayout.addView(mBuyBtn);
			mlayout.addView(mSellBtn);
		}
		
		return mlayout;
	}
	
	@Override
	public int onNotify(int NotifyId, tdxParam pParam, long len)
	{
		if (NotifyId == 1342177297)
	    {
			// Requires exactly two params, with the first of type 0. parseInt throws if that first
			// value is not an integer.
			if (pParam.getParamNum() == 2 && pParam.getParamTypeByNo(0) == 0)
			{
				int n_Param = Integer.parseInt(pParam.getParamByNo(0));
				if( n_Param == 1 )//删除自选股
				{
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16544,"ZXG");
					// Unlike the click path, this flips the state in both directions after sending
					// the notice.
					if( bAddZxg )
		        	{
						bAddZxg = false;
						mZxgBtn.SetResName("btn_spin_down", "btn_spin_down_p");
		        	}
		        	else
		        	{
		        		bAddZxg = true;
		        		mZxgBtn.SetResName("btn_spin_up", "btn_spin_up_p");
		        	}
				}
			}
	    }
		// Every notification, handled or not, is passed on to the superclass.
		return super.onNotify(NotifyId, pParam, len);
	}
	
	
	
}
