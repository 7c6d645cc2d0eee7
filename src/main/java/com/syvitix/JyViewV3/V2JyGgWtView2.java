/*
 * Builds and runs the Hong Kong stock buy or sell order screen. InitView lays out either a compact
 * quick-trade panel or the full form, and the V2JyGgWtView2Ctroller sends requests whose answers
 * return through SetViewInfo, keyed by URL tag. Choosing a code, through SetCodeInfo or bundle
 * data, starts a chain: sccx_102 leads to zqxx_1124, which then asks jskms_110 for buys or
 * gfcx_1114 for sells to fill the buyable or sellable quantity. A submit runs from ClickEnter to
 * the confirm dialog 8194, then onNotify, then OnGgWtjy, which holds mbLockJy until FLAG_RECEWT
 * arrives. Fields such as mbIsBuy, mWtTdxBjfs, mTdxMmbz, strNowP, mKyzj and mZdkmsl carry state
 * between these steps, so each step depends on the earlier answers having filled them.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxToastUtil;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialogs, handlers and several views used here, such as mHandler, mBtnOkBig, mTdxJywtDialog,
 * mJywtHandler and mOemListener, are inherited from V2JyWtBaseViewGg rather than declared in this
 * class.
 */
public class V2JyGgWtView2 extends V2JyWtBaseViewGg
{

	/**
	 * Typed copy of the inherited controller. InitView sets it only when mV2JyViewCtroller is a
	 * V2JyGgWtView2Ctroller; otherwise it stays null, and the request paths that test for null
	 * then send nothing.
	 */
	private V2JyGgWtView2Ctroller mJyGgWtView2Ctroller ;

	private final String TOAST_GPDM = "请输入代码";

	//快速交易按钮标志
	private boolean mQuickJwFlag ;
	//港股快速交易接口
	public interface tdxGgQuickExitListener
	{
		void onQuickExit();
	}
	/**
	 * Set through SettdxGgQuickExitListener; while null, closing the quick panel only notifies the
	 * OEM listener.
	 */
	private tdxGgQuickExitListener mtdxGgQuickExitListener;

	//控件ID
	private final int ID_EDITWTJG = 10;
	private final int V2JYVIEW_EDITWTSL = 11;//委托数量
	private final int ID_EDITWTDM = 14;

	/**
	 * 0 means buy and 1 means sell. It comes from the view type in InitView or the bundle key
	 * mmflag, and it selects hints, images, button captions and whether jskms_110 or gfcx_1114 is
	 * requested.
	 */
	private int mbIsBuy = 0;
	/**
	 * Buy/sell flag sent with requests. ResetJyData sets it to 0 for buy and 1 for sell, or to 67
	 * and 68 when the code is exactly five characters long.
	 */
	private int mTdxMmbz = 0;
	/**
	 * Current quote type. When its mBjfsNo is 1, the price box is disabled and the fixed string
	 * 1.00 is sent as the price instead of the typed value.
	 */
	private tdxBjfsMan.tdxBjfs  mWtTdxBjfs = null;
	private String mstrZqdm = "";
	private String mstrZqmc = "";
	/**
	 * Set when an order is sent and cleared only by the FLAG_RECEWT answer. While it is set, the
	 * OK button, the Enter key and the quick confirm only show a toast.
	 */
	private boolean mbLockJy = false;

	/**
	 * Integer form of strKLotSize from zqxx_1124. It is used as the quantity box's integer step
	 * for five-character codes.
	 */
	private int mMrsl = 100;
	/**
	 * Defaults to -2 and becomes -3 when IsSSGGLogin is true. InitView passes it as the market
	 * string to ReqGghq102.
	 */
	private int mSetCode = -2;
	/**
	 * Raw strKLotSize text kept from zqxx_1124. jskms_110 divides and multiplies by it when
	 * estimating a buyable quantity.
	 */
	private String mstrMsgs = "";
	/**
	 * Latest buyable or sellable quantity as text. The All, 1/2, 1/3 and 1/4 notifications split
	 * it and treat an empty value as 0.
	 */
	private String mZdkmsl = "";
	/**
	 * First filled from field 949 of sccx_102. It is replaced by field 145 of zqxx_1124 when that
	 * value is positive and forced to 0.0000 when it is not.
	 */
	private String strNowP = ""; //现价

	private View   mLayout				= null;
	private tdxZdyTextView mTextGpmc	= null;
	private tdxZdyTextView mEditGpdm 	= null;
	private tdxAdjustEdit mEditWtJg		= null;
	private tdxAdjustEdit mEditAWtSl	= null;
	private tdxZdyTextView mCommBjfs 	= null;

	private tdxZdyTextView mTxtKy 		= null; // 可用
	private tdxZdyTextView mTxtKm 		= null; // 可卖（买）

	/**
	 * InitCtrlInfo switches mLabelKm between 可买 and 可卖 according to mbIsBuy.
	 */
	private tdxZdyTextView mLabelKm     = null;
	private tdxZdyTextView mLabelKy     = null;

	/**
	 * Info strip under the price box. It is created only in the normal layout, so it stays null in
	 * quick mode.
	 */
	private tdxJywtGgInfo2 mJyWtGgInfo2 = null;

	/**
	 * TM_GGMR for one view type and TM_GGMC for the other. It is passed to ShowViewDialog and
	 * setFuncAndName, and it stays empty for any other view type.
	 */
	private String mQzQrFlag = "";

	/**
	 * Lot step used by the fraction notifications. It is taken as (int) of strKLotSize and starts
	 * at 100.
	 */
	private int mXsdw = 100;

	/**
	 * Cash figure as text. zqxx_1124 sets it for buys from field 350, or from field 301 when 350
	 * is empty or below 0.0001. The margin check, isCountHldh and the buyable-quantity requests
	 * read it.
	 */
	private String mKyzj = "";
	/**
	 * Value of the ORDERZJMM setting. At 0, OnGgWtjy submits at once; otherwise it may open the
	 * fund password dialog first.
	 */
	private int mIsOrderZjmm = 0;
	/**
	 * Field 302 of zqxx_1124. In the margin check, a buy whose amount exceeds this value brings up
	 * the extra warning dialog.
	 */
	private String mKqzj = "";

	/**
	 * Read once in the constructor. An mstrGgRzrqType of 1 enables the margin text and check, and
	 * mWtfs is restored as the default quote type outside the timed windows.
	 */
	private tdxV2JyUserInfo theV2JyUserInfo = null; 
	private int isNotUseZZED_HKJYMR = 0; //1: 不使用(关闭风险提示);0:使用(打开风险提示) 按现金额度检测资金
	/**
	 * Text placed in the price box by ResetJyData when the quote type has mBjfsNo 1.
	 */
	private String SJWT = "";

	/**
	 * Value of the GGWTXD_PROMPT setting. In normal mode it is appended to the gpwt_202 result
	 * message when it is non-empty.
	 */
	private String mWtxdPrompt = "";
	private int mAoBjfsFlag = 0;//AOBJFS 配置
	/**
	 * When equal to TM_APGGWT, the screen switches modes: the default quote type comes from
	 * GetDefTdxBjfs, the quote-type picker is inactive, captions change, an extra button may
	 * appear, and submits carry an extra JSON field.
	 */
	private String mViewFlag = "";
	private int mGgapjyYhqljXs = 0;//港股暗盘行情按钮(1：显示)
	private String mGgapjyYhqljDz = "";//港股暗盘行情链接地址
	private int mGgGetSystemTime = 0; //港股是否需要请求系统时间（0：不需要、1：需要）
	/**
	 * Set by setZxbdjw. While true, notification 1342177419 is ignored; SetCodeInfo clears it for
	 * each new code.
	 */
	private boolean mLockZxbdjw = false;//行情最新价不等于点击拖动后的数值将不在刷新行情

	/**
	 * The same tag is used for the request in tdxActivity and for matching its answer in
	 * SetViewInfo.
	 */
	public final static String FLAG_GG_GET_SYSTEMTIME = "GET_SYSTEMTIME";
	private final static int QUERY_HQ_GPDMINFO = 1;

	/**
	 * Field 300 of the QUERY_ZJJY row whose field 132 equals 2. While it is empty or not positive,
	 * isCountHldh returns false.
	 */
	private String strZjjy = "";
	/**
	 * Dialog ID of the margin warning. Confirming it in onNotify submits the order through
	 * OnGgWtjy.
	 */
	private final static int ENTER_BTN_OK_ED = 0x111;

	/**
	 * When the GGHHTS setting is 1, InitView loads HLTS, buys also request QUERY_ZJJY, and
	 * quick-mode buys may show the exchange prompt.
	 */
	private int mGgHhTs = 0;//港股开启换汇提示
	private tdxScinfo2 mScInfo2;

	/**
	 * Names the controller class for the base class and caches the current user; theV2JyUserInfo
	 * is not assigned anywhere else in this class.
	 */
	public V2JyGgWtView2(Context context)
	{
		super(context);
		SetJyViewV3Ctroller("V2JyGgWtView2Ctroller") ;
		mScInfo2 = new tdxScinfo2();
		theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo(); 
		mbV2JyGgWtView2Flag = true;
	}

