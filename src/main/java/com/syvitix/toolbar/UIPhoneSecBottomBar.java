/*
 * Builds a row of image buttons that opens other screens and works with a UIPhoneBottomBar. The
 * constructor creates every button up front, gives each an id from the constants below and sends
 * all clicks to onClickBtn. InitView then makes the horizontal container, and SetIconBtn fills it
 * with the four or five buttons that match the type of the current view. A click either posts an
 * open-view message through the inherited handler or notifies the root view directly. It then asks
 * the bottom bar set through SetBottombarView to close its popup, so that setter must run before
 * any click.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxImageButton;

public class UIPhoneSecBottomBar extends UIViewBase
{
	protected tdxImageButton mISBTN_ZJLL = null;	
	protected tdxImageButton mISBTN_ZHPM = null;
	protected tdxImageButton mISBTN_QH = null;
	protected tdxImageButton mISBTN_GRSZ = null;
	protected tdxImageButton mISBTN_DPZS = null;
	protected tdxImageButton mISBTN_FXT = null;
	protected tdxImageButton mISBTN_FST = null;
	protected tdxImageButton mISBTN_XXBJ = null;
	protected tdxImageButton mISBTN_CJMX = null;
	protected tdxImageButton mISBTN_F10 = null;
	protected tdxImageButton mISBTN_ZQ = null;  //转债分时
	protected tdxImageButton mISBTN_LSFST = null;  //历史复盘
	protected tdxImageButton mISBTN_ZB = null;  //直播分时
	
	/**
	 * One params object shared by every button. Because all of them hold this same instance,
	 * changing its width in SetIconBtn resizes all buttons at once.
	 */
	protected LinearLayout.LayoutParams LP_IBTN = null;
	
	protected UIPhoneBottomBar mBottomBar = null;
	protected LinearLayout mLayout = null;
	private static final int ICON_WIDTH = 75;
	
	/**
	 * Ids given to the buttons with setId. onClickBtn switches on these same values, so each id
	 * must stay unique among them.
	 */
	private static final int UIPHONESECBOTTOMBAR_ZJLL = 1; //资金流向
	private static final int UIPHONESECBOTTOMBAR_ZHPM = 2; //综合排名
	private static final int UIPHONESECBOTTOMBAR_QH = 3;    //切换
	private static final int UIPHONESECBOTTOMBAR_GRSZ = 4; //个人设置
	private static final int UIPHONESECBOTTOMBAR_DPZS = 5; //大盘走势
	private static final int UIPHONESECBOTTOMBAR_FXT = 6;  //分析图
	private static final int UIPHONESECBOTTOMBAR_FST = 7;  //分时图
	private static final int UIPHONESECBOTTOMBAR_XXBJ = 8; //信息报价
	private static final int UIPHONESECBOTTOMBAR_CJMX = 9; //成交明细
	private static final int UIPHONESECBOTTOMBAR_F10 = 10; //F10
	private static final int UIPHONESECBOTTOMBAR_ZQ = 16; //转债分时
	private static final int UIPHONESECBOTTOMBAR_LSFST = 17; //历史复盘
	private static final int UIPHONESECBOTTOMBAR_ZB = 18; //直播分时
	
	public UIPhoneSecBottomBar(Context context)
	{
		super(context);
			
		// Width starts at a quarter of the screen width for a row of four buttons, and SetIconBtn
		// recomputes it each time it refills the row. Example: a 1080-pixel-wide screen gives 270
		// per button.
		LP_IBTN = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/4,android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		mISBTN_ZJLL = new tdxImageButton(context);
		mISBTN_ZJLL.SetResName("icon_secmenu_zjll", "icon_secmenu_zjll");  //资金流向
		mISBTN_ZJLL.setId(UIPHONESECBOTTOMBAR_ZJLL);
		// Alpha 0 hides the button's background drawable so only the image resource set above
		// shows. The same steps repeat for each button below.
		mISBTN_ZJLL.getBackground().setAlpha(0);
		mISBTN_ZJLL.setLayoutParams(LP_IBTN);
		// Each listener just forwards the view, so onClickBtn tells buttons apart only by the id
		// set above.
		mISBTN_ZJLL.setOnClickListener(new View.OnClickListener()
		{		
			@Override
			public void onClick(View v)
			{
				onClickBtn(v);
			}
		});
				
		mISBTN_ZHPM = new tdxImageButton(context);
		mISBTN_ZHPM.SetResName("icon_secmenu_zhpm", "icon_secmenu_zhpm");  //综合排名
		mISBTN_ZHPM.setId(UIPHONESECBOTTOMBAR_ZHPM);
		mISBTN_ZHPM.getBackground().setAlpha(0);
		mISBTN_ZHPM.setLayoutParams(LP_IBTN); 
		mISBTN_ZHPM.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				onClickBtn(v);
			}
		});
				
		mISBTN_QH = new tdxImageButton(context);
		mISBTN_QH.SetResName("icon_secmenu_qh", "icon_secmenu_qh");  //切换
		mISBTN_QH.setId(UIPHONESECBOTTOMBAR_QH);
		mISBTN_QH.getBackground().setAlpha(0);
		mISBTN_QH.setLayoutParams(LP_IBTN); 
		mISBTN_QH.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onClickBtn(v);
			}
		});
				
		mISBTN_GRSZ = new tdxImageButton(context);
		mISBTN_GRSZ.SetResName("icon_secmenu_grsz", "icon_secmenu_grsz");  //个人设置
		mISBTN_GRSZ.setId(UIPHONESECBOTTOMBAR_GRSZ);
		mISBTN_GRSZ.getBackground().setAlpha(0);
		mISBTN_GRSZ.setLayoutParams(LP_IBTN); 
		mISBTN_GRSZ.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{			
				onClickBtn(v);
			}
		});
				
		mISBTN_DPZS = new tdxImageButton(context);
		mISBTN_DPZS.SetResName("icon_secmenu_dpzs", "icon_secmenu_dpzs");  //大盘走势
		mISBTN_DPZS.setId(UIPHONESECBOTTOMBAR_DPZS);
		mISBTN_DPZS.getBackground().setAlpha(0);
		mISBTN_DPZS.setLayoutParams(LP_IBTN); 
		mISBTN_DPZS.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{	
				onClickBtn(v);
			}
		});
				
		mISBTN_FXT = new tdxImageButton(context);
		mISBTN_FXT.SetResName("icon_secmenu_k", "icon_secmenu_k");  //分析图
		mISBTN_FXT.setId(UIPHONESECBOTTOMBAR_FXT);
		mISBTN_FXT.getBackground().setAlpha(0);
		mISBTN_FXT.setLayoutParams(LP_IBTN); 
		mISBTN_FXT.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onClickBtn(v);				
			}
		});
				
		mISBTN_FST = new tdxImageButton(context);
		mISBTN_FST.SetResName("icon_secmenu_zst", "icon_secmenu_zst");  //分时图
		mISBTN_FST.setId(UIPHONESECBOTTOMBAR_FST);
		mISBTN_FST.getBackground().setAlpha(0);
		mISBTN_FST.setLayoutParams(LP_IBTN); 
		mISBTN_FST.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onClickBtn(v);
			}
		});
				
		mISBTN_XXBJ = new tdxImageButton(context);
		mISBTN_XXBJ.SetResName("icon_secmenu_bj", "icon_secmenu_bj");  //信息报价
		mISBTN_XXBJ.setId(UIPHONESECBOTTOMBAR_XXBJ);
		mISBTN_XXBJ.getBackground().setAlpha(0);
		mISBTN_XXBJ.setLayoutParams(LP_IBTN); 
		mISBTN_XXBJ.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onClickBtn(v);
			}
		});
				
		mISBTN_CJMX = new tdxImageButton(context);
		mISBTN_CJMX.SetResName("icon_secmenu_ticks", "icon_secmenu_ticks");  //成交明细
		mISBTN_CJMX.setId(UIPHONESECBOTTOMBAR_CJMX);
		mISBTN_CJMX.getBackground().setAlpha(0);
		mISBTN_CJMX.setLayoutParams(LP_IBTN); 
		mISBTN_CJMX.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onClickBtn(v);
			}
		});
				
		mISBTN_F10 = new tdxImageButton(context);
		mISBTN_F10.SetResName("icon_secmenu_f10", "icon_secmenu_f10");  //F10
		mISBTN_F10.setId(UIPHONESECBOTTOMBAR_F10);
		mISBTN_F10.getBackground().setAlpha(0);
		mISBTN_F10.setLayoutParams(LP_IBTN); 
		mISBTN_F10.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				onClickBtn(v);
			}
		});
		
		mISBTN_ZQ = new tdxImageButton(context);
		mISBTN_ZQ.SetResName("icon_secmenu_zq", "icon_secmenu_zq");  //转债分时
		mISBTN_ZQ.setId(UIPHONESECBOTTOMBAR_ZQ);
		mISBTN_ZQ.getBackground().setAlpha(0);
		mISBTN_ZQ.setLayoutParams(LP_IBTN); 
		mISBTN_ZQ.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{			
				onClickBtn(v);
			}
		});
		
		mISBTN_LSFST = new tdxImageButton(context);
		mISBTN_LSFST.SetResName("icon_secmenu_lsfst", "icon_secmenu_lsfst");  //历史复盘
		mISBTN_LSFST.setId(UIPHONESECBOTTOMBAR_LSFST);
		mISBTN_LSFST.getBackground().setAlpha(0);
		mISBTN_LSFST.setLayoutParams(LP_IBTN); 
		mISBTN_LSFST.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{			
				onClickBtn(v);
			}
		});
		
		mISBTN_ZB = new tdxImageButton(context);
		mISBTN_ZB.SetResName("icon_secmenu_zb", "icon_secmenu_zb");  //直播分时
		mISBTN_ZB.setId(UIPHONESECBOTTOMBAR_ZB);
		mISBTN_ZB.getBackground().setAlpha(0);
		mISBTN_ZB.setLayoutParams(LP_IBTN); 
		mISBTN_ZB.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{			
				onClickBtn(v);
			}
		});
	}
			
	@Override
	public View InitView(Handler handler,Context context)
	{	
		// Base setup runs first. mLayout is only created in this method, so SetIconBtn must not
		// run before it.
		super.InitView(handler,context);
		
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER);
		mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_secmenu"));
		SetShowView(mLayout);
		
		SetIconBtn();
				
		return mLayout;
	}

	public void SetBottombarView(UIPhoneBottomBar bottomBar)
	{
		// Stored only so onClickBtn can close the popup after each click. It must be set before
		// any button is clicked, because onClickBtn calls a method on this field.
		mBottomBar = bottomBar;
	}
		
	protected void SetIconBtn()
	{
		// Reset to a quarter width on every call, so the one-fifth width set for the five-button
		// case does not carry over to later four-button rows.
		LP_IBTN.width = tdxAppFuncs.getInstance().GetWidth()/4;
		
		// Clearing first keeps repeated calls from stacking buttons. It also detaches buttons
		// already in this layout, so adding them again does not fail because they still have a
		// parent.
		mLayout.removeAllViews();
		
		// The current view must be a UIViewBase for this cast. Its mViewType chooses the set of
		// buttons below.
		UIViewBase pView = (UIViewBase)tdxAppFuncs.getInstance().GetViewManage().GetCurView();
		
		//按当前视图类型显示不同的按钮
		switch(pView.mViewType)
		{
		// This case and default add the same four buttons in the same order.
		case 537526272:
			mLayout.addView(mISBTN_ZJLL);
			mLayout.addView(mISBTN_ZHPM);
			mLayout.addView(mISBTN_DPZS);
			mLayout.addView(mISBTN_GRSZ);
			break;
		case 537591808://分时图
			mLayout.addView(mISBTN_FXT);
			mLayout.addView(mISBTN_XXBJ);
			mLayout.addView(mISBTN_CJMX);
			mLayout.addView(mISBTN_F10);
			break;
		case 537657344://分析图
			// Five buttons share the width here. On a 1080-pixel screen each gets 216 instead of
			// 270.
			LP_IBTN.width = tdxAppFuncs.getInstance().GetWidth()/5;
			mLayout.addView(mISBTN_FST);
			mLayout.addView(mISBTN_XXBJ);
			mLayout.addView(mISBTN_F10);
			mLayout.addView(mISBTN_ZQ);
			mLayout.addView(mISBTN_ZB); //直播
			break;
		case 537722880://信息报价
			mLayout.addView(mISBTN_FST);
			mLayout.addView(mISBTN_FXT);
			mLayout.addView(mISBTN_CJMX);
			mLayout.addView(mISBTN_F10);
			break;
		default:
			mLayout.addView(mISBTN_ZJLL);
			mLayout.addView(mISBTN_ZHPM);
			mLayout.addView(mISBTN_DPZS);
			mLayout.addView(mISBTN_GRSZ);
			break;
		}
	}
		
	protected void onClickBtn(View v)
	{
		// Dispatch is by the id given in the constructor. Cases that open a view post MSG_OPENVIEW
		// with the target in arg1 and an extra value in arg2. The arg1 values for the FST, FXT and
		// XXBJ buttons equal view types tested in SetIconBtn.
		switch(v.getId())
		{
		case UIPHONESECBOTTOMBAR_ZJLL:
			// _msg is declared in this first case but stays in scope for the whole switch. Each
			// later case assigns a new Message before using it.
			Message _msg = new Message();
			_msg.what = RootView.MSG_OPENVIEW;
			_msg.arg1 = 547356672;
			_msg.arg2 = 4;
			mHandler.sendMessage(_msg);
			break;
		case UIPHONESECBOTTOMBAR_ZHPM://综合排名
			_msg = new Message();
			_msg.what = RootView.MSG_OPENVIEW;
			_msg.arg1 = 540016640;
			_msg.arg2 = 4;
			mHandler.sendMessage(_msg);
			break;
		case UIPHONESECBOTTOMBAR_QH://切换
			break;
		case UIPHONESECBOTTOMBAR_GRSZ:
			_msg = new Message();
			_msg.what = RootView.MSG_OPENVIEW;
			_msg.arg1 = 542113792;
			_msg.arg2 = 4;
			mHandler.sendMessage(_msg);
			break;
		case UIPHONESECBOTTOMBAR_DPZS:
			_msg = new Message();
			_msg.what = RootView.MSG_OPENVIEW;
			_msg.arg1 = 544210944;
			_msg.arg2 = 4;
			mHandler.sendMessage(_msg);
			break;
		case UIPHONESECBOTTOMBAR_FST:
			_msg = new Message();
			_msg.what = RootView.MSG_OPENVIEW;
			_msg.arg1 = 537591808;
			_msg.arg2 = 1;
			mHandler.sendMessage(_msg);
			break;			
		case UIPHONESECBOTTOMBAR_FXT:
			_msg = new Message();
			_msg.what = RootView.MSG_OPENVIEW;
			_msg.arg1 = 537657344;
			_msg.arg2 = 1;
			mHandler.sendMessage(_msg);
			break;
		case UIPHONESECBOTTOMBAR_XXBJ:
			_msg = new Message();
			_msg.what = RootView.MSG_OPENVIEW;
			_msg.arg1 = 537722880;
			_msg.arg2 = 1;
			mHandler.sendMessage(_msg);
			break;
		case UIPHONESECBOTTOMBAR_CJMX:
			_msg = new Message();
			_msg.what = RootView.MSG_OPENVIEW;
			_msg.arg1 = 620756992;
			_msg.arg2 = 2;
			mHandler.sendMessage(_msg);
			break;
		case UIPHONESECBOTTOMBAR_F10:
			_msg = new Message();
			_msg.what = RootView.MSG_OPENVIEW;
			_msg.arg1 = 549453824;
			_msg.arg2 = 2;
			mHandler.sendMessage(_msg);
			break;
		case UIPHONESECBOTTOMBAR_ZQ://转债分时
			// This case and the ZB case post no message. Each fills a tdxParam with a code string
			// in slot 0 and "0" in slot 1, then calls onNotify on the root view at once, using the
			// same notify id but different codes.
			tdxParam param = new tdxParam();
			param.setTdxParam(0,0,"4102");
			param.setTdxParam(1,0,"0");
			tdxAppFuncs.getInstance().GetRootView().onNotify(268464133,param,0L);
			break;
		case UIPHONESECBOTTOMBAR_ZB://直播分时
			tdxParam param1 = new tdxParam();
			param1.setTdxParam(0,0,"4103");
			param1.setTdxParam(1,0,"0");
			tdxAppFuncs.getInstance().GetRootView().onNotify(268464133,param1,0L);
			break;
		default:
			break;
		}
		
		// Runs after every id, including ids that match no case, so any click closes the bottom
		// bar's popup.
		mBottomBar.ClosePupoView();
	}
}
