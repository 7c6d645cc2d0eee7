/*
 * Builds and runs a buy-or-sell order-entry screen. InitView lays out either a compact quick-trade
 * bar (when the bundle sets sdjy) or a full form with code, quote type, price, quantity, limit
 * info and a confirm button, and then asks the controller for quote data on the current code.
 * Replies arrive through SetViewInfo, keyed by view id: sccx_102 fills the name and market rules
 * and triggers zqxx_1124, which fills funds and the current price and then triggers jskms_110 for
 * buys or gfcx_1114 for sells to fill the available quantity. The mGpWtjyLxFlag string decides
 * labels, extra request parameters and which ReqHgTwt202 variant sends the order; it comes from
 * the bundle, the menu Funid or the first digit of a chosen code. mbLockJy refuses a second
 * submission until a FLAG_RECEWT reply arrives.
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
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************************************
 ** 描述: A股统一委托交易界面
 *******************************************************************************/

public class V2JyAgUnityWtView extends V2JyWtBaseViewGg{
    /**
     * What-code of the delayed message that retries the quote request for mstrZqdm five seconds
     * after a name lookup starts. OnQueryHqGpdmResult removes the message as soon as the lookup
     * returns at least one entry, so the retry only fires when the lookup brings nothing back in
     * time.
     */
    private static final int QUERY_HQ_GPDMINFO = 1;
    private final String TOAST_GPDM = "请输入代码";
    /**
     * View id given to the price edit in both layouts. The price-change notification in onNotify
     * compares the id it carries with this value, so only price edits, and not quantity edits,
     * start a new available-quantity request.
     */
    private final int ID_EDITWTJG = 10;    //委托价格
    private final int V2JYVIEW_EDITWTSL = 11;    //委托数量
    private final int ID_EDITWTDM = 14;    //代码

