/*
 * Builds and runs an order-entry screen for the TM_BGMR/TM_BGMC, TM_HGTMR/TM_HGTMC and
 * TM_SGTMR/TM_SGTMC business types, either as a full layout or as a compact quick layout chosen by
 * mQuickJwFlag. Choosing a code starts a chain of controller requests whose replies arrive in
 * SetViewInfo. The sccx_102 reply fills the name, decimals, lot and limit prices, then requests
 * zqxx_1124. That reply fills funds and price, then requests jskms_110 (buy) or gfcx_1114 (sell)
 * to fill the amount in mTxtKm and mKmsl. An order goes through ClickEnter or the quick confirm
 * dialog, then onNotify, then OnGgWtjy, which sets mbLockJy and sends ReqHgTwt202. The gpwt_202
 * reply reports the result and re-requests 102, and FLAG_RECEWT clears the lock. mGpWtjyLxFlag,
 * mbIsBuy and mstrZqdm are shared state most methods branch on, and ResetJyData re-derives
 * mTdxMmbz whenever they change.
 */
package com.syvitix.JyViewV3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to its controller through mV2JwBgAndHgtWtViewCtroller, which InitView takes from the base
 * mV2JyViewCtroller only when that object has the matching type. Until InitView runs, or if the
 * type differs, the field is null and the guarded request paths do nothing.
 */
public class V2JwBgAndHgtWtView extends V2JyWtBaseViewGg {
    private V2JwBgAndHgtWtViewCtroller mV2JwBgAndHgtWtViewCtroller;
    private String mstrMsgs;
    /**
     * Hint shown in the code field mEditGpdm while no code is set.
     */
    private final String TOAST_GPDM = "请输入代码";

    /**
     * Ids given to the price and quantity edits in both layouts; onNotify compares parameter 0 of
     * notification 1342177419 with ID_EDITWTJG so it reacts only to price edits.
     */
    private final int ID_EDITWTJG = 10;
    private final int V2JYVIEW_EDITWTSL = 11; /// 委托数量
    /**
     * Id given to the code text view in the full layout.
     */
    private final int ID_EDITWTDM = 14; //// 添加ID表示委托代码
    /**
     * Dialog id used for the funds-shortfall prompt in onNotify; when onNotify later receives this
     * id with nType 1, it submits directly through OnGgWtjy without re-checking funds.
     */
    private static final int ENTER_BTN_OK_ED = 0x111;///< 确定买卖

    /**
     * 0 selects the buy side and 1 the sell side, as InitCtrlInfo's labels show. It is set from
     * "mmflag" in setBundleData and overridden in InitView for two specific view types.
     */
    private int mbIsBuy = 0;
    /**
     * Direction code sent with every controller request; ResetJyData derives it from mbIsBuy and
     * the code length, so it goes stale if either changes without that call.
     */
    private int mTdxMmbz = 0;
    /**
     * Current tdxBjfs entry. Its mstrBjfsDes fills mCommBjfs and the confirm text, and its mBjfsNo
     * goes with each order. It is null until ResetJyData loads the default, which the constructor
     * does.
     */
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;
    private String mstrZqdm = "";
    private String mstrZqmc = "";
    /**
     * Set just before an order is sent and cleared only by the FLAG_RECEWT reply. While it is set,
     * the OK button, keyboard enter and quick confirm show a toast, and OnGgWtjy returns early, so
     * a second tap cannot send a second order.
     */
    private boolean mbLockJy = false;
    /**
     * Limit prices from GetTPPrice in the sccx_102 reply, kept as text and passed to mJyWtGgInfo2
     * unless mAbgQueryFalg is 1.
     */
    private String mszZtjg = "0.0";
    private String mszDtjg = "0.0";
    /**
     * Lower bound for prices: onNotify ignores a price-edit change or a picked value unless it is
     * strictly above 0.01, so "0.01" and empty or invalid text (parsed as 0) are dropped.
     */
    private Float mZxbdjg = 0.01f;
    private int mMrsl = 100;
    /**
     * Market number taken from item 100 of the sccx_102 reply. The quick path of InitView and
     * SetCodeInfo request 102 directly when it is >= 0, and otherwise search by code first.
     */
    private int mSetCode = 0;
    private String mSzYgje = "";

    /**
     * Price text from the last zqxx_1124 reply; onNotify resends 110 only when the edited price
     * text differs from it. For example, "3.210" against "3.210" sends nothing, while "3.22" sends
     * a request.
     */
    private String strNowP = "0.000";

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

    private tdxJywtGgInfo2 mJyWtGgInfo2 = null;

    /**
     * Business type string that picks the market tag on requests, the key and dialog texts, and
     * the rule for two search results. It starts as "" and is set in setBundleData from the bundle
     * or Funid; most methods call equals on it directly.
     */
    private String mGpWtjyLxFlag = "";
    /**
     * ORDERZJMM trade config read in InitView; when nonzero, OnGgWtjy may open ShowViewZjmmDialog
     * instead of sending the order.
     */
    private int mIsOrderZjmm = 0;
    private EditText mZjmmText;
    private Dialog mZjmmDialog;
    /**
     * User info captured once in the constructor; its mstrGgRzrqType equal to 1 enables the
     * TM_BGMR funds prompts in ClickEnter and onNotify.
     */
    private tdxV2JyUserInfo theV2JyUserInfo = null;
    /**
     * Funds text from the zqxx_1124 reply. It is shown in mTxtKy, passed with each 110 request,
     * and used as the upper bound of the shortfall range in onNotify; it stays null until that
     * reply arrives.
     */
    private String mstrKyzj = null;
    /**
     * Second funds value from item 302 of the zqxx_1124 reply, used as the lower bound of the
     * shortfall range in onNotify; an empty value counts as 0.
     */
    private String mKqzj = "";
    /**
     * ZZED_HKJYMR trade config; only when it is 0 do the TM_BGMR funds warning in ClickEnter and
     * the shortfall check in onNotify apply.
     */
    private int isNotUseZZED_HKJYMR = 0;

    /**
     * Quick mode from bundle key "sdjy". It selects the compact two-edit layout, confirmation
     * through showQuickJySureDialog on keyboard enter, and results shown in the quick feedback
     * dialog instead of tdxMessageBox.
     */
    private boolean mQuickJwFlag = false;
    /**
     * Amount text from the jskms_110 or gfcx_1114 reply, "0" when empty; notifications 1342177433
     * to 1342177436 fill the quantity edit from it.
     */
    private String mKmsl = "0";
    /**
     * GGHSPK config; outside quick mode, the sccx_102 reply sends the code callback and calls
     * SetCurPange(1) only when this is 0.
     */
    private int mHsmarketPk = 0;
    /**
     * When set to 1, the sccx_102 callback sends the fixed code "000000" with an empty name, and
     * the limit prices and change show as "--" and zeros.
     */
    private int mAbgQueryFalg = 0;//0 正常查询 1 不查询(AB股)