	/**
	 * Reads the trade settings first, because later layout choices such as the TM_APGGWT button
	 * and HLTS depend on them. It then builds one of two layouts. Both end with InitCtrlInfo,
	 * ResetJyData and, when a code is already known, ReqGghq102, so the quote chain starts
	 * immediately.
	 */
	@Override
	public View InitView(Handler mHandler, Context context)
	{
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;

		mIsOrderZjmm = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase( GetCurJyQsID(), "ORDERZJMM", 0);
		isNotUseZZED_HKJYMR = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase( GetCurJyQsID(), "ZZED_HKJYMR", 0);
		/** 港股委托协定提示 */
		mWtxdPrompt = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "GGWTXD_PROMPT", "");
		/** 港股开启增强委托类型 */
		mAoBjfsFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase( GetCurJyQsID(), "AOBJFS", 0);
		/** 港股暗盘行情按钮(1：显示) */
		mGgapjyYhqljXs = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase( GetCurJyQsID(), "GGAPJYHQLJXS", 0);
		/** 港股暗盘行情链接地址 */
		mGgapjyYhqljDz = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase( GetCurJyQsID(), "GGAPJYHQLJDZ", "http://broker.example/zh-hk/product-and-service/initial-public-offerings/ipo-info/#GreyMarket");
		/** 港股是否需要请求系统时间（0：不需要、1：需要） */
		mGgGetSystemTime = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase( GetCurJyQsID(), "GGSYSTEMTIME", 0);
		/** 港股开启换汇提示 */
		mGgHhTs = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase( GetCurJyQsID(), "GGHHTS", 0);
		// The exchange prompt text is loaded from user/hhts.txt under the user data path and is
		// shown later by the quick-mode Enter handler.
		if(mGgHhTs == 1)
		{
			 mV2JyViewCtroller.HLTS = tdxToastUtil.ResolveTxtFile(tdxAppFuncs.getInstance().GetUserDataPath()+"user/hhts.txt");
		}
		// A quote type already set, for example through SetTdxBjfs, is kept. Otherwise TM_APGGWT
		// mode takes the general default and other modes take the HK default.
		if (mWtTdxBjfs == null)
		{
			if(!TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
			{//暗盘
				mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
			}
			else
			{
				mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgTdxBjfs();
			}
		}
		if(tdxAppFuncs.getInstance().IsSSGGLogin())
		{
			mSetCode = -3;
		}
		// Only these two view types set the side here. Any other type keeps mbIsBuy from the
		// bundle and leaves mQzQrFlag empty.
		if (this.mViewType == 1377107968)
		{
			mbIsBuy = 0;
			mQzQrFlag = "TM_GGMR";
		}
		else if(this.mViewType == 1377173504)
		{
			mbIsBuy = 1;
			mQzQrFlag = "TM_GGMC";
		}

		int textColor = Color.rgb(80, 80, 80);

		int nBackColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
		// The base builds the root RelativeLayout. Quick mode adds to it, while the normal layout
		// later replaces all of its children.
		RelativeLayout relTrade = (RelativeLayout) super.InitView(mHandler, context);
		if(mV2JyViewCtroller instanceof V2JyGgWtView2Ctroller)
		{
			mJyGgWtView2Ctroller = (V2JyGgWtView2Ctroller)mV2JyViewCtroller;
		}

		this.mHandler = mHandler;
		float textSize = (float)(tdxAppFuncs.getInstance().GetNormalSize() * 0.6);

		/** 以上公共部分 */
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setWeightSum(8);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = linearLayout;

		int totalHeight = GetLayoutheight();
		int gridCellBottomLineHeight = (int) (JD_MARGIN_B*0.75);
		// Six rows and seven bottom gaps share half the layout height. For example, totalHeight
		// 1000, JD_MARGIN_B 20 (gap 15) and JD_MARGIN_T 10 give (500 - 105 - 10) / 6 = 64. With
		// mCwViewFlag 1, seven rows and eight gaps give (500 - 120 - 10) / 7 = 52.
		int cellHeight = (int) ((totalHeight*0.5 - (gridCellBottomLineHeight * 7) - JD_MARGIN_T) / 6);
		if(mCwViewFlag == 1)
		{
			cellHeight = (int) ((totalHeight*0.5 - (gridCellBottomLineHeight * 8) - JD_MARGIN_T) / 7);
		}
		int margin0 = (int) (tdxAppFuncs.getInstance().GetMarginLeft() * 0.8);
		if(mQuickJwFlag)
		{
			//快速交易界面
			int buyWidth = tdxAppFuncs.getInstance().GetWidth()/2 - margin0*2;//买入、卖出输入框宽度
			int gridCell3Height = (int) (45 * tdxAppFuncs.getInstance().GetVRate());
			LinearLayout.LayoutParams params3Info = new LinearLayout.LayoutParams(
					buyWidth,gridCell3Height);
			params3Info.setMargins(margin0, 0, margin0, gridCellBottomLineHeight);

			//委托价格输入框初始化
			mEditWtJg = new tdxAdjustEdit(context, this,mHandler,4); // 委托价格
			mEditWtJg.setId(ID_EDITWTJG);
			mEditWtJg.setTextSize( (float)(tdxAppFuncs.getInstance().GetNormalSize()*0.8) );
			mEditWtJg.SetTdxType(3);
			mEditWtJg.setHint("价格");
			mEditWtJg.SetCurShowKeyBoardType(2);
			mEditWtJg.ShowKeyBoard(true);
			mEditWtJg.SetAdjustType(2);
			mEditWtJg.setGravity(Gravity.CENTER);
			// Buy and sell use different arrow and box images, and the keyboard Enter key shows
			// the side as its caption.
			if(mbIsBuy == 0)
			{
				mEditWtJg.ResetUpPic("btn_quick_spin_up_buy","btn_quick_spin_up_buy") ;
				mEditWtJg.ResetDownPic("btn_quick_spin_down_buy","btn_quick_spin_down_buy") ;
				mEditWtJg.ResetEditPic( "adjusteditbox_quick_buy","adjusteditbox_quick_buy");
				mEditWtJg.SetCurShowKeyBoardEnterChar((String) tdxAppFuncs.getInstance().ConvertJT2FT("港股\n买入"));
			}
			else
			{
				mEditWtJg.ResetUpPic("btn_quick_spin_up_sell","btn_quick_spin_up_sell") ;
				mEditWtJg.ResetDownPic("btn_quick_spin_down_sell","btn_quick_spin_down_sell") ;
				mEditWtJg.ResetEditPic( "adjusteditbox_quick_sell","adjusteditbox_quick_sell");
				mEditWtJg.SetCurShowKeyBoardEnterChar((String)tdxAppFuncs.getInstance().ConvertJT2FT("港股\n卖出"));
			}

			mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
			mEditWtJg.SetUseGgMode(false);
			// Starting price step. setZxbdjw replaces it once zqxx_1124 has arrived.
			mEditWtJg.SetAdjustButtonData("0.001");
			mEditWtJg.GetLayoutView().setBackgroundColor(nBackColor);
			mEditWtJg.SetAdjustButtonTxtSize((float)(tdxAppFuncs.getInstance().GetNormalSize()*0.4));

			//委托数量输入框初始化
			mEditAWtSl = new tdxAdjustEdit(context, this,mHandler,4); // 委托数量
			mEditAWtSl.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize()*0.8));
			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);
			mEditAWtSl.SetCurShowKeyBoardType(3);
			mEditAWtSl.setGravity(Gravity.CENTER);
			mEditAWtSl.setHint("数量");
			mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
			if(mbIsBuy == 0)
			{
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy","btn_quick_spin_up_buy") ;
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy","btn_quick_spin_down_buy") ;
				mEditAWtSl.ResetEditPic( "adjusteditbox_quick_buy","adjusteditbox_quick_buy");
				mEditAWtSl.SetCurShowKeyBoardEnterChar((String) tdxAppFuncs.getInstance().ConvertJT2FT("港股\n买入"));
			}
			else
			{
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell","btn_quick_spin_up_sell") ;
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell","btn_quick_spin_down_sell") ;
				mEditAWtSl.ResetEditPic( "adjusteditbox_quick_sell","adjusteditbox_quick_sell");
				mEditAWtSl.SetCurShowKeyBoardEnterChar((String)tdxAppFuncs.getInstance().ConvertJT2FT("港股\n卖出"));
			}

			mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
			// Starting quantity step. zqxx_1124 replaces it with strKLotSize.
			mEditAWtSl.SetAdjustButtonData("100");
			mEditAWtSl.GetLayoutView().setBackgroundColor(nBackColor);
			mEditAWtSl.SetAdjustButtonTxtSize((float)(tdxAppFuncs.getInstance().GetNormalSize()*0.4));

			//最下面可买、可用、关闭背后颜色
			int nHeight2=(int) (8 * tdxAppFuncs.getInstance().GetVRate());
			// Panel height is two rows of gridCell3Height, plus the gap below the price row, plus
			// 20 scaled units for the close bar.
			int nHeight=gridCell3Height * 2 + nHeight2 + (int) (20 * tdxAppFuncs.getInstance().GetVRate()) ;
			LinearLayout linear2=new LinearLayout(context);
			linear2.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, nHeight);
			params21.gravity = Gravity.BOTTOM;
			linear2.setLayoutParams(params21);

			LinearLayout linear3=new LinearLayout(context);
			linear3.setPadding(0, 0, 0, nHeight2);//间隔
			linear3.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			linear3.setOrientation(0);
			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(-1, nHeight2+gridCell3Height);
			linear3.setLayoutParams(lp3);

			linear3.addView(mEditWtJg.GetLayoutView(), params3Info);
			linear3.addView(mEditAWtSl.GetLayoutView(), params3Info);//委托价-数量

			//最下面可买、可用
			LinearLayout linear4=new LinearLayout(context);
			linear4.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			linear4.setPadding(0, 0, 0, 0);
			linear4.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(-1,gridCell3Height);
			lp7.gravity = Gravity.CENTER_VERTICAL;
			linear4.setLayoutParams(lp7);

			LinearLayout.LayoutParams paramsS1 = new LinearLayout.LayoutParams(
					buyWidth,gridCell3Height);
			paramsS1.setMargins(margin0, 0, margin0, 0);

			int gridCellWidth = tdxAppFuncs.getInstance().GetWidth()/2;
			LinearLayout.LayoutParams paramsCell1 = new LinearLayout.LayoutParams(
					gridCellWidth,LinearLayout.LayoutParams.MATCH_PARENT);

			LinearLayout.LayoutParams paramsCell2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

			int gridCell2Width=(int) (60 * tdxAppFuncs.getInstance().GetHRate()); //可用、可买
			LinearLayout.LayoutParams paramInfo = new LinearLayout.LayoutParams(gridCell2Width,
					LinearLayout.LayoutParams.MATCH_PARENT);

			mLabelKy=new tdxZdyTextView(context);
			mLabelKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
			// This second setTextColor call overrides the color set on the line above.
			mLabelKy.setTextColor(textColor);
			mLabelKy.setText("可用");
			mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.55F);
			mLabelKy.setLayoutParams(paramInfo);
			mLabelKy.setPadding(0, 0, 0, 0);

			LinearLayout.LayoutParams paramsGrid2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			paramsGrid2.topMargin = (int) (3*tdxAppFuncs.getInstance().GetVRate()) ;
			paramsGrid2.bottomMargin = (int) (2*tdxAppFuncs.getInstance().GetVRate()) ;

            mTxtKy=new tdxZdyTextView(context);
			mTxtKy.setTextAlign(257);
            mTxtKy.setLayoutParams(paramsGrid2);
			mTxtKy.setText("");
			mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.55F);
			mTxtKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));

			LinearLayout linear5=new LinearLayout(context);
			linear5.setLayoutParams(paramsCell1);
			linear5.addView(mLabelKy);
			linear5.addView(mTxtKy);
			linear4.addView(linear5, paramsS1);

			mLabelKm=new tdxZdyTextView(context);
			mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
			mLabelKm.setText("可买");
			mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.55F);
			mLabelKm.setLayoutParams(paramInfo);
			mLabelKm.setPadding(0, 0, 0, 0);

			mTxtKm=new tdxZdyTextView(context);
			mTxtKm.setLayoutParams(paramsCell2);
			mTxtKm.setTextAlign(257);
			mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.55F);
			mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
			mTxtKm.setText("");
			mTxtKm.setPadding(0, 0, 0, 0);

			LinearLayout linear6=new LinearLayout(context);
			linear6.setLayoutParams(paramsCell1);
			linear6.addView(mLabelKm);
			linear6.addView(mTxtKm);

			LinearLayout linear7=new LinearLayout(context);
			linear7.setOrientation(LinearLayout.HORIZONTAL);
			linear7.addView(linear6);
			linear4.addView(linear7, paramsS1);

			Context con=this.mContext;
			RelativeLayout btnMinLayout=new RelativeLayout(con);
			btnMinLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
			// Tapping close tells the quick-exit listener first, then the OEM listener with a
			// QuickWtClose message. Either listener may be absent.
			btnMinLayout.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if(mtdxGgQuickExitListener != null)
					{
						mtdxGgQuickExitListener.onQuickExit();
					}
					if(null != mOemListener)
					{
						tdxCallBackMsg tdxMsg = new  tdxCallBackMsg("QuickWtClose");
						mOemListener.onOemNotify(tdxMsg.GetMsgObj());
					}
				}
			});
			btnMinLayout.setGravity(Gravity.RIGHT);
			int nBtWidth = (int) (45 * tdxAppFuncs.getInstance().GetHRate());
			int nBrHeight = (int) (20 * tdxAppFuncs.getInstance().GetVRate());
			RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
					nBtWidth, nBrHeight);
			bottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			bottomParams.rightMargin = (int) (10 * tdxAppFuncs.getInstance().GetHRate());

			RelativeLayout rtBot2=new RelativeLayout(context);
			rtBot2.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams paramsrtBot2 = new LinearLayout.LayoutParams(-1, (int) (tdxAppFuncs.getInstance().GetVRate() * 20));
			rtBot2.setLayoutParams(paramsrtBot2);
			rtBot2.addView(btnMinLayout, bottomParams);

			// Children are stacked top to bottom: close bar, available/buyable row, then price and
			// quantity boxes.
			linear2.addView(rtBot2);
			linear2.addView(linear4);
			linear2.addView(linear3);
			linear2.setBackgroundColor(Color.TRANSPARENT);
			relTrade.setBackgroundColor(Color.TRANSPARENT);

			relTrade.addView(linear2);

			// Quick mode returns here. mEditGpdm, mTextGpmc, mCommBjfs and mJyWtGgInfo2 are not
			// created in this mode, so code that uses them must allow for null.
			InitCtrlInfo();
			ResetJyData();
			//查询港股的行情信息
			if(mJyGgWtView2Ctroller != null && mstrZqdm != null && mstrZqdm.length() > 0)
			{
				mJyGgWtView2Ctroller.ReqGghq102(mstrZqdm, mSetCode + "");
			}

			return relTrade;
		}

		/** 以上快速交易界面 */
		//非快速交易界面
		LinearLayout gridCell1 = new LinearLayout(context);
		gridCell1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams paramsGridCell1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, cellHeight);
		paramsGridCell1.setMargins((int)(1.5*tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);

		LinearLayout.LayoutParams paramsButtomLineHight= new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, cellHeight);
		paramsButtomLineHight.setMargins(margin0, 0, margin0,
				gridCellBottomLineHeight);

		/** 证券代码、名称 */
		LinearLayout editCell1 = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramsEditCell = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, cellHeight);
		paramsEditCell.setMargins(margin0, 0, margin0,
				gridCellBottomLineHeight);
		editCell1.setOrientation(LinearLayout.HORIZONTAL);
		editCell1.setLayoutParams(paramsEditCell);

		LinearLayout.LayoutParams paramsGridCell2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);


		// Shows the code as text. Editing happens through the dialog opened by tapping the cell,
		// not by typing.
		mEditGpdm = new tdxZdyTextView(mContext);
		mEditGpdm.setText(mstrZqdm);
		mEditGpdm.setTextAlign(257);
		mEditGpdm.SetPadding((int)(15*tdxAppFuncs.getInstance().GetHRate()), 0);
		mEditGpdm.setId(ID_EDITWTDM);
		mEditGpdm.SetCommboxFlag(true);
		mEditGpdm.setTextSize(textSize);
		mEditGpdm.setHint(TOAST_GPDM); // --设置提示文字
		// 设置提示文字颜色
		mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
		mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
		editCell1.addView(mEditGpdm, paramsGridCell2);

		mTextGpmc = new tdxZdyTextView(mContext);
		mTextGpmc.setTextAlign(272);
		mTextGpmc.SetPadding((int)(15*tdxAppFuncs.getInstance().GetHRate()), 0);
		mTextGpmc.setTextSize(textSize);
		mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
		editCell1.addView(mTextGpmc, paramsGridCell2);

		// 点击代码区域弹出选股框
		editCell1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				ShowViewDialog(mbIsBuy, mQzQrFlag);
			}
		});
		editCell1.setBackgroundColor(nBackColor);
		if(mbIsBuy == 0)
		{	
			editCell1.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
		}
		else
		{
			editCell1.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));
		}
		linearLayout.addView(editCell1, paramsEditCell);

		/** 报价方式 */
		linearLayout.addView(gridCell1, paramsButtomLineHight);

		tdxLabel ggBjfsLabel = new tdxLabel(context, this);
		ggBjfsLabel.SetLabelText("报价方式:");
		ggBjfsLabel.setLabelWidth(0);
		ggBjfsLabel.SetLabelStyle(1, "下单",-1,-1,-1);

		this.mCommBjfs = new tdxZdyTextView(context);
		mCommBjfs.setId(1);
		mCommBjfs.setTextSize(textSize);
		mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
		// Relies on mWtTdxBjfs having been assigned by the default lookup near the top of this
		// method.
		mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		if(mbIsBuy == 0)
		{
			mCommBjfs.SetCommBoxBkg("commbox_buy", "commbox_buy");
		}
		else
		{
			mCommBjfs.SetCommBoxBkg("commbox_sell", "commbox_sell");
		}

		// In TM_APGGWT mode no listener is attached, so the quote type cannot be changed from this
		// cell.
		if(TextUtils.isEmpty(mViewFlag) || !mViewFlag.equals("TM_APGGWT"))
		{
			mCommBjfs.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mJyGgWtView2Ctroller != null)
					{
						mJyGgWtView2Ctroller.onViewClick(v);
					}
				}
			});
		}

		mCommBjfs.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		gridCell1.addView(mCommBjfs, paramsGridCell1);
		gridCell1.setBackgroundColor(nBackColor);

		int editWidth = (int) (tdxAppFuncs.getInstance().GetLabelWidth() * 0.0F);
		mEditWtJg = new tdxAdjustEdit(context, this,mHandler,4); // 委托价格
		mEditWtJg.setId(ID_EDITWTJG);
		mEditWtJg.setTextSize(textSize);
		mEditWtJg.SetTdxType(3);
		mEditWtJg.SetAdjustType(2);
		mEditWtJg.SetCurShowKeyBoardType(4);
		mEditWtJg.setGravity(Gravity.CENTER);
		mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
		mEditWtJg.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
		mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
		mEditWtJg.SetUseGgMode(true);
		mEditWtJg.SetAdjustButtonData("0.001");
		mEditWtJg.GetLayoutView().setBackgroundColor(nBackColor);
		if(mbIsBuy == 0)
		{
			mEditWtJg.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p") ;
			mEditWtJg.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p") ;
			mEditWtJg.ResetEditPic( "adjusteditbox_buy","adjusteditbox_buy");
		}
		else
		{
			mEditWtJg.ResetUpPic("btn_spin_up_sell","btn_spin_up_sell_p") ;
			mEditWtJg.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p") ;
			mEditWtJg.ResetEditPic( "adjusteditbox_sell","adjusteditbox_sell");
		}
		linearLayout.addView(mEditWtJg.GetLayoutView(), paramsButtomLineHight);

		/** 港股行情信息 */
		mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this,3,false);
		int width3Info = (int) (tdxAppFuncs.getInstance().GetWidth() * 2 / 3);
		int heightInfo = cellHeight / 2;
		LinearLayout.LayoutParams params3Info = new LinearLayout.LayoutParams(	
				width3Info,heightInfo);
		params3Info.setMargins(margin0, 0, margin0, gridCellBottomLineHeight);
		linearLayout.addView(mJyWtGgInfo2.GetShowView(), params3Info);

		tdxLabel labelWtSlGg = new tdxLabel(context, this);
		labelWtSlGg.setLabelWidth(editWidth);

		mEditAWtSl = new tdxAdjustEdit(context, this,mHandler,4); // 委托数量
		mEditAWtSl.setTextSize(textSize);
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
		if(mbIsBuy == 0)
		{
			mEditAWtSl.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p") ;
			mEditAWtSl.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p") ;
			mEditAWtSl.ResetEditPic( "adjusteditbox_buy","adjusteditbox_buy");
		}
		else
		{
			mEditAWtSl.ResetUpPic("btn_spin_up_sell","btn_spin_up_sell_p") ;
			mEditAWtSl.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p") ;
			mEditAWtSl.ResetEditPic( "adjusteditbox_sell","adjusteditbox_sell");
		}

		linearLayout.addView(mEditAWtSl.GetLayoutView(), paramsButtomLineHight);

		tdxButton btnData = new tdxButton(context);
		btnData.SetResName("btn_commbox", "btn_commbox");
		btnData.setOnClickListener( new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{							
			}
		});
		RelativeLayout relLayout = new RelativeLayout(context);
		int nWidth = (int) (60 * tdxAppFuncs.getInstance().GetHRate());
		int nEditWidth = (int) (tdxAppFuncs.getInstance().GetWidth() - 90 * tdxAppFuncs.getInstance().GetHRate()) / 2;
		RelativeLayout.LayoutParams paramsEdt = new RelativeLayout.LayoutParams(nEditWidth,cellHeight);
		int nEditLabelWidth = tdxAppFuncs.getInstance().GetWidth() - nEditWidth - nWidth - tdxAppFuncs.getInstance().GetMarginLeft() * 2;
		RelativeLayout.LayoutParams paramsEditlab = new RelativeLayout.LayoutParams(nEditLabelWidth,cellHeight);
		RelativeLayout.LayoutParams paramsBtn = new RelativeLayout.LayoutParams(nWidth,cellHeight);
		relLayout.addView(btnData, paramsBtn);
		relLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));

		LinearLayout.LayoutParams paramsS2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight);
		paramsS2.setMargins(margin0, 0, margin0, 0);

		mBtnOkBig = new tdxButton(mContext);
		// The lock is checked before the code, so a pending order blocks even an empty form. An
		// empty code shows a message box instead of the confirm dialog.
		mBtnOkBig.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!mbLockJy)
				{
					if ( mstrZqdm == null || mstrZqdm.isEmpty())
					{
						tdxMessageBox("请挑选股票后再进行交易操作.");
						return;
					}

					ClickEnter();
				}
				else
				{
					ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
				}
			}
		});
		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.SetFakeBoldText(true);
		mBtnOkBig.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.8));
		if(mbIsBuy == 1)
		{
			mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		}
		else
		{
			mBtnOkBig.SetResName("textbutton", "textbutton");
		}

		// Each info half is a third of the screen width: two thirds split in two.
		int nWidth11 = tdxAppFuncs.getInstance().GetWidth() * 2 / 3 / 2;
		LinearLayout.LayoutParams paramsCell11 = new LinearLayout.LayoutParams(nWidth11,	LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams paramsCell22 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		int gridCell2WidthInfo=(int) (55 * tdxAppFuncs.getInstance().GetHRate());
		LinearLayout.LayoutParams paramInfo1 = new LinearLayout.LayoutParams(gridCell2WidthInfo,
				LinearLayout.LayoutParams.MATCH_PARENT);

		mLabelKy=new tdxZdyTextView(context);
		mLabelKy.setTextColor(textColor);
		mLabelKy.setText("购买力");
		mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63F);
		mLabelKy.setLayoutParams(paramInfo1);
		mLabelKy.setPadding(0, 0, 0, 0);

		mTxtKy=new tdxZdyTextView(context);
		mTxtKy.setLayoutParams(paramsCell22);
		mTxtKy.setTextColor(Color.rgb(64, 118, 184));
		mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6F);
		mTxtKy.setPadding(0, 0, 0, 0);

		LinearLayout linearLayout11=new LinearLayout(context);
		linearLayout11.setLayoutParams(paramsCell11);
		linearLayout11.addView(mLabelKy);
		linearLayout11.addView(mTxtKy);

		mLabelKm=new tdxZdyTextView(context);
		mLabelKm.setTextColor(textColor);
		mLabelKm.setText("可买");
		mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63F);
		mLabelKm.setLayoutParams(paramInfo1);
		mLabelKm.setPadding(0, 0, 0, 0);

		mTxtKm=new tdxZdyTextView(context);
		mTxtKm.setLayoutParams(paramsCell22);
		mTxtKm.setTextColor(Color.rgb(64, 118, 184));
		mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6F);
		mTxtKm.setPadding(0, 0, 0, 0);

		LinearLayout linearLayout22=new LinearLayout(context);
		linearLayout22.setLayoutParams(paramsCell11);
		linearLayout22.addView(mLabelKm);
		linearLayout22.addView(mTxtKm);

		LinearLayout.LayoutParams paramsS2c = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightInfo);
		paramsS2c.setMargins(0, 0, 0,
				(int) (JD_MARGIN_B*0.4)
				);

		LinearLayout linearLayout33=new LinearLayout(context);
		linearLayout33.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout33.setLayoutParams(paramsS2c);
		linearLayout33.addView(linearLayout22);
		// The buying-power half is added only for buys, so sells show only the sellable quantity.
		if(mbIsBuy == 0)
		{
			linearLayout33.addView(linearLayout11);
		}

		linearLayout.addView(linearLayout33);

		if(mCwViewFlag == 1)
		{
			linearLayout.addView(InitCwView((int) (cellHeight*1.1), mbIsBuy));
		}

		// The extra grey-market button row appears only when GGAPJYHQLJXS is 1 and the view is in
		// TM_APGGWT mode; otherwise the OK button spans the full row.
		if(mGgapjyYhqljXs == 1 && !TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
		{
			Context con1 = mContext;
			LinearLayout linerAoGloLayout = new LinearLayout(con1);
			linerAoGloLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams paramsAoGloCell1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, cellHeight);
			linerAoGloLayout.setLayoutParams(paramsAoGloCell1);

			// In the two-button row, each button takes a third of the screen width less one
			// margin.
			int width21 = tdxAppFuncs.getInstance().GetWidth()*1/3-margin0;
			LinearLayout.LayoutParams paramsCell21 = new LinearLayout.LayoutParams(width21,	LinearLayout.LayoutParams.MATCH_PARENT);

			Context con=mContext;
			tdxButton btnAoGloXq = new tdxButton(con);
			btnAoGloXq.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {
					if(TextUtils.isEmpty(mstrZqdm))
					{
						ToastTs("请先选择股票.");
						return;
					}

					// The configured address may contain the placeholder #ZQCODE#, which is
					// replaced by the current code. The page opens through the app handler with
					// MSG_OPENVIEW and the title name(code).
					String strWebPage = mGgapjyYhqljDz;
					if(!TextUtils.isEmpty(strWebPage) && strWebPage.contains("#ZQCODE#"))
					{
						strWebPage = strWebPage.replace("#ZQCODE#", mstrZqdm);
					}
					Message msg = new Message();
					Bundle b = new  Bundle(); //创建Bundle对象
					b.putString("webpage", strWebPage);
					b.putString("name", mstrZqmc + "(" + mstrZqdm + ")");
					msg.what = RootView.MSG_OPENVIEW;
					msg.arg1=839254016;
					msg.arg2=2;
					msg.setData(b);
					tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);

				}
			});
			btnAoGloXq.setTextColor(Color.WHITE);
			btnAoGloXq.setText("暗盘行情");
			btnAoGloXq.SetFakeBoldText(true);
			btnAoGloXq.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.8));
			if(mbIsBuy == 1)
			{
				btnAoGloXq.SetResName("textbutton_p", "textbutton_p");
			}
			else
			{
				btnAoGloXq.SetResName("textbutton", "textbutton");
			}

			int widthAoGloXq = tdxAppFuncs.getInstance().GetWidth()*1/3-margin0;
			LinearLayout.LayoutParams paramsS2AoGlo = new LinearLayout.LayoutParams(widthAoGloXq, LinearLayout.LayoutParams.MATCH_PARENT);

			paramsS2AoGlo.setMargins(margin0, 	
					0,
					margin0, 	
					0);

			linerAoGloLayout.addView(btnAoGloXq,paramsS2AoGlo);
			linerAoGloLayout.addView(mBtnOkBig, paramsCell21);


			linearLayout.addView(linerAoGloLayout);
		}
		else
		{
			linearLayout.addView(mBtnOkBig, paramsS2);
		}

		// The form column is two thirds of the screen wide and sits beside the panel returned by
		// InitXxpkView, inside a row half the layout height.
		int widthHq = (int) (tdxAppFuncs.getInstance().GetWidth() * 2 / 3);
		LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(widthHq,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params21.setMargins(JD_MARGIN_L, 
				JD_MARGIN_T,
				JD_MARGIN_R, 
				0);
		linearLayout.setLayoutParams(params21);

		LinearLayout linear3=new LinearLayout(context);
		linear3.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(-1, totalHeight);
		linear3.setLayoutParams(lp3);

		LinearLayout copy = new LinearLayout(context);
		copy.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(-1, (int)(totalHeight*0.5));
		copy.setLayoutParams(lp4);

		copy.addView(linearLayout);//加入到上面
		params21 = new LinearLayout.LayoutParams(-1, -1);
		params21.rightMargin = (int)(10*tdxAppFuncs.getInstance().GetHRate());
		copy.addView(InitXxpkView(),params21);

		linear3.addView(copy);

		LinearLayout.LayoutParams paramsCell57 = new LinearLayout.LayoutParams(-1,(int)(cellHeight*0.7));
		Context con4=mContext;
		tdxZdyTextView rlPanel1 =new tdxZdyTextView(con4);

		rlPanel1.setText("延时行情不提供报价,登录实时账号(有权限)可查看");
		rlPanel1.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		rlPanel1.SetCommboxFlag(true);
		rlPanel1.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize() * 0.7));
		rlPanel1.setTextColor(Color.RED);

		// The red delayed-quote notice is added only when IsSSGGLogin is false.
		if(!tdxAppFuncs.getInstance().IsSSGGLogin())
		{
			linear3.addView(rlPanel1,paramsCell57);
		}

		RelativeLayout rt=new RelativeLayout(context);
		rt.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		setFuncAndName(mQzQrFlag);
		View guideView = InitGuideView();
		if(guideView != null){
			rt.addView(guideView,new LinearLayout.LayoutParams(-1, -1));
		}
		linear3.addView(rt);

		// Discards what the base put in relTrade and inserts the new column. mLayoutBottom is
		// removed as well, so the base bottom bar is absent from this layout.
		relTrade.removeAllViews();
		relTrade.addView(linear3);
		relTrade.removeView(mLayoutBottom);
		InitCtrlInfo();
		ResetJyData();

		// mLayout is assigned only here, so it stays null in quick mode.
		mLayout = relTrade;

		if(mJyGgWtView2Ctroller != null && mstrZqdm != null && mstrZqdm.length() > 0)
		{
			mJyGgWtView2Ctroller.ReqGghq102(mstrZqdm, mSetCode + "");
		}

		return relTrade;
	}

	/**
	 * 按配置请求港股系统时间
	 */
	@Override
	public void tdxActivity()
	{
		super.tdxActivity();

		// Each call re-requests the system time when GGSYSTEMTIME is 1, so the default quote type
		// is re-evaluated every time tdxActivity runs.
		if(mJyGgWtView2Ctroller != null)
		{
			if(mGgGetSystemTime == 1)
			{
				mJyGgWtView2Ctroller.ReqGgGetSystemTime140("2", FLAG_GG_GET_SYSTEMTIME);
			}
		}
	}

	//处理控件通知
	@Override
	public int onNotify(int nNotifyID, tdxParam rParam, long pWnd)
	{
		switch (nNotifyID)
		{
			case 1342177283:
				if(rParam != null)
				{
					// Parameter 0 is the dialog ID and parameter 1 is the pressed button; only
					// button 1 acts. Non-numeric parameters throw here, because Integer.valueOf is
					// not guarded.
					int CtrlID = Integer.valueOf(rParam.getParamByNo(0));
					int chDown = Integer.valueOf(rParam.getParamByNo(1));
					if(chDown == 1)
					{
						switch (CtrlID)
						{
							case ENTER_BTN_OK_ED://现金不足提示框确认
								OnGgWtjy("");
								break;
							// Confirmation from ClickEnter's dialog. Only margin-type users with
							// the ZZED_HKJYMR check on (value 0) who are buying go through the
							// cash test. Everyone else submits directly.
							case 8194: //下单确认框确认
								if (theV2JyUserInfo.mstrGgRzrqType == 1
										&& isNotUseZZED_HKJYMR == 0)
								{
									if(mbIsBuy == 0)
									{
										try {
											String strBuyPrice = "";
											String strBuyCount = "";
											if (mEditWtJg != null && mEditAWtSl != null)
											{
												strBuyPrice = mEditWtJg.getText().toString().trim();
												strBuyCount = mEditAWtSl.getText().toString().trim();
											}
											else
											{
												tdxAppFuncs.getInstance().ToastTs("界面元素异常!");
												return 0;
											}

											// With mBjfsNo 1, the price is 1.00, so the amount
											// equals the quantity. For example, price 2.5 and
											// quantity 4000 give 10000.
											double count =  Double.parseDouble(mWtTdxBjfs.mBjfsNo == 1 ? "1" + ".00" : strBuyPrice) *  Float.parseFloat(strBuyCount);

											float xjye =  Float.parseFloat(mKyzj);
											float bzxdr = 0;
											// An empty mKqzj leaves bzxdr at 0, so any positive
											// amount that fails the first test brings up the
											// warning.
											if(mKqzj != null && mKqzj.length() > 0)
											{
												bzxdr = Float.parseFloat(mKqzj);
											}

											// Continuing the example: with mKyzj 8000 the amount
											// is not below it. mKqzj 9000 then shows the warning
											// dialog, while mKqzj 12000 would submit at once.
											if(count < xjye)
											{
												OnGgWtjy("");
											}
											else
											{
												count = Float.parseFloat(strBuyCount) * Double.parseDouble(mWtTdxBjfs.mBjfsNo == 1 ? "1" + ".00" : strBuyPrice);
												if(count > bzxdr)
												{
													tdxMessageBox(ENTER_BTN_OK_ED, "提示", "现金余额不足,如想继续交易,可能使用孖展透支服务,并可能会因此而产生欠款及相关利息,是否继续",
																	"确认", "取消");
												}
												else
												{
													OnGgWtjy("");
												}
											}
										}
										catch (Exception e)
										{
											// Any parse failure, for example an empty mKyzj or a
											// non-numeric box, ends with this toast and no order.
											tdxAppFuncs.getInstance().ToastTs("价格或数量异常!");
										}

									}
									else
									{
										OnGgWtjy("");
									}
								}
								else
								{
									OnGgWtjy("");
								}
								break;
						}
					}
				}
				break;
			case 1342177401:
			{
				// Price pushes from this notification apply only in quick mode. In normal mode the
				// method returns 0 without calling the base.
				if(!mQuickJwFlag)
				{
					return 0;
				}
				String sJg = rParam.getParamByNo(0);
				if(mEditWtJg!=null)
				{
					mEditWtJg.setText(sJg);
				}
			}
			break;
			case 1342177419:
			{
				// Price-change notification: parameter 0 is the control ID and parameter 1 the new
				// value. It is ignored while mLockZxbdjw is set.
				if(rParam != null && mJyGgWtView2Ctroller != null && !mLockZxbdjw)
				{
					String sCode = rParam.getParamByNo(0);
					String sJk   = rParam.getParamByNo(1);
					if(sCode != null && sJk != null && sCode.length() != 0 && sJk.length() != 0)
					{
						// If parsing fails, the values stay at -1 and 0, which match no control
						// and fail the 0.01 threshold, so nothing happens.
						int nMenuId = -1;
						float fJk = 0;
						try
						{
							nMenuId = Integer.valueOf(sCode);
							fJk = Float.parseFloat(sJk);
						}
						catch (Exception e)
						{
						}
						if(nMenuId == ID_EDITWTJG)
						{
							if(mstrZqdm != null && mstrZqdm.length() > 0
									&& 0.01F < fJk && mEditWtJg != null)
							{
								// CalcGgWtjg's result becomes the price step only when it parses
								// as a float; an empty or unparsable result keeps the old step.
								String gjSs2 = CalcGgWtjg(sJk);
								if(gjSs2 != null && !gjSs2.isEmpty())
								{
									try
									{
										mEditWtJg.SetAdjustButtonData(Float.parseFloat(gjSs2) + "");
									}
									catch (Exception e)
									{
									}
								}
							}
						}

						if (this.mbIsBuy == 0)
						{
							if((nMenuId == ID_EDITWTJG) && 0.01F < fJk) // 是委托价格编辑框
							{
								// For buys, the buyable quantity is requested again for the new
								// price with mKyzj, unless the value's text equals strNowP
								// exactly.
								if(strNowP != null && !strNowP.equals(sJk))
								{
									mJyGgWtView2Ctroller.ReqJskms110(mstrZqdm, mKyzj, fJk + "", mTdxMmbz);
								}
							}
						}
					}
				}
			}
			break;
			case 1342177425:
			{
				if(rParam != null)
				{
					String CtrlID = rParam.getParamByNo(0);
					String ChDown = rParam.getParamByNo(1);
					int nBtnId = -1;
					try
					{
						nBtnId = Integer.valueOf(CtrlID);
					}
					catch (Exception e)
					{
					}
					// Only the price box's step is changed here, and only while a code is
					// selected.
					if(nBtnId == ID_EDITWTJG)  //委托价格
					{
						if(mstrZqdm != null && mstrZqdm.length() > 0
								&& mEditWtJg != null)
						{
							mEditWtJg.SetAdjustButtonData("" + ChDown);
						}
					}
				}
			}
			break;
			// Sets the whole buyable or sellable quantity, rounded down to a multiple of mXsdw.
			// For example, mZdkmsl 1550 with mXsdw 100 gives 1500.
			case 1342177433: //全部
			{
				String strKm2 = mZdkmsl;
				if (strKm2 != null && strKm2.length() > 0)
				{
				}
				else
				{
					strKm2 = "0";
				}
				double dKm2 = 0.0;
				try
				{
					dKm2 = Double.valueOf(strKm2);
				}
				catch (Exception e)
				{
					dKm2 = 0.0;
				}
				
				double dfKm2 = dKm2;
				dfKm2 = dfKm2 / mXsdw;
				int nKm2 = (int) (dfKm2);
				nKm2 = mXsdw * nKm2;
				if(mEditAWtSl != null)
				{
					mEditAWtSl.setText(nKm2+"");
				}
			}
			break;
			case 1342177434: //1/2
			{
				String strKm5 = mZdkmsl;
				if (strKm5 != null && strKm5.length() > 0)
				{
				}
				else
				{
					strKm5 = "0";
				}
					
				try
				{
					double dValue5 = Double.valueOf(strKm5);
					if (mEditAWtSl!=null)
					{
						// The half is rounded up to a whole lot, but it falls back to rounding
						// down if the rounded-up value exceeds the total. For example, 1500 with
						// lot 100 gives ceil(7.5) × 100 = 800.
						int nNum = (int) Math.ceil(dValue5/mXsdw/ 2);
						nNum = nNum * mXsdw;
						int nNum1 = (int) Math.floor(dValue5/mXsdw / 2);
						nNum1 = nNum1 * mXsdw;

						if (nNum <= dValue5)
						{
							mEditAWtSl.setText(nNum+"");
						}
						else
						{
							mEditAWtSl.setText(nNum1+"");
						}
					}
				}
				catch (Exception e)
				{
				}
			}
			break;
			case 1342177435: //1/3
			{
				String strKm3 = mZdkmsl;
				if (strKm3 != null && strKm3.length() > 0)
				{
				}
				else
				{
					strKm3 = "0";
				}

				try
				{
					double m_dKm3 = Double.valueOf(strKm3);
					if (mEditAWtSl!=null)
					{
						// Same rule for a third. 100 with lot 100 gives ceil(0.33) × 100 = 100,
						// which fits, so a third can equal the whole amount.
						int nNum = (int) Math.ceil(m_dKm3/mXsdw/3);
						nNum = nNum * mXsdw;
						int nNum1 = (int) Math.floor(m_dKm3/mXsdw/3);
						nNum1 = nNum1 * mXsdw;
						if (nNum <= m_dKm3)
						{
							mEditAWtSl.setText(nNum+"");
						}
						else
						{
							mEditAWtSl.setText(nNum1+"");
						}
					}
				}
				catch (Exception e)
				{
				}
			}
			break;
			case 1342177436: //1/4
			{
				String strKm4 = mZdkmsl;
				if (strKm4 != null && strKm4.length() > 0)
				{
				}
				else
				{
					strKm4 = "0";
				}

				try
				{
					double m_dKm4 = Double.valueOf(strKm4);

					if (mEditAWtSl != null)
					{
						// Same rule for a quarter. 50 with lot 100 gives 100 when rounded up,
						// which exceeds 50, so the floor value 0 is used.
						int nNum = (int) Math.ceil(m_dKm4 / mXsdw / 4);
						nNum = nNum * mXsdw;
						int nNum1 = (int) Math.floor(m_dKm4/mXsdw/ 4);
						nNum1 = nNum1 * mXsdw;

						if (nNum <= m_dKm4)
						{
							mEditAWtSl.setText(nNum+"");
						}
						else
						{
							mEditAWtSl.setText(nNum1+"");
						}
					}
				}
				catch (Exception e)
				{
				}
			}
			break;
			default:
				break;
		}
		return super.onNotify(nNotifyID, rParam, pWnd);
	}

	/**
	 * Enter-key path for the normal layout. It runs the same lock check as the OK button but does
	 * not check for an empty code.
	 */
	private void OnKeyInput()
	{
		if (!mbLockJy)
		{
			ClickEnter();
		}
		else
		{
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
	}

    @Override
    protected void ProcessKeyBoardEnter(int nEnterID)
    {
    	// Normal mode runs ClickEnter and hides the keyboard. Quick mode instead validates the
    	// boxes and opens the quick confirm dialog.
    	if (!mQuickJwFlag)
        {
            OnKeyInput();
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        }
        else
        {
        	//快速交易点击买入、卖出弹出确认界面
        	tdxV2JyUserInfo tdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            String strGdxx = tdxV2JyUserInfo != null ? tdxV2JyUserInfo.mGdInfo.GetGdxx() : "";
        	String szWtjg = mEditWtJg.getText().toString().trim();
        	String szWtsl = mEditAWtSl.getText().toString().trim();
  	   	 
  	   		// Quick mode checks only that both boxes are non-empty before the confirm dialog
  	   		// opens.
  	   		if (szWtjg.length() == 0)
  	   		{
					ToastTs("请输入委托价格");
					return;
  	   		}
  	   		
  	   		if (szWtsl.length() == 0)
  	   		{
				ToastTs("请输入委托数量");
				return;
  	   		}

  	   		int nColorSure = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");
  	   		int nColorType = nColorSure;
  	   	 	String szTypeText = "";
  	   		if (mbIsBuy == 0)
  	   		{
  	   		 	nColorType = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
  	   		 	szTypeText = "港股买入";
  	   		}
  	   		else
  	   		{
  	   		 	nColorType = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
  	   		 	szTypeText = "港股卖出";
  	   		}

		// Final copies are made so the exchange-prompt listener can pass them to
		// showQuickJySureDialog later.
		final int strBtnColor = nColorType;
		final String strBtnText = szTypeText;
		// The exchange prompt appears only when GGHHTS is on and isCountHldh finds the buy amount
		// between strZjjy and mKyzj.
		if(mGgHhTs != 0 && isCountHldh())
		{
			tdxMessageBox(8195, "换汇提示", mV2JyViewCtroller.HLTS, "确认", "取消", new UIDialogBase.tdxDialogClickListener()
			{
                @Override
                public void OnClickBtn(int nID)
                {
                    // Button 1 is the confirm button; cancelling drops the order without further
                    // action.
                    if(nID == 1)
                    {
                    	showQuickJySureDialog(strGdxx, mstrZqmc, szWtjg, mstrZqdm, szWtsl, strBtnText, strBtnColor);
                    }
                }
            });
		}
		else
		{
			showQuickJySureDialog(strGdxx, mstrZqmc, szWtjg, mstrZqdm, szWtsl, strBtnText, strBtnColor);
		}
        }
    }
    
    /*
    买入时判断下单金额是否超过资金结余且不超过可用资金
     */
    private boolean isCountHldh()
    {
    	 // Returns true only for buys whose amount is above strZjjy but not above mKyzj. For
    	 // example, strZjjy 5000, price 3 and quantity 2000 give 6000: mKyzj 8000 returns true,
    	 // while mKyzj 5500 returns false.
    	 if (mbIsBuy == 0)
         {
             if (mEditWtJg != null && mEditAWtSl != null)
             {
             	String strBuyPrice = mEditWtJg.getText().toString().trim();
                String strBuyCount = mEditAWtSl.getText().toString().trim();
                if(TextUtils.isEmpty(strZjjy) || tdxTransfersDataTypeUtil.GetParseDouble(strZjjy) <= 0)
                {
                	return false;
                }
                double dMoney = tdxTransfersDataTypeUtil.GetParseDouble(strBuyPrice)
                		* tdxTransfersDataTypeUtil.GetParseDouble(strBuyCount);//买入金额
                //计算下单金额
                if(dMoney > tdxTransfersDataTypeUtil.GetParseDouble(strZjjy))
                {
                	if(dMoney <= tdxTransfersDataTypeUtil.GetParseDouble(mKyzj))
                	{
                		return true;
                	}
                }
            }
         }
    	 return false;
    }
    
    //快速交易二次确认点击确认
	@Override
    public void onQuickWtjyOK(boolean ok)
    {
		if(!mbLockJy)
		{
			OnGgWtjy("");
		}
		else
		{
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
		
		super.onQuickWtjyOK(ok);
    }

	// 读取跳转页面带的买卖标志、股票代码等参数
	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if(null != data)
		{
			mbIsBuy = data.getInt("mmflag");
			mstrZqdm = data.getString("zqdm");
			if(mstrZqdm == null || mstrZqdm.isEmpty())
			{
				// ZQCODE is the fallback key, used when zqdm is missing or empty.
				mstrZqdm = data.getString("ZQCODE");
			}
			mQuickJwFlag = data.getBoolean("sdjy", false);
			mViewFlag = data.getString("ggviewflag");
		}
		if(mTdxBaseItemInfo != null)
		{
			String viewFlg = (String) mTdxBaseItemInfo.getRunParamValue("Funid");
			// The run parameter Funid overrides mViewFlag only when it equals TM_APGGWT.
			if(viewFlg != null && !viewFlg.isEmpty() && viewFlg.equals("TM_APGGWT"))
			{
				mViewFlag = viewFlg;
			}
		}
	}
	/**
	 * 类型1返回当前证券代码
	 */
	@Override
	public String GetJavaViewInfo(int nInfoType)
	{
		String strParam = "";
		switch (nInfoType)
		{
		case 1: //请求查询代码
			return mstrZqdm;
		default:
			strParam = super.GetJavaViewInfo(nInfoType);
		}
		return strParam;
	}
	/**
	 * 盘口价格设置到委托价格
	 */
	@Override
	protected void SetFromXxpkPrice(String StrPrice)
	{
		// When mBjfsNo is 1 the price box is locked, so the clicked order-book price is not copied
		// in; the base still receives it.
		if (mEditWtJg != null && StrPrice != null && StrPrice.length() > 0)
		{
			if(mWtTdxBjfs != null && mWtTdxBjfs.mBjfsNo != 1) {
				mEditWtJg.setText(StrPrice);
			}
		}
		super.SetFromXxpkPrice(StrPrice);
	}

	//重置最新价不等于点击拖动后的数值将不在刷新行情
	private void setZxbdjw(JIXCommon pAnsDataChain)
	{
		if(mEditWtJg == null)
		{
			return;
		}

		String strZxj = pAnsDataChain.GetItemValueFromID(226);
		String strKmzgz = pAnsDataChain.GetItemValueFromID(145);
		String strKmzdz = pAnsDataChain.GetItemValueFromID(227);
		String strZxbdjw = pAnsDataChain.GetItemValueFromID(234);

		if(TextUtils.isEmpty(strKmzgz))
		{
			strKmzgz = "0.0000";
		}

		// Buys test field 226 and sells test field 227 to see whether a price is present.
		float fMydir = (float) ((mbIsBuy == 0) ? tdxTransfersDataTypeUtil.GetParseFloat(strZxj)
				: tdxTransfersDataTypeUtil.GetParseFloat(strKmzdz));
		// With no price, the lock is released. Field 145 below 1 (for example 0.5) gives 4
		// decimals and step 0.0001; otherwise 2 decimals and step 0.01.
		if(fMydir < 0.0001f)
		{
			mLockZxbdjw = false;
			if(tdxTransfersDataTypeUtil.GetParseFloat(strKmzgz) < 1)
			{
				mEditWtJg.SetFloatWs(4);
				mEditWtJg.SetAdjustButtonData(String.format("%.4f", 0.0001f));
			}
			else
			{
				mEditWtJg.SetFloatWs(2);
				mEditWtJg.SetAdjustButtonData("" + String.format("%.2f", 0.01f));
			}
		}
		else
		{
			mLockZxbdjw = true;
			// Field 145 is the base price when positive, otherwise strNowP. For example, field 234
			// = 1 and price 12.34 give calculateJCB(1, 12.34) = 0.02 as the step.
			double fMin = tdxTransfersDataTypeUtil.GetParseDouble(strKmzgz) <= 0 ? tdxTransfersDataTypeUtil.GetParseDouble(strNowP): tdxTransfersDataTypeUtil.GetParseDouble(strKmzgz);
			int    zxbdjw = tdxTransfersDataTypeUtil.GetParseInt(strZxbdjw);
			float jbc = (float) calculateJCB(zxbdjw, fMin);
			mEditWtJg.SetFloatStep(jbc);
			mEditWtJg.SetAdjustButtonData("" + jbc);
		}
	}

	@Override
	public int SetViewInfo(String strUrl, JIXCommon pAnsDataChain)
	{
		if (strUrl.equals("sccx_102"))
		{
			pAnsDataChain.MoveToFirst();
			mstrZqmc = pAnsDataChain.GetItemValueFromID(141);
			pAnsDataChain.GetItemLongValueFromID(100);
			String strZRSP = pAnsDataChain.GetItemValueFromID(946);
			String strZxspz = pAnsDataChain.GetItemValueFromID(949);
			if (mTextGpmc != null)
			{
				mTextGpmc.setText(mstrZqmc);
			}

			if (mEditGpdm != null)
			{
				mEditGpdm.setText(mstrZqdm);
			}
			// Asks the controller to refresh the quote-type list for the new code.
			mJyGgWtView2Ctroller.SetListCurGGBjfs(mstrZqdm);
			// The callback message and info strip exist only in the normal layout. The callback's
			// market string is -3 or -2, matching mSetCode.
			if(!mQuickJwFlag)
			{
				if(tdxAppFuncs.getInstance().IsSSGGLogin())
				{
					SendCallBackMsg(mstrZqdm,mstrZqmc, "-3");
				}
				else
				{
					SendCallBackMsg(mstrZqdm,mstrZqmc, "-2");
				}
			
				SetCurPange(1);	
				mJyWtGgInfo2.SetZf(strZxspz, strZRSP, 3);
				mJyWtGgInfo2.SetHl("");
			}
				
			strNowP = strZxspz;
			// Next step in the chain: zqxx_1124 supplies cash, price and lot data.
			mJyGgWtView2Ctroller.ReqZqxx1124(mstrZqdm,-1,0, mTdxMmbz, "", 0);
		}
		else if (strUrl.equals("zqxx_1124"))
		{
			{
				pAnsDataChain.MoveToFirst();
				String strDsk2 = pAnsDataChain.GetItemValueFromID(350);
				// Field 301 is the fallback when field 350 is empty or below 0.0001.
				if(strDsk2 == null || strDsk2.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(strDsk2) < 0.0001f)
				{
					strDsk2 = pAnsDataChain.GetItemValueFromID(301);
				}
				
				mKqzj = pAnsDataChain.GetItemValueFromID(302);

				String strgjSs1 = pAnsDataChain.GetItemValueFromID(145);

				if(tdxTransfersDataTypeUtil.GetParseDouble(strgjSs1) > 0)
				{//当最新价大于0时，使用最新价
					strNowP = strgjSs1;
				}
				
				if (tdxTransfersDataTypeUtil.GetParseDouble(strNowP) <= 0)
				{
					strNowP = "0.0000";
				}
				
				//暗盘价格为0时使用0.001
				if(!TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
				{
					strNowP = (Float.parseFloat(strNowP)<0.0001f)?"0.001":strNowP;
				}

				// The price box is left untouched for mBjfsNo 1, where ResetJyData has locked it.
				if(mWtTdxBjfs != null && mWtTdxBjfs.mBjfsNo != 1) {
					mEditWtJg.setText(strNowP);
				}

				// Called after strNowP is settled, because setZxbdjw falls back to strNowP when
				// field 145 is not positive.
				setZxbdjw(pAnsDataChain);
				
				String strKLotSize = pAnsDataChain.GetItemValueFromID(187);
				if (strKLotSize == null || strKLotSize.isEmpty())
				{
					// A missing lot defaults to 100.
					strKLotSize = "100";
				}

				mEditAWtSl.SetAdjustButtonData(strKLotSize);
				mstrMsgs = strKLotSize;
				float fMCfloat = 0.0f;
				// A value such as 100.0 sets mXsdw to 100, but Integer.valueOf then throws, so
				// mMrsl keeps its old value.
				try
				{
					fMCfloat = Float.parseFloat(strKLotSize);
					mXsdw = (int) fMCfloat;
					mMrsl = Integer.valueOf(strKLotSize);
				}
				catch (Exception e)
				{
					fMCfloat = 0.0f;
				}
				// Only five-character codes continue to the quantity queries. Other codes stop
				// after the price, step and lot.
				if (mstrZqdm.length() == 5)
				{
					if(mEditAWtSl != null)
					{
						mEditAWtSl.SetIntStep(mMrsl);
					}
					
					String gjSs1 = "0";
					// For buys the cash figure is displayed and stored in mKyzj. For sells, gjSs1
					// is assigned but not used.
					if (mbIsBuy == 0)
					{
						if(strDsk2 != null && strDsk2.length() >= 1)
						{
							gjSs1 = strDsk2;
						}
						if(mTxtKy != null)
						{
							mTxtKy.setText(gjSs1);
						}
						
						mKyzj = gjSs1;
					}
					else
					{
						gjSs1 = strDsk2;
					}
					
					String strBjfsPrice = mEditWtJg.getText().toString().trim();
					if (mbIsBuy == 0)
					{
						if( mWtTdxBjfs == null)
						{
							tdxAppFuncs.getInstance().ToastTs("报价方式初始化错误.");
							return 0;
						}
						// The buyable-quantity query uses 1.00 as the price when mBjfsNo is 1,
						// matching what OnGgWtjy will send.
						String	strPrice = (mWtTdxBjfs.mBjfsNo == 1 ? "1" + ".00" : strBjfsPrice);
						mJyGgWtView2Ctroller.ReqJskms110(mstrZqdm, gjSs1, strPrice, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 0);

						if(mGgHhTs != 0)
						{
							//港股开启换汇提示、需要查询账户，展示结合下单框的提示
							mJyGgWtView2Ctroller.ReqZjyeView("QUERY_ZJJY", "2");
						}
					}
					else
					{
						// Sells ask for holdings. Their answer, gfcx_1114, fills the sellable
						// quantity.
						mJyGgWtView2Ctroller.ReqJsCx(1114, "gfcx_1114", null);
					}
				}
			}
		}
		//港股开启换汇提示、需要查询账户
		else if(strUrl.equals("QUERY_ZJJY"))
		{
			int nErrCode = pAnsDataChain.GetReturnNo();
			// Only a zero return code is read. The loop stops at the first row whose field 132 is
			// 2, and strZjjy keeps its old value if no row matches.
			if(nErrCode == 0)
			{
				int nTotalRows = pAnsDataChain.GetTotalReturn();
				pAnsDataChain.MoveToFirst();
				for(int nCurRows = 1;nCurRows <= nTotalRows; nCurRows ++)
				{
					pAnsDataChain.MoveToLine(nCurRows);
					
					String strQueryType = pAnsDataChain.GetItemValueFromID(132);
					
					if(!TextUtils.isEmpty(strQueryType) && strQueryType.equals("2"))
					{
						strZjjy  = pAnsDataChain.GetItemValueFromID(300);
						break;
					}
				}
			}
		}
		else if (strUrl.equals("gfcx_1114"))
		{
			// Scans holdings for the row whose field 140 equals the current code. If no row
			// matches, mZdkmsl and the display keep their earlier values.
			int nTotalRows = pAnsDataChain.GetTotalReturn();
			pAnsDataChain.MoveToFirst();
			for(int nCurRows = 1;nCurRows <= nTotalRows; nCurRows ++)
			{
				pAnsDataChain.MoveToLine(nCurRows);
				
				String strFzh = pAnsDataChain.GetItemValueFromID(140);
				
				String szKsl = "0";
				// When GetCurQsID() returns 65, the quantity is read from field 5547; otherwise it
				// comes from field 201.
				if(tdxJyInfo.mTdxJyInfoMan.GetCurQsID() == 65)
				{
					szKsl  = pAnsDataChain.GetItemValueFromID(5547);
				}
				else
				{
					szKsl  = pAnsDataChain.GetItemValueFromID(201);
				}

				if(mstrZqdm.equals(strFzh))
				{
					if(szKsl != null && szKsl.length() != 0)
					{
						mZdkmsl = szKsl;
						mTxtKm.setText("" + szKsl);
					}
					else
					{
						mZdkmsl = "";
						mTxtKm.setText("0");
					}
					
					break;
				}
			}
		}
		else if(strUrl.equals("jskms_110"))
		{
			// Buyable-quantity answer. Sells and buys with a result of at least 1 show field 201
			// as it is. Buys with an empty result or one below 1 estimate the quantity from cash
			// instead.
			pAnsDataChain.MoveToFirst();
			String strKms = pAnsDataChain.GetItemValueFromID(201);

			try
			{
				if (mbIsBuy == 0 && ((strKms == null || strKms.length() == 0 )
						|| Float.parseFloat(strKms) < 1))
				{
					if (mbIsBuy == 0)
					{
						//港股买入按可用资金估算可买数量
						try
						{
							if(Double.parseDouble(strNowP) < 0.0001)
							{
								mZdkmsl = "0";
								mTxtKm.setText("0");
								return 1;
							}

							// The estimate is mKyzj / strNowP, rounded down to a multiple of
							// mstrMsgs. For example, 10000 / 3.2 = 3125, and with lot 500
							// floor(6.25) × 500 = 3000.
							Double dVal = Double.valueOf(Double.valueOf(mKyzj) / Double.valueOf(strNowP));  //可用资金/最新价
							dVal = Math.floor(Double.valueOf(dVal/ Double.valueOf(mstrMsgs)))*Double.valueOf(mstrMsgs);  //向下取整/最小买入量

							mZdkmsl = dVal + "";
                            mTxtKm.setText(String.valueOf(dVal.longValue()));
						}
						catch (Exception e)
						{
							mZdkmsl = "0";
							mTxtKm.setText("0");
						}
					}
				}

				else
				{
					mZdkmsl = strKms;
					mTxtKm.setText("" + strKms);
				}
			}
			catch (Exception e)
			{
				// Reached when field 201 is not a number. The quantity then shows 0.
				mZdkmsl = "0";
				mTxtKm.setText("0");
			}
		}
		else if (strUrl.equals("gpwt_202"))
		{
			pAnsDataChain.MoveToFirst();

			// A non-empty field 149 is shown as the message. Otherwise the message reports the
			// contract number from field 146.
			String strBack = pAnsDataChain.GetItemValueFromID(149);
			if(strBack.length() == 0)
			{
				String strBack1 = pAnsDataChain.GetItemValueFromID(146);
				if(mQuickJwFlag)
				{
					showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" + strBack1, true);
				}
				else
				{
					if(mWtxdPrompt != null && !mWtxdPrompt.isEmpty())
					{
						tdxMessageBox("您的申请已提交，合同号是:" + strBack1 + "\r\n" + mWtxdPrompt);
					}
					else
					{
						tdxMessageBox("您的申请已提交，合同号是:" + strBack1);
					}
				}
			}
			else
			{
				if(mQuickJwFlag)
				{
					showQuickJySubmitFeekBackDialog(strBack, true);
				}
				else
				{
					if(mWtxdPrompt != null && !mWtxdPrompt.isEmpty())
					{
						tdxMessageBox(strBack + "\r\n" + mWtxdPrompt);
					}
					else
					{
						tdxMessageBox(strBack);
					}
				}
			}
			

			// With GPWTCLEANDATA 1, CleanViewData also empties mstrZqdm, so AfterWtJy then skips
			// the quote refresh.
			int nCleanAndRefresh = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase( GetCurJyQsID(), "GPWTCLEANDATA", 0);
			if (nCleanAndRefresh == 1)
			{
				CleanViewData();
			}

			AfterWtJy();
		}
		else if (strUrl.equals("FLAG_RECEWT"))
		{
			mbLockJy = false;
			DismissJywtDialog();
		}
		else if(FLAG_GG_GET_SYSTEMTIME.equals(strUrl))
		{
			// Field 149 is parsed as HHmmss. For example, 091000 falls in the first window and
			// sets default quote type 2, while 120000 restores the user's mWtfs, or mGgVerInitBjfs
			// when there is no user.
			pAnsDataChain.MoveToFirst();

			String strSystemTime = pAnsDataChain.GetItemValueFromID(149);
			try
			{
				SimpleDateFormat systemTime = new SimpleDateFormat("HHmmss");
				Date systemDate = systemTime.parse(strSystemTime);	//获取系统时间
				
				Date dateA = new SimpleDateFormat("HHmmss").parse("090000");//09:00:00
				Date dateA1 = new SimpleDateFormat("HHmmss").parse("091459");//09:14:59
				Date dateA2 = new SimpleDateFormat("HHmmss").parse("160000");//16:00:00
				Date dateA3 = new SimpleDateFormat("HHmmss").parse("160759");//16:07:59
				
				//09:00:00-09:14:59 及 16:00:00-16:07:59 时段使用报价方式2
				if( tdxAppFuncs.getInstance().isEffectiveDate(systemDate, dateA, dateA1)
						|| tdxAppFuncs.getInstance().isEffectiveDate(systemDate, dateA2, dateA3))
				{
					// TM_APGGWT mode keeps its own quote type in both cases.
					if(mViewFlag != null && !TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
					{
					}
					else
					{
						tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().SetGgDefaulBjfs(2);
						mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgTdxBjfs();
						if(mCommBjfs != null)
						{
							mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
						}
					}
				}
				else
				{//其余时段恢复用户委托方式或内置默认报价方式
					if(mViewFlag != null && !TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
					{
					}
					else if(theV2JyUserInfo != null)
					{
						tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().SetGgDefaulBjfs(theV2JyUserInfo.mWtfs);
						mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgTdxBjfs();
						if(mCommBjfs != null)
						{
							mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
						}
					}
					else
					{
						tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().SetGgDefaulBjfs(tdxBjfsMan.mGgVerInitBjfs);
						mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgTdxBjfs();
						if(mCommBjfs != null)
						{
							mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
						}
					}
				}
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return super.SetViewInfo(strUrl, pAnsDataChain);
	}
	
	/**
	 * 下单提交结果提示
	 */
	@Override
	public void BtnWtSubmitBack(String strReturn, String wtInfo)
	{
		// Quick mode shows the result in the quick feedback dialog; normal mode uses a message
		// box.
		if(mQuickJwFlag)
		{
			showQuickJySubmitFeekBackDialog(wtInfo, false);
		}
		else
		{
			tdxMessageBox(wtInfo);
		}
		super.BtnWtSubmitBack(strReturn, wtInfo);
	}

	/**
	 * Clears inputs and figures but keeps the code, then requests the quote again without a market
	 * string so the chain refills the screen.
	 */
	public void AfterWtJy()
	{
		CleanCtrl();

		if (mJyGgWtView2Ctroller != null && mstrZqdm != null && mstrZqdm.length() > 0)
		{
			mJyGgWtView2Ctroller.ReqGghq102(mstrZqdm);
		}
	}

	@Override
	public void CleanViewData()
	{
		if (mEditWtJg != null)
		{
			mEditWtJg.setText("");
		}
		if (mEditAWtSl != null)
		{
			mEditAWtSl.setText("");
		}
		if (mEditGpdm != null)
		{
			mEditGpdm.setText("");
		}
		if (mTextGpmc != null)
		{
			mTextGpmc.setText("");
		}
		if (mTxtKm != null)
		{
			mTxtKm.setText("");
		}
		if (mTxtKy != null)
		{
			mTxtKy.setText("");
		}
		if(mJyWtGgInfo2 != null)
		{
			mJyWtGgInfo2.CleanCont();
		}
		mstrZqdm = "";
		mstrZqmc = "";
		strNowP = "";
		mstrMsgs = "";
		mZdkmsl = "";
		super.CleanViewData();
	}

	// 做一些初始化
	public void InitCtrlInfo()
	{
		if (mbIsBuy == 0)
		{
			if(mEditWtJg != null)
			{
				mEditWtJg.setHint("买入价");
			}
			if(mEditAWtSl != null)
			{
				mEditAWtSl.setHint("买入量");
			}
			if(mBtnOkBig != null)
			{
				if(!TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
				{
					mBtnOkBig.setText("暗盘买入");
				}
				else
				{
					mBtnOkBig.setText("买入");
				}
			}
			if(mLabelKm!=null)
			{
				mLabelKm.setText("可买");
			}
		}
		else
		{
			if(mEditWtJg!=null)
			{
				mEditWtJg.setHint("卖出价");
			}
			if(mEditAWtSl!=null)
			{
				mEditAWtSl.setHint("卖出量");
			}
			if(mBtnOkBig!=null)
			{	
				if(!TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
				{
					mBtnOkBig.setText("暗盘卖出");
				}
				else
				{
					mBtnOkBig.setText("卖出");
				}
			}
			if(mLabelKm!=null)
			{
				mLabelKm.setText("可卖");
			}
		}

	}

	// 提交港股委托
	@Override
	public void OnGgWtjy(String yzmvalue)
	{
		String strBuyPrice = mEditWtJg.getText().toString().trim();
		String strBuyCount = mEditAWtSl.getText().toString().trim();
		if (this.mbLockJy)
		{
			return;
		}
		// mBjfsNo 1 sends 1.00 as the price, whatever the box contains.
		String strPrice = (mWtTdxBjfs.mBjfsNo == 1 ? "1" + ".00" : strBuyPrice);
		
		if(mIsOrderZjmm == 0)//不需要资金密码
		{
			ShowJyWtDialog();
			this.mbLockJy = true;

			// TM_APGGWT orders add the JSON field 516 to the request.
			if(!TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
			{
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("516","APJY;");
					mJyGgWtView2Ctroller.ReqGpwt202(mstrZqdm, strPrice, strBuyCount, mTdxMmbz, mWtTdxBjfs.mBjfsNo,"",jsonObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else
			{
				mJyGgWtView2Ctroller.ReqGpwt202(mstrZqdm, strPrice, strBuyCount, mTdxMmbz,mWtTdxBjfs.mBjfsNo);
			}
			
		}
		else
		{
			tdxV2JyUserInfo tdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			//未输入资金密码时弹出资金密码框
			if ((yzmvalue != null && yzmvalue.isEmpty()) && ( tdxV2JyUserInfo!=null && tdxV2JyUserInfo.mNeedYzzmmFlag == 0))
			{
				ShowViewZjmmDialog();
			}
			else
			{
				ShowJyWtDialog();
				this.mbLockJy = true;

				if(!TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
				{
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("516","APJY;");
						mJyGgWtView2Ctroller.ReqGpwt202(mstrZqdm, strPrice, strBuyCount, mTdxMmbz, mWtTdxBjfs.mBjfsNo,yzmvalue,jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else
				{
					mJyGgWtView2Ctroller.ReqGpwt202(mstrZqdm, strPrice, strBuyCount, mTdxMmbz, mWtTdxBjfs.mBjfsNo,yzmvalue);
				}
			}
		}
	}

	private void ShowJyWtDialog()
	{
		if(mTdxJywtDialog!=null && !mTdxJywtDialog.isShowing())
		{
			mTdxJywtDialog.show();
		}

		// Message 16 is posted to mJywtHandler 30000 ms after each submit.
		mJywtHandler.sendEmptyMessageDelayed(16, 30000);
	}
	
	// 交易按钮下单判断
	private void ClickEnter()
	{
		String szTypeText;
		String strErrorCountTip = "";//错误委托信息
		
		String strBuyPrice = mEditWtJg.getText().toString().trim();
		String strBuyCount = mEditAWtSl.getText().toString().trim();
		String szKm = mTxtKm.getText().toString().trim();
		String szWtjg = strBuyPrice;
		String szWtsl = strBuyCount;

		// An empty quantity display counts as 0, so any positive quantity then adds the over-limit
		// warning.
		if (szKm == null || szKm.length() == 0)
		{
			szKm = "0";
		}

		// The price is required unless mBjfsNo is 1, where the box is locked.
		if (szWtjg.length() == 0 && mWtTdxBjfs.mBjfsNo != 1)
		{
			ToastTs("请输入委托价格");
			return;
		}

		if (szWtsl.length() == 0)
		{
			ToastTs("请输入委托数量");
			return;
		}
		
		try
		{
			if (mWtTdxBjfs.mBjfsNo != 1 && Double.parseDouble(szWtjg) < 0.0001)
			{
				tdxMessageBox("输入的交易价格无效");
				return;
			}
		}
		catch(Exception ex)
		{
			tdxMessageBox("输入的交易价格无效");
			ex.printStackTrace();
			return;
		}
		
		try
		{
			// The quantity must be a positive whole number. Text such as 100.5 fails to parse and
			// is rejected.
			if (Integer.parseInt(szWtsl) <= 0 )
			{
				tdxMessageBox("输入的数量无效");
				return;
			}
		}
		catch(Exception ex)
		{
			tdxMessageBox("输入的数量无效");
			ex.printStackTrace();
			return;
		}
		
		//当可卖、可买数量不足时 ，向用户提示交易结果可能不成功
		try
		{
			if (mbIsBuy == 0)
			{
				if (Float.parseFloat(szKm) < Float.parseFloat(szWtsl))
				{
					strErrorCountTip +=  "买入数量大于最大可买，交易可能不成功.\r\n";
				}
			}
			else
			{
				if (Float.parseFloat(szKm) < Float.parseFloat(szWtsl))
				{
					strErrorCountTip += "卖出数量大于最大可卖，交易可能不成功.\r\n";
				}
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}

		if (mbIsBuy == 0)
		{
            if (theV2JyUserInfo != null
                    && theV2JyUserInfo.mstrGgRzrqType == 1
					&& isNotUseZZED_HKJYMR == 0)
            {
				strErrorCountTip += "你所进行的交易有可能使用贵账户的孖展额度,并影响你的购买力,是否继续?";
            }
			if(!TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
			{
				szTypeText = "暗盘买入";
			}
			else
			{
				szTypeText = "买入";
			}
		}
		else
		{
			if(!TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
			{
				szTypeText = "暗盘卖出";
			}
			else
			{
				szTypeText = "卖出";
			}
		}

		String strWtsl = strBuyCount;
		// For mBjfsNo 1 the confirm text leaves out the price line, because the typed price is not
		// sent.
		if(mWtTdxBjfs.mBjfsNo == 1)
		{
			tdxMessageBox(8194, "请确认以下信息", "操作类别:" + "\r" + "\r" + szTypeText + "\r\n" + "\r\n"
					+  "证券代码:" + "\r" +"\r"+ mstrZqdm + "\r\n"+"\r\n"
					+ "证券名称:" + "\r" +  "\r" + mstrZqmc + "\r\n"+"\r\n"
					+ "委托数量:" + "\r" +  "\r" + strWtsl + "股" + "\r\n"+"\r\n"
					+ "盘  别:" + "\r" + "\r" +mWtTdxBjfs.mstrBjfsDes + "\r\n"+"\r\n" + strErrorCountTip,
					"确认", "取消");
		}
		else
		{
			tdxMessageBox(8194, "请确认以下信息", "操作类别:" + "\r" + "\r" + szTypeText + "\r\n" + "\r\n"
							+  "证券代码:" + "\r" +"\r"+ mstrZqdm + "\r\n"+"\r\n"
							+ "证券名称:" + "\r" +  "\r" + mstrZqmc + "\r\n"+"\r\n"
							+ "委托价格:" + "\r" + "\r" +  szWtjg + "\r\n"+"\r\n"
							+ "委托数量:" + "\r" +  "\r" + strWtsl + "股" + "\r\n"+"\r\n"
							+ "盘  别:" + "\r" + "\r" +mWtTdxBjfs.mstrBjfsDes + "\r\n"+"\r\n" + strErrorCountTip,
					"确认", "取消");
		}
	}

	/**
	 * Uses nCur as the market value for this class's two-argument SetCodeInfo before the base
	 * handles the code.
	 */
	@Override
	protected void SetCodeInfo(String szCode, int nMarket, int nCur)
	{
		SetCodeInfo(szCode, nCur);
		super.SetCodeInfo(szCode, nMarket, nCur);
	}

	/**
	 * A null code is ignored. Otherwise the code resets the inputs, unlocks price-step handling,
	 * restores the default quote type for the mode and starts the quote chain.
	 */
	public void SetCodeInfo(String strZqdm, int nSetCode)
	{
		if(strZqdm != null)
		{
			CleanCtrl();
			mLockZxbdjw = false;
			mstrZqdm = strZqdm;
			if(mEditGpdm != null)
			{
				mEditGpdm.setText(strZqdm);
			}

			if(!TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
			{
				mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
			}
			else
			{
				mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgTdxBjfs();
			}
			ResetJyData();

			if(mJyGgWtView2Ctroller != null && mstrZqdm != null && !mstrZqdm.isEmpty())
			{
				// -1 means no market string is sent with the quote request.
				if(nSetCode != -1)
				{
					mJyGgWtView2Ctroller.ReqGghq102(mstrZqdm, nSetCode + "");
				}
				else
				{
					mJyGgWtView2Ctroller.ReqGghq102(mstrZqdm);
				}
			}
		}
	}

	/**
	 * Ensures a quote type exists, recomputes mTdxMmbz for the current side and code length, and
	 * sets the price box's text and editability to match the quote type.
	 */
	public void ResetJyData()
	{
		if( mWtTdxBjfs == null)
		{
			if(!TextUtils.isEmpty(mViewFlag) && mViewFlag.equals("TM_APGGWT"))
			{
				mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
			}
			else
			{
				mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgTdxBjfs();
			}
		}

		if(mCommBjfs != null)
		{
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		}

		// mBjfsNo 1 fills the box with SJWT, hides the keyboard and disables the price box. Other
		// types show strNowP and enable editing.
		if(mWtTdxBjfs.mBjfsNo == 1)
		{
			if (this.mbIsBuy == 0)
			{
				this.mTdxMmbz = 0;
				if (this.mstrZqdm != null && this.mstrZqdm.length() == 5)
				{
					this.mTdxMmbz = 67;
				}
			}
			else
			{
				this.mTdxMmbz = 1;
				if (this.mstrZqdm != null && this.mstrZqdm.length() == 5)
				{
					this.mTdxMmbz = 68;
				}
			}

			if(mEditWtJg != null)
			{
				mEditWtJg.setText(SJWT);
				mEditWtJg.setHint("");
				if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
				{
					tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
				}
				mEditWtJg.SetEnableCtrl(false);
				mEditWtJg.SetProhibitEdit(false);
				if(!mQuickJwFlag)
				{
					mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
				}
			}
		}
		else
		{
			if (this.mbIsBuy == 0)
			{
				this.mTdxMmbz = 0;
				if (this.mstrZqdm != null && this.mstrZqdm.length() == 5)
				{
					this.mTdxMmbz = 67;
				}
			}
			else
			{
				this.mTdxMmbz = 1;
				if (this.mstrZqdm != null && this.mstrZqdm.length() == 5)
				{
					this.mTdxMmbz = 68;
				}
			}

			if(mEditWtJg != null)
			{
				mEditWtJg.setText(strNowP);
				if (mbIsBuy == 0)
				{
					mEditWtJg.setHint("买入价");
				}
				else
				{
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
	 * A null argument keeps the current quote type. For buys with a code, the buyable quantity is
	 * requested again with the new price rule; it is skipped when the typed price is empty or
	 * below 0.0001.
	 */
	@Override
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs sBjfs)
	{
		if(sBjfs != null)
		{
			mWtTdxBjfs = sBjfs;
		}

		ResetJyData();
		if (mstrZqdm != null && !mstrZqdm.isEmpty() 
				&& mJyGgWtView2Ctroller != null
				&& mEditWtJg != null
				&&mbIsBuy == 0)
		{
			String strBuyPrice = mEditWtJg.getText().toString().trim();
			String strPrice;
			
			if(mWtTdxBjfs.mBjfsNo == 1)
			{
				strPrice = "1.00";
			}
			else
			{
				if(strBuyPrice == null || strBuyPrice.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(strBuyPrice) < 0.0001)
				{
					return;
				}
				strPrice = strBuyPrice;
			}
			mJyGgWtView2Ctroller.ReqJskms110(mstrZqdm, mKyzj, strPrice, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 0);
		}
	}

	/**
	 * Returns the AOBJFS setting read in InitView.
	 */
	protected int GetAoBjfsFlag()
	{
		return mAoBjfsFlag;
	}
	
	/**
	 * Returns the current side, 0 for buy and 1 for sell.
	 */
	protected int GetMmFlag()
	{
		return mbIsBuy;
	}

	
	/**
	 * Clears inputs and displayed figures, but leaves mstrZqdm and the cached strings such as
	 * strNowP and mZdkmsl as they are.
	 */
	protected void CleanCtrl()
	{
		if(mEditWtJg != null)
		{
			mEditWtJg.setText("");
		}

		if(mEditAWtSl != null)
		{
			mEditAWtSl.setText("");
		}

		if(mJyWtGgInfo2 != null)
		{
			mJyWtGgInfo2.CleanCont();
		}

		if(mCommGddm != null)
		{
			mCommGddm.setText("");
		}
		
		if (mTxtKm != null)
		{
			mTxtKm.setText("");
		}
		if (mTxtKy != null)
		{
			mTxtKy.setText("");
		}
		if(mTextGpmc != null)
		{
			mTextGpmc.setText("");
		}
	}

	//设置快速交易退出监听
	public void SettdxGgQuickExitListener(tdxGgQuickExitListener  quickExit)
	{
		mtdxGgQuickExitListener  = quickExit;
	}
	
	// 按价位类型和价格计算价格变动单位
	private  double calculateJCB(int nType, double price)
	{
		double parsePrice = price;
		double result = 0.001;
		switch (nType * 1)
		{
			case 1:
			{
				if (parsePrice < 0.25)
				{
					result = 0.001;
				}
				else if (parsePrice >= 0.25 && parsePrice < 0.5)
				{
					result = 0.005;
				}
				else if (parsePrice >= 0.5 && parsePrice < 10)
				{
					result = 0.01;
				}
				else if (parsePrice >= 10 && parsePrice < 20)
				{
					result = 0.02;
				}
				else if (parsePrice >= 20 && parsePrice < 100)
				{
					result = 0.05;
				}
				else if (parsePrice >=  100 && parsePrice < 200)
				{
					result = 0.1;
				}
				else if (parsePrice >= 200 && parsePrice < 500)
				{
					result = 0.2;
				}
				else if (parsePrice >= 500 && parsePrice < 1000)
				{
					result = 0.5;
				}
				else if (parsePrice >= 1000 && parsePrice < 2000)
				{
					result = 1;
				}
				else if (parsePrice >= 2000 && parsePrice < 5000)
				{
					result = 2;
				}
				else if (parsePrice >= 5000)
				{
					result = 5;
				}
			}
			break;
			case 2:
			{
				result = 0.125;
			}
			break;
			case 3:
			{
				result = 0.05;
			}
			break;
			case 4:
			{
				if (parsePrice < 0.25)
				{
					result = 0.001;
				}
				else if (parsePrice >= 0.25 && parsePrice < 0.5)
				{
					result = 0.005;
				}
				else if (parsePrice >= 0.5)
				{
					result = 0.01;
				}
			}
			break;
			case 5:
			{
				if (parsePrice < 1)
				{
					result = 0.001;
				}
				else if (parsePrice >= 1 && parsePrice < 5)
				{
					result = 0.002;
				}
				else if (parsePrice >= 5 && parsePrice < 10)
				{
					result = 0.005;
				}
				else if (parsePrice >= 10 && parsePrice < 20)
				{
					result = 0.01;
				}
				else if (parsePrice >= 20 && parsePrice < 100)
				{
					result = 0.02;
				}
				else if (parsePrice >= 100 && parsePrice < 200)
				{
					result = 0.05;
				}
				else if (parsePrice >= 200 && parsePrice < 500)
				{
					result = 0.1;
				}
				else if (parsePrice >= 500 && parsePrice < 1000)
				{
					result = 0.2;
				}
				else if (parsePrice >= 1000 && parsePrice < 2000)
				{
					result = 0.5;
				}
				else if (parsePrice >= 2000)
				{
					result = 1;
				}
			}
			break;
			default:
		}
		return result;
	}
}
