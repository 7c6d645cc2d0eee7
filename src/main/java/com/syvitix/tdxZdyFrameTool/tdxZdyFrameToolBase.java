/*
 * Abstract base for bottom-toolbar tools. The constructor builds an image-and-text button sized
 * and coloured from the bottom-bar config. InitFrameTool binds an item's title and images,
 * optionally a custom background, and routes clicks to OnBtnClicked, which subclasses override.
 * Subclasses reach the host through the listener set by SetToolBacCallBackListener, usually via
 * SendToolBarListener.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxImageTxtView;

public abstract  class tdxZdyFrameToolBase implements tdxZdyFrameToolInterface{
	public static final String HQ_BOTTOM_TOOL_NULL = "ToolNull";
	/**
	 * Host callback, which receives the sending tool, a message name and a parameter string.
	 */
	public interface tdxToolBarCallBackListener{
		String onToolBarCallBack(tdxZdyFrameToolBase tool, String msg, String param);
	}

	tdxAppFuncs appfuncs = tdxAppFuncs.getInstance();
	float mFontSize = 0;
	/**
	 * Returned when no listener is set, so callers can tell that case apart from a listener
	 * replying null.
	 */
	protected static final String RESULT_NOSETLISTENER = "not_set_CallBackListener";
	protected tdxItemInfo mItemInfo = null;
	protected tdxToolBarCallBackListener mToolBarCallBackListener;  //工具栏点击子类回调
	protected Context mContext = null;
	protected tdxImageTxtView mToolBtn = null;
	public tdxZdyFrameToolBase(Context context){
		mContext = context;
		mToolBtn = new tdxImageTxtView(context);
		mToolBtn.SetImageHeight(appfuncs.GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("IconY")));
		mToolBtn.SetImageWidth(appfuncs.GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("IconX")));
        int nSpace = appfuncs.GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Space"));
		// The configured space is split between image and text with integer division, so 10 gives
		// 5 each and 11 gives 5 each.
		mToolBtn.SetImageSpace(nSpace/2);
        mToolBtn.SetTextSpace(nSpace/2);
        // Kept for InitFrameTool, which applies it together with the title.
        mFontSize = tdxSizeSetV2.getInstance().getGgBottomBar2_FontInfo("Font").m_fSize;
        mToolBtn.SetColor(tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("BtnTxtColor"));
	}
	/**
	 * Returns the listener's reply, or RESULT_NOSETLISTENER when none is set.
	 */
	protected String SendToolBarListener(String msg,String param) {
		String result = RESULT_NOSETLISTENER;
		if (mToolBarCallBackListener != null){
			result = mToolBarCallBackListener.onToolBarCallBack(this, msg, param);
		}
		return result;
	}

	public void SetToolBacCallBackListener(tdxToolBarCallBackListener lis){
		mToolBarCallBackListener = lis;
	}

	@Override
	public void InitFrameTool(tdxItemInfo initfuncinfo) {
		// A null item leaves the button unbound and without a click handler.
		if (initfuncinfo == null)
			return;
		mItemInfo = initfuncinfo;
		mToolBtn.SetTextParam(appfuncs.ConvertJT2FT(initfuncinfo.mstrTitle), mFontSize);
		// The pressed image is named by adding "_p", so "icon" pairs with "icon_p".
		mToolBtn.SetImageParam(initfuncinfo.mstrImage,initfuncinfo.mstrImage+"_p");

		// Only the exact value "1" enables the item's own background and text colours.
		boolean bUseZdyBtnBkg = TextUtils.equals(mItemInfo.getRunParamValue("UseZdyBtnBkg"), "1");
		if (bUseZdyBtnBkg&&mToolBtn.GetImageTxtView()!=null) {
			int iColor = tdxColorSetV2.getInstance().GetTdxColorSet(mItemInfo.mColorDomain,"BackColor");
			mToolBtn.GetImageTxtView().setBackground(new ColorDrawable(iColor));
			mToolBtn.SetColor(tdxColorSetV2.getInstance().GetTdxColorSet(mItemInfo.mColorDomain,"BtnTextColor"));
		}
		mToolBtn.GetImageTxtView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnBtnClicked();
			}
		});
	}

	@Override
	public View GetBtnView() {
		return mToolBtn.GetImageTxtView();
	}

	/**
	 * Default does nothing, so a plain tool's tap has no effect until a subclass overrides this.
	 */
	protected void OnBtnClicked() {

	}



	@Override
	public void ResetToolBtn() {

	}


	private static final int MIN_CLICK_DELAY_TIME = 1000;  // 间隔,单位ms
	private long lastClickTime;
	/**
	 * Returns true for a click less than 1000 ms after the last recorded one and clears the
	 * record, so the next click counts as fresh. A click at time T records T, T+500 is fast, and
	 * T+800 is then recorded as a new first click.
	 */
	boolean isFastClick() {
		long currentTime = System.currentTimeMillis();
		if (lastClickTime > 0 && ((currentTime - lastClickTime) < MIN_CLICK_DELAY_TIME)) {
			lastClickTime = 0;
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}
}