    /**
     * Fallback for the code search. InitView and SetCodeInfo post this message 5 s after
     * QueryHqGpdm, and OnQueryHqGpdmResult removes it as soon as any record arrives. If nothing
     * arrives, the handler requests 102 by code alone. The no-argument Handler uses the looper of
     * the thread that constructs the view.
     */
    private static final int QUERY_HQ_GPDMINFO = 0x1;
    private Handler mQueryHqGpdmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QUERY_HQ_GPDMINFO:
                    // The controller or code may have been cleared during the 5 s wait, so both
                    // are checked again before requesting.
                    if (mV2JwBgAndHgtWtViewCtroller != null && !TextUtils.isEmpty(mstrZqdm)) {
                        mV2JwBgAndHgtWtViewCtroller.ReqGghq102(mstrZqdm);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Security parameters filled by the sccx_102 reply: mXs sets price decimals and mXsdw sets the
     * quantity step, and mXsdw is also the divisor for the fraction notifications.
     */
    private tdxScinfo2 mScInfo2;

    /**
     * Registers the controller by class name; InitView later picks it up from mV2JyViewCtroller.
     * ResetJyData runs here on the field defaults and runs again after setBundleData supplies side
     * and code.
     */
    public V2JwBgAndHgtWtView(Context context) {
        super(context);

        SetJyViewV3Ctroller("V2JwBgAndHgtWtViewCtroller");
        mScInfo2 = new tdxScinfo2();


        ResetJyData();
        theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.
                GetCurJyUserInfo();
        mbV2JwBgAndHgtWtViewFlag = true;
    }

    /**
     * Reads the trade configs, lets the base build the parent, then builds either the quick layout
     * (returned early) or the full layout. In both cases it then applies labels with InitCtrlInfo,
     * recomputes mTdxMmbz, and starts the quote lookup if a code is already known. mQuickJwFlag
     * and mGpWtjyLxFlag are read here, so they must be set through setBundleData beforehand for
     * the quick layout and its key texts.
     */
    @Override
    public View InitView(Handler phandle, Context context) {
        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;

        final int grayColor = Color.rgb(80, 80, 80);
        int backColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
        mIsOrderZjmm = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(), "ORDERZJMM", 0);
        isNotUseZZED_HKJYMR = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(), "ZZED_HKJYMR", 0);
        mHsmarketPk = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),
                "GGHSPK", 0);

        mAbgQueryFalg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),
                "ABGWTFLAG", 0);


        // The base view is built first; the cast below reads mV2JyViewCtroller after it.
        RelativeLayout mParent = (RelativeLayout) super.InitView(phandle, context);

        if (mV2JyViewCtroller instanceof V2JwBgAndHgtWtViewCtroller) {
            mV2JwBgAndHgtWtViewCtroller = (V2JwBgAndHgtWtViewCtroller) mV2JyViewCtroller;
        }
        mHandler = phandle;

        double ds = 0.6 * tdxAppFuncs.getInstance().GetNormalSize();
        float nTxtSize = (float) ds;
        // Only these two view types change mbIsBuy; any other keeps the value from the field
        // default or setBundleData.
        if (mViewType == 1377239040)//买入
        {
            mbIsBuy = 0;
        } else if (mViewType == 1377304576)//卖出
        {
            mbIsBuy = 1;
        }

        LinearLayout layMain = new LinearLayout(context);
        layMain.setWeightSum(8);
        layMain.setOrientation(LinearLayout.VERTICAL);

        mJyScrollView = layMain;
        LinearLayout.LayoutParams lp;
        // Splits half the layout height among the rows. For example, with a height of 1000,
        // JD_MARGIN_B 40 and JD_MARGIN_T 20: the gap is 30 and the budget is 500. Then 500 - 7*30
        // = 290, minus 20 leaves 270, and 270/6 gives an nSpace of 45 per row.
        int nTotalHeight = GetLayoutheight();
        int nCtrlDispHeight = (int) (JD_MARGIN_B * 0.75);  ///控件间距
        double nStartContTop = JD_MARGIN_T; ///内容的起始top
        double nMaxContDisHeightEX = 0.5 * nTotalHeight;
        int nSpace = 6;  ///控件高度
        int nShowItem = 7;///下单块的间距个数

        double nRemainHeight = nMaxContDisHeightEX - nShowItem * nCtrlDispHeight;
        nRemainHeight -= nStartContTop;//// 剩余间距
        nSpace = (int) (nRemainHeight / (nShowItem - 1));

        // The extra Cw view adds a row; with the same numbers, 500 - 8*30 - 20 = 240 and 240/7
        // gives an nSpace of 34.
        if (mCwViewFlag == 1) {
            nShowItem = 8;
            nRemainHeight = nMaxContDisHeightEX - nShowItem * nCtrlDispHeight;
            nRemainHeight -= nStartContTop;
            nSpace = (int) (nRemainHeight / (nShowItem - 1));
        }

        // Side margin is 80% of the app's left margin, truncated to int, and is used on both sides
        // of each control.
        double lRate = tdxAppFuncs.getInstance().GetMarginLeft();
        lRate = 0.8 * lRate;
        int nLRate = (int) lRate; ///左右间距部分
        // Quick layout: price and quantity edits side by side at half screen width each, an info
        // row above them, and a close bar on top, anchored to the bottom of the parent.
        if (mQuickJwFlag) {
            int nLayItemWid = tdxAppFuncs.getInstance().GetWidth() / 2;
            nLayItemWid = nLayItemWid - 2 * nLRate;
            int nCtrlItemWid = nLayItemWid;
            // Fixed control height of 45 scaled by the vertical rate, independent of the nSpace
            // computation above.
            int nCtrlItemHeight = (int) (45 * tdxAppFuncs.getInstance().GetVRate());
            LinearLayout.LayoutParams Ctrllp = new LinearLayout.LayoutParams(nCtrlItemWid, nCtrlItemHeight);
            Ctrllp.setMargins(nLRate, 0, nLRate, nCtrlDispHeight);
            mEditWtJg = new tdxAdjustEdit(context, this, mHandler);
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
                // The price keyboard's enter text follows the business type. A type outside the
                // three buy types only shows a toast that trade info is incomplete, and the layout
                // is still built.
                if (this.mGpWtjyLxFlag.equals("TM_HGTMR"))
                    mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("沪股通\n买入"));
                else if (this.mGpWtjyLxFlag.equals("TM_BGMR"))
                    mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("B股\n买入"));
                else if (this.mGpWtjyLxFlag.equals("TM_SGTMR"))
                    mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("深股通\n买入"));
                else
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance()
                            .ConvertJT2FT("交易信息不全,无法完成交易,建议退出重试"));

            } else {
                mEditWtJg.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
                mEditWtJg.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
                mEditWtJg.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
                // Same rule for the sell side with the three sell types.
                if (this.mGpWtjyLxFlag.equals("TM_HGTMC"))
                    mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("沪股通\n卖出"));
                else if (this.mGpWtjyLxFlag.equals("TM_BGMC"))
                    mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("B股\n卖出"));
                else if (this.mGpWtjyLxFlag.equals("TM_SGTMC"))
                    mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("深股通\n卖出"));
                else
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance()
                            .ConvertJT2FT("交易信息不全,无法完成交易,建议退出重试"));
            }
            mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
            mEditWtJg.SetUseGgMode(false);
            mEditWtJg.GetLayoutView().setBackgroundColor(backColor);

            mEditAWtSl = new tdxAdjustEdit(context, this, mHandler);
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
                // The quantity keyboard gets the same enter texts, but without ConvertJT2FT and
                // without a toast for an unknown type.
                if (this.mGpWtjyLxFlag.equals("TM_HGTMR"))
                    mEditAWtSl.SetCurShowKeyBoardEnterChar("沪股通\n买入");
                else if (this.mGpWtjyLxFlag.equals("TM_BGMR"))
                    mEditAWtSl.SetCurShowKeyBoardEnterChar("B股\n买入");
                else if (this.mGpWtjyLxFlag.equals("TM_SGTMR"))
                    mEditAWtSl.SetCurShowKeyBoardEnterChar("深股通\n买入");
            } else {
                mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
                mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
                mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
                if (this.mGpWtjyLxFlag.equals("TM_HGTMC"))
                    mEditAWtSl.SetCurShowKeyBoardEnterChar("沪股通\n卖出");
                else if (this.mGpWtjyLxFlag.equals("TM_BGMC"))
                    mEditAWtSl.SetCurShowKeyBoardEnterChar("B股\n卖出");
                else if (this.mGpWtjyLxFlag.equals("TM_SGTMC"))
                    mEditAWtSl.SetCurShowKeyBoardEnterChar("深股通\n卖出");
            }
            mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
            mEditAWtSl.GetLayoutView().setBackgroundColor(backColor);

            int nBottomHeight = (int) (8 * tdxAppFuncs.getInstance().GetVRate());
            // Quick panel height is two control rows, the bottom padding and a 20-unit close bar.
            // For example, with a vertical rate of 2: 2*90 + 16 + 40 = 236.
            nTotalHeight = 2 * nCtrlItemHeight + nBottomHeight + (int) (20 * tdxAppFuncs.getInstance().GetVRate());
            LinearLayout QuickLayout = new LinearLayout(context);
            QuickLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams Qxp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nTotalHeight);
            Qxp.gravity = Gravity.BOTTOM;
            QuickLayout.setLayoutParams(Qxp);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setPadding(0, 0, 0, nBottomHeight);
            linearLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams LMP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    nBottomHeight + nCtrlItemHeight
            );
            linearLayout.setLayoutParams(LMP);
            // Both edits share Ctrllp, so each gets half the width minus the two side margins.
            linearLayout.addView(mEditWtJg.GetLayoutView(), Ctrllp);
            linearLayout.addView(mEditAWtSl.GetLayoutView(), Ctrllp);

            LinearLayout OknGgInfoLayout = new LinearLayout(context);
            OknGgInfoLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
            OknGgInfoLayout.setPadding(0, 0, 0, 0);
            OknGgInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams pxqnGgInfoLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlItemHeight);
            pxqnGgInfoLP.gravity = Gravity.CENTER_VERTICAL;
            OknGgInfoLayout.setLayoutParams(pxqnGgInfoLP);
            // Ctrllp is rebuilt without the bottom margin for the info row.
            Ctrllp = new LinearLayout.LayoutParams(nCtrlItemWid, nCtrlItemHeight);
            Ctrllp.setMargins(nLRate, 0, nLRate, 0);
            mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, mQuickJwFlag);
            OknGgInfoLayout.addView(mJyWtGgInfo2.GetShowView(), Ctrllp);


            int nHalfWidth = (tdxAppFuncs.getInstance().GetWidth() / 2);
            LinearLayout.LayoutParams halfLp = new LinearLayout.LayoutParams(nHalfWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams Ctrllp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            /****可用*****/
            int NombWid = (int) (40 * tdxAppFuncs.getInstance().GetHRate());
            LinearLayout.LayoutParams NomlLableLP = new LinearLayout.LayoutParams(NombWid, LinearLayout.LayoutParams.MATCH_PARENT);

            mLabelKy = new tdxZdyTextView(context);
            mLabelKy.setTextColor(grayColor);
            mLabelKy.setText("可用");
            mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
            mLabelKy.setLayoutParams(NomlLableLP);
            mLabelKy.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams tvTxtKyLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tvTxtKyLP.topMargin = (int) (3 * tdxAppFuncs.getInstance().GetVRate());
            tvTxtKyLP.bottomMargin = (int) (2 * tdxAppFuncs.getInstance().GetVRate());
            mTxtKy = new tdxZdyTextView(context);
            mTxtKy.setTextAlign(tdxZdyTextView.TEXT_CENTER);
            mTxtKy.setLayoutParams(tvTxtKyLP);
            mTxtKy.setText("");
            // The funds box background follows the side, like the edit images.
            if (mbIsBuy == 0)
                mTxtKy.SetCommBoxBkg("quick_buykyzj_buy", "quick_buykyzj_buy");
            else
                mTxtKy.SetCommBoxBkg("quick_buykyzj_sell", "quick_buykyzj_sell");
            mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
            mTxtKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));

            LinearLayout Tvlp = new LinearLayout(context);
            Tvlp.setLayoutParams(halfLp);
            Tvlp.addView(mTxtKy);


            mLabelKm = new tdxZdyTextView(context);
            mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
            mLabelKm.setText("可买");
            mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
            mLabelKm.setLayoutParams(NomlLableLP);
            mLabelKm.setPadding(0, 0, 0, 0);
            mTxtKm = new tdxZdyTextView(context);
            mTxtKm.setLayoutParams(Ctrllp1);
            mTxtKm.setTextAlign(257);
            mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
            mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
            mTxtKm.setText("");
            mTxtKm.setPadding(0, 0, 0, 0);
            LinearLayout TvExr = new LinearLayout(context);
            TvExr.setLayoutParams(halfLp);
            TvExr.addView(mLabelKm);
            TvExr.addView(mTxtKm);


            LinearLayout TvLayout = new LinearLayout(context);
            TvLayout.setOrientation(LinearLayout.HORIZONTAL);

            TvLayout.addView(TvExr);

            OknGgInfoLayout.addView(TvLayout, Ctrllp);

            RelativeLayout btnLayout = new RelativeLayout(mContext);
            btnLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
            // Closing the quick panel is left to the host: the click only forwards a
            // "QuickWtClose" message to mOemListener, if one is set.
            btnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOemListener != null) {
                        tdxCallBackMsg xM = new tdxCallBackMsg("QuickWtClose");
                        mOemListener.onOemNotify(xM.GetMsgObj());
                    }
                }
            });
            btnLayout.setGravity(Gravity.RIGHT);

            RelativeLayout.LayoutParams DisLayLP = new RelativeLayout.LayoutParams((int) (45 * tdxAppFuncs.getInstance().GetHRate()), (int) (20 * tdxAppFuncs.getInstance().GetVRate()));
            // -1 is the value of RelativeLayout.TRUE for these anchor rules, pinning the close
            // button to the bottom right.
            DisLayLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            DisLayLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            DisLayLP.rightMargin = (int) (10 * tdxAppFuncs.getInstance().GetHRate());

            RelativeLayout bg = new RelativeLayout(context);
            bg.setPadding(0, 0, 0, 0);
            bg.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (20 * tdxAppFuncs.getInstance().GetVRate())
            ));
            bg.addView(btnLayout, DisLayLP);

            // Children stack top to bottom as close bar, info row, then the two edits.
            QuickLayout.addView(bg);
            QuickLayout.addView(OknGgInfoLayout);
            QuickLayout.addView(linearLayout);

            // The parent and panel are made transparent so only the rows with their own background
            // colour show.
            mParent.setBackgroundColor(0);
            QuickLayout.setBackgroundColor(0);
            mParent.addView(QuickLayout);

            // Labels and mTdxMmbz are set before the request, so the reply finds the edits already
            // configured.
            InitCtrlInfo();
            ResetJyData();
            // The quick path uses the known mSetCode to request 102 directly; only a negative
            // value falls back to the code search with the 5 s timer.
            if (mV2JwBgAndHgtWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0) {
                if (mSetCode >= 0) {
                    mV2JwBgAndHgtWtViewCtroller.ReqGghq102(mstrZqdm, mSetCode + "");
                } else {
                    mV2JwBgAndHgtWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    //5s的延时查询
                    mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO, 5000);
                }

            }
            return mParent;
        }

        // Full layout: a 2/3-width column with code row, quote-method row, price, info row,
        // quantity, amounts and OK button, next to the InitXxpkView panel.
        LinearLayout mEditLayout = new LinearLayout(context);
        mEditLayout.setOrientation(LinearLayout.HORIZONTAL);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                nSpace);
        lp.setMargins(nLRate, 0, nLRate, nCtrlDispHeight);
        LinearLayout mgpdmLay = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                nSpace);
        lp1.setMargins(nLRate, 0, nLRate, nCtrlDispHeight);
        mgpdmLay.setOrientation(LinearLayout.HORIZONTAL);
        mgpdmLay.setLayoutParams(lp1);
        LinearLayout.LayoutParams lpex = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);

        mEditGpdm = new tdxZdyTextView(mContext);
        mEditGpdm.setText(mstrZqdm);
        mEditGpdm.setTextAlign(257);
        mEditGpdm.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
        mEditGpdm.setId(ID_EDITWTDM);
        mEditGpdm.SetCommboxFlag(true);
        mEditGpdm.setTextSize(nTxtSize);
        mEditGpdm.setHint(TOAST_GPDM);
        mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
        mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
        mgpdmLay.addView(mEditGpdm, lpex);

        mTextGpmc = new tdxZdyTextView(mContext);
        mTextGpmc.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
        mTextGpmc.setTextAlign(272);
        mTextGpmc.setTextSize(nTxtSize);
        mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
        mgpdmLay.addView(mTextGpmc, lpex);
        // Tapping the code row opens ShowViewDialog for the current side and business type to pick
        // a security.
        mgpdmLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowViewDialog(mbIsBuy, mGpWtjyLxFlag);
            }
        });
        mgpdmLay.setBackgroundColor(backColor);
        if (mbIsBuy == 0)
            mgpdmLay.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
        else
            mgpdmLay.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));
        // Rows are added in display order; the quote-method row mEditLayout is filled below, after
        // it is attached.
        layMain.addView(mgpdmLay, lp1);
        layMain.addView(mEditLayout, lp);
        tdxLabel tmpLabel = new tdxLabel(context, this);
        tmpLabel.SetLabelText("报价方式:");
        tmpLabel.setLabelWidth(0);
        tmpLabel.SetLabelStyle(1, "下单", -1, -1, -1);

        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                nSpace);
        clp.setMargins((int) (1.5 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);

        mCommBjfs = new tdxZdyTextView(context);
        mCommBjfs.setId(1);
        mCommBjfs.setTextSize(nTxtSize);
        mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
        // mWtTdxBjfs is non-null here because the constructor already ran ResetJyData.
        mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        if (mbIsBuy == 0)
            mCommBjfs.SetCommBoxBkg("commbox_buy", "commbox_buy");
        else
            mCommBjfs.SetCommBoxBkg("commbox_sell", "commbox_sell");
        // The quote-method choice is delegated to the controller's onViewClick; SetTdxBjfs
        // receives the new entry.
        mCommBjfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mV2JwBgAndHgtWtViewCtroller != null)
                    mV2JwBgAndHgtWtViewCtroller.onViewClick(v);
            }
        });
        mCommBjfs.setTextAlign(tdxZdyTextView.TEXT_CENTER);
        mEditLayout.addView(mCommBjfs, clp);
        mEditLayout.setBackgroundColor(backColor);

        // 价格
        int nLabWid = (int) (tdxAppFuncs.getInstance().GetLabelWidth() * 0.0f);

        mEditWtJg = new tdxAdjustEdit(context, this, mHandler);
        mEditWtJg.setId(ID_EDITWTJG);
        mEditWtJg.setTextSize(nTxtSize);
        mEditWtJg.SetTdxType(3);
        mEditWtJg.SetAdjustType(2);
        mEditWtJg.SetCurShowKeyBoardType(4);
        mEditWtJg.setGravity(Gravity.CENTER);
        mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        mEditWtJg.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
        mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
        mEditWtJg.SetUseGgMode(false);
        mEditWtJg.GetLayoutView().setBackgroundColor(backColor);
        if (mbIsBuy == 0) {
            mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
            mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
            mEditWtJg.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
        } else {
            mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
            mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
            mEditWtJg.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
        }
        layMain.addView(mEditWtJg.GetLayoutView(), lp);


        // The info row takes 2/3 of the screen width and half a row height.
        mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, false);
        LinearLayout.LayoutParams lpGgInfo = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3,
                nSpace / 2);
        lpGgInfo.setMargins(nLRate, 0, nLRate, nCtrlDispHeight);
        layMain.addView(mJyWtGgInfo2.GetShowView(), lpGgInfo);

        tmpLabel = new tdxLabel(context, this);
        tmpLabel.setLabelWidth(nLabWid);
        mEditAWtSl = new tdxAdjustEdit(context, this, mHandler);
        mEditAWtSl.setTextSize(nTxtSize);
        mEditAWtSl.SetTdxType(3);
        mEditAWtSl.SetAdjustType(1);
        mEditAWtSl.SetCurShowKeyBoardType(5);
        mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        mEditAWtSl.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
        mEditAWtSl.setGravity(Gravity.CENTER);
        mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
        mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
        mEditAWtSl.GetLayoutView().setBackgroundColor(backColor);
        if (mbIsBuy == 0) {
            mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
            mEditAWtSl.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
        } else {
            mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
            mEditAWtSl.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
        }
        layMain.addView(mEditAWtSl.GetLayoutView(), lp);

        final tdxButton mBtnComm = new tdxButton(context);
        mBtnComm.SetResName("btn_commbox", "btn_commbox");
        mBtnComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        RelativeLayout reLay = new RelativeLayout(context);
        RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams((int) (60 * tdxAppFuncs.getInstance().GetHRate()),
                nSpace);
        RelativeLayout.LayoutParams relp2 = new RelativeLayout.LayoutParams(
                (int) (tdxAppFuncs.getInstance().GetWidth() - (tdxAppFuncs.getInstance().GetHRate() * 90)) / 2,
                nSpace);
        RelativeLayout.LayoutParams relp3 = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()
                -
                ((int) (tdxAppFuncs.getInstance().GetWidth() - (tdxAppFuncs.getInstance().GetHRate() * 90)) / 2)
                - (int) (tdxAppFuncs.getInstance().GetHRate() * 60)
                - 2 * (int) tdxAppFuncs.getInstance().GetMarginLeft()
                , nSpace);
        reLay.addView(mBtnComm, relp);
        reLay.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));
        LinearLayout.LayoutParams lpBItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , nSpace);
        lpBItem.setMargins(nLRate, 0, nLRate, 0);

        // Checks run in order: business type set, then the lock, then a chosen code; only then
        // does ClickEnter validate price and quantity.
        mBtnOkBig = new tdxButton(mContext);
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGpWtjyLxFlag == null || mGpWtjyLxFlag.isEmpty()) {
                    tdxMessageBox("业务类型初始化错误!");
                    return;
                }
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
        // Button text is larger (0.8 of the normal size) than the 0.6 used for the edits.
        ds = 0.8 * tdxAppFuncs.getInstance().GetNormalSize();
        nTxtSize = (float) ds;
        mBtnOkBig.setTextSize(nTxtSize);
        if (mbIsBuy == 1)
            mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
        else
            mBtnOkBig.SetResName("textbutton", "textbutton");


        // Each amount pair gets half of the 2/3 column; for example, a width of 1080 gives 720, so
        // each pair is 360.
        LinearLayout.LayoutParams buyNum = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3 / 2,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams buyPower = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        //配置【购买力】+ 金额
        LinearLayout LableK = new LinearLayout(context);
        //配置【可买】+ 金额
        LinearLayout LableB = new LinearLayout(context);

        mLabelKy = new tdxZdyTextView(context);
        mLabelKy.setTextColor(grayColor);
        mLabelKy.setText("购买力");
        mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
        LinearLayout.LayoutParams nItem1 = new LinearLayout.LayoutParams((int) (45 * tdxAppFuncs.getInstance().GetHRate()),
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLabelKy.setLayoutParams(nItem1);
        mLabelKy.setPadding(0, 0, 0, 0);

        mTxtKy = new tdxZdyTextView(context);
        mTxtKy.setLayoutParams(buyPower);
        mTxtKy.setTextColor(Color.rgb(64, 118, 184));
        mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
        mTxtKy.setPadding(0, 0, 0, 0);

        LableK.setLayoutParams(buyNum);
        LableK.addView(mLabelKy);
        LableK.addView(mTxtKy);


        mLabelKm = new tdxZdyTextView(context);
        mLabelKm.setTextColor(grayColor);
        mLabelKm.setText("可买");
        mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
        mLabelKm.setLayoutParams(nItem1);
        mLabelKm.setPadding(0, 0, 0, 0);
        mTxtKm = new tdxZdyTextView(context);
        mTxtKm.setLayoutParams(buyPower);
        mTxtKm.setTextColor(Color.rgb(64, 118, 184));
        mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
        mTxtKm.setPadding(0, 0, 0, 0);
        LableB.setLayoutParams(buyNum);
        LableB.addView(mLabelKm);
        LableB.addView(mTxtKm);

        LinearLayout.LayoutParams lpItem3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , nSpace / 2);
        lpItem3.setMargins(0, 0, 0, (int) (JD_MARGIN_B * 0.4));
        LinearLayout BuyLayout = new LinearLayout(context);
        BuyLayout.setOrientation(LinearLayout.HORIZONTAL);
        BuyLayout.setLayoutParams(lpItem3);
        BuyLayout.addView(LableB);
        // The funds pair LableK is shown only on the buy side; sell shows only the amount pair.
        if (mbIsBuy == 0)
            BuyLayout.addView(LableK);
        layMain.addView(BuyLayout);


        // The Cw view sits between the amounts and the OK button, matching the eighth row counted
        // in nSpace.
        if (mCwViewFlag == 1) {
            layMain.addView(InitCwView(nSpace));
        }
        layMain.addView(mBtnOkBig, lpBItem);
        // The column is fixed to 2/3 of the width; InitXxpkView beside it fills the rest up to a
        // 10-unit right margin.
        LinearLayout.LayoutParams JylayMainLP = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3, LinearLayout.LayoutParams.MATCH_PARENT);
        JylayMainLP.setMargins(JD_MARGIN_L, (int) JD_MARGIN_T, JD_MARGIN_R, 0);
        layMain.setLayoutParams(JylayMainLP);

        LinearLayout layOutV = new LinearLayout(context);
        layOutV.setOrientation(LinearLayout.VERTICAL);
        layOutV.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, nTotalHeight));
        LinearLayout layOutH = new LinearLayout(context);
        layOutH.setOrientation(LinearLayout.HORIZONTAL);
        // The row height is capped at half the layout height, the same budget used for nSpace.
        layOutH.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) nMaxContDisHeightEX));///确定高度的界限
        layOutH.addView(layMain);
        LinearLayout.LayoutParams xxpkLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        xxpkLp.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 10);
        layOutH.addView(InitXxpkView(), xxpkLp);
        layOutV.addView(layOutH);
        ////加条功能条
        RelativeLayout dispParent = new RelativeLayout(context);
        // The function bar below takes the remaining height; setFuncAndName runs before
        // InitGuideView so the guide reflects the business type.
        dispParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setFuncAndName(mGpWtjyLxFlag);
        LinearLayout.LayoutParams llst1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);
        View guideView = InitGuideView();
        if (guideView != null) {
            dispParent.addView(guideView, llst1);
        }
        tdxLogOut.d("XXF", "买入界面装载完成GuideView" + this);
        layOutV.addView(dispParent);
        // Replaces whatever the base put in the parent with this layout and removes mLayoutBottom.
        mParent.removeAllViews();
        mParent.addView(layOutV);
        mParent.removeView(mLayoutBottom);

        InitCtrlInfo();
        ResetJyData();
        mLayout = mParent;
        // Unlike the quick path, the full layout searches by code first regardless of mSetCode,
        // with the 5 s fallback to a plain 102 request.
        if (mV2JwBgAndHgtWtViewCtroller != null && !TextUtils.isEmpty(mstrZqdm)) {
            mV2JwBgAndHgtWtViewCtroller.QueryHqGpdm(mstrZqdm);
            //5s的延时查询
            mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO, 5000);
        }
        return mParent;
    }

    /**
     * Dispatches notifications by type: a price edit change, a picked value, quantity fractions,
     * and dialog results. Every case ends in super.onNotify, except the element check in the 8194
     * branch, which returns 0.
     */
    @Override
    public int onNotify(int type, tdxParam param, long result) {
        switch (type) {
            case 1342177419:
                if (param != null) {
                    if (mV2JwBgAndHgtWtViewCtroller == null)
                        break;
                    String szCode = param.getParamByNo(0);
                    String szNewContent = param.getParamByNo(1);
                    if (szCode == null || szNewContent == null)
                        break;
                    if (szCode.length() == 0 || szNewContent.length() == 0)
                        break;
                    // If parsing fails, nCurCode stays -1 and fJg stays 0, so the buy-side price
                    // test below cannot match.
                    int nCurCode = -1;
                    float fJg = 0.0f;
                    try {
                        nCurCode = Integer.valueOf(szCode);
                        fJg = Float.parseFloat(szNewContent);
                    } catch (Exception e) {
                    }
                    // Buy side only: a new price above 0.01 that differs from strNowP triggers a
                    // 110 request, whose jskms_110 reply refreshes the buyable amount. For
                    // example, with strNowP "3.20", typing "3.25" sends 110 with "3.25".
                    if (mbIsBuy == 0 && nCurCode == ID_EDITWTJG) {
                        if (mZxbdjg < fJg) {
                            if (strNowP != null && !strNowP.equals(szNewContent)) {
                                SendReq110(fJg + "");
                            }
                        }
                    }
                }
                break;
            case 1342177401://用户选择后的数据回传
                // Unlike the case above, this branch reads param without a null check; the value
                // goes into the price edit only if it parses above 0.01.
                String newContent = param.getParamByNo(0);
                if (mEditWtJg != null) {
                    float newVal = tdxTransfersDataTypeUtil.GetParseFloat(newContent);
                    if (newVal > mZxbdjg)
                        mEditWtJg.setText(newContent);
                }
                break;
            case 1342177433://全部可买数量
                {
                    // Fills the whole amount, dropping any fraction; for example, "1500.00"
                    // becomes 1500. An unparsable mKmsl leaves the edit unchanged.
                    String szKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                    try {
                        double fKmsl = Double.parseDouble(szKmsl);
                        if (mEditAWtSl != null)
                            mEditAWtSl.setText((int) fKmsl + "");
                    } catch (Exception e) {
                    }
                }
                break;
            case 1342177434://可买数量的1/2
            case 1342177435://可买数量的1/3
            case 1342177436://可买数量的1/4
                {
                    String szKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                    double fKmsl = 0.0;
                    try {
                        fKmsl = Double.parseDouble(szKmsl);
                    } catch (Exception e) {
                    }
                    // Works in whole lots so the result is a multiple of mXsdw. For example, with
                    // mKmsl "1000" and mXsdw 100 there are 10 lots; 1/3 gives 3 lots, so the edit
                    // shows "300". An unparsable amount counts as 0.
                    int nHands = (int) (fKmsl / mScInfo2.mXsdw);
                    if (mEditAWtSl != null) {
                        int nDiv = type == 1342177434 ? 2 : (type == 1342177435 ? 3 : 4);
                        int nPart = nHands / nDiv;
                        if (nPart < 1 && nPart > 0)
                            nPart = 1;
                        mEditAWtSl.setText(nPart * mScInfo2.mXsdw + "");
                    }
                }
                break;
            case 1342177283:
                if (param != null) {
                    int GLEnterId = Integer.valueOf(param.getParamByNo(0));
                    int nType = Integer.valueOf(param.getParamByNo(1));
                    if (nType == 1) {
                        // ENTER_BTN_OK_ED comes from the shortfall prompt below, so accepting it
                        // submits without repeating the funds check.
                        if (GLEnterId == ENTER_BTN_OK_ED) {
                            OnGgWtjy("");
                        } else if (GLEnterId == 8194) {
                            if (theV2JyUserInfo.mstrGgRzrqType == 1 && isNotUseZZED_HKJYMR == 0) {
                                if (this.mGpWtjyLxFlag.equals("TM_BGMR")) {
                                    double CurPrice = 0.0;
                                    int NumWts = 0;
                                    Float mBalance = 0.0f;
                                    Float kMoney = 0.0f;
                                    try {
                                        if (mEditWtJg == null || mEditAWtSl == null) {
                                            tdxAppFuncs.getInstance().ToastTs("界面元素异常!");
                                            return 0;
                                        }
                                        String szWtJg = mEditWtJg.getText().toString().trim();
                                        String szWtSl = mEditAWtSl.getText().toString().trim();
                                        CurPrice = Double.parseDouble(szWtJg);
                                        NumWts = Integer.parseInt(szWtSl);

                                        mBalance = Float.parseFloat(mstrKyzj);
                                        if (mKqzj != null && mKqzj.length() > 0)
                                            kMoney = Float.parseFloat(mKqzj);

                                        // Prompts only when the order value lies strictly between
                                        // the two funds values. For example, price 2.5 and
                                        // quantity 1000 give 2500; with mstrKyzj 3000 and mKqzj
                                        // 2000 the prompt appears, while 1500 would submit. A
                                        // missing mstrKyzj or unparsable text ends in the catch
                                        // toast.
                                        if ((CurPrice * NumWts) < mBalance && (CurPrice * NumWts) > kMoney)
                                            tdxMessageBox(ENTER_BTN_OK_ED, "提示", "现金余额不足,如想继续交易,可能使用孖展透支服务,并可能会因此而产生欠款及相关利息,是否继续", "确认", "取消");
                                        else
                                            OnGgWtjy("");///现金余额足够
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
        }
        return super.onNotify(type, param, result);
    }

    /**
     * Keyboard-enter path of the full layout: the same lock check as the OK button, but without
     * its business-type and empty-code checks.
     */
    private void OnKeyInput() {
        if (!mbLockJy)
            ClickEnter();
        else
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
    }

    /**
     * Requests the buyable amount for price text prive. HGT and SGT types add a JSON object
     * mapping key "1223" to their market tag; any other type, including BG, sends null.
     */
    private void SendReq110(String prive) {
        if (this.mGpWtjyLxFlag.equals("TM_HGTMR") ||
                this.mGpWtjyLxFlag.equals("TM_HGTMC")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("1223", "HGT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mV2JwBgAndHgtWtViewCtroller.ReqJskms110(mstrZqdm, mstrKyzj, prive, mTdxMmbz, -1, 0, jsonObject.toString());
        } else if (this.mGpWtjyLxFlag.equals("TM_SGTMR") ||
                this.mGpWtjyLxFlag.equals("TM_SGTMC")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("1223", "SGT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mV2JwBgAndHgtWtViewCtroller.ReqJskms110(mstrZqdm, mstrKyzj, prive, mTdxMmbz, -1, 0, jsonObject.toString());
        } else {
            mV2JwBgAndHgtWtViewCtroller.ReqJskms110(mstrZqdm, mstrKyzj, prive, mTdxMmbz, -1, 0, null);
        }
    }

    /**
     * Without quick mode, validates and confirms as the OK button does, then hides the keyboard.
     * In quick mode, checks that both edits have text and opens the quick confirm dialog with a
     * side colour and a text chosen from the business type; onQuickWtjyOK then submits.
     */
    @Override
    protected void ProcessKeyBoardEnter(int nId) {
        if (!mQuickJwFlag) {
            OnKeyInput();
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        } else {
            if (this.mGpWtjyLxFlag == null || this.mGpWtjyLxFlag.isEmpty()) {
                tdxAppFuncs.getInstance().ToastTs("交易信息不全,无法完成交易,尝试退出重试");
                return;
            }
            int msgTxtClor = 0x0;
            String szGd = "";
            String szJyMsg = "";
            tdxV2JyUserInfo tdxJyUserInfo = tdxJyInfo.mTdxJyInfoMan.
                    GetCurJyUserInfo();
            // The GetGdxx text of the current user, if any, is shown in the quick confirm dialog.
            if (tdxJyUserInfo != null)
                szGd = tdxJyUserInfo.mGdInfo.GetGdxx();

            String szWtJg = mEditWtJg.getText().toString().trim();
            String szWtSl = mEditAWtSl.getText().toString().trim();


            if (szWtJg.length() == 0)//价格
            {
                ToastTs("请输入委托价格");
                return;
            } else if (szWtSl.length() == 0) {
                ToastTs("请输入委托数量");
                return;
            }

            tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");

            if (mbIsBuy == 0) {
                msgTxtClor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
                if (this.mGpWtjyLxFlag.equals("TM_HGTMR")) {
                    szJyMsg = "沪股通买入";
                } else if (this.mGpWtjyLxFlag.equals("TM_BGMR")) {
                    szJyMsg = "B股买入";
                } else if (this.mGpWtjyLxFlag.equals("TM_SGTMR")) {
                    szJyMsg = "深股通买入";
                }
            } else {
                msgTxtClor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
                if (this.mGpWtjyLxFlag.equals("TM_HGTMC")) {
                    szJyMsg = "沪股通卖出";
                } else if (this.mGpWtjyLxFlag.equals("TM_BGMC")) {
                    szJyMsg = "B股卖出";
                } else if (this.mGpWtjyLxFlag.equals("TM_SGTMC")) {
                    szJyMsg = "深股通卖出";
                } else {
                    // On the sell side any unmatched type falls back to the TM_HGTMC text, so only
                    // the buy side can reach the empty-text toast below.
                    szJyMsg = "沪股通卖出";
                }
            }

            if (szJyMsg.isEmpty()) {
                tdxAppFuncs.getInstance().ToastTs("交易信息不全,无法完成交易,尝试退出重试");
                return;
            }

            showQuickJySureDialog(szGd, mstrZqmc, szWtJg, mstrZqdm, szWtSl, szJyMsg, msgTxtClor);
        }
    }

    /**
     * Quick-confirm accept: submits unless the lock is set, then lets the base finish its own
     * handling either way.
     */
    @Override
    public void onQuickWtjyOK(boolean noMore) {
        if (!mbLockJy)
            OnGgWtjy("");
        else
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        super.onQuickWtjyOK(noMore);
    }


    /**
     * Reads side, code (from "zqdm" or else "ZQCODE") and quick mode from the bundle. A Funid run
     * parameter matching one of the six types then overrides the bundle's "ggsdjy" value.
     * ResetJyData runs last so mTdxMmbz matches the new side and code.
     */
    @Override
    public void setBundleData(Bundle bData) {
        super.setBundleData(bData);
        if (bData != null) {
            mbIsBuy = bData.getInt("mmflag");
            mstrZqdm = bData.getString("zqdm");
            if (mstrZqdm == null || mstrZqdm.isEmpty())
                mstrZqdm = bData.getString("ZQCODE");
            // The assignment inside the condition stores the "sdjy" flag whether true or false;
            // only when true is "ggsdjy" read.
            if (mQuickJwFlag = bData.getBoolean("sdjy", false)) {
                mGpWtjyLxFlag = bData.getString("ggsdjy");
            }
        }
        if (mTdxBaseItemInfo != null) {
            String funid = mTdxBaseItemInfo.getRunParamValue("Funid");
            if (funid != null && !funid.isEmpty()) {
                if (funid.equals("TM_BGMR")) {
                    this.mGpWtjyLxFlag = "TM_BGMR";
                } else if (funid.equals("TM_BGMC")) {
                    this.mGpWtjyLxFlag = "TM_BGMC";
                } else if (funid.equals("TM_HGTMR")) {
                    this.mGpWtjyLxFlag = "TM_HGTMR";
                } else if (funid.equals("TM_HGTMC")) {
                    this.mGpWtjyLxFlag = "TM_HGTMC";
                } else if (funid.equals("TM_SGTMR")) {
                    this.mGpWtjyLxFlag = "TM_SGTMR";
                } else if (funid.equals("TM_SGTMC")) {
                    this.mGpWtjyLxFlag = "TM_SGTMC";
                }
            }

        }

        // 重新初始化
        ResetJyData();
    }

    /**
     * Type 1 returns the current code, which may be "" after CleanViewData.
     */
    @Override
    public String GetJavaViewInfo(int nType) {
        if (nType == 1)
            return mstrZqdm;
        return super.GetJavaViewInfo(nType);
    }

    /**
     * Handles controller replies by flag. sccx_102 returns 1 without calling super. The other
     * flags are checked one after another and end in super.SetViewInfo, and each reply triggers
     * the next request in the chain.
     */
    @Override
    public int SetViewInfo(String szFlag, JIXCommon tmpCom) {

        // Quote reply: fills name and code, stores the market number, sets security parameters,
        // and requests zqxx_1124 with the market tag for the business type.
        if (szFlag.equals("sccx_102")) {
            tmpCom.MoveToFirst();
            mstrZqmc = tmpCom.GetItemValueFromID(141);
            int ncode = (int) tmpCom.GetItemLongValueFromID(100);
            String szZhqrxj = tmpCom.GetItemValueFromID(949);
            String szZf = tmpCom.GetItemValueFromID(946);

            if (mTextGpmc != null)
                mTextGpmc.setText(mstrZqmc);
            if (mEditGpdm != null)
                mEditGpdm.setText(mstrZqdm);
            mSetCode = ncode;

            mV2JwBgAndHgtWtViewCtroller.SetListCurGGBjfs(mstrZqdm);

            // Outside quick mode, and only when GGHSPK is 0, the selection is reported back and
            // page 1 is selected.
            if (!mQuickJwFlag && mHsmarketPk == 0) {
                if (mAbgQueryFalg == 1) {
                    SendCallBackMsg("000000", "", "0");
                } else {
                    SendCallBackMsg(mstrZqdm, mstrZqmc, ncode + "");
                }
                SetCurPange(1);
            }

            // If GetScinfo2 returns nothing, mScInfo2 is built from this reply and marked valid
            // after a warning toast.
            String strRet = mV2JwBgAndHgtWtViewCtroller.GetScinfo2(mstrZqmc, mstrZqdm, mSetCode);
            if (strRet == null || (strRet != null && strRet.length() <= 0)) {
                ToastTs("股票信息查询异常,谨慎交易!");
                mScInfo2.mZhlb = (int) tmpCom.GetItemLongValueFromID(125);
                String sjg = tmpCom.GetItemValueFromID(226);
                tmpCom.GetItemValueFromID(226);
                int nXs = 2;
                // Decimals come from the digits after the point in item 226. "12.345" gives 3,
                // "12." gives 0 because split keeps the trailing empty piece, and text without a
                // point keeps 2.
                if (sjg.contains("."))
                    nXs = sjg.split("\\.", -1)[1].length();
                mScInfo2.mXs = nXs;
                mScInfo2.mGzbz = (int) tmpCom.GetItemLongValueFromID(958);
                mScInfo2.mBz = (int) tmpCom.GetItemLongValueFromID(132);
                mScInfo2.mXsdw = (int) tmpCom.GetItemLongValueFromID(187);
                // A non-negative mGzbz selects the "张" unit text; a negative one selects "股".
                if (mScInfo2 != null && mScInfo2.mGzbz >= 0)
                    mScInfo2.mstrJldw = "张";
                else
                    mScInfo2.mstrJldw = "股";
                mScInfo2.SetIsValidate(true);
            } else {
                mScInfo2.LoadScInfo2(strRet);
                // The lot size is taken from item 187 even when LoadScInfo2 succeeds, replacing
                // whatever that load set.
                mScInfo2.mXsdw = (int) tmpCom.GetItemLongValueFromID(187);
            }

            // Limit prices and the follow-up 1124 request are skipped when mScInfo2 is not valid,
            // so the funds and price fields stay empty.
            if (mScInfo2.isValidate()) {
                mszZtjg = mV2JwBgAndHgtWtViewCtroller.GetTPPrice(mstrZqmc, mstrZqdm, mSetCode, szZf, 1, mScInfo2.mXs);
                mszDtjg = mV2JwBgAndHgtWtViewCtroller.GetTPPrice(mstrZqmc, mstrZqdm, mSetCode, szZf, 0, mScInfo2.mXs);


                if (mEditAWtSl != null) {
                    mEditAWtSl.SetIntStep((int) mScInfo2.mXsdw);
                    // TM_BGMR/TM_BGMC request 1124 without a JSON tag; HGT and SGT types pass
                    // their tag both as a string and as the "1223" JSON object.
                    if (mGpWtjyLxFlag.equals("TM_BGMR") || mGpWtjyLxFlag.equals("TM_BGMC")) {
                        mV2JwBgAndHgtWtViewCtroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "", 0);
                    } else if (mGpWtjyLxFlag.equals("TM_HGTMR") ||
                            mGpWtjyLxFlag.equals("TM_HGTMC")) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("1223", "HGT");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mV2JwBgAndHgtWtViewCtroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "HGT", 0, jsonObject.toString());
                    } else if (mGpWtjyLxFlag.equals("TM_SGTMR") ||
                            mGpWtjyLxFlag.equals("TM_SGTMC")) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("1223", "SGT");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mV2JwBgAndHgtWtViewCtroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "SGT", 0, jsonObject.toString());
                    }

                    if (mAbgQueryFalg == 1) {
                        mJyWtGgInfo2.SetDt("--");
                        mJyWtGgInfo2.SetZt("--");
                        String strZf = "0.0000", strJg = "0.0000";
                        mJyWtGgInfo2.SetZf(strJg, strZf, mScInfo2.mXs);
                    } else {
                        mJyWtGgInfo2.SetDt(mszDtjg);
                        mJyWtGgInfo2.SetZt(mszZtjg);
                        mJyWtGgInfo2.SetZf(szZhqrxj, szZf, mScInfo2.mXs);
                    }

                }
            }
            // Price decimals are applied even when mScInfo2 is not valid, using whatever mXs it
            // holds.
            mEditWtJg.SetFloatWs(mScInfo2.mXs);
            return 1;
        }

        // Funds and price reply: stores mstrKyzj and mKqzj, writes the latest price into the price
        // edit, then asks for the amount.
        if (szFlag.equals("zqxx_1124")) {
            tmpCom.MoveToFirst();

            String fJyzj = tmpCom.GetItemValueFromID(350);
            // Item 350 is used unless it is empty or below 0.0001; otherwise item 301 is used. For
            // example, "0" falls back to item 301.
            if (fJyzj == null || fJyzj.isEmpty() || Double.parseDouble(fJyzj) < 0.0001f)
                fJyzj = tmpCom.GetItemValueFromID(301);
            mKqzj = tmpCom.GetItemValueFromID(302);
            String szZhqrxj = tmpCom.GetItemValueFromID(145);
            if (mTxtKy != null)
                mTxtKy.setText(fJyzj);
            mstrKyzj = fJyzj;
            if (szZhqrxj == null || szZhqrxj.length() == 0)
                szZhqrxj = "0.0000";
            // Empty, unparsable or near-zero price text becomes "0.0000"; for example, "0.00001"
            // is replaced.
            float mCurrentP = 0.0f;
            try {
                mCurrentP = Float.parseFloat(szZhqrxj);
                if (mCurrentP < 0.0001f)
                    szZhqrxj = "0.0000";
            } catch (Exception e) {
                szZhqrxj = "0.0000";

            }

            strNowP = szZhqrxj;

            // Overwrites any price the user typed with the reply price, and strNowP now matches
            // it, so onNotify does not resend 110 for this same text.
            mEditWtJg.setText(szZhqrxj);

            mstrMsgs = tmpCom.GetItemValueFromID(187);

            // 买入请求110, 卖出查询股份
            if (mbIsBuy == 0) {
                SendReq110(szZhqrxj);
            } else {
                mV2JwBgAndHgtWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
            }
        }

        // Holdings reply: rows are numbered from 1, and the loop stops at the first row whose code
        // equals mstrZqdm; with no match, mTxtKm and mKmsl keep their old values.
        if (szFlag.equals("gfcx_1114")) {
            int nTotal = tmpCom.GetTotalReturn();
            tmpCom.MoveToFirst();
            for (int i = 1; i <= nTotal; i++) {
                tmpCom.MoveToLine(i);

                String szZqdm = tmpCom.GetItemValueFromID(140);
                String szKm = "";

                // The sellable amount is read from item 5547 when GetCurQsID returns 65, and from
                // item 201 otherwise.
                if (tdxJyInfo.mTdxJyInfoMan.GetCurQsID() == 65) {
                    szKm = tmpCom.GetItemValueFromID(5547);
                }else {
                    szKm = tmpCom.GetItemValueFromID(201);
                }

                if (mstrZqdm.equals(szZqdm)) {

                    //可卖数量为空时显示0
                    if (szKm.length() != 0) {
                        // An empty amount is shown and stored as "0" so the fraction notifications
                        // and ClickEnter get a number.
                        mTxtKm.setText(szKm);
                        mKmsl = szKm;
                    } else {
                        mTxtKm.setText("0");
                        mKmsl = "0";
                    }
                    break;
                }
            }


        }


        // Buyable amount reply for a 110 request; an empty or missing item 201 becomes "0".
        if (szFlag.equals("jskms_110")) {
            tmpCom.MoveToFirst();
            String szKm = tmpCom.GetItemValueFromID(201);
            if (szKm == null || szKm.length() == 0) {
                szKm = "0";
            }

            mTxtKm.setText(szKm);
            mKmsl = szKm;
        }

        // Order reply: if item 149 is empty, item 146 is shown after a submitted-with-number
        // prefix; otherwise item 149 is shown as is. The quick dialog or tdxMessageBox is chosen
        // by mode.
        if (szFlag.equals("gpwt_202")) {
            tmpCom.MoveToFirst();
            String szHtbh = tmpCom.GetItemValueFromID(149);
            if (szHtbh.length() == 0) {
                szHtbh = tmpCom.GetItemValueFromID(146);
                if (mQuickJwFlag)
                    showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" + szHtbh, true);
                else
                    tdxMessageBox("您的申请已提交，合同号是:" + szHtbh);
            } else {
                if (mQuickJwFlag)
                    showQuickJySubmitFeekBackDialog(szHtbh, true);
                else
                    tdxMessageBox(szHtbh);
            }
            // With GPWTCLEANDATA set to 1, CleanViewData clears mstrZqdm before AfterWtJy, so
            // AfterWtJy then skips its 102 request.
            if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(), "GPWTCLEANDATA",
                    0) == 1) {
                CleanViewData();
            }
            AfterWtJy();
        }

        // End of an order round: this is the only place the lock is released and the progress
        // dialog dismissed.
        if (szFlag.equals("FLAG_RECEWT")) {
            this.mbLockJy = false;
            DismissJywtDialog();
        }
        return super.SetViewInfo(szFlag, tmpCom);
    }

    /**
     * Clears price, quantity and displayed values, keeping the code, and re-requests 102 so the
     * reply chain refreshes funds, price and amount for the same security.
     */
    public void AfterWtJy() {
        CleanCtrl();
        if (mV2JwBgAndHgtWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0) {
            mV2JwBgAndHgtWtViewCtroller.ReqGghq102(mstrZqdm);
        }
    }

    /**
     * Shows feek in the quick feedback dialog or a message box depending on mode, then defers to
     * the base.
     */
    @Override
    public void BtnWtSubmitBack(String szMsgResult, String feek) {
        if (mQuickJwFlag)
            showQuickJySubmitFeekBackDialog(feek, false);
        else
            tdxMessageBox(feek);
        super.BtnWtSubmitBack(szMsgResult, feek);
    }

    /**
     * Clears every field, including the code and name strings; after this, the OK button refuses
     * with its choose-a-security message and AfterWtJy sends nothing.
     */
    @Override
    public void CleanViewData() {

        if (mEditWtJg != null)
            mEditWtJg.setText("");
        if (mEditAWtSl != null)
            mEditAWtSl.setText("");
        if (mEditGpdm != null)
            mEditGpdm.setText("");
        if (mTextGpmc != null)
            mTextGpmc.setText("");
        if (mTxtKm != null)
            mTxtKm.setText("");
        if (mTxtKy != null)
            mTxtKy.setText("");
        if (mJyWtGgInfo2 != null)
            mJyWtGgInfo2.CleanCont();
        mstrZqdm = "";
        mstrZqmc = "";
        super.CleanViewData();
    }

    /**
     * Sets the side-specific hints, button text and amount label; each control is null-checked, so
     * it is harmless before InitView but has visible effect only after it.
     */
    public void InitCtrlInfo() {
        if (mbIsBuy == 0) {
            if (mEditWtJg != null)
                mEditWtJg.setHint("买入价");

            if (mEditAWtSl != null)
                mEditAWtSl.setHint("买入量");

            if (mBtnOkBig != null)
                mBtnOkBig.setText("买入");

            if (mLabelKm != null)
                mLabelKm.setText("可买");
        } else {
            if (mEditWtJg != null)
                mEditWtJg.setHint("卖出价");

            if (mEditAWtSl != null)
                mEditAWtSl.setHint("卖出量");

            if (mBtnOkBig != null)
                mBtnOkBig.setText("卖出");

            if (mLabelKm != null)
                mLabelKm.setText("可卖");
        }
    }

    /**
     * Sends the order for the business type's market tag ("BG", "HGT" or "SGT"); any other type
     * sends nothing. The lock is checked and then set before the request, so repeated calls during
     * a send return early. With ORDERZJMM set, an empty szJymm and mNeedYzzmmFlag 0 open
     * ShowViewZjmmDialog instead. Every caller in this class passes "", so that case opens the
     * dialog.
     */
    @Override
    public void OnGgWtjy(String szJymm) {
        String szWtJg = mEditWtJg.getText().toString().trim();
        String szWtSl = mEditAWtSl.getText().toString().trim();
        tdxV2JyUserInfo tdxJyUserInfo = tdxJyInfo.mTdxJyInfoMan.
                GetCurJyUserInfo();
        if (this.mGpWtjyLxFlag.equals("TM_BGMR")
                || this.mGpWtjyLxFlag.equals("TM_BGMC")) {
            if (mbLockJy)
                return;
            if (mIsOrderZjmm == 0) {
                ShowJyWtDialog();
                mbLockJy = true;
                mV2JwBgAndHgtWtViewCtroller.ReqHgTwt202(mstrZqdm, szWtJg, szWtSl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "BG");
            } else {
                // With ORDERZJMM set, the request goes out with szJymm unless szJymm is empty and
                // the user info reports mNeedYzzmmFlag 0, or the user info is missing.
                if (szJymm != null && szJymm.isEmpty() && tdxJyUserInfo != null && tdxJyUserInfo.mNeedYzzmmFlag == 0)
                    ShowViewZjmmDialog();
                else {
                    ShowJyWtDialog();
                    mbLockJy = true;
                    mV2JwBgAndHgtWtViewCtroller.ReqHgTwt202(mstrZqdm, szWtJg, szWtSl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "BG", szJymm);
                }
            }
        } else if (this.mGpWtjyLxFlag.equals("TM_HGTMR")
                || this.mGpWtjyLxFlag.equals("TM_HGTMC")) {
            if (mbLockJy)
                return;
            if (mIsOrderZjmm == 0) {
                ShowJyWtDialog();
                mbLockJy = true;
                mV2JwBgAndHgtWtViewCtroller.ReqHgTwt202(mstrZqdm, szWtJg, szWtSl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "HGT");
            } else {
                if (szJymm != null && szJymm.isEmpty() && tdxJyUserInfo != null && tdxJyUserInfo.mNeedYzzmmFlag == 0)
                    ShowViewZjmmDialog();
                else {
                    ShowJyWtDialog();
                    mbLockJy = true;
                    mV2JwBgAndHgtWtViewCtroller.ReqHgTwt202(mstrZqdm, szWtJg, szWtSl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "HGT", szJymm);
                }
            }
        } else if (this.mGpWtjyLxFlag.equals("TM_SGTMR")
                || this.mGpWtjyLxFlag.equals("TM_SGTMC")) {
            if (mbLockJy)
                return;
            if (mIsOrderZjmm == 0) {
                ShowJyWtDialog();
                mbLockJy = true;
                mV2JwBgAndHgtWtViewCtroller.ReqHgTwt202(mstrZqdm, szWtJg, szWtSl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "SGT");
            } else {
                if (szJymm != null && szJymm.isEmpty() && tdxJyUserInfo != null && tdxJyUserInfo.mNeedYzzmmFlag == 0)
                    ShowViewZjmmDialog();
                else {
                    ShowJyWtDialog();
                    mbLockJy = true;
                    mV2JwBgAndHgtWtViewCtroller.ReqHgTwt202(mstrZqdm, szWtJg, szWtSl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "SGT", szJymm);
                }
            }
        }
    }

    /**
     * Shows the progress dialog if it exists and is hidden, and schedules message 16 on
     * mJywtHandler after 30 s whether or not the dialog was shown.
     */
    private void ShowJyWtDialog() {
        if (null != mTdxJywtDialog && !mTdxJywtDialog.isShowing()) {
            mTdxJywtDialog.show();
        }
        //30s的超时关闭
        mJywtHandler.sendEmptyMessageDelayed(16, 30000);
    }


    /**
     * Validates price (parsable and at least 0.0001) and quantity (positive integer). It adds a
     * warning when the quantity exceeds the amount in mTxtKm, adds the margin notice for TM_BGMR,
     * and opens the confirm dialog with id 8194, which onNotify handles.
     */
    private void ClickEnter() {
        String szWtJg = mEditWtJg.getText().toString().trim();
        String szWtSl = mEditAWtSl.getText().toString().trim();

        String szKm = mTxtKm.getText().toString();
        if (szKm == null || szKm.length() == 0)
            szKm = "0";

        if (szWtJg.length() == 0)
        {
            ToastTs("请输入委托价格");
            return;
        } else if (szWtSl.length() == 0) {
            ToastTs("请输入委托数量");
            return;
        }
        try {
            double fWtjg = Double.parseDouble(szWtJg);
            if (fWtjg < 0.0001) {
                tdxMessageBox("输入的交易价格无效");
                return;
            }

        } catch (Exception e) {
            tdxMessageBox("输入的交易价格无效");
            e.printStackTrace();
            return;
        }

        try {
            int nSl = Integer.parseInt(szWtSl);
            if (nSl <= 0) {
                tdxMessageBox("输入的数量无效");
                return;
            }

        } catch (Exception e) {
            tdxMessageBox("输入的数量无效");
            e.printStackTrace();
            return;
        }

        String szTsInfo = "";
        try {
            if (mbIsBuy == 0) {
                // For example, an amount of "500" with quantity "800" adds the exceeds-maximum
                // warning; empty amount text counts as "0". Unparsable amount text skips the
                // warning instead of blocking the order.
                if (Float.parseFloat(szKm) < Float.parseFloat(szWtSl.toString())) {
                    szTsInfo = "买入数量大于最大可买，交易可能不成功.\r\n\r\n";
                }
            } else {
                if (Float.parseFloat(szKm) < Float.parseFloat(szWtSl.toString())) {
                    szTsInfo = "卖出数量大于最大可卖，交易可能不成功.\r\n\r\n";
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Adds the margin notice under the same TM_BGMR, mstrGgRzrqType 1 and ZZED_HKJYMR 0
        // conditions that enable the shortfall check in onNotify.
        if (mGpWtjyLxFlag.equals("TM_BGMR")) {
            if (theV2JyUserInfo != null && theV2JyUserInfo.mstrGgRzrqType == 1 && isNotUseZZED_HKJYMR == 0) {
                szTsInfo += "你所进行的交易有可能使用贵账户的孖展额度,并影响你的购买力,是否继续?";
            }
        }

        String szTypeName = "";
        if (mbIsBuy == 0) szTypeName = "买入";
        else szTypeName = "卖出";

        if (theV2JyUserInfo != null) {
            theV2JyUserInfo.mGdInfo.GetGdxx();
        }

        // The text lists side, code, name, price, quantity and the current mstrBjfsDes; mstrZqmc
        // comes from the latest sccx_102 reply.
        tdxMessageBox(8194, "请确认以下信息",
                "操作类别:\r\r" + szTypeName + "\r\n" +
                        "\r\n证券代码:\r\r" + mstrZqdm + "\r\n" +
                        "\r\n证券名称:\r\r" + mstrZqmc + "\r\n" +
                        "\r\n委托价格:\r\r" + szWtJg + "\r\n" +
                        "\r\n委托数量:\r\r" + szWtSl + "股\r\n" +
                        "\r\n报价方式:\r\r" + mWtTdxBjfs.mstrBjfsDes + "\r\n" +
                        "\r\n" + szTsInfo, "确认", "取消");
    }

    /**
     * Forwards to the two-argument SetCodeInfo, passing point as its second argument, then lets
     * the base handle all three values.
     */
    @Override
    protected void SetCodeInfo(String szFgCode, int nSetcode, int point) {
        SetCodeInfo(szFgCode, point);
        super.SetCodeInfo(szFgCode, nSetcode, point);
    }

    /**
     * Clears the form and stores the new code. If mSetCode is >= 0, it requests 102 with nSetcode;
     * otherwise it starts the code search with the 5 s fallback. The quote method then resets to
     * the default and mTdxMmbz is recomputed, so a 5-character code changes the direction code.
     */
    public void SetCodeInfo(String szCode, int nSetcode) {
        if (szCode != null) {
            CleanCtrl();
            mstrZqdm = szCode;
            if (mEditGpdm != null)
                mEditGpdm.setText(szCode);
            if (mV2JwBgAndHgtWtViewCtroller != null && !TextUtils.isEmpty(mstrZqdm)) {
                if (mSetCode >= 0) {
                    mV2JwBgAndHgtWtViewCtroller.ReqGghq102(mstrZqdm, nSetcode + "");

                } else {
                    mV2JwBgAndHgtWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    //5s的延时查询
                    mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO, 5000);
                }
            }
        }

        mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();

        ResetJyData();
    }

    /**
     * Requests 102 for the current code in market setcode; a negative setcode skips the request
     * but still reaches the base.
     */
    @Override
    public void SetChooesGpdm(int setcode) {
        if (mV2JwBgAndHgtWtViewCtroller != null && !TextUtils.isEmpty(mstrZqdm)) {
            if (setcode >= 0) {
                mV2JwBgAndHgtWtViewCtroller.ReqGghq102(mstrZqdm, setcode + "");
            }
        }
        super.SetChooesGpdm(setcode);
    }

    /**
     * Handles the code-search reply. Any record cancels the 5 s fallback, including records later
     * filtered out. Exactly one non-index match is requested directly. Two matches open the
     * chooser for BG types, or pick market 1 for HGT and market 0 for SGT. Zero or more than two
     * matches do nothing further.
     */
    @Override
    public int OnQueryHqGpdmResult(String szFlag, String szJson) {
        switch (szFlag) {
            case "HQREQ_MPFINDSYMBOL": {
                try {
                    JSONArray mArrResult = new JSONArray(szJson);
                    int nCount = mArrResult.length();
                    if (nCount > 0) {
                        mQueryHqGpdmHandler.removeMessages(QUERY_HQ_GPDMINFO);
                    }
                    ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo> tmpStkList = new ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo>();

                    for (int j = 0; j < nCount; j++) {
                        // Each element is itself JSON array text holding market number, code and
                        // name at positions 0, 1 and 2.
                        String szRecord = (String) mArrResult.get(j);
                        JSONArray m2 = new JSONArray(szRecord);

                        // 过滤指数
                        if (!tdxStaticFuns.IsZs(m2.getString(1), m2.getInt(0))) {
                            // Only entries that tdxStaticFuns.IsZs rejects are kept as candidates.
                            V2JyWtBaseView2.QueryHqGpdmInfo stkInfo = new V2JyWtBaseView2.QueryHqGpdmInfo();
                            stkInfo.mHqSc = m2.getInt(0);
                            stkInfo.mHqGpdm = m2.getString(1);
                            stkInfo.mHqGpdmmc = m2.getString(2);
                            tmpStkList.add(stkInfo);
                        }
                    }
                    switch (tmpStkList.size()) {
                        case 1: {
                            mV2JwBgAndHgtWtViewCtroller.ReqGghq102(mstrZqdm, tmpStkList.get(0).mHqSc + "");
                            break;
                        }
                        case 2: {
                            if (this.mGpWtjyLxFlag.equals("TM_BGMR")
                                    || this.mGpWtjyLxFlag.equals("TM_BGMC")) {
                                ShowViewQueryHqGpdmDialog();
                            } else if (this.mGpWtjyLxFlag.equals("TM_HGTMR")
                                    || this.mGpWtjyLxFlag.equals("TM_HGTMC")) {
                                SetChooesGpdm(1);
                            } else if (this.mGpWtjyLxFlag.equals("TM_SGTMR")
                                    || this.mGpWtjyLxFlag.equals("TM_SGTMC")) {
                                SetChooesGpdm(0);
                            }
                            break;
                        }
                        default:
                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
        return super.OnQueryHqGpdmResult(szFlag, szJson);
    }

    //重置交易数据
    public void ResetJyData() {
        // Loads the default quote method if none is set and shows it. It then sets mTdxMmbz to 0
        // for buy or 1 for sell, or to 67 or 68 when the code has exactly five characters; for
        // example, "12345" on the sell side gives 68.
        if (mWtTdxBjfs == null)
            mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();

        if (mCommBjfs != null)
            mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);

        //买卖
        if (mbIsBuy == 0) {
            mTdxMmbz = 0;
            if (mstrZqdm != null && mstrZqdm.length() == 5) {
                mTdxMmbz = 67;
            }

        } else {
            mTdxMmbz = 1;
            if (mstrZqdm != null && mstrZqdm.length() == 5) {
                mTdxMmbz = 68;
            }

        }

    }

    //更改报价方式
    @Override
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs cur) {
        // A null entry keeps the current one; ResetJyData then refreshes the displayed text.
        if (cur != null) {
            this.mWtTdxBjfs = cur;
        }
        ResetJyData();
    }


    //清除界面行情的数据
    protected void CleanCtrl() {
        //委托价格
        if (mEditWtJg != null) {
            // CleanCtrl clears the edits, info row and displayed values but keeps mstrZqdm and
            // mstrZqmc, so a later 102 request can reload the same security; CleanViewData is the
            // variant that also drops them.
            mEditWtJg.setText("");
        }
        //委托数量
        if (mEditAWtSl != null) {
            mEditAWtSl.setText("");
        }
        //清空合约信息
        if (mJyWtGgInfo2 != null) {
            mJyWtGgInfo2.CleanCont();
        }

        //清空股东代码
        if (mCommGddm != null)
            mCommGddm.setText("");

        //清除可卖
        if (mTxtKm != null)
            mTxtKm.setText("");

        //清空可用
        if (mTxtKy != null)
            mTxtKy.setText("");

        if (mTextGpmc != null)
            mTextGpmc.setText("");

    }

    /**
     * A price picked from the Xxpk panel is written into the price edit only when the current
     * quote method's mBjfsNo is 0 and the text is non-empty; the base handles it either way.
     */
    @Override
    protected void SetFromXxpkPrice(String szPrice) {
        if (mEditWtJg != null && mWtTdxBjfs.mBjfsNo == 0) {
            if (null != szPrice && szPrice.length() > 0)
                mEditWtJg.setText(szPrice);
        }
        super.SetFromXxpkPrice(szPrice);
    }


}