    /**
     * Typed reference to the controller. InitView sets it only when the base controller is of this
     * type. Many call sites check it for null first, but SendReq110, SetViewInfo and OnGgWtjy call
     * it directly, so InitView has to have run before those paths are reached.
     */
    private V2JyAgUnityWtViewCtroller mV2JyAgUnityWtViewCtroller;
    //buy=0 ;sell=1
    private int mbIsBuy = 0; //0 委托买入；1 委托卖出
    /**
     * Side code sent with every quantity, funds and order request. ResetJyData derives it from
     * mbIsBuy and the code length: 0 for buy and 1 for sell, or 67 and 68 when the code has
     * exactly five characters. For example, buying '00700' gives 67.
     */
    private int mTdxMmbz = 0;
    /**
     * Current quote type. Its mBjfsNo goes out with each order, and mstrBjfsDes is shown in the
     * quote-type box and in the confirm text. The full layout reads it while building, so it
     * relies on the constructor's ResetJyData having filled in the default.
     */
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;
    private String mstrZqdm = "";
    private String mstrZqmc = "";
    /**
     * Set to true just before an order request goes out, and reset only when a FLAG_RECEWT reply
     * arrives. While it is true, OnGgWtjy returns at once, and the confirm button, the keyboard
     * and onQuickWtjyOK show a toast instead of sending.
     */
    private boolean mbLockJy = false;
    /**
     * Both limit strings start as "0.0". They are replaced through GetTPPrice on every sccx_102
     * reply whose market rules are valid, and are then passed to the info panel.
     */
    private String mszZtjg = "0.0";//涨停价格
    private String mszDtjg = "0.0";//跌停价格
    private String mstrMsgs;
    private Float mZxbdjg = 0.01f;
    private int mMrsl = 100;
    /**
     * Market number taken from the last sccx_102 reply; it starts at 0. The code-selection paths
     * branch on it. Zero or more asks for quotes directly with a market, while a negative value
     * falls back to a name lookup plus the five-second retry.
     */
    private int mSetCode = 0;
    private String  mSzYgje = ""; //申购额度
    /**
     * Last current price from zqxx_1124, normalised to "0.0000" when it is missing, unparsable or
     * below 0.0001. The price-change notification skips the quantity request when the edit text
     * equals this string. The field is assigned before the price edit is filled, so a notification
     * carrying the same text is ignored.
     */
    private String strNowP = "0.000";//现价
    /**
     * Read from the GGHSPK trade setting. When it is non-zero, sccx_102 replies neither send the
     * code callback nor switch to page 1.
     */
    private int mHsmarketPk = 0;
    /**
     * Handler bound to the Looper of the thread that creates the view. Its only message is the
     * delayed lookup retry, which asks for quotes on mstrZqdm without a market.
     */
    private Handler mQueryHqGpdmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QUERY_HQ_GPDMINFO:
                    if (mV2JyAgUnityWtViewCtroller != null) {
                        // This one-argument overload sends no market, unlike the two-argument
                        // calls that are used once the market is known.
                        mV2JyAgUnityWtViewCtroller.ReqGghq102(mstrZqdm);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Keeps the root view only for the full layout; the quick-bar path returns before this field
     * is assigned.
     */
    private View mLayout = null;
    private tdxZdyTextView mTextGpmc = null;
    /**
     * In the full layout the code is shown in a text view, not typed in. Tapping its row opens the
     * selection dialog through ShowViewDialog, and a pick then arrives at SetCodeInfo.
     */
    private tdxZdyTextView mEditGpdm = null;
    private tdxAdjustEdit mEditWtJg = null;
    private tdxAdjustEdit mEditAWtSl = null;
    private tdxZdyTextView mCommBjfs = null;
    private tdxZdyTextView mTxtKy = null;
    private tdxZdyTextView mTxtKm = null;
    private tdxZdyTextView mLabelKm = null;
    private tdxZdyTextView mLabelKy = null;
    /**
     * Panel showing limit prices and change. Both layouts create it, and the sccx_102 handler
     * writes the limits and change into it.
     */
    private tdxJywtGgInfo2 mJyWtGgInfo2 = null;
    private String mWtViewFlag = "";
    /**
     * Holds one of the six TM_ strings set by setBundleData or resetGpWtjyLxFlag, or stays empty.
     * An empty value blocks submission on the confirm button and on the quick keyboard path, and
     * it makes OnGgWtjy send nothing.
     */
    private String mGpWtjyLxFlag = ""; //点击委托类型：沪股通买入，深股通买入，B股买入

    /**
     * Read from the ORDERZJMM trade setting. When it is 0, OnGgWtjy sends every order without
     * asking for the funds password.
     */
    private int mIsOrderZjmm = 0;  //0不显示，1显示
    private EditText mZjmmText = null;
    private Dialog mZjmmDialog = null;
    private tdxV2JyUserInfo  theV2JyUserInfo = null;//当前账户信息
    /**
     * Funds text from the last zqxx_1124 reply: item 350, or item 301 when 350 is empty or near
     * zero. It stays null until that reply arrives. It is sent with every quantity request and
     * compared with the order value in the B-share confirm check.
     */
    private String mstrKyzj = null;
    /**
     * Cash text from item 302 of zqxx_1124. The B-share confirm check compares the order value
     * against it, and an empty value counts as 0.
     */
    private String mKqzj = "";    // 可取资金
    /**
     * Message-box id for the margin warning. Confirming the box comes back through onNotify and
     * sends the order with an empty password.
     */
    private static final int ENTER_BTN_OK_ED = 0x0111;
    /**
     * Read from the ZZED_HKJYMR trade setting. Only when it is 0 do margin accounts get the extra
     * confirm text and the funds check before a B-share buy.
     */
    private int isNotUseZZED_HKJYMR = 0; //为1时，普通户不提示只有融资账户才可以
    /**
     * Read from bundle key sdjy in setBundleData. InitView, keyboard enter, the sccx_102 handling
     * and the result dialogs all branch on it, so it must already be set when the layout is built.
     */
    private boolean mQuickJwFlag = false;//信息页股票委托交易
    /**
     * Available quantity as text, taken from jskms_110 or gfcx_1114. It is "0" until one of them
     * arrives. The full, half, third and quarter quantity notifications all start from this value.
     */
    private String mKmsl = "0";
    /**
     * Chooses the controller by name and creates empty market rules. It fills in the default quote
     * type and side code, and caches the current account so that later handlers can read its
     * margin type.
     */
    public V2JyAgUnityWtView(Context context) {
        super(context);
        SetJyViewV3Ctroller("V2JyAgUnityWtViewCtroller");
        mScInfo2 = new tdxScinfo2();
        ResetJyData();
        theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        mbV2JwAgUnityWtView2Flag = true;
    }
    /**
     * Market rules for the current code: decimals mXs, lot size mXsdw and unit word. The
     * constructor fills it, and every sccx_102 reply replaces its contents. Its mXsdw is the
     * divisor in the fraction-of-available notifications.
     */
    private tdxScinfo2 mScInfo2  = null;
    /**
     * Reads trade settings, lets the base class build the root, and then builds one of two
     * layouts. The quick-bar path finishes with its own data reset and quote request and returns
     * early. The full path builds a half-height form beside the depth view and starts a name
     * lookup for the current code.
     */
    @Override
    public View InitView(Handler handler, Context context) {
        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;
        int clLabel = Color.rgb(80,80,80);  //Label颜色
        int clCtl = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
        // These settings are read per broker id from GetCurJyQsID, with 0 passed as the fallback,
        // before super.InitView runs.
        mIsOrderZjmm = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ORDERZJMM", 0);
        isNotUseZZED_HKJYMR = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZZED_HKJYMR",0);
        mHsmarketPk = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGHSPK",0);

        RelativeLayout  theLayout =(RelativeLayout)super.InitView(handler, context);
        // If the base chose another controller, the instanceof guard leaves the typed reference
        // null. Calls that check for null then do nothing.
        if (mV2JyViewCtroller instanceof V2JyAgUnityWtViewCtroller) {
            mV2JyAgUnityWtViewCtroller =(V2JyAgUnityWtViewCtroller)mV2JyViewCtroller;
        }

        // Must be set before the edits are created, because each tdxAdjustEdit receives mHandler.
        mHandler = handler;
        //编辑框字体、显示转向按钮所占用空间的范围调整
        double dFs =
                tdxAppFuncs.getInstance().GetNormalSize() * 0.6;
        float   fSize = (float)dFs;
        // Any other view type keeps mbIsBuy as set from the bundle or the field default and leaves
        // mWtViewFlag empty.
        if( mViewType == 1380122624) //买入委托
        {
            mbIsBuy = 0;
            mWtViewFlag = "XG_AGUNITY_MR";
        }else if(mViewType == 1380188160)//卖出委托
        {
            mbIsBuy = 1;
            mWtViewFlag = "XG_AGUNITY_MC";
        }

        LinearLayout theWtLayout = new LinearLayout(context);
        theWtLayout.setWeightSum(8);
        theWtLayout.setOrientation(LinearLayout.VERTICAL);
        mJyScrollView = theWtLayout;

        int iLayoutHeight = GetLayoutheight();  //布局的高度
        int iKjhCtlHei = (int)(JD_MARGIN_B * 0.75); //控件高度
        // Each of six rows gets half the layout height, minus seven control gaps and the top
        // margin, divided six ways. For example, height 1200, iKjhCtlHei 30 and JD_MARGIN_T 20
        // give (600-210-20)/6 = 61. With mCwViewFlag 1, one more row and one more gap are
        // reserved: (600-240-20)/7 = 48.
        int iKjhLinCtlHei = (int)((iLayoutHeight*0.5- iKjhCtlHei*7- JD_MARGIN_T)/6);  //显示一个控件的布局高度
        if(mCwViewFlag == 1)
        {
            iKjhLinCtlHei = (int)((iLayoutHeight*0.5- iKjhCtlHei*8- JD_MARGIN_T)/7);  //显示一个控件的布局高度
        }
        int margin = (int)(tdxAppFuncs.getInstance().GetMarginLeft() * 0.8);

        //信息页快捷交易条 start............................................................
        if(mQuickJwFlag)
        {
            // Each input takes half the screen width minus a margin on both sides, so two inputs
            // side by side fill the row. For example, width 1080 and margin 24 give 492.
            int edtWidth=(tdxAppFuncs.getInstance().GetWidth()/2)-margin*2;
            int edtHeight = (int)(45*tdxAppFuncs.getInstance().GetVRate());
            //价格输入输出框params
            LinearLayout.LayoutParams price_params=new LinearLayout.LayoutParams(edtWidth,edtHeight);
            price_params.setMargins(margin,0,margin,iKjhCtlHei);
            mEditWtJg = new tdxAdjustEdit(context, this, mHandler);
            mEditWtJg.setId(ID_EDITWTJG);
            mEditWtJg.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
            mEditWtJg.SetTdxType(3);
            mEditWtJg.setHint("价格");
            mEditWtJg.SetCurShowKeyBoardType(2);
            mEditWtJg.ShowKeyBoard(true);
            mEditWtJg.SetAdjustType(2);
            mEditWtJg.setGravity(Gravity.CENTER);
            if(mbIsBuy == 0)	//0 买入
            {
                mEditWtJg.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
                mEditWtJg.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
                mEditWtJg.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
                //自定键下单功能
                if(mGpWtjyLxFlag.equals("TM_HGTMR"))
                {
                    // The enter key of the custom keyboard shows the trade type. Pressing it on
                    // the quick bar goes through ProcessKeyBoardEnter to the confirm dialog.
                    mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("沪股通\n买入"));
                }
                else if(mGpWtjyLxFlag.equals("TM_BGMR"))
                {
                    mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("B股\n买入"));
                }
                else if(mGpWtjyLxFlag.equals("TM_SGTMR"))
                {
                    mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("深股通\n买入"));
                }
                else{
                    // With no recognised flag, the bar is still built and only warns here. Later
                    // the enter path refuses to submit because the trade label stays empty.
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("交易信息不全,无法完成交易,建议退出重试"));
                }
            }
            else
            {
                mEditWtJg.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
                mEditWtJg.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
                mEditWtJg.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
                //自定键下单功能
                if(mGpWtjyLxFlag.equals("TM_HGTMC"))
                {
                    mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("沪股通\n卖出"));
                }
                else if(mGpWtjyLxFlag.equals("TM_BGMC"))
                {
                    mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("B股\n卖出"));
                }
                else if(mGpWtjyLxFlag.equals("TM_SGTMC"))
                {
                    mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("深股通\n卖出"));
                }
                else{
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("交易信息不全,无法完成交易,建议退出重试"));
                }
            }
            //如果有确认键盘,输入界面颜色样式
            mEditWtJg.SetEditTextColor(Color.rgb(100,100,100));
            mEditWtJg.setHighlightColor(Color.rgb(100,100,100));
            mEditWtJg.SetUseGgMode(false);
            mEditWtJg.GetLayoutView().setBackgroundColor(clCtl);

            mEditAWtSl = new tdxAdjustEdit(context, this, mHandler);
            mEditAWtSl.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
            mEditAWtSl.SetTdxType(3);
            mEditAWtSl.SetAdjustType(1);
            mEditAWtSl.SetCurShowKeyBoardType(3);
            mEditAWtSl.setGravity(Gravity.CENTER);
            mEditAWtSl.setHint("数量");
            mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
            if(mbIsBuy == 0)	//0 买入
            {
                mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
                mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
                mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
                //自定键下单功能
                if(mGpWtjyLxFlag.equals("TM_HGTMR"))
                {
                    mEditAWtSl.SetCurShowKeyBoardEnterChar("沪股通\n买入");
                }
                else if(mGpWtjyLxFlag.equals("TM_BGMR"))
                {
                    mEditAWtSl.SetCurShowKeyBoardEnterChar("B股\n买入");
                }
                else if(mGpWtjyLxFlag.equals("TM_SGTMR"))
                {
                    mEditAWtSl.SetCurShowKeyBoardEnterChar("深股通\n买入");
                }
            }
            else
            {

                mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
                mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
                mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
                //自定键下单功能
                if(mGpWtjyLxFlag.equals("TM_HGTMC"))
                {
                    mEditAWtSl.SetCurShowKeyBoardEnterChar("沪股通\n卖出");
                }
                else if(mGpWtjyLxFlag.equals("TM_BGMC"))
                {
                    mEditAWtSl.SetCurShowKeyBoardEnterChar("B股\n卖出");
                }
                else if(mGpWtjyLxFlag.equals("TM_SGTMC"))
                {
                    mEditAWtSl.SetCurShowKeyBoardEnterChar("深股通\n卖出");
                }
            }
            //如果有确认键盘,输入界面颜色样式
            mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));

            mEditAWtSl.GetLayoutView().setBackgroundColor(clCtl);

            int btngap=(int)(8*tdxAppFuncs.getInstance().GetVRate());
            // The bar height stacks two input rows, the gap and a close row of 20 units scaled by
            // GetVRate. For example, edtHeight 90, gap 16 and a close row of 40 give 236.
            int inputLinHeight = edtHeight*2+btngap+(int)(20*tdxAppFuncs.getInstance().GetVRate());
            LinearLayout inputLinear = new LinearLayout(context);
            inputLinear.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams inputLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,inputLinHeight);
            inputLinearParams.gravity = Gravity.BOTTOM;
            inputLinear.setLayoutParams(inputLinearParams);
            //价格和数量输入框
            LinearLayout mLinear=new LinearLayout(context);
            mLinear.setPadding(0,0,0,btngap);
            mLinear.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
            mLinear.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,edtHeight+btngap);
            mLinear.setLayoutParams(mLinearParams);
            // Both edits reuse the same params object, so price and quantity get equal width and
            // margins.
            mLinear.addView(mEditWtJg.GetLayoutView(), price_params);
            mLinear.addView(mEditAWtSl.GetLayoutView(), price_params);
            //行情信息和可买信息
            LinearLayout ggInfoLinear=new LinearLayout(context);
            ggInfoLinear.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
            ggInfoLinear.setPadding(0,0,0,0);
            ggInfoLinear.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams ggInfoLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,edtHeight);
            ggInfoLinearParams.gravity = Gravity.CENTER_VERTICAL;
            ggInfoLinear.setLayoutParams(ggInfoLinearParams);

            LinearLayout.LayoutParams ggInfoLinearParams2 = new LinearLayout.LayoutParams(edtWidth,edtHeight);
            ggInfoLinearParams2.setMargins(margin, 0, margin,0);//4个参数按顺序分别是左上右下
            mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this,mQuickJwFlag);
            ggInfoLinear.addView(mJyWtGgInfo2.GetShowView(), ggInfoLinearParams2);

            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams floatParams = new LinearLayout.LayoutParams(-1, -1);
            int w_pz_lab2 = (int)(40*tdxAppFuncs.getInstance().GetHRate());
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(w_pz_lab2, LinearLayout.LayoutParams.MATCH_PARENT);
            //可用
            mLabelKy = new tdxZdyTextView(context);
            mLabelKy.setTextColor(clLabel);
            mLabelKy.setText("可用");
            mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
            mLabelKy.setLayoutParams(labelParams);
            mLabelKy.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams kyParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int ncw_top2= (int)(3*tdxAppFuncs.getInstance().GetVRate());
            int ncw_botm2 = (int)(2*tdxAppFuncs.getInstance().GetVRate());
            kyParams.topMargin = ncw_top2;
            kyParams.bottomMargin = ncw_botm2;
            mTxtKy = new tdxZdyTextView(context);
            mTxtKy.setTextAlign(tdxZdyTextView.TEXT_CENTER);
            mTxtKy.setLayoutParams(kyParams);
            mTxtKy.setText("");
            if(mbIsBuy == 0){
                mTxtKy.SetCommBoxBkg("quick_buykyzj_buy","quick_buykyzj_buy");
            }
            else{
                mTxtKy.SetCommBoxBkg("quick_buykyzj_sell","quick_buykyzj_sell");
            }
            mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
            mTxtKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
            LinearLayout labelLin1 = new LinearLayout(context);
            labelLin1.setLayoutParams(leftParams);
            labelLin1.addView(mTxtKy);

            //可买
            mLabelKm = new tdxZdyTextView(context);
            mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
            mLabelKm.setText("可买");
            mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
            mLabelKm.setLayoutParams(labelParams);
            mLabelKm.setPadding(0, 0, 0, 0);
            mTxtKm = new tdxZdyTextView(context);
            mTxtKm.setLayoutParams(floatParams);
            mTxtKm.setTextAlign(257);
            mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
            mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
            mTxtKm.setText("");
            mTxtKm.setPadding(0, 0, 0, 0);
            LinearLayout labelLin2 = new LinearLayout(context);
            labelLin2.setLayoutParams(leftParams);
            labelLin2.addView(mLabelKm);
            labelLin2.addView(mTxtKm);
            LinearLayout labelLin3 =new LinearLayout(context);
            labelLin3.setOrientation(LinearLayout.HORIZONTAL);
            labelLin3.addView(labelLin2);
            ggInfoLinear.addView(labelLin3, ggInfoLinearParams2);
            //关闭按钮
            RelativeLayout rltClose = new RelativeLayout(mContext);
            rltClose.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
            rltClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close tells the host through the OEM listener with a QuickWtClose message.
                    // Without a listener the tap does nothing.
                    if (mOemListener != null) {
                        // 发送数据
                        tdxCallBackMsg msg = new tdxCallBackMsg("QuickWtClose");
                        mOemListener.onOemNotify(msg.GetMsgObj());
                    }
                }
            });
            rltClose.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams ggInfoLinearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(20*tdxAppFuncs.getInstance().GetVRate()));
            int carw = (int)(45*tdxAppFuncs.getInstance().GetHRate());
            int chigh = (int)(20*tdxAppFuncs.getInstance().GetVRate());
            RelativeLayout.LayoutParams rltCloseParams = new RelativeLayout.LayoutParams(carw, chigh);
            rltCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rltCloseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            int caw_m = (int)(10*tdxAppFuncs.getInstance().GetHRate());
            rltCloseParams.rightMargin = caw_m;
            RelativeLayout rltlay=new RelativeLayout(context);
            rltlay.setPadding(0,0,0,0);
            rltlay.setLayoutParams(ggInfoLinearParams1);
            rltlay.addView(rltClose, rltCloseParams);
            inputLinear.addView(rltlay);
            inputLinear.addView(ggInfoLinear);
            inputLinear.addView(mLinear);
            // Both the bar container and the root are made fully transparent, so the content
            // behind shows through above the bar.
            inputLinear.setBackgroundColor(0x00000000);
            theLayout.setBackgroundColor(0x00000000);
            theLayout.addView(inputLinear);

            // Sets the side-specific hints and labels, then recomputes the side code from the
            // bundle code before the quote request below uses it.
            InitCtrlInfo();
            ResetJyData();

            if (mV2JyAgUnityWtViewCtroller != null) {
                // Unlike the full layout, the quick bar sends a request only when a code came in.
                // With a non-negative mSetCode (0 at first) it asks for quotes in that market
                // directly instead of doing a lookup.
                if (mstrZqdm != null && mstrZqdm.length() > 0) {
                    if (mSetCode >= 0) {
                        mV2JyAgUnityWtViewCtroller.ReqGghq102(mstrZqdm, mSetCode + "");
                    }
                    else
                    {
                        mV2JyAgUnityWtViewCtroller.QueryHqGpdm(mstrZqdm);
                        mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO, 5000);
                    }
                }
            }

            return theLayout;
        }
        //信息页快捷交易条 end............................................................

        LinearLayout.LayoutParams htParams3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                iKjhLinCtlHei*(1));
        htParams3.setMargins((int)(tdxAppFuncs.getInstance().GetHRate()*1.5), 0, 0, 0);

        LinearLayout.LayoutParams theGddmParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                iKjhLinCtlHei);
        // Shared by the code row, quote-type row, price edit and quantity edit: full width,
        // iKjhLinCtlHei tall, with one control gap below.
        theGddmParams.setMargins(margin, 0, margin, iKjhCtlHei);
        //证券代码和名称
        LinearLayout layDaim = new LinearLayout(mContext);
        LinearLayout.LayoutParams layDaimPrams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                iKjhLinCtlHei);
        layDaimPrams.setMargins(margin, 0, margin, iKjhCtlHei);
        layDaim.setOrientation(LinearLayout.HORIZONTAL);
        layDaim.setLayoutParams(layDaimPrams);
        LinearLayout.LayoutParams hteParamsCtl = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,1);
        {
            //edit输入框params
            mEditGpdm = new tdxZdyTextView(mContext);

            // Shows the code from the bundle, if any; it is empty otherwise until a code is
            // chosen.
            mEditGpdm.setText(mstrZqdm);		//默认证券代码
            mEditGpdm.setTextAlign(257);
            mEditGpdm.SetPadding((int)(15*tdxAppFuncs.getInstance().GetHRate()),0);
            mEditGpdm.setId(ID_EDITWTDM);
            mEditGpdm.SetCommboxFlag(true);
            mEditGpdm.setTextSize(fSize);

            mEditGpdm.setHint(TOAST_GPDM);
            mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
            mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
            layDaim.addView(mEditGpdm, hteParamsCtl);

            mTextGpmc = new tdxZdyTextView(mContext);
            mTextGpmc.SetPadding((int)(15*tdxAppFuncs.getInstance().GetHRate()),0);
            mTextGpmc.setTextAlign(272);
            mTextGpmc.setTextSize(fSize);
            mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
            layDaim.addView(mTextGpmc, hteParamsCtl);
            // Tapping anywhere on the code row opens the code picker for the current side and view
            // flag.
            layDaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowViewDialog(mbIsBuy, mWtViewFlag);
                }
            });
        }

        layDaim.setBackgroundColor(clCtl);
        layDaim.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));
        theWtLayout.addView(layDaim, theGddmParams);

        //报价方式
        LinearLayout layBjfs = new LinearLayout(mContext);
        layBjfs.setOrientation(LinearLayout.HORIZONTAL);

        {
            tdxLabel labBjfs = new tdxLabel(context, this);
            labBjfs.SetLabelText("报价方式:");
            labBjfs.setLabelWidth(0);
            labBjfs.SetLabelStyle(1,"下单",
                    Color.WHITE,-1,
                    -1);

            mCommBjfs = new tdxZdyTextView(context);
            mCommBjfs.setId(1);
            mCommBjfs.setTextSize(fSize);
            mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
            // Reads mWtTdxBjfs, which the constructor's ResetJyData has already filled with the
            // default quote type.
            mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
            mCommBjfs.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_normal"));
            // The controller handles choosing a quote type. This view's SetTdxBjfs override stores
            // the chosen one and refreshes this text through ResetJyData.
            mCommBjfs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mV2JyAgUnityWtViewCtroller != null) {
                        mV2JyAgUnityWtViewCtroller.onViewClick(v);
                    }
                }
            });
            mCommBjfs.setTextAlign(tdxZdyTextView.TEXT_CENTER);
            layBjfs.addView(mCommBjfs,htParams3);
        }

        layBjfs.setBackgroundColor(clCtl);
        theWtLayout.addView(layBjfs, theGddmParams);

        //上下编辑框
        int w_pz_lab_m = (int)(tdxAppFuncs.getInstance().GetLabelWidth()*0);

        mEditWtJg = new tdxAdjustEdit(context, this, mHandler);
        mEditWtJg.setId(ID_EDITWTJG);
        mEditWtJg.setTextSize(fSize);
        mEditWtJg.SetTdxType(3);
        mEditWtJg.SetAdjustType(2);

        mEditWtJg.SetCurShowKeyBoardType(4);
        mEditWtJg.setGravity(Gravity.CENTER);
        mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        mEditWtJg.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
        mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
        mEditWtJg.SetUseGgMode(false);
        mEditWtJg.GetLayoutView().setBackgroundColor(clCtl);
        if(mbIsBuy == 0)
        {
            mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
            mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
        }
        else
        {
            mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
            mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
        }
        theWtLayout.addView(mEditWtJg.GetLayoutView(),theGddmParams);

        //信息页(涨停，跌停，昨收)
        mJyWtGgInfo2 = new tdxJywtGgInfo2(context,this,mQuickJwFlag);
        // The info panel gets two thirds of the screen width, matching the form column, and half a
        // row of height.
        LinearLayout.LayoutParams ggInfoLinearParams2 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()*2/3,iKjhLinCtlHei/2);
        ggInfoLinearParams2.setMargins(margin, 0, margin,iKjhCtlHei);//4个参数按顺序分别是左上右下
        theWtLayout.addView(mJyWtGgInfo2.GetShowView(),ggInfoLinearParams2);


        //数量输入编辑框
        tdxLabel labNum = new tdxLabel(context,this);
        labNum.setLabelWidth(w_pz_lab_m);

        mEditAWtSl = new tdxAdjustEdit(context,this,mHandler);
        mEditAWtSl.setTextSize(fSize);
        mEditAWtSl.SetTdxType(3);
        mEditAWtSl.SetAdjustType(1);
        mEditAWtSl.SetCurShowKeyBoardType(5);
        mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
        mEditAWtSl.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
        mEditAWtSl.setGravity(Gravity.CENTER);
        mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
        mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
        mEditAWtSl.GetLayoutView().setBackgroundColor(clCtl);
        if(mbIsBuy == 0)	//0 买入
        {
            mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
        }else{
            mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
        }
        theWtLayout.addView(mEditAWtSl.GetLayoutView(),theGddmParams);

        //添加一个空格按钮按钮样式占用位置
        tdxButton btnEmpty = new tdxButton(context);
        btnEmpty.SetResName("btn_commbox","btn_commbox");
        btnEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        RelativeLayout tempLay = new RelativeLayout(context);
        int btnWidth  =(int)(60*tdxAppFuncs.getInstance().GetHRate());
        int labelWidth = (int)(tdxAppFuncs.getInstance().GetWidth()- 90* tdxAppFuncs.getInstance().GetHRate())/2;
        int wordHeight = iKjhLinCtlHei;
        RelativeLayout.LayoutParams   htParamLabel  	= new RelativeLayout.LayoutParams(
                labelWidth,
                wordHeight);
        RelativeLayout.LayoutParams   htParamsBtnEmpty 	= new RelativeLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetWidth()- labelWidth-btnWidth-tdxAppFuncs.getInstance().GetMarginLeft()*2,
                wordHeight);
        tempLay.addView(btnEmpty,new RelativeLayout.LayoutParams(
                btnWidth,
                wordHeight));

        tempLay.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));
        LinearLayout.LayoutParams theOkBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iKjhLinCtlHei);
        theOkBtnParams.setMargins(margin, 0, margin, 0);
        mBtnOkBig = new tdxButton(mContext);
        // Checks run in order: the trade type must be set, no order may be pending, and a code
        // must be chosen. Only then does ClickEnter validate the inputs and show the confirm box.
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGpWtjyLxFlag == null || mGpWtjyLxFlag.isEmpty()) {
                    tdxMessageBox("业务类型初始化错误!");
                    return;
                }
                if(!mbLockJy){
                    if (mstrZqdm == null || mstrZqdm.isEmpty()) {
                        tdxMessageBox("请挑选股票后再进行交易操作.");
                        return;
                    }
                    ClickEnter();
                }else
                {
                    ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
                }
            }
        });
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.SetFakeBoldText(true);
        mBtnOkBig.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize()*0.8));
        // The button background depends on the side: the sell side uses the pressed-style resource
        // and the buy side the plain one.
        if(mbIsBuy == 1)
        {
            mBtnOkBig.SetResName("textbutton_p","textbutton_p");
        }else{
            mBtnOkBig.SetResName("textbutton","textbutton");
        }

        //可买可卖信息
        LinearLayout.LayoutParams floatParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()*2/3/2, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams rightFloatParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int w_pz_lab2 = (int)(45*tdxAppFuncs.getInstance().GetHRate());
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(w_pz_lab2, LinearLayout.LayoutParams.MATCH_PARENT);

