/*
 * Runs a buy or sell order entry screen on top of V2JyWtBaseView2, in either a compact quick-trade
 * panel or a full layout with a code box, quote method, price, quantity, available figures, an
 * order-book pane and a guide view. After a code is set, the controller's quote reply "sccx_102"
 * triggers the "zqxx_1124" request. That reply fills the price, price step, lot size and fund
 * figures, and on the sell side it also triggers the "gfcx_1114" holdings query that sets the
 * sellable quantity. Submitting goes through ClickEnter's confirmation box 8194, then onNotify,
 * then OnGgWtjy, which sets mbLockJy and sends ReqGpwt202. The "gpwt_202" reply shows the result
 * and re-requests the quote, and "FLAG_RECEWT" clears the lock. Quote method number 1
 * (mWtTdxBjfs.mBjfsNo == 1) is handled separately throughout: the price editor is disabled and the
 * price sent or used in checks is "1.00".
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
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

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class V2JyTgWtView extends V2JyWtBaseView2 {
    /**
     * Hint shown in the empty code box of the full layout.
     */
    final private String TOAST_GPDM = "请输入代码";
    /**
     * View id of the price editor; onNotify compares incoming control ids against it to decide
     * whether a buyable-quantity or price-step message applies.
     */
    final private int ID_EDITWTJG = 10;
    /**
     * View id given to the quantity editor in both layouts.
     */
    final private int V2JYVIEW_EDITWTSL = 11;
    /**
     * View id of the code text box in the full layout.
     */
    final private int ID_EDITWTDM = 14;//代码

    /**
     * Set from the bundle's "mmflag" and possibly overridden by mViewType in InitView; it picks
     * texts, images, queries and warnings throughout.
     */
    private int mbIsBuy = 0;// 0 买入 , 1卖出
    /**
     * Computed only in ResetJyData as 0 or 1 by side, or 67 or 68 when the code is exactly five
     * characters; it is sent with ReqZqxx1124, ReqGpwt202 and ReqJskms110.
     */
    private int mTdxMmbz = 0;//买卖标志
    /**
     * Falls back to the default from GetBjfsMan in the constructor, ResetJyData and SetCodeInfo;
     * SetCodeInfo resets it to the default for every new code.
     */
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;//委托报价方式

    private String mstrZqdm = "";//证券代码
    private String mstrZqmc = "";//证券名称
    /**
     * Set true by OnGgWtjy just before the order request and cleared only by the "FLAG_RECEWT"
     * message; while true the submit button, keyboard enter and quick confirm all refuse to send.
     */
    private boolean mbLockJy = false;//true= 上次操作有问题，提示操作退出；

    private int mMrsl = 100;//默认数量
    /**
     * Passed as a string to ReqGghq102 by InitView; InitView changes it to -3 when IsSSGGLogin is
     * true.
     */
    private int mSetCode = -2;
    /**
     * Holds the lot-size text from item 187 of the "zqxx_1124" reply, "100" when that item is
     * empty.
     */
    private String mstrMsgs = "";
    /**
     * Quantity read from item 201 of the matching holdings line; the all, 1/2, 1/3 and 1/4
     * quantity shortcuts in onNotify start from it and treat "" as 0.
     */
    private String mZdkmsl = "";//最大可卖数量
    /**
     * Last price from item 145 of the "zqxx_1124" reply, stored as "0.0000" when empty, unparsable
     * or below 0.0001; ResetJyData writes it back into the price editor.
     */
    private String strNowP = "";
    private View mLayout = null;

    private tdxZdyTextView mTextGpmc = null;
    private tdxZdyTextView mEditGpdm = null;
    private tdxAdjustEdit mEditWtJg = null;
    private tdxAdjustEdit mEditAWtSl = null;
    private tdxZdyTextView mCommBjfs = null;

    private tdxZdyTextView mTxtKy = null;
    private tdxZdyTextView mTxtKm = null;
    private tdxZdyTextView mLabelKm = null; //可买 或 可卖
    private tdxZdyTextView mLabelKy = null;

    private tdxJywtGgInfo2 mJyWtGgInfo2 = null;

    /**
     * "TM_TGMR" or "TM_TGMC", chosen from mViewType in InitView, then passed to ShowViewDialog and
     * setFuncAndName; it stays "" for any other view type.
     */
    private String mQzQrFlag = "";//强制确认标示
    /**
     * Read from the bundle's "sdjy" key; setBundleData must run before InitView because InitView
     * picks the quick or full layout from it.
     */
    private boolean mQuickJwFlag = false;//是否快捷交易
    /**
     * Lot size parsed from item 187 of the "zqxx_1124" reply; it becomes the quantity editor's
     * step and the rounding unit of the quantity shortcuts, keeping its previous value if parsing
     * fails.
     */
    private int mXsdw = 100;//交易单位
    /**
     * Called by the quick-mode dismiss button; it may stay null.
     */
    private V2JyGgWtView2.tdxGgQuickExitListener mtdxGgQuickExitListener = null;//快速下单退出

    /**
     * Item 301 of the "zqxx_1124" reply; it is the upper bound of the overdraft-warning range and
     * the fund figure sent with ReqJskms110.
     */
    private String mKyzj = "";//可用资金
    /**
     * Item 350 of the "zqxx_1124" reply, or item 301 when 350 is empty or below 0.0001; it is
     * shown as purchasing power, divides into the buyable quantity and is the lower bound of the
     * overdraft-warning range.
     */
    private String mKqzj = "";//可取资金
    private static final int QUERY_HQ_GPDMINFO = 0x01;
    private V2JyTgWtViewCtroller mJyTgWtView2Ctroller;
    /**
     * Fetched once in the constructor; its mstrGgRzrqType decides whether buy orders get the extra
     * warning in ClickEnter and the amount check in onNotify.
     */
    private tdxV2JyUserInfo theV2JyUserInfo = null;
    /**
     * Read from the trade configuration key "ZZED_HKJYMR" in InitView; when it is 0 and the
     * account type is 1, buy orders get the extra warning and amount check.
     */
    private int isNotUseZZED_HKJYMR = 0;//是否不使用张张额度( 1为不使用， 0为使用)
    /**
     * Text put into the price editor by ResetJyData whenever quote method number 1 is active.
     */
    private String SJWT = "";//市价委托
    /**
     * Read from configuration key "GGWTXD_PROMPT"; when non-empty, it is appended after the order
     * result in the non-quick result box.
     */
    private String mWtxdPrompt = "";//委托下单提示语
    private int mAoBjfsFlag = 0;//报价方式配置标志
    /**
     * Id of the second confirmation box, shown by onNotify when a buy amount falls inside the
     * overdraft range; confirming it sends the order with no further checks.
     */
    private static final int ENTER_BTN_OK_ED = 0x111;
    private tdxScinfo2 mScInfo2;

    /**
     * Binds the controller by class name, so InitView can later cast mV2JyViewCtroller to
     * V2JyTgWtViewCtroller; it also fetches the current account and makes sure a default quote
     * method exists before any layout reads mWtTdxBjfs.mstrBjfsDes.
     */
    public V2JyTgWtView(Context context) {
        super(context);
        SetJyViewV3Ctroller("V2JyTgWtViewCtroller");

        mScInfo2 = new tdxScinfo2();
        theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (mWtTdxBjfs == null)
            mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();

        // Base-class flag marking the view as this order view.
        mbV2JyTgWtView2Flag = true;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;
        // These three settings are read on each InitView call, so configuration changes apply the
        // next time the view is built.
        isNotUseZZED_HKJYMR = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZZED_HKJYMR", 0);
        mWtxdPrompt = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "GGWTXD_PROMPT", "");
        mAoBjfsFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "AOBJFS", 0);
        // The set code -3 is later sent with the first quote request in both layouts.
        if (tdxAppFuncs.getInstance().IsSSGGLogin()) {
            mSetCode = -3;
        }
        // Two view type values force the side and the confirmation flag; any other value keeps the
        // side taken from the bundle and leaves mQzQrFlag empty.
        if (mViewType == 1378877440) {
            mbIsBuy = 0;
            mQzQrFlag = "TM_TGMR";
        } else if (mViewType == 1378942976) {
            mbIsBuy = 1;
            mQzQrFlag = "TM_TGMC";
        }
        int textColor = Color.rgb(80, 80, 80);
        int bgcolor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
        // Both branches add their content to this base-built root, and the full layout removes its
        // existing children first.
        final RelativeLayout mRefLayout = (RelativeLayout) super.InitView(handler, context);

        // If the base controller is not a V2JyTgWtViewCtroller, mJyTgWtView2Ctroller stays null
        // and the guarded request sites below skip their requests.
        if ( mV2JyViewCtroller instanceof  V2JyTgWtViewCtroller) {
            mJyTgWtView2Ctroller = (V2JyTgWtViewCtroller)  mV2JyViewCtroller;
        }
        mHandler = handler;
        // Text size for the full layout's code, name, quote method, price and quantity controls.
        final float fdefnormalsize = (float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.6);
        final LinearLayout mMainContainView = new LinearLayout(context);
        mMainContainView.setWeightSum(8);
        mMainContainView.setOrientation(LinearLayout.VERTICAL);
        mJyScrollView = mMainContainView;

        // Rows share the top half of the layout height. For iLayoutHeight 1000, JD_MARGIN_B 40 and
        // JD_MARGIN_T 20, iViewHeight is 30 and iCtrlHeight is (500 - 210 - 20) / 6 = 45.
        int iLayoutHeight = GetLayoutheight();
        int iViewHeight = (int) (JD_MARGIN_B * 0.75) ;
        int iCtrlHeight = (int) ((iLayoutHeight * 0.5 - iViewHeight *  7  - JD_MARGIN_T) / 6);
        // The extra cw row takes one more gap and one more share: (500 - 240 - 20) / 7 gives 34
        // with the numbers above.
        if (mCwViewFlag == 1)
            iCtrlHeight = (int) ((iLayoutHeight * 0.5 - iViewHeight * 8 - JD_MARGIN_T) / 7);

        int ileft = (int) (tdxAppFuncs.getInstance().GetMarginLeft() * 0.8);

        // Quick mode builds a bottom-anchored strip with only price, quantity, available and
        // buyable figures, plus a dismiss button, and returns early.
        if ( mQuickJwFlag  ) {

            // Each editor takes half the screen width minus both side margins, so two editors with
            // their margins fill the row exactly; with width 1080 and ileft 20, each is 500 wide
            // plus 40 of margin.
            int iEditWidth = (tdxAppFuncs.getInstance().GetWidth() / 2) - (2 * ileft);
            int iEditHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 45);
            LinearLayout.LayoutParams mQuickBuySellParams = new LinearLayout.LayoutParams(iEditWidth, iEditHeight);
            mQuickBuySellParams.setMargins(ileft, 0, ileft, iViewHeight);

            // The 0.001 step set here is replaced by item 226 of the "zqxx_1124" reply once it
            // arrives.
            mEditWtJg = new tdxAdjustEdit(context, this, mHandler, 4);
            mEditWtJg.setId(ID_EDITWTJG);
            mEditWtJg.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
            mEditWtJg.SetTdxType(3);
            mEditWtJg.setHint("价格");
            mEditWtJg.SetCurShowKeyBoardType(2);//小数点
            mEditWtJg.ShowKeyBoard(true);
            mEditWtJg.SetAdjustType(2);
            mEditWtJg.setGravity(Gravity.CENTER);
            // Buy and sell get different spinner and box images and a different enter-key label on
            // the on-screen keyboard.
            if (mbIsBuy == 0) {//买
                mEditWtJg.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
                mEditWtJg.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
                mEditWtJg.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
                mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("台股\n买入"));
            } else {
                mEditWtJg.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
                mEditWtJg.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
                mEditWtJg.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
                mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("台股\n卖出"));
            }
            mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
            mEditWtJg.SetUseGgMode(false);
            mEditWtJg.SetAdjustButtonData("" + "0.001");
            mEditWtJg.GetLayoutView().setBackgroundColor(bgcolor);

            //===================================
            mEditAWtSl = new tdxAdjustEdit(context, this, mHandler, 4);
            mEditAWtSl.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
            mEditAWtSl.SetTdxType(3);
            mEditAWtSl.SetAdjustType(1);
            mEditAWtSl.SetCurShowKeyBoardType(3);//整数
            mEditAWtSl.setGravity(Gravity.CENTER);

            mEditAWtSl.setHint("数量");
            mEditAWtSl.setId(V2JYVIEW_EDITWTSL);


            if (mbIsBuy == 0) {//买
                mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
                mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
                mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
                mEditAWtSl.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("台股\n买入"));
            } else {
                mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
                mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
                mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
                mEditAWtSl.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("台股\n卖出"));
            }

            mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
            mEditAWtSl.SetAdjustButtonData("100");
            mEditAWtSl.GetLayoutView().setBackgroundColor(bgcolor);

            // The container holds two editor heights, a gap under the editors and a 20-unit row
            // for the dismiss button; with GetVRate 2 that is 90 + 90 + 16 + 40 = 236.
            int iOnceHeight = (int) ((tdxAppFuncs.getInstance().GetVRate() * 8));
            int containViewHeight = iEditHeight * 2 + iOnceHeight + (int) ((tdxAppFuncs.getInstance().GetVRate() * 20));

            LinearLayout pmLinearContainer = new LinearLayout(context);
            pmLinearContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams pmContainParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containViewHeight);
            pmContainParam.gravity = Gravity.BOTTOM;
            pmLinearContainer.setLayoutParams(pmContainParam);

            LinearLayout pmLinearLayoutAmountInput = new LinearLayout(context);
            // The bottom padding leaves the iOnceHeight gap under the editors inside the row's
            // iOnceHeight + iEditHeight height.
            pmLinearLayoutAmountInput.setPadding(0, 0, 0, iOnceHeight);
            pmLinearLayoutAmountInput.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
            pmLinearLayoutAmountInput.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams mBuySellParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iOnceHeight + iEditHeight);
            pmLinearLayoutAmountInput.setLayoutParams(mBuySellParam);
            pmLinearLayoutAmountInput.addView(mEditWtJg.GetLayoutView(), mQuickBuySellParams);
            pmLinearLayoutAmountInput.addView(mEditAWtSl.GetLayoutView(), mQuickBuySellParams);

            LinearLayout pmLinearLayoutOkBuy = new LinearLayout(context);
            pmLinearLayoutOkBuy.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
            pmLinearLayoutOkBuy.setPadding(0, 0, 0, 0);
            pmLinearLayoutOkBuy.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams pmParamsOKBuy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iEditHeight);
            pmParamsOKBuy.gravity = Gravity.CENTER_VERTICAL;
            pmLinearLayoutOkBuy.setLayoutParams(pmParamsOKBuy);

            LinearLayout.LayoutParams pmParamsanun = new LinearLayout.LayoutParams(iEditWidth, iEditHeight);
            pmParamsanun.setMargins(ileft, 0, ileft, 0);
            // Each figure block takes half the screen width.
            LinearLayout.LayoutParams pmLabelyyl = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() / 2, LinearLayout.LayoutParams.MATCH_PARENT);

            LinearLayout.LayoutParams pmLabelParamysl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams pmLabelTitleParams = new LinearLayout.LayoutParams( (int)(tdxAppFuncs.getInstance().GetHRate() * 40), LinearLayout.LayoutParams.MATCH_PARENT);
            // The "可用" value in mTxtKy is filled from mKqzj by the "zqxx_1124" reply.
            mLabelKy = new tdxZdyTextView(context);
            mLabelKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
            mLabelKy.setTextColor(textColor);
            mLabelKy.setText("可用");
            mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
            mLabelKy.setLayoutParams(pmLabelTitleParams);
            mLabelKy.setPadding(0, 0, 0, 0);
            int kytextviewh = (int) (tdxAppFuncs.getInstance().GetVRate() * 3);
            int kytextviewbt = (int) (tdxAppFuncs.getInstance().GetVRate() * 2);
            LinearLayout.LayoutParams pmParamsky = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            pmParamsky.topMargin = (kytextviewh);
            pmParamsky.bottomMargin = (kytextviewbt);
            mTxtKy = new tdxZdyTextView(context);
            mTxtKy.setTextAlign(257);
            mTxtKy.setLayoutParams(pmParamsky);
            mTxtKy.setText("");
            mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
            mTxtKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
            LinearLayout mLlky = new LinearLayout(context);
            mLlky.setLayoutParams(pmLabelyyl);
            mLlky.addView(mLabelKy);
            mLlky.addView(mTxtKy);
            pmLinearLayoutOkBuy.addView(mLlky, pmParamsanun);
            // This label is relabelled to "可卖" on the sell side by InitCtrlInfo.
            mLabelKm = new tdxZdyTextView(context);
            mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
            mLabelKm.setText("可买");
            mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
            mLabelKm.setLayoutParams(pmLabelTitleParams);
            mLabelKm.setPadding(0, 0, 0, 0);

            mTxtKm = new tdxZdyTextView(context);
            mTxtKm.setLayoutParams(pmLabelParamysl);
            mTxtKm.setTextAlign(257);
            mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
            mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
            mTxtKm.setText("");
            mTxtKm.setPadding(0, 0, 0, 0);

            LinearLayout mLlky2 = new LinearLayout(context);
            mLlky2.setLayoutParams(pmLabelyyl);
            mLlky2.addView(mLabelKm);
            mLlky2.addView(mTxtKm);
            LinearLayout mLLLL = new LinearLayout(context);
            mLLLL.setOrientation(LinearLayout.HORIZONTAL);
            mLLLL.addView(mLlky2);

            pmLinearLayoutOkBuy.addView(mLLLL, pmParamsanun);

            // The dismiss button notifies both optional listeners, the exit listener first and
            // then the OEM listener with a "QuickWtClose" message.
            final RelativeLayout pmBtnOk = new RelativeLayout(mContext);
            pmBtnOk.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
            pmBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     if ( mtdxGgQuickExitListener != null ) {
                         mtdxGgQuickExitListener.onQuickExit();
                     }
                     if (mOemListener != null) {
                         tdxCallBackMsg mTdxCallBackMsg = new tdxCallBackMsg("QuickWtClose");
                         mOemListener.onOemNotify(mTdxCallBackMsg.GetMsgObj());
                     }
                }//onClick
            });

            pmBtnOk.setGravity(Gravity.RIGHT);

            // The button is 45 by 20 scaled units, pinned to the bottom right of a full-width row
            // 10 units from the edge.
            RelativeLayout.LayoutParams mLayParams = new RelativeLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 45), (int) (tdxAppFuncs.getInstance().GetVRate() * 20));
            mLayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            mLayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            mLayParams.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 10);
            RelativeLayout mrll = new RelativeLayout(context);
            mrll.setPadding(0, 0, 0, 0);
            mrll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetVRate() * 20)));
            mrll.addView(pmBtnOk, mLayParams);

            // Top to bottom: the dismiss row, then available and buyable figures, then the price
            // and quantity editors.
            pmLinearContainer.addView(mrll);


            pmLinearContainer.addView(pmLinearLayoutOkBuy);
            pmLinearContainer.addView(pmLinearLayoutAmountInput);
            pmLinearContainer.setBackgroundColor(Color.TRANSPARENT);
            // Both containers are transparent, so only the rows with their own backgrounds are
            // visible over the screen behind.
            mRefLayout.setBackgroundColor(Color.TRANSPARENT);
            mRefLayout.addView(pmLinearContainer);

            // InitCtrlInfo replaces the "价格" and "数量" hints set above with side-specific hints.
            InitCtrlInfo();
            ResetJyData();
            // An empty code skips the request, so nothing is filled until SetCodeInfo supplies a
            // code.
            if(mJyTgWtView2Ctroller != null ) {
                if ( mstrZqdm != null && mstrZqdm.length() > 0 )
                    mJyTgWtView2Ctroller.ReqGghq102(mstrZqdm, ""+mSetCode);
            }

            return mRefLayout;
        }

        // The full layout stacks rows in a column two thirds of the screen wide, next to the
        // order-book pane.
        LinearLayout.LayoutParams mEditWidgetParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iCtrlHeight);
        mEditWidgetParam.setMargins(ileft, 0, ileft, iViewHeight);

        // The code row shows the code and the name side by side; tapping anywhere on it opens
        // ShowViewDialog for this side and flag.
        LinearLayout LinearLayoutMMBX = new LinearLayout(mContext);
        LinearLayout.LayoutParams btnLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iCtrlHeight);
        btnLinearParams.setMargins(ileft, 0, ileft, iViewHeight);
        LinearLayoutMMBX.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayoutMMBX.setLayoutParams(btnLinearParams);
        mEditGpdm = new tdxZdyTextView(mContext);
        mEditGpdm.setText(mstrZqdm);
        mEditGpdm.setTextAlign(257);
        mEditGpdm.SetPadding((int)(15* tdxAppFuncs.getInstance().GetHRate()),0);
        mEditGpdm.setId(ID_EDITWTDM);
        mEditGpdm.SetCommboxFlag(true);
        mEditGpdm.setTextSize(fdefnormalsize);
        mEditGpdm.setHint(TOAST_GPDM);
        mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
        mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));

        LinearLayout.LayoutParams mEditWidgetCodeParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayoutMMBX.addView(mEditGpdm, mEditWidgetCodeParam);

        mTextGpmc = new tdxZdyTextView(mContext);
        mTextGpmc.setTextAlign(272);
        mTextGpmc.SetPadding((int)(tdxAppFuncs.getInstance().GetHRate() * 15),0);
        mTextGpmc.setTextSize(fdefnormalsize);
        mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
        LinearLayoutMMBX.addView(mTextGpmc, mEditWidgetCodeParam);
        LinearLayoutMMBX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowViewDialog(mbIsBuy, mQzQrFlag );
            }
        });
        LinearLayoutMMBX.setBackgroundColor(bgcolor);
        // The drawable set here replaces the plain colour set on the line before.
        LinearLayoutMMBX.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));
        mMainContainView.addView(LinearLayoutMMBX, btnLinearParams);

        LinearLayout.LayoutParams btnBjfsparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iCtrlHeight);
        btnBjfsparams.setMargins((int)(tdxAppFuncs.getInstance().GetHRate() * 1.5), 0, 0, 0);
        LinearLayoutMMBX = new LinearLayout(context);
        LinearLayoutMMBX.setOrientation(LinearLayout.HORIZONTAL);
        mMainContainView.addView(LinearLayoutMMBX, mEditWidgetParam);


        tdxLabel mLabel = new tdxLabel(context, this);
        mLabel.SetLabelText("报价方式:");
        mLabel.setLabelWidth(0);
        mLabel.SetLabelStyle(1, "下单", -1, -1, -1);
        // Displays the current quote method description, which ResetJyData refreshes whenever the
        // method changes.
        mCommBjfs = new tdxZdyTextView(context);
        mCommBjfs.setId(1);
        mCommBjfs.setTextSize(fdefnormalsize);
        mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
        mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        mCommBjfs.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_normal"));
        mCommBjfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }//onClick
        });
        mCommBjfs.setTextAlign(tdxZdyTextView.TEXT_CENTER);
        LinearLayoutMMBX.addView(mCommBjfs, btnBjfsparams);
        LinearLayoutMMBX.setBackgroundColor(bgcolor);
        int labelbgwidth = (int) (tdxAppFuncs.getInstance().GetLabelWidth() * 0);
        // Same role and id as the quick-mode editor, with keyboard type 4 and trade-bar colours.
        mEditWtJg = new tdxAdjustEdit(context, this, mHandler, 4);
        mEditWtJg.setId(ID_EDITWTJG);
        mEditWtJg.setTextSize(fdefnormalsize);
        mEditWtJg.SetTdxType(3);
        mEditWtJg.SetAdjustType(2);
        mEditWtJg.SetCurShowKeyBoardType(4);//小数点
        mEditWtJg.setGravity(Gravity.CENTER);
        mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        mEditWtJg.SetAdjustButtonTxtColor( tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor") );
        mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
        mEditWtJg.SetUseGgMode(false);
        mEditWtJg.SetAdjustButtonData("" + "0.001");
        mEditWtJg.GetLayoutView().setBackgroundColor(bgcolor);



        // The pressed images differ from the normal ones in this layout, unlike the quick panel.
        if (mbIsBuy == 0) {//买
            mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
            mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");

        } else {
            mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
            mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");

        }
        mMainContainView.addView(mEditWtJg.GetLayoutView(), mEditWidgetParam);
        //===================================

        mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, 3, false);
        LinearLayout.LayoutParams mInfoCodelay = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3,  iCtrlHeight / 2);
        mInfoCodelay.setMargins(ileft, 0, ileft, iViewHeight);
        mMainContainView.addView(mJyWtGgInfo2.GetShowView(), mInfoCodelay);
        //===================================
        mLabel = new tdxLabel(context, this);
        mLabel.setLabelWidth(labelbgwidth);
        // The quantity editor uses keyboard type 5 here, unlike type 3 in the quick panel.
        mEditAWtSl = new tdxAdjustEdit(context, this, mHandler, 4);
        mEditAWtSl.setTextSize(fdefnormalsize);
        mEditAWtSl.SetTdxType(3);
        mEditAWtSl.SetAdjustType(1);
        mEditAWtSl.SetCurShowKeyBoardType(5);
        mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        mEditAWtSl.SetAdjustButtonTxtColor( tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor") );
        mEditAWtSl.setGravity(Gravity.CENTER);

        mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
        mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
        mEditAWtSl.SetAdjustButtonData("100");
        mEditAWtSl.GetLayoutView().setBackgroundColor(bgcolor);

        if (mbIsBuy == 0) {//买
            mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
        } else {
            mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
        }
        mMainContainView.addView(mEditAWtSl.GetLayoutView(), mEditWidgetParam);

        tdxButton mbtnGd = new tdxButton(context);
        mbtnGd.SetResName("btn_commbox", "btn_commbox");
        mbtnGd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        RelativeLayout pmLinearContainer = new RelativeLayout(context);
        int widgeb = (int) (60 * tdxAppFuncs.getInstance().GetHRate());
        int widgey = (int) (tdxAppFuncs.getInstance().GetWidth() - (90 * tdxAppFuncs.getInstance().GetHRate())) / 2;
        RelativeLayout.LayoutParams RelativeLayoutGdbt = new RelativeLayout.LayoutParams(widgey, iCtrlHeight);
        RelativeLayout.LayoutParams RelativeLayoutGdbBG = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() - widgey - widgeb - 2 * tdxAppFuncs.getInstance().GetMarginLeft(), iCtrlHeight);
        RelativeLayout.LayoutParams RelativeLayoutGdText = new RelativeLayout.LayoutParams(widgeb, iCtrlHeight);
        pmLinearContainer.addView(mbtnGd, RelativeLayoutGdText);
        pmLinearContainer.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));

        final int fokwidgetheight = iCtrlHeight;
        LinearLayout.LayoutParams mBtnCodelay6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fokwidgetheight);
        mBtnCodelay6.setMargins(ileft, 0, ileft, 0);
        // Submission is refused with a toast while a previous order is unanswered; otherwise
        // ClickEnter validates and asks for confirmation.
        mBtnOkBig = new tdxButton(mContext);
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mbLockJy) {
                    ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
                } else {
                    ClickEnter();
                }
            }
        });//onClick
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.SetFakeBoldText(true);
        mBtnOkBig.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.8));
        // Sell uses the "textbutton_p" images and buy uses "textbutton".
        if (mbIsBuy == 1) {
            mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
        } else {
            mBtnOkBig.SetResName("textbutton", "textbutton");
        }

        // Each figure block is half of the two-thirds column, that is one third of the screen
        // width.
        LinearLayout.LayoutParams pmParamsKY = new LinearLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth() * 2 / 3) / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams pmParamsKY1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams pmLabelParam = new LinearLayout.LayoutParams( (int)(tdxAppFuncs.getInstance().GetHRate() * 55), LinearLayout.LayoutParams.MATCH_PARENT);
        // Labelled "购买力" here, and shown only for buying; mTxtKy receives mKqzj from the
        // "zqxx_1124" reply.
        mLabelKy = new tdxZdyTextView(context);
        mLabelKy.setTextColor(textColor);
        mLabelKy.setText("购买力");
        mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
        mLabelKy.setLayoutParams(pmLabelParam);
        mLabelKy.setPadding(0, 0, 0, 0);
        mTxtKy = new tdxZdyTextView(context);
        mTxtKy.setLayoutParams(pmParamsKY1);
        mTxtKy.setTextColor(Color.rgb(64, 118, 184));
        mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);

        mTxtKy.setPadding(0, 0, 0, 0);
        LinearLayout mLl = new LinearLayout(context);
        mLl.setLayoutParams(pmParamsKY);
        mLl.addView(mLabelKy);
        mLl.addView(mTxtKy);
        mLabelKm = new tdxZdyTextView(context);
        mLabelKm.setTextColor(textColor);
        mLabelKm.setText("可买");
        mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
        mLabelKm.setLayoutParams(pmLabelParam);
        mLabelKm.setPadding(0, 0, 0, 0);

        mTxtKm = new tdxZdyTextView(context);
        mTxtKm.setLayoutParams(pmParamsKY1);
        mTxtKm.setTextColor(Color.rgb(64, 118, 184));
        mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);

        mTxtKm.setPadding(0, 0, 0, 0);

        LinearLayout mLlky = new LinearLayout(context);
        mLlky.setLayoutParams(pmParamsKY);
        mLlky.addView(mLabelKm);
        mLlky.addView(mTxtKm);


        // The bottom row always shows the buyable or sellable quantity, and adds purchasing power
        // only on the buy side.
        LinearLayout.LayoutParams pmParamsBottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iCtrlHeight / 2);
        pmParamsBottom.setMargins(0, 0, 0, (int) (JD_MARGIN_B * 0.4));
        LinearLayout pmBLL = new LinearLayout(context);
        pmBLL.setOrientation(LinearLayout.HORIZONTAL);
        pmBLL.setLayoutParams(pmParamsBottom);
        pmBLL.addView(mLlky);


        if (mbIsBuy == 0) {//买
            pmBLL.addView(mLl);
        }

        mMainContainView.addView(pmBLL);
        // The optional cw rows sit between the figures and the submit button, matching the
        // seven-share height used when mCwViewFlag is 1.
        if (mCwViewFlag == 1) {
            View mCwLayout = InitCwView(iCtrlHeight);
            mMainContainView.addView(mCwLayout);
        }
        mMainContainView.addView(mBtnOkBig, mBtnCodelay6);
        // The left column is two thirds wide, the order-book view from InitXxpkView fills the rest
        // of that top half, and the guide view takes the remaining height below.
        int msl = tdxAppFuncs.getInstance().GetWidth() * 2 / 3;
        LinearLayout.LayoutParams mainContainParams = new LinearLayout.LayoutParams(msl, LinearLayout.LayoutParams.MATCH_PARENT);
        mainContainParams.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
        mMainContainView.setLayoutParams(mainContainParams);
        LinearLayout MainC = new LinearLayout(context);
        MainC.setOrientation(LinearLayout.VERTICAL);
        MainC.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iLayoutHeight));
        LinearLayout pmlll = new LinearLayout(context);
        pmlll.setOrientation(LinearLayout.HORIZONTAL);
        pmlll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(iLayoutHeight * 0.5)));
        pmlll.addView(mMainContainView);
        LinearLayout.LayoutParams pmXxparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pmXxparam.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 10);
        pmlll.addView(InitXxpkView(), pmXxparam);
        MainC.addView(pmlll);
        RelativeLayout mGuideViewLayout = new RelativeLayout(context);
        mGuideViewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setFuncAndName(mQzQrFlag);
        View pmviewJyguid = InitGuideView();
        if ( pmviewJyguid != null ) {
            mGuideViewLayout.addView(pmviewJyguid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        }

        MainC.addView(mGuideViewLayout);
        // The root's existing children are replaced by this layout, and the base bottom bar is
        // removed as well.
        mRefLayout.removeAllViews();
        mRefLayout.addView(MainC);
        mRefLayout.removeView(mLayoutBottom);
        // Hints and the button text are set after the views exist, and ResetJyData then applies
        // the quote-method state to the price editor.
        InitCtrlInfo();
        ResetJyData();
        mLayout = mRefLayout;
        if(mJyTgWtView2Ctroller != null ) {
            if ( mstrZqdm != null && mstrZqdm.length() > 0 )
                mJyTgWtView2Ctroller.ReqGghq102(mstrZqdm, ""+mSetCode);
        }

        return mRefLayout;
    }

    /**
     * @功能: 处理对话框确认、快捷价格回填、可买数量计算、价格步长及数量快捷按钮等通知
     */
    @Override
    public int onNotify( int uMsg, tdxParam param, long lParam ) {
        switch (uMsg) {
            // Parameter 0 is the box id and parameter 1 must be 1, so only a confirming button is
            // processed here.
            case 1342177283: {//对话框按钮
                if ( param == null ) {
                    break;
                }
                int iFunId = Integer.valueOf(param.getParamByNo(0));
                if ( Integer.valueOf(param.getParamByNo(1)) != 1 ) {
                    break;
                }
                // Confirming the overdraft warning sends the order with no further checks.
                if ( iFunId == ENTER_BTN_OK_ED ) {
                    OnGgWtjy("");
                    break;
                }
                // Only ClickEnter's confirmation box 8194 continues past here.
                if ( iFunId != 8194 ) {
                    break;
                }
                // For a type-1 account buying with the config flag at 0, the amount decides
                // whether to warn. For example, price 50 × quantity 1000 = 50000 with mKyzj 80000
                // and mKqzj 30000 falls inside the range, so box ENTER_BTN_OK_ED is shown; amounts
                // outside the range are sent directly.
                if ( theV2JyUserInfo.mstrGgRzrqType == 1 && isNotUseZZED_HKJYMR == 0 && mbIsBuy == 0 ) {
                    try {
                        if ( mEditWtJg == null || mEditAWtSl == null ) {
                            tdxAppFuncs.getInstance().ToastTs("界面元素异常!");
                            return 0;
                        }
                        String szJG = mEditWtJg.getText().toString().trim();
                        String szSL = mEditAWtSl.getText().toString().trim();
                        // With quote method 1 the amount is computed at a price of 1.00, matching
                        // the price OnGgWtjy sends.
                        double dJg = Double.parseDouble(mWtTdxBjfs.mBjfsNo == 1 ? "1.00" : szJG);
                        float fSl = Float.parseFloat(szSL);
                        float fKyzj = 0.0f;
                        if ( mKyzj != null && mKyzj.length() > 0 ) {
                            fKyzj = Float.parseFloat(mKyzj);
                        }
                        float fKqzj = 0.0f;
                        if ( mKqzj != null && mKqzj.length() > 0 ) {
                            fKqzj = Float.parseFloat(mKqzj);
                        }
                        double dWtje = fSl * dJg;
                        if ( dWtje < fKyzj && dWtje > fKqzj ) {
                            tdxMessageBox(ENTER_BTN_OK_ED, "提示",
                                    "现金余额不足,如想继续交易,可能使用孳展透支服务,并可能会因此而产生欠款及相关利息,是否继续",
                                    "确认", "取消");
                            break;
                        }
                        OnGgWtjy("");
                    } catch ( Exception ex ) {
                        tdxAppFuncs.getInstance().ToastTs("价格或数量异常!");
                    }
                    break;
                }
                OnGgWtjy("");
                break;
            }
            case 1342177401: {//快捷价格回填
                // The quick-mode order book fills the price editor this way; the full layout uses
                // SetFromXxpkPrice instead.
                if (!mQuickJwFlag) {
                    return 0;
                }

                String pmsb = param.getParamByNo(0);
                if (mEditWtJg != null) {
                    mEditWtJg.setText(pmsb);
                }
                break;
            }
            case 1342177419: {//计算可买数量
                // Parameter 0 is the control id and parameter 1 the price being typed.
                if ( param == null || mJyTgWtView2Ctroller == null ) {
                    break;
                }

                final String szCtrlid = param.getParamByNo(0);
                final String price = param.getParamByNo(1);

                // An empty id or price shows 0 buyable.
                if ( szCtrlid == null || price == null || szCtrlid.length() == 0 || price.length() == 0 ) {
                    if ( mTxtKm != null ) {
                        mTxtKm.setText("0");
                    }
                    break;
                }

                int iCtrlId = -1;
                float fPrice = 0.0f;
                // A parse failure leaves id -1, which skips the calculation, or price 0, which
                // shows 0.
                try {
                    iCtrlId = Integer.valueOf(szCtrlid);
                    fPrice = Float.parseFloat(price);
                } catch (Exception e) {
                }

                // The value is recomputed only for buying and only from the price editor. For
                // mKqzj "10000" and price "33.5", 10000 / 33.5 = 298.5, shown as 298.
                if ( mbIsBuy == 0 && iCtrlId == ID_EDITWTJG && strNowP != null && mTxtKm != null ) {
                    if ( fPrice < 0.0001f ) {
                        mTxtKm.setText("0");
                        break;
                    }
                    DecimalFormat pmFormat = new DecimalFormat("#");
                    double dKmsl = tdxTransfersDataTypeUtil.GetParseDouble(mKqzj) / tdxTransfersDataTypeUtil.GetParseDouble(price);
                    mTxtKm.setText(pmFormat.format((int) dKmsl));
                }
                break;
            }
            case 1342177425: {//价格调整步长
                // Parameter 0 is the control id and parameter 1 the new step text; only the price
                // editor, and only once a code is set, takes the step.
                if ( param == null)
                    break;

                String szCtrlID = param.getParamByNo(0);
                String szStepFloat = param.getParamByNo(1);

                try {
                    if ( Integer.valueOf( szCtrlID ) != ID_EDITWTJG ) {
                        break;
                    }
                } catch ( Exception ex ) {
                    break;
                }

                if ( mstrZqdm != null && mstrZqdm.length() > 0 && mEditWtJg != null ) {
                    mEditWtJg.SetAdjustButtonData("" + szStepFloat);
                }
                break;
            }
            // Fills the quantity with the sellable amount rounded down to whole lots: with mZdkmsl
            // "2350" and mXsdw 1000, 2350 / 1000 gives 2 lots, so 2000; unparsable text gives 0.
            case 1342177433: {//全部可用数量(按交易单位取整)
                String pmsb = "0";
                String zdkmsl = mZdkmsl;
                if ( zdkmsl != null && zdkmsl.length() > 0 ) {
                    pmsb = zdkmsl;
                }

                double pmdzdkmsl = 0;
                try {
                    pmdzdkmsl = Double.valueOf( pmsb );

                } catch ( Exception ex ) {
                }

                int dzdkmsl = (int)(pmdzdkmsl / mXsdw);
                if ( mEditAWtSl != null ) {
                    mEditAWtSl.setText( ""+ (dzdkmsl * mXsdw) );
                }
                break;
            }
            case 1342177434:
            case 1342177435:
            // The quantity is rounded up to whole lots first, with a fallback to rounding down if
            // that would exceed the maximum. With 2350 and lot 1000, half is 1.175 lots, rounded
            // up to 2000 ≤ 2350, which is used; with a maximum of 900, half is 0.45 lots, whose
            // rounded-up 1000 exceeds 900, so the rounded-down 0 is used.
            case 1342177436: {//1/2、1/3、1/4可用数量
                String pmsb = "0";
                String zdkmsl = mZdkmsl;
                if ( zdkmsl != null && zdkmsl.length() > 0 ) {
                    pmsb = zdkmsl;
                }

                try {
                    double pmdzdkmsl = Double.valueOf(pmsb);
                    if (mEditAWtSl == null) {
                        break;
                    }

                    // Message 1342177434 keeps the default divisor 2.
                    double fDivisor = 2.0;
                    switch (uMsg) {
                        case 1342177435:
                            fDivisor = 3.0;
                            break;
                        case 1342177436:
                            fDivisor = 4.0;
                            break;
                    }

                    int xsdw = mXsdw;
                    int fdzdkmsl = (int) (Math.ceil(pmdzdkmsl / xsdw / fDivisor) * xsdw);
                    int dzdkmsl = (int) (Math.floor(pmdzdkmsl / xsdw / fDivisor) * xsdw);

                    if (fdzdkmsl <= pmdzdkmsl) {
                        mEditAWtSl.setText("" + fdzdkmsl);
                    } else {
                        mEditAWtSl.setText("" + dzdkmsl);
                    }
                } catch (Exception ex) {
                }
                break;
            }
            default: {
                break;
            }
        }

        return super.onNotify(uMsg,param,lParam);
    }

    /**
     * Applies the same lock check as the submit button before ClickEnter.
     */
    private void OnKeyInput() {
        if (mbLockJy) {
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        } else {
            ClickEnter();
        }
    }

    @Override
    protected void ProcessKeyBoardEnter(int iCtrlID) {
        if (!mQuickJwFlag) {
            OnKeyInput();
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        } else {

            tdxV2JyUserInfo mGgjyInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

            String szGDDM = "";
            // Without a current account, the dialog gets an empty account field.
            if (mGgjyInfo != null) {
                szGDDM = mGgjyInfo.mGdInfo.GetGdxx();
            }

            String szJG = mEditWtJg.getText().toString().trim();
            String szSL = mEditAWtSl.getText().toString().trim();

            if (szJG.length() == 0) {
                ToastTs("请输入委托价格");
                return;
            }

            if (szSL.length() == 0) {
                ToastTs("请输入委托数量");
                return;
            }

            String szZqName = mstrZqmc;
            String szJgName = szJG;
            String szZmbz = mstrZqdm;
            String yxsj = szSL;
            String szmsg = "";
            int oklcolor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");

            if (mbIsBuy == 0) {
                oklcolor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
                szmsg = "台股买入";
            } else {
                oklcolor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
                szmsg = "台股卖出";

            }

            showQuickJySureDialog(szGDDM, szZqName, szJgName, szZmbz, yxsj, szmsg, oklcolor);
        }
    }

    @Override
    public void onQuickWtjyOK(boolean bfirt) {
        if (mbLockJy) {
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        } else
            OnGgWtjy("");
        super.onQuickWtjyOK(bfirt);
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle != null) {
            mbIsBuy = bundle.getInt("mmflag");
            mstrZqdm = bundle.getString("zqdm");
            if ( mstrZqdm == null || mstrZqdm.isEmpty() )
                mstrZqdm = bundle.getString("ZQCODE");

            mQuickJwFlag = bundle.getBoolean( "sdjy", false );

        }
    }

    @Override
    public String GetJavaViewInfo(int iid) {
        switch (iid) {
            case 1:
                return mstrZqdm;
        }
        return super.GetJavaViewInfo(iid);
    }

    @Override
    protected void SetFromXxpkPrice(String szPrice) {
        if ( mEditWtJg != null && szPrice != null && szPrice.length() > 0 ) {
            if ( mWtTdxBjfs != null && mWtTdxBjfs.mBjfsNo != 1 )
                mEditWtJg.setText(szPrice);
        }
        super.SetFromXxpkPrice(szPrice);
    }

    @Override
    public int SetViewInfo(String szmsgId, JIXCommon piXCom) {
        if (szmsgId.equals("sccx_102")) { //行情应答
            // Item 141 supplies the security name shown in both layouts.
            piXCom.MoveToFirst();
            mstrZqmc = piXCom.GetItemValueFromID(141);
            piXCom.GetItemLongValueFromID(100);
            String szZWGD = piXCom.GetItemValueFromID(949);
            String szZDF = piXCom.GetItemValueFromID(946);

            if ( mTextGpmc != null )
                mTextGpmc.setText(mstrZqmc);
            if ( mEditGpdm != null ) {
                mEditGpdm.setText(mstrZqdm);
            }
            // The controller receives the code so it can set up the quote method list for it.
            mJyTgWtView2Ctroller.SetListCurGGBjfs(mstrZqdm);

            // The info panel and the -3 callback exist only outside quick mode, where mJyWtGgInfo2
            // is created.
            if (!mQuickJwFlag) {
                if (tdxAppFuncs.getInstance().IsSSGGLogin()) {
                    SendCallBackMsg(mstrZqdm, mstrZqmc, "-3");
                }
                SetCurPange(1);
                mJyWtGgInfo2.SetZf(szZWGD, szZDF, 3);
                mJyWtGgInfo2.SetHl("");
            }
            // The security info request uses the side flag from ResetJyData and the market tag
            // "TW".
            mJyTgWtView2Ctroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "TW");
        } else if (szmsgId.equals("zqxx_1124")) { //证券信息
            piXCom.MoveToFirst();
            mstrZqmc = piXCom.GetItemValueFromID(141);
            if ( mTextGpmc != null )
                mTextGpmc.setText(mstrZqmc);

            String Mxzq = piXCom.GetItemValueFromID(350);
            // When item 350 is empty or below 0.0001 (for example "0.00"), item 301 is used for
            // the withdrawable figure instead.
            if (Mxzq == null || Mxzq.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(Mxzq) < 0.0001f ) {
                Mxzq = piXCom.GetItemValueFromID(301);
            }

            mKqzj = Mxzq;
            mKyzj = piXCom.GetItemValueFromID(301);
            if ( mTxtKy != null )
                mTxtKy.setText(Mxzq);

            // The price text becomes "0.0000" when it is empty, unparsable or below 0.0001, so the
            // editor never receives an empty or invalid price from here.
            float fltPrice = 0;
            String sldr_price = piXCom.GetItemValueFromID(145);
            if( sldr_price == null || sldr_price.length() == 0)
                sldr_price = "0.0000";

            try {
                fltPrice = Float.parseFloat(sldr_price);
                if (fltPrice < 0.0001f) {
                    sldr_price = "0.0000";
                }
            } catch (Exception e ) {
                sldr_price = "0.0000";
            }

            strNowP = sldr_price;
            // Under quote method 1 the price editor keeps the text set by ResetJyData.
            if ( mWtTdxBjfs != null && mWtTdxBjfs.mBjfsNo != 1) {
                mEditWtJg.setText(strNowP);
            }

            String pmsUnit = piXCom.GetItemValueFromID(226);

            // Item 226 sets both the price spinner's float step and its button data.
            mEditWtJg.SetFloatStep(tdxTransfersDataTypeUtil.GetParseFloat(pmsUnit));
            mEditWtJg.SetAdjustButtonData(pmsUnit);

            // Item 187 is the lot size, defaulting to "100" when empty.
            String pmMessages = piXCom.GetItemValueFromID(187);
            if( pmMessages == null || pmMessages.isEmpty() )
            {
                pmMessages = "100";
            }

            mEditAWtSl.SetAdjustButtonData(pmMessages);
            mstrMsgs = pmMessages;

            try {
                // "1000.0" becomes 1000; unparsable text keeps the previous lot size.
                mXsdw = (int) Float.parseFloat(pmMessages);
                if ( mEditAWtSl != null ) {
                    mEditAWtSl.SetIntStep(mXsdw);
                }
            } catch ( Exception ex ) {
            }

            // Only selling needs holdings, to fill the sellable quantity.
            if ( mbIsBuy == 1 ) {
                mJyTgWtView2Ctroller.ReqJsCx(1114, "gfcx_1114", null, 1);
            }
        } else if (szmsgId.contains("gfcx_1114")) {//股份查询
            int iNum = piXCom.GetTotalReturn();
            piXCom.MoveToFirst();
            for (int i = 1; i <= iNum; i++) {

                piXCom.MoveToLine(i);
                String szZqdm = piXCom.GetItemValueFromID(140);
                String szKmsl = piXCom.GetItemValueFromID(201);
                piXCom.GetItemValueFromID(123);

                if (mstrZqdm.equals(szZqdm)) {

                    // A matching line with an empty quantity is treated as 0.
                    if( szKmsl == null || szKmsl.length() == 0 )
                        szKmsl = "0";
                    mZdkmsl = szKmsl;
                    mTxtKm.setText(szKmsl+" 股");
                    break;
                } else {
                    if ( mbIsBuy == 1 ) {
                        mZdkmsl = "0";
                        mTxtKm.setText("0 股");
                    }
                }
            }
        } else if (szmsgId.equals("gpwt_202")) {
            piXCom.MoveToFirst();
            String szmsg = piXCom.GetItemValueFromID(149);

            if (szmsg.length() == 0) {
                String orderNo = piXCom.GetItemValueFromID(146);
                if ( mQuickJwFlag ) {
                    showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" + orderNo, true);
                } else {
                    if ( mWtxdPrompt == null || mWtxdPrompt.isEmpty() ) {
                        tdxMessageBox("您的申请已提交，合同号是:" + orderNo);
                    } else {
                        tdxMessageBox("您的申请已提交，合同号是:" + orderNo + "\r\n" + mWtxdPrompt);
                    }
                }
            } else {
                if (mQuickJwFlag) {
                    showQuickJySubmitFeekBackDialog(szmsg,true);
                } else {
                    if ( mWtxdPrompt == null || mWtxdPrompt.isEmpty() ) {
                        tdxMessageBox(szmsg);
                    } else
                        tdxMessageBox(szmsg + "\r\n" + mWtxdPrompt);
                }
            }
            // When configuration "GPWTCLEANDATA" is 1, the code is cleared too, so the refresh in
            // AfterWtJy finds no code and sends no quote request.
            if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1) {
                CleanViewData();
            }

            AfterWtJy();
        }

        // This is the only place the order lock is released and the progress dialog dismissed.
        if (szmsgId.equals("FLAG_RECEWT")) {
            mbLockJy = false;
            DismissJywtDialog();
        }
        return super.SetViewInfo(szmsgId, piXCom);
    }

    @Override
    public void BtnWtSubmitBack(String szMsg, String szWtResponse) {
        if ( mQuickJwFlag ) {
            showQuickJySubmitFeekBackDialog(szWtResponse, false);
        } else {
            tdxMessageBox(szWtResponse);
        }

        super.BtnWtSubmitBack(szMsg, szWtResponse);
    }

    /**
     * Clears the inputs and figures but keeps the code, then re-requests the quote without a set
     * code so price and figures refill.
     */
    public void AfterWtJy() {
        CleanCtrl();
        if(mJyTgWtView2Ctroller != null ) {
            if ( mstrZqdm != null && mstrZqdm.length() > 0 )
                mJyTgWtView2Ctroller.ReqGghq102(mstrZqdm);
        }
    }

    @Override
    public void CleanViewData() {
        if ( mEditWtJg != null ) {
            mEditWtJg.setText("");
        }

        if ( mEditAWtSl != null ) {
            mEditAWtSl.setText("");
        }

        if ( mEditGpdm != null ) {
            mEditGpdm.setText("");
        }
        if ( mTextGpmc != null ) {
            mTextGpmc.setText("");
        }

        if ( mTxtKm != null ) {
            mTxtKm.setText("");
        }

        if ( mTxtKy != null ) {
            mTxtKy.setText("");
        }


        if ( mJyWtGgInfo2 != null ) {
            mJyWtGgInfo2.CleanCont();
        }

        mstrZqdm = "";
        mstrZqmc = "";
        strNowP = "";
        mstrMsgs = "";
        mZdkmsl = "";
        super.CleanViewData();
    }

    /**
     * Sets side-specific hints, button text and the buyable or sellable label; every view is
     * null-checked so it can run after either layout.
     */
    public void InitCtrlInfo() {
        if (mbIsBuy == 0) {
            if ( mEditWtJg != null )
                mEditWtJg.setHint("买入价");
            if ( mEditAWtSl != null )
                mEditAWtSl.setHint("买入量");

            if ( mBtnOkBig != null )
                mBtnOkBig.setText("买入");

            if ( mLabelKm != null )
                mLabelKm.setText("可买");
        } else {
            if ( mEditWtJg != null )
                mEditWtJg.setHint("卖出价");
            if ( mEditAWtSl != null )
                mEditAWtSl.setHint("卖出量");

            if ( mBtnOkBig != null )
                mBtnOkBig.setText("卖出");

            if ( mLabelKm != null )
                mLabelKm.setText("可卖");
        }
    }

    @Override
    public void OnGgWtjy(String szYzm) {
        String szwtjg = mEditWtJg.getText().toString().trim();
        String szwtsl = mEditAWtSl.getText().toString().trim();

        if (mbLockJy) {
            return;
        }

        if( mWtTdxBjfs.mBjfsNo == 1 ) {
            szwtjg = "1.00";
        }

        ShowJyWtDialog();
        // The lock is set before the request, so a second tap before "FLAG_RECEWT" arrives is
        // refused.
        mbLockJy = true;
        JSONObject jsExInfo = new JSONObject();
        try {
            jsExInfo.put("100", "TW");
            mJyTgWtView2Ctroller.ReqGpwt202(mstrZqdm,szwtjg,szwtsl,mTdxMmbz,mWtTdxBjfs.mBjfsNo,"",jsExInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the progress dialog if not already shown, and posts message 0x10 to mJywtHandler 30
     * seconds later.
     */
    private void ShowJyWtDialog() {
        if ( mTdxJywtDialog != null ) {
            if (!mTdxJywtDialog.isShowing())
                mTdxJywtDialog.show();
        }
        mJywtHandler.sendEmptyMessageDelayed( 0x10, 30000);
    }

    /**
     * Validates price and quantity, builds a warning from the displayed buyable or sellable figure
     * and the account type, then asks for confirmation through box 8194, whose answer arrives in
     * onNotify.
     */
    private void ClickEnter() {
        String szJg = mEditWtJg.getText().toString().trim();
        String szSl = mEditAWtSl.getText().toString().trim();
        // The displayed figure may end in "股" from the holdings reply; stripping it leaves the
        // number, and empty text counts as 0.
        String kmsl = mTxtKm.getText().toString().replace("股", "").trim();


        if ( kmsl == null || kmsl.length() == 0 )
            kmsl = "0";

        // A price is required only when the quote method is not 1.
        if ( szJg.length() == 0 && mWtTdxBjfs.mBjfsNo != 1) {
            ToastTs("请输入委托价格");
            return;
        }

        if ( szSl.length() == 0 ) {
            ToastTs("请输入委托数量");
            return;
        }

        try {
            if( mWtTdxBjfs.mBjfsNo != 1 ) {
                double jg = Double.parseDouble(szJg);
                // Prices below 0.0001 or unparsable are rejected with a box.
                if (jg < 0.0001) {
                    tdxMessageBox("输入的交易价格无效");
                    return;
                }
            }
        } catch ( Exception e ) {
            tdxMessageBox("输入的交易价格无效");
            e.printStackTrace();
            return;
        }

        try {
            // The quantity must be a positive integer; "100.5" or "0" is rejected.
            int sl = Integer.parseInt(szSl);
            if (sl <= 0) {
                tdxMessageBox("输入的数量无效");
                return;
            }
        } catch ( Exception e ) {
            tdxMessageBox("输入的数量无效");
            e.printStackTrace();
            return;
        }

        String pmSame = "";

        try {

            // Exceeding the shown maximum only adds a warning and does not block: a buyable figure
            // of 298 with quantity 300 warns but still allows confirmation.
            if( mbIsBuy == 0 ) {
                if ( Float.parseFloat(kmsl) < Float.parseFloat(szSl)) {
                    pmSame = "买入数量大于最大可买，交易可能不成功.\r\n";
                }
            } else {
                if ( Float.parseFloat(kmsl) < Float.parseFloat(szSl) ) {
                    pmSame = "卖出数量大于最大可卖，交易可能不成功.\r\n";
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Type-1 accounts buying with the config flag at 0 get the extra warning, matching the
        // amount check done after confirmation.
        if (mbIsBuy == 0) {//买入
            if ( theV2JyUserInfo != null )  {
                if ( theV2JyUserInfo.mstrGgRzrqType == 0x01 ) {
                    if ( isNotUseZZED_HKJYMR == 0 ) {
                        pmSame += "你所进行的交易有可能使用贵账户的孳展额度,并影响你的购买力,是否继续?";
                    }
                }
            }
        }

        String szTitile = "";

        if( mbIsBuy == 0) {
            szTitile = "买入";
        } else {
            szTitile = "卖出";
        }

        String szMsg;
        // Under quote method 1 the confirmation omits the price line, since "1.00" is sent instead
        // of the typed price.
        if( mWtTdxBjfs.mBjfsNo != 1 ) {
            szMsg = "操作类别:\r\r"+szTitile+"\r\n\r\n证券代码:\r\r"+mstrZqdm+"\r\n\r\n委托价格:\r\r"+
                    szJg+"\r\n\r\n委托数量:\r\r"+szSl+"股\r\n\r\n盘  别:\r\r"
                    +mWtTdxBjfs.mstrBjfsDes+"\r\n\r\n"+pmSame;
        } else {
            szMsg = "操作类别:\r\r"+szTitile+"\r\n\r\n证券代码:\r\r"+mstrZqdm+"\r\n\r\n委托数量:\r\r"
                    +szSl+"股\r\n\r\n盘  别:\r\r"+mWtTdxBjfs.mstrBjfsDes+"\r\n\r\n"
                    +pmSame;

        }

        tdxMessageBox(8194, "请确认以下信息",szMsg,"确认","取消");
    }

    @Override
    protected void SetCodeInfo( final String zqdm, final int iSetCode, int iid ) {
        SetCodeInfo( zqdm, iid );
        super.SetCodeInfo(zqdm, iSetCode, iid);
    }

    /**
     * A null code is ignored. An empty code clears the inputs but sends no request. Each new code
     * resets the quote method to the default, and id -1 requests the quote without a set code.
     */
    public void SetCodeInfo(final String zqdm, int id) {
        if ( zqdm == null )
            return;
        CleanCtrl();
        mstrZqdm = zqdm;
        if ( mEditGpdm != null ) {
            mEditGpdm.setText(zqdm);
        }

        mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
        ResetJyData();

        if(mJyTgWtView2Ctroller != null ) {
            if ( mstrZqdm != null && !mstrZqdm.isEmpty() ) {
                if (id == -1)
                    mJyTgWtView2Ctroller.ReqGghq102(mstrZqdm);
                else
                    mJyTgWtView2Ctroller.ReqGghq102(mstrZqdm, ""+id);
            }
        }
    }

    /**
     * Derives the side flag and the price editor state from the current quote method. A
     * five-character code gives 67 for buy or 68 for sell, and any other length gives 0 or 1; for
     * example "12345" buying gives 67 and "1234" buying gives 0.
     */
    public void ResetJyData() {
        if ( mWtTdxBjfs == null ) {
            mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
        }

        if ( mCommBjfs != null )
            mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);

        // Quote method 1 replaces the price with SJWT, hides the keyboard if shown and disables
        // the adjuster; the other branch restores the last price and re-enables it.
        if ( mWtTdxBjfs.mBjfsNo == 1 ) {
            if ( mbIsBuy == 0 ) {
                mTdxMmbz = 0;
                if ( mstrZqdm != null && mstrZqdm.length() == 5 )
                    mTdxMmbz = 67;
            } else {
                mTdxMmbz = 1;
                if ( mstrZqdm != null && mstrZqdm.length() == 5 )
                    mTdxMmbz = 68;
            }

            if ( mEditWtJg != null ) {
                mEditWtJg.setText(SJWT);

                mEditWtJg.setHint("");
                if ( tdxAppFuncs.getInstance().GetTdxKeyBoard() != null ) {
                    if ( tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow() ) {
                        tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                    }
                }

                mEditWtJg.SetEnableCtrl(false);
                mEditWtJg.SetProhibitEdit(false);
                if (!mQuickJwFlag)
                    mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
            }
        } else {
            if ( mbIsBuy == 0 ) {
                mTdxMmbz = 0;
                if ( mstrZqdm != null && mstrZqdm.length() == 5 )
                    mTdxMmbz = 67;
            } else {
                mTdxMmbz = 1;
                if ( mstrZqdm != null && mstrZqdm.length() == 5 )
                    mTdxMmbz = 68;
            }

            if ( mEditWtJg != null ) {
                mEditWtJg.setText(strNowP);
                if ( mbIsBuy == 0 )
                    mEditWtJg.setHint("买入价");
                else
                    mEditWtJg.setHint("卖出价");
                mEditWtJg.SetEditDefaultBackground();
                mEditWtJg.SetEnableCtrl(true);
                // SetEnableCtrl and SetProhibitEdit both get true here and both get false under
                // quote method 1.
                mEditWtJg.SetProhibitEdit(true);
                if (!mQuickJwFlag)
                    mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
            }
        }
    }

    @Override
    public void SetTdxBjfs( final tdxBjfsMan.tdxBjfs pmTdxbjfs ) {
        if ( pmTdxbjfs != null ) {
            mWtTdxBjfs = pmTdxbjfs;
        }
        ResetJyData();

        if ( mstrZqdm != null && !mstrZqdm.isEmpty() && mJyTgWtView2Ctroller != null && mEditWtJg != null && mbIsBuy == 0) {
            String szJg = mEditWtJg.getText().toString().trim();
            if( mWtTdxBjfs.mBjfsNo == 1 ) {
                szJg = "1.00";
            } else {
                if ( szJg == null || szJg.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(szJg) < 0.0001 )
                    return;
            }

            mJyTgWtView2Ctroller.ReqJskms110(mstrZqdm,mKyzj,szJg,mTdxMmbz,mWtTdxBjfs.mBjfsNo,0);

        }
    }

    /**
     * Clears inputs, the info panel, the account box and the displayed figures, but keeps the code
     * and cached values, unlike CleanViewData.
     */
    protected void CleanCtrl() {
        if ( mEditWtJg != null )
            mEditWtJg.setText("" );
        if ( mEditAWtSl != null )
            mEditAWtSl.setText("" );

        if ( mJyWtGgInfo2 != null )
            mJyWtGgInfo2.CleanCont();

        if ( mCommGddm != null )
            mCommGddm.setText("");

        if ( mTxtKm != null )
            mTxtKm.setText("");

        if ( mTxtKy != null )
            mTxtKy.setText("");

        if ( mTextGpmc != null )
            mTextGpmc.setText("");
    }

    public static interface  tdxGgQuickExitListener {
        public void onQuickExit();
    }

    //快速下单退出
    public void SettdxGgQuickExitListener(V2JyGgWtView2.tdxGgQuickExitListener _tGgQuickExitListener ) {
        mtdxGgQuickExitListener = _tGgQuickExitListener;
    }
}
