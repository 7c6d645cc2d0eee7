/*
 * Builds and runs an order entry screen for buying or selling stocks on the market that the code
 * tags "JP", either as a full layout or as a compact quick-trade bar chosen by the bundle flag
 * "sdjy". setBundleData and InitView fix the side (mbIsBuy), the stock code and the layout.
 * InitView, SetCodeInfo and AfterWtJy then ask the controller for security data with ReqZqxx1124;
 * SetViewInfo fills in the name, funds, last price, price tick and lot size from the "zqxx_1124"
 * reply, and on a sell it also requests holdings, whose "gfcx_1114" reply sets the sellable
 * quantity. An order either passes ClickEnter's checks and a confirm box whose answer arrives in
 * onNotify, or in quick mode goes through a quick confirm dialog to onQuickWtjyOK; both paths end
 * in OnGgWtjy, which sends ReqGpwt202 and sets mbLockJy so that later submits are refused until a
 * "FLAG_RECEWT" info clears it.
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

import org.json.JSONException;
import org.json.JSONObject;

//日股委托交易
public class V2JyJapanWtView extends V2JyWtBaseView2 {

    /**
     * Set in InitView only when the controller created by the base class is of this type, so it
     * stays null otherwise; the security-info, holdings, buyable-quantity and order requests all
     * go through it.
     */
    private V2JyJapanWtViewCtroller mJyJapanWtView2Ctroller;

    private final String TOAST_GPDM = "请输入代码";
    private static final int QUERY_HQ_GPDMINFO = 1;
    /**
     * The step-change branch of onNotify compares incoming control ids against this value, so a
     * step update reaches only the price editor.
     */
    private final int ID_EDITWTJG = 10;// 委托价格EditID
    private final int V2JYVIEW_EDITWTSL = 11;
    /**
     * Used as the id of the cash-shortfall warning box in onNotify; when that box's answer comes
     * back with this id and sub id 1, the order is sent with no further margin check.
     */
    private static final int ENTER_BTN_OK_ED   = 0x111;
    private final int ID_EDITWTDM    = 14; // 委托代码Edit ID

    /**
     * Set from the view type in InitView or from the bundle's "mmflag"; the layout choices, hints,
     * tick item, holdings query and submit checks all branch on 0 versus 1.
     */
    private int mbIsBuy = 0; //0-- 买入， 1-- 卖出

    /**
     * Recomputed in ResetJyData (0 for buy, 1 for sell) and passed with every security,
     * buyable-quantity and order request.
     */
    private int		 mTdxMmbz  = 0;		  //交易买卖标志
    /**
     * A quotation method whose mBjfsNo is 1 makes the price fixed: the price editor is disabled,
     * and "1.00" is sent and used in amount checks instead of the typed price.
     */
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null; // 委托报价方式

    private String mstrZqdm = ""; //当前证券代码
    private String mstrZqmc = ""; //当前证券名称
    /**
     * Set to true by OnGgWtjy before the order request is sent. The submit button, OnKeyInput,
     * onQuickWtjyOK and OnGgWtjy itself refuse to submit while it is true, and in this class only
     * the "FLAG_RECEWT" info in SetViewInfo clears it.
     */
    private boolean mbLockJy = false;
    private int     mMrsl      = 100;  //买入数量
    private int     mSetCode   = -2;
    private String  mstrMsgs   = "";
    /**
     * Sellable quantity taken from the "gfcx_1114" holdings reply, which is only requested on the
     * sell side; the all, 1/2, 1/3 and 1/4 quantity shortcuts in onNotify read it, and when it is
     * empty they treat it as 0.
     */
    private String  mZdkmsl    = "";
    /**
     * Last price, normalised by SetViewInfo to "0.0000" when missing or below 0.0001; ResetJyData
     * puts it back into the price editor when the quotation method is not the fixed-price one.
     */
    private String  strNowP    = "";
    private View mLayout	   = null;
    private tdxZdyTextView  mTextGpmc      = null;	  //股票名称
    private tdxZdyTextView  mEditGpdm      = null;	  //股票代码
    private tdxAdjustEdit   mEditWtJg      = null;	  //委托价格
    private tdxAdjustEdit   mEditAWtSl     = null;	  //委托数量

    private tdxZdyTextView mCommBjfs = null; //报价方式
    private tdxZdyTextView mTxtKy		 = null;
    private tdxZdyTextView mTxtKm		 = null;
    private tdxZdyTextView mLabelKm      = null;
    private tdxZdyTextView mLabelKy      = null;
    private tdxJywtGgInfo2 mJyWtGgInfo2   = null; //委托显示信息

    /**
     * Passed to ShowViewDialog when the code row is tapped and to setFuncAndName before the guide
     * view is built.
     */
    private String mQzQrFlag = ""; //TM_JPMR 日股买入 TM_JPMC 日股卖出

    /**
     * Read by InitView to pick the compact bar, so the bundle must be applied before InitView for
     * the quick layout to appear; it also routes confirmations and results to the quick dialogs.
     */
    private boolean mQuickJwFlag = false;

    /**
     * Lot size, replaced by the integer part of reply item 187; the quantity shortcuts round down
     * to multiples of it, and the quantity editor steps by it.
     */
    private int mXsdw = 100; // 数量最小变动单位

    private V2JyGgWtView2.tdxGgQuickExitListener mtdxGgQuickExitListener = null;

    /**
     * Reply item 301; in the margin check it is the upper bound (mKyzj). mKqzj is item 350, or
     * item 301 when 350 is empty or below 0.0001, and it serves as the lower bound.
     */
    private String mKyzj = "";
    private String mKqzj = ""; //可取金额
    private tdxV2JyUserInfo theV2JyUserInfo = null;
    /**
     * Read from the "ZZED_HKJYMR" trade setting; the value 0 lets a margin-type buyer get the
     * cash-shortfall warning before the order is sent.
     */
    private int    isNotUseZZED_HKJYMR = 0; //买入计算最大金额（日股买入 0-使用 1-不使用）
    private String SJWT = "";
    /**
     * Read from the "GGWTXD_PROMPT" trade setting and appended under the order result text in the
     * non-quick message boxes.
     */
    private String mWtxdPrompt = ""; // 委托下单成功后的附加提示
    /**
     * Price tick: item 226 on a buy or item 227 on a sell. When that is below 0.0001, it falls
     * back to 0.01, or to 0.0001 when the last price is under 1.
     */
    private float mZxbdjg = 0.001f;
    /**
     * Set to true when the reply carried a usable tick, set to false when it fell back to a
     * default or when a new code is chosen.
     */
    private boolean mLockZxbdjw = false; //是否锁定最小变动价位

    private tdxScinfo2 mScInfo2 = null; // 缓存的证券信息

    /**
     * Registers the controller by name with the base class, then picks up the current trading user
     * and the default quotation method. Because these are taken at construction time, mWtTdxBjfs
     * is not null when InitView first reads mstrBjfsDes.
     */
    public V2JyJapanWtView(Context context) {
        super(context);

        SetJyViewV3Ctroller("V2JyJapanWtViewCtroller");

        mScInfo2 = new tdxScinfo2();
        theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if(mWtTdxBjfs==null) {
            mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
        }
        mbV2JyJapanWtView2Flag = true;
    }

    /**
     * Builds either the compact quick bar (mQuickJwFlag) or the full two-column layout, applies
     * the side-specific hints and price state, and, when a code is already known, requests
     * security info whose reply arrives in SetViewInfo.
     */
    @Override
    public View InitView(Handler handler, Context context) {

        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;
        // Both settings are looked up per broker id from GetCurJyQsID, so they are read again on
        // each InitView.
        isNotUseZZED_HKJYMR = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZZED_HKJYMR", 0);
        mWtxdPrompt = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "GGWTXD_PROMPT", "");
        if(tdxAppFuncs.getInstance().IsSSGGLogin()){ // 双速港股时setcode为-3
            mSetCode = -3;
        }
        // Only these two view types set the side here; any other type keeps mbIsBuy as it is, for
        // example from setBundleData's "mmflag", and leaves mQzQrFlag empty.
        if (mViewType == 1379074048) { // 日股买入
            mbIsBuy = 0;
            mQzQrFlag = "TM_JPMR";
        } else if (mViewType == 1379139584) { // 日股卖出
            mbIsBuy = 1;
            mQzQrFlag = "TM_JPMC";
        }

        int nTxtColor = Color.rgb(80,80,80);

        int nBackColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");

        // The controller cast below is done after the base InitView returns, and it reads whatever
        // mV2JyViewCtroller holds at that point.
        RelativeLayout lin_content = (RelativeLayout) super.InitView(handler, context);
        if(mV2JyViewCtroller instanceof V2JyJapanWtViewCtroller){
            mJyJapanWtView2Ctroller = (V2JyJapanWtViewCtroller) mV2JyViewCtroller;
        }
        mHandler = handler;
        float nTxtSize = (float) ((tdxAppFuncs.getInstance().GetNormalSize())*0.6);

        LinearLayout mJyLinearLayout = new LinearLayout(context);
        mJyLinearLayout.setWeightSum(8);
        mJyLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mJyScrollView = mJyLinearLayout;

        // Row sizing: half of the submit height (ddd) is shared by the rows and gaps. For example,
        // a height of 1000, JD_MARGIN_B 40 and JD_MARGIN_T 20 give gaps of 30 and rows of (500 −
        // 30·7 − 20)/6 = 45.
        int mJywtSubmitHeight = GetLayoutheight();

        int VEditHeight = (int) (JD_MARGIN_B * 0.75);

        double ddd = mJywtSubmitHeight *0.5;

        int jjdd = 5;

        int nVEdit_Item_Height = (int) (( ddd- (VEditHeight * (jjdd+2)) - JD_MARGIN_T) / (jjdd + 1));

        // With the extra view from InitCwView there is one more row and gap: with the same
        // numbers, (500 − 30·8 − 20)/7 = 34.
        if (mCwViewFlag == 1)
            nVEdit_Item_Height = (int) (( ddd- (VEditHeight * (jjdd+3)) - JD_MARGIN_T) / (jjdd + 2));

        // Side margin used around each editor row, at 80% of the app's left margin.
        int nLabWidth = (int) (tdxAppFuncs.getInstance().GetMarginLeft()*0.8);

        // Compact quick-trade bar: only the price and quantity editors, the available/buyable
        // labels and a dismiss button are built, and the method returns early. The code row,
        // quotation-method field, info panel and order button below are not created in this mode,
        // which is why later methods null-check them.
        if (mQuickJwFlag)
        {
            // Each editor gets half the screen width minus a margin on both sides, so two editors
            // plus their nLabWidth margins on each side fill the width exactly.
            int nEditWIdth = tdxAppFuncs.getInstance().GetWidth()/2-nLabWidth*2;
            int nEditHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 45);


            LinearLayout.LayoutParams RTparams2 = new LinearLayout.LayoutParams(nEditWIdth,nEditHeight);
            RTparams2.setMargins(nLabWidth,0,nLabWidth,VEditHeight);

            mEditWtJg = new tdxAdjustEdit(context, this, mHandler, 4);//价格
            mEditWtJg.setId(ID_EDITWTJG);
            mEditWtJg.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
            mEditWtJg.SetTdxType(3);
            mEditWtJg.setHint("价格");
            mEditWtJg.SetCurShowKeyBoardType(2);
            mEditWtJg.ShowKeyBoard(true);
            mEditWtJg.SetAdjustType(2);
            mEditWtJg.setGravity(Gravity.CENTER);

            // Text for the numeric keypad's enter key, converted by ConvertJT2FT, so the key names
            // the side of the order.
            String ddsf = "";
            // 数字键盘的确定键显示（日股买入/日股卖出）
            if (mbIsBuy == 0) {
                mEditWtJg.ResetUpPic("btn_quick_spin_up_buy","btn_quick_spin_up_buy");
                mEditWtJg.ResetDownPic("btn_quick_spin_down_buy","btn_quick_spin_down_buy");
                mEditWtJg.ResetEditPic("adjusteditbox_quick_buy","adjusteditbox_quick_buy");
                ddsf = tdxAppFuncs.getInstance().ConvertJT2FT("日股\n买入");
                mEditWtJg.SetCurShowKeyBoardEnterChar(ddsf);
            }else{
                mEditWtJg.ResetUpPic("btn_quick_spin_up_sell","btn_quick_spin_up_sell");
                mEditWtJg.ResetDownPic("btn_quick_spin_down_sell","btn_quick_spin_down_sell");
                mEditWtJg.ResetEditPic("adjusteditbox_quick_sell","adjusteditbox_quick_sell");
                ddsf = tdxAppFuncs.getInstance().ConvertJT2FT("日股\n卖出");
                mEditWtJg.SetCurShowKeyBoardEnterChar(ddsf);
            }

            mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
            mEditWtJg.SetUseGgMode(false);
            // Starting price step, replaced by the tick from the security-info reply.
            mEditWtJg.SetAdjustButtonData("0.001");
            mEditWtJg.GetLayoutView().setBackgroundColor(nBackColor);

            mEditAWtSl = new tdxAdjustEdit(context,this, mHandler, 4);//数量
            mEditAWtSl.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
            mEditAWtSl.SetTdxType(3);
            mEditAWtSl.SetAdjustType(1);
            mEditAWtSl.SetCurShowKeyBoardType(3);
            mEditAWtSl.setGravity(Gravity.CENTER);
            mEditAWtSl.setHint("数量");

            mEditAWtSl.setId(V2JYVIEW_EDITWTSL);

            if (mbIsBuy == 0) {
                mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy","btn_quick_spin_up_buy");
                mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy","btn_quick_spin_down_buy");
                mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy","adjusteditbox_quick_buy");
                ddsf = tdxAppFuncs.getInstance().ConvertJT2FT("日股\n买入");
                mEditAWtSl.SetCurShowKeyBoardEnterChar(ddsf);
            }else{
                mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell","btn_quick_spin_up_sell");
                mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell","btn_quick_spin_down_sell");
                mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell","adjusteditbox_quick_sell");
                ddsf = tdxAppFuncs.getInstance().ConvertJT2FT("日股\n卖出");
                mEditAWtSl.SetCurShowKeyBoardEnterChar(ddsf);
            }
            mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
            // Starting quantity step, replaced by item 187 from the security-info reply.
            mEditAWtSl.SetAdjustButtonData("100");
            mEditAWtSl.GetLayoutView().setBackgroundColor(nBackColor);

            int nGap = (int) (8*tdxAppFuncs.getInstance().GetVRate());
            // Bar height is the sum of its three children added below: the 20-unit dismiss strip,
            // the label row (nEditHeight) and the editor row (nGap + nEditHeight).
            int nHeight = nEditHeight*2 + nGap + (int) (20*tdxAppFuncs.getInstance().GetVRate());

            LinearLayout mBottomLayout = new LinearLayout(context);
            mBottomLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nHeight);
            lLayoutParam.gravity =  Gravity.BOTTOM;
            mBottomLayout.setLayoutParams(lLayoutParam);

            LinearLayout jyExitLay = new LinearLayout(context);
            jyExitLay.setPadding(0, 0, 0, nGap);
            jyExitLay.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
            jyExitLay.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nGap+nEditHeight);
            jyExitLay.setLayoutParams(params6);
            jyExitLay.addView(mEditWtJg.GetLayoutView(),RTparams2);
            jyExitLay.addView(mEditAWtSl.GetLayoutView(),RTparams2);

            LinearLayout mBottomLayout2 = new LinearLayout(context);
            mBottomLayout2.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
            mBottomLayout2.setPadding(0, 0, 0, 0);
            mBottomLayout2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lLayoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nEditHeight);
            lLayoutParam2.gravity =  Gravity.CENTER_VERTICAL;
            mBottomLayout2.setLayoutParams(lLayoutParam2);

            LinearLayout.LayoutParams RTparams3 = new LinearLayout.LayoutParams(nEditWIdth,nEditHeight);
            RTparams3.setMargins(nLabWidth,0,nLabWidth,0);
            // Each label block takes half the screen width; the label inside it is a fixed 40
            // units wide and the value fills the rest.
            LinearLayout.LayoutParams lLandParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2,LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams lValueParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams lLan01Param = new LinearLayout.LayoutParams((int)(40*tdxAppFuncs.getInstance().GetHRate()),LinearLayout.LayoutParams.MATCH_PARENT);

            mLabelKy = new tdxZdyTextView(context);
            mLabelKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
            mLabelKy.setTextColor(nTxtColor);
            mLabelKy.setText("可用");
            mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
            mLabelKy.setLayoutParams(lLan01Param);
            mLabelKy.setPadding(0,0,0,0);
            LinearLayout.LayoutParams lKyValueParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            lKyValueParam.topMargin = ((int) ( 3*tdxAppFuncs.getInstance().GetVRate())) ;
            lKyValueParam.bottomMargin = ((int) ( 2*tdxAppFuncs.getInstance().GetVRate())) ;

            mTxtKy = new tdxZdyTextView(context);
            mTxtKy.setTextAlign(257);
            mTxtKy.setLayoutParams(lKyValueParam);
            mTxtKy.setText("");
            mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
            mTxtKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));

            LinearLayout mLayoutKy = new LinearLayout(context);
            mLayoutKy.setLayoutParams(lLandParam);
            mLayoutKy.addView(mLabelKy);
            mLayoutKy.addView(mTxtKy);

            mBottomLayout2.addView(mLayoutKy,RTparams3);

            mLabelKm = new tdxZdyTextView(context);
            mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
            mLabelKm.setText("可买");
            mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
            mLabelKm.setLayoutParams(lLan01Param);
            mLabelKm.setPadding(0,0,0,0);

            mTxtKm = new tdxZdyTextView(context);
            mTxtKm.setLayoutParams(lValueParam);
            mTxtKm.setTextAlign(257);
            mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
            mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
            mTxtKm.setText("");
            mTxtKm.setPadding(0,0,0,0);

            // The local variable is reused for the buyable row; the available row it held before
            // has already been added to mBottomLayout2.
            mLayoutKy = new LinearLayout(context);
            mLayoutKy.setLayoutParams(lLandParam);
            mLayoutKy.addView(mLabelKm);
            mLayoutKy.addView(mTxtKm);

            LinearLayout kmkyLL = new LinearLayout(context);
            kmkyLL.setOrientation(LinearLayout.HORIZONTAL);

            kmkyLL.addView(mLayoutKy);

            mBottomLayout2.addView(kmkyLL, RTparams3);

            RelativeLayout mExitLayout = new RelativeLayout(mContext);
            mExitLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
            // Dismissing the quick bar informs the quick-exit listener and, if present, the OEM
            // listener with a "QuickWtClose" message; either listener may be null and is then
            // skipped.
            mExitLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(mtdxGgQuickExitListener!=null){

                        mtdxGgQuickExitListener.onQuickExit();
                    }
                    if (mOemListener != null) { // 触发OEM内部快捷交易关闭事件
                        tdxCallBackMsg callbackMsg = new tdxCallBackMsg("QuickWtClose");
                        mOemListener.onOemNotify(callbackMsg.GetMsgObj());
                    }
                }
            });
            mExitLayout.setGravity(Gravity.RIGHT);
            // A small button, 45 by 20 units, aligned to the bottom-right corner of the strip.
            RelativeLayout.LayoutParams rparams1 = new RelativeLayout.LayoutParams((int) (45 * tdxAppFuncs.getInstance().GetHRate()), (int)(20 * tdxAppFuncs.getInstance().GetVRate()));
            rparams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rparams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rparams1.rightMargin = (int)(10*tdxAppFuncs.getInstance().GetHRate());
            RelativeLayout mExitRLay = new RelativeLayout(context);
            mExitRLay.setPadding(0, 0, 0, 0);
            mExitRLay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(20*tdxAppFuncs.getInstance().GetVRate())));
            mExitRLay.addView(mExitLayout,rparams1);

            mBottomLayout.addView(mExitRLay);

            mBottomLayout.addView(mBottomLayout2);
            mBottomLayout.addView(jyExitLay);
            mBottomLayout.setBackgroundColor(0);
            lin_content.setBackgroundColor(0);
            lin_content.addView(mBottomLayout);
            // Hints and button text come first, then ResetJyData applies the quotation method's
            // price state, before security info is requested.
            InitCtrlInfo();
            ResetJyData();
            if(mJyJapanWtView2Ctroller!=null)
            {
                if(null != mstrZqdm && mstrZqdm.length()>0)
                {
                    // The result arrives in SetViewInfo under "zqxx_1124", which fills in the
                    // name, funds, price and steps.
                    mJyJapanWtView2Ctroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz,"JP");
                }
            }

            return lin_content;
        }

        // 报价方式
        LinearLayout Lineartstbox = new LinearLayout(context);
        // Full layout: a left column, 2/3 of the screen wide, holds the code row, quotation
        // method, price, info panel, quantity, labels and order button, and a quote panel from
        // InitXxpkView fills the right side.
        Lineartstbox.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lLayoutParam0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nVEdit_Item_Height);
        lLayoutParam0.setMargins((int) (1.5 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);


        LinearLayout.LayoutParams RTparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nVEdit_Item_Height);
        RTparams1.setMargins(nLabWidth, 0, nLabWidth, VEditHeight);

        // Code row showing the code and its name; tapping anywhere on it opens ShowViewDialog with
        // the current side and the flag.
        LinearLayout mRltstGpdm = new LinearLayout(mContext);
        LinearLayout.LayoutParams LtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                nVEdit_Item_Height);
        LtParams.setMargins(nLabWidth, 0, nLabWidth, VEditHeight);
        mRltstGpdm.setOrientation(LinearLayout.HORIZONTAL);
        mRltstGpdm.setLayoutParams(LtParams);

        LinearLayout.LayoutParams ltParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mEditGpdm = new tdxZdyTextView(mContext);
        mEditGpdm.setText(mstrZqdm);
        mEditGpdm.setTextAlign(257);
        mEditGpdm.SetPadding((int) (15*tdxAppFuncs.getInstance().GetHRate()),0);
        mEditGpdm.setId(ID_EDITWTDM);
        mEditGpdm.SetCommboxFlag(true);
        mEditGpdm.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize()*0.6));
        mEditGpdm.setHint(TOAST_GPDM);
        mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
        mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
        mRltstGpdm.addView(mEditGpdm,ltParams);

        mTextGpmc = new tdxZdyTextView(mContext);
        mTextGpmc.setTextAlign(272);
        mTextGpmc.SetPadding((int) (15*tdxAppFuncs.getInstance().GetHRate()),0);
        mTextGpmc.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize()*0.6));
        mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
        mRltstGpdm.addView(mTextGpmc,ltParams);
        mRltstGpdm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowViewDialog(mbIsBuy, mQzQrFlag);
            }
        });
        mRltstGpdm.setBackgroundColor(nBackColor);
        mRltstGpdm.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));
        mJyLinearLayout.addView(mRltstGpdm,LtParams);
        mJyLinearLayout.addView(Lineartstbox, RTparams1);

        tdxLabel mLabelBjfs = new tdxLabel(context,this);
        mLabelBjfs.SetLabelText("报价方式:");
        mLabelBjfs.setLabelWidth(0);
        mLabelBjfs.SetLabelStyle(1, "下单", -1, -1, -1);

        // 报价方式
        mCommBjfs = new tdxZdyTextView(context);
        // Shows the description of the current quotation method; ResetJyData rewrites this text
        // whenever the method changes.
        mCommBjfs.setId(1);
        mCommBjfs.setTextSize(nTxtSize);
        mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
        mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        mCommBjfs.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_normal"));
        mCommBjfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
    
            }
        });
        mCommBjfs.setTextAlign(tdxZdyTextView.TEXT_CENTER);

        Lineartstbox.addView(mCommBjfs, lLayoutParam0);
        Lineartstbox.setBackgroundColor(nBackColor);

        int nMarWidth = (int) (0 * tdxAppFuncs.getInstance().GetLabelWidth());

        // 买入价
        mEditWtJg = new tdxAdjustEdit(context, this, mHandler, 4);//价格
        // Price editor for the full layout; its step starts at 0.001, and SetViewInfo later sets
        // its decimals and step from the tick.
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
        mEditWtJg.SetAdjustButtonData("0.001");
        mEditWtJg.GetLayoutView().setBackgroundColor(nBackColor);

        // 调整按钮图片（买入/卖出）
        if (mbIsBuy == 0) {
            mEditWtJg.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
            mEditWtJg.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p");
        }else{
            mEditWtJg.ResetUpPic("btn_spin_up_sell","btn_spin_up_sell_p");
            mEditWtJg.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p");
        }

        mJyLinearLayout.addView(mEditWtJg.GetLayoutView(), RTparams1);

        {
            // Info panel, 2/3 of the screen wide and half a row high; CleanCtrl and CleanViewData
            // empty it.
            mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this,3, false);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3, nVEdit_Item_Height / 2);
            params2.setMargins(nLabWidth, 0, nLabWidth, VEditHeight);
            mJyLinearLayout.addView(mJyWtGgInfo2.GetShowView(), params2);
        }

        //数量
        tdxLabel mLabelSl = new tdxLabel(context,this);
        mLabelSl.setLabelWidth(nMarWidth);

        // Quantity editor; like the price editor, its hint is set by InitCtrlInfo according to the
        // side.
        mEditAWtSl = new tdxAdjustEdit(context,this, mHandler, 4);//数量
        mEditAWtSl.setTextSize(nTxtSize);
        mEditAWtSl.SetTdxType(3);
        mEditAWtSl.SetAdjustType(1);
        mEditAWtSl.SetCurShowKeyBoardType(5);
        mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        mEditAWtSl.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
        mEditAWtSl.setGravity(Gravity.CENTER);
        mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
        mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
        mEditAWtSl.SetAdjustButtonData("100");
        mEditAWtSl.GetLayoutView().setBackgroundColor(nBackColor);

        if (mbIsBuy == 0) {
            mEditAWtSl.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p");
        }else{
            mEditAWtSl.ResetUpPic("btn_spin_up_sell","btn_spin_up_sell_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p");
        }

        mJyLinearLayout.addView(mEditAWtSl.GetLayoutView(), RTparams1);

        tdxButton mDiyImageButton = new tdxButton(context);
        mDiyImageButton.SetResName("btn_commbox","btn_commbox");
        mDiyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
    
            }
        });

        RelativeLayout mRltSlLayout = new RelativeLayout(context);

        int mdswidth = (int) (60*tdxAppFuncs.getInstance().GetHRate());
        int half_height = tdxAppFuncs.getInstance().GetWidth();
        int nSlWidth = (int) (half_height - 90*tdxAppFuncs.getInstance().GetHRate())/2;

        RelativeLayout.LayoutParams dded = new RelativeLayout.LayoutParams(nSlWidth,nVEdit_Item_Height);
        RelativeLayout.LayoutParams mLLParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()- nSlWidth-mdswidth-(tdxAppFuncs.getInstance().GetMarginLeft()*2),nVEdit_Item_Height);

        RelativeLayout.LayoutParams rparams2 = new RelativeLayout.LayoutParams(mdswidth,nVEdit_Item_Height);
        mRltSlLayout.addView(mDiyImageButton,rparams2);
        mRltSlLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));

        LinearLayout.LayoutParams LParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                nVEdit_Item_Height);
        LParams1.setMargins(nLabWidth, 0, nLabWidth, 0);

        // Order button: when no earlier order is pending it runs ClickEnter's checks and
        // confirmation, otherwise it only shows a toast.
        mBtnOkBig = new tdxButton(mContext);
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mbLockJy) {
                    ClickEnter();
                }else {
                    ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
                }
            }
        });
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.SetFakeBoldText(true);
        mBtnOkBig.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize()*0.8));

        // The sell side uses the "textbutton_p" image and the buy side uses "textbutton", matching
        // the side colours of the spin buttons.
        if(mbIsBuy == 1){
            mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
        }else{
            mBtnOkBig.SetResName("textbutton", "textbutton");
        }

        // The buyable and purchasing-power blocks each take half of the 2/3-wide column.
        LinearLayout.LayoutParams lLandParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()*2/3/2,LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lValueParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lLan01Param = new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*55),LinearLayout.LayoutParams.MATCH_PARENT);

        mLabelKy = new tdxZdyTextView(context);
        mLabelKy.setTextColor(nTxtColor);
        mLabelKy.setText("购买力");
        mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
        mLabelKy.setLayoutParams(lLan01Param);
        mLabelKy.setPadding(0,0,0,0);

        mTxtKy = new tdxZdyTextView(context);
        mTxtKy.setLayoutParams(lValueParam);
        mTxtKy.setTextColor(Color.rgb(64,118,184));
        mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
        mTxtKy.setPadding(0, 0, 0, 0);

        LinearLayout mLayoutKy = new LinearLayout(context);
        mLayoutKy.setLayoutParams(lLandParam);
        mLayoutKy.addView(mLabelKy);
        mLayoutKy.addView(mTxtKy);

        mLabelKm = new tdxZdyTextView(context);
        mLabelKm.setTextColor(nTxtColor);
        mLabelKm.setText("可买");
        mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
        mLabelKm.setLayoutParams(lLan01Param);
        mLabelKm.setPadding(0,0,0,0);

        mTxtKm = new tdxZdyTextView(context);
        mTxtKm.setLayoutParams(lValueParam);
        mTxtKm.setTextColor(Color.rgb(64,118,184));
        mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
        mTxtKm.setPadding(0,0,0,0);

        LinearLayout mLayoutKm = new LinearLayout(context);
        mLayoutKm.setLayoutParams(lLandParam);
        mLayoutKm.addView(mLabelKm);
        mLayoutKm.addView(mTxtKm);

        // The label row is half a row high and has 40% of JD_MARGIN_B below it.
        LinearLayout.LayoutParams dede = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nVEdit_Item_Height / 2);
        dede.setMargins(0,0,0,(int) (JD_MARGIN_B*0.4));

        LinearLayout lLayout = new LinearLayout(context);
        lLayout.setOrientation(LinearLayout.HORIZONTAL);
        lLayout.setLayoutParams(dede);
        lLayout.addView(mLayoutKm);

        // 买入时显示购买力
        if (mbIsBuy == 0)
        {
            lLayout.addView(mLayoutKy);
        }

        mJyLinearLayout.addView(lLayout);

        // This extra view is the row that the smaller nVEdit_Item_Height computed earlier makes
        // room for.
        if (mCwViewFlag == 1)
        {
            mJyLinearLayout.addView(InitCwView(nVEdit_Item_Height));
        }
        mJyLinearLayout.addView(mBtnOkBig, LParams1);
        LinearLayout.LayoutParams lLLParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()*2/3,LinearLayout.LayoutParams.MATCH_PARENT);
        lLLParam.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);

        mJyLinearLayout.setLayoutParams(lLLParam);

        LinearLayout mJywtSubmitLayout	  = new LinearLayout(context);
        mJywtSubmitLayout.setOrientation(LinearLayout.VERTICAL);
        mJywtSubmitLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mJywtSubmitHeight));


        {
            LinearLayout mLinearLayout = new LinearLayout(context);
            mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The top part takes ddd, half of the submit height; the guide view below takes the
            // rest.
            mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(ddd)));
            mLinearLayout.addView(mJyLinearLayout);
            LinearLayout.LayoutParams lXxpkParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lXxpkParam.rightMargin = (int) (10*tdxAppFuncs.getInstance().GetHRate());
            mLinearLayout.addView(InitXxpkView(), lXxpkParam);
            mJywtSubmitLayout.addView(mLinearLayout);
        }

        {
            // 底部指引部分
            RelativeLayout jyExitLay2 = new RelativeLayout(context);
            jyExitLay2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // setFuncAndName must run before InitGuideView, which builds the guide from that
            // function; a null result leaves the bottom area empty.
            setFuncAndName(mQzQrFlag);
            View mExitLayout2 = InitGuideView(); //创建底部指引部分
            if (null != mExitLayout2){
                jyExitLay2.addView(mExitLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            }
            mJywtSubmitLayout.addView(jyExitLay2);
        }

        // The base class's content is replaced by this layout, and its bottom layout is removed.
        lin_content.removeAllViews();
        lin_content.addView(mJywtSubmitLayout);
        lin_content.removeView(mLayoutBottom);
        InitCtrlInfo();
        ResetJyData();

        mLayout = lin_content;
        //查询股票信息
        if(mJyJapanWtView2Ctroller!=null)
        {
            if(null != mstrZqdm && mstrZqdm.length()>0)
            {
                mJyJapanWtView2Ctroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz,"JP");
            }
        }
        return lin_content;
    }

    /**
     * Handles numbered notifications. Early returns skip the base handler; every other path,
     * including each case below, ends in super.onNotify.
     */
    @Override
    public int onNotify(int wParam, tdxParam lParam, long dwParam) {
        switch (wParam) {
            // Sets the price from the line data given as parameter 0, but only in quick mode;
            // otherwise it returns 0 at once without calling the base handler.
            case 1342177401:
                if(!mQuickJwFlag)
                {
                    return 0;
                }
                String strLineData = lParam.getParamByNo(0);
                if(mEditWtJg!=null)
                {
                    mEditWtJg.setText(strLineData);
                }
                break;
            // Result of a keypad enter or a message box. Parameter 0 is the box id or enter type
            // and parameter 1 the sub id, and only sub id 1 leads to submission.
            case 1342177283: {
                if (lParam != null) {
                    int TYPE_KEYBOARDENTER = Integer.valueOf(lParam.getParamByNo(0));
                    int SUBID = Integer.valueOf(lParam.getParamByNo(1));

                    if (SUBID == 1) {
                        if (TYPE_KEYBOARDENTER == ENTER_BTN_OK_ED)
                        {
                            //提交委托
                            OnGgWtjy("");
                        }
                        else if (TYPE_KEYBOARDENTER == 8194)
                        {
                            // Margin check, only for buy orders from a margin-type user when
                            // ZZED_HKJYMR is 0; every other case submits directly.
                            if (theV2JyUserInfo.mstrGgRzrqType == 1
                                    && isNotUseZZED_HKJYMR == 0
                            ) {
                                if (mbIsBuy == 0) {
                                    try {
                                        if (mEditWtJg == null || mEditAWtSl == null) {
                                            tdxAppFuncs.getInstance().ToastTs("界面元素异常!");
                                            return 0;
                                        }
                                        String strPrice = mEditWtJg.getText().toString().trim();
                                        String strCount = mEditAWtSl.getText().toString();
                                        strCount = strCount.trim();
                                        // The amount is price × quantity, with the price taken as
                                        // 1.00 under the fixed-price method. A missing mKyzj makes
                                        // the upper bound Float.MAX_VALUE, and a missing mKqzj
                                        // makes the lower bound 0.
                                        Double dPrice_currencyprice = Double.parseDouble(mWtTdxBjfs.mBjfsNo == 1 ? "1.00": strPrice);
                                        Float  fMaxCount = Float.parseFloat(strCount);
                                        Float  fMax	   = Float.MAX_VALUE;
                                        if(null != mKyzj && mKyzj.length()>0)
                                        {
                                            fMax	   = Float.parseFloat(mKyzj);
                                        }
                                        Float  fKq	   = 0f;
                                        if(null != mKqzj && mKqzj.length()>0)
                                        {
                                            fKq	   = Float.parseFloat(mKqzj);
                                        }

                                        // A warning appears only when the amount lies between the
                                        // two fund figures. For example, price 500 and quantity
                                        // 100 give 50000; with mKyzj 80000 and mKqzj 30000 the box
                                        // appears, while with mKyzj 40000 the order is sent
                                        // without a warning.
                                        if (dPrice_currencyprice*fMaxCount < fMax) {
                                            //弹出提示消息
                                            if (dPrice_currencyprice*fMaxCount > fKq)
                                            {
                                                // The box uses the ENTER_BTN_OK_ED id, so confirming
                                                // it comes back to the branch above and submits
                                                // without repeating this check.
                                                tdxMessageBox(ENTER_BTN_OK_ED,
                                                        "提示",
                                                        "现金余额不足,如想继续交易," +
                                                                "可能使用孖展透支服务," +
                                                                "并可能会因此而产生欠款及相关利息,是否继续",
                                                        "确认", "取消");
                                                // This ends the switch case, so the order waits for
                                                // the warning box's answer.
                                                break;
                                            }
                                        }
                                        //提交委托
                                        OnGgWtjy("");
                                    }
                                    catch (Exception e)
                                    {
                                        // An unparsable price or quantity stops the order here
                                        // with a toast.
                                        tdxAppFuncs.getInstance().ToastTs("价格或数量异常!");
                                    }
                                }else
                                {
                                    OnGgWtjy("");
                                }
                            }else
                            {
                                //提交委托
                                OnGgWtjy("");
                            }
                        }
                    }

                }
                break;
            }
            // Updates the price editor's step. It ignores control ids that are not numbers or are
            // not the price editor, and it does nothing until a code is set.
            case 1342177425:
                if (lParam != null) {
                    String strCtrlID = lParam.getParamByNo(0);
                    String strStep = lParam.getParamByNo(1);
                    int nCtrlID;
                    try {
                        nCtrlID = Integer.valueOf(strCtrlID);
                    } catch (Exception e) {
                        break;
                    }
                    if (nCtrlID != ID_EDITWTJG) {
                        break;
                    }
                    // 更新价格调整步长
                    if (null != mstrZqdm && mstrZqdm.length() > 0 && mEditWtJg != null) {
                        mEditWtJg.SetAdjustButtonData("" + strStep);
                    }
                }
                break;
            // Fills in the whole sellable quantity, rounded down to a whole lot: 1250 with a lot
            // of 100 gives 1200. An empty or unparsable mZdkmsl gives 0.
            case 1342177433: { // 全部可买数量
                String strKmsl = "0";
                if (null != mZdkmsl && mZdkmsl.length() > 0) {
                    strKmsl = mZdkmsl;
                }
                double dKmsl = 0.0;
                try {
                    dKmsl = Double.valueOf(strKmsl);
                } catch (Exception e) {
                }
                int nCount = (int) (dKmsl / mXsdw);
                if (mEditAWtSl != null) {
                    mEditAWtSl.setText("" + nCount * mXsdw);
                }
                break;
            }
            case 1342177434: { // 可买数量的1/2
                String strKmsl = (null != mZdkmsl && mZdkmsl.length() > 0) ? mZdkmsl : "0";
                try {
                    double dKmsl = Double.valueOf(strKmsl);
                    if (mEditAWtSl == null) {
                        break;
                    }
                    // Half of the quantity, rounded up to a lot unless that would go over the
                    // total. For example, 1250 with a lot of 100 gives 7 lots = 700; 50 with a lot
                    // of 100 rounds up to 100, which is too big, so it falls back to 0.
                    int nCeilSl = (int) (Math.ceil(dKmsl / mXsdw / 2.0) * mXsdw);
                    int nFloorSl = (int) (Math.floor(dKmsl / mXsdw / 2.0) * mXsdw);
                    if (nCeilSl <= dKmsl) {
                        mEditAWtSl.setText("" + nCeilSl);
                    } else {
                        mEditAWtSl.setText("" + nFloorSl);
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 1342177435: { // 可买数量的1/3
                String strKmsl = (null != mZdkmsl && mZdkmsl.length() > 0) ? mZdkmsl : "0";
                try {
                    double dKmsl = Double.valueOf(strKmsl);
                    if (mEditAWtSl == null) {
                        break;
                    }
                    // The same rule for a third: 1250 with a lot of 100 gives 4.17, rounded up to
                    // 5 lots = 500.
                    int nCeilSl = (int) (Math.ceil(dKmsl / mXsdw / 3.0) * mXsdw);
                    int nFloorSl = (int) (Math.floor(dKmsl / mXsdw / 3.0) * mXsdw);
                    if (nCeilSl <= dKmsl) {
                        mEditAWtSl.setText("" + nCeilSl);
                    } else {
                        mEditAWtSl.setText("" + nFloorSl);
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 1342177436: { // 可买数量的1/4
                String strKmsl = (null != mZdkmsl && mZdkmsl.length() > 0) ? mZdkmsl : "0";
                try {
                    double dKmsl = Double.valueOf(strKmsl);
                    if (mEditAWtSl == null) {
                        break;
                    }
                    // The same rule for a quarter: 1250 with a lot of 100 gives 3.125, rounded up
                    // to 4 lots = 400.
                    int nCeilSl = (int) (Math.ceil(dKmsl / mXsdw / 4.0) * mXsdw);
                    int nFloorSl = (int) (Math.floor(dKmsl / mXsdw / 4.0) * mXsdw);
                    if (nCeilSl <= dKmsl) {
                        mEditAWtSl.setText("" + nCeilSl);
                    } else {
                        mEditAWtSl.setText("" + nFloorSl);
                    }
                } catch (Exception e) {
                }
                break;
            }
            default:
                break;
        }
        return super.onNotify(wParam, lParam, dwParam);
    }
    
    /**
     * Keypad path to the same lock check and ClickEnter flow as the order button.
     */
    private void OnKeyInput() {
        if (!mbLockJy) {
            ClickEnter();
        }else {
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        }
    }
    
    /**
     * In the full layout the enter key runs the normal checks and confirmation, then hides the
     * keyboard. In quick mode only empty price and quantity are rejected, and a compact confirm
     * dialog takes the place of ClickEnter's numeric and holding checks.
     */
    @Override
    protected void ProcessKeyBoardEnter(int showType) {
        if (!mQuickJwFlag){
            OnKeyInput();
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        }
        else
        {
            tdxV2JyUserInfo userinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            String gdxx = "";
            if (userinfo != null) {
                // Shareholder text for the confirm dialog; it stays empty when there is no current
                // user.
                gdxx = userinfo.mGdInfo.GetGdxx();
            }

            // 价格
            String jgstr = mEditWtJg.getText().toString().trim();
            // 数量
            String slstr = mEditAWtSl.getText().toString().trim();
            if (jgstr.length() == 0) {
                ToastTs("请输入委托价格");
                return;
            }
            if (slstr.length() == 0) {
                ToastTs("请输入委托数量");
                return;
            }

            // The title and the confirm button colour follow the side; the generic OK colour is
            // used only until the side is known.
            int nleftcolor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");
            String title = "";
            // 买入
            if (mbIsBuy == 0) {
                nleftcolor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
                title = "日股买入";
            }
            // 卖出
            else {
                nleftcolor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
                title = "日股卖出";
            }
            showQuickJySureDialog(gdxx, mstrZqmc, jgstr, mstrZqdm, slstr, title, nleftcolor);
        }
    }
    
    
    /**
     * Quick-dialog confirmation: the order is sent unless a previous one is still locked, and the
     * base handler runs in both cases.
     */
    @Override
    public void onQuickWtjyOK(boolean jyOrQuickJy) {
        if (!mbLockJy) {
            OnGgWtjy("");
        }else {
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        }
        super.onQuickWtjyOK(jyOrQuickJy);
    }
    /**
     * Reads the side, the code and the quick flag from the bundle; a null bundle changes nothing
     * here.
     */
    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
        if (data == null)
            return;
        // A missing "mmflag" reads as 0 (buy), and InitView may still override it from the view
        // type.
        int nFuncId = data.getInt("mmflag");
        mbIsBuy = nFuncId;
        String stockcode = data.getString("zqdm");
        // When "zqdm" is missing or empty, the code falls back to "ZQCODE"; the local variable in
        // this block shadows the field, which is set just below.
        if(null == stockcode || stockcode.isEmpty())
        {
            String mstrZqdm = data.getString("ZQCODE");
            stockcode = mstrZqdm;
        }
        mstrZqdm = stockcode;
        // Defaults to the full layout when the key is absent.
        mQuickJwFlag = data.getBoolean("sdjy", false);
    }
    /**
     * Info type 1 returns the current code; other types go to the base class.
     */
    @Override
    public  String  GetJavaViewInfo(int nInfoType)
    {
        switch (nInfoType)
        {
            case 1:
                return mstrZqdm;
            default:
                break;
        }
        return super.GetJavaViewInfo(nInfoType);
    }
    
    /**
     * Copies a price picked in the quote panel into the price editor, unless the fixed-price
     * method is active or the price is empty; the base class is told in every case.
     */
    @Override
    protected void SetFromXxpkPrice(String nowPrice) {
        if (mEditWtJg != null && null != nowPrice && nowPrice.length()>0) {
            if(mWtTdxBjfs!=null)
            {
                if(mWtTdxBjfs.mBjfsNo != 1)
                {
                    mEditWtJg.setText(nowPrice);
                }
            }
        }
        super.SetFromXxpkPrice(nowPrice);
    }

    /**
     * Dispatches controller replies by info id. "FLAG_RECEWT" is tested separately from the other
     * ids, and every reply also goes to the base class.
     */
    @Override
    public int SetViewInfo(String strInfoId, JIXCommon msgJIXCommon) { 
        if (strInfoId.equals("zqxx_1124"))
        {
            msgJIXCommon.MoveToFirst();
            // Item 141 becomes the displayed name and is kept for the quick confirm dialog.
            String strZqmc = msgJIXCommon.GetItemValueFromID(141);
            mstrZqmc = strZqmc;
            if(mTextGpmc!=null)
            {
                mTextGpmc.setText(strZqmc);
            }

            String kqzj = msgJIXCommon.GetItemValueFromID(350);
            // An empty or near-zero item 350 falls back to item 301, so the value shown and the
            // margin lower bound always hold a figure from the reply.
            if(null == kqzj || kqzj.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(kqzj) < 0.0001f)
            {
                kqzj = msgJIXCommon.GetItemValueFromID(301);
            }
            mKqzj = kqzj;
            mKyzj = msgJIXCommon.GetItemValueFromID(301);

            if(mTxtKy!=null)
            {
                mTxtKy.setText(kqzj);
            }

            // A missing, unparsable or sub-0.0001 price becomes "0.0000" in strNowP and in the
            // price editor.
            String strZxj = msgJIXCommon.GetItemValueFromID(145);
            if(null == strZxj || strZxj.length()==0)
            {
                strZxj = "0.0000";

            }
            try {

                if(Float.parseFloat(strZxj)<0.0001f)
                {
                    strNowP = "0.0000";
                }else
                {
                    strNowP = strZxj;
                }
            }catch (Exception e)
            {
                strNowP = "0.0000";
            }

            if (mEditWtJg != null) {
                mEditWtJg.setText(strNowP);
            }
            //加载最小变动价位
            String strZxbdwlg = msgJIXCommon.GetItemValueFromID(226);
            // The tick is read for the side of the order: item 226 on a buy and item 227 on a
            // sell.
            String strZxbdwls = msgJIXCommon.GetItemValueFromID(227);
            if(mbIsBuy == 0){
                mZxbdjg = tdxTransfersDataTypeUtil.GetParseFloat(strZxbdwlg);
            }else{
                mZxbdjg = tdxTransfersDataTypeUtil.GetParseFloat(strZxbdwls);
            }
            // With no usable tick, decimals and step come from the price: a price of 0.85 gives 4
            // decimals and a 0.0001 step, 1200 gives 2 decimals and a 0.01 step. A "0.0000" price
            // counts as under 1.
            if(mZxbdjg<0.0001f)
            {
                mLockZxbdjw = false;
                mZxbdjg = 0.01f;
                if(tdxTransfersDataTypeUtil.GetParseFloat(strZxj)<1f){
                    mEditWtJg.SetFloatWs(4);
                    mZxbdjg = 0.0001f;
                    if(mEditWtJg!=null)
                    {
                        mEditWtJg.SetAdjustButtonData(String.format("%.4f", mZxbdjg));
                    }
                }else
                {
                    mEditWtJg.SetFloatWs(2);
                    if(mEditWtJg!=null)
                    {
                        mEditWtJg.SetAdjustButtonData(""+String.format("%.2f", mZxbdjg));
                    }
                }
            }else
            {
                // A server tick sets both the decimals (from calcXsNum) and the step, so a tick of
                // 0.5 makes the editor move in steps of 0.5.
                mLockZxbdjw = true;
                mEditWtJg.SetFloatWs(calcXsNum(""+mZxbdjg));
                mEditWtJg.SetFloatStep(mZxbdjg);
                if(mEditWtJg!=null)
                {
                    mEditWtJg.SetAdjustButtonData(""+mZxbdjg);
                }
            }

            String strZxbdwl = msgJIXCommon.GetItemValueFromID(187);

            // Item 187 is the lot size; when it is missing, 100 is used.
            if(null == strZxbdwl || strZxbdwl.isEmpty())
            {
                strZxbdwl = "100";
            }

            mEditAWtSl.SetAdjustButtonData(strZxbdwl);
            mstrMsgs = strZxbdwl;
            //设置数量变化的最小单位
            try {
                // A value such as "100.0" becomes a lot of 100. A value that cannot be parsed
                // leaves mXsdw and the integer step unchanged, although the editor's button data
                // already shows the raw text.
                float fsl = Float.parseFloat(strZxbdwl);
                mXsdw = (int) fsl;
                if(mEditAWtSl!=null)
                {
                    mEditAWtSl.SetIntStep((int) fsl);
                }
            }catch (Exception e)
            {

            }

            // Only a sell asks for holdings; the reply is handled in the "gfcx_1114" branch below.
            if(mbIsBuy == 1){
                    //查询股份
                mJyJapanWtView2Ctroller.ReqJsCx(1114,"gfcx_1114",null,1);
            }

        }
        else if(strInfoId.contains("gfcx_1114"))
        {
            // Rows are read from 1 to the returned count. mZdkmsl is cleared first, so if no row
            // matches, the quantity shortcuts give 0.
            int nReturnNum = msgJIXCommon.GetTotalReturn();
            mZdkmsl = "";
            msgJIXCommon.MoveToFirst();
            for (int i = 1; i <= nReturnNum; i++)
            {
                msgJIXCommon.MoveToLine(i);
                String strZqdm = msgJIXCommon.GetItemValueFromID(140);

                String bstrKmsl = msgJIXCommon.GetItemValueFromID(201);
                String bstrZqmc = msgJIXCommon.GetItemValueFromID(123);
                long    nSCDM = msgJIXCommon.GetItemLongValueFromID(125);
                {
                    // Only rows whose item 125 equals 60 are considered.
                    if(60 == nSCDM)
                    {
                        // For the first row with the current code, its quantity becomes the
                        // sellable label and mZdkmsl, and the loop stops; an empty quantity counts
                        // as "0".
                        if(mstrZqdm.equals(strZqdm))
                        {
                            if(null == bstrKmsl || bstrKmsl.length() == 0)
                            {
                                bstrKmsl = "0";
                            }
                            mTxtKm.setText(bstrKmsl+" 股");
                            mZdkmsl = bstrKmsl;
                            break;
                        }else
                        {
                            // On a sell, a non-matching row writes "0 股", which a later matching
                            // row overwrites.
                            if(mbIsBuy == 1)
                                mTxtKm.setText("0 股");
                        }
                    }
                }
            }
        }
        else if (strInfoId.equals("gpwt_202"))
        {
            // Order result: an empty item 149 means success, and the contract number from item 146
            // is shown; otherwise item 149 itself is shown. In quick mode the quick feedback
            // dialog is used, otherwise a message box with the optional extra prompt.
            msgJIXCommon.MoveToFirst();
            String strTip = msgJIXCommon.GetItemValueFromID(149);
            if(strTip.length()==0)
            {
                String htxh = msgJIXCommon.GetItemValueFromID(146);
                if(mQuickJwFlag)
                {
                    showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:"+htxh, true);
                }else
                {
                    if(null != mWtxdPrompt && !mWtxdPrompt.isEmpty())
                    {
                        tdxMessageBox("您的申请已提交，合同号是:" + htxh+"\r\n"+mWtxdPrompt);
                    }else
                    {
                        tdxMessageBox("您的申请已提交，合同号是:" + htxh);
                    }
                }
            }else
            {
                if(mQuickJwFlag)
                {
                    showQuickJySubmitFeekBackDialog(strTip, true);
                }else
                {
                    if(null != mWtxdPrompt && !mWtxdPrompt.isEmpty())
                    {
                        tdxMessageBox(strTip+"\r\n"+mWtxdPrompt);
                    }else
                    {
                        tdxMessageBox(strTip);
                    }
                }
            }

            // With GPWTCLEANDATA set to 1 the code is cleared too, so the AfterWtJy call that
            // follows finds no code and sends no new security request.
            int nGpwtCleanData = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0);
            if (nGpwtCleanData == 1){
                CleanViewData();
            }
            AfterWtJy();
        }
        // Ends the pending state started by OnGgWtjy: clears the lock and closes the progress
        // dialog, so a new order can be placed.
        if(strInfoId.equals("FLAG_RECEWT"))
        {
            mbLockJy = false;
            DismissJywtDialog();
        }
        return super.SetViewInfo(strInfoId, msgJIXCommon);
    }
    
    /**
     * Shows a submit error in the quick dialog or a message box. mbLockJy is not cleared here.
     */
    @Override
    public void BtnWtSubmitBack(String reqNo, String errInfo) {
        if (mQuickJwFlag){
            showQuickJySubmitFeekBackDialog(errInfo, false);
        }
        else {
            tdxMessageBox(errInfo);
        }

        super.BtnWtSubmitBack(reqNo, errInfo);
    }


    //清空部分变量
    public void AfterWtJy()
    {
        // Clears the price, quantity and labels but keeps the code, then requests security info
        // again so that the name, funds, price and steps are refilled for the next order.
        CleanCtrl();
        if(mJyJapanWtView2Ctroller!=null)
        {
            if(null != mstrZqdm && mstrZqdm.length()>0)
            {
                mJyJapanWtView2Ctroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz,"JP");
            }
        }
    }
    /**
     * Unlike CleanCtrl, this also clears the code, name, last price, lot text and sellable
     * quantity before the base class cleans up.
     */
    @Override
    public void CleanViewData() {
        if(null != mEditWtJg)mEditWtJg.setText("");
        if(null != mEditAWtSl)mEditAWtSl.setText("");
        if(null != mEditGpdm)mEditGpdm.setText("");
        if(null != mTextGpmc)mTextGpmc.setText("");
        if(null != mTxtKm)mTxtKm.setText("");
        if(null != mTxtKy)mTxtKy.setText("");
        if(null != mJyWtGgInfo2)mJyWtGgInfo2.CleanCont();

        mstrZqdm  = "";
        mstrZqmc  = "";
        strNowP   = "";
        mstrMsgs  = "";
        mZdkmsl   = "";
        super.CleanViewData();
    }
    
    /**
     * Sets the hints, order button text and quantity label for the side; every control is
     * null-checked because the quick layout does not create the order button, and calling this a
     * second time overwrites the texts.
     */
    public void InitCtrlInfo()
    {
        if(mbIsBuy == 0)
        {
            if(null != mEditWtJg )
            {
                mEditWtJg.setHint("买入价");
            }
            if(null != mEditAWtSl)
            {
                mEditAWtSl.setHint("买入量");
            }

            if(null !=  mBtnOkBig)
            {
                mBtnOkBig.setText("买入");
            }
            if(null != mLabelKm)
            {
                mLabelKm.setText("可买");
            }
        }else{
            if(null != mEditWtJg )
            {
                mEditWtJg.setHint("卖出价");
            }
            if(null != mEditAWtSl)
            {
                mEditAWtSl.setHint("卖出量");
            }

            if(null !=  mBtnOkBig)
            {
                mBtnOkBig.setText("卖出");
            }
            if(null != mLabelKm)
            {
                mLabelKm.setText("可卖");
            }
        }
    }
    
    /**
     * Sends the order: the editors are read, a pending order stops it, the progress dialog is
     * shown and mbLockJy is set before the request, so repeated taps return early.
     */
    @Override
    public void OnGgWtjy(String strWtfs) {
        //买入价或卖出价
        String mEditWtJgNumber = mEditWtJg.getText().toString().trim();

        String mEditWtSlNumber = mEditAWtSl.getText().toString().trim();

        if(mbLockJy)
            return;

        String strJg = mEditWtJgNumber;

        //报价方式为1时价格固定为1.00
        if(mWtTdxBjfs.mBjfsNo == 1){
            // Under the fixed-price method the typed price is ignored.
            strJg = "1.00";
        }

        ShowJyWtDialog();

        //锁住自动连续上下单
        mbLockJy = true;

		// Extra request fields as JSON; key "100" carries the "JP" value, which the existing
		// comment labels as the currency.
		JSONObject req_content = new JSONObject();

        try {
            req_content.put("100", "JP");// 币种

            // The code, price, quantity, side flag and quotation method number go with the
            // request; the result comes back in SetViewInfo as "gpwt_202".
            mJyJapanWtView2Ctroller.ReqGpwt202(mstrZqdm, strJg, mEditWtSlNumber, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "", req_content.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog if it exists and is not already showing, and posts message 16 to
     * mJywtHandler after 30000 ms; a new message is posted on each call.
     */
    private void ShowJyWtDialog()
    {
        if(mTdxJywtDialog!=null)
        {
            if(!mTdxJywtDialog.isShowing())
            {
                mTdxJywtDialog.show();
            }
        }
        mJywtHandler.sendEmptyMessageDelayed(16, 30000);
    }
    
    /**
     * Checks the entries and opens the confirm box with id 8194, whose answer goes to the onNotify
     * branch that runs the margin check and submits.
     */
    private void ClickEnter() {
        //.获得委托参数
        String mWtjg = mEditWtJg.getText().toString().trim();
        String mWtsl = mEditAWtSl.getText().toString().trim();

        //获得可买(可卖)数量
        String mKyzj = mTxtKm.getText().toString().trim();
        // This local mKyzj shadows the field and holds the buyable/sellable label text, not the
        // funds.
        if(null == mKyzj || mKyzj.length() == 0 )
            mKyzj = "0";

        // An empty price is accepted only under the fixed-price method.
        if(mWtjg.length()==0&& mWtTdxBjfs.mBjfsNo != 1){
            ToastTs("请输入委托价格");
            return;
        }

        if(mWtsl.length()==0){
            ToastTs("请输入委托数量");
            return;
        }
        try {
            if(mWtTdxBjfs.mBjfsNo != 1){
                // A price below 0.0001 is rejected, for example "0.00005"; an unparsable price is
                // rejected in the catch block.
                if(Double.parseDouble(mWtjg)<0.0001){
                    tdxMessageBox("输入的交易价格无效");
                    return;
                }
            }
        }catch (Exception e)
        {
            tdxMessageBox("输入的交易价格无效");
            e.printStackTrace();
            return;
        }

        try {
            // The quantity must be a positive whole number: "0", "-5" and "100.5" are all
            // rejected.
            if(Integer.parseInt(mWtsl)<=0){
                tdxMessageBox("输入的数量无效");
                return;
            }
        }catch (Exception e)
        {
            tdxMessageBox("输入的数量无效");
            e.printStackTrace();
            return;
        }

        String content = "";
        try {
            if(mbIsBuy == 0){
                // A buy is compared only when the label has text. A sell strips "股", so the label
                // "500 股" with a quantity of 800 adds the warning line; an unparsable label adds
                // nothing.
                if(mTxtKm.getText().toString().trim().length() > 0 && Float.parseFloat(mKyzj)<Float.parseFloat(mWtsl)){
                    content = "买入数量大于最大可买，交易可能不成功.\r\n";
                }
            }else{
                if(Float.parseFloat(mKyzj.replace("股", "").trim())<Float.parseFloat(mWtsl)){
                    content = "卖出数量大于最大可卖，交易可能不成功.\r\n";
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String wtfs = "";
        if(mbIsBuy == 0){
            wtfs = "买入";
        }else{
            wtfs = "卖出";
        }

        //.弹出确认框
        String messsage = "";
        // Under the fixed-price method the confirmation leaves out the price line; in both cases
        // the warning text, if any, comes last.
        if(mWtTdxBjfs.mBjfsNo == 1){
            messsage = "操作类别:\r\r"+wtfs+"\r\n\r\n证券代码:\r\r"+mstrZqdm+
                    "\r\n\r\n委托数量:\r\r"+mWtsl+"股\r\n\r\n盘  别:\r\r"+mWtTdxBjfs.mstrBjfsDes+"\r\n\r\n"+content;
        }else{
            messsage = "操作类别:\r\r"+wtfs+"\r\n\r\n证券代码:\r\r"+mstrZqdm+
                    "\r\n\r\n委托价格:\r\r"+mWtjg+"\r\n\r\n委托数量:\r\r"+mWtsl+"股\r\n\r\n盘  别:\r\r"+mWtTdxBjfs.mstrBjfsDes+"\r\n\r\n"+content;
        }
        tdxMessageBox(8194, "请确认以下信息", messsage, "确认", "取消");
    }
    
    /**
     * Applies a code chosen elsewhere through the two-argument form, then lets the base class
     * handle it.
     */
    @Override
    protected void SetCodeInfo(String obj, int id, int method) {
        SetCodeInfo(obj, method);
        super.SetCodeInfo(obj, id, method);
    }

    /**
     * A null code changes nothing. Otherwise the entries are cleared, the code is stored and
     * shown, the quotation method goes back to the default, and security info is requested; the
     * method argument is not used.
     */
    public void SetCodeInfo(String obj, int method) {
        if (null != obj){
            CleanCtrl();
            mLockZxbdjw = false;
            mstrZqdm = obj;
            if(null != mEditGpdm)
            {
                mEditGpdm.setText(obj);
            }

            mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
            ResetJyData() ;// 刷新公用参数

            if(mJyJapanWtView2Ctroller!=null)
            {
                if(null != mstrZqdm && !mstrZqdm.isEmpty())
                {
                    mJyJapanWtView2Ctroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz,"JP");
                }
            }
        }
    }
    //根据报价方式重置买卖标志和价格输入框
    public void ResetJyData(){
        // Falls back to the default method when none is set, then updates the method text, the
        // side flag and the price editor's state.
        if(mWtTdxBjfs==null)
        {
            mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
        }

        if(null != mCommBjfs)
        {
            mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        }
        // Fixed-price method: the editor gets SJWT and an empty hint, an open keyboard is hidden,
        // and the editor is disabled, so no price can be typed.
        if(mWtTdxBjfs.mBjfsNo == 1){
            if(mbIsBuy == 0){
                mTdxMmbz = 0;
            }else{
                mTdxMmbz = 1;
            }
            if (null != mEditWtJg)
            {
                mEditWtJg.setText(SJWT);
                mEditWtJg.setHint("");
                if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null){
                    if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()){
                        tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                    }
                }
                mEditWtJg.SetEnableCtrl(false);
                mEditWtJg.SetProhibitEdit(false);
                if(!mQuickJwFlag)
                {
                    mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
                }
            }
        }else{
            // Any other method restores the last price and the side hint and enables the editor
            // again.
            if(mbIsBuy == 0){
                mTdxMmbz = 0;
            }else{
                mTdxMmbz = 1;
            }
            if (null != mEditWtJg)
            {
                mEditWtJg.setText(strNowP);

                if(mbIsBuy == 0){
                    mEditWtJg.setHint("买入价");
                }else{
                    mEditWtJg.setHint("卖出价");
                }

                mEditWtJg.SetEditDefaultBackground();
                mEditWtJg.SetEnableCtrl(true);
                mEditWtJg.SetProhibitEdit(true);
                if(!mQuickJwFlag)
                {
                    mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
                }
            }
        }
    }

    /**
     * Switches the quotation method (a null argument keeps the current one), resets the price
     * state and, on a buy with a code, controller and price editor, asks for the buyable quantity.
     */
    @Override
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs tdxBjfs) {
        if (null != tdxBjfs)
            mWtTdxBjfs = tdxBjfs;
        ResetJyData();
        //查询可买数量
        if (null != mstrZqdm && !mstrZqdm.isEmpty() && mJyJapanWtView2Ctroller != null && mEditWtJg != null)
        {
            if(mbIsBuy == 0){
                String priceEditText = mEditWtJg.getText().toString().trim(); // 价格
                // The query uses 1.00 under the fixed-price method; otherwise an empty or
                // sub-0.0001 price skips the query.
                if (mWtTdxBjfs.mBjfsNo == 1)
                    priceEditText = "1.00";
                else if (priceEditText == null || priceEditText.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(priceEditText) < 0.0001) // 数据校验
                    return;

                // Passes the funds figure mKyzj from the last security reply along with the code,
                // price, side and method number.
                mJyJapanWtView2Ctroller.ReqJskms110(mstrZqdm, mKyzj, priceEditText, mTdxMmbz,
                        mWtTdxBjfs.mBjfsNo, 0);
            }
        }
    }
    
    //清空价格数量
    protected void CleanCtrl()
    {
        // Clears the entries and labels but keeps mstrZqdm, which lets AfterWtJy request the same
        // code again.
        if(null != mEditWtJg)mEditWtJg.setText("");
        if(null != mEditAWtSl)mEditAWtSl.setText("");

        if(null != mJyWtGgInfo2)mJyWtGgInfo2.CleanCont();

        if (null != mCommGddm) mCommGddm.setText("");
        if(null != mTxtKm)mTxtKm.setText("");
        if(null != mTxtKy)mTxtKy.setText("");

        if(null != mTextGpmc)mTextGpmc.setText("");
    }

}