//可用
        mLabelKy = new tdxZdyTextView(context);
        mLabelKy.setTextColor(clLabel);
        mLabelKy.setText("购买力");
        mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
        mLabelKy.setLayoutParams(labelParams);
        mLabelKy.setPadding(0, 0, 0, 0);

        mTxtKy = new tdxZdyTextView(context);
        mTxtKy.setLayoutParams(rightFloatParams);
        mTxtKy.setTextColor(Color.rgb(64, 118, 184));
        mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
        mTxtKy.setPadding(0,0,0, 0);
        LinearLayout labelLin1 = new LinearLayout(context);
        labelLin1.setLayoutParams(floatParams);
        labelLin1.addView(mLabelKy);
        labelLin1.addView(mTxtKy);
        //可买
        mLabelKm = new tdxZdyTextView(context);
        mLabelKm.setTextColor(clLabel);
        mLabelKm.setText("可买");
        mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
        mLabelKm.setLayoutParams(labelParams);
        mLabelKm.setPadding(0, 0, 0, 0);
        mTxtKm = new tdxZdyTextView(context);
        mTxtKm.setLayoutParams(rightFloatParams);
        mTxtKm.setTextColor(Color.rgb(64, 118, 184));
        mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
        mTxtKm.setPadding(0, 0, 0, 0);
        LinearLayout labelLin2 = new LinearLayout(context);
        labelLin2.setLayoutParams(floatParams);
        labelLin2.addView(mLabelKm);
        labelLin2.addView(mTxtKm);
        LinearLayout.LayoutParams  theAdsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iKjhLinCtlHei/2);
        theAdsParams.setMargins(0, 0, 0, (int)(JD_MARGIN_B*0.4));

        LinearLayout linBtn = new LinearLayout(context);
        linBtn.setOrientation(LinearLayout.HORIZONTAL);
        linBtn.setLayoutParams(theAdsParams);
        linBtn.addView(labelLin2);
        // The funds pair is added only on buys; sells show just the available quantity.
        if(mbIsBuy == 0)
        {
            linBtn.addView(labelLin1);
        }
        theWtLayout.addView(linBtn);

        // The position panel, when enabled, sits between the info row and the confirm button. The
        // row height computed above already reserves space for it.
        if(mCwViewFlag == 1)
        {
            LinearLayout mCwLinear = InitCwView(iKjhLinCtlHei);
            theWtLayout.addView(mCwLinear);
        }
        theWtLayout.addView(mBtnOkBig, theOkBtnParams);
        // The form column takes two thirds of the width, and the depth view from InitXxpkView
        // fills the rest of the half-height row.
        LinearLayout.LayoutParams  theWtLayoutParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()*2/3,
                LinearLayout.LayoutParams.MATCH_PARENT);
        theWtLayoutParams.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
        theWtLayout.setLayoutParams(theWtLayoutParams);

        LinearLayout  pLay = new LinearLayout(context);
        pLay.setOrientation(LinearLayout.VERTICAL);
        pLay.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,	iLayoutHeight));

        LinearLayout  pLay2 = new LinearLayout(context);
        pLay2.setOrientation(LinearLayout.HORIZONTAL);
        pLay2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,	(int)(iLayoutHeight*0.5)));

        pLay2.addView(theWtLayout);

        LinearLayout.LayoutParams theJyXxpkViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        theJyXxpkViewParams.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate()*10);
        pLay2.addView(InitXxpkView(), theJyXxpkViewParams);

        pLay.addView(pLay2);

        //新手引导层
        LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout mLayTop = new RelativeLayout(context);
        mLayTop.setLayoutParams(guideParams);

        // The function name is set first, then the guide view is requested. A null result still
        // leaves the empty guide layer in place below the form.
        setFuncAndName(mWtViewFlag);
        View viewGuide = InitGuideView();
        if(viewGuide != null)
        {
            LinearLayout.LayoutParams   gviewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            mLayTop.addView(viewGuide, gviewParams);
        }
        pLay.addView(mLayTop);//新手引导层add

        // Everything super.InitView added is cleared, so only pLay remains in the root.
        theLayout.removeAllViews();
        theLayout.addView(pLay);
        theLayout.removeView(mLayoutBottom);

        InitCtrlInfo();
        ResetJyData();
        mLayout = theLayout;
        // The full layout always starts with a name lookup for mstrZqdm, even when it is empty. It
        // also arms the five-second retry, which OnQueryHqGpdmResult cancels on a non-empty
        // result.
        if (mV2JyAgUnityWtViewCtroller != null) {
            mV2JyAgUnityWtViewCtroller.QueryHqGpdm(mstrZqdm);
            mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO, 5000);
        }

        return theLayout;
    }

    /**
     * Handles message-box results, price edits and the quick quantity buttons, then passes the
     * event on to the base class. Only the missing-edit guard in the B-share check returns early
     * without reaching the base.
     */
    @Override
    public int onNotify(int what, tdxParam iParam, long lParam) {
        String strTmp;
        switch(what){
            case 1342177283:
                if(iParam != null) {
                    // In this case param 0 is the id that was given to tdxMessageBox, and param 1
                    // must be 1 for anything to happen.
                    int TypeID = Integer.valueOf(iParam.getParamByNo(0));
                    int IsDown = Integer.valueOf(iParam.getParamByNo(1));
                    if(IsDown == 1)
                    {
                        switch (TypeID) {
                            case ENTER_BTN_OK_ED:
                                // Confirming the margin warning sends the order with an empty
                                // password, so OnGgWtjy may still open the funds-password dialog.
                                OnGgWtjy("");
                                break;
                            //下单确认框,融资买入时需再次提示
                            case 8194:
                                // The extra check runs only for margin accounts (mstrGgRzrqType 1)
                                // with ZZED_HKJYMR 0, and only for TM_BGMR. Every other case sends
                                // at once. The account tested here is the one cached in the
                                // constructor.
                                if((theV2JyUserInfo.mstrGgRzrqType==1) && (isNotUseZZED_HKJYMR==0) )
                                {
                                    if(mGpWtjyLxFlag.equals("TM_BGMR")) {
                                        try {
                                            if (mEditWtJg == null || mEditAWtSl == null) {
                                                tdxAppFuncs.getInstance().ToastTs("界面元素异常!");
                                                return 0;
                                            }
                                            String price = mEditWtJg.getText().toString().trim();
                                            String quentity = mEditAWtSl.getText().toString().trim();
                                            double info = Double.parseDouble(price);
                                            int value = Integer.parseInt(quentity);
                                            // mstrKyzj stays null until the first zqxx_1124
                                            // response. Missing funds then count as 0, so the
                                            // order is sent directly.
                                            Float kyzj = 0f;
                                            if (mstrKyzj != null && mstrKyzj.length() > 0) {
                                                kyzj = Float.parseFloat(mstrKyzj);
                                            }
                                            Float kqzj = 0f;
                                            if (mKqzj != null && mKqzj.length() > 0) {
                                                kqzj = Float.parseFloat(mKqzj);
                                            }
                                            // The warning appears when the order value is below
                                            // the funds but above the cash. Price 10.5 and
                                            // quantity 1000 give 10500: with funds 20000 and cash
                                            // 8000 the box appears, while with cash 12000 the
                                            // order is sent directly.
                                            if ((info * value < kyzj) && (info * value > kqzj)) {
                                                tdxMessageBox(ENTER_BTN_OK_ED, "提示", "现金余额不足,如想继续交易,可能使用孖展透支服务,并可能会因此而产生欠款及相关利息,是否继续", "确认", "取消");
                                            } else {
                                                OnGgWtjy("");
                                            }
                                        } catch (Exception e) {
                                            // Any parse failure stops here with a toast and sends
                                            // nothing, for example an empty or non-numeric
                                            // quantity.
                                            tdxAppFuncs.getInstance().ToastTs("价格或数量异常!");
                                        }
                                    }
                                    else{
                                        OnGgWtjy("");
                                    }
                                }
                                else {
                                    OnGgWtjy("");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;

            //**** 委托价格 start********
            case 1342177419:
                //需要现价 才升降价
                if(iParam != null && mV2JyAgUnityWtViewCtroller != null) {
                    String strId = iParam.getParamByNo(0);
                    String strPrice = iParam.getParamByNo(1);
                    if (strId != null && strPrice != null && strId.length() != 0 && strPrice.length() != 0) {
                        int idc = -1;
                        float egPrice = 0.0f;
                        try {
                            idc = Integer.valueOf(strId);
                            egPrice = Float.parseFloat(strPrice);
                        } catch (Exception e) {
                            // 解析失败时保持默认值
                        }
                        if (mbIsBuy == 0 && idc == ID_EDITWTJG && egPrice > 0.01f) {
                            // The raw text is compared with the last reply price, so '10.50'
                            // against '10.5' still counts as a change.
                            if(strNowP!=null && !strNowP.equals(strPrice))
                            {
                                String str110P="";
                                // The request carries the parsed float turned back into text, so
                                // '10.50' goes out as '10.5'.
                                str110P=egPrice + "";
                                SendReq110(str110P);
                            }
                        }
                    }
                }
                break;
            case 1342177401:
                strTmp = iParam.getParamByNo(0);
                // Fills the price edit only when the carried price is above 0.01; smaller values
                // leave it untouched.
                if(mEditWtJg != null && tdxTransfersDataTypeUtil.GetParseFloat(strTmp) > 0.01f)
                {
                    mEditWtJg.setText(strTmp);
                }
                break;
            //**** 委托价格 end********

            case 1342177433:
                // Full fill: the available quantity is cut to an integer, so '1234.0' gives 1234.
                // A parse failure leaves the edit as it was.
                strTmp=mKmsl;
                if(strTmp==null || strTmp.length()<=0){
                    strTmp="0";
                }
                try{
                    double dou_info=0;
                    dou_info = Double.parseDouble(strTmp);
                    if(mEditAWtSl != null)
                        mEditAWtSl.setText((int) dou_info + "");
                }catch (Exception e){}
                break;
            case 1342177434:
                strTmp=mKmsl;
                if(strTmp==null || strTmp.length()<=0){
                    strTmp="0";
                }
                double dou_info_p50=0;
                try{
                    dou_info_p50 = Double.parseDouble(strTmp);
                }catch (Exception e){}

                // Half of the available lots, rounded down to whole lots. With mKmsl 1250 and a
                // lot of 100, 12 lots give 12/2*100 = 600. A single lot gives 0.
                int intd50 = (int)(dou_info_p50/mScInfo2.mXsdw);
                if(mEditAWtSl != null)
                {
                    if((intd50/2)>=1||(intd50/2)<=0)
                    {

                    }else{
                        intd50=1*2;
                    }
                    mEditAWtSl.setText((intd50)/2*mScInfo2.mXsdw + "");
                }
                break;
            case 1342177435:
                strTmp=mKmsl;
                if(strTmp==null || strTmp.length()<=0){
                    strTmp="0";
                }
                double dou_info_p75=0;
                try{
                    dou_info_p75 = Double.parseDouble(strTmp);
                }catch (Exception e){}

                // A third of the available lots, rounded down. With mKmsl 1000 and a lot of 100,
                // 10 lots give 10/3*100 = 300.
                int intd75 = (int)(dou_info_p75/mScInfo2.mXsdw);
                if(mEditAWtSl != null)
                {
                    if((intd75/3)>=1||(intd75/3)<=0)
                    {

                    }else{
                        intd75=1*3;
                    }
                    mEditAWtSl.setText(intd75/3*mScInfo2.mXsdw + "");
                }

                break;
            case 1342177436:
                strTmp=mKmsl;
                if(strTmp==null || strTmp.length()<=0){
                    strTmp="0";
                }
                double dou_info_p25=0;
                try{
                    dou_info_p25 = Double.parseDouble(strTmp);
                }catch (Exception e){}

                // A quarter of the available lots, rounded down. With mKmsl 1000 and a lot of 100,
                // 10 lots give 10/4*100 = 200.
                int intd25 = (int)(dou_info_p25/mScInfo2.mXsdw);
                if(mEditAWtSl != null)
                {
                    if((intd25/4)>=1||(intd25/4)<=0)
                    {

                    }else{
                        intd25=1*4;
                    }
                    mEditAWtSl.setText(intd25/4*mScInfo2.mXsdw+ "");
                }
                break;
            default:
                break;
        }

        return super.onNotify(what, iParam, lParam);
    }
    /**
     * Used by the full layout's keyboard enter. It opens the confirm box unless an order is still
     * pending.
     */
    private void OnKeyInput() {
        if(!mbLockJy)
            ClickEnter();
        else
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
    }
    /**
     * Asks for the available quantity of mstrZqdm at the given price, using the cached funds and
     * side code; the reply comes back as jskms_110. HGT and SGT flags add a JSON control object
     * with key 1223, while B-share and other flags send null.
     */
    private void SendReq110(String strP) {
        //沪股通和深股通请求时多传一个参数1223
        if (mGpWtjyLxFlag.equals("TM_HGTMR") || mGpWtjyLxFlag.equals("TM_HGTMC")) {
            JSONObject ctrlInfo = new JSONObject();
            try {
                ctrlInfo.put("1223", "HGT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mV2JyAgUnityWtViewCtroller.ReqJskms110(mstrZqdm, mstrKyzj, strP, mTdxMmbz, -1, 0, ctrlInfo.toString());
        } else if (mGpWtjyLxFlag.equals("TM_SGTMR") || mGpWtjyLxFlag.equals("TM_SGTMC")) {
            JSONObject ctrlInfo = new JSONObject();
            try {
                ctrlInfo.put("1223", "SGT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mV2JyAgUnityWtViewCtroller.ReqJskms110(mstrZqdm, mstrKyzj, strP, mTdxMmbz, -1, 0, ctrlInfo.toString());
        } else {
            mV2JyAgUnityWtViewCtroller.ReqJskms110(mstrZqdm, mstrKyzj, strP, mTdxMmbz, -1, 0, null);
        }
    }

    /**
     * @Description 键盘逻辑处理
     * @param pkTypeHandleId 主键
     */
    @Override
    protected void ProcessKeyBoardEnter(int pkTypeHandleId) {
        // The full layout goes to the confirm box and hides the keyboard. The quick bar instead
        // checks the type and inputs, builds the trade label and colour, and opens
        // showQuickJySureDialog.
        if (!mQuickJwFlag) {
            OnKeyInput();
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        } else {
            // 快捷交易条 ==> 唤起委托信息确认弹框
            String strZqdm = mstrZqdm;//证券代码
            String strGdxx = "";//股东
            if(mGpWtjyLxFlag==null || mGpWtjyLxFlag.isEmpty())
            {
                tdxAppFuncs.getInstance().ToastTs("交易信息不全,无法完成交易,尝试退出重试");
                return;
            }
            // Reads the current account afresh here, shadowing the field cached in the
            // constructor.
            tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            if(theV2JyUserInfo!=null)
                strGdxx = theV2JyUserInfo.mGdInfo.GetGdxx();
            else
                strGdxx ="";
            // An empty price is reported before an empty quantity, and either one stops before the
            // dialog.
            String strPrice = mEditWtJg.getText().toString().trim();//委托价格
            String strNumber = mEditAWtSl.getText().toString().trim();//委托数量
            if(strPrice.length() == 0)
            {
                ToastTs("请输入委托价格");
                return;
            }
            if(strNumber.length() == 0)
            {
                ToastTs("请输入委托数量");
                return;
            }
            String strZqmc = mstrZqmc;//证券名称
            int BtnTextColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");//确定按钮;
            String strBs = "";//买入卖出
            int BsColor = BtnTextColor;//数量或金额颜色
            if (mbIsBuy == 0) {
                BsColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");  //买入时颜色值
                if(mGpWtjyLxFlag.equals("TM_HGTMR"))
                    strBs = "沪股通买入";
                else  if(mGpWtjyLxFlag.equals("TM_BGMR"))
                    strBs = "B股买入";
                else if(mGpWtjyLxFlag.equals("TM_SGTMR"))
                    strBs = "深股通买入";

            } else {
                BsColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");  //卖出时颜色值
                // On either side an unknown flag leaves the label empty and reaches the empty-label
                // check below.
                if(mGpWtjyLxFlag.equals("TM_HGTMC"))
                    strBs = "沪股通卖出";
                else  if(mGpWtjyLxFlag.equals("TM_BGMC"))
                    strBs = "B股卖出";
                else if(mGpWtjyLxFlag.equals("TM_SGTMC"))
                    strBs = "深股通卖出";
                else
                    strBs = "";
            }
            if(strBs.isEmpty())
            {
                tdxAppFuncs.getInstance().ToastTs("交易信息不全,无法完成交易,尝试退出重试");
                return;
            }
            // The dialog gets the holder info, name, price, code, quantity, trade label and the
            // side colour chosen above.
            showQuickJySureDialog(strGdxx, strZqmc, strPrice, strZqdm, strNumber, strBs, BsColor);
        }
    }

    /**
     * @param canceltradeflag 确认弹框回传标志
     * @Description 快捷交易条下单函数
     */
    @Override
    public void onQuickWtjyOK(boolean canceltradeflag) {
        // Sends the order with an empty password unless one is pending, then always hands the flag
        // to the base class.
        if (!mbLockJy) {
            OnGgWtjy("");
        }else {
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        }
        super.onQuickWtjyOK(canceltradeflag);
    }

    @Override
    public void setBundleData(Bundle theData) {
        // Base handling runs first, then the bundle keys. mmflag sets the side and is 0 when
        // absent. zqdm falls back to ZQCODE when null or empty. sdjy selects the quick bar, and
        // only on the quick bar does ggsdjy give the trade type.
        super.setBundleData(theData);

        if (theData != null) {
            mbIsBuy = theData.getInt("mmflag");
            String strZqdm = theData.getString("zqdm");
            mstrZqdm = strZqdm;
            if(strZqdm == null || strZqdm.isEmpty())
            {
                mstrZqdm = theData.getString("ZQCODE");
            }
            mQuickJwFlag = theData.getBoolean("sdjy", false);
            // 根据各自FuncId定位所属交易
            if(mQuickJwFlag)
            {
                String strGgsdjy = theData.getString("ggsdjy");
                // Null becomes empty so that later equals calls on the flag cannot throw.
                mGpWtjyLxFlag = strGgsdjy != null ? strGgsdjy : "";
            }
        }

        // A recognised Funid overrides whatever ggsdjy set. An unknown or empty Funid leaves the
        // flag as it was. ResetJyData then recomputes the side code for the new code and side.
        if(mTdxBaseItemInfo != null) {
            String strFuncID = mTdxBaseItemInfo.getRunParamValue("Funid");
            if(strFuncID != null && !strFuncID.isEmpty())
            {
                //根据点击的节点设置类型运行对应的交易流程
                if(strFuncID.equals("TM_BGMR")) // 统一委托B股买入
                {
                    mGpWtjyLxFlag = "TM_BGMR";
                }else if(strFuncID.equals("TM_BGMC")) // 统一委托B股卖出
                {
                    mGpWtjyLxFlag = "TM_BGMC";
                }else if(strFuncID.equals("TM_HGTMR")) // 统一委托沪股通买入
                {
                    mGpWtjyLxFlag = "TM_HGTMR";
                }else if(strFuncID.equals("TM_HGTMC")) // 统一委托沪股通卖出
                {
                    mGpWtjyLxFlag = "TM_HGTMC";
                }else if(strFuncID.equals("TM_SGTMR")) // 统一委托深股通买入
                {
                    mGpWtjyLxFlag = "TM_SGTMR";
                }else if(strFuncID.equals("TM_SGTMC")) // 统一委托深股通卖出
                {
                    mGpWtjyLxFlag = "TM_SGTMC";
                }
            }

        }

        ResetJyData();
    }

    @Override
    public String GetJavaViewInfo(int dataType) {
        // Type 1 answers with the current code; every other type goes to the base class.
        switch (dataType) {
            case 1: //当前请求代码
                return mstrZqdm;
        }

        return super.GetJavaViewInfo(dataType);
    }

    /**
     * Dispatches server replies by view id. Each matching block updates fields and widgets and may
     * fire the next request in the chain. An sccx_102 reply returns 1 directly; all other ids,
     * handled or not, then reach the base class.
     */
    @Override
    public int SetViewInfo(String strViewId, JIXCommon theData) {
        if (strViewId.equals("sccx_102")) {
            theData.MoveToFirst();
            mstrZqmc = theData.GetItemValueFromID(141);
            // The market from item 100 becomes mSetCode. It then goes to GetScinfo2 and
            // GetTPPrice, and later code selections use it to pick direct quote requests.
            int mSetcode = (int)theData.GetItemLongValueFromID(100);
            String strZql = theData.GetItemValueFromID(949);
            String strcurj = theData.GetItemValueFromID(946);

            if (mTextGpmc != null) {
                mTextGpmc.setText(mstrZqmc);
            }
            if (mEditGpdm != null) {
                mEditGpdm.setText(mstrZqdm);
            }
            mSetCode = mSetcode;
            mV2JyAgUnityWtViewCtroller.SetListCurGGBjfs(mstrZqdm);
            // Only the full layout with GGHSPK 0 reports the chosen code to the host and moves to
            // page 1.
            if (!mQuickJwFlag && mHsmarketPk==0) {
                SendCallBackMsg(mstrZqdm, mstrZqmc, mSetcode + "");
                SetCurPange(1);
            }
            String scinfo = mV2JyAgUnityWtViewCtroller.GetScinfo2(mstrZqmc, mstrZqdm, mSetCode);
            // When the controller has no market rules for this code, they are rebuilt from the
            // quote itself and a warning toast is shown.
            if (scinfo == null || scinfo.length() == 0) {
                ToastTs("股票信息查询异常,谨慎交易!");
                //用行情数据补全市场信息
                mScInfo2.mZhlb = (int)theData.GetItemLongValueFromID(125);
                String mCurrentYJ = theData.GetItemValueFromID(226);
                theData.GetItemValueFromID(226);
                int mPrec = 2;
                // Decimals are counted from the digits after the dot in item 226: '12.345' gives 3
                // and '12.' gives 0. Text without a dot keeps 2.
                if (mCurrentYJ.contains(".")) {
                    String[] split = mCurrentYJ.split("\\.", -1);
                    mPrec = split[1].length();
                }
                mScInfo2.mXs = mPrec;
                mScInfo2.mGzbz = (int)theData.GetItemLongValueFromID(958);
                mScInfo2.mBz = (int)theData.GetItemLongValueFromID(132);
                mScInfo2.mXsdw = (int)theData.GetItemLongValueFromID(187);
                // A non-negative mGzbz sets the unit word to 张, a negative one to 股.
                if (mScInfo2 != null && mScInfo2.mGzbz >= 0) {
                    mScInfo2.mstrJldw = "张";
                }else
                    mScInfo2.mstrJldw = "股";

                mScInfo2.SetIsValidate(true);
            } else {
                mScInfo2.LoadScInfo2(scinfo);
                // Even with stored rules, the lot size is taken from the quote reply, so mXsdw
                // always follows item 187.
                mScInfo2.mXsdw =(int) theData.GetItemLongValueFromID(187);
            }
            // Limit prices, the quantity step, the funds request and the info panel are updated
            // only when the rules are valid and the quantity edit exists.
            if (mScInfo2.isValidate()) {
                mszZtjg = mV2JyAgUnityWtViewCtroller.GetTPPrice(mstrZqmc, mstrZqdm, mSetCode, strcurj, 1, mScInfo2.mXs);
                mszDtjg = mV2JyAgUnityWtViewCtroller.GetTPPrice(mstrZqmc, mstrZqdm, mSetCode, strcurj, 0, mScInfo2.mXs);
                if(mEditAWtSl!=null) {
                    // The quantity spinner's integer step is set to the lot size.
                    mEditAWtSl.SetIntStep(mScInfo2.mXsdw);

                    // Mirrors SendReq110. B-share flags send no extra data, while HGT and SGT pass
                    // their tag and a control object with key 1223. An empty flag sends nothing,
                    // so funds, price and available quantity stay blank.
                    if(mGpWtjyLxFlag.equals("TM_BGMR") || mGpWtjyLxFlag.equals("TM_BGMC")){
                        mV2JyAgUnityWtViewCtroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "", 0);
                    }
                    else if(mGpWtjyLxFlag.equals("TM_HGTMR") || mGpWtjyLxFlag.equals("TM_HGTMC"))
                    {
                        JSONObject ctrlInfo2 = new JSONObject();
                        try {
                            ctrlInfo2.put("1223", "HGT");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mV2JyAgUnityWtViewCtroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "HGT", 0, ctrlInfo2.toString());
                    }
                    else if(mGpWtjyLxFlag.equals("TM_SGTMR") || mGpWtjyLxFlag.equals("TM_SGTMC"))
                    {
                        JSONObject ctrlInfo3 = new JSONObject();
                        try {
                            ctrlInfo3.put("1223", "SGT");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mV2JyAgUnityWtViewCtroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "SGT", 0, ctrlInfo3.toString());
                    }

                    mJyWtGgInfo2.SetDt(mszDtjg);
                    mJyWtGgInfo2.SetZt(mszZtjg);
                    mJyWtGgInfo2.SetZf(strZql, strcurj, mScInfo2.mXs);
                }
            }
            // Price decimals follow the market rules, whether they were stored or rebuilt.
            mEditWtJg.SetFloatWs(mScInfo2.mXs);

            return 1;
        }
        // Reply to the funds request. It stores funds and cash, shows the funds, writes the
        // current price into the price edit, and then asks for the available quantity: jskms_110
        // at that price for buys, or the position query gfcx_1114 for sells.
        if (strViewId.equals("zqxx_1124")) {
            theData.MoveToFirst();

            String strKyzj = theData.GetItemValueFromID(350);//可用资金
            // Item 350 is used unless it is empty or below 0.0001, in which case item 301 replaces
            // it. For example, '0' falls back, while '15000.00' is kept.
            if(strKyzj==null || strKyzj.isEmpty() || Double.parseDouble(strKyzj) < 0.0001f)
            {
                strKyzj = theData.GetItemValueFromID(301);
            }
            mKqzj = theData.GetItemValueFromID(302);//可取资金
            // This local strNowP shadows the field until it is copied back after normalising.
            String strNowP = theData.GetItemValueFromID(145);//现价

            if(mTxtKy!=null){
                mTxtKy.setText(strKyzj);
            }

            mstrKyzj = strKyzj;
            if(strNowP==null || strNowP.length()==0)
            {
                strNowP = "0.0000";
            }
            //将现价保存，输入改变时判断
            try {
                if (Float.parseFloat(strNowP) < 0.0001f) {
                    strNowP = "0.0000";
                }
            }catch(Exception ex)
            {
                strNowP = "0.0000";
            }
            this.strNowP = strNowP;
            mEditWtJg.setText("" + strNowP);
            mstrMsgs = theData.GetItemValueFromID(187);

            if(mbIsBuy == 0) //买入处理
            {
                SendReq110(strNowP);
            } else {
                //应卖出要求，请求可卖股票余额现金查询接口
                mV2JyAgUnityWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
            }
        }
        // 股份查询数据处理
        if(strViewId.equals("gfcx_1114")) {
            int iLin = theData.GetTotalReturn();
            theData.MoveToFirst();
            for(int i = 1; i <= iLin; i++) {
                theData.MoveToLine(i);
                String strZqdm = theData.GetItemValueFromID(140);
                String valid = "";
                if(tdxJyInfo.mTdxJyInfoMan.GetCurQsID() == 65)
                {
                    valid = theData.GetItemValueFromID(5547);
                }
                else{
                    valid = theData.GetItemValueFromID(201);
                }
                if(mstrZqdm.equals(strZqdm)) {
                    if(valid.length() !=0) {
                        mTxtKm.setText(valid);
                        mKmsl = valid;
                    }else {
                        mTxtKm.setText("0");
                        mKmsl = "0";
                    }
                    break;
                }
            }
        }
        if (strViewId.equals("jskms_110")) {
            theData.MoveToFirst();
            String valid = theData.GetItemValueFromID(201);
            // Missing item 201 is shown as '0', so the quick fractions then compute from zero.
            if(valid == null || valid.length() == 0) {
                valid = "0";
            }
            mTxtKm.setText(valid);
            mKmsl = valid;
        }
        if (strViewId.equals("gpwt_202")) {
            theData.MoveToFirst();
            String strInfo = theData.GetItemValueFromID(149);
            // An empty item 149 means success, and the number in item 146 is shown in the
            // submitted message; otherwise the text of item 149 is shown as it is. The quick bar
            // uses its feedback dialog, and the full layout a message box.
            if (strInfo.length() == 0) {
                String strHtxh = theData.GetItemValueFromID(146);
                if (mQuickJwFlag)
                    showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" + strHtxh, true);
                else
                    tdxMessageBox("您的申请已提交，合同号是:" + strHtxh);
            } else {
                if (mQuickJwFlag)
                    showQuickJySubmitFeekBackDialog(strInfo, true);
                else
                    tdxMessageBox(strInfo);
            }
            // With GPWTCLEANDATA 1 the whole form, including the code, is cleared first. AfterWtJy
            // then finds no code and skips the new quote request.
            if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1)
                CleanViewData();
            AfterWtJy();
        }
        if (strViewId.equals("FLAG_RECEWT")) //收到委托回应,关闭等待框
        {
            // Releasing the lock here is what lets OnGgWtjy send another order.
            mbLockJy = false;
            DismissJywtDialog();
        }
        return super.SetViewInfo(strViewId, theData);
    }

    /**
     * 点击委托后重新请求代码委托数量查询接口
     */
    public void AfterWtJy()
    {
        // Clears inputs and displays but keeps the code. It then asks for quotes again without a
        // market, so the chain of sccx_102, zqxx_1124 and the quantity query refreshes the
        // figures.
        CleanCtrl();
        if (mV2JyAgUnityWtViewCtroller != null) {
            if (mstrZqdm != null && mstrZqdm.length() > 0) {
                mV2JyAgUnityWtViewCtroller.ReqGghq102(mstrZqdm);
            }
        }
    }
    /*
    * 重写BtnWtSubmitBack是因为信息页快捷交易条有弹窗提示
    */
    @Override
    public void BtnWtSubmitBack(String strJyPass, String strInfo) {
        // Shows the info in the quick feedback dialog (with false) or in a message box, then lets
        // the base class run with the password and info.
        if (mQuickJwFlag) {
            showQuickJySubmitFeekBackDialog(strInfo, false);
        } else {
            tdxMessageBox(strInfo);
        }
        super.BtnWtSubmitBack(strJyPass,strInfo);
    }

    @Override
    public void CleanViewData() {
        if (mEditWtJg != null) mEditWtJg.setText("");
        if (mEditAWtSl != null) mEditAWtSl.setText("");
        if (mEditGpdm != null) mEditGpdm.setText("");
        if (mTextGpmc != null) mTextGpmc.setText("");
        if (mTxtKm != null) mTxtKm.setText("");
        if (mTxtKy != null) mTxtKy.setText("");
        if(mJyWtGgInfo2 != null){
            mJyWtGgInfo2.CleanCont();
        }
        mstrZqdm = "";
        mstrZqmc = "";
        super.CleanViewData();
    }

    /**
     * 初始化数据信息(交易品种需要重载)
     */
    public void InitCtrlInfo() {
        // Sets the side-specific hints, the button text and the quantity label. resetGpWtjyLxFlag
        // may later replace the button text with the trade type.
        if( mbIsBuy == 0) //买入
        {
            if( mEditWtJg!=null )
                mEditWtJg.setHint("买入价");
            if( mEditAWtSl!=null )
                mEditAWtSl.setHint("买入量");
            if(mBtnOkBig != null)
            {
                mBtnOkBig.setText("买入");
            }

            if(mLabelKm != null)
                mLabelKm.setText("可买");
        }
        else
        {
            if( mEditWtJg!=null )
                mEditWtJg.setHint("卖出价");
            if( mEditAWtSl!=null )
                mEditAWtSl.setHint("卖出量");
            if(mBtnOkBig != null)
            {
                mBtnOkBig.setText("卖出");
            }
            if(mLabelKm != null)
                mLabelKm.setText("可卖");
        }

    }
    /**
     * @Description 根据股票代码判断委托交易类型  点击下单
     * @param strJyPass
     */
    @Override
    public void OnGgWtjy(String strJyPass)
    {
        // Sends the order for the current flag. Each branch returns if an order is pending. With
        // ORDERZJMM 0 it shows the wait box, locks and sends without a password. With an empty
        // password and an account whose mNeedYzzmmFlag is 0 it opens the password dialog instead.
        // Otherwise it sends with the given password.
        String strPrice = mEditWtJg.getText().toString().trim();
        String strNum = mEditAWtSl.getText().toString().trim();
        tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

        if(mGpWtjyLxFlag.equals("TM_BGMR") || mGpWtjyLxFlag.equals("TM_BGMC")) // B股买入
        {
            if(mbLockJy)
                return;
            if(mIsOrderZjmm == 0)//表示不验证资金密码
            {
                // The wait box is shown and the lock set before the request, so a second tap
                // during sending is refused.
                ShowJyWtDialog();
                mbLockJy = true;
                // B-share orders pass an empty market tag, while the HGT and SGT branches pass
                // their tags. An empty or unknown flag matches no branch and sends nothing.
                mV2JyAgUnityWtViewCtroller.ReqHgTwt202(mstrZqdm, strPrice, strNum, mTdxMmbz, mWtTdxBjfs.mBjfsNo,"");
            }else if(strJyPass != null && strJyPass.isEmpty() && theV2JyUserInfo != null && theV2JyUserInfo.mNeedYzzmmFlag == 0)
            {
                //弹窗确认密码
                ShowViewZjmmDialog();
            }else{
                ShowJyWtDialog();
                mbLockJy = true;
                mV2JyAgUnityWtViewCtroller.ReqHgTwt202(mstrZqdm, strPrice, strNum, mTdxMmbz, mWtTdxBjfs.mBjfsNo,"",strJyPass);
            }
        }
        else if(mGpWtjyLxFlag.equals("TM_HGTMR") || mGpWtjyLxFlag.equals("TM_HGTMC"))
        {
            if(mbLockJy)
                return;
            if(mIsOrderZjmm == 0)//表示不验证资金密码
            {
                ShowJyWtDialog();
                mbLockJy = true;
                mV2JyAgUnityWtViewCtroller.ReqHgTwt202(mstrZqdm, strPrice, strNum, mTdxMmbz, mWtTdxBjfs.mBjfsNo,"HGT");
            }else if(strJyPass != null && strJyPass.isEmpty() && theV2JyUserInfo != null && theV2JyUserInfo.mNeedYzzmmFlag == 0)
            {
                //弹窗确认密码
                ShowViewZjmmDialog();
            }else{
                ShowJyWtDialog();
                mbLockJy = true;
                mV2JyAgUnityWtViewCtroller.ReqHgTwt202(mstrZqdm,strPrice, strNum, mTdxMmbz, mWtTdxBjfs.mBjfsNo,"HGT",strJyPass);
            }
        }
        else if(mGpWtjyLxFlag.equals("TM_SGTMR") || mGpWtjyLxFlag.equals("TM_SGTMC"))
        {
            if(mbLockJy)
                return;
            if(mIsOrderZjmm == 0)//表示不验证资金密码
            {
                ShowJyWtDialog();
                mbLockJy = true;
                mV2JyAgUnityWtViewCtroller.ReqHgTwt202(mstrZqdm, strPrice, strNum, mTdxMmbz, mWtTdxBjfs.mBjfsNo,"SGT");
            }else if(strJyPass != null && strJyPass.isEmpty() && theV2JyUserInfo != null && theV2JyUserInfo.mNeedYzzmmFlag == 0)
            {
                //弹窗确认密码
                ShowViewZjmmDialog();
            }else{
                ShowJyWtDialog();
                mbLockJy = true;
                mV2JyAgUnityWtViewCtroller.ReqHgTwt202(mstrZqdm,strPrice, strNum, mTdxMmbz, mWtTdxBjfs.mBjfsNo,"SGT",strJyPass);
            }
        }
    }
    /**
     * Shows the wait box if it is not already showing. Message 16 is posted to mJywtHandler on
     * every call, even when the box was already up.
     */
    private void ShowJyWtDialog(){
        if (mTdxJywtDialog != null && !mTdxJywtDialog.isShowing()) {
            mTdxJywtDialog.show();
        }
        //设置最大持续时间 30秒
        mJywtHandler.sendEmptyMessageDelayed(16, 30000L);
    }
    /**
     * @Description 点击下单(非信息页快捷交易条方式) 弹窗提示信息
     */
    private void ClickEnter() {
        // Checks that the price is a number of at least 0.0001 and the quantity a positive
        // integer. For example, '0.00005' is rejected and '10' accepted, and a quantity of '100.5'
        // fails Integer.parseInt. It then builds warnings and opens the confirm box.
        String strPrice = mEditWtJg.getText().toString().trim();
        String strNum = mEditAWtSl.getText().toString().trim();
        String strKm = mTxtKm.getText().toString();
        // An empty available-quantity display counts as 0, so any quantity then triggers the
        // over-limit line.
        if(strKm==null || strKm.length()==0)
            strKm = "0";
        if(strPrice.length() == 0)
        {
            ToastTs("请输入委托价格");
            return;
        }
        else if(strNum.length() == 0)
        {
            ToastTs("请输入委托数量");
            return;
        }
        else
        {
            try {
                if (Double.parseDouble(strPrice) < 0.0001) {
                    tdxMessageBox("输入的交易价格无效");
                    return;
                }
            } catch (Exception e) {
                tdxMessageBox("输入的交易价格无效");
                e.printStackTrace();
                return;
            }
            try {
                if (Integer.parseInt(strNum) <= 0) {
                    tdxMessageBox("输入的数量无效");
                    return;
                }
            } catch (Exception e) {
                tdxMessageBox("输入的数量无效");
                e.printStackTrace();
                return;
            }
        }
        String strMsgs = "";
        try {
            if(mbIsBuy == 0){
                // Compares the quantity with the available amount on display: 1500 against 1000
                // adds the over-limit line. If either value fails to parse, no warning is added.
                if(Float.parseFloat(strKm) < Float.parseFloat(strNum)){
                    strMsgs = "买入数量大于最大可买，交易可能不成功.\r\n\r\n";
                }
            }else{
                if(Float.parseFloat(strKm) < Float.parseFloat(strNum)){
                    strMsgs = "卖出数量大于最大可卖，交易可能不成功.\r\n\r\n";
                }
            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }

        // Margin text is added only for TM_BGMR from margin accounts with ZZED_HKJYMR 0. This is
        // the same condition that starts the funds check in onNotify after confirmation.
        if(mGpWtjyLxFlag.equals("TM_BGMR"))
        {
            if((theV2JyUserInfo !=null) && (theV2JyUserInfo.mstrGgRzrqType ==1) && (isNotUseZZED_HKJYMR ==0 ) ) //融资账户提示孖展额度
            {
                strMsgs = strMsgs + "你所进行的交易有可能使用贵账户的孖展额度,并影响你的购买力,是否继续?";
            }
        }

        String szBS = "";
        String szGddm = "";
        if( mbIsBuy == 0){
            szBS = "买入";
        }else{
            szBS = "卖出";
        }
        if(theV2JyUserInfo!=null)
            szGddm = theV2JyUserInfo.mGdInfo.GetGdxx();
        // Message id 8194 sends the confirmation back through onNotify, which runs the B-share
        // funds check before OnGgWtjy.
        tdxMessageBox(8194,
                "请确认以下信息",
                "操作类别:\r\r" +
                        "" + szBS + "\r\n\r\n" +
                        "证券代码:\r\r" +
                        mstrZqdm + "\r\n\r\n" +
                        "证券名称:\r\r" +
                        mstrZqmc + "\r\n\r\n" +
                        "委托价格:\r\r" +
                        strPrice + "\r\n\r\n" +
                        "委托数量:\r\r" +
                        strNum + "股\r\n\r\n" +
                        "报价方式:\r\r" +
                        mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n" +
                        strMsgs,
                "确认",
                "取消");
    }
    /**
     * Called when a code is picked. It first derives the trade type from the code, then resets the
     * inputs and asks for quotes through the two-argument overload with iGpsc as the market, and
     * finally runs the base class.
     */
    @Override
    protected void SetCodeInfo(String strZqdm, int iHqMarket, int iGpsc) {//此处为选中某一股票
        resetGpWtjyLxFlag(strZqdm);
        SetCodeInfo(strZqdm, iGpsc);
        super.SetCodeInfo(strZqdm, iHqMarket, iGpsc);
    }
    //根据股票重置交易类型
    private void resetGpWtjyLxFlag(String Code) {
        // An empty code shows a message and keeps the previous trade type and button text.
        if (TextUtils.isEmpty(Code)) {
            tdxMessageBox("请选择代码后再进行相关操作");
            return;
        }
        // The first digit decides: 9 or 2 gives the B-share types, 6 the HGT types, and anything
        // else the SGT types. For example, buying '601234' gives TM_HGTMR and buying '000001'
        // gives TM_SGTMR.
        if (Code.charAt(0) == '9' || Code.charAt(0) == '2') {
            if (mbIsBuy == 0) {
                mGpWtjyLxFlag = "TM_BGMR";
                //自定义按钮更新名称
                if(mBtnOkBig != null)
                    mBtnOkBig.setText("B股买入");
            } else {
                mGpWtjyLxFlag = "TM_BGMC";
                if(mBtnOkBig != null)
                    mBtnOkBig.setText("B股卖出");
            }
        } else if (Code.charAt(0) == '6') {
            if (mbIsBuy == 0) {
                mGpWtjyLxFlag = "TM_HGTMR";
                if(mBtnOkBig != null)
                    mBtnOkBig.setText("沪股通买入");
            } else {
                mGpWtjyLxFlag = "TM_HGTMC";
                if(mBtnOkBig != null)
                    mBtnOkBig.setText("沪股通卖出");
            }
        } else {
            if (mbIsBuy == 0) {
                mGpWtjyLxFlag = "TM_SGTMR";
                if(mBtnOkBig != null)
                    mBtnOkBig.setText("深股通买入");
            } else {
                mGpWtjyLxFlag = "TM_SGTMC";
                if(mBtnOkBig != null)
                    mBtnOkBig.setText("深股通卖出");
            }
        }
    }
    /**
     * Stores the code, clears the inputs and asks for quotes. With an mSetCode of zero or more it
     * asks directly with iMarket; with a negative one it does a name lookup plus the five-second
     * retry. A null code skips all of this but still resets the quote type.
     */
    public void SetCodeInfo(String strZqdm,int iMarket)
    {
        if(strZqdm!=null)
        {
            CleanCtrl();
            //赋值
            mstrZqdm = strZqdm;
            if(mEditGpdm!=null){
                mEditGpdm.setText(strZqdm);
            }
            if (mV2JyAgUnityWtViewCtroller != null) {
                if (mSetCode >= 0) {
                    mV2JyAgUnityWtViewCtroller.ReqGghq102(mstrZqdm, iMarket + "");
                }else
                {
                    mV2JyAgUnityWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO, 5000);
                }
            }
        }
        // Every code change, null included, replaces any chosen quote type with the default before
        // ResetJyData recomputes the side code.
        mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();

        ResetJyData();
    }
    /** 选择代码
     * @param iGpsc  股票市场
     */
    @Override
    public void SetChooesGpdm(int iGpsc){
        // Asks for quotes on mstrZqdm in the given market when that market is non-negative, then
        // hands the choice to the base class. OnQueryHqGpdmResult calls this with 1 for HGT flags
        // and 0 for SGT flags.
        if (mV2JyAgUnityWtViewCtroller != null) {
            if (iGpsc >= 0) {
                mV2JyAgUnityWtViewCtroller.ReqGghq102(mstrZqdm, iGpsc + "");
            }
        }
        super.SetChooesGpdm(iGpsc);
    }
    @Override
    public int OnQueryHqGpdmResult(String strReqId, String strResultInfo)
    {
        // The lookup reply is a JSON array of strings, each holding a JSON array of market, code
        // and name. Any entry cancels the retry, and index entries flagged by IsZs are dropped.
        // The base class runs afterwards in every case, including after a JSON error.
        if(strReqId.equals("HQREQ_MPFINDSYMBOL")) {
            try {
                JSONArray jsonArray = new JSONArray(strResultInfo);
                int iLength = jsonArray.length();
                if (iLength > 0)
                    mQueryHqGpdmHandler.removeMessages(QUERY_HQ_GPDMINFO);
                List<V2JyWtBaseView2.QueryHqGpdmInfo> QueryHqGpdmList = new ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo>();
                for (int i = 0; i < iLength; i++) {
                    String strJosn = (String) jsonArray.get(i);
                    JSONArray temp = new JSONArray(strJosn);
                    if(!tdxStaticFuns.IsZs(temp.getString(1), temp.getInt(0))) {
                        V2JyWtBaseView2.QueryHqGpdmInfo mHqGpdmInfo = new V2JyWtBaseView2.QueryHqGpdmInfo();
                        mHqGpdmInfo.mHqSc = temp.getInt(0);
                        mHqGpdmInfo.mHqGpdm = temp.getString(1);
                        mHqGpdmInfo.mHqGpdmmc = temp.getString(2);
                        QueryHqGpdmList.add(mHqGpdmInfo);
                    }
                }
                int iGegSize = QueryHqGpdmList.size();
                // One remaining entry asks for quotes in its market. Two entries choose by flag:
                // B-share flags show the choice dialog, HGT uses market 1 and SGT market 0. Other
                // counts do nothing here.
                if (1 == iGegSize) {
                    mV2JyAgUnityWtViewCtroller.ReqGghq102(mstrZqdm, QueryHqGpdmList.get(0).mHqSc + "");
                }else if (2 == iGegSize) {
                    if (mGpWtjyLxFlag.equals("TM_BGMR") || mGpWtjyLxFlag.equals("TM_BGMC")) // B股买入
                        ShowViewQueryHqGpdmDialog();
                    else if (mGpWtjyLxFlag.equals("TM_HGTMR") || mGpWtjyLxFlag.equals("TM_HGTMC"))
                        SetChooesGpdm(1);
                    else if (mGpWtjyLxFlag.equals("TM_SGTMR") || mGpWtjyLxFlag.equals("TM_SGTMC"))
                        SetChooesGpdm(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.OnQueryHqGpdmResult(strReqId,strResultInfo);
    }

    /**
     * Fills a missing quote type with the default, shows its text, and recomputes mTdxMmbz from
     * the side and the code length.
     */
    public void ResetJyData()
    {
        if(mWtTdxBjfs==null)
        {
            mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
        }
        //显示界面信息
        if(mCommBjfs != null)
            mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);

        if( mbIsBuy == 0) //买入
        {
            mTdxMmbz = 0;
            // Five-character codes switch to 67 for buy and 68 for sell. For example, '00700' on
            // the sell side gives 68, while '600000' gives 1.
            if(mstrZqdm!= null && mstrZqdm.length()==5)
                mTdxMmbz = 67;
        }else{
            mTdxMmbz = 1;
            if(mstrZqdm!=null && mstrZqdm.length()==5)
                mTdxMmbz = 68;
        }
    }
    @Override
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs tdxbjfs)
    {
        // A null choice keeps the current type but still refreshes the display and the side code.
        if(tdxbjfs!=null)
        {
            mWtTdxBjfs = tdxbjfs;
        }
        ResetJyData();
    }

    /**
     * Clears inputs, the info panel and the available displays, but leaves the code, mstrZqmc and
     * the cached funds. It runs before each new code request and after each order reply.
     */
    protected void CleanCtrl() {
        if (mEditWtJg != null) mEditWtJg.setText("");
        if (mEditAWtSl != null) mEditAWtSl.setText("");
        if(mJyWtGgInfo2 != null){
            mJyWtGgInfo2.CleanCont();
        }
        if (mCommGddm != null) mCommGddm.setText("");
        if (mTxtKm != null) mTxtKm.setText("");
        if (mTxtKy != null) mTxtKy.setText("");
        if(mTextGpmc != null){
            mTextGpmc.setText("");
        }
    }

    @Override
    protected void SetFromXxpkPrice(String strPrice) {
        if(mEditWtJg != null){
            // A price picked from the depth view fills the price edit only when the quote type
            // number is 0 and the text is non-empty; the base class is told either way.
            if(mWtTdxBjfs.mBjfsNo==0 && strPrice!=null && strPrice.length()>0)
                mEditWtJg.setText(strPrice);
        }
        super.SetFromXxpkPrice(strPrice);
    }
}
