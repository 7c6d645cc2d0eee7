/*
 * Builds a bar with a login notice on the left and a login button on the right, and hides it while
 * tdxProcessHq reports that the information may be shown. The constructor subscribes to three
 * account login and exit events, and ExitView removes the same three subscriptions. onSendOper
 * checks visibility again on each of those events, then refreshes either through the attached
 * mobileZsZxgV2 or by reactivating the current view. All sizes and colours come from a style whose
 * name InitView may take from the item configuration before the bar is built.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.zxgListViewZSV2.mobileZsZxgV2;

public class UIZhtTsBarView extends UIViewBase implements IRegWebInterface {

	/**
	 * The fixed notice text asks the user to log in before this market information is shown.
	 */
	private final static String DESTXT = "根据港交所要求，中华通行情仅对交易客户展示，请您先进行登录。";
	
	private int mBarHeight; //条幅高度
	
	private int mBtnHeight; //按钮高度
	private int mBtnWidth;  //按钮宽度
	private int mBtnTextColor; //按钮文字颜色
	private float mBtnTextSize; //按钮字体大小
	private int mBtnMarginRight;  //按钮右边距
	
	private int mTextHight; //文字高度
	private int mTextWidth; //文字宽度
	private int mTextColor;  //文字颜色
	private float mTextSize; //文字字体大小
	private int mTextMarginLeft; //文字左边距
	
	/**
	 * This is the style name used for every size and colour lookup; InitView can replace it with
	 * the item's colour domain.
	 */
	private String ZHTTSBAR = "ZHTTSBAR";
	
	/**
	 * This is optional; when it is set, visibility also depends on whether it holds such stocks,
	 * and refreshes go through it.
	 */
	private mobileZsZxgV2 mZsZxg = null;
	private RelativeLayout mlayout;
	public UIZhtTsBarView(Context context) {
		super(context);
		SetNotSetPhoneTopBarTxtFlag(); //不设置顶部文字 
		mbViewNeedSendClientOperaInfo = false;
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxExitAllZJZH", "");
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxLoginZJZH", "");
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxExitZJZH", "");
	}
	
	@Override
	public View InitView(Handler Handler, Context Con) {
		super.InitView(Handler, Con);
		//配置项的颜色域不是"Setting"时用作样式名，否则取默认样式
		if(mZsZxg == null && mTdxBaseItemInfo != null && !mTdxBaseItemInfo.mColorDomain.equals("Setting"))
			ZHTTSBAR = mTdxBaseItemInfo.mColorDomain;
		
		// The style name must be settled before this call, because getShowView reads every size
		// and colour with it.
		View view = getShowView(Con, 0);
		
		SetShowView(view);
		
		// The initial check only looks at tdxProcessHq; unlike onSendOper, it does not consult
		// mZsZxg.
		if(tdxProcessHq.getInstance().isCanShowZHTInfo()){
			mlayout.setVisibility(View.GONE);
		}
		return view;
	}
	/**
	 * Each call creates a new RelativeLayout and stores it in mlayout, so later visibility changes
	 * act on the latest bar.
	 */
	private View getShowView(Context context,int errorCode){
		
		getSystemSet();
		
		mlayout = new RelativeLayout(context);
		
		tdxButton button = new tdxButton(context);
		button.setTextColor(mBtnTextColor);
		button.setTextSize(mBtnTextSize);
		button.setText("立即登录");
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// A configured LOGINZHT item is used first; only when it is absent does the click
				// fall back to a page jump with JumpPageID Trade.
				tdxItemInfo info = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("LOGINZHT");
				if(info != null)
					tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(info, null);
				else
					tdxAppFuncs.getInstance().tdxFuncCall("Demo", "tdxJumpPage", "{\"JumpPageID\":\"Trade\"}", null);
			}
		});
		
		button.SetResName("zht_btn", "zht_btn");
		RelativeLayout.LayoutParams BtnLayoutParams = new RelativeLayout.LayoutParams(mBtnWidth, mBtnHeight);
		// -1 equals RelativeLayout.TRUE, so these rules act as anchor flags: the button is centred
		// vertically and aligned right.
		BtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		BtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		BtnLayoutParams.rightMargin = mBtnMarginRight;
		
		tdxTextView textView = new tdxTextView(context,0);
		textView.setTextColor(mTextColor);
		textView.setTextSize(mTextSize);
		textView.setText(DESTXT);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams TextLayoutParams = new RelativeLayout.LayoutParams(mTextWidth, mTextHight);
		TextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		TextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		TextLayoutParams.leftMargin = mTextMarginLeft;
		
		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(ZHTTSBAR,"BackColor"));
		
		mlayout.addView(textView,TextLayoutParams);
		mlayout.addView(button,BtnLayoutParams);
		
		return mlayout;
	}
	/**
	 * Setting this before InitView keeps the default style name, because the override only applies
	 * while mZsZxg is null.
	 */
	public void setZxgObj(mobileZsZxgV2 zxg){
			mZsZxg = zxg;
	}
	/**
	 * Edges are scaled by GetValueByVRate and fonts by GetFontSize1080, each looked up under the
	 * current ZHTTSBAR style name.
	 */
	private void getSystemSet(){
		mBarHeight = tdxAppFuncs.getInstance().GetValueByVRate(80.0f);
		
		mBtnWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge(ZHTTSBAR, "BtnWidth"));
		mBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge(ZHTTSBAR, "BtnHeight"));
		mBtnMarginRight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge(ZHTTSBAR, "Edge2"));
		mBtnTextSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTdxFontInfo(ZHTTSBAR, "Font2"));
		mBtnTextColor = tdxColorSetV2.getInstance().GetTdxColorSet(ZHTTSBAR, "BtnTxtColor");
		
		mTextWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge(ZHTTSBAR, "TxtWidth"));
		mTextHight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge(ZHTTSBAR, "TxtHeight"));
		mTextMarginLeft = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge(ZHTTSBAR, "Edge1"));
		mTextColor = tdxColorSetV2.getInstance().GetTdxColorSet(ZHTTSBAR, "TxtColor");
		mTextSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTdxFontInfo(ZHTTSBAR, "Font1"));
	}
	@Override
	public void ExitView() {
		super.ExitView();
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxExitAllZJZH");
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxLoginZJZH");
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxExitZJZH");
	}
	@Override
	public void onSendOper(String sender, String operid, String param) {
		
		// A null or empty id is ignored, and ids other than the three subscribed ones match no
		// case.
		if(!TextUtils.isEmpty(operid)){
			switch (operid) {
				case "TdxLoginZJZH":
				case "TdxExitAllZJZH":
				case "TdxExitZJZH":
					if(tdxProcessHq.getInstance().isCanShowZHTInfo()){
						mlayout.setVisibility(View.GONE);
					}else{
						// When the information may not be shown, the bar appears if there is no
						// list or the list holds such a stock; otherwise its visibility is left as
						// it was.
						if(mZsZxg == null || mZsZxg.checkHasZhtStk()){
							mlayout.setVisibility(View.VISIBLE);
						}
					}
					
					// With a list, its cache is cleared before the owner is notified and
					// refreshed, so the refresh reloads data instead of reusing the cache.
					if(mZsZxg != null){
						mZsZxg.clearCacheData();
						if(GetOwnerViewBase() != null)
							GetOwnerViewBase().onNotify(268488776, null, 0L);
						if(GetOwnerViewBase() != null)
							GetOwnerViewBase().onHqRefresh();
					}else if(tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null)
						tdxAppFuncs.getInstance().GetViewManage().GetCurView().tdxActivity();
					break;
			}
		}
	}
	@Override
	public int GetRegWebType() {
		return 2;
	}
}
