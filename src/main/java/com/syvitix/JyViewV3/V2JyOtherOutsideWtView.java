/*
 * Builds a buy or sell order-entry screen for an outside-market account mode managed by
 * V2JyOtherOutsideWtViewCtroller. It has a compact quick layout and a full layout with a market
 * selector, code row, price and quantity editors and a quote panel. Setting a code through the
 * bundle, SetCodeInfo or SetGCodeInfo leads to ReqZqxx1124, whose reply fills the name, funds,
 * price, price step and lot size; on the sell side that reply also chains a gfcx_1114 query for
 * the sellable quantity. Submitting runs from ClickEnter to a confirm box, then onNotify, an
 * optional margin warning and OnGgWtjy, which sets mbLockJy and sends ReqGpwt202; FLAG_RECEWT
 * releases the lock.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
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
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-screen trade state lives in fields shared by the layout, network replies and click handlers;
 * most widget fields stay null until InitView builds them, hence the null checks around them.
 */
public class V2JyOtherOutsideWtView extends V2JyWtBaseView2 {

	private final String TOAST_GPDM = "请输入代码";
	private final static int QUERY_HQ_GPDMINFO = 1;
	/**
	 * Used as the message-box id of the margin warning in onNotify; confirming that box comes back
	 * through the same notify path and submits via OnGgWtjy.
	 */
	private final static int ENTER_BTN_OK_ED = 273;		//带弹框的enter键回掉参数
	private final int ID_EDITWTJG = 10;
	private final int V2JYVIEW_EDITWTSL = 11;
	private final int ID_EDITWTDM = 14;
	/**
	 * 0 means buy and 1 means sell; ResetJyData copies the side into mTdxMmbz, which is sent with
	 * every order and quote request.
	 */
	private int mbIsBuy = 0;
	private int mTdxMmbz = 0;

	/**
	 * Order-price mode; mBjfsNo 1 is the market-price mode, which sends a fixed price of 1.00 and
	 * disables the price editor. SetCodeInfo resets it to the default for each new code.
	 */
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;
	private String mstrZqdm = "";

	private String mstrZqmc = "";

	/**
	 * Set in OnGgWtjy before sending and cleared only when a FLAG_RECEWT reply arrives; while it
	 * is true, the OK button, keyboard enter and quick confirm refuse to submit.
	 */
	private boolean mbLockJy = false;

	private int mMrsl = 100;
	private int mSetCode = -2;
	private String mstrMsgs = "";
	/**
	 * Quantity text from the gfcx_1114 reply for the current code; emptied before each scan, so
	 * with no matching row the quantity shortcuts in onNotify fill 0.
	 */
	private String mZdkmsl = "";
	/**
	 * Last price text from zqxx_1124, put back into the price editor by ResetJyData in limit mode.
	 */
	private String strNowP = "";
	private View mLayout = null;

	private tdxZdyTextView mTextGpmc = null;
	private tdxZdyTextView mEditGpdm = null;
	private tdxAdjustEdit mEditWtJg = null;
	private tdxAdjustEdit mEditAWtSl = null;
	private tdxZdyTextView mOtherOutsideWtModeView	= null; // 选择市场

	private tdxZdyTextView mTxtKy = null;

	private tdxZdyTextView mTxtKm = null;

	private tdxZdyTextView mLabelKm = null;

	private tdxZdyTextView mLabelKy = null;

	private tdxJywtGgInfo2 mJyWtGgInfo2 = null;

    private String mQzQrFlag = "";

	/**
	 * Read from the bundle key sdjy; true selects the compact quick layout and the quick confirm
	 * and feedback dialogs.
	 */
	private boolean mQuickJwFlag = false;
	/**
	 * Lot size used to round the quantity shortcuts; replaced by the value of field 187 from the
	 * zqxx_1124 reply.
	 */
	private int mXsdw = 100;

	private V2JyGgWtView2.tdxGgQuickExitListener mtdxGgQuickExitListener = null;

	/**
	 * Available funds text, with mKqzj holding the withdrawable funds text; both come from
	 * zqxx_1124 and are compared with price times quantity in the margin check.
	 */
	private String mKyzj = "";
	private String mKqzj = "";
	private tdxV2JyUserInfo theV2JyUserInfo = null;

	/**
	 * Read from trade config ZZED_HKJYMR in InitView; the margin check in onNotify runs only when
	 * it is 0.
	 */
	private int isNotUseZZED_HKJYMR = 0; // 是否启用最大额度和可用金额的交叉校验

	/**
	 * Text placed in the price editor in market-price mode.
	 */
	private String SJWT = "";
	private  String mWtxdPrompt = "";

	/**
	 * Price step; zqxx_1124 replaces it with the server's minimum order price for the current
	 * side, or with a default of 0.01 or 0.0001.
	 */
	private float mZxbdjg = (float)0.001;
	protected com.syvitix.JyViewV3.V2JyOtherOutsideWtViewCtroller.OtherOutsideWtModeInfo mOtherOutsideWtMode;
	/**
	 * True when the price step came from the server, false when a default step was chosen or a new
	 * code was set.
	 */
	private boolean mLockZxbdjw = false;
	private V2JyOtherOutsideWtViewCtroller mV2JyOtherOutsideWtViewCtroller;
	private tdxScinfo2 mScInfo2;

	/**
	 * Registers V2JyOtherOutsideWtViewCtroller by its simple name, because InitView later expects
	 * mV2JyViewCtroller to be of that class. The constructor also seeds the price mode and user
	 * info from the shared trade info manager. No widgets exist until InitView.
	 */
	public V2JyOtherOutsideWtView(Context context) {
		super(context);
		SetJyViewV3Ctroller(V2JyOtherOutsideWtViewCtroller.class.getSimpleName());
		mScInfo2 = new tdxScinfo2();
		theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

		if(mWtTdxBjfs == null)
		{
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
		}
		mbV2JyOtherOutSideWtView2Flag = true;
	}

	@Override
	public View InitView(Handler handler, Context context) {
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;

		isNotUseZZED_HKJYMR = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZZED_HKJYMR", 0);
		mWtxdPrompt = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID() , "GGWTXD_PROMPT" ,"");
		if(tdxAppFuncs.getInstance().IsSSGGLogin())
		{
			mSetCode = -3;
		}
		if (mViewType == 1379991552) {// 买入
            mbIsBuy = 0;
            mQzQrFlag = "TM_OTHER_WTMR";
		} else if (mViewType == 1380057088) {// 卖出
            mbIsBuy = 1;
            mQzQrFlag = "TM_OTHER_WTMC";
		}
		
		int gray_100_100_100 = Color.rgb(80, 80, 80);
		int nBackColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");

        // super.InitView runs before the controller cast below, which reads mV2JyViewCtroller.
        RelativeLayout LAY_WT = (RelativeLayout) super.InitView(handler, context);
		if(mV2JyViewCtroller instanceof V2JyOtherOutsideWtViewCtroller) {
			mV2JyOtherOutsideWtViewCtroller = (V2JyOtherOutsideWtViewCtroller) mV2JyViewCtroller;
		}
		// initOtherOutsideMode must run before GetOtherOutsideWtMode; mOtherOutsideWtMode is then
		// used for the selector text, the code dialog and every 1124 and 202 request.
		mV2JyOtherOutsideWtViewCtroller.initOtherOutsideMode(mbIsBuy);
		mOtherOutsideWtMode = mV2JyOtherOutsideWtViewCtroller.GetOtherOutsideWtMode();

