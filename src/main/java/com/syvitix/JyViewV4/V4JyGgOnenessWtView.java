/*
 * Builds and runs a one-screen buy or sell order form whose market is picked by the string
 * mViewIdFlag (ONE_GGJY, ONE_MGJY, ONE_BGJY, ONE_HGTJY, ONE_SGTJY). The form is either a compact
 * quick strip or a full form beside a quote panel. SetCodeInfo clears the form and sends the first
 * request through the controller. Each reply reaches SetViewInfo, whose per-market handler fills
 * name, price, step and funds and sends the next query. ClickEnter validates and asks for
 * confirmation; OnGgWtjy sends the order and sets mbLockJy, which a FLAG_RECEWT reply clears.
 */
package com.syvitix.JyViewV4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.JyViewV3.V2JyGgWtView2;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends V4JyWtBaseViewGgOneness, and the constructor sets the inherited flag
 * mbV2JyGgOnenessFlag. Inherited members used throughout include mViewIdFlag, mHandler, mBtnOkBig,
 * mTdxJywtDialog and mJywtHandler.
 */
public class V4JyGgOnenessWtView extends V4JyWtBaseViewGgOneness{
	/**
	 * Dialog id passed to tdxMessageBox for the margin warning in onNotify. When a button of that
	 * dialog comes back with this id, onNotify sends the order through OnGgWtjy without checking
	 * the amounts again.
	 */
	private static final int ENTER_BTN_OK_ED = 273;
	private final String TOAST_GPDM = "请输入代码";
	/**
	 * Set in InitView by casting the inherited controller, so it stays null until InitView has
	 * run. The click and handler paths check it for null before use.
	 */
	private V4JyGgOnenessWtViewCtroller mJyGgWtView4Ctroller = null;
	/**
	 * Ids given to the price edit, the quantity edit and the code view with setId. onNotify and
	 * changeWtslPopupWindow parse the control id carried in a notification and compare it with
	 * these values.
	 */
	private final int ID_EDITWTJG = 10;
	private final int V2JYVIEW_EDITWTSL = 11;
	private final int ID_EDITWTDM = 14;
	/**
	 * With mbIsBuy 0 the form uses buy texts, shows buying power and asks for the max-buy
	 * quantity; with 1 it uses sell texts and queries holdings. mTdxMmbz is the side flag sent
	 * with each request: 0 or 1, or 67 or 68 when the code has five characters.
	 */
	private int mbIsBuy = 0, mTdxMmbz = 0;
	/**
	 * Current price mode. With mBjfsNo 1 (the branch the code labels 市价委托) the price that is sent
	 * and used for max-buy is fixed to "1.00", and the price edit is turned off.
	 */
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;
	private String mstrZqdm = "", mstrZqmc = "";
	/**
	 * Order lock. OnGgWtjy sets it just before sending an order, and only a FLAG_RECEWT reply
	 * clears it. While a reply is pending, every submit path returns or shows a toast instead of
	 * sending a second order.
	 */
	private boolean mbLockJy = false;
	/**
	 * Quantity step passed to SetIntStep. It starts at 100 and is replaced from field 187 of a
	 * zqxx_1124 reply; the US handler replaces it only when that field is present and not "0".
	 */
	private int mMrsl = 100;
	/**
	 * Market code for the current security: -2 before any bundle, -1 when the bundle omits
	 * ZQSETCODE. For ONE_GGJY, -1 sends the quote request without a market. For ONE_BGJY,
	 * ONE_HGTJY and ONE_SGTJY, any negative value starts a code lookup instead.
	 */
	private int mSetCode = -2;
	/**
	 * mstrMsgs holds the lot text from field 187, used to round the fallback max-buy quantity.
	 * mZdkmsl holds the max buy or sell quantity that the position buttons in onNotify divide.
	 * strNowP holds the last quoted price text, set to "0.0000" when it is missing or below
	 * 0.0001.
	 */
	private String mstrMsgs = "", mZdkmsl = "", strNowP = "";
	private View mLayout = null;
	private tdxZdyTextView mTextGpmc = null;
	private tdxZdyTextView mEditGpdm = null;
	private tdxAdjustEdit mEditWtJg = null;
	private tdxAdjustEdit mEditAWtSl = null;
	private tdxZdyTextView mCommBjfs = null;
	private tdxZdyTextView mTxtKy = null;
	private tdxZdyTextView mTxtKm = null;
	private tdxZdyTextView mLabelKm = null;
	private tdxZdyTextView mLabelKy = null;
	/**
	 * Limit and change info panel. SetCodeInfo replaces it with an instance built for the selected
	 * market.
	 */
	private tdxJywtGgInfo2 mJyWtGgInfo2 = null;
	/**
	 * Passed to ShowViewDialog and setFuncAndName; this class itself never assigns it.
	 */
	private String mQzQrFlag = "";
	/**
	 * True when the bundle key sdjy is set. InitView then builds the compact strip and returns
	 * early, and order results go to showQuickJySubmitFeekBackDialog instead of tdxMessageBox.
	 */
	private boolean mQuickJwFlag = false;
	/**
	 * Lot size used by the position buttons in onNotify. Default 100; only the default branch of
	 * SetViewInfo (the one serving ONE_GGJY) updates it from field 187, so other markets keep 100.
	 */
	private int mXsdw = 100;
	/**
	 * Called by the close button of the quick strip; set through SettdxGgQuickExitListener.
	 */
	private V2JyGgWtView2.tdxGgQuickExitListener mtdxGgQuickExitListener = null;	
	/**
	 * Funds text shown as buying power for ONE_GGJY and ONE_MGJY buys and passed to ReqJskms110.
	 * The margin check in onNotify parses it as a float, so an empty value there ends in the
	 * 价格或数量异常 toast.
	 */
	private String mKyzj = "";
	/**
	 * From config ORDERZJMM. When nonzero, OnGgWtjy opens the fund password dialog if it is called
	 * with an empty password while the user's mNeedYzzmmFlag is 0.
	 */
	private int mIsOrderZjmm = 0;
	/**
	 * Withdrawable funds from field 302. onNotify treats an empty value as 0 when deciding whether
	 * a buy reaches into margin.
	 */
	private String mKqzj = "";
	/**
	 * Current trade user, read once in the constructor. Its mstrGgRzrqType and account flags drive
	 * the margin prompts.
	 */
	private tdxV2JyUserInfo theV2JyUserInfo = null;
	/**
	 * From config ZZED_HKJYMR. A value of 0, together with mstrGgRzrqType 1 on a buy, enables the
	 * margin warning in onNotify and the extra margin line in the ClickEnter confirmation.
	 */
	private int isNotUseZZED_HKJYMR = 0;
	/**
	 * Text placed in the price edit when the price mode is 1. It is empty as declared, so the
	 * field is cleared.
	 */
	private String SJWT = "";
	/**
	 * Appended under the order result message by the default SetViewInfo branch when it is
	 * non-empty.
	 */
	private String mWtxdPrompt = "";//港股委托下单后的提示配置
	/**
	 * From config AOBJFS; read only through GetAoBjfsFlag.
	 */
	private int mAoBjfsFlag = 0;
	/**
	 * mLockZxbdjw is true when a US reply supplied its own minimum tick; onNotify then stops
	 * switching the tick between 0.0001 and 0.01 as the price crosses 1.0. mZxbdjg is the tick in
	 * use.
	 */
	private boolean mLockZxbdjw = false;
	private float mZxbdjg = 0.01f;
	/**
	 * Limit-up and limit-down prices from GetTPPrice, shown in the info panel for ONE_BGJY,
	 * ONE_HGTJY and ONE_SGTJY.
	 */
	private String mszZtjg = "0.0", mszDtjg = "0.0";
	/**
	 * Message code on mQueryHqGpdmHandler for the 5 second fallback after a code lookup.
	 */
	private static final int QUERY_HQ_GPDMINFO = 1;
	private Handler mQueryHqGpdmHandler;
	/**
	 * Funds text for ONE_BGJY, ONE_HGTJY and ONE_SGTJY. Their zqxx_1124 handler sets it and
	 * SendReq110 reads it; the other markets use mKyzj.
	 */
	private String mstrKyzj="";
	/**
	 * Holder of the info panel. SetCodeInfo empties it and adds a new tdxJywtGgInfo2 built for the
	 * market.
	 */
	private LinearLayout mJyWtGgInfoLayout = null;
	/**
	 * Market parameters (decimals, lot, unit, validity) for ONE_BGJY, ONE_HGTJY and ONE_SGTJY.
	 * They are loaded from the controller's string, or built from reply fields when that string is
	 * missing.
	 */
	private tdxScinfo2 mScInfo2;
	/**
	 * Red notice shown when quotes are delayed. InitView adds it only when IsSSGGLogin is false at
	 * build time; SetCodeInfo later sets its visibility per market.
	 */
	private tdxZdyTextView mEditOutimeHq = null;
	public interface tdxGgQuickExitListener
	{
		 public void onQuickExit();
	}
	/**
	 * Threshold text from field 383. changeWtslPopupWindow compares the order amount against it.
	 */
	private String mGjbzqgml = "";
	/**
	 * Message code that clears the quantity edit's margin notice after mYgjPopShowTime.
	 */
	private static final int YGJPOPWIN = 4;
	/**
	 * From config GGMRShowUseRZEDTip. At 1 or above, InitView gives the quantity edit an error
	 * popup. onNotify then shows the margin notice on value changes when the value is exactly 1,
	 * and on the other value notification when it is nonzero.
	 */
	private int mGGMRShowUseRZEDTip = 0;
	/**
	 * Colour of the quantity popup text; white until InitView loads the TradeBar TipTxtColor.
	 */
	private int errorTipsColor = Color.WHITE;
	
