/*
 * Shows text content in a tdxZxWebView that fills a RelativeLayout, alongside a mobileHqzxCont
 * control that receives request info and text settings. Title, subtitle and content arrive as
 * native notifications and are cached in fields. When the page finishes loading, onPageFinished
 * applies the font type and replays the cached values, or a placeholder if no content has arrived
 * yet. Notifications that arrive after loading push straight into the web view. The parent pointer
 * and selection number sent in InitView are whatever SetScrollInfo stored before InitView ran.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.hqControl.mobileHqzxCont;
import com.syvitix.javaControl.tdxZxWebView;

public class UIHqZxContView extends UIViewBase {

	private final static int UIHQZXCONT_HQZXCONT = 1;
	/**
	 * Message id used with OnCtrlNotify to pass the parent pointer and selection number to the
	 * control.
	 */
	private final static int JAMSG_SETREQINFO = 1;
	
	private mobileHqzxCont mMobileHqzxCont = null;
	private RelativeLayout mLayout = null;
	protected tdxZxWebView webView = null;		
	/**
	 * Set only in onPageFinished; until then, notification handlers just cache values so the page
	 * load can apply them.
	 */
	private boolean mBLoadfinished = false;
	/**
	 * Title, subtitle and content caches; null means that value has not arrived yet.
	 */
	private String mszTitle = null;
	private String mszSubTitle = null;
	private String mszCont = null;
	private long mParentPtr = 0;
	private int mSelNo = 0;
	/**
	 * Font type sent to the page's setFontSize script; read from GetXtState(9) in InitView and
	 * replaced by notification 1342177395.
	 */
	private int mFontType = 1;
	public UIHqZxContView(Context context) {
		super(context);
		mNativeClass = "CUITest4View";
		mPhoneTobBarTxt = "\u8d44\u8baf\u4fe1\u606f";
		mPhoneTopbarType = 12;
		// Looks up the "ZXNR" item info only if the base class left it null.
		if (mTdxBaseItemInfo == null) {
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("ZXNR");
		}		
	}
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		this.mHandler = handler;
		mLayout = new RelativeLayout(context);
		SetShowView(mLayout);
		
		//资讯
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);   
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		mMobileHqzxCont = new mobileHqzxCont(context);
		mMobileHqzxCont.InitControl(mViewType+UIHQZXCONT_HQZXCONT, nNativeViewPtr, handler, context, this);	
		tdxParam TdxParam = new tdxParam();
		// Both params are type 0 decimal strings: index 0 holds the parent pointer and index 1 the
		// selection number, for example "0" and "0" if SetScrollInfo never ran.
		TdxParam.setTdxParam(0, 0,""+ mParentPtr);
		TdxParam.setTdxParam(1, 0, ""+mSelNo);
		mMobileHqzxCont.OnCtrlNotify(JAMSG_SETREQINFO, TdxParam);
		// Read before the web view client is set, so the first onPageFinished uses this value.
		mFontType=tdxAppFuncs.getInstance().GetRootView().GetXtState(9);
		webView = new tdxZxWebView(context);					
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view,String url){
				super.onPageFinished(view, url);
				// The font script runs first so the replayed text below is rendered at the chosen
				// size.
				SetZxFontType(mFontType);
				mBLoadfinished = true;
				if (mszTitle != null) {
					webView.SetZxTitle(mszTitle);
				}
				if (mszSubTitle != null) {
					webView.SetZxSubTitle(mszSubTitle);
				}	
				if (mszCont != null) {
					webView.SetZxCont(mszCont);
				} else {
					// Placeholder shown when the page loads before any content notification; the
					// trailing line breaks pad the page height.
					webView.SetZxCont("正在请求数据...<br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br />");
				}
			}
		});		
		webView.setLayoutParams(params);
		mLayout.addView(webView, params);
		webView.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
			
				
		return mLayout;
	}
	@Override
	public int onNotify(int nMessageType, tdxParam tdxParam, long Reserved) {
		switch (nMessageType) {
		case 268443655:
			// Title, subtitle and content each need exactly two params with the first of type 3;
			// otherwise the method returns 0 and the base class never sees the message.
			if (tdxParam.getParamNum() != 2 ||
				tdxParam.getParamTypeByNo(0) != 3) {
				return 0;
			}
			mszTitle = tdxParam.getParamByNo(0);	
			if (mBLoadfinished) {
				webView.SetZxTitle(mszTitle);
			} 
			break;
		case 268443656:
			if (tdxParam.getParamNum() != 2 ||
				tdxParam.getParamTypeByNo(0) != 3) {
				return 0;
			}
			mszSubTitle = tdxParam.getParamByNo(0);	
			if (mBLoadfinished) {
				webView.SetZxSubTitle(mszSubTitle);
			} 
			break;
		case 268443649:
			if (tdxParam.getParamNum() != 2 ||
				tdxParam.getParamTypeByNo(0) != 3) {
				return 0;
			}
			mszCont = tdxParam.getParamByNo(0);
			// Content is passed to the control whether or not the page has loaded; only the web
			// view update waits for loading.
			if (mMobileHqzxCont != null) {
				mMobileHqzxCont.SetTextCont(mszCont);
			}
			if (mBLoadfinished) {
				webView.SetZxCont(mszCont);
			} 
			break;
		case 268443650:
			if (tdxParam.getParamNum() != 2 || 
				tdxParam.getParamTypeByNo(0) != 0) {
				return 0;
			}
			int nBackColor = Integer.parseInt(tdxParam.getParamByNo(0));
			if (mLayout != null) {
				mLayout.setBackgroundColor(nBackColor);
			}				
			break;
		case 268443651:
			if (tdxParam.getParamNum() != 2 || 
				tdxParam.getParamTypeByNo(0) != 0) {
				return 0;
			}
			int nTextColor = Integer.parseInt(tdxParam.getParamByNo(0));
			if (mMobileHqzxCont != null) {
				mMobileHqzxCont.SetTextColor(nTextColor);
			}				
			break;
		case 268443652:
			if (tdxParam.getParamNum() != 2 || 
				tdxParam.getParamTypeByNo(0) != 0) {
				return 0;
			}
			int nTextSize = Integer.parseInt(tdxParam.getParamByNo(0));
			if (mMobileHqzxCont != null) {
				mMobileHqzxCont.SetTextSize(nTextSize);
			}				
			break;
		case 268443653:
			if (tdxParam.getParamNum() != 2 || 
				tdxParam.getParamTypeByNo(0) != 0) {
				return 0;
			}
			int nTextBold = Integer.parseInt(tdxParam.getParamByNo(0));
			if (mMobileHqzxCont != null) {
				// Any non-zero value turns bold on; only 0 turns it off.
				if (nTextBold == 0) {
					mMobileHqzxCont.SetTextBold(false);
				} else {
					mMobileHqzxCont.SetTextBold(true);
				}
			}				
			break;
		case 268443654:
			if (tdxParam.getParamNum() != 2 || 
				tdxParam.getParamTypeByNo(0) != 0) {
				return 0;
			}
			Integer.parseInt(tdxParam.getParamByNo(0));				
			break;	
		case 1342177395:
			// Stores the new font type so a later page load reapplies it, and applies it
			// immediately.
			mFontType=Integer.parseInt(tdxParam.getParamByNo(0));
			SetZxFontType(mFontType);
			break;
		}
		// Reached by every message that passes its case's checks, and by unmatched ids.
		return super.onNotify(nMessageType, tdxParam, Reserved);
	}
	@Override
	public void SetScrollInfo(long lParentPtr, int nSelNo) {
		super.SetScrollInfo(lParentPtr, nSelNo);
		// Kept for InitView, which sends these values to the control once; later calls only update
		// the fields.
		mParentPtr = lParentPtr;
		mSelNo = nSelNo;
	}	
	public void SetZxFontType(int mFontType){
		// The parameter shadows the field of the same name; type 2 yields
		// "javascript:setFontSize(2)", run inside the loaded page.
		String url="javascript:setFontSize("+mFontType+")";
		webView.loadUrl(url);
		Animation shuaxin = AnimationUtils.loadAnimation(
				mContext,
				tdxResourceUtil.getAnimId(mContext, "phonetopbaranim"));
		// Plays the "phonetopbaranim" animation on the web view after each font change; webView
		// must already exist, so calls before InitView throw.
		webView.startAnimation(shuaxin);
	}

}