		mHandler = handler;

		double TextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.6;
		float ZhTxtSize = (float) TextSize;

		// 主体布局
		LinearLayout LAY_CONT = new LinearLayout(context);
		LAY_CONT.setWeightSum(8);

		LAY_CONT.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = LAY_CONT;

		// 客户端里面每行隔开的距离
		int nBtnH = GetLayoutheight();
		int gap = (int) (JD_MARGIN_B * 0.75);
		// Splits half the layout height into six rows, minus seven gaps and the top margin. For
		// example, nBtnH 1200, gap 12 and JD_MARGIN_T 20 give (600 - 84 - 20) / 6 = 82. With
		// mCwViewFlag 1 the height is split into seven rows and eight gaps, making room for
		// InitCwView.
		int nItemHeigh = (int) (((double) nBtnH * 0.5 - (double) gap * 7 - JD_MARGIN_T) / 6);
		if (mCwViewFlag == 1) {
			nItemHeigh = (int) (((double) nBtnH * 0.5 - (double) gap * 8 - JD_MARGIN_T) / 7);
		}
		int margins_Worng = (int) (tdxAppFuncs.getInstance().GetMarginLeft() * 0.8);

		// The quick layout is a dismiss row, a row with the available and buyable amounts, and a
		// row with the price and quantity editors. It is returned early, without the market
		// selector or code row.
		if (mQuickJwFlag) {
			int w_quick = tdxAppFuncs.getInstance().GetWidth();
			// Each editor takes half the screen less its two side margins, so two cells plus their
			// margins fill the width; for example, 1080 wide with margin 16 gives 508 + 32 per
			// cell.
			int quickWidth = (w_quick / 2) - margins_Worng * 2;
			int quickHeight = (int) (45 * tdxAppFuncs.getInstance().GetVRate());
			LinearLayout.LayoutParams paramsQuick = new LinearLayout.LayoutParams(quickWidth, quickHeight);
			paramsQuick.setMargins(margins_Worng, 0, margins_Worng, gap);

			// 委托价格
			mEditWtJg = new tdxAdjustEdit(context, this, mHandler, 4);
			mEditWtJg.setId(ID_EDITWTJG);
			mEditWtJg.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
			mEditWtJg.SetTdxType(3);
			mEditWtJg.setHint("价格");
			mEditWtJg.SetCurShowKeyBoardType(2);
			mEditWtJg.ShowKeyBoard(true);
			mEditWtJg.SetAdjustType(2);
			mEditWtJg.setGravity(Gravity.CENTER);
			if (mbIsBuy == 0) {
				mEditWtJg.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
				mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("新股\n买入"));
			} else {
				mEditWtJg.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
				mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("新股\n卖出"));
			}
			mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
			mEditWtJg.SetUseGgMode(false);
			// Initial price step only; SetViewInfo replaces it from the zqxx_1124 reply.
			mEditWtJg.SetAdjustButtonData(0.001 + "");// 步长
			mEditWtJg.GetLayoutView().setBackgroundColor(nBackColor);
			
			// 委托数量
			mEditAWtSl = new tdxAdjustEdit(context, this, mHandler, 4);
			mEditAWtSl.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);
			mEditAWtSl.SetCurShowKeyBoardType(3);
			mEditAWtSl.setGravity(Gravity.CENTER);
			mEditAWtSl.setHint("数量");
			mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
			if (mbIsBuy == 0) {
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
				mEditAWtSl.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("新股\n买入"));
			} else {
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
				mEditAWtSl.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("新股\n卖出"));
			}
			mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
			mEditAWtSl.SetAdjustButtonData("100");// 每次 100 递增
			mEditAWtSl.GetLayoutView().setBackgroundColor(nBackColor);
			
			//返回按钮和最大额度
			int nDrawHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 8);
			// Holds the dismiss row (20 scaled units), the info row (quickHeight) and the editor
			// row (quickHeight plus nDrawHeight of bottom padding).
			int nLayoutWH2 = quickHeight * 2 + nDrawHeight + (int) (tdxAppFuncs.getInstance().GetVRate() * 20);

			LinearLayout LAY_CONT2 = new LinearLayout(context);
			LAY_CONT2.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, nLayoutWH2);
			mParams2.gravity = Gravity.BOTTOM;
			LAY_CONT2.setLayoutParams(mParams2);

			LinearLayout LY_DRAW = new LinearLayout(context);
			LY_DRAW.setPadding(0, 0, 0, nDrawHeight);
			LY_DRAW.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			LY_DRAW.setOrientation(LinearLayout.HORIZONTAL);
			LY_DRAW.setLayoutParams(
					new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, nDrawHeight + quickHeight));
			LY_DRAW.addView(mEditWtJg.GetLayoutView(), paramsQuick);
			LY_DRAW.addView(mEditAWtSl.GetLayoutView(), paramsQuick);
			
			LinearLayout LYTRD = new LinearLayout(context);
			LYTRD.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			LYTRD.setPadding(0, 0, 0, 0);
			LYTRD.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams TrdParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,quickHeight);
			TrdParams.gravity = Gravity.CENTER_VERTICAL;
			LYTRD.setLayoutParams(TrdParams);
			LinearLayout.LayoutParams TrdCellParams = new LinearLayout.LayoutParams(quickWidth, quickHeight);
			TrdCellParams.setMargins(margins_Worng, 0, margins_Worng, 0);
			
			int nWidthTxt = tdxAppFuncs.getInstance().GetWidth() / 2;
			LinearLayout.LayoutParams LLTxt = new LinearLayout.LayoutParams(nWidthTxt, -1);
			LinearLayout.LayoutParams ChildTxt = new LinearLayout.LayoutParams(-1, -1);
			LinearLayout.LayoutParams ChildTxt2 = new LinearLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 40), -1);
			mLabelKy = new tdxZdyTextView(context);
			mLabelKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
			mLabelKy.setTextColor(gray_100_100_100);
			mLabelKy.setText("可用");
			mLabelKy.setTextSize((tdxAppFuncs.getInstance().GetNormalSize() * 0.63f));
			mLabelKy.setLayoutParams(ChildTxt2);
			mLabelKy.setPadding(0, 0, 0, 0);
			
			LinearLayout.LayoutParams ChildTxtKy = new LinearLayout.LayoutParams(-1, -1);
			ChildTxtKy.topMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 3);
			ChildTxtKy.bottomMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 2);
			mTxtKy = new tdxZdyTextView(context);
			mTxtKy.setTextAlign(257);
			mTxtKy.setLayoutParams(ChildTxtKy);
			mTxtKy.setText("");
			mTxtKy.setTextSize((tdxAppFuncs.getInstance().GetNormalSize() * 0.6f));
			mTxtKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
			
			LinearLayout LYKY = new LinearLayout(context);
			LYKY.setLayoutParams(LLTxt);
			LYKY.addView(mLabelKy);
			LYKY.addView(mTxtKy);
			LYTRD.addView(LYKY, TrdCellParams);
			
				mLabelKm = new tdxZdyTextView(context);
				mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
				mLabelKm.setText("可买");
				mLabelKm.setTextSize((tdxAppFuncs.getInstance().GetNormalSize() * 0.63f));
				mLabelKm.setLayoutParams(ChildTxt2);
				mLabelKm.setPadding(0, 0, 0, 0);
				mTxtKm = new tdxZdyTextView(context);
				mTxtKm.setLayoutParams(ChildTxt);
				mTxtKm.setTextAlign(257);
				mTxtKm.setTextSize((tdxAppFuncs.getInstance().GetNormalSize() * 0.6f));
				mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
				mTxtKm.setText("");
				mTxtKm.setPadding(0, 0, 0, 0);
				LinearLayout LYKM= new LinearLayout(context);
				LYKM.setLayoutParams(LLTxt);
				LYKM.addView(mLabelKm);
				LYKM.addView(mTxtKm);

				LinearLayout LYKM2 = new LinearLayout(context);
				LYKM2.setOrientation(LinearLayout.HORIZONTAL);

				LYKM2.addView(LYKM);
				LYTRD.addView(LYKM2, TrdCellParams);
			
			RelativeLayout btnDismiss = new RelativeLayout(mContext);
			btnDismiss.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
			// Closing notifies both listeners, when they are set: the quick-exit listener, and the
			// OEM listener with a QuickWtClose message.
			btnDismiss.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mtdxGgQuickExitListener != null){
						mtdxGgQuickExitListener.onQuickExit();
					}
					if (mOemListener != null) {
						tdxCallBackMsg msg = new tdxCallBackMsg("QuickWtClose");
						mOemListener.onOemNotify(msg.GetMsgObj());
					}
				}
			});
			btnDismiss.setGravity(Gravity.RIGHT);
			RelativeLayout.LayoutParams pmdismiss = new RelativeLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 45), (int) (tdxAppFuncs.getInstance().GetVRate() * 20));
			pmdismiss.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			pmdismiss.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			pmdismiss.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 10);
			RelativeLayout RLBTN = new RelativeLayout(context);
			RLBTN.setPadding(0, 0, 0, 0);
			RLBTN.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (tdxAppFuncs.getInstance().GetVRate() * 20)));
			RLBTN.addView(btnDismiss, pmdismiss);
			LAY_CONT2.addView(RLBTN);
			LAY_CONT2.addView(LYTRD);
			LAY_CONT2.addView(LY_DRAW);
			LAY_CONT2.setBackgroundColor(0);
			LAY_WT.setBackgroundColor(0);
			LAY_WT.addView(LAY_CONT2);
			InitCtrlInfo();
			ResetJyData();

			// Same first quote request as the full layout, so a code passed in the bundle is also
			// loaded in quick mode.
			if (mV2JyOtherOutsideWtViewCtroller != null) {
				if ((this.mstrZqdm != null) && (this.mstrZqdm.length() > 0)) {
					mV2JyOtherOutsideWtViewCtroller.ReqZqxx1124(this.mstrZqdm,
									0, 0, mTdxMmbz,mOtherOutsideWtMode.getOtherOutsideWtModeScname());
				}
			}
			return LAY_WT;
		}

		// 普通委托界面

		LinearLayout LY_FIRST = new LinearLayout(context);
		LY_FIRST.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams paramsFirst = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, nItemHeigh);
        int nOffset = (int)(1.5*tdxAppFuncs.getInstance().GetHRate());
		paramsFirst.setMargins(nOffset, 0, 0, 0);

		LinearLayout.LayoutParams paramsFirstTrd = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,nItemHeigh);
		paramsFirstTrd.setMargins(margins_Worng, 0, margins_Worng, gap);

		// Code and name row; tapping anywhere on it opens ShowViewDialog for the current side,
		// using the mode's function id when a mode exists and mQzQrFlag otherwise.
		LinearLayout LYGPDM = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramsLY = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, nItemHeigh);
		paramsLY.setMargins(margins_Worng, 0, margins_Worng, gap);
		LYGPDM.setOrientation(LinearLayout.HORIZONTAL);
		LYGPDM.setLayoutParams(paramsLY);

		LinearLayout.LayoutParams paramsLY2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1);	
		//代码
		mEditGpdm = new tdxZdyTextView(mContext);
		mEditGpdm.setText(mstrZqdm);
		mEditGpdm.setTextAlign(257);
		mEditGpdm.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()),0);
		mEditGpdm.setId(ID_EDITWTDM);

		mEditGpdm.SetCommboxFlag(true);
		mEditGpdm.setTextSize(ZhTxtSize);
		mEditGpdm.setHint(TOAST_GPDM);
		mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
		mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));

		LYGPDM.addView(mEditGpdm,paramsLY2);
		// 名称
		mTextGpmc = new tdxZdyTextView(mContext);
		mTextGpmc.setTextAlign(272);
		mTextGpmc.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()),0);
		mTextGpmc.setTextSize(ZhTxtSize);
		mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
		
		LYGPDM.addView(mTextGpmc,paramsLY2);		
		LYGPDM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOtherOutsideWtMode != null)
				{
					ShowViewDialog(mbIsBuy,mOtherOutsideWtMode.getOtherOutsideWtModeFucid());
				}else
				{
					ShowViewDialog(mbIsBuy, mQzQrFlag);
				}
			}
		});
		LYGPDM.setBackgroundColor(nBackColor);
		LYGPDM.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));
		LAY_CONT.addView(LY_FIRST, paramsFirstTrd);
		LAY_CONT.addView(LYGPDM, paramsLY);

		tdxLabel LB_SCMODE = new tdxLabel(context, this);
		LB_SCMODE.SetLabelText("选择市场:");
		LB_SCMODE.setLabelWidth(0);
		LB_SCMODE.SetLabelStyle(1, "下单", -1, -1, -1);

		//select market mode
		mOtherOutsideWtModeView = new tdxZdyTextView(context);
		mOtherOutsideWtModeView.setId(1);
		mOtherOutsideWtModeView.setTextSize(ZhTxtSize);
		mOtherOutsideWtModeView.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
		mOtherOutsideWtModeView.setText(mOtherOutsideWtMode.getOtherOutsideWtModeName());
		mOtherOutsideWtModeView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_normal"));
		mOtherOutsideWtModeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mV2JyOtherOutsideWtViewCtroller != null){
					mV2JyOtherOutsideWtViewCtroller.onViewClick(view);
				}
			}
		});
		mOtherOutsideWtModeView.setTextAlign(tdxZdyTextView.TEXT_CENTER);

		LY_FIRST.addView(mOtherOutsideWtModeView,paramsFirst);

		LY_FIRST.setBackgroundColor(nBackColor);

		// 委托价格
		int nFixValue = (int) (tdxAppFuncs.getInstance().GetLabelWidth() * 0);

		mEditWtJg = new tdxAdjustEdit(context, this, mHandler, 4);
		mEditWtJg.setId(ID_EDITWTJG);
		mEditWtJg.setTextSize(ZhTxtSize);
		mEditWtJg.SetTdxType(3);
		mEditWtJg.SetAdjustType(2);
		mEditWtJg.SetCurShowKeyBoardType(4);
		mEditWtJg.setGravity(Gravity.CENTER);
		mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
		mEditWtJg.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
		mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
		mEditWtJg.SetUseGgMode(false);
		mEditWtJg.SetAdjustButtonData(0.001 + "");// 步长
		mEditWtJg.GetLayoutView().setBackgroundColor(nBackColor);

		if (mbIsBuy == 0) {
			mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
			mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
		} else {
			mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
			mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
		}
		LAY_CONT.addView(mEditWtJg.GetLayoutView(), paramsFirstTrd);

        // Extra info strip below the price editor; CleanCtrl and CleanViewData empty it through
        // CleanCont.
        mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, 3, false);
		LinearLayout.LayoutParams GLGGM_params2 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3, nItemHeigh / 2);
		GLGGM_params2.setMargins(margins_Worng, 0, margins_Worng, gap);
		LAY_CONT.addView(mJyWtGgInfo2.GetShowView(), GLGGM_params2);

		// 委托数量
		tdxLabel LB_ZQSL = new tdxLabel(context, this);
		LB_ZQSL.setLabelWidth(nFixValue);

		mEditAWtSl = new tdxAdjustEdit(context, this, mHandler, 4);
		mEditAWtSl.setTextSize(ZhTxtSize);
		mEditAWtSl.SetTdxType(3);
		mEditAWtSl.SetAdjustType(1);
		mEditAWtSl.SetCurShowKeyBoardType(5);
		mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
		mEditAWtSl.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
		mEditAWtSl.setGravity(Gravity.CENTER);
		mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
		mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
		mEditAWtSl.SetAdjustButtonData("100");// 每次 100 递增
		mEditAWtSl.GetLayoutView().setBackgroundColor(nBackColor);
		if (mbIsBuy == 0) {
			mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
		} else {
			mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
		}
		LAY_CONT.addView(mEditAWtSl.GetLayoutView(), paramsFirstTrd);

		tdxButton btn = new tdxButton(context);
		btn.SetResName("btn_commbox", "btn_commbox");

		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});

		RelativeLayout RLCommBox = new RelativeLayout(context);
		int nBtnWidth = (int) (tdxAppFuncs.getInstance().GetHRate() * 60);
		int nCommBoxW = (int) (tdxAppFuncs.getInstance().GetWidth() - tdxAppFuncs.getInstance().GetHRate() * 90) / 2;
		RelativeLayout.LayoutParams paramsRl = new RelativeLayout.LayoutParams(nCommBoxW, nItemHeigh);
		RelativeLayout.LayoutParams paramsRlText = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth() - nCommBoxW - nBtnWidth
						- tdxAppFuncs.getInstance().GetMarginLeft() * 2, nItemHeigh);
		RLCommBox.addView(btn, new RelativeLayout.LayoutParams(nBtnWidth, nItemHeigh));
		RLCommBox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));

		LinearLayout.LayoutParams params_layout_btnok = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, nItemHeigh);
		params_layout_btnok.setMargins(margins_Worng, 0, margins_Worng, 0);
		
		// The OK button goes to ClickEnter for validation and the confirm box, unless a previous
		// order is still locked.
		this.mBtnOkBig = new tdxButton(mContext);
		this.mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mbLockJy == false) {
					ClickEnter();
				} else {
					ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
				}
			}
		});
		this.mBtnOkBig.setTextColor(Color.WHITE);
		this.mBtnOkBig.SetFakeBoldText(true);
		this.mBtnOkBig.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.8));
		// Sell uses the textbutton_p resource and buy uses textbutton.
		if (mbIsBuy == 1) {
			this.mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		} else {
			this.mBtnOkBig.SetResName("textbutton", "textbutton");
		}

		int nWidth = tdxAppFuncs.getInstance().GetWidth() * 2 / 3;

		int nWidthTxt = (tdxAppFuncs.getInstance().GetWidth() * 2 / 3) / 2;
		LinearLayout.LayoutParams LLTxt = new LinearLayout.LayoutParams(nWidthTxt, -1);
		LinearLayout.LayoutParams ChildTxt = new LinearLayout.LayoutParams(-1, -1);
		LinearLayout.LayoutParams ChildTxt2 = new LinearLayout.LayoutParams(
				(int) (tdxAppFuncs.getInstance().GetHRate() * 55), -1);
		mLabelKy = new tdxZdyTextView(context);
		mLabelKy.setTextColor(gray_100_100_100);
		mLabelKy.setText("购买力");
		mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
		mLabelKy.setLayoutParams(ChildTxt2);
		mLabelKy.setPadding(0, 0, 0, 0);

		mTxtKy = new tdxZdyTextView(context);
		mTxtKy.setLayoutParams(ChildTxt);
		mTxtKy.setTextColor(Color.rgb(64, 118, 184));
		mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
		mTxtKy.setPadding(0, 0, 0, 0);

		LinearLayout LLTxtKY = new LinearLayout(context);
		LLTxtKY.setLayoutParams(LLTxt);
		LLTxtKY.addView(mLabelKy);
		LLTxtKY.addView(mTxtKy);

		mLabelKm = new tdxZdyTextView(context);
		mLabelKm.setTextColor(gray_100_100_100);
		mLabelKm.setText("可买");
		mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
		mLabelKm.setLayoutParams(ChildTxt2);
		mLabelKm.setPadding(0, 0, 0, 0);

		mTxtKm = new tdxZdyTextView(context);
		mTxtKm.setLayoutParams(ChildTxt);
		mTxtKm.setTextColor(Color.rgb(64, 118, 184));
		mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
		mTxtKm.setPadding(0, 0, 0, 0);

		LinearLayout LLTxtKm = new LinearLayout(context);
		LLTxtKm.setLayoutParams(LLTxt);
		LLTxtKm.addView(mLabelKm);
		LLTxtKm.addView(mTxtKm);

		int nOffset2 = (int)(0.4*JD_MARGIN_B);
		LinearLayout.LayoutParams params_btnok = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, nItemHeigh/2);
		params_btnok.setMargins(0, 0, 0, nOffset2);

		LinearLayout LY_MAIN = new LinearLayout(context);
		LY_MAIN.setOrientation(LinearLayout.HORIZONTAL);
		LY_MAIN.setLayoutParams(params_btnok);

		LY_MAIN.addView(LLTxtKm);

		// The buying-power cell is added only for buy; on sell the row shows only the sellable
		// amount.
		if (mbIsBuy == 0) {
			LY_MAIN.addView(LLTxtKY);
		}
		
		LAY_CONT.addView(LY_MAIN);
		if (mCwViewFlag == 1) {
			LAY_CONT.addView(InitCwView(nItemHeigh));
		}
		LAY_CONT.addView(mBtnOkBig, params_layout_btnok);

		LinearLayout.LayoutParams TRD_params = new LinearLayout.LayoutParams(nWidth, -1);
		TRD_params.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
		LAY_CONT.setLayoutParams(TRD_params);

		LinearLayout itemlayout = new LinearLayout(context);
		itemlayout.setOrientation(LinearLayout.VERTICAL);
		itemlayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, nBtnH));

		LinearLayout LY_ROW2 = new LinearLayout(context);
		LY_ROW2.setOrientation(LinearLayout.HORIZONTAL);
		LY_ROW2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (nBtnH * 0.5)));

		LY_ROW2.addView(LAY_CONT);
		
		LinearLayout.LayoutParams LayWxSetParams = new LinearLayout.LayoutParams(-1, -1);
		LayWxSetParams.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 10);

		LY_ROW2.addView(InitXxpkView(), LayWxSetParams);
		itemlayout.addView(LY_ROW2);

		RelativeLayout LY_ROW3 = new RelativeLayout(context);
		LY_ROW3.setLayoutParams(new LinearLayout.LayoutParams(
				-1, -1));
		// setFuncAndName receives the side flag before InitGuideView builds the lower half.
		setFuncAndName(mQzQrFlag);
		View vWg = InitGuideView();
		if (vWg != null) {
			LY_ROW3.addView(vWg,
					new LinearLayout.LayoutParams(-1, -1));
		}
		itemlayout.addView(LY_ROW3);
		
		// The base's children are replaced by this two-row layout, and mLayoutBottom is removed
		// from it.
		LAY_WT.removeAllViews();
		LAY_WT.addView(itemlayout);
		LAY_WT.removeView(mLayoutBottom);

		InitCtrlInfo();
		ResetJyData();

		mLayout = LAY_WT;
		if (mV2JyOtherOutsideWtViewCtroller != null) {
			if ((this.mstrZqdm != null) && (this.mstrZqdm.length() > 0)) {
				mV2JyOtherOutsideWtViewCtroller.ReqZqxx1124(this.mstrZqdm,
						0, 0, mTdxMmbz,mOtherOutsideWtMode.getOtherOutsideWtModeScname());
			}
		}
		return LAY_WT;
	}
	
	@Override
	public int onNotify(int nMsgId, tdxParam param, long longData) {
		String strData = "";
		String strData2 = "";
		switch (nMsgId) {
		case 1342177425:
			if (param != null) {
				strData = param.getParamByNo(0);
				strData2 = param.getParamByNo(1);
				int MessageNo = 0;

				// Param 0 names the control; a non-numeric value is passed straight to the base.
				try {
					MessageNo = Integer.valueOf(strData);
				} catch (Exception e) {
					return super.onNotify(nMsgId, param, longData);

				}
				switch (MessageNo) {
				// A new step for the price editor arrives in param 1; it is applied only once a
				// code is set.
				case 10:// ID_EDITWTJG
					if ((this.mstrZqdm != null) && (this.mstrZqdm.length() > 0)
							&& (this.mEditWtJg != null)) {
						mEditWtJg.SetAdjustButtonData("" + strData2);
					}
					break;
				}
			}
			break;

		case 1342177401:
			// Only the quick layout takes a price from this message; otherwise the message is
			// consumed with 0 and not passed on.
			if (!mQuickJwFlag) {
				return 0;
			}
			strData = param.getParamByNo(0);
			if (mEditWtJg != null) {
				mEditWtJg.setText(strData);
			}
			break;
		case 1342177433:
        {
            // 最大可买数量按交易单位取整
            String strKmsl = "0";
            if (mZdkmsl != null && mZdkmsl.length() > 0) {
                strKmsl = mZdkmsl;
            }
            double dCount = 0;
            try {
                dCount = Double.valueOf(strKmsl);
            } catch (Exception e) {
            }
            // Whole lots only: mZdkmsl 1050 with mXsdw 100 gives 10 lots, so the quantity becomes
            // 1000.
            int nCount = (int) (dCount / mXsdw);
            if (mEditAWtSl != null) {
                mEditAWtSl.setText("" + nCount * mXsdw);
            }
        }
            break;
		case 1342177434:
        {
            // 最大可买数量的1/2，按交易单位取整
            String strKmsl = "0";
            if (mZdkmsl != null && mZdkmsl.length() > 0) {
                strKmsl = mZdkmsl;
            }
            try {
                double dCount = Double.valueOf(strKmsl);
                if (mEditAWtSl != null) {
                    // Rounds half the lots up unless that exceeds the maximum, and then rounds
                    // down. For example, 1050 / 100 / 2 = 5.25 gives 600, which fits; 50 gives a
                    // ceiling of 100 > 50, so the floor 0 is used.
                    int nCeil = (int) (Math.ceil(dCount / mXsdw / 2.0) * mXsdw);
                    int nFloor = (int) (Math.floor(dCount / mXsdw / 2.0) * mXsdw);
                    if (nCeil <= dCount) {
                        mEditAWtSl.setText("" + nCeil);
                    } else {
                        mEditAWtSl.setText("" + nFloor);
                    }
                }
            } catch (Exception e) {
            }
        }
            break;
		case 1342177435:
        {
            // 最大可买数量的1/3，按交易单位取整
            String strKmsl = "0";
            if (mZdkmsl != null && mZdkmsl.length() > 0) {
                strKmsl = mZdkmsl;
            }
            try {
                double dCount = Double.valueOf(strKmsl);
                if (mEditAWtSl != null) {
                    // Same rule with a third: 1050 gives ceil(3.5) = 4 lots, so 400.
                    int nCeil = (int) (Math.ceil(dCount / mXsdw / 3.0) * mXsdw);
                    int nFloor = (int) (Math.floor(dCount / mXsdw / 3.0) * mXsdw);
                    if (nCeil <= dCount) {
                        mEditAWtSl.setText("" + nCeil);
                    } else {
                        mEditAWtSl.setText("" + nFloor);
                    }
                }
            } catch (Exception e) {
            }
        }
            break;
		case 1342177436:
        {
            // 最大可买数量的1/4，按交易单位取整
            String strKmsl = "0";
            if (mZdkmsl != null && mZdkmsl.length() > 0) {
                strKmsl = mZdkmsl;
            }
            try {
                double dCount = Double.valueOf(strKmsl);
                if (mEditAWtSl != null) {
                    // Same rule with a quarter: 1050 gives ceil(2.625) = 3 lots, so 300.
                    int nCeil = (int) (Math.ceil(dCount / mXsdw / 4.0) * mXsdw);
                    int nFloor = (int) (Math.floor(dCount / mXsdw / 4.0) * mXsdw);
                    if (nCeil <= dCount) {
                        mEditAWtSl.setText("" + nCeil);
                    } else {
                        mEditAWtSl.setText("" + nFloor);
                    }
                }
            } catch (Exception e) {
            }
        }
            break;
		// Message-box reply: param 0 is the box id and param 1 the button; only button 1 acts.
		case 1342177283:
			if (param != null) {
				int MessageNo = Integer.valueOf(param.getParamByNo(0));
				int nBtnId = Integer.valueOf(param.getParamByNo(1));
				if (nBtnId == 1) {
					// Confirming the margin warning submits without further checks.
					if (MessageNo == ENTER_BTN_OK_ED) {
						OnGgWtjy("");
					} else if (MessageNo == 8194) {
						if (theV2JyUserInfo.mstrGgRzrqType == 1 && isNotUseZZED_HKJYMR == 0) {
							if (mbIsBuy == 0) {
								try {
									if (mEditWtJg == null || mEditAWtSl == null) {
										tdxAppFuncs.getInstance().ToastTs("界面元素异常!");
										return 0;
									}
									String strWtjg = mEditWtJg.getText().toString().trim();
									String strWtsl = mEditAWtSl.getText().toString().trim();

									// Market orders are priced at 1.00 for this estimate, the same
									// price OnGgWtjy sends.
									if(mWtTdxBjfs.mBjfsNo == 1) // 市价
									{
										strWtjg="1.00";
									}

									// 计算买入所需资金
									double dblWtjg = Double.parseDouble(strWtjg); // 委托价格
									float fWtsl = Float.parseFloat(strWtsl); // 委托数量
									float fKyzj = Float.parseFloat(mKyzj); // 可用资金
									float fKqzj = 0; // 可取资金
									if (mKqzj != null && mKqzj.length() > 0) {
										fKqzj = Float.parseFloat(mKqzj);
									}
									// Warns when available funds cover the cost but withdrawable
									// funds do not; for example, 10 x 500 = 5000 with mKyzj 8000
									// and mKqzj 3000 warns. When the withdrawable field was empty
									// or zero, mKqzj holds the available value, and then the
									// warning cannot trigger.
									if (dblWtjg * fWtsl < fKyzj && dblWtjg * fWtsl > fKqzj) {
										tdxMessageBox(273, "提示",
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
						} else {
							OnGgWtjy("");
						}
					}
				}
			}
			break;
		default:
			break;
		}
		return super.onNotify(nMsgId, param, longData);
	}
	/**
	 * Used for keyboard enter in the full layout; applies the same lock check as the OK button.
	 */
	private void OnKeyInput() {
		if (mbLockJy == false) {
			ClickEnter();
		} else {
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
	}

	@Override
	protected void ProcessKeyBoardEnter(int enterflag) {
		if (!mQuickJwFlag) {
			OnKeyInput();
			tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
		} else {
			tdxV2JyUserInfo mUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			String strGddm = "";
			if (mUser != null) {
				strGddm = mUser.mGdInfo.GetGdxx();
			}

			String strWtjg = mEditWtJg.getText().toString().trim();
			String strWtsl = mEditAWtSl.getText().toString().trim();
			if (strWtjg.length() == 0) {
				ToastTs("请输入委托价格");
				return;
			}

			if (strWtsl.length() == 0) {
				ToastTs("请输入委托数量");
				return;
			}
			// This default is replaced on both sides, so only the Buy or Sell colour reaches the
			// dialog.
			int nColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");
			String strDesc = "";
			if (mbIsBuy == 0){
				nColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
				strDesc = "新股买入";
			}
			else {
				nColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
				strDesc = "新股卖出";
			}
			showQuickJySureDialog(strGddm, mstrZqmc, strWtjg, mstrZqdm, strWtsl, strDesc, nColor);
		}
	}

	@Override
	public void onQuickWtjyOK(boolean bDialog) {
		// confirm trade
		if (mbLockJy == false) {
			OnGgWtjy("");
		} else {
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
		super.onQuickWtjyOK(bDialog);
	}

	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if (data == null) {
			return;
		}
		mbIsBuy = data.getInt("mmflag");
		mstrZqdm = data.getString("zqdm");
		if ((mstrZqdm == null) || (mstrZqdm.isEmpty())) {
			mstrZqdm = data.getString("ZQCODE");
		}
		mQuickJwFlag = data.getBoolean("sdjy", false);
	}

	@Override
	public String GetJavaViewInfo(int nInfoType) {
		if (nInfoType == 1) {
			return mstrZqdm;
		} else {
			return super.GetJavaViewInfo(nInfoType);
		}
	}


	@Override
	protected void SetFromXxpkPrice(String strPrice) {
		if ((mEditWtJg != null) && (strPrice != null)
				&& (strPrice.length() > 0)) {

			if(mWtTdxBjfs != null && mWtTdxBjfs.mBjfsNo != 1) {
				mEditWtJg.setText(strPrice);
			}
		}
		super.SetFromXxpkPrice(strPrice);
	}

	@Override
	public int SetViewInfo(String strName, JIXCommon netData) {
		String strZqmc = "";
		float dwPrice = 0.0f;
		if (strName.equals("zqxx_1124")) {
			netData.MoveToFirst();
			strZqmc = netData.GetItemValueFromID(141);
			mstrZqmc = strZqmc;
			if (mTextGpmc != null) {
				mTextGpmc.setText(strZqmc);
			}
			String strData = "0";
			strData = netData.GetItemValueFromID(350);
			// mKqzj keeps this fallback, but mKyzj always takes field 301, so with an empty or
			// zero withdrawable field both hold the same text.
			if ((strData == null) || (strData.isEmpty()) || tdxTransfersDataTypeUtil.GetParseFloat(strData) < 0.0001f) {
				// 假如可取资金为0，则用可用资金
				strData = netData.GetItemValueFromID(301);
			}
			mKqzj = strData;
			mKyzj = netData.GetItemValueFromID(301);
			if (mTxtKy != null) {
				mTxtKy.setText(strData);
			}
			String strZxj = "0.0000";
			strZxj = netData.GetItemValueFromID(145);
			if ((strZxj == null) || (strZxj.length() == 0)) {
				strZxj = "0.0000";
			}
			try {
				dwPrice = Float.parseFloat(strZxj);
			} catch (Exception e) {
				dwPrice = 0;
			}
			// A missing, unparsable or near-zero price is shown as 0.0000.
			if (dwPrice < 0.0001f) {
				strZxj = "0.0000";
			}
			strNowP = strZxj;
			if (mEditWtJg != null) {
				mEditWtJg.setText(strZxj);
			}

            String strZxbdjgb = "";
            String strZxbdjgs = "";

            // 最小报单价格（买入）
            strZxbdjgb = netData.GetItemValueFromID(226);
            // 最小报单价格（卖出）
            strZxbdjgs = netData.GetItemValueFromID(227);

			if(mbIsBuy == 0){
				//买入
				mZxbdjg = tdxTransfersDataTypeUtil.GetParseFloat(strZxbdjgb);
			}else {
				//卖出
				mZxbdjg = tdxTransfersDataTypeUtil.GetParseFloat(strZxbdjgs);
			}

			// With no server step, the default is 0.01, or 0.0001 with four decimals when the
			// price is below 1. For example, price 0.85 gives step 0.0001, and price 12.30 gives
			// 0.01 with two decimals.
			if(mZxbdjg < 0.0001f){
				mLockZxbdjw = false;
				mZxbdjg = (float)(0.01);
				dwPrice = tdxTransfersDataTypeUtil.GetParseFloat(strZxj);
				if(dwPrice < 1){
                    mEditWtJg.SetFloatWs(4);
					mZxbdjg = (float)(0.0001);
					if (mEditWtJg != null) {

						mEditWtJg.SetAdjustButtonData(String.format("%.4f", mZxbdjg));
					}
				}else{
                    mEditWtJg.SetFloatWs(2);
					if (mEditWtJg != null) {
						mEditWtJg.SetAdjustButtonData("" + String.format("%.2f", mZxbdjg));
					}
				}
			}else{
				//单位元
				mLockZxbdjw = true;
                // With a server step, the decimal places come from calcXsNum on the step text, and
                // the step itself becomes the editor's float step.
                mEditWtJg.SetFloatWs(calcXsNum(""+mZxbdjg));
                mEditWtJg.SetFloatStep(mZxbdjg);

				if (mEditWtJg != null) {
					mEditWtJg.SetAdjustButtonData(""+mZxbdjg);
				}
			}


			// Field 187 sets the quantity step and mXsdw, with 100 used when it is missing. An
			// unparsable value still reaches the adjust button but leaves mXsdw unchanged.
			strZxj = netData.GetItemValueFromID(187);
			if (strZxj == null || strZxj.isEmpty()){
				strZxj = "100";
			}
			mEditAWtSl.SetAdjustButtonData(strZxj);
			mstrMsgs = strZxj;
			try {
				int nNum = (int) Float.parseFloat(strZxj);
				mXsdw = nNum;
				if (mEditAWtSl != null) {
					mEditAWtSl.SetIntStep(nNum);
				}
			} catch (Exception e) {
			}

			// Only sell asks for the holdings query, so on buy mZdkmsl is not filled from here.
			if(mbIsBuy == 1){
				mV2JyOtherOutsideWtViewCtroller.ReqJsCx(1114,"gfcx_1114",null,1);
			}

		}else if (strName.contains("gfcx_1114")) {

			int total = netData.GetTotalReturn();
			mZdkmsl = "";

			netData.MoveToFirst();
			// Rows are numbered from 1. Only rows whose account category equals the current mode's
			// are considered, and the first such row with the current code sets the sellable text
			// and mZdkmsl and ends the scan.
			for (int n = 1; n <= total; n++) {

				netData.MoveToLine(n);

				String StockCode = netData.GetItemValueFromID(140);// 股票代码
				String AvailableSharesBalance = netData.GetItemValueFromID(201); //可用余额
				String SystemNo = netData.GetItemValueFromID(123);
				long lZhlb = netData.GetItemLongValueFromID(125);

				if( lZhlb == mOtherOutsideWtMode.getOtherOutsideWtModeZhlb()){
					if(mstrZqdm.equals(StockCode)){
						if(AvailableSharesBalance == null || AvailableSharesBalance.length() == 0){
							AvailableSharesBalance = "0";
						}
						mTxtKm.setText(AvailableSharesBalance + " 股");
						mZdkmsl = AvailableSharesBalance;
						break;
					}else if(mbIsBuy == 1){
						mTxtKm.setText("0" + " 股");
					}
				}
			}
		}else if (strName.equals("gpwt_202")) {
			netData.MoveToFirst();
			strZqmc = netData.GetItemValueFromID(149);
			// An empty field 149 means field 146 is shown as the contract number; otherwise field
			// 149 is shown as is. In the full layout a configured GGWTXD_PROMPT is appended.
			if(strZqmc.length() == 0){
				strZqmc = netData.GetItemValueFromID(146);
				if(mQuickJwFlag){
					showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:"+strZqmc,true);
				}else {
					if (mWtxdPrompt != null && !mWtxdPrompt.isEmpty()) {
						tdxMessageBox("您的申请已提交，合同号是:"+strZqmc+"\r\n"+mWtxdPrompt);
					} else {
						tdxMessageBox("您的申请已提交，合同号是:"+strZqmc);
					}
				}
			}else{
				if(mQuickJwFlag){
					showQuickJySubmitFeekBackDialog(strZqmc,true);
				}else {
					if (mWtxdPrompt != null && !mWtxdPrompt.isEmpty()) {
						tdxMessageBox(strZqmc+"\r\n"+mWtxdPrompt);
					} else {
						tdxMessageBox(strZqmc);
					}
				}
			}


			// With GPWTCLEANDATA set to 1, CleanViewData clears mstrZqdm first, so the following
			// AfterWtJy clears the controls but sends no new quote request.
			if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1) {
				CleanViewData();
			}
			AfterWtJy();
		}
		// Clears the lock and the waiting dialog opened by ShowJyWtDialog.
		if (strName.equals("FLAG_RECEWT")){
			mbLockJy = false;
			DismissJywtDialog();
		}
		return super.SetViewInfo(strName, netData);
	}

	@Override
	public void BtnWtSubmitBack(String Msgs, String infos) {
		if(mQuickJwFlag){
			showQuickJySubmitFeekBackDialog(infos, false);
		}else {
			tdxMessageBox(infos);
		}
		super.BtnWtSubmitBack(Msgs, infos);
	}

	/**
	 * Clears the entry controls and requests zqxx_1124 again for the same code, so the funds and
	 * limits shown reflect the new order.
	 */
	public void AfterWtJy() {
		CleanCtrl();
		if (null != mV2JyOtherOutsideWtViewCtroller) {
			if ((this.mstrZqdm != null) && (this.mstrZqdm.length() > 0)) {
				mV2JyOtherOutsideWtViewCtroller.ReqZqxx1124(this.mstrZqdm,
								0, 0, mTdxMmbz,mOtherOutsideWtMode.getOtherOutsideWtModeScname());
			}
		}
	}

	@Override
	public void CleanViewData() {

		if (mEditWtJg != null) {
			mEditWtJg.setText("");
		}

		if (mEditAWtSl != null) {
			mEditAWtSl.setText("");
		}

		if (mEditGpdm != null) {
			mEditGpdm.setText("");
		}
		if (mTextGpmc != null) {
			mTextGpmc.setText("");
		}

		if (mTxtKm != null) {
			mTxtKm.setText("");
		}

		if (mTxtKy != null) {
			mTxtKy.setText("");
		}

		if (mJyWtGgInfo2 != null) {
			mJyWtGgInfo2.CleanCont();
		}

		mstrZqdm = "";
		mstrZqmc = "";
		strNowP = "";
		mstrMsgs = "";
		mZdkmsl = "";

		super.CleanViewData();
	}

	// 按买卖方向设置提示文字
	public void InitCtrlInfo() {
		if (mbIsBuy == 0) {
			if (mEditWtJg != null) {
				mEditWtJg.setHint("买入价");
			}
			if (mEditAWtSl != null) {
				mEditAWtSl.setHint("买入量");
			}
			if (mBtnOkBig != null) {
				mBtnOkBig.setText("买入");
			}
			if (mLabelKm != null) {
				mLabelKm.setText("可买");
			}
		} else {
			if (mEditWtJg != null) {
				mEditWtJg.setHint("卖出价");
			}
			if (mEditAWtSl != null) {
				mEditAWtSl.setHint("卖出量");
			}
			if (mBtnOkBig != null) {
				mBtnOkBig.setText("卖出");
			}
			if (mLabelKm != null) {
				mLabelKm.setText("可卖");
			}
		}
	}




	@Override
	public void OnGgWtjy(String lbContent) {

		String strZqdm = this.mstrZqdm;
		String strWtjg = mEditWtJg.getText().toString().trim();
		String strWtsl = mEditAWtSl.getText().toString().trim();

		if (this.mbLockJy)
			return;
		if(mWtTdxBjfs.mBjfsNo == 1) {
			strWtjg = "1.00";
		}

		// The lock is set before the request so that a second tap during sending is ignored.
		ShowJyWtDialog();

		this.mbLockJy = true;
		JSONObject theExtraData = new JSONObject();
		try {
			theExtraData.put("100", mOtherOutsideWtMode.getOtherOutsideWtModeScname());
			mV2JyOtherOutsideWtViewCtroller.ReqGpwt202(strZqdm, strWtjg, strWtsl, this.mTdxMmbz,
					mWtTdxBjfs.mBjfsNo,"",theExtraData.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the waiting dialog if it is not already showing, and posts message 16 to mJywtHandler
	 * after 30 seconds.
	 */
	private void ShowJyWtDialog() {
		if (this.mTdxJywtDialog != null) {
			if(!mTdxJywtDialog.isShowing()){
				mTdxJywtDialog.show();
			}
		}
		mJywtHandler.sendEmptyMessageDelayed (16, 30000L);
	}
	/**
	 * Validates before confirming: outside market mode the price is required and must be at least
	 * 0.0001, and the quantity must be a positive integer. It then builds the confirm text,
	 * leaving out the price in market mode, and opens box 8194, whose reply comes back through
	 * onNotify.
	 */
	private void ClickEnter() {// 打开交易提示
		String strZqdm = this.mstrZqdm;
		String strWtjg = mEditWtJg.getText().toString().trim();
		String strWtsl = mEditAWtSl.getText().toString().trim();
		// The buyable or sellable text is the limit compared with the quantity; empty counts as 0.
		String stryktxt = mTxtKm.getText().toString().trim();
		String strTemp = "";
		if (stryktxt == null || stryktxt.length() == 0) {
			stryktxt = "0";
		}

		if ((strWtjg.length() == 0) && mWtTdxBjfs.mBjfsNo != 1) {
			this.ToastTs("请输入委托价格");
			return;
		}

		if (strWtsl.length() == 0) {
			this.ToastTs("请输入委托数量");
			return;
		}

		try {
			if (mWtTdxBjfs.mBjfsNo != 1 && Double.parseDouble(strWtjg) < 0.0001) {
				tdxMessageBox("输入的交易价格无效");
				return;
			}
		} catch (Exception e) {
			tdxMessageBox("输入的交易价格无效");
			e.printStackTrace();
			return;
		}
		try {
			if (Integer.parseInt(strWtsl) <= 0) {
				tdxMessageBox("输入的数量无效");
				return;
			}
		} catch (Exception e) {
			tdxMessageBox("输入的数量无效");
			e.printStackTrace();
			return;
		}
		strTemp = "";
		try {
			// Exceeding the limit only adds a warning line to the box and does not block the
			// order. On buy an empty limit text adds no warning; on sell it counts as 0, so any
			// quantity warns. A limit text that does not parse adds no warning line.
			if (mbIsBuy == 0) {
				if (mTxtKm.getText().toString().trim().length() > 0 && Float.parseFloat(stryktxt) < Float.parseFloat(strWtsl)) {
					strTemp = "买入数量大于最大可买，交易可能不成功.\r\n";
				}
			} else if (Float.parseFloat(stryktxt) < Float.parseFloat(strWtsl)) {
				strTemp = "卖出数量大于最大可卖，交易可能不成功.\r\n";
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		String strMmlb;
		if (mbIsBuy == 0) {
			strMmlb = "买入";
		} else {
			strMmlb = "卖出";
		}

		if (mWtTdxBjfs.mBjfsNo == 1) {
			tdxMessageBox(8194, "请确认以下信息",
					"操作类别:\r\r" + strMmlb + "\r\n\r\n证券代码:\r\r" + strZqdm
							+ "\r\n\r\n委托数量:\r\r" + strWtsl + "股\r\n\r\n盘  别:\r\r"
							+ mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n" + strTemp, "确认", "取消");
		} else {
			tdxMessageBox(8194, "请确认以下信息",
					"操作类别:\r\r" + strMmlb + "\r\n\r\n证券代码:\r\r" + strZqdm
							+ "\r\n\r\n委托价格:\r\r" + strWtjg + "\r\n\r\n委托数量:\r\r" + strWtsl
							+ "股\r\n\r\n盘  别:\r\r" + mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n" + strTemp, "确认", "取消");
		}
	}

	@Override
	protected void SetCodeInfo(String strCode, int nScType ,int zhlb) {
		SetCodeInfo(strCode, zhlb);
		super.SetCodeInfo(strCode, nScType, zhlb);
	}

	/**
	 * 按账户类别切换市场后设置股票代码
	 * @param strCode
	 * @param zhlb
	 */
	@Override
	public void SetGCodeInfo(String strCode, int zhlb) {
		com.syvitix.JyViewV3.V2JyOtherOutsideWtViewCtroller.OtherOutsideWtModeInfo cMode = mV2JyOtherOutsideWtViewCtroller.GetOtherOutsideWtModeForZhlb(zhlb);
		if(null == cMode){
			return;
		}
		SetOtherOutsideMode(cMode);
		SetCodeInfo(strCode,0);
		super.SetGCodeInfo(strCode, zhlb);
	}

	public void SetCodeInfo(String strCode, int zhlb) {// 邦定股票和委托方式
		// A null code does nothing. Otherwise the method clears the controls, resets the price
		// mode to the default and requests the quote; an empty code is shown but not requested.
		if (strCode != null) {
			CleanCtrl();

			mLockZxbdjw = false;
			this.mstrZqdm = strCode;
			if (mEditGpdm != null) {
				mEditGpdm.setText(strCode);
			}

			this.mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
			ResetJyData();
			if (null != mV2JyOtherOutsideWtViewCtroller) {
				if (null != this.mstrZqdm && !this.mstrZqdm.isEmpty()) {
					mV2JyOtherOutsideWtViewCtroller.ReqZqxx1124(this.mstrZqdm,
									0, 0, mTdxMmbz,mOtherOutsideWtMode.getOtherOutsideWtModeScname());
				}
			}
		}
	}

	/**
	 * Sets mTdxMmbz from the side (0 buy, 1 sell) and switches the price editor between two modes.
	 * In market mode it shows SJWT, drops its hint, hides the keyboard and is disabled; in limit
	 * mode it shows strNowP with the side's hint and is enabled. A null price mode is first
	 * replaced by the default.
	 */
	public void ResetJyData() {
		if(mWtTdxBjfs == null)
		{
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
		}

		if (mWtTdxBjfs.mBjfsNo == 1) // 市价
		{
			if (mbIsBuy == 0) { // 买入
				this.mTdxMmbz = 0;
			} else { // 卖出
				this.mTdxMmbz = 1;
			}
			if (mEditWtJg != null) {
				mEditWtJg.setText(SJWT);
				mEditWtJg.setHint("");

				if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
				{
					tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
				}

				mEditWtJg.SetEnableCtrl(false);
				mEditWtJg.SetProhibitEdit(false);
				if(!mQuickJwFlag){
					mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
				}
			}
		}else {
			if (mbIsBuy == 0) { // 买入
				this.mTdxMmbz = 0;
			} else { // 卖出
				this.mTdxMmbz = 1;
			}
			if (mEditWtJg != null) {
				mEditWtJg.setText(strNowP);
				if (mbIsBuy == 0) {
					mEditWtJg.setHint("买入价");
				}else{
					mEditWtJg.setHint("卖出价");
				}
				mEditWtJg.SetEditDefaultBackground();
				mEditWtJg.SetEnableCtrl(true);
				mEditWtJg.SetProhibitEdit(true);
				if(!mQuickJwFlag){
					mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
				}
			}
		}
	}

	/**
	 * Switches to the given mode, or keeps the current one when given null, and shows the mode's
	 * name. It drops the code and price so nothing from the old market remains; no quote is
	 * requested here.
	 */
	public void SetOtherOutsideMode( com.syvitix.JyViewV3.V2JyOtherOutsideWtViewCtroller.OtherOutsideWtModeInfo cItemString){
		if(null != cItemString){
			mOtherOutsideWtMode = cItemString;
		}
		mOtherOutsideWtModeView.setText(mOtherOutsideWtMode.getOtherOutsideWtModeName());
		this.mstrZqdm = "";
		strNowP = "";
		if (this.mEditGpdm != null) {
			this.mEditGpdm.setText("");
		}
		CleanCtrl();
		ResetJyData();
	}

	/**
	 * Clears entry values and displayed quote data, but keeps mstrZqdm, the code field and the
	 * stored funds text.
	 */
	protected void CleanCtrl() {
		if (mEditWtJg != null) {
			mEditWtJg.setText("");
		}
		if (mEditAWtSl != null) {
			mEditAWtSl.setText("");
		}

		if (mJyWtGgInfo2 != null) {
			mJyWtGgInfo2.CleanCont();
		}
		if (mCommGddm != null) {
			mCommGddm.setText("");
		}

		if (mTxtKm != null) {
			mTxtKm.setText("");
		}
		if (mTxtKy != null) {
			mTxtKy.setText("");
		}
		if (mTextGpmc != null) {
			mTextGpmc.setText("");
		}

	}
}