	/**
	 * Creates the private handler, picks the controller by class name and loads the current user.
	 * It also loads the default HK price mode, so InitView can read mstrBjfsDes from mWtTdxBjfs.
	 */
	public V4JyGgOnenessWtView(Context context) {
		super(context);
		// The no-argument Handler binds to the looper of the constructing thread.
		// QUERY_HQ_GPDMINFO requests quotes by code alone when a code lookup has not been answered
		// within 5 seconds. YGJPOPWIN removes the margin notice.
		mQueryHqGpdmHandler = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				switch(msg.what){
					case QUERY_HQ_GPDMINFO:
						if(mJyGgWtView4Ctroller!=null){
							mJyGgWtView4Ctroller.ReqGghq102(mstrZqdm);
						}
						break;
					case YGJPOPWIN:
						if (mEditAWtSl != null){
							mEditAWtSl.SetErrorEditText(null, -1);
						}
						break;
				}
				super.handleMessage(msg);
			}
		};
		mbUseNegSetcodeFlag = false;
		// The controller is created from this class name. If it is not a
		// V4JyGgOnenessWtViewCtroller, the cast in InitView is skipped and mJyGgWtView4Ctroller
		// stays null.
		SetJyViewV4Ctroller("V4JyGgOnenessWtViewCtroller");
		mScInfo2 = new tdxScinfo2();
		theV2JyUserInfo = (tdxJyInfo.mTdxJyInfoMan).GetCurJyUserInfo();
		// Field initialisers have just run, so mWtTdxBjfs is null here and the default HK price
		// mode is loaded.
		if (mWtTdxBjfs == null){
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgTdxBjfs();
		}
		mbV2JyGgOnenessFlag = true;
	}

	/**
	 * Loads the trade config and fixes the side for two view types, then builds one of two
	 * layouts. With mQuickJwFlag it builds a strip of close button, funds row and price and
	 * quantity edits, and returns early. Otherwise it builds a left form of code, price mode,
	 * price, limit info, quantity, funds and submit button beside a quote panel. Both paths call
	 * InitCtrlInfo and ResetJyData, then load the bundle's code if one is set.
	 */
	@Override
	public View InitView(Handler mHandler, Context theContext) {
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;
		errorTipsColor = tdxColorSetV2.getInstance().GetTdxColorSet("TradeBar", "TipTxtColor");
		mIsOrderZjmm = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ORDERZJMM", 0);
		isNotUseZZED_HKJYMR = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZZED_HKJYMR", 0);
		mWtxdPrompt = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "GGWTXD_PROMPT", "");
		mAoBjfsFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "AOBJFS", 0);
		mGGMRShowUseRZEDTip = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGMRShowUseRZEDTip", 0);
		// Only these two view type values set the side; any other keeps the value from
		// setBundleData.
		if (mViewType == 1378353152){
			mbIsBuy = 0;
		}
		else if (mViewType == 1378418688){
			mbIsBuy = 1;
		}
		int ziti_color = Color.rgb(80, 80, 80);
		int back_color = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
		// The base layout becomes the root. The full form later replaces its children with
		// removeAllViews.
		RelativeLayout mViewShow = (RelativeLayout) super.InitView(mHandler, theContext);
		if(mV2JyViewCtroller instanceof V4JyGgOnenessWtViewCtroller){
			mJyGgWtView4Ctroller = ((V4JyGgOnenessWtViewCtroller)mV2JyViewCtroller);
		}
		this.mHandler = mHandler;
		float mTextSize = (float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.6);
		LinearLayout myLayout = new LinearLayout(theContext);
		myLayout.setWeightSum(8);
		myLayout.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = myLayout;
		int nTotalHeight = GetLayoutheight();
		int bottom = (int)(JD_MARGIN_B * 0.75);
		double dHalfHeight = nTotalHeight * 0.5;
		// The row height splits half the layout height into six rows separated by seven gaps, or
		// into seven rows and eight gaps when the margin view is shown. Example: height 1000,
		// JD_MARGIN_B 20 (gap 15) and JD_MARGIN_T 10 give (500 - 105 - 10) / 6 = 64.
		int layoutheight = (int)((dHalfHeight - bottom * 7 - JD_MARGIN_T) / 6.0);
		if (mCwViewFlag == 1) {
			layoutheight = (int)((dHalfHeight - bottom * 8 - JD_MARGIN_T) / 7.0);
		}
		int nExtraSpace = (int) (tdxAppFuncs.getInstance().GetMarginLeft()*0.8);
		if(mQuickJwFlag == true)
		{
			int nMarginLeft = nExtraSpace;
			int nMarginRight = nExtraSpace;
			// Quick strip: each edit is half the screen width minus two side margins. For example,
			// width 1080 and margin 40 give 540 - 80 = 460.
			int nWidth = tdxAppFuncs.getInstance().GetWidth()/2 - nMarginLeft*2;
			int nHeight = (int) (45 * tdxAppFuncs.getInstance().GetVRate());
			LinearLayout.LayoutParams bjParams = new LinearLayout.LayoutParams(nWidth, nHeight);
			bjParams.setMargins(nMarginLeft,0,nMarginRight, bottom);
			mEditWtJg = new tdxAdjustEdit(theContext,this,mHandler,4);
			mEditWtJg.setId(ID_EDITWTJG);
			mEditWtJg.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
			mEditWtJg.SetTdxType(3);
			mEditWtJg.setHint("价格");
			mEditWtJg.SetCurShowKeyBoardType(2);
			// The keyboard opens at once for the price edit. Both edits label its enter key 港股 买入
			// or 港股 卖出 according to the side.
			mEditWtJg.ShowKeyBoard(true);
			mEditWtJg.SetAdjustType(2);
			mEditWtJg.setGravity(Gravity.CENTER);
			if(mbIsBuy == 0)
			{
				mEditWtJg.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
				mEditWtJg.SetCurShowKeyBoardEnterChar("港股\n买入");
			}
			else
			{
				mEditWtJg.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
				mEditWtJg.SetCurShowKeyBoardEnterChar("港股\n卖出");
			}
			mEditWtJg.SetEditTextColor(Color.rgb(100,100,100));
			mEditWtJg.setHighlightColor(Color.rgb(100,100,100));
			mEditWtJg.SetUseGgMode(true);
			// Default steps are 0.001 for price and 100 for quantity; the reply handlers replace
			// them once the security is known.
			mEditWtJg.SetAdjustButtonData("0.001");
			mEditWtJg.GetLayoutView().setBackgroundColor(back_color);

			mEditAWtSl = new tdxAdjustEdit(theContext,this,mHandler,4);
			mEditAWtSl.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);
			mEditAWtSl.SetCurShowKeyBoardType(3);
			mEditAWtSl.setGravity(Gravity.CENTER);
			mEditAWtSl.setHint("数量");
			mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
			if(mbIsBuy == 0)
			{
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");

				mEditAWtSl.SetCurShowKeyBoardEnterChar("港股\n买入");
			}
			else
			{
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
				mEditAWtSl.SetCurShowKeyBoardEnterChar("港股\n卖出");
			}
			mEditAWtSl.SetEditTextColor(Color.rgb(100,100,100));
			mEditAWtSl.setHighlightColor(Color.rgb(100,100,100));
			mEditAWtSl.SetAdjustButtonData("100");
			mEditAWtSl.GetLayoutView().setBackgroundColor(back_color);

			int nVSpace = (int)(8*tdxAppFuncs.getInstance().GetVRate());
			// Strip height: two rows of nHeight (funds row and edits), plus the edit row's bottom
			// padding, plus the 20-unit close bar.
			int nAdjustMiniHeight = 2*nHeight+nVSpace+(int)(20* tdxAppFuncs.getInstance().GetVRate());
			LinearLayout mJyWtGgViewLayout = new LinearLayout(theContext);
			mJyWtGgViewLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams mJyWtGgViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nAdjustMiniHeight);
			mJyWtGgViewParam.gravity = Gravity.BOTTOM;
			mJyWtGgViewLayout.setLayoutParams(mJyWtGgViewParam);
			//价格与数量输入框
			LinearLayout mJyWtGgLayout = new LinearLayout(theContext);
			mJyWtGgLayout.setPadding(0, 0, 0, nVSpace);
			mJyWtGgLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			mJyWtGgLayout.setOrientation(LinearLayout.HORIZONTAL);
			mJyWtGgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nVSpace + nHeight));
			// Both edits share bjParams, so they get equal width and margins.
			mJyWtGgLayout.addView(mEditWtJg.GetLayoutView(), bjParams);
			mJyWtGgLayout.addView(mEditAWtSl.GetLayoutView(), bjParams);
			//可用与可买
			LinearLayout mJyWtGgBKView = new LinearLayout(theContext);
			mJyWtGgBKView.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			mJyWtGgBKView.setPadding(0, 0, 0, 0);
			mJyWtGgBKView.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams mJyWtGgBKVBarParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nHeight);
			mJyWtGgBKVBarParam.gravity = Gravity.CENTER_VERTICAL;
			mJyWtGgBKView.setLayoutParams(mJyWtGgBKVBarParam);

			LinearLayout.LayoutParams Param1 = new LinearLayout.LayoutParams(nWidth, nHeight);
			Param1.setMargins(nMarginLeft,0,nMarginRight, 0);

			LinearLayout.LayoutParams Param6 = new LinearLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth()/2),LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams Param7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams Param8 = new LinearLayout.LayoutParams((int)(40 * tdxAppFuncs.getInstance().GetHRate()), LinearLayout.LayoutParams.MATCH_PARENT);

			mLabelKy = new tdxZdyTextView(theContext);
			mLabelKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
			mLabelKy.setTextColor(ziti_color);
			mLabelKy.setText("可用");
			mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
			mLabelKy.setLayoutParams(Param8);
			mLabelKy.setPadding(0, 0, 0, 0);

			LinearLayout.LayoutParams mJyWtGgLayoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			mJyWtGgLayoutParam2.topMargin = (int)(3 * tdxAppFuncs.getInstance().GetVRate());
			mJyWtGgLayoutParam2.bottomMargin = (int)(2 * tdxAppFuncs.getInstance().GetVRate());

			mTxtKy = new tdxZdyTextView(theContext);
			mTxtKy.setTextAlign(257);
			mTxtKy.setLayoutParams(mJyWtGgLayoutParam2);
			mTxtKy.setText("");
			mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.60f);
			mTxtKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));

			LinearLayout mTmpLayout1 = new LinearLayout(theContext);
			mTmpLayout1.setLayoutParams(Param6);
			mTmpLayout1.addView(mLabelKy);
			mTmpLayout1.addView(mTxtKy);

			mJyWtGgBKView.addView(mTmpLayout1, Param1);

			mLabelKm = new tdxZdyTextView(theContext);
			mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
			mLabelKm.setText("可买");
			mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
			mLabelKm.setLayoutParams(Param8);
			mLabelKm.setPadding(0, 0, 0, 0);

			mTxtKm = new tdxZdyTextView(theContext);
			mTxtKm.setLayoutParams(Param7);
			mTxtKm.setTextAlign(257);
			mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.60f);
			mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
			mTxtKm.setText("");
			mTxtKm.setPadding(0, 0, 0, 0);

			LinearLayout mTmpLayout2 = new LinearLayout(theContext);
			mTmpLayout2.setLayoutParams(Param6);
			mTmpLayout2.addView(mLabelKm);
			mTmpLayout2.addView(mTxtKm);

			LinearLayout mTmpLayout3 = new LinearLayout(theContext);
			mTmpLayout3.setOrientation(LinearLayout.HORIZONTAL);
			mTmpLayout3.addView(mTmpLayout2);

			mJyWtGgBKView.addView(mTmpLayout3, Param1);
			//快速交易关闭
			RelativeLayout MyReLayout = new RelativeLayout(mContext);
			MyReLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
			// A tap on close notifies the quick-exit listener first and then the OEM listener with
			// a QuickWtClose message. Either listener may be unset, and each is skipped when null.
			MyReLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mtdxGgQuickExitListener != null)
						mtdxGgQuickExitListener.onQuickExit();
					if (mOemListener != null) {
						tdxCallBackMsg callBackMsg = new tdxCallBackMsg("QuickWtClose");
						mOemListener.onOemNotify(callBackMsg.GetMsgObj());
					}
				}
			});
			MyReLayout.setGravity(Gravity.RIGHT);
			int width = (int)(45 * tdxAppFuncs.getInstance().GetHRate());
			int height = (int)(20 * tdxAppFuncs.getInstance().GetVRate());
			RelativeLayout.LayoutParams param  = new RelativeLayout.LayoutParams(width,height);
			// -1 is RelativeLayout.TRUE, which anchors the close button to the bottom right
			// corner.
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
			param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			param.rightMargin = (int)(10 * tdxAppFuncs.getInstance().GetHRate());
			RelativeLayout tmpQuickLayout = new RelativeLayout(theContext);
			tmpQuickLayout.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams mJyQuickParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(20 * tdxAppFuncs.getInstance().GetVRate()));
			tmpQuickLayout.setLayoutParams(mJyQuickParam);
			tmpQuickLayout.addView(MyReLayout,param);

			// Added top to bottom: close bar, funds row, then the edit row. The strip is
			// bottom-aligned on a transparent root.
			mJyWtGgViewLayout.addView(tmpQuickLayout);
			mJyWtGgViewLayout.addView(mJyWtGgBKView);
			mJyWtGgViewLayout.addView(mJyWtGgLayout);

			mJyWtGgViewLayout.setBackgroundColor(Color.TRANSPARENT);
			
			mViewShow.setBackgroundColor(Color.TRANSPARENT);
			mViewShow.addView(mJyWtGgViewLayout);
			InitCtrlInfo();
			ResetJyData();
			// The quick path calls SetCodeInfo, which shows a type error when mViewIdFlag is
			// empty. The full form below uses SetCodeInfoOneness instead.
			if (mJyGgWtView4Ctroller != null && !TextUtils.isEmpty(mstrZqdm)) {
				DistinguishGpLx(mstrZqdm);
				SetCodeInfo(mstrZqdm, -1, mSetCode);
			}
			return mViewShow;
		}

		//报价方式
		LinearLayout bjfsLayout = new LinearLayout(theContext);
		bjfsLayout.setOrientation(LinearLayout.HORIZONTAL);
		// -1 is MATCH_PARENT. Each row is layoutheight tall, with a bottom gap of the value of
		// bottom.
		LinearLayout.LayoutParams bjfsParam = new LinearLayout.LayoutParams(-1, layoutheight);
		bjfsParam.setMargins((int)(tdxAppFuncs.getInstance().GetHRate() * 1.5), 0, 0, 0);
		LinearLayout.LayoutParams Param1 = new LinearLayout.LayoutParams(-1, layoutheight);
		Param1.setMargins(nExtraSpace, 0, nExtraSpace, bottom);

		//代码与名称
		LinearLayout dmLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams dmLayout1 = new LinearLayout.LayoutParams(-1, layoutheight);
		dmLayout1.setMargins(nExtraSpace, 0, nExtraSpace, bottom);
		dmLayout.setOrientation(LinearLayout.HORIZONTAL);
		dmLayout.setLayoutParams(dmLayout1);
		LinearLayout.LayoutParams dmLayout3 = new LinearLayout.LayoutParams(-1, -1, 1.0f);

		mEditGpdm = new tdxZdyTextView(mContext);
		((tdxZdyTextView)mEditGpdm).setText(mstrZqdm);
		((tdxZdyTextView)mEditGpdm).setTextAlign(257);
		((tdxZdyTextView)mEditGpdm).SetPadding((int) (15*tdxAppFuncs.getInstance().GetHRate()), 0);
		((tdxZdyTextView)mEditGpdm).setId(ID_EDITWTDM);
		((tdxZdyTextView)mEditGpdm).SetCommboxFlag(true);
		((tdxZdyTextView)mEditGpdm).setTextSize(mTextSize);
		((tdxZdyTextView)mEditGpdm).setHint(TOAST_GPDM);
		((tdxZdyTextView)mEditGpdm).setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
		((tdxZdyTextView)mEditGpdm).setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
		dmLayout.addView(mEditGpdm, dmLayout3);

		mTextGpmc = new tdxZdyTextView(mContext);
		mTextGpmc.setTextAlign(272);
		mTextGpmc.SetPadding((int) (15*tdxAppFuncs.getInstance().GetHRate()), 0);
		mTextGpmc.setTextSize(mTextSize);
		mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
		dmLayout.addView(mTextGpmc, dmLayout3);

		// Tapping the code row opens the code chooser for the current side.
		dmLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowViewDialog(mbIsBuy,mQzQrFlag);
			}
		});
		
		dmLayout.setBackgroundColor(back_color);
		if(mbIsBuy == 0)
			dmLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
		else
			dmLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));
		myLayout.addView(dmLayout, dmLayout1);
		myLayout.addView(bjfsLayout, Param1);

		tdxLabel bjfsLabel = new tdxLabel(theContext, this);
		bjfsLabel.SetLabelText("报价方式:");
		bjfsLabel.setLabelWidth(0);
		bjfsLabel.SetLabelStyle(1, "下单", -1, -1, -1);

		// Price-mode selector. Its click is handed to the controller's onViewClick; SetTdxBjfs
		// applies a new mode to this view.
		mCommBjfs = new tdxZdyTextView(theContext);
		mCommBjfs.setId(1);
		mCommBjfs.setTextSize(mTextSize);
		mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
		mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		if(mbIsBuy == 0)
			mCommBjfs.SetCommBoxBkg("commbox_buy", "commbox_buy");
		else
			mCommBjfs.SetCommBoxBkg("commbox_sell", "commbox_sell");
		mCommBjfs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mJyGgWtView4Ctroller != null) {
					mJyGgWtView4Ctroller.onViewClick(v);
				}
			}
		});
		mCommBjfs.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		bjfsLayout.addView(mCommBjfs, bjfsParam);
		bjfsLayout.setBackgroundColor(back_color);

		int nLabelWidth = (int)(tdxAppFuncs.getInstance().GetLabelWidth() * 0.0f);
		//委托价格
		mEditWtJg = new tdxAdjustEdit(theContext,this,mHandler,4);
		// Full-form price edit. Unlike the quick strip it uses keyboard type 4 and separate
		// pressed images for its spin buttons.
		mEditWtJg.setId(ID_EDITWTJG);
		mEditWtJg.setTextSize(mTextSize);
		mEditWtJg.SetTdxType(3);
		mEditWtJg.SetAdjustType(2);
		mEditWtJg.SetCurShowKeyBoardType(4);
		mEditWtJg.setGravity(Gravity.CENTER);
		mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
		mEditWtJg.setHighlightColor(Color.rgb(100,100,100));
		mEditWtJg.SetUseGgMode(true);
		mEditWtJg.SetAdjustButtonData("0.001");
		mEditWtJg.GetLayoutView().setBackgroundColor(back_color);
		if(mbIsBuy == 0)
		{
			mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
			mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			mEditWtJg.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
		}
		else
		{
			mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
			mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			mEditWtJg.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
		}
		myLayout.addView(mEditWtJg.GetLayoutView(), Param1);

		//涨跌停信息
		mJyWtGgInfoLayout = new LinearLayout(theContext);
		// The info panel is two thirds of the screen width and half a row high, the same height as
		// the funds row below.
		int nInfoHeight = layoutheight / 2;
		LinearLayout.LayoutParams JyWtGgInfoLayoutParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3, nInfoHeight);
		JyWtGgInfoLayoutParam.setMargins(nExtraSpace, 0, nExtraSpace, bottom);
		mJyWtGgInfoLayout.setLayoutParams(JyWtGgInfoLayoutParam);
		mJyWtGgInfo2 = new tdxJywtGgInfo2(theContext,this,3,Boolean.valueOf(false));
		mJyWtGgInfoLayout.addView(mJyWtGgInfo2.GetShowView(), new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3, nInfoHeight));
		myLayout.addView(mJyWtGgInfoLayout);
		new tdxLabel(theContext, this).setLabelWidth(nLabelWidth);

		//委托数量
		mEditAWtSl = new tdxAdjustEdit(theContext,this,mHandler,4);
		mEditAWtSl.setTextSize(mTextSize);
		mEditAWtSl.SetTdxType(3);
		mEditAWtSl.SetAdjustType(1);
		mEditAWtSl.SetCurShowKeyBoardType(5);
		mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
		mEditAWtSl.setGravity(Gravity.CENTER);
		mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
		mEditAWtSl.setHighlightColor(Color.rgb(100,100,100));
		mEditAWtSl.SetAdjustButtonData("100");
		// With the tip config on, the quantity edit shows its errors in a popup, which
		// changeWtslPopupWindow uses for the margin notice.
		if (mGGMRShowUseRZEDTip >= 1) {
			mEditAWtSl.SetShowErrorPadding((int)(20 * tdxAppFuncs.getInstance().GetHRate()),
					(int)(5 * tdxAppFuncs.getInstance().GetVRate()),
					(int)(15 * tdxAppFuncs.getInstance().GetVRate()));
			mEditAWtSl.setTextMessageFlag(true);
			mEditAWtSl.SetErrorBackgroundAbove(new ColorDrawable(tdxColorSetV2.getInstance().GetTdxColorSet("TradeBar", "TipBackColor")));
			mEditAWtSl.SetErrorBackground(new ColorDrawable(tdxColorSetV2.getInstance().GetTdxColorSet("TradeBar", "TipBackColor")));
			mEditAWtSl.SetFocusShowErrorFlag(true);
			mEditAWtSl.setErrorPopupXFlag(1);
		}
		mEditAWtSl.GetLayoutView().setBackgroundColor(back_color);
		if(mbIsBuy == 0)
		{
			mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			mEditAWtSl.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
		}
		else
		{
			mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			mEditAWtSl.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
		}
		myLayout.addView(mEditAWtSl.GetLayoutView(), Param1);

		tdxButton btnComm = new tdxButton(theContext);
		btnComm.SetResName("btn_commbox", "btn_commbox");
		btnComm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		RelativeLayout commLayout = new RelativeLayout(theContext);
		int nBtnWidth = (int)(60 * tdxAppFuncs.getInstance().GetHRate());
		int nLeftWidth = (int)(tdxAppFuncs.getInstance().GetWidth() - 90 * tdxAppFuncs.getInstance().GetHRate()) / 2;
		new RelativeLayout.LayoutParams(nLeftWidth, layoutheight);
		int nRightWidth = tdxAppFuncs.getInstance().GetWidth() - nLeftWidth - nBtnWidth - tdxAppFuncs.getInstance().GetMarginLeft() * 2;
		new RelativeLayout.LayoutParams(nRightWidth, layoutheight);
		commLayout.addView(btnComm, new RelativeLayout.LayoutParams(nBtnWidth, layoutheight));
		commLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));

		//下单按钮
		LinearLayout.LayoutParams Param6 = new LinearLayout.LayoutParams(-1, layoutheight);
		Param6.setMargins(nExtraSpace, 0, nExtraSpace, 0);
		// Submit refuses while locked or when no code is set. Otherwise ClickEnter validates and
		// shows a confirmation dialog rather than sending.
		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mbLockJy) {
					if (mstrZqdm == null || mstrZqdm.isEmpty()) {
						tdxMessageBox("请挑选股票后再进行交易操作.");
						return;
					}
					ClickEnter();
				} else {
					ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
				}
			}
		});
		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.SetFakeBoldText(true);
		mBtnOkBig.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize() * 0.8));
		if (mbIsBuy == 1)
			mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		else
			mBtnOkBig.SetResName("textbutton", "textbutton");

		//购买力与可买
		LinearLayout.LayoutParams ParamHalf = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3 / 2, -1);
		// Each half of the funds row is a third of the screen width, for example 1080 * 2 / 3 / 2
		// = 360.
		LinearLayout.LayoutParams ParamFill = new LinearLayout.LayoutParams(-1, -1);
		LinearLayout.LayoutParams Param8 = new LinearLayout.LayoutParams((int)(55 * tdxAppFuncs.getInstance().GetHRate()), -1);

		mLabelKy = new tdxZdyTextView(theContext);
		mLabelKy.setTextColor(ziti_color);
		mLabelKy.setText("购买力");
		mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
		mLabelKy.setLayoutParams(Param8);
		mLabelKy.setPadding(0, 0, 0, 0);

		mTxtKy = new tdxZdyTextView(theContext);
		mTxtKy.setLayoutParams(ParamFill);
		mTxtKy.setTextColor(Color.rgb(64, 118, 184));
		mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.60f);
		mTxtKy.setPadding(0, 0, 0, 0);

		LinearLayout mTmpLayout1 = new LinearLayout(theContext);
		mTmpLayout1.setLayoutParams(ParamHalf);
		mTmpLayout1.addView(mLabelKy);
		mTmpLayout1.addView(mTxtKy);

		mLabelKm = new tdxZdyTextView(theContext);
		mLabelKm.setTextColor(ziti_color);
		mLabelKm.setText("可买");
		mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
		mLabelKm.setLayoutParams(Param8);
		mLabelKm.setPadding(0, 0, 0, 0);

		mTxtKm = new tdxZdyTextView(theContext);
		mTxtKm.setLayoutParams(ParamFill);
		mTxtKm.setTextColor(Color.rgb(64, 118, 184));
		mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.60f);
		mTxtKm.setPadding(0, 0, 0, 0);

		LinearLayout mTmpLayout2 = new LinearLayout(theContext);
		mTmpLayout2.setLayoutParams(ParamHalf);
		mTmpLayout2.addView(mLabelKm);
		mTmpLayout2.addView(mTxtKm);

		LinearLayout.LayoutParams ParamKmKy = new LinearLayout.LayoutParams(-1, nInfoHeight);
		ParamKmKy.setMargins(0, 0, 0, (int)(JD_MARGIN_B * 0.4));
		LinearLayout mTmpLayout3 = new LinearLayout(theContext);
		mTmpLayout3.setOrientation(LinearLayout.HORIZONTAL);
		mTmpLayout3.setLayoutParams(ParamKmKy);
		mTmpLayout3.addView(mTmpLayout2);
		// The buying-power half is added only for buys, so a sell form shows just the sellable
		// quantity.
		if (mbIsBuy == 0) {
			mTmpLayout3.addView(mTmpLayout1);
		}
		myLayout.addView(mTmpLayout3);

		//添加保证金界面
		if(mCwViewFlag==1){
			myLayout.addView(InitCwView((int)(layoutheight * 1.1), mbIsBuy));
		}
		myLayout.addView(mBtnOkBig, Param6);
		// The form takes two thirds of the width; InitXxpkView fills the rest beside it.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3,
				LinearLayout.LayoutParams.MATCH_PARENT);
		param.setMargins(JD_MARGIN_L, JD_MARGIN_T,
				JD_MARGIN_R, 0);
		myLayout.setLayoutParams(param);

		LinearLayout Layout2 = new LinearLayout(theContext);
		Layout2.setOrientation(LinearLayout.VERTICAL);
		Layout2.setLayoutParams(new LinearLayout.LayoutParams(-1, nTotalHeight));

		//左侧委托区与右侧五档盘口
		LinearLayout Layout5 = new LinearLayout(theContext);
		Layout5.setOrientation(LinearLayout.HORIZONTAL);
		Layout5.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)dHalfHeight));
		Layout5.addView(myLayout);
		LinearLayout.LayoutParams ParamXxpk = new LinearLayout.LayoutParams(-1, -1);
		ParamXxpk.rightMargin = (int)(10 * tdxAppFuncs.getInstance().GetHRate());
		Layout5.addView(InitXxpkView(), ParamXxpk);
		Layout2.addView(Layout5);

		LinearLayout.LayoutParams Param3 = new LinearLayout.LayoutParams(-1, (int)(layoutheight * 0.7));
		mEditOutimeHq = new tdxZdyTextView(mContext);
		mEditOutimeHq.setText("延时行情不提供报价,登录实时账号(有权限)可查看");
		mEditOutimeHq.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		mEditOutimeHq.SetCommboxFlag(true);
		mEditOutimeHq.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize()* 0.7));
		mEditOutimeHq.setTextColor(Color.RED);
		// Decided once at build time; SetCodeInfo later changes the notice's visibility for each
		// market.
		if(!tdxAppFuncs.getInstance().IsSSGGLogin())
		{
			Layout2.addView(mEditOutimeHq,Param3);
		}
		
		RelativeLayout newLayout = new RelativeLayout(theContext);
		newLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
		setFuncAndName(mQzQrFlag);
		View mViewTips = InitGuideView();
		if(mViewTips != null)
		{
			newLayout.addView(mViewTips, new LinearLayout.LayoutParams(-1,-1));
		}
		Layout2.addView(newLayout);
		// The base layout's children are replaced by Layout2, and the bottom bar is removed.
		mViewShow.removeAllViews();
		mViewShow.addView(Layout2);
		mViewShow.removeView(mLayoutBottom);
		InitCtrlInfo();
		ResetJyData();
		mLayout = mViewShow;
		// When the bundle supplied a code, it is loaded now that the edits exist.
		if (!TextUtils.isEmpty(mstrZqdm)) {
			SetCodeInfoOneness(mstrZqdm, -1, mSetCode);
		}
		return mViewShow;
	}

	/**
	 * Handles dialog buttons, pushed prices, control value changes and the position buttons. Cases
	 * that return 0 early skip super.onNotify; all others fall through to it.
	 */
	@Override
	public int onNotify(int nMsgNo, tdxParam pParam, long lParam) {
		String strDefSl = "0";
		switch (nMsgNo) {
		// Dialog result: parameter 0 is the button id, and only a parameter 1 equal to 1 acts.
		// ENTER_BTN_OK_ED sends the order. 8194 sends it after the margin check below when that
		// check applies, and at once otherwise.
		case 1342177283:
			if (pParam != null) {
				int nBtnId = Integer.valueOf(pParam.getParamByNo(0));
				if (Integer.valueOf(pParam.getParamByNo(1)) == 1) {
					if (nBtnId == ENTER_BTN_OK_ED) {
						OnGgWtjy("");
					} else if (nBtnId == 8194) {
						// The margin check runs only for buys by users with mstrGgRzrqType 1 while
						// ZZED_HKJYMR is 0.
						if (theV2JyUserInfo.mstrGgRzrqType == 1 && isNotUseZZED_HKJYMR == 0 && mbIsBuy == 0) {
							try {
								if (mEditWtJg == null || mEditAWtSl == null) {
									tdxAppFuncs.getInstance().ToastTs("界面元素异常!");
									return 0;
								}
								String sWtj = mEditWtJg.getText().toString().trim();
								String strWtsl = mEditAWtSl.getText().toString().trim();
								double dWtjg = Double.parseDouble(mWtTdxBjfs.mBjfsNo == 1 ? "1.00" : sWtj);
								Float fWtsl = Float.parseFloat(strWtsl);
								Float fKyzj = Float.parseFloat(mKyzj);
								Float fKqzj = 0.0f;
								if (mKqzj != null && mKqzj.length() > 0) {
									fKqzj = Float.parseFloat(mKqzj);
								}
								// Amount is quantity times price (1.00 in mode 1). The warning
								// shows only when the amount is below available funds but above
								// withdrawable funds. Quantity 2000 at 3.5 is 7000: with funds
								// 10000 and withdrawable 5000 it warns; with withdrawable 8000 it
								// sends directly.
								double dWtje = fWtsl.floatValue() * dWtjg;
								//超出可取资金时提示可能使用孖展
								if (dWtje < fKyzj.floatValue() && dWtje > fKqzj.floatValue()) {
									tdxMessageBox(ENTER_BTN_OK_ED, "提示",
											"现金余额不足,如想继续交易,可能使用孖展透支服务,并可能会因此而产生欠款及相关利息,是否继续",
											"确认", "取消");
								} else {
									OnGgWtjy("");
								}
							} catch (Exception e) {
								tdxAppFuncs.getInstance().ToastTs("价格或数量异常!");
							}
						} else {
							OnGgWtjy("");
						}
					}
				}
			}
			break;
		case 1342177401:
			{
				// A pushed price is written to the price edit only in quick mode. Otherwise the
				// notification ends here without reaching the base view.
				if (!mQuickJwFlag) {
					return 0;
				}
				String strPrice = pParam.getParamByNo(0);
				if (mEditWtJg != null) {
					mEditWtJg.setText(strPrice);
				}
				break;
			}
		// A control changed its value: parameter 0 is the control id and parameter 1 the new text.
		// An empty id or value does nothing here.
		case 1342177419:
			if (pParam != null && mJyGgWtView4Ctroller != null) {
				String strCtrlId = pParam.getParamByNo(0);
				String strValue = pParam.getParamByNo(1);
				if (strCtrlId != null && strValue != null && strCtrlId.length() != 0 && strValue.length() != 0) {
					int nCtrlId = -1;
					float fValue = 0.0f;
					// Unparsable input leaves the id at -1 and the value at 0, so the id-specific
					// branches below skip it.
					try {
						nCtrlId = Integer.valueOf(strCtrlId);
						fValue = Float.parseFloat(strValue);
					} catch (Exception e) {}
					if (!TextUtils.isEmpty(mViewIdFlag) && !mQuickJwFlag && pParam != null
							&& !TextUtils.isEmpty(mstrZqdm) && mGGMRShowUseRZEDTip == 1) {
						changeWtslPopupWindow(strCtrlId, strValue);
					}
					if (nCtrlId == ID_EDITWTJG) {
						if (mViewIdFlag != null && mViewIdFlag.equals("ONE_GGJY")) {
							// HK: the step comes from CalcGgWtjg for the typed price, and only for
							// prices above 0.01.
							if (mstrZqdm != null && mstrZqdm.length() > 0 && 0.01f < fValue && mEditWtJg != null) {
								String strStep = CalcGgWtjg(strValue);
								if (strStep != null && !strStep.isEmpty()) {
									try {
										mEditWtJg.SetAdjustButtonData("" + Float.parseFloat(strStep));
									} catch (Exception e) {}
								}
							}
						} else if (mViewIdFlag != null && mViewIdFlag.equals("ONE_MGJY") && fValue >= 0.0001f
								&& !mLockZxbdjw) {
							// US without a tick from the reply: prices under 1.0 use 4 decimals
							// and step 0.0001, others 2 decimals and step 0.01. For example, 0.85
							// steps by 0.0001 and 12.30 by 0.01.
							if (fValue < 1.0f) {
								mEditWtJg.SetFloatWs(4);
								mZxbdjg = 0.0001f;
								if (mEditWtJg != null) {
									mEditWtJg.SetAdjustButtonData(String.format("%.4f", 0.0001f));
								}
							} else {
								mEditWtJg.SetFloatWs(2);
								mZxbdjg = 0.01f;
								if (mEditWtJg != null) {
									mEditWtJg.SetAdjustButtonData(String.format("%.2f", 0.01f));
								}
							}
						}
					}
					//买入价格变化后重新计算可买数量
					if (mbIsBuy == 0 && nCtrlId == ID_EDITWTJG && 0.01f < fValue
							&& strNowP != null && !strNowP.equals(strValue)) {
						// A buy price that differs from strNowP re-requests the max-buy quantity.
						// The comparison is on text, so "3.5" against a stored "3.50" also
						// triggers it. US requests add the USA tag under key 1223.
						if (mViewIdFlag != null && mViewIdFlag.equals("ONE_GGJY")) {
							mJyGgWtView4Ctroller.ReqJskms110(mstrZqdm, mKyzj, "" + fValue, mTdxMmbz);
						} else if (mViewIdFlag != null && mViewIdFlag.equals("ONE_MGJY")) {
							JSONObject obj = new JSONObject();
							try {
								obj.put("1223", "USA");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							mJyGgWtView4Ctroller.ReqJskms110(mstrZqdm, mKyzj, "" + fValue, mTdxMmbz, -1, 0,
									obj.toString());
						}
					}
				}
			}
			break;
		case 1342177425:
			if (pParam != null) {
				String strCtrlId = pParam.getParamByNo(0);
				String strValue = pParam.getParamByNo(1);
				int nCtrlId;
				try {
					nCtrlId = Integer.valueOf(strCtrlId);
				} catch (Exception e) {
					break;
				}
				// Sets the price edit's step straight from the supplied value once a code is
				// loaded.
				if (nCtrlId == ID_EDITWTJG && mstrZqdm != null && mstrZqdm.length() > 0 && mEditWtJg != null) {
					mEditWtJg.SetAdjustButtonData("" + strValue);
				}
			}
			break;
		case 1342177433:
			{
				//全仓
				String strKmsl = (mZdkmsl != null && mZdkmsl.length() > 0) ? mZdkmsl : strDefSl;
				// Full position: the max quantity rounded down to whole lots. For example, 2350
				// with lot 100 gives 23 lots = 2300; with no max loaded, the default "0" gives 0.
				double dKmsl = 0.0;
				try {
					dKmsl = Double.valueOf(strKmsl);
				} catch (Exception e) {}
				int nHands = (int) (dKmsl / mXsdw);
				if (mEditAWtSl != null) {
					mEditAWtSl.setText("" + nHands * mXsdw);
				}
				break;
			}
		case 1342177434:
			{
				//1/2仓
				String strKmsl = (mZdkmsl != null && mZdkmsl.length() > 0) ? mZdkmsl : strDefSl;
				// Half position: half the max in lots, rounded up if that still fits under the
				// max, else rounded down. 2350 / 100 / 2 = 11.75 rounds up to 1200; a max of 50
				// rounds up to 100, which exceeds 50, so 0 is used.
				try {
					double dKmsl = Double.valueOf(strKmsl);
					if (mEditAWtSl == null) {
						break;
					}
					int nCeilSl = (int) (Math.ceil(dKmsl / mXsdw / 2.0) * mXsdw);
					int nFloorSl = (int) (Math.floor(dKmsl / mXsdw / 2.0) * mXsdw);
					if (nCeilSl <= dKmsl) {
						mEditAWtSl.setText("" + nCeilSl);
					} else {
						mEditAWtSl.setText("" + nFloorSl);
					}
				} catch (Exception e) {}
				break;
			}
		case 1342177435:
			{
				//1/3仓
				String strKmsl = (mZdkmsl != null && mZdkmsl.length() > 0) ? mZdkmsl : strDefSl;
				// Third: 2350 / 100 / 3 = 7.83, rounded up to 800, which fits under 2350.
				try {
					double dKmsl = Double.valueOf(strKmsl);
					if (mEditAWtSl == null) {
						break;
					}
					int nCeilSl = (int) (Math.ceil(dKmsl / mXsdw / 3.0) * mXsdw);
					int nFloorSl = (int) (Math.floor(dKmsl / mXsdw / 3.0) * mXsdw);
					if (nCeilSl <= dKmsl) {
						mEditAWtSl.setText("" + nCeilSl);
					} else {
						mEditAWtSl.setText("" + nFloorSl);
					}
				} catch (Exception e) {}
				break;
			}
		case 1342177436:
			{
				//1/4仓
				String strKmsl = (mZdkmsl != null && mZdkmsl.length() > 0) ? mZdkmsl : strDefSl;
				// Quarter: 2350 / 100 / 4 = 5.875, rounded up to 600. A parse failure leaves the
				// quantity unchanged.
				try {
					double dKmsl = Double.valueOf(strKmsl);
					if (mEditAWtSl == null) {
						break;
					}
					int nCeilSl = (int) (Math.ceil(dKmsl / mXsdw / 4.0) * mXsdw);
					int nFloorSl = (int) (Math.floor(dKmsl / mXsdw / 4.0) * mXsdw);
					if (nCeilSl <= dKmsl) {
						mEditAWtSl.setText("" + nCeilSl);
					} else {
						mEditAWtSl.setText("" + nFloorSl);
					}
				} catch (Exception e) {}
				break;
			}
		case 1342177458:
			// Without a market flag the notification stops here. Outside quick mode, with a code
			// loaded and the tip config nonzero, the value goes to changeWtslPopupWindow and then
			// to super. Otherwise outside quick mode it returns 0 without reaching super; in quick
			// mode it goes to super.
			if (TextUtils.isEmpty(mViewIdFlag)) {
				return 0;
			}
			if (!mQuickJwFlag && pParam != null) {
				if (!TextUtils.isEmpty(mstrZqdm) && mGGMRShowUseRZEDTip != 0) {
					String strCtrlId = pParam.getParamByNo(0);
					String strValue = pParam.getParamByNo(1);
					if (strCtrlId != null && strValue != null && strCtrlId.length() != 0) {
						changeWtslPopupWindow(strCtrlId, strValue);
						break;
					}
				}
				return 0;
			}
			break;
		default:
			break;
		}
		return super.onNotify(nMsgNo, pParam, lParam);
	}

	/**
	 * Same lock check as the submit button, but without the empty-code check before ClickEnter.
	 */
	private void OnKeyInput() {
		if (!mbLockJy) {
			ClickEnter();
		} else {
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
	}

	/**
	 * Quick-strip confirmation. Unless an order is pending, it sends at once through OnGgWtjy with
	 * no password, without ClickEnter's validation.
	 */
	@Override
	public void onQuickWtjyOK(boolean flag)
	{
		if (mbLockJy == false) {
			OnGgWtjy("");
		} else {
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
		super.onQuickWtjyOK(flag);
	}
	/**
	 * Reads the side (mmflag) and the code (zqdm, or ZQCODE when zqdm is absent or empty). It also
	 * reads the market (ZQSETCODE, default -1), the name and the quick flag sdjy. A null bundle
	 * changes nothing here.
	 */
	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		if(bundle!=null){
			mbIsBuy = bundle.getInt("mmflag");
			mstrZqdm = bundle.getString("zqdm");
			mSetCode = bundle.getInt("ZQSETCODE",-1);
			mstrZqmc = bundle.getString("ZQNAME");
			if(mstrZqdm == null || mstrZqdm.isEmpty()){
				mstrZqdm = bundle.getString("ZQCODE");
			}
			mQuickJwFlag = bundle.getBoolean("sdjy", false);
		}

	}
	/**
	 * Function code 1 returns the current security code; other codes go to the base view.
	 */
	@Override
	public String GetJavaViewInfo(int functioncode){
		switch(functioncode){
		case 1:
			return mstrZqdm;
		}
		return super.GetJavaViewInfo(functioncode);
	}

	/**
	 * A price picked from the quote panel fills the price edit, except in mode 1, where the price
	 * is fixed.
	 */
	@Override
	protected void SetFromXxpkPrice(String pr) {
		if (mEditWtJg != null && pr!=null && pr.length() > 0 && mWtTdxBjfs != null && mWtTdxBjfs.mBjfsNo !=1) {
			mEditWtJg.setText(pr);
		}
		super.SetFromXxpkPrice(pr);
	}

	/**
	 * ONE_MGJY reply handler. zqxx_1124 fills name, lot, funds, tick and price, then requests
	 * max-buy (buy) or holdings (sell). gfcx_1114 and jskms_110 fill the max quantity; mgwt_202
	 * reports the order result; FLAG_RECEWT releases the lock. Returns 0, or 1 when the max-buy
	 * fallback finds no price.
	 */
	private int SetMgViewInfo(String strFun, JIXCommon jyGrid) {
		if (strFun.equals("zqxx_1124")) {
			jyGrid.MoveToFirst();

			// Max buy comes from field 350, falling back to funds in field 301 when it is missing
			// or below 0.0001.
			String strKy = jyGrid.GetItemValueFromID(350); // 最大可买
			if (strKy == null || strKy.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(strKy) < 0.0001f) {
				strKy = jyGrid.GetItemValueFromID(301); // 可用资金
			}
			String sname = jyGrid.GetItemValueFromID(141); // 证券名称
			String strNowPrice = jyGrid.GetItemValueFromID(145); // 现在成交价
			mGjbzqgml = jyGrid.GetItemValueFromID(383);
			mstrZqmc = sname;
			if (mTextGpmc != null){
				mTextGpmc.setText(sname);
			}

			if (mQuickJwFlag == false)
			{
				// Outside quick mode, the code is reported by callback only under a real-time US
				// login.
				if (tdxAppFuncs.getInstance().IsSSMGLogin())
				{
					SendCallBackMsg(mstrZqdm,mstrZqmc,""+mSetCode);
				}
				SetCurPange(1);
			}

			if (strNowPrice == null || strNowPrice.isEmpty()) {
				strNowPrice = "0.0000";
			}
			String strSl = jyGrid.GetItemValueFromID(187);
			// A nonzero lot in field 187 becomes the quantity step and mMrsl. Otherwise the
			// previous mMrsl (100 at first) stays.
			if(strSl!=null&&strSl.length()!=0&& (!strSl.equals("0"))){
				mEditWtJg.SetUseGgMode(false);
				mEditAWtSl.SetAdjustButtonData(strSl);
				mMrsl = Integer.valueOf(strSl);
			}
			if (mEditAWtSl != null){
				mEditAWtSl.SetIntStep(mMrsl);
			}
			if (mbIsBuy == 0) {
				if(	strKy==null ||	strKy.length()==0	)
					strKy = "0";
				mKyzj = strKy;
				if (mTxtKy != null)
					mTxtKy.setText(strKy);
			}
			
			String MgMinBjDw = jyGrid.GetItemValueFromID(226);
			String MgMmMinBjDw = jyGrid.GetItemValueFromID(227);

			// 最小价位
			Float tmpMinBjDw = 0.01f;
			// The tick comes from field 226 for buys and field 227 for sells.
			if (mbIsBuy == 0) {
				tmpMinBjDw = tdxTransfersDataTypeUtil.GetParseFloat(MgMinBjDw);
			} else {
				tmpMinBjDw = tdxTransfersDataTypeUtil.GetParseFloat(MgMmMinBjDw);
			}

			mZxbdjg = tmpMinBjDw;

			// No usable tick: fall back to a price-based one (0.0001 below 1.0, else 0.01) and
			// leave it unlocked so later price edits can switch it.
			if (mZxbdjg < 0.0001f) {
				mLockZxbdjw = false;
				mZxbdjg = 0.01f;
				if (tdxTransfersDataTypeUtil.GetParseFloat(strNowPrice) < 1.0f) {
					mEditWtJg.SetFloatWs(4);
					mZxbdjg = 0.0001f;
					if (mEditWtJg != null) {
						float fTxtSrize = tdxAppFuncs.getInstance().GetNormalSize();
						fTxtSrize *= 0.4;
						mEditWtJg.SetAdjustButtonTxtSize(fTxtSrize);
						mEditWtJg.SetAdjustButtonData(String.format("%.4f", mZxbdjg));
					}
				} else {
					mEditWtJg.SetFloatWs(2);
					if (mEditWtJg != null) {
						float fTxtSrize = tdxAppFuncs.getInstance().GetNormalSize();
						fTxtSrize *= 0.5;
						mEditWtJg.SetAdjustButtonTxtSize(fTxtSrize);
						mEditWtJg.SetAdjustButtonData("" + String.format("%.2f", mZxbdjg));
					}
				}
			} else {
				// Tick from the reply: the decimals are counted from the float's text after the
				// point, so 0.01 gives 2 and 0.005 gives 3. The tick is then locked.
				mLockZxbdjw = true;
				String MgJgmin = "" + mZxbdjg;
				String[] mgs = MgJgmin.split("\\.");
				String mgMinPrice = "";
				if (mgs.length > 1) {
					mgMinPrice = mgs[1];
					if (mgMinPrice != null)
						mEditWtJg.SetFloatWs(mgMinPrice.length());
				}
				mEditWtJg.SetFloatStep(mZxbdjg);
				if (mEditWtJg != null) {
					mEditWtJg.SetAdjustButtonData("" + mZxbdjg);
				}
			}
			// strNowP keeps the quoted price for the later jskms_110 fallback and for the
			// price-change test in onNotify.
			strNowP = strNowPrice;

			if(mEditWtJg != null){
				mEditWtJg.setText(strNowPrice);
			}


			// Buys request the max quantity from funds and the quoted price, tagged USA. Sells
			// query holdings with an empty JSON object.
			if (mbIsBuy == 0) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("1223", "USA");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mJyGgWtView4Ctroller.ReqJskms110(mstrZqdm, strKy,strNowPrice, mTdxMmbz, -1,0,obj.toString());
			} else
				mJyGgWtView4Ctroller.ReqJsCx(1114, "gfcx_1114", new JSONObject());
		}
		if (strFun.equals("gfcx_1114")) {
			// Scans rows 1 to count for the current code and shows its field 201 quantity. An
			// empty quantity shows 0 but leaves mZdkmsl unchanged.
			int nRealCount = jyGrid.GetTotalReturn();
			jyGrid.MoveToFirst();
			for (int i = 1; i <= nRealCount; i++) {
				jyGrid.MoveToLine(i);
				String sZqdm = jyGrid.GetItemValueFromID(140);
				String strGfsl = jyGrid.GetItemValueFromID(201);
				if (mstrZqdm.equals(sZqdm)) {
					if ((strGfsl == null) || strGfsl.length() == 0){
						mTxtKm.setText("0");
					}
					else{
						mTxtKm.setText(strGfsl);
						mZdkmsl = strGfsl;
					}
					break;
				}
			}
		}
		if(strFun.equals("jskms_110")){
			jyGrid.MoveToFirst();
			// Field 201 is used when it is at least 1. Otherwise funds divided by price is shown
			// without lot rounding (1000 / 3.3 gives 303), or 0 when the price is below 0.0001.
			String strGfsl = jyGrid.GetItemValueFromID(201);  //最大可买数量
			try{
				if (	strGfsl!=null&& strGfsl.length() != 0 &&( tdxTransfersDataTypeUtil.GetParseInt(strGfsl) >= 1)) {
					mZdkmsl = strGfsl;
					mTxtKm.setText("" + strGfsl);
				} else if( (strNowP == null)  && ( strNowP.length() <= 0 ) ){
					mTxtKm.setText("0");
				} else {
					try {
						if (tdxTransfersDataTypeUtil.GetParseDouble(strNowP) < 0.0001)
						{
							mTxtKm.setText("0");
							return 1;
						}
						int tmpMgsl = (int) (tdxTransfersDataTypeUtil.GetParseDouble(mKyzj)
								/ tdxTransfersDataTypeUtil.GetParseDouble(strNowP));
						mZdkmsl = ""+tmpMgsl;
						mTxtKm.setText("" + tmpMgsl);
					} catch (Exception e) {
						mTxtKm.setText("0");
					}
				}
			}catch (Exception e){
				mTxtKm.setText("0");
			}
		}
		if(strFun.equals("mgwt_202")){
			jyGrid.MoveToFirst();
			// An empty field 149 means the order was accepted, and field 146 gives the contract
			// number. Otherwise field 149 is the message shown.
			String sReult = jyGrid.GetItemValueFromID(149); // 委托返回信息
			if (sReult.length() == 0) {
				String strZjzh = jyGrid.GetItemValueFromID(146);
				if (mQuickJwFlag == true)
				{
					showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" + strZjzh,true);
				}
				else
				tdxMessageBox("您的申请已提交，合同号是:" + strZjzh);
			} else {
				if (mQuickJwFlag == true)
				{
					showQuickJySubmitFeekBackDialog(sReult,true);
				}
				else
				tdxMessageBox(sReult);
			} 
			// With config GPWTCLEANDATA 1 the whole view is cleared first. That also empties
			// mstrZqdm, so AfterWtJy then skips its quote refresh.
			int iPar=tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"GPWTCLEANDATA", 0);
			if( iPar==1 )		//按配置清空界面数据
			{
				CleanViewData();
			}
			AfterWtJy();
		}
		// Releases the order lock set by OnGgWtjy and closes the waiting dialog.
		if(strFun.equals("FLAG_RECEWT")){
			mbLockJy = false;
			DismissJywtDialog();
		}

		return 0;
	}
	/**
	 * Reply handler for ONE_BGJY, ONE_HGTJY and ONE_SGTJY. sccx_102 sets up market info, steps and
	 * limit prices, then requests zqxx_1124 with the market tag. zqxx_1124 sets funds and price
	 * and requests max-buy or holdings; the remaining replies mirror the US handler. Returns 1
	 * after sccx_102, otherwise 0.
	 */
	private int SetBgAndHgtViewInfo(String strFun, JIXCommon jyGrid){
		if (strFun.equals("sccx_102")) {
			jyGrid.MoveToFirst();
			mstrZqmc = jyGrid.GetItemValueFromID(141);
			int ScCode = (int) jyGrid.GetItemLongValueFromID(100);//市场代码

			String strZxj = jyGrid.GetItemValueFromID(949);
			String strZrsp = jyGrid.GetItemValueFromID(946);
			if (mTextGpmc != null)
				((tdxZdyTextView) mTextGpmc).setText(mstrZqmc);
			if (mEditGpdm != null)
				((tdxZdyTextView) mEditGpdm).setText(mstrZqdm);

			mJyGgWtView4Ctroller.SetListCurGGBjfs(mstrZqdm);
			if (mQuickJwFlag == false)
			{
				SendCallBackMsg(mstrZqdm,mstrZqmc,""+mSetCode);
				SetCurPange(1);
			}
			String scinfo = mJyGgWtView4Ctroller.GetScinfo2(mstrZqmc, mstrZqdm, ScCode);
			// With no market string from the controller, a warning toast shows and the info is
			// built from reply fields. Decimals come from the text after the point in field 226
			// (0.001 gives 3, no point gives 2). The unit is 张 when field 958 is 0 or more, else
			// 股.
			if((scinfo == null) || (scinfo != null && scinfo.length()<= 0)) {
				ToastTs("股票信息查询异常,谨慎交易!");
				mScInfo2.mZhlb = (int)jyGrid.GetItemLongValueFromID(125);
				String MinJg = jyGrid.GetItemValueFromID(226);          //最小价位
				jyGrid.GetItemValueFromID(227);

				int nXs = 2;
				if (MinJg.contains(".")) {
					String[] mJgMintmp = MinJg.split("\\.",-1);
					nXs = mJgMintmp[1].length();
				}
				mScInfo2.mXs = nXs;
				mScInfo2.mGzbz = (int)jyGrid.GetItemLongValueFromID(958);
				mScInfo2.mBz = (int)jyGrid.GetItemLongValueFromID(132);
				mScInfo2.mXsdw = (int)jyGrid.GetItemLongValueFromID(187);
				if(mScInfo2 != null){
					if(mScInfo2.mGzbz >= 0){
						mScInfo2.mstrJldw = "张";
					}else {
						mScInfo2.mstrJldw = "股";
					}
				}
				mScInfo2.SetIsValidate(true);
			}
			else {
				mScInfo2.LoadScInfo2(scinfo);
				// The lot comes from field 187 even when the market string was loaded.
				mScInfo2.mXsdw = (int)jyGrid.GetItemLongValueFromID(187);
			}

			if (mScInfo2.isValidate()){
				// Limit prices are derived from the previous close in field 946, with 1 for up and
				// 0 for down, at the market's decimals.
				mszZtjg = mJyGgWtView4Ctroller.GetTPPrice(mstrZqmc,mstrZqdm,mSetCode,strZrsp,1,(int)mScInfo2.mXs);
				mszDtjg = mJyGgWtView4Ctroller.GetTPPrice(mstrZqmc,mstrZqdm,mSetCode,strZrsp,0,(int)mScInfo2.mXs);
				if (mEditAWtSl != null) {
					mEditAWtSl.SetIntStep(mScInfo2.mXsdw);
					mEditWtJg.SetUseGgMode(false);
					mEditWtJg.SetFloatWs(mScInfo2.mXs);

					String MinJg = "";
					// The price step is 0.001 for three-decimal markets and 0.01 otherwise.
					if(mScInfo2.mXs == 3)
					{
						MinJg = "0.001";
					}
					else
					{
						MinJg = "0.01";
					}
					float fTxtSrize = tdxAppFuncs.getInstance().GetNormalSize();
					fTxtSrize *= 0.5;
					mEditWtJg.SetAdjustButtonTxtSize(fTxtSrize);
					mEditWtJg.SetAdjustButtonData(MinJg);
					mEditAWtSl.SetAdjustButtonData("" + mScInfo2.mXsdw);
					// The follow-up zqxx_1124 carries no tag for ONE_BGJY, and HGT or SGT under
					// key 1223 for the other two.
					if(mViewIdFlag != null && mViewIdFlag.equals("ONE_BGJY"))
					{
						mJyGgWtView4Ctroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "", 0);
					}else if(mViewIdFlag != null && mViewIdFlag.equals("ONE_HGTJY")){
						JSONObject obj = new JSONObject();
						try {
							obj.put("1223", "HGT");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mJyGgWtView4Ctroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "HGT",0, obj.toString());
					}else if(mViewIdFlag != null && mViewIdFlag.equals("ONE_SGTJY")){
						JSONObject obj = new JSONObject();
						try {
							obj.put("1223", "SGT");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mJyGgWtView4Ctroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "SGT",0, obj.toString());
					}

					mJyWtGgInfo2.SetDt(mszDtjg);
					mJyWtGgInfo2.SetZt(mszZtjg);

					mJyWtGgInfo2.SetZf(strZxj,strZrsp,(int)mScInfo2.mXs);

				}
			}
			// The price decimals are applied even when the market info is not valid.
			mEditWtJg.SetFloatWs((int)mScInfo2.mXs);
			return 1;
		}
		if (strFun.equals("zqxx_1124")) {
			jyGrid.MoveToFirst();
			mGjbzqgml = jyGrid.GetItemValueFromID(383);
			String strKy = jyGrid.GetItemValueFromID(350); //最大可买
			// Same 350-then-301 fallback as the other markets, but parsed with Double.parseDouble.
			if(strKy == null || strKy.isEmpty() || Double.parseDouble(strKy) < 0.0001f){
				strKy = jyGrid.GetItemValueFromID(301); //可用资金
			}
			mKqzj = jyGrid.GetItemValueFromID(302);    //可取资金
			String strNowPrice = jyGrid.GetItemValueFromID(145); // 现在成交价
			if (mTxtKy != null)
				mTxtKy.setText(strKy);
			mstrKyzj = strKy;
			if(strNowPrice==null||	strNowPrice.length()==0)
				strNowPrice="0.0000";
			try{
				// The price becomes "0.0000" when below 0.0001 or unparsable, and is then written
				// to the price edit.
				strNowP = Float.parseFloat(strNowPrice) < 0.0001f ? "0.0000" : strNowPrice;
			}catch(Exception e){
				strNowP="0.0000";
			}
			mEditWtJg.setText(strNowP);
			mstrMsgs = jyGrid.GetItemValueFromID(187);
			// Buys go through SendReq110 with the quoted price; sells request holdings.
			if (mbIsBuy == 0) {
				SendReq110(strNowP);
			} else {
				mJyGgWtView4Ctroller.ReqJsCx(1114, "gfcx_1114", null);
			}
		}

		if (strFun.equals("gfcx_1114")) {
			int nRealCount = jyGrid.GetTotalReturn();
			jyGrid.MoveToFirst();
			for (int i = 1; i <= nRealCount; i++) {
				jyGrid.MoveToLine(i);
				String sZqdm = jyGrid.GetItemValueFromID(140);
				String strGfsl = "";
				// When GetCurQsID returns 65, the holding quantity is read from field 5547 instead
				// of field 201.
				if (tdxJyInfo.mTdxJyInfoMan.GetCurQsID() == 65) {
					strGfsl = jyGrid.GetItemValueFromID(5547);
				}else{
					strGfsl = jyGrid.GetItemValueFromID(201);
				}
				if (mstrZqdm.equals(sZqdm)) {
					if (strGfsl.length() == 0) {
						mTxtKm.setText("0");
						mZdkmsl = "0";
						break;
					}
					mTxtKm.setText(strGfsl);
					mZdkmsl = strGfsl;
					break;
				}
			}
		}
		// Field 201 is shown as it is, with empty becoming 0. There is no funds-based fallback
		// here.
		if(strFun.equals("jskms_110"))
		{
			jyGrid.MoveToFirst();
			String strGfsl = jyGrid.GetItemValueFromID(201); // 最大可买数量
			if (strGfsl == null || strGfsl.length() == 0) {
				strGfsl = "0";
			}
			mTxtKm.setText("" + strGfsl);
			mZdkmsl = strGfsl;
		}
		// Order result, with the same display and clean-up as the US handler.
		if(strFun.equals("gpwt_202"))
		{
			jyGrid.MoveToFirst();
			String sReult = jyGrid.GetItemValueFromID(149); // 委托返回信息
			if (sReult.length() == 0) {
				String strZjzh = jyGrid.GetItemValueFromID(146);
				if (mQuickJwFlag == true)
				{
					showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" + strZjzh,true);
				}
				else
					tdxMessageBox("您的申请已提交，合同号是:" + strZjzh);
			} else {
				if (mQuickJwFlag == true)
				{
					showQuickJySubmitFeekBackDialog(sReult,true);
				}
				else
					tdxMessageBox(sReult);
			} 
			int iPar=tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"GPWTCLEANDATA", 0);
			if( iPar==1 )		//按配置清空界面数据
			{
				CleanViewData();
			}
			AfterWtJy();
		}
		if(strFun.equals("FLAG_RECEWT")){
			mbLockJy = false;
			DismissJywtDialog();
		}

		return 0;
	}

	@Override
	public int SetViewInfo(String strFun, JIXCommon jyGrid) {
		// Dispatches by market. ONE_MGJY and the B/HGT/SGT group return their handler's result
		// directly, so super.SetViewInfo runs only after the last branch, which serves ONE_GGJY.
		if(mViewIdFlag !=null && mViewIdFlag.equals("ONE_MGJY")){
			return SetMgViewInfo(strFun, jyGrid);
		}else if(mViewIdFlag!=null&&(mViewIdFlag.equals("ONE_BGJY")||mViewIdFlag.equals("ONE_HGTJY") || mViewIdFlag.equals("ONE_SGTJY"))){
			return SetBgAndHgtViewInfo(strFun,jyGrid);
		}else{
			// sccx_102 shows name and code, sets the price-mode list for the code, and reports the
			// code outside quick mode (the callback only under a real-time HK login). It fills the
			// change info with 3 decimals, then requests zqxx_1124.
			if (strFun.equals("sccx_102")) {
				jyGrid.MoveToFirst();
				mstrZqmc = jyGrid.GetItemValueFromID(141);
				jyGrid.GetItemLongValueFromID(100);

				String strZxj = jyGrid.GetItemValueFromID(949);
				String strZrsp = jyGrid.GetItemValueFromID(946);
				if (mTextGpmc != null)
					((tdxZdyTextView) mTextGpmc).setText(mstrZqmc);
				if (mEditGpdm != null)
					((tdxZdyTextView) mEditGpdm).setText(mstrZqdm);

				mJyGgWtView4Ctroller.SetListCurGGBjfs(mstrZqdm);
				if (mQuickJwFlag == false)
				{
					if (tdxAppFuncs.getInstance().IsSSGGLogin()) {
						SendCallBackMsg(mstrZqdm,mstrZqmc, "" + mSetCode);
					}
					SetCurPange(1);
					mJyWtGgInfo2.SetZf(strZxj,strZrsp,3);
					mJyWtGgInfo2.SetHl("");
				}
				mJyGgWtView4Ctroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "");
			}
			// zqxx_1124 reads funds, withdrawable funds, quoted price and lot. The price edit is
			// filled unless the mode is 1.
			if (strFun.equals("zqxx_1124")) {
				jyGrid.MoveToFirst();
				String strKy = jyGrid.GetItemValueFromID(350); // 最大可买
				if(strKy == null || strKy.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(strKy) < 0.0001f){
					strKy = jyGrid.GetItemValueFromID(301); // 可用资金
				}
				mKqzj = jyGrid.GetItemValueFromID(302);    //可取资金
				String strNowPrice = jyGrid.GetItemValueFromID(145); // 现在成交价
				if(strNowPrice==null||	strNowPrice.length()==0)
					strNowPrice="0.0000";
				try {
					strNowP = tdxTransfersDataTypeUtil.GetParseFloat(strNowPrice).floatValue() < 0.0001f ? "0.0000" : strNowPrice;
				}catch(Exception e){
					strNowP="0.0000";
				}

				mGjbzqgml = jyGrid.GetItemValueFromID(383);
				if (mWtTdxBjfs != null && mWtTdxBjfs.mBjfsNo!=1){
					mEditWtJg.setText(strNowP);
				}

				// The price step comes from CalcGgWtjg for the quoted price when that step exceeds
				// 0.01.
				if (mEditWtJg != null && tdxTransfersDataTypeUtil.GetParseFloat(CalcGgWtjg(strNowPrice)).floatValue() > 0.01){
					float fTxtSrize = tdxAppFuncs.getInstance().GetNormalSize();
					fTxtSrize *= 0.5;
					mEditWtJg.SetAdjustButtonTxtSize(fTxtSrize);
					mEditWtJg.SetAdjustButtonData(""+tdxTransfersDataTypeUtil.GetParseFloat(CalcGgWtjg(strNowPrice)));
				}

				String strSl = jyGrid.GetItemValueFromID(187);
				if(strSl == null || strSl.isEmpty())
					strSl = "100";
				mEditWtJg.SetUseGgMode(true);
				mEditAWtSl.SetAdjustButtonData(strSl);
				mstrMsgs = strSl;
				try{
					// The lot from field 187 (default 100) feeds both the position buttons (mXsdw)
					// and the quantity step (mMrsl).
					mXsdw = tdxTransfersDataTypeUtil.GetParseInt(strSl, 100);
					mMrsl = tdxTransfersDataTypeUtil.GetParseInt(strSl);
				}catch(Exception e){ }
				// Only five-character codes go on to the funds display and the max-buy or holdings
				// request. Other codes stop after price and lot.
				if (mstrZqdm.length() == 5) {
					if (mEditAWtSl != null)
						mEditAWtSl.SetIntStep(mMrsl);
					if (mbIsBuy == 0) {
						if(	strKy==null ||	strKy.length()<1	)
							strKy = "0";
						if (mTxtKy != null)
							mTxtKy.setText(strKy);
						mKyzj = strKy;
					}
					String sWtj = mEditWtJg.getText().toString().trim();

					if (mbIsBuy == 0) {
						if( mWtTdxBjfs == null ){
							tdxAppFuncs.getInstance().ToastTs("报价方式初始化错误.");
							return 0;
						}
						if (mWtTdxBjfs != null && mWtTdxBjfs.mBjfsNo == 1)
							sWtj = "1.00";

						// The max-buy request uses the price edit's text ("1.00" in mode 1) and
						// the current mode number.
						mJyGgWtView4Ctroller.ReqJskms110(mstrZqdm, strKy,sWtj, mTdxMmbz,mWtTdxBjfs.mBjfsNo,0);
					} else
						mJyGgWtView4Ctroller.ReqJsCx(1114, "gfcx_1114", null);
				}
			}

			// Same holdings scan as the other markets. An empty quantity also clears mZdkmsl, so
			// the position buttons fall back to 0.
			if (strFun.equals("gfcx_1114")) {
				int nRealCount = jyGrid.GetTotalReturn();
				jyGrid.MoveToFirst();
				for (int i = 1; i <= nRealCount; i++) {
					jyGrid.MoveToLine(i);
					String sZqdm = jyGrid.GetItemValueFromID(140);
					String strGfsl = "";
					if (tdxJyInfo.mTdxJyInfoMan.GetCurQsID() == 65) {
						strGfsl = jyGrid.GetItemValueFromID(5547);
					} else {
						strGfsl = jyGrid.GetItemValueFromID(201);
					}
					if (mstrZqdm.equals(sZqdm)) {
						if (strGfsl == null || strGfsl.length() == 0) {
							mZdkmsl = "";
							mTxtKm.setText("0");
							break;
						}
						mZdkmsl = strGfsl;
						mTxtKm.setText("" + strGfsl);
						break;
					}
				}
			}
			if (strFun.equals("jskms_110")) {
				jyGrid.MoveToFirst();
				String strGfsl = jyGrid.GetItemValueFromID(201); // 最大可买数量
				try{
					// When field 201 is missing or under 1 on a buy, the quantity is floor(funds /
					// price / lot) × lot. Funds 10000, price 3.3 and lot 500 give 3030.3 / 500 =
					// 6.06, so 6 lots = 3000. mZdkmsl then holds "3000.0", which the position
					// buttons parse as a double. A sell with no value changes nothing.
					if( strGfsl==null || strGfsl.length() == 0 || Float.parseFloat(strGfsl)<1.0f){
						if( mbIsBuy ==0 ){
							try
							{
								if (Double.parseDouble(strNowP) < 0.0001)
								{
									mZdkmsl = "0";
									mTxtKm.setText("0");
									return 1;
								}

								Double tmpKyzj = Double.valueOf(Double.valueOf(mKyzj)
										.doubleValue()
										/ Double.valueOf(strNowP).doubleValue())
										/ Double.valueOf(mstrMsgs).doubleValue();
								Double tmpMgsl = Math.floor(tmpKyzj)
										* Double.valueOf(mstrMsgs).doubleValue();
								mZdkmsl = ""+ tmpMgsl;
								mTxtKm.setText(String.valueOf(tmpMgsl.longValue()));  //防止出现科学计数法
							}catch (Exception e){
								mZdkmsl = "0";
								mTxtKm.setText("0");
							}
						}
					} else {
						mZdkmsl = strGfsl;
						mTxtKm.setText(""+strGfsl);
					}
				}catch(Exception e){
					mZdkmsl = "0";
					mTxtKm.setText("0");
				}

			}
			// Order result; the configured GGWTXD_PROMPT text is added on a new line when it is
			// set.
			if (strFun.equals("gpwt_202")) {
				jyGrid.MoveToFirst();
				String sReult = jyGrid.GetItemValueFromID(149); // 委托返回信息
				if (sReult.length() == 0) {
					String strZjzh = jyGrid.GetItemValueFromID(146);
					if (mQuickJwFlag == true)
					{
						showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" + strZjzh,true);
					}
					else {
						if (mWtxdPrompt == null || mWtxdPrompt.isEmpty())
							tdxMessageBox("您的申请已提交，合同号是:" + strZjzh);
						else
							tdxMessageBox("您的申请已提交，合同号是:" + strZjzh + "\r\n" + mWtxdPrompt);
					}
				} else {
					if (mQuickJwFlag==true)
							{
						showQuickJySubmitFeekBackDialog(sReult,true);
							}
					else {
						if (mWtxdPrompt == null || mWtxdPrompt.isEmpty())
							tdxMessageBox(sReult);
						else
							tdxMessageBox(sReult + "\r\n" + mWtxdPrompt);
					}
				} 
				int iPar=tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"GPWTCLEANDATA", 0);
				if( iPar==1 )		//按配置清空界面数据
				{
					CleanViewData();
				}
				AfterWtJy();
			}
			if(strFun.equals("FLAG_RECEWT")){
				mbLockJy = false;
				DismissJywtDialog();
			}
		}

		 
		return super.SetViewInfo(strFun, jyGrid);
	}
	
	/**
	 * Quick mode shows every submit reply in the feedback dialog. Otherwise a non-empty reply goes
	 * to a message box, unless the request name is empty or is jskms_110.
	 */
	@Override
	public void BtnWtSubmitBack(String StrReq, String StrRet) {
		if (mQuickJwFlag == true){
			showQuickJySubmitFeekBackDialog(StrRet, false);			
		}
		else{
            if(!TextUtils.isEmpty(StrReq)&&!StrReq.equals("jskms_110")){
                if (StrRet != null)
                    if (StrRet.length() > 0) {
                        tdxMessageBox(StrRet);
                    }
            }
        }
		super.BtnWtSubmitBack(StrReq,StrRet);
	}
	
	/**
	 * Clears inputs and displays but keeps the code, then re-requests quotes for that code with
	 * ReqGghq102 so the form reloads.
	 */
	public void AfterWtJy() {
		CleanCtrl();
		//重新请求一次行情
		if(mJyGgWtView4Ctroller !=null)
			if (mstrZqdm != null)
				if (mstrZqdm.length() > 0) {
					mJyGgWtView4Ctroller.ReqGghq102(mstrZqdm);
				}
	}
	
	/**
	 * Clears every input and the cached code, name, price, lot and max quantity. The funds strings
	 * mKyzj, mKqzj and mstrKyzj are kept.
	 */
	@Override
	public void CleanViewData(){
		if (mEditWtJg != null)
			mEditWtJg.setText("");

		if (mEditAWtSl != null)
			mEditAWtSl.setText("");

		if (mEditGpdm != null)
			((tdxZdyTextView) mEditGpdm).setText("");
		if (mTextGpmc != null)
			((tdxZdyTextView) mTextGpmc).setText("");
		if(mTxtKm != null)
			mTxtKm.setText("");
		if(mTxtKy != null)
			mTxtKy.setText("");
		if(mJyWtGgInfo2 != null)
			mJyWtGgInfo2.CleanCont();
		mstrZqdm = "";
		mstrZqmc = "";
		strNowP = "";
		mstrMsgs = "";
		mZdkmsl = "";
		super.CleanViewData();
	}

	/**
	 * Sets the price and quantity hints, the submit text and the max-quantity label by side. The
	 * submit text goes through ConvertJT2FT.
	 */
	public void InitCtrlInfo(){
		if(mbIsBuy == 0){
			if (mEditWtJg != null)
				mEditWtJg.setHint("买入价");
			if (mEditAWtSl != null)
				mEditAWtSl.setHint("买入量");
			if (mBtnOkBig != null) {
				mBtnOkBig.setText(tdxAppFuncs.getInstance()
						.ConvertJT2FT("买入"));
			}
			if(mLabelKm != null){
				mLabelKm.setText("可买");
			}
		}
		else
		{
			if (mEditWtJg != null)
				mEditWtJg.setHint("卖出价");
			if (mEditAWtSl != null)
				mEditAWtSl.setHint("卖出量");
			if (mBtnOkBig != null) {
				mBtnOkBig.setText(tdxAppFuncs.getInstance()
						.ConvertJT2FT("卖出"));
			}
			if(mLabelKm != null){
				mLabelKm.setText("可卖");
			}
		}
	}

	/**
	 * Sends the order with an empty password, then runs the base handling.
	 */
	@Override
	public void OnWtjy() {
		OnGgWtjy("");
		super.OnWtjy();
	}

	/**
	 * Sends the order for the current market and returns early while locked. With ORDERZJMM set,
	 * an empty password with mNeedYzzmmFlag 0 opens the password dialog instead; a call with a
	 * non-empty password goes on. Otherwise it shows the waiting dialog, locks, and sends
	 * ReqGpwt202 (HK), ReqHgTwt202 with BG, HGT or SGT, or ReqMgwt202 (US). An unknown flag sends
	 * nothing and leaves the lock clear.
	 */
	@Override
	public void OnGgWtjy(String zjmm) {
		String sWtj = mEditWtJg.getText().toString().trim();
		String strWtsl = mEditAWtSl.getText().toString().trim();

		if (mbLockJy) {
			return;
		}
		tdxV2JyUserInfo userinfo = (tdxJyInfo.mTdxJyInfoMan)
				.GetCurJyUserInfo();
		if(mViewIdFlag !=null &&mViewIdFlag.equals("ONE_GGJY")){
			// Only the HK branch replaces the price with "1.00" in mode 1.
			if (mWtTdxBjfs.mBjfsNo == 1)
				sWtj = "1.00";
			//判断港股是否用资金密码
			if (mIsOrderZjmm != 0){
				if (zjmm != null && zjmm.isEmpty() && userinfo != null && userinfo.mNeedYzzmmFlag == 0){
					ShowViewZjmmDialog();
					return;
				}

				ShowJyWtDialog();
				// The lock is set before the request, so a second submit while the request is in
				// flight is refused.
				mbLockJy = true;
				mJyGgWtView4Ctroller.ReqGpwt202(mstrZqdm, sWtj, strWtsl, mTdxMmbz,mWtTdxBjfs.mBjfsNo, zjmm);
			}else{
				ShowJyWtDialog();
				mbLockJy = true;

				mJyGgWtView4Ctroller.ReqGpwt202(mstrZqdm, sWtj, strWtsl, mTdxMmbz,mWtTdxBjfs.mBjfsNo);
			}
		} else if(mViewIdFlag!=null && mViewIdFlag.equals("ONE_BGJY")) {
			//判断是否用资金密码
			if (mIsOrderZjmm != 0){
				if (zjmm != null && zjmm.isEmpty() && userinfo != null && userinfo.mNeedYzzmmFlag == 0){
					ShowViewZjmmDialog();
					return;
				}

				ShowJyWtDialog();
				mbLockJy = true;
				mJyGgWtView4Ctroller.ReqHgTwt202(mstrZqdm, sWtj, strWtsl, mTdxMmbz,mWtTdxBjfs.mBjfsNo,"BG", zjmm);
			}else{
				ShowJyWtDialog();
				mbLockJy = true;
				mJyGgWtView4Ctroller.ReqHgTwt202(mstrZqdm, sWtj, strWtsl, mTdxMmbz,mWtTdxBjfs.mBjfsNo,"BG");
			}
		}else if(mViewIdFlag!=null && mViewIdFlag.equals("ONE_HGTJY")) {
			//判断是否用资金密码
			if (mIsOrderZjmm != 0){
				if (zjmm != null && zjmm.isEmpty() && userinfo != null && userinfo.mNeedYzzmmFlag == 0){
					ShowViewZjmmDialog();
					return;
				}

				ShowJyWtDialog();
				mbLockJy = true;
				mJyGgWtView4Ctroller.ReqHgTwt202(mstrZqdm, sWtj, strWtsl, mTdxMmbz,mWtTdxBjfs.mBjfsNo,"HGT", zjmm);
			}else{
				ShowJyWtDialog();
				mbLockJy = true;
				mJyGgWtView4Ctroller.ReqHgTwt202(mstrZqdm, sWtj, strWtsl, mTdxMmbz,mWtTdxBjfs.mBjfsNo,"HGT");
			}
		}
		else if(mViewIdFlag!=null && mViewIdFlag.equals("ONE_SGTJY")) {
			//判断是否用资金密码
			if (mIsOrderZjmm != 0){
				if (zjmm != null && zjmm.isEmpty() && userinfo != null && userinfo.mNeedYzzmmFlag == 0){
					ShowViewZjmmDialog();
					return;
				}

				ShowJyWtDialog();
				mbLockJy = true;
				mJyGgWtView4Ctroller.ReqHgTwt202(mstrZqdm, sWtj, strWtsl, mTdxMmbz,mWtTdxBjfs.mBjfsNo,"SGT", zjmm);
			}else{
				ShowJyWtDialog();
				mbLockJy = true;
				mJyGgWtView4Ctroller.ReqHgTwt202(mstrZqdm, sWtj, strWtsl, mTdxMmbz,mWtTdxBjfs.mBjfsNo,"SGT");
			}
		} else if(mViewIdFlag!=null && mViewIdFlag.equals("ONE_MGJY")) {
			//判断是否需要资金密码
			if (mIsOrderZjmm != 0){
				if (zjmm != null && zjmm.isEmpty() && userinfo != null && userinfo.mNeedYzzmmFlag == 0){
					ShowViewZjmmDialog();
					return;
				}

				ShowJyWtDialog();
				mbLockJy = true;
				mJyGgWtView4Ctroller.ReqMgwt202(mstrZqdm, sWtj, strWtsl, mTdxMmbz,mWtTdxBjfs.mBjfsNo, zjmm);
			}else{
				ShowJyWtDialog();
				mbLockJy = true;
				mJyGgWtView4Ctroller.ReqMgwt202(mstrZqdm, sWtj, strWtsl, mTdxMmbz,mWtTdxBjfs.mBjfsNo);
			}
		}
	}

	/**
	 * Shows the waiting dialog if it is not already showing. In every case it posts message 16 to
	 * mJywtHandler after 30000 ms.
	 */
	private void ShowJyWtDialog(){
		if(mTdxJywtDialog != null && !mTdxJywtDialog.isShowing()){
			mTdxJywtDialog.show();

		}
		mJywtHandler.sendEmptyMessageDelayed(16, 30000);

	}

	private void ClickEnter() {
		ClickEnter(true);
	}

	/**
	 * Checks in order: a price is required unless the mode is 1; a quantity is required; the price
	 * must be at least 0.0001 unless the mode is 1; the quantity must be a positive integer, so
	 * 100.5 is rejected. It then adds warnings and builds the market's confirmation text; an
	 * unknown market gives empty text. The dialog appears only when showprompt is true.
	 */
	private void ClickEnter(boolean showprompt) {
		String sWtj = mEditWtJg.getText().toString().trim();		// 委托价格
		String mwtsl = mEditAWtSl.getText().toString().trim();					// 委托数量
		String msKy = mTxtKm.getText().toString().trim();	        //可卖可买

		// An empty max quantity counts as 0, so any quantity then triggers the exceeds-maximum
		// warning.
		if (msKy == null || msKy.length() == 0) {
			msKy = "0";
		}
		if (sWtj == null || sWtj.isEmpty()) {
			if (mWtTdxBjfs.mBjfsNo == 1) {
			} else {
				ToastTs("请输入委托价格");
				return;
			}
		}
		//检测委托数量
		if (mwtsl == null || mwtsl.isEmpty()) {
			ToastTs("请输入委托数量");
			return;
		}else{
			try{
				if (mWtTdxBjfs.mBjfsNo != 1) {
					if (Double.parseDouble(sWtj) < 0.0001) {
						tdxMessageBox("输入的交易价格无效");
						return;
					}
				}
			}catch(Exception e){
				tdxMessageBox("输入的交易价格无效");
				e.printStackTrace();
				return;
			}

			try{
				if (Integer.parseInt(mwtsl) <= 0) {
					tdxMessageBox("输入的数量无效");
					return;
				}
			}catch(Exception e){
				tdxMessageBox("输入的数量无效");
				e.printStackTrace();
				return;
			}
		}
		String tipsString = "";
		try {
			if (mbIsBuy == 0) {//买入
				if (Float.parseFloat(msKy) < Float.parseFloat(mwtsl)){
					tipsString+= "买入数量大于最大可买，交易可能不成功.\r\n";
				}
			}else {//卖出
				if (Float.parseFloat(msKy) < Float.parseFloat(mwtsl)){
					tipsString+= "卖出数量大于最大可卖，交易可能不成功.\r\n";
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		//孖展额度提示
		if( mbIsBuy == 0){
			// The margin line is added for buys under the same user and config conditions as the
			// check in onNotify.
			if(theV2JyUserInfo!=null&&theV2JyUserInfo.mstrGgRzrqType == 1&&isNotUseZZED_HKJYMR == 0){
				tipsString += "你所进行的交易有可能使用贵账户的孖展额度,并影响你的购买力,是否继续?";
			}
		}
		String strMmlb;
		if (mbIsBuy == 0)
			strMmlb = "买入";
		else
			strMmlb = "卖出";
		String showstr = "";
		//港股
		if(mViewIdFlag!=null && mViewIdFlag.equals("ONE_GGJY")){
			// In mode 1 the confirmation leaves out the price.
			if(mWtTdxBjfs.mBjfsNo==1){	//市价委托
				showstr =   "操作类别:\r\r"
						+ strMmlb
						+ "\r\n\r\n证券代码:\r\r"
						+ mstrZqdm
						+ "\r\n\r\n证券名称:\r\r"
						+ mstrZqmc
						+ "\r\n\r\n委托数量:\r\r"
						+ mwtsl
						+ "股\r\n\r\n盘  别:\r\r"
						+ mWtTdxBjfs.mstrBjfsDes
						+"\r\n\r\n"+tipsString
				;
			}
			else
				showstr =  "操作类别:\r\r"
						+ strMmlb
						+ "\r\n\r\n证券代码:\r\r"
						+ mstrZqdm
						+ "\r\n\r\n证券名称:\r\r"
						+ mstrZqmc
						+ "\r\n\r\n委托价格:\r\r"
						+ sWtj
						+ "\r\n\r\n委托数量:\r\r"
						+ mwtsl
						+ "股\r\n\r\n盘  别:\r\r"
						+ mWtTdxBjfs.mstrBjfsDes
						+"\r\n\r\n"+tipsString
				;
			//美股
		}else if(mViewIdFlag != null && mViewIdFlag.equals("ONE_MGJY")){
			showstr =  "操作类别:\r\r"
					+ strMmlb
					+ "\r\n\r\n证券代码:\r\r"
					+ mstrZqdm
					+ "\r\n\r\n证券名称:\r\r"
					+ mstrZqmc
					+ "\r\n\r\n委托价格:\r\r"
					+ sWtj
					+ "\r\n\r\n委托数量:\r\r"
					+ mwtsl +"股"
					+ "\r\n\r\n报价方式:\r\r"
					+ mWtTdxBjfs.mstrBjfsDes
					+"\r\n\r\n"+tipsString
			;

		}else if(mViewIdFlag!=null && (mViewIdFlag.equals("ONE_BGJY") || mViewIdFlag.equals("ONE_HGTJY") || mViewIdFlag.equals("ONE_SGTJY"))){
			showstr = "操作类别:\r\r" + strMmlb
					+ "\r\n\r\n证券代码:\r\r"
					+ mstrZqdm
					+ "\r\n\r\n证券名称:\r\r"
					+ mstrZqmc
					+ "\r\n\r\n委托价格:\r\r"
					+ sWtj
					+ "\r\n\r\n委托数量:\r\r"
					+ mwtsl +"股"
					+ "\r\n\r\n报价方式:\r\r"
					+ mWtTdxBjfs.mstrBjfsDes
					+"\r\n\r\n"+tipsString
			;
		}else{
			showstr = "";
		}
		if(showprompt) {
			ShowViewEditDialog("请确认以下信息", showstr, "取消", "确认", 0);
		}

	}
	
	/**
	 * The price edit's id returns the market flag; other ids go to the base view.
	 */
	@Override
	public String GetCtrlStrById(int scrId){
		switch(scrId){
		case ID_EDITWTJG:
			return mViewIdFlag;
		}
		return super.GetCtrlStrById(scrId);
	}

	/**
	 * Sets market-specific submit text, for example 港股买入 for an HK buy. An unknown flag leaves the
	 * text unchanged.
	 */
	private void initCtrlBtn(){
		if(mBtnOkBig != null){
			if(mbIsBuy == 0){
				if(mViewIdFlag!=null &&mViewIdFlag.equals("ONE_GGJY")){
					mBtnOkBig.setText(tdxAppFuncs.getInstance()
							.ConvertJT2FT("港股买入"));
				}
				else if(mViewIdFlag!=null && mViewIdFlag.equals("ONE_BGJY")){
					mBtnOkBig.setText(tdxAppFuncs.getInstance()
							.ConvertJT2FT("B股买入"));
				}
				else if(mViewIdFlag!=null &&mViewIdFlag.equals("ONE_HGTJY")) {
					mBtnOkBig.setText(tdxAppFuncs.getInstance()
							.ConvertJT2FT("沪股通买入"));
				}
				else if(mViewIdFlag!=null && mViewIdFlag.equals("ONE_SGTJY")){
					mBtnOkBig.setText(tdxAppFuncs.getInstance()
							.ConvertJT2FT("深股通买入"));
				}
				else if(mViewIdFlag!=null &&mViewIdFlag.equals("ONE_MGJY")) {
					mBtnOkBig.setText(tdxAppFuncs.getInstance()
							.ConvertJT2FT("美股买入"));
				}
			}else{
				if(mViewIdFlag!=null &&mViewIdFlag.equals("ONE_GGJY")){
					mBtnOkBig.setText(tdxAppFuncs.getInstance()
							.ConvertJT2FT("港股卖出"));
				}else if(mViewIdFlag!=null && mViewIdFlag.equals("ONE_BGJY")){
					mBtnOkBig.setText(tdxAppFuncs.getInstance()
							.ConvertJT2FT("B股卖出"));
				}else if(mViewIdFlag!=null && mViewIdFlag.equals("ONE_HGTJY")){
					mBtnOkBig.setText(tdxAppFuncs.getInstance()
							.ConvertJT2FT("沪股通卖出"));
				}else if(mViewIdFlag!=null && mViewIdFlag.equals("ONE_SGTJY")){
					mBtnOkBig.setText(tdxAppFuncs.getInstance()
							.ConvertJT2FT("深股通卖出"));
				}
				else if(mViewIdFlag!=null && mViewIdFlag.equals("ONE_MGJY")) {
					mBtnOkBig.setText(tdxAppFuncs.getInstance()
							.ConvertJT2FT("美股卖出"));
				}
			}
		}
	}

	/**
	 * Without a market flag, only a type error and generic buy or sell text are shown. Otherwise
	 * the two-argument version loads the code and the base view is told afterwards.
	 */
	@Override
	public void SetCodeInfo(String zqdm, int zqsc,int setcode) {
		if(mViewIdFlag == null || mViewIdFlag.isEmpty()){
			tdxMessageBox("类型错误,无法判定交易类型");
			if(mBtnOkBig != null){
				if(mbIsBuy == 0){
					mBtnOkBig.setText(tdxAppFuncs.getInstance().ConvertJT2FT("买入"));
				}else{
					mBtnOkBig.setText(tdxAppFuncs.getInstance().ConvertJT2FT("卖出"));
				}
			}
		}else{
			SetCodeInfo(zqdm,setcode);
			super.SetCodeInfo(zqdm, zqsc,setcode);
		}
	}
	
	/**
	 * Loads a new code. The view is cleared first, because CleanViewData empties mstrZqdm, and
	 * then code and market are stored. It then starts the market's first request, rebuilds the
	 * info panel and resets the price mode and side flag. A null code does nothing.
	 */
	public void SetCodeInfo(String strZqdm,int setcode) {
		if (strZqdm != null){
			CleanViewData();
			CleanCtrl();
			mstrZqdm = strZqdm;
			mSetCode = setcode;
			if (mEditGpdm != null) {
				((tdxZdyTextView) mEditGpdm).setText(strZqdm);
			}
			if(mWtTdxBjfs == null)
				mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgTdxBjfs();
			if (mViewIdFlag!=null&&mViewIdFlag.equals("ONE_GGJY")){
				if(mJyGgWtView4Ctroller != null && mstrZqdm != null && !mstrZqdm.isEmpty()){
					// A market of -1 sends the quote request without a market.
					if (mSetCode != -1) {
						mJyGgWtView4Ctroller.ReqGghq102(mstrZqdm, "" + mSetCode);
					} else {
						mJyGgWtView4Ctroller.ReqGghq102(mstrZqdm);
					}
				}
				if(mJyWtGgInfoLayout != null){
					mJyWtGgInfoLayout.removeAllViews();
					mJyWtGgInfo2 = new tdxJywtGgInfo2(mContext,this,3,Boolean.valueOf(false));
					LinearLayout.LayoutParams JyWtGgInfoLayoutParam = new LinearLayout.LayoutParams(-1,-1);
					mJyWtGgInfoLayout.addView(mJyWtGgInfo2.GetShowView(), JyWtGgInfoLayoutParam);
				}
				ResetJyData();//刷新一下价格方式
				//非实时行情时显示延时提示 (the quick strip has no notice)
				if (mEditOutimeHq != null) {
					mEditOutimeHq.setVisibility(tdxAppFuncs.getInstance().IsSSGGLogin() ? View.GONE : View.VISIBLE);
				}
			} else if (mViewIdFlag!=null &&mViewIdFlag.equals("ONE_MGJY")) {
				// US starts with a zqxx_1124 request tagged USA, with the tick unlocked so the
				// reply can set it.
				mLockZxbdjw = false;
				JSONObject obj = new JSONObject();
				try {
					obj.put("1223", "USA");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mJyGgWtView4Ctroller.ReqZqxx1124(mstrZqdm, 0, 0, mbIsBuy, "USA",0, obj.toString());
				if(mJyWtGgInfoLayout != null){
					mJyWtGgInfoLayout.removeAllViews();
					mJyWtGgInfo2 = new tdxJywtGgInfo2(mContext,this,2,Boolean.valueOf(false));
					LinearLayout.LayoutParams JyWtGgInfoLayoutParam = new LinearLayout.LayoutParams(-1,-1);
					mJyWtGgInfoLayout.addView(mJyWtGgInfo2.GetShowView(), JyWtGgInfoLayoutParam);
				}
				ResetMgJyData();//刷新一下价格方式

				if (mEditOutimeHq != null) {
					mEditOutimeHq.setVisibility(tdxAppFuncs.getInstance().IsSSMGLogin() ? View.GONE : View.VISIBLE);
				}

			}else if(mViewIdFlag!=null&&(mViewIdFlag.equals("ONE_BGJY") || mViewIdFlag.equals("ONE_HGTJY") || mViewIdFlag.equals("ONE_SGTJY"))){
				// A known market requests quotes at once. Otherwise a lookup by code runs, and
				// either OnQueryHqGpdmResult answers it or the handler falls back after 5 seconds.
				if(mSetCode>=0){
					mJyGgWtView4Ctroller.ReqGghq102(mstrZqdm, ""+mSetCode);
				}else{
					mJyGgWtView4Ctroller.QueryHqGpdm(mstrZqdm);
					//查询代码超时后直接按代码请求行情
					mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO,5000);
				}

				if(mJyWtGgInfoLayout != null){
					mJyWtGgInfoLayout.removeAllViews();
					mJyWtGgInfo2 = new tdxJywtGgInfo2(mContext,this,Boolean.valueOf(false));
					LinearLayout.LayoutParams JyWtGgInfoLayoutParam = new LinearLayout.LayoutParams(-1,-1);
					mJyWtGgInfoLayout.addView(mJyWtGgInfo2.GetShowView(), JyWtGgInfoLayoutParam);
				}
				ResetBgAndHgtJyData();
				if (mEditOutimeHq != null) mEditOutimeHq.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Default price mode and side flag: 0 for buy or 1 for sell, or 67 or 68 for five-character
	 * codes. For example, a buy of a five-character code gives 67.
	 */
	public void ResetBgAndHgtJyData(){
		mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
		if(mCommBjfs != null){
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		}

		if(mbIsBuy == 0){
			mTdxMmbz = 0;
			if(mstrZqdm != null && mstrZqdm.length()==5){
				mTdxMmbz = 67;
			}
		}
		else
		{
			mTdxMmbz = 1;
			if(mstrZqdm != null && mstrZqdm.length()==5){
				mTdxMmbz = 68;
			}
		}
	}
	public void ResetMgJyData(){
		// Takes the first US price mode when the list has one; otherwise the previous mode stays.
		if (tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs() != null) {
			if (tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs().size() >= 1) {
				mWtTdxBjfs = (tdxBjfsMan.tdxBjfs) tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs().get(0);
			}
		}

		if(mbIsBuy == 0){
			mTdxMmbz = 0;
			if(mstrZqdm != null && mstrZqdm.length()==5){
				mTdxMmbz = 67;
			}
		}
		else
		{
			mTdxMmbz = 1;
			if(mstrZqdm != null && mstrZqdm.length()==5){
				mTdxMmbz = 68;
			}
		}
		if(mCommBjfs != null)
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
	}
	/**
	 * HK reset: loads the default mode if none is set and sets the side flag as in
	 * ResetBgAndHgtJyData. In mode 1 the price edit gets SJWT, the keyboard is hidden and the
	 * control is turned off. In other modes the quoted price, side hint and default background
	 * come back and the control is turned on.
	 */
	public void ResetJyData(){
		if(mWtTdxBjfs==null)
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgTdxBjfs();
		if(mCommBjfs != null)
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		if(mWtTdxBjfs.mBjfsNo==1){
			if(mbIsBuy == 0){
				mTdxMmbz = 0;
				if(mstrZqdm != null && mstrZqdm.length()==5){
					mTdxMmbz = 67;
				}
			}
			else
			{
				mTdxMmbz = 1;
				if(mstrZqdm != null && mstrZqdm.length()==5){
					mTdxMmbz = 68;
				}
			}
			if (mEditWtJg != null){
				mEditWtJg.setText(SJWT);
				mEditWtJg.setHint("");

				if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
				{
					tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();		//有键盘弹出则隐藏
				}
				mEditWtJg.SetEnableCtrl(false);
				mEditWtJg.SetProhibitEdit(false);

				if (mQuickJwFlag == false)
				mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
			}
		}
		else
		{
			if(mbIsBuy == 0){
				mTdxMmbz = 0;
				if(mstrZqdm != null && mstrZqdm.length()==5){
					mTdxMmbz = 67;
				}
			}
			else
			{
				mTdxMmbz = 1;
				if(mstrZqdm != null && mstrZqdm.length()==5){
					mTdxMmbz = 68;
				}
			}
			if (mEditWtJg != null){
				mEditWtJg.setText(strNowP);
				if(mbIsBuy == 0)
					mEditWtJg.setHint("买入价");
				else
					mEditWtJg.setHint("卖出价");
				mEditWtJg.SetEditDefaultBackground();
				mEditWtJg.SetEnableCtrl(true);
				mEditWtJg.SetProhibitEdit(true);

				if (mQuickJwFlag == false)
				mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
			}
		}

	}

	/**
	 * Applies a chosen mode; null keeps the current one. For HK it resets the form, then
	 * re-requests the max-buy on a buy with a code and a usable price (or "1.00" in mode 1). A
	 * price that is empty or below 0.0001 skips the request.
	 */
	@Override
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs ptdxBjfs) {
		if(ptdxBjfs != null)mWtTdxBjfs=ptdxBjfs;
		if (mViewIdFlag!=null&&mViewIdFlag.equals("ONE_GGJY")) {
			ResetJyData();
			if (mstrZqdm != null && !mstrZqdm.isEmpty()){

				if (mJyGgWtView4Ctroller != null
						&& mEditWtJg != null
						&& mbIsBuy == 0) {
					String sWtj = mEditWtJg.getText().toString()
							.trim();
					if (mWtTdxBjfs.mBjfsNo == 1)
						sWtj = "1.00";
					else if (sWtj == null || sWtj.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(sWtj) < 0.0001f){
						return;
					}
					mJyGgWtView4Ctroller.ReqJskms110(mstrZqdm, mKyzj,sWtj, mTdxMmbz,mWtTdxBjfs.mBjfsNo,0);
				}}
		} else if(mViewIdFlag!=null &&mViewIdFlag.equals("ONE_MGJY")){
			ResetMgJyData();
		} else if(mViewIdFlag!=null && (mViewIdFlag.equals("ONE_BGJY") || mViewIdFlag.equals("ONE_HGTJY") || mViewIdFlag.equals("ONE_SGTJY"))){
			ResetBgAndHgtJyData();
		}
	}
	
	/**
	 * Parses the lookup reply: a JSON array of strings, each holding a [market, code, name] array;
	 * entries for which tdxStaticFuns.IsZs is true are dropped. One match requests quotes with its
	 * market. Two make ONE_BGJY show a chooser, and pass 1 (ONE_HGTJY) or 0 (ONE_SGTJY) to
	 * SetChooesGpdm. With none, more than two, or a malformed reply, the 5 second fallback still
	 * fires.
	 */
	@Override
	public int OnQueryHqGpdmResult(String reqid,String retString){
		if(reqid.equals("HQREQ_MPFINDSYMBOL")){
			try{
				JSONArray mainArray = new JSONArray(retString);
				ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo> mQueryHqGpdmInfos = new ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo>();
				for(int i=0;i<mainArray.length();i++){
					String dm = (String)mainArray.get(i);
					JSONArray onedmArray  = new JSONArray(dm);
					if(tdxStaticFuns.IsZs(onedmArray.getString(1),onedmArray.getInt(0))){
						continue;
					}
					V2JyWtBaseView2.QueryHqGpdmInfo mTmpQueryHqGpdmInfo = new V2JyWtBaseView2.QueryHqGpdmInfo();
					mTmpQueryHqGpdmInfo.mHqSc = onedmArray.getInt(0);
					mTmpQueryHqGpdmInfo.mHqGpdm=onedmArray.getString(1);
					mTmpQueryHqGpdmInfo.mHqGpdmmc = onedmArray.getString(2);
					mQueryHqGpdmInfos.add(mTmpQueryHqGpdmInfo);
				}
				int ntmpSize = mQueryHqGpdmInfos.size();
				// The timed fallback is cancelled only when one or two usable matches remain after
				// index entries are filtered out.
				if(ntmpSize == 1 || ntmpSize == 2){
					mQueryHqGpdmHandler.removeMessages(QUERY_HQ_GPDMINFO);
				}
				if(ntmpSize == 1){
					mJyGgWtView4Ctroller.ReqGghq102(mstrZqdm, ""+mQueryHqGpdmInfos.get(0).mHqSc);
				}else if(ntmpSize == 2){
					if (mViewIdFlag != null && mViewIdFlag.equals("ONE_BGJY")){
						ShowViewQueryHqGpdmDialog();
					}else if (mViewIdFlag != null && mViewIdFlag.equals("ONE_HGTJY")){
						SetChooesGpdm(1);
					}else if (mViewIdFlag != null && mViewIdFlag.equals("ONE_SGTJY")){
						SetChooesGpdm(0);
					}
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return super.OnQueryHqGpdmResult(reqid, retString);
	}
	@Override
	public void SetChooesGpdm(int nIndex){
		// Requests quotes with the given number as the market; a negative number sends nothing.
		if(mJyGgWtView4Ctroller != null && nIndex>=0)
		{
			mJyGgWtView4Ctroller.ReqGghq102(mstrZqdm, ""+nIndex);
		}
		super.SetChooesGpdm(nIndex);
	}

	/**
	 * Clears the quantity popup when the view goes inactive.
	 */
	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();
		if (mEditAWtSl != null) {
			mEditAWtSl.SetErrorEditText(null, errorTipsColor);
		}
	}

	protected int GetAoBjfsFlag() {
		return mAoBjfsFlag;
	}

	protected int GetMmFlag() {
		return mbIsBuy;
	}

	/**
	 * Clears inputs and displays. Unlike CleanViewData, it keeps the code and the cached values.
	 */
	protected void CleanCtrl() {
		if (mEditWtJg != null)
			mEditWtJg.setText("");
		if (mEditAWtSl != null)
			mEditAWtSl.setText("");
		if (mJyWtGgInfo2 != null)
			mJyWtGgInfo2.CleanCont();
		if (mCommGddm != null)
			mCommGddm.setText("");
		if (mTxtKm != null)
			mTxtKm.setText("");
		if (mTxtKy != null)
			mTxtKy.setText("");
		if (mTextGpmc != null)
			mTextGpmc.setText("");
	}

	/**
	 * Max-buy request using mstrKyzj and mode -1. ONE_HGTJY and ONE_SGTJY add their tag under key
	 * 1223; the others send no JSON.
	 */
	private void SendReq110(String sWtj) {
		if (mViewIdFlag != null && mViewIdFlag.equals("ONE_HGTJY")) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("1223", "HGT");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mJyGgWtView4Ctroller.ReqJskms110(mstrZqdm, mstrKyzj, sWtj, mTdxMmbz, -1, 0, obj.toString());
		} else if (mViewIdFlag != null && mViewIdFlag.equals("ONE_SGTJY")) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("1223", "SGT");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mJyGgWtView4Ctroller.ReqJskms110(mstrZqdm, mstrKyzj, sWtj, mTdxMmbz, -1, 0, obj.toString());
		} else {
			mJyGgWtView4Ctroller.ReqJskms110(mstrZqdm, mstrKyzj, sWtj, mTdxMmbz, -1, 0, null);
		}
	}

	/**
	 * Stores the listener that the quick strip's close button calls.
	 */
	public void SettdxGgQuickExitListener(V2JyGgWtView2.tdxGgQuickExitListener mtdxGgQuickExitListener) {
		this.mtdxGgQuickExitListener = mtdxGgQuickExitListener;
	}

	//买入金额超过限额时在数量框提示将使用融资
	private void changeWtslPopupWindow(String strCtrlId, String strValue) {
		// Margin notice on the quantity edit, shown only for buys, and only when cXyJyFlag is 1 or
		// no account info is loaded. Amount is the changed value times the other edit's value:
		// price 10 with quantity 500 gives 5000.0000. Above a field 383 threshold of 4000 it shows
		// 如买入将使用融资, and schedules its removal after a nonzero mYgjPopShowTime. Empty or
		// non-positive values clear the notice.
		if (mbIsBuy != 0) {
			return;
		}
		if (theV2JyUserInfo != null && theV2JyUserInfo.mCurZjzhInfo != null
				&& theV2JyUserInfo.mCurZjzhInfo.cXyJyFlag != 1) {
			return;
		}
		int nCtrlId = tdxTransfersDataTypeUtil.GetParseInt(strCtrlId);
		double dValue = tdxTransfersDataTypeUtil.GetParseDouble(strValue);
		if (nCtrlId == V2JYVIEW_EDITWTSL || nCtrlId == ID_EDITWTJG) {
			if (strValue == null || strValue.isEmpty() || dValue <= 0.0) {
				if (mEditAWtSl != null) {
					mEditAWtSl.SetErrorEditText(null, errorTipsColor);
				}
				return;
			}
			String strOther = nCtrlId == ID_EDITWTJG ? mEditAWtSl.getText().toString() : mEditWtJg.getText().toString();
			String strWtje = new DecimalFormat("0.0000").format(dValue * tdxTransfersDataTypeUtil.GetParseDouble(strOther));
			if (strWtje != null && !strWtje.isEmpty() && !(tdxTransfersDataTypeUtil.GetParseDouble(strWtje) <= 0.0)) {
				if (tdxTransfersDataTypeUtil.GetParseDouble(strWtje) > tdxTransfersDataTypeUtil.GetParseDouble(mGjbzqgml)) {
					mEditAWtSl.SetErrorEditText(tdxAppFuncs.getInstance().ConvertJT2FT("如买入将使用融资"), errorTipsColor);
					if (mQueryHqGpdmHandler != null && mYgjPopShowTime != 0) {
						mQueryHqGpdmHandler.removeMessages(YGJPOPWIN);
						mQueryHqGpdmHandler.sendEmptyMessageDelayed(YGJPOPWIN, mYgjPopShowTime);
					}
				} else {
					mEditAWtSl.SetErrorEditText(null, errorTipsColor);
				}
			} else {
				mEditAWtSl.SetErrorEditText(null, errorTipsColor);
			}
		}
	}

	//键盘确认键不做处理
	@Override
	protected void ProcessKeyBoardEnter(int nKey) {}

}
