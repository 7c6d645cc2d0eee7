/*
 * Builds and runs a new-share subscription order screen. InitView lays out either a compact
 * quick-order strip or a full form with a code row, price and quantity adjusters, funds labels, a
 * confirm button, a quote panel and a guide bar. SetCodeInfo clears the inputs and asks the
 * controller for security info. SetViewInfo fills in name, funds, price and step sizes, and on the
 * sell side it chains a holdings query. ClickEnter validates and opens a confirm box that onNotify
 * routes to OnGgWtjy, which sets mbLockJy and sends the order. Only a FLAG_RECEWT info releases
 * the lock.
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

/**
 * Keeps two side flags: mbIsBuy chooses hints, images and which checks run, while mTdxMmbz is the
 * side passed to the controller requests and is copied from mbIsBuy in ResetJyData.
 */
public class V2JySGWtView  extends V2JyWtBaseView2 { //新股申购界面View
	private final String TOAST_GPDM = "请输入代码";
	/**
	 * Adjuster ids; ID_EDITWTJG is also compared in onNotify when a step-size message names the
	 * editor it targets.
	 */
	private final int ID_EDITWTJG = 10;//委托价格微调控件
	private final int V2JYVIEW_EDITWTSL = 11;//委托数量微调控件
	private final int ID_EDITWTDM = 14;  //证券代码控件
	private final static int QUERY_HQ_GPDMINFO = 1;
	/**
	 * Message-box id of the overdraft warning; when its confirmation comes back through onNotify
	 * the order is sent with no further checks.
	 */
	private final static int ENTER_BTN_OK_ED = 273;// 点击确认交易
	private V2JySGWtViewCtroller mJySGWtView2Ctroller;

	/**
	 * Filled from the bundle key "mmflag", then overridden in InitView when the view type matches
	 * one of the two known values.
	 */
	private int  mbIsBuy = 0;                //买卖标志 0买 1卖
	private int  mTdxMmbz = 0;               // 委托买卖标志   0买 ，1卖
	/**
	 * Quote method. mBjfsNo 1 is handled without a typed price: the price editor is disabled, the
	 * confirm text leaves out the price, and "1.00" is sent in its place.
	 */
	private tdxBjfsMan.tdxBjfs  mWtTdxBjfs = null;    //报价方式结构体
	private String mstrZqdm = "";            //选中证券代码
	private String mstrZqmc = "";            //选中证券名称
	/**
	 * Set in OnGgWtjy just before a send and cleared only when SetViewInfo receives FLAG_RECEWT;
	 * while it is set, the confirm button and keyboard enter only show a toast.
	 */
	private boolean  mbLockJy = false;       //交易按钮锁定
	private int mMrsl = 100;                 //默认数量
	private int mSetCode = -2;
	/**
	 * Holds the last quantity step string read from the security info.
	 */
	private String mstrMsgs = "";
	/**
	 * Sellable quantity string taken from the holdings reply; the all, half, third and quarter
	 * quantity shortcuts in onNotify divide it, and they treat it as 0 when it is empty.
	 */
	private String mZdkmsl = ""  ;           //全部可申购数量
	/**
	 * Last price from the security info, set to "0.0000" when missing, unparsable or below 0.0001;
	 * ResetJyData writes it back into the price editor.
	 */
	private String strNowP = "";             //最新价
	private View mLayout = null;

	private tdxZdyTextView mTextGpmc = null;     //股票名称
	private tdxZdyTextView mEditGpdm = null;     //股票代码
	private tdxAdjustEdit mEditWtJg = null;      //委托价格微调控件
	private tdxAdjustEdit  mEditAWtSl = null;    //委托数量微调控件
	private tdxZdyTextView mCommBjfs = null;     //报价方式
	private tdxZdyTextView mTxtKy = null;        //可用
	private tdxZdyTextView mTxtKm = null;        //可买/可卖数量
	private tdxZdyTextView mLabelKm = null;
	private tdxZdyTextView mLabelKy = null;      //可用

	private tdxJywtGgInfo2 mJyWtGgInfo2 = null;  //显示信息控件
	/**
	 * Function name chosen from the view type; passed to setFuncAndName and to the code-picker
	 * dialog.
	 */
	private String mQzQrFlag = "";               //点击确认函数名
	private boolean mQuickJwFlag = false;        //快速委托标志
	/**
	 * Quantity step, 100 until the security info supplies one; the quantity shortcuts round to
	 * multiples of it.
	 */
	private int mXsdw = 100;                     //步长
	private V2JyGgWtView2.tdxGgQuickExitListener mtdxGgQuickExitListener = null;

	/**
	 * Funds strings from the security info (mKyzj from item 301, mKqzj from item 350 or 301); the
	 * overdraft check in onNotify compares the order amount against both.
	 */
	private String mKyzj = "";//可用
	private String mKqzj = "";//可取
	private tdxV2JyUserInfo theV2JyUserInfo = null;
	/**
	 * Read from the trade config key ZZED_HKJYMR; the overdraft warning runs only while it is 0.
	 */
	private int isNotUseZZED_HKJYMR = 0;               //用于判断是否使用 限额不足交易确认
	/**
	 * Text put into the price editor while quote method 1 is active.
	 */
	private String SJWT = "";
	/**
	 * Read from the trade config key GGWTXD_PROMPT; when non-empty it is appended on a new line to
	 * the non-quick order result message.
	 */
	private String mWtxdPrompt = "";   //委托返回提示成功字段处理
	/**
	 * Price tick for the price editor; mLockZxbdjw is true when the tick came from the security
	 * info and false when a default was chosen.
	 */
	private float  mZxbdjg = 0.001f;//最小变动价
	private boolean mLockZxbdjw = false;

	private tdxScinfo2 mScInfo2;

	/**
	 * 新股申购委托界面V3构造函数
	 */
	public V2JySGWtView(Context context) {
		// Names the controller type; InitView later takes mV2JyViewCtroller as a
		// V2JySGWtViewCtroller, and mJySGWtView2Ctroller stays null if it is any other type.
		super(context);  //调用基类构造方法
		SetJyViewV3Ctroller("V2JySGWtViewCtroller");  //设置控制器类型
		mScInfo2 = new tdxScinfo2();
		theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		// The field is still null here, so the default quote method is loaded on every
		// construction.
		if( mWtTdxBjfs == null){
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();  //设置默认报价方式
		}
		mbV2JySGWtView2Flag = true;
	}

	/**
	 * 界面元素初始化
	 */
	@Override
	public  View InitView(Handler mHandler,Context context)
	{
		// Side margins are zeroed; layout5Params later applies them around the form column.
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;

		// Both config reads use the current trading id, so they pick up per-account settings each
		// time the view is built.
		isNotUseZZED_HKJYMR = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"ZZED_HKJYMR", 0);
		mWtxdPrompt = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"GGWTXD_PROMPT", "");

		if (tdxAppFuncs.getInstance().IsSSGGLogin()) {
			mSetCode = -3;
		}

		// The view type picks side and function name; for any other value mbIsBuy keeps the
		// bundle's value and mQzQrFlag stays empty.
		if (mViewType == 1379467264)//判断跳转界面传送过来的类型
		{
			mbIsBuy = 0;
			mQzQrFlag = "TM_SGMR";  //申购买入
		} else if (mViewType == 1379926016)//判断跳转界面传送过来的类型
		{
			mbIsBuy = 1;
			mQzQrFlag = "TM_SGMC"; //申购卖出
		}
		int color = Color.rgb(80, 80, 80);

		int moDefaultBack = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
		// The base frame is the root that both branches fill and return.
		RelativeLayout ll = (RelativeLayout) super.InitView(mHandler, context);//得到主要界面的框架布局

		if (mV2JyViewCtroller instanceof V2JySGWtViewCtroller) {
			mJySGWtView2Ctroller = (V2JySGWtViewCtroller) mV2JyViewCtroller;
		}

		this.mHandler = mHandler; //传入主交易主界面句柄

		// Field text is drawn at 60% of the normal font size.
		float fontSize = (float)((double) tdxAppFuncs.getInstance().GetNormalSize() * 0.6);

		LinearLayout mLayoutH = new LinearLayout(context);
		mLayoutH.setWeightSum(8);
		mLayoutH.setOrientation(LinearLayout.VERTICAL);  //LinearLayout所有的子层控件是按照垂直方向排列的

		this.mJyScrollView = mLayoutH;

		int moCtrlHeight = GetLayoutheight();
		int moLayoutBottom = (int) (JD_MARGIN_B * 0.75);

		// Six items and seven gaps share the top half of the screen. Example: moCtrlHeight 1000,
		// moLayoutBottom 10, JD_MARGIN_T 20 gives (500 − 70 − 20) / 6 = 68; with the finance row
		// it becomes (500 − 80 − 20) / 7 = 57.
		int moItemHeight = (int) (0.5 * moCtrlHeight - ((moLayoutBottom) * 7) - JD_MARGIN_T) / 6;  //每个控件的高度，共6个控件

		if (mCwViewFlag == 1)
			moItemHeight = (int) (0.5 * moCtrlHeight - ((moLayoutBottom) * 8) - JD_MARGIN_T) / 7;  //包含财务栏7个控件

		int moItemLeft = (int) ((tdxAppFuncs.getInstance().GetMarginLeft()) * 0.8);

		// 快速委托判断
		if (mQuickJwFlag) {
			// Half the screen less both side margins, so the price and quantity editors sit side
			// by side in one row.
			int lyWidth = (tdxAppFuncs.getInstance().GetWidth()) / 2 - 2 * moItemLeft;
			int moEditHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 45);

			LinearLayout.LayoutParams leParam = new LinearLayout.LayoutParams(lyWidth, moEditHeight);
			leParam.setMargins(moItemLeft, 0, moItemLeft, moLayoutBottom);

			// The price step starts at 0.001 until SetViewInfo replaces it with the security's
			// tick.
			mEditWtJg = new tdxAdjustEdit(context, this, mHandler, 4);
			mEditWtJg.setId(ID_EDITWTJG); //设置控件的ID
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
				// The keyboard's enter key shows the side label; pressing it reaches
				// ProcessKeyBoardEnter.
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
			mEditWtJg.SetAdjustButtonData("0.001");

			mEditWtJg.GetLayoutView().setBackgroundColor(moDefaultBack);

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
			mEditAWtSl.SetAdjustButtonData("100");

			mEditAWtSl.GetLayoutView().setBackgroundColor(moDefaultBack);

			int moVSize = (int) (tdxAppFuncs.getInstance().GetVRate() * 8);
			// Strip height is two edit rows plus the gap plus 20 scaled units. Example: VRate 2
			// gives moEditHeight 90 and moVSize 16, so 180 + 16 + 40 = 236.
			int moQuickItemHeight = moEditHeight * 2 + moVSize + (int) (tdxAppFuncs.getInstance().GetVRate() * 20);
			LinearLayout.LayoutParams QuickParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, moQuickItemHeight);

			LinearLayout InitLinearLayout = new LinearLayout(context);

			InitLinearLayout.setOrientation(LinearLayout.VERTICAL);
			QuickParam.gravity = Gravity.BOTTOM;
			InitLinearLayout.setLayoutParams(QuickParam);

			//增加上面两个spin
			LinearLayout EditLayout = new LinearLayout(context);
			EditLayout.setPadding(0, 0, 0, moVSize);

			EditLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			EditLayout.setOrientation(LinearLayout.HORIZONTAL);
			EditLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, moVSize + moEditHeight));
			EditLayout.addView(mEditWtJg.GetLayoutView(), leParam);
			EditLayout.addView(mEditAWtSl.GetLayoutView(), leParam);

			//增加下面两行的信息
			LinearLayout mLayoutInfo = new LinearLayout(context);
			mLayoutInfo.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			mLayoutInfo.setPadding(0, 0, 0, 0);
			mLayoutInfo.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams LayoutInfoParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, moEditHeight);
			LayoutInfoParam.gravity = Gravity.CENTER_VERTICAL;
			mLayoutInfo.setLayoutParams(LayoutInfoParam);

			//增加可用详细信息
			LinearLayout.LayoutParams leParam2 = new LinearLayout.LayoutParams(lyWidth, moEditHeight);
			leParam2.setMargins(moItemLeft, 0, moItemLeft, 0);
			LinearLayout.LayoutParams leParam3 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() / 2, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams leParam4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams leParamC = new LinearLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 40), LinearLayout.LayoutParams.MATCH_PARENT);

			mLabelKy = new tdxZdyTextView(context);
			mLabelKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
			mLabelKy.setTextColor(color);
			mLabelKy.setText("可用");
			mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
			mLabelKy.setLayoutParams(leParamC);
			mLabelKy.setPadding(0, 0, 0, 0);

			LinearLayout.LayoutParams leParamTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			leParamTxt.topMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 3);
			leParamTxt.bottomMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 2);
			mTxtKy = new tdxZdyTextView(context);
			mTxtKy.setTextAlign(257);
			mTxtKy.setLayoutParams(leParamTxt);

			mTxtKy.setText("");
			mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
			mTxtKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));

			LinearLayout InitLayout31 = new LinearLayout(context);
			InitLayout31.setLayoutParams(leParam3);
			InitLayout31.addView(mLabelKy);
			InitLayout31.addView(mTxtKy);

			mLayoutInfo.addView(InitLayout31, leParam2);

			//买卖判断
			mLabelKm = new tdxZdyTextView(context);
			mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
			mLabelKm.setText("可买");
			mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
			mLabelKm.setLayoutParams(leParamC);
			mLabelKm.setPadding(0, 0, 0, 0);


			mTxtKm = new tdxZdyTextView(context);
			mTxtKm.setLayoutParams(leParam4);
			mTxtKm.setTextAlign(257);

			mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
			mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
			mTxtKm.setText("");
			mTxtKm.setPadding(0, 0, 0, 0);

			LinearLayout InitLayout11 = new LinearLayout(context);
			InitLayout11.setLayoutParams(leParam3);
			InitLayout11.addView(mLabelKm);
			InitLayout11.addView(mTxtKm);

			LinearLayout InitLayout = new LinearLayout(context);
			InitLayout.setOrientation(LinearLayout.HORIZONTAL);
			InitLayout.addView(InitLayout11);

			mLayoutInfo.addView(InitLayout, leParam2);

			//关闭按钮
			RelativeLayout mViewClose = new RelativeLayout(mContext);
			mViewClose.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
			mViewClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mtdxGgQuickExitListener != null) {
						mtdxGgQuickExitListener.onQuickExit();
					}
					if (mOemListener != null) {
						tdxCallBackMsg mCallBackMsg = new tdxCallBackMsg("QuickWtClose");
						mOemListener.onOemNotify(mCallBackMsg.GetMsgObj());
					}
				}
			});
			mViewClose.setGravity(Gravity.RIGHT);
			RelativeLayout.LayoutParams mViewClosePar = new RelativeLayout.LayoutParams((int) ((45 * tdxAppFuncs.getInstance().GetHRate())), (int) ((20 * tdxAppFuncs.getInstance().GetVRate())));
			mViewClosePar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			mViewClosePar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			mViewClosePar.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 10);

			RelativeLayout mLayoutClose = new RelativeLayout(context);
			mLayoutClose.setPadding(0, 0, 0, 0);
			mLayoutClose.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((20 * tdxAppFuncs.getInstance().GetVRate()))));
			mLayoutClose.addView(mViewClose, mViewClosePar);
			// Children stack top to bottom: close row, funds row, then the editors at the bottom
			// of the strip.
			InitLinearLayout.addView(mLayoutClose);

			//整体窗口加在一起
			InitLinearLayout.addView(mLayoutInfo);
			InitLinearLayout.addView(EditLayout);
			InitLinearLayout.setBackgroundColor(0);
			ll.setBackgroundColor(0);
			ll.addView(InitLinearLayout);

			// InitCtrlInfo sets side-specific hints first; ResetJyData then sets the price text
			// and state for the quote method, and its price hint replaces the one set here.
			InitCtrlInfo();
			ResetJyData();

			// A code passed in through the bundle is looked up now that the controls exist to
			// receive the reply.
			if (mJySGWtView2Ctroller != null) {
				if (mstrZqdm != null && mstrZqdm.length() > 0) {
					mJySGWtView2Ctroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "SG");  //mTdxMmbz:买卖标志 0买 1卖
				}
			}
			return ll;
		}
		else {   //非快速委托

			//报价方式所在行
			LinearLayout mLayoutZqdm = new LinearLayout(context);
			mLayoutZqdm.setOrientation(LinearLayout.HORIZONTAL);//设置布局为水平
			LinearLayout.LayoutParams ZqdmParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, moItemHeight);
			double nn = tdxAppFuncs.getInstance().GetHRate();

			ZqdmParam.setMargins((int) (1.5 * nn), 0, 0, 0);

			LinearLayout.LayoutParams leParam2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, moItemHeight);
			leParam2.setMargins(moItemLeft, 0, moItemLeft, moLayoutBottom);

			//代码及名称
			LinearLayout mViewX = new LinearLayout(mContext);

			LinearLayout.LayoutParams mViewParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, moItemHeight);

			mViewParams1.setMargins(moItemLeft, 0, moItemLeft, moLayoutBottom);

			mViewX.setOrientation(LinearLayout.HORIZONTAL);
			mViewX.setLayoutParams(mViewParams1);

			// Equal weights split the row evenly between the code and the name.
			LinearLayout.LayoutParams mViewParamsN = new LinearLayout.LayoutParams(-1, -1,1.0f);

			mEditGpdm = new tdxZdyTextView(mContext);
			mEditGpdm.setText(mstrZqdm);
			mEditGpdm.setTextAlign(257);
			mEditGpdm.SetPadding((int) (tdxAppFuncs.getInstance().GetHRate()*15), 0);
			mEditGpdm.setId(ID_EDITWTDM);
			mEditGpdm.SetCommboxFlag(true);
			mEditGpdm.setTextSize(fontSize);
			mEditGpdm.setHint(TOAST_GPDM);
			mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
			mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));

			mViewX.addView(mEditGpdm,mViewParamsN);

			mTextGpmc = new tdxZdyTextView(mContext);
			mTextGpmc.setTextAlign(272);
			mTextGpmc.SetPadding((int) (tdxAppFuncs.getInstance().GetHRate()*15), 0);
			mTextGpmc.setTextSize(fontSize);
			mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
			mViewX.addView(mTextGpmc,mViewParamsN);

			// Tapping the code/name row opens the code picker with the current side and function
			// name.
			mViewX.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ShowViewDialog( mbIsBuy, mQzQrFlag);
				}
			});

			mViewX.setBackgroundColor(moDefaultBack);

			mViewX.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));
			mLayoutH.addView(mViewX, mViewParams1);

			mLayoutH.addView(mLayoutZqdm, leParam2);

			//报价方式
			tdxLabel JyWtGgTypeLabel3 = new tdxLabel(context, this);
			JyWtGgTypeLabel3.SetLabelText("报价方式:");
			JyWtGgTypeLabel3.setLabelWidth(0);//设置字体宽度
			JyWtGgTypeLabel3.SetLabelStyle(1, "下单", -1, -1, -1);

			mCommBjfs = new tdxZdyTextView(context);

			mCommBjfs.setId(1);
			mCommBjfs.setTextSize(fontSize);
			mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
			mCommBjfs.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_normal"));
			mCommBjfs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			mCommBjfs.setTextAlign(tdxZdyTextView.TEXT_CENTER);

			mLayoutZqdm.addView(mCommBjfs, ZqdmParam);
			mLayoutZqdm.setBackgroundColor(moDefaultBack);

			int moValueWidth = (int) (tdxAppFuncs.getInstance().GetLabelWidth() * 0.0f);

			//委托价格
			mEditWtJg = new tdxAdjustEdit(context, this, mHandler, 4);
			mEditWtJg.setId(ID_EDITWTJG);
			mEditWtJg.setTextSize(fontSize);
			mEditWtJg.SetTdxType(3);
			mEditWtJg.SetAdjustType(2);
			mEditWtJg.SetCurShowKeyBoardType(4);
			mEditWtJg.setGravity(Gravity.CENTER);

			mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
			mEditWtJg.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
			mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));//设置高亮

			mEditWtJg.SetUseGgMode(false);
			mEditWtJg.SetAdjustButtonData("0.001");
			mEditWtJg.GetLayoutView().setBackgroundColor(moDefaultBack);//设置背景色

			if (mbIsBuy == 0) {
				mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
				mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			} else {
				mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
				mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			}
			mLayoutH.addView(mEditWtJg.GetLayoutView(), leParam2);

			//提示信息
			mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, 3, false);

			// The hint line is half an item high and two thirds of the screen wide.
			int moHalfItemHeight = moItemHeight / 2;
			LinearLayout.LayoutParams leParam4 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3, moHalfItemHeight);
			leParam4.setMargins(moItemLeft, 0, moItemLeft, moLayoutBottom);
			mLayoutH.addView(mJyWtGgInfo2.GetShowView(), leParam4);

			tdxLabel JyWtGgTypeLabel2 = new tdxLabel(context, this);
			JyWtGgTypeLabel2.setLabelWidth(moValueWidth);//设置字体宽度

			//申购数量
			mEditAWtSl = new tdxAdjustEdit(context, this, mHandler, 4);
			mEditAWtSl.setTextSize(fontSize);

			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);
			mEditAWtSl.SetCurShowKeyBoardType(5);
			mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
			mEditAWtSl.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
			mEditAWtSl.setGravity(Gravity.CENTER);
			mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
			mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
			mEditAWtSl.SetAdjustButtonData("100");
			mEditAWtSl.GetLayoutView().setBackgroundColor(moDefaultBack);//设置背景色
			if (mbIsBuy == 0) {
				mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
				mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			} else {
				mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
				mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			}

			mLayoutH.addView(mEditAWtSl.GetLayoutView(),leParam2);

			tdxButton TxtGDPGp;
			TxtGDPGp = new tdxButton(context);
			TxtGDPGp.SetResName("btn_commbox", "btn_commbox");
			TxtGDPGp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			RelativeLayout mLayoutGdBtn = new RelativeLayout(context);
			int moBtnWidth = (int) (tdxAppFuncs.getInstance().GetHRate() * 60);
			int moCodeWidth = (int) (tdxAppFuncs.getInstance().GetWidth() - tdxAppFuncs.getInstance().GetHRate() * 90) / 2;
			new RelativeLayout.LayoutParams(moCodeWidth, moItemHeight);
			new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() - moCodeWidth - moBtnWidth
					- tdxAppFuncs.getInstance().GetMarginLeft() * 2, moItemHeight);
			mLayoutGdBtn.addView(TxtGDPGp, new RelativeLayout.LayoutParams(moBtnWidth, moItemHeight));
			mLayoutGdBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));

			LinearLayout.LayoutParams leParamOk = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, moItemHeight);
			leParamOk.setMargins(moItemLeft, 0, moItemLeft, 0);
			mBtnOkBig = new tdxButton(mContext);
			// The confirm button goes through ClickEnter only while no order is pending.
			mBtnOkBig.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (!mbLockJy)//默认确认按钮没有锁定
						ClickEnter();
					else {
						ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
					}
				}
			});
			mBtnOkBig.setTextColor(-1);
			mBtnOkBig.SetFakeBoldText(true);
			mBtnOkBig.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize() *0.8));

			if (mbIsBuy == 1) {
				mBtnOkBig.SetResName("textbutton_p", "textbutton_p");//卖出按钮背景
			} else {
				mBtnOkBig.SetResName("textbutton", "textbutton");//买入按钮背景
			}

			//可用和可买的布局
			LinearLayout.LayoutParams leParam5 = new LinearLayout.LayoutParams( tdxAppFuncs.getInstance().GetWidth() * 2 / 3 / 2, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams leParam3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams leParamLabel = new LinearLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 55), LinearLayout.LayoutParams.MATCH_PARENT);

			mLabelKy = new tdxZdyTextView(context);    //购买力
			mLabelKy.setTextColor(color);
			mLabelKy.setText("购买力");

			mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
			mLabelKy.setLayoutParams(leParamLabel);
			mLabelKy.setPadding(0, 0, 0, 0);

			mTxtKy = new tdxZdyTextView(context);
			mTxtKy.setLayoutParams(leParam3);
			mTxtKy.setTextColor(Color.rgb(64, 118, 184));
			mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);

			mTxtKy.setPadding(0, 0, 0, 0);

			LinearLayout InitLayoutCI = new LinearLayout(context);
			InitLayoutCI.setLayoutParams(leParam5);
			InitLayoutCI.addView(mLabelKy);
			InitLayoutCI.addView(mTxtKy);

			//可买
			mLabelKm = new tdxZdyTextView(context);
			mLabelKm.setTextColor(color);
			mLabelKm.setText("可买");
			mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
			mLabelKm.setLayoutParams(leParamLabel);
			mLabelKm.setPadding(0, 0, 0,0);

			mTxtKm = new tdxZdyTextView(context);
			mTxtKm.setLayoutParams(leParam3);
			mTxtKm.setTextColor(Color.rgb(64, 118, 184));
			mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
			mTxtKm.setPadding(0, 0, 0,0);

			LinearLayout LinearMkKm = new LinearLayout(context);
			LinearMkKm.setLayoutParams(leParam5);
			LinearMkKm.addView(mLabelKm);
			LinearMkKm.addView(mTxtKm);

			LinearLayout.LayoutParams leParamInfo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, moHalfItemHeight);
			double tt = JD_MARGIN_B;
			leParamInfo.setMargins(0, 0, 0, (int)(tt*0.4));
			LinearLayout tt22 = new LinearLayout(context);
			tt22.setOrientation(LinearLayout.HORIZONTAL);
			tt22.setLayoutParams(leParamInfo);
			tt22.addView(LinearMkKm);

			// Buying power appears only on the buy side; the sell side shows just the sellable
			// count.
			if (mbIsBuy == 0) {
				tt22.addView(InitLayoutCI);
			}
			mLayoutH.addView(tt22);

			// The finance row is added only when mCwViewFlag is 1, which matches the seven-item
			// height used above.
			if (mCwViewFlag == 1) {
				mLayoutH.addView(InitCwView(moItemHeight));
			}

			mLayoutH.addView(mBtnOkBig, leParamOk);

			// The form column takes two thirds of the width; the quote panel added below fills the
			// rest.
			LinearLayout.LayoutParams layout5Params = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3, LinearLayout.LayoutParams.MATCH_PARENT);
			layout5Params.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);

			mLayoutH.setLayoutParams(layout5Params);

			LinearLayout mLayout0 = new LinearLayout(context);
			mLayout0.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams layout0Params = new LinearLayout.LayoutParams(-1, moCtrlHeight);
			mLayout0.setLayoutParams(layout0Params);

			LinearLayout mLayout1 = new LinearLayout(context);
			mLayout1.setOrientation(LinearLayout.HORIZONTAL);

			// The top half holds the form and the quote panel; mLayout2 below it holds the guide
			// bar.
			LinearLayout.LayoutParams layout1Params = new LinearLayout.LayoutParams(-1, (int) (0.5 * moCtrlHeight));
			mLayout1.setLayoutParams(layout1Params);

			mLayout1.addView(mLayoutH);

			//右侧五档盘口
			LinearLayout.LayoutParams layout2Params = new LinearLayout.LayoutParams(-1 , -1);
			layout2Params.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate() * 10);

			mLayout1.addView(InitXxpkView(), layout2Params);

			mLayout0.addView(mLayout1);

			// 底部按钮
			RelativeLayout mLayout2 = new RelativeLayout(context);
			LinearLayout.LayoutParams layout3Params = new LinearLayout.LayoutParams(-1, -1);
			mLayout2.setLayoutParams(layout3Params);

			// The function name is set before InitGuideView builds the guide bar.
			setFuncAndName(mQzQrFlag);
			//底部按钮初始化
			View mLayoutBottomBar = this.InitGuideView();

			if (mLayoutBottomBar != null)
				mLayout2.addView(mLayoutBottomBar, new LinearLayout.LayoutParams(-1, -1));

			mLayout0.addView(mLayout2);

			// Whatever the base frame held is replaced by mLayout0, and the base bottom bar is
			// removed.
			ll.removeAllViews();
			ll.addView(mLayout0);

			ll.removeView(mLayoutBottom); //移除底部栏

			InitCtrlInfo();
			ResetJyData();

			mLayout = ll;

			if (mJySGWtView2Ctroller != null) {
				if (mstrZqdm != null && mstrZqdm.length() > 0) {
					mJySGWtView2Ctroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "SG");
				}
			}

			return ll;
		}
	}

	/**
	 * Handles keyboard and dialog notifications. Each case that does not return early falls
	 * through to the base handler at the end.
	 */
	@Override
	public int onNotify(int notifyID,  tdxParam param , long lpvoid)
	{
		switch (notifyID) {
			// The first parameter is the id of the box that answered; the code acts only when the
			// second parameter is 1.
			case 1342177283://下拉框通知消息
				if (param != null) {
					int paramNo1 = Integer.valueOf(param.getParamByNo(0));
					int paramNo2 = Integer.valueOf(param.getParamByNo(1));
					if (paramNo2 == 1) {
						switch (paramNo1) {
							// The user accepted the overdraft warning, so the order goes out.
							case ENTER_BTN_OK_ED:
								OnGgWtjy("");
								break;
							// Answer to ClickEnter's confirm box. For margin-type accounts with
							// ZZED_HKJYMR 0 on the buy side, the amount is checked against funds
							// first; every other case sends at once.
							case 8194: //确认委托信息后的回调
								//限额不足交易确认的逻辑处理
								if (theV2JyUserInfo.mstrGgRzrqType == 1 && isNotUseZZED_HKJYMR == 0) {
									if (mbIsBuy == 0) {
										try {
											if ((mEditWtJg != null) && (mEditAWtSl != null)) {
												String strwtjg = mEditWtJg.getText().toString().trim();
												String strwtsl = mEditAWtSl.getText().toString().trim();
												// Quote method 1 has no typed price, so "1.00" is
												// used for the amount.
												if (mWtTdxBjfs.mBjfsNo == 1)
													strwtjg = "1.00";
												double mWtjgF = Double.parseDouble(strwtjg);
												float mWtslF = Float.parseFloat(strwtsl);
												// An empty or non-numeric price or quantity, or a
												// non-numeric mKyzj, throws here. The catch shows
												// the toast, and no order is sent.
												float kyzjF = 0f;
												if (mKyzj != null && mKyzj.length() > 0) {
													kyzjF = Float.parseFloat(mKyzj);
												}
												float kqzjF = 0f;
												if (mKqzj != null && mKqzj.length() > 0) {
													kqzjF = Float.parseFloat(mKqzj);
												}
												//买入金额小于可用资金但大于可取资金时，提示透支风险
												if ((mWtjgF * mWtslF) < kyzjF && (mWtjgF * mWtslF) > kqzjF) {
													// The warning appears only when price × quantity
													// lies strictly between the withdrawable and the
													// usable funds. Example: 2.5 × 1000 = 2500 with
													// usable 3000 and withdrawable 2000 warns; with
													// usable 2000 it sends directly. When item 350 fell
													// back to 301, both funds are equal and the order is
													// always sent directly.
													tdxMessageBox(ENTER_BTN_OK_ED, "提示", "现金余额不足,如想继续交易,可能使用孖展透支服务,并可能会因此而产生欠款及相关利息,是否继续", "确认", "取消");
												} else {
													OnGgWtjy("");
												}
											} else {
												tdxAppFuncs.getInstance().ToastTs("界面元素异常!");
												return 0;
											}
										} catch (Exception e) {
											// An empty or non-numeric price, quantity or funds
											// value ends up here, and no order is sent.
											tdxAppFuncs.getInstance().ToastTs("价格或数量异常!");
										}
									} else {
										OnGgWtjy("");
									}
								} else {
									OnGgWtjy("");
								}
								break;

							default:
								break;
						}
					}
				}
				break;

			// Quick mode only: the price passed in replaces the price text.
			case 1342177401://快速委托时设置价格
			{
				if (!mQuickJwFlag)
					return 0;
				String strPrice = param.getParamByNo(0);
				if (mEditWtJg != null)
					mEditWtJg.setText(strPrice);
			}
			break;

			// Rounds the whole sellable quantity down to a step multiple. Example: "1250" with
			// step 100 gives 12 × 100 = 1200; an empty or unparsable value gives 0.
			case 1342177433://全部可委托
				{
					String strZdk = mZdkmsl;
					if (null == strZdk || strZdk.length() <= 0)
						strZdk = "0";
					double mZdk = 0;
					try {
						mZdk = Double.valueOf(strZdk);
					} catch (Exception e) {
					}
					int mWtsl = (int) (mZdk / mXsdw);

					if (mEditAWtSl != null)
						mEditAWtSl.setText("" + mWtsl * mXsdw);
				}
				break;
			// The new step is applied only to the price editor, and only once a code is set; an
			// unparsable editor id ends the case.
			case 1342177425://设置价格微调步长
			{
				if (param != null) {
					String strParam1 = param.getParamByNo(0);
					String strParam2 = param.getParamByNo(1);
					int nEditId;
					try {
						nEditId = Integer.valueOf(strParam1);
					} catch (Exception eee) {
						break;
					}
					if (nEditId == ID_EDITWTJG) {//交易价格
						if (mstrZqdm != null && mstrZqdm.length() > 0) {
							if (mEditWtJg != null)
								mEditWtJg.SetAdjustButtonData("" + strParam2);
						}
					}
				}
			}
			break;
			// Half the quantity, rounded up to a step unless that exceeds the whole. Example: 1250
			// with step 100 gives ceil(6.25) = 7, so 700; 50 with step 100 gives ceil 100 > 50, so
			// floor 0.
			case 1342177434://2分1
			{
				String strZdk = mZdkmsl;
				if (null == strZdk || strZdk.length() <= 0)
					strZdk = "0";
				try {
					double mZdk = Double.valueOf(strZdk);
					if (mEditAWtSl == null)
						break;
					int mCeilSl = (int) (Math.ceil(mZdk / mXsdw / 2.0) * mXsdw);
					int mFloorSl = (int) (Math.floor(mZdk / mXsdw / 2.0) * mXsdw);
					if (mCeilSl <= mZdk)
						mEditAWtSl.setText("" + mCeilSl);
					else
						mEditAWtSl.setText("" + mFloorSl);
				}
				catch (Exception e) {

				}
			}
			break;
			// Same rule for a third. Example: 1000 with step 100 gives ceil(3.33) = 4, so 400,
			// which fits.
			case 1342177435://3分1
			{
				String strZdk = mZdkmsl;
				if (null == strZdk || strZdk.length() <= 0)
					strZdk = "0";
				try {
					double mZdk = Double.valueOf(strZdk);
					if (mEditAWtSl == null)
						break;
					int mCeilSl = (int) (Math.ceil(mZdk / mXsdw / 3.0) * mXsdw);
					int mFloorSl = (int) (Math.floor(mZdk / mXsdw / 3.0) * mXsdw);
					if (mCeilSl <= mZdk)
						mEditAWtSl.setText("" + mCeilSl);
					else
						mEditAWtSl.setText("" + mFloorSl);
				}
				catch (Exception e) {

				}
			}
			break;
			// Same rule for a quarter. Example: 1000 with step 100 gives ceil(2.5) = 3, so 300.
			case 1342177436://4分1
			{
				String strZdk = mZdkmsl;
				if (null == strZdk || strZdk.length() <= 0)
					strZdk = "0";
				try {
					double mZdk = Double.valueOf(strZdk);
					if (mEditAWtSl == null)
						break;
					int mCeilSl = (int) (Math.ceil(mZdk / mXsdw / 4.0) * mXsdw);
					int mFloorSl = (int) (Math.floor(mZdk / mXsdw / 4.0) * mXsdw);
					if (mCeilSl <= mZdk)
						mEditAWtSl.setText("" + mCeilSl);
					else
						mEditAWtSl.setText("" + mFloorSl);

				} catch (Exception e) {

				}
			}
			break;

		}

		return super.onNotify(notifyID, param, lpvoid);
	}

	//确认抽象函数
 	private void  OnKeyInput()
 	{
		// Shares the lock rule of the confirm button.
		if (!mbLockJy) { //默认确认按钮没有锁定
			ClickEnter();
		}else
		{
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
 	}

	// 键盘回车键处理
	@Override
	protected void ProcessKeyBoardEnter(int event) {
		// Full form: validate and confirm through ClickEnter, then hide the keyboard. Quick mode:
		// only checks that the fields are not empty, then opens the quick confirm dialog, whose
		// answer arrives in onQuickWtjyOK.
		if (!mQuickJwFlag)  //非快速委托时
		{
			OnKeyInput();
			tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();//隐藏键盘
		} else {
			// The holder text comes from the current user's holder info and stays empty when there
			// is no user.
			tdxV2JyUserInfo UserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();  //获取交易用户信息
			String strHolder = "";
			if (UserInfo != null)
				strHolder = UserInfo.mGdInfo.GetGdxx();

			//获取输入框中的数据
			String mWTJG = mEditWtJg.getText().toString().trim();//委托价格
			String mWTSL = mEditAWtSl.getText().toString().trim();//委托数量
			// 验证
			if (mWTJG.length() == 0) {
				ToastTs("请输入委托价格");
				return;
			}
			if (mWTSL.length() == 0) {
				ToastTs("请输入委托数量");
				return;
			}

			int mColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");
			String mMmbz = "";
			if (mbIsBuy == 0) {
				mMmbz = "新股买入";
				mColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
			} else {
				mMmbz = "新股卖出";
				mColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
			}
			showQuickJySureDialog(strHolder, mstrZqmc, mWTJG, mstrZqdm, mWTSL, mMmbz, mColor);  //快速委托确认窗口
		}
	}

	//快速委托确认后回调
	@Override
	public void onQuickWtjyOK(boolean bCancel)
	{

		// Sends through OnGgWtjy while no order is pending, without the ClickEnter checks.
		if (!mbLockJy) { //默认确认按钮没有锁定
			OnGgWtjy("");
		}else
		{
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}

		super.onQuickWtjyOK(bCancel);
	}

	@Override
	public void setBundleData(Bundle mBundle) {
		// InitView reads mQuickJwFlag and mstrZqdm, so these values shape the layout only when
		// this runs before it. An empty "zqdm" falls back to "ZQCODE".
		super.setBundleData(mBundle);
		if (mBundle != null)
		{
			mbIsBuy = mBundle.getInt("mmflag");
			mstrZqdm = mBundle.getString("zqdm");
			if (mstrZqdm == null || mstrZqdm.isEmpty())
				mstrZqdm = mBundle.getString("ZQCODE");
			mQuickJwFlag = mBundle.getBoolean("sdjy", false);//快速委托标志，默认false
		}

	}

	//获取界面委托的数据
	@Override
	public String GetJavaViewInfo(int nInfoFlag) {
		// Flag 1 returns the current code; other flags go to the base class.
		switch (nInfoFlag) {
			case 1://证券代码
				return mstrZqdm;
		}
		return super.GetJavaViewInfo(nInfoFlag);
	}

	//设置行情传送过来的价格到编辑框
	@Override
	protected void  SetFromXxpkPrice(String mFromPrice)
	{
		// A price picked from the quote panel is ignored under quote method 1, where the price
		// editor holds SJWT.
		if (mEditWtJg != null && mFromPrice != null && mFromPrice.length() > 0) {
			if (mWtTdxBjfs != null && mWtTdxBjfs.mBjfsNo != 1)
				mEditWtJg.setText(mFromPrice);
		}
		super.SetFromXxpkPrice(mFromPrice);
	}

	/**
     * 设置界面信息数据
     * @param infoName  数据集合名字
     * @param m_Common 数据
     */
	@Override
	public int SetViewInfo(String infoName, JIXCommon m_Common)
	{

		// Security info reply: only its first row is read.
		if (infoName.equals("zqxx_1124") ){ //证券信息
			m_Common.MoveToFirst();
			mstrZqmc = m_Common.GetItemValueFromID(141);
			if (mTextGpmc != null) {
				mTextGpmc.setText(mstrZqmc);//证券名称
			}

			// When item 350 is empty or below 0.0001, item 301 is used, and that value is shown in
			// the funds label.
			String stKyzq = m_Common.GetItemValueFromID(350);
			if (stKyzq == null || stKyzq.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(stKyzq) < 0.0001f)
				stKyzq = m_Common.GetItemValueFromID(301);

			mKqzj =  stKyzq;
			mKyzj = m_Common.GetItemValueFromID(301);

			if (mTxtKy != null) {
				mTxtKy.setText(stKyzq);
			}

			// A missing, unparsable or near-zero price becomes "0.0000" before it goes into the
			// price editor.
			String strNowPrice =   m_Common.GetItemValueFromID(145); //当前价
			if (strNowPrice == null || strNowPrice.length() == 0)
				strNowPrice = "0.0000";
			try {
				float mPrice = Float.parseFloat(strNowPrice);
				if (mPrice < 0.0001f)
					strNowP = "0.0000";
				else
					strNowP = strNowPrice;
			} catch (Exception e) {
				strNowP = "0.0000";
			}

			if (mEditWtJg != null) {
					mEditWtJg.setText(strNowP);
			}

			String stX = m_Common.GetItemValueFromID(226);
			String stX1 = m_Common.GetItemValueFromID(227);
			// Item 226 gives the buy-side tick and item 227 the sell-side tick.
			if (mbIsBuy == 0)//买
				mZxbdjg = tdxTransfersDataTypeUtil.GetParseFloat(stX);
			else
				mZxbdjg = tdxTransfersDataTypeUtil.GetParseFloat(stX1);

			//处理委托价格步长
			if (mZxbdjg < 0.0001f) {
				// No tick from the server: the tick is chosen by the raw price. Example: 0.85
				// gives 4 decimals and step 0.0001; 5.20 gives 2 decimals and step 0.01.
				mLockZxbdjw = false;
				mZxbdjg = 0.01f; //默认值
				if (tdxTransfersDataTypeUtil.GetParseFloat(strNowPrice) < 1) { //1元以下四位小数，否则两位小数
					mEditWtJg.SetFloatWs(4);
					mZxbdjg = 0.0001f;
					if (mEditWtJg != null)
						mEditWtJg.SetAdjustButtonData(String.format("%.4f", 0.0001f));
				} else
				{
					mEditWtJg.SetFloatWs(2);
					if (mEditWtJg != null)
						mEditWtJg.SetAdjustButtonData("" + String.format("%.2f", mZxbdjg));
				}
			}
			else {
				// A server tick sets the decimal count from calcXsNum of the tick string and makes
				// it the adjuster step.
				mLockZxbdjw = true;
				int jgws = calcXsNum("" + mZxbdjg);
				mEditWtJg.SetFloatWs(jgws);
				mEditWtJg.SetFloatStep(mZxbdjg);
				if (mEditWtJg != null)
					mEditWtJg.SetAdjustButtonData("" + mZxbdjg);
			}

			// Item 187 is the quantity step; it falls back to "100" when missing.
			String sstepv = m_Common.GetItemValueFromID(187);//数量步长
			if (null == sstepv || sstepv.isEmpty())
				sstepv = "100";
			mEditAWtSl.SetAdjustButtonData(sstepv);
			mstrMsgs = sstepv;

			// Parsing as float first accepts strings like "100.00" and gives 100; an unparsable
			// step keeps the previous mXsdw.
			try {
				mXsdw = (int) Float.parseFloat(sstepv);
				if (mEditAWtSl != null)
					mEditAWtSl.SetIntStep(mXsdw);
			} catch (Exception e) {

			}

			//卖出时查询股份
			if (mbIsBuy == 1) {
				// On the sell side, a holdings query is chained; its reply fills the sellable
				// count below.
				mJySGWtView2Ctroller.ReqJsCx(1114, "gfcx_1114", null, 1);
			}
		}
		else if (infoName.contains("gfcx_1114")) {  //股份查询返回
			// Only rows whose item 125 is 63 count. The first such row whose code matches sets the
			// count and stops the loop. On the sell side, earlier non-matching rows show "0 股"
			// until a match overwrites it. With no qualifying row, the label is left as it was and
			// mZdkmsl stays empty.
			int count = m_Common.GetTotalReturn();
			String zqdmT;
			mZdkmsl = "";
			m_Common.MoveToFirst();
			for (int i = 1; i <= count; i++) { //获取到对应的mZqdm的返回包
				m_Common.MoveToLine(i);
				zqdmT = m_Common.GetItemValueFromID(140);
				String zdksl = m_Common.GetItemValueFromID(201);
				m_Common.GetItemValueFromID(123);
				long zhlx = m_Common.GetItemLongValueFromID(125);
				if (zhlx == 63) {
					if (mstrZqdm.equals(zqdmT)) {

						// A matching row with no quantity shows and stores "0".
						if (null == zdksl || zdksl.length() == 0)
							zdksl = "0";
						mTxtKm.setText(zdksl + " 股");
						mZdkmsl = zdksl;
						break;

					} else
					{
						if (mbIsBuy == 1) {
							mTxtKm.setText("0 " + "股");
						}
					}
				}

			}
		}
		//委托返回包
		else if (infoName.equals("gpwt_202")) {

			String strJgxx = ""; //错误信息
			String strWtbh = ""; //合同号

			m_Common.MoveToFirst();
			strJgxx = m_Common.GetItemValueFromID(149);
			// An empty item 149 means success, and item 146 gives the contract number; otherwise
			// item 149's text is shown.
			if (strJgxx.length() == 0) {
				strWtbh = m_Common.GetItemValueFromID(146);
				if (mQuickJwFlag)
					showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" + strWtbh, true);
				else {
					if (mWtxdPrompt == null || mWtxdPrompt.isEmpty())
						tdxMessageBox("您的申请已提交，合同号是:" + strWtbh);
					else
						tdxMessageBox("您的申请已提交，合同号是:" + strWtbh + "\r\n" + mWtxdPrompt);
				}
			} else {
				if (mQuickJwFlag)
					showQuickJySubmitFeekBackDialog(strJgxx, true);
				else {
					if (mWtxdPrompt == null || mWtxdPrompt.isEmpty())
						tdxMessageBox(strJgxx);
					else
						tdxMessageBox(strJgxx + "\r\n" + mWtxdPrompt);
				}
			}
			// With GPWTCLEANDATA 1, the code is wiped too, so the re-query in AfterWtJy is skipped
			// because mstrZqdm is empty.
			if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1) { //按配置清理数据
				CleanViewData();
			}
			AfterWtJy();
		}
		// Checked apart from the chain above, so the lock is released whatever else the same call
		// handled.
		if( infoName.equals("FLAG_RECEWT") )
		{
			mbLockJy = false;
			DismissJywtDialog(); //关闭委托等待对话框
		}
		return super.SetViewInfo(infoName, m_Common);
	}

	//申报回调
	@Override
	public void BtnWtSubmitBack(String stbh, String strinfo )
	{
		// Quick mode shows the submit text in the quick feedback dialog; otherwise a message box
		// shows it.
		if (mQuickJwFlag) {
			showQuickJySubmitFeekBackDialog(strinfo, false);
		}else {
			tdxMessageBox(strinfo);
		}
		super.BtnWtSubmitBack(stbh  , strinfo   );
	}

	//委托后更新数据
	public void AfterWtJy()
	{
		// Clears the inputs and re-requests the security so price, funds and steps are refreshed
		// after an order.
		CleanCtrl();
		if (mJySGWtView2Ctroller != null) {
			if (mstrZqdm != null && mstrZqdm.length() > 0) {
				mJySGWtView2Ctroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "SG");
			}
		}
	}

	/**
	 * Unlike CleanCtrl, also drops the code, name, last price, steps text and sellable quantity.
	 */
	@Override
	public void CleanViewData() {  //清理所有数据
		if (mEditWtJg != null) mEditWtJg.setText("");
		if (mEditAWtSl != null) mEditAWtSl.setText("");
		if (mEditGpdm != null) mEditGpdm.setText("");
		if (mTextGpmc != null) mTextGpmc.setText("");
		if (mTxtKm != null) mTxtKm.setText("");
		if (mTxtKy != null) mTxtKy.setText("");
		if (mJyWtGgInfo2 != null) mJyWtGgInfo2.CleanCont();
		mstrZqdm = "";
		mstrZqmc = "";
		strNowP = "";
		mstrMsgs = "";
		mZdkmsl = "";
		super.CleanViewData();
	}



	//按买卖方向设置控件文字
	public void InitCtrlInfo()
	{


		// Sets the hints, button text and sellable label for the side; the null checks cover the
		// controls that quick mode does not create.
		if(mbIsBuy == 0) {
			if (mEditWtJg != null)
				mEditWtJg.setHint("买入价");
			if (mEditAWtSl != null)
				mEditAWtSl.setHint("买入量");
			if (null != mBtnOkBig)
			{
				mBtnOkBig.setText("买入");
			}
			if (null != mLabelKm)
				mLabelKm.setText("可买");
		}
		else
		{
			if (mEditWtJg != null)
				mEditWtJg.setHint("卖出价");
			if (mEditAWtSl != null)
				mEditAWtSl.setHint("卖出量");
			if (null != mBtnOkBig)
			{
				mBtnOkBig.setText("卖出");
			}
			if (null != mLabelKm)
				mLabelKm.setText("可卖");
		}

	}


    //发送委托请求
    @Override
    public void OnGgWtjy(String qzqr) {

		// Needs both editors and mWtTdxBjfs to be set. The lock check stops a second send while
		// one is pending.
		String strwtjg = mEditWtJg.getText().toString().trim();  //委托价格
		String strwtsl = mEditAWtSl.getText().toString().trim(); //委托数量
		if (mbLockJy)
			return;
		if ( mWtTdxBjfs.mBjfsNo == 1  )
			strwtjg = "1.00";

		// The wait dialog and the lock are set before the request goes out, so a quick second tap
		// cannot send again.
		ShowJyWtDialog();
		mbLockJy = true;  //设置交易按钮锁定
		JSONObject json = new JSONObject();
		try {
			// Key "100" with value "SG" travels as JSON extra data with the order request.
			json.put("100", "SG");
			mJySGWtView2Ctroller.ReqGpwt202(mstrZqdm, strwtjg, strwtsl, mTdxMmbz, mWtTdxBjfs.mBjfsNo,"", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the wait dialog when it is not already showing, and posts a delayed message to
	 * mJywtHandler 30 seconds later.
	 */
	private void ShowJyWtDialog() {
		if(mTdxJywtDialog != null && !mTdxJywtDialog.isShowing())
			mTdxJywtDialog.show();
		mJywtHandler.sendEmptyMessageDelayed (16,30000);
	}




	//点击确定的逻辑处理
	private void  ClickEnter()
	{
		// Checks run in order, and each failure stops the flow: price present unless method 1,
		// quantity present, price at least 0.0001, then quantity a positive whole number (so
		// "100.5" is rejected).
		String strwtjg = mEditWtJg.getText().toString().trim(); //委托价格
		String strwtsl = mEditAWtSl.getText().toString().trim();//委托数量
		String mKm = mTxtKm.getText().toString().trim();//可买数量
		// The sellable label is read as a number; an empty label counts as 0.
		if  (null == mKm || mKm.length() == 0)
			mKm = "0";
		// 验证  委托价格
		if( strwtjg.length() ==0 && mWtTdxBjfs.mBjfsNo !=1 ){
			ToastTs("请输入委托价格");
			return ;
		}
		//委托数量
		if( strwtsl.length() ==0 ){
			ToastTs("请输入委托数量");
			return ;
		}
		try {
			if(  mWtTdxBjfs.mBjfsNo !=1  )
			{
				double price = Double.parseDouble(strwtjg);  //委托价格

				if( price < 0.0001  ){
					tdxMessageBox("输入的交易价格无效");
					return ;
				}
			}

		} catch (Exception e) {
			tdxMessageBox("输入的交易价格无效");
			e.printStackTrace();
			return ;
		}


		//委托数量
		try {
			int count = Integer.parseInt(strwtsl);
			if ( count <= 0 ) {
				tdxMessageBox("输入的数量无效");
				return ;
			}
		} catch (Exception e) {
			tdxMessageBox("输入的数量无效");
			e.printStackTrace();
			return ;
		}

		String strTip = "";
		try{
			// The over-limit tip is added only when both values parse as numbers. Example: buy
			// side, label "500", quantity 1000 adds the buy tip.
			float mKms = Float.parseFloat(mKm);
			float mWtsls = Float.parseFloat(strwtsl);
			if( mbIsBuy == 0 )
			{
				if( mTxtKm.getText().toString().trim().length() > 0 && mKms < mWtsls)
					strTip = "买入数量大于最大可买，交易可能不成功.\r\n"	;
			}
			else
			{
				if( mKms < mWtsls)
					strTip = "卖出数量大于最大可卖，交易可能不成功.\r\n"	;
			}
		}catch(NumberFormatException ex)
		{
			ex.printStackTrace();
		}

		String strMt1 = "买入";
		if( mbIsBuy!= 0 )
			strMt1 = "卖出";
		// Both boxes use id 8194, so onNotify handles the answer. Method 1 leaves out the price
		// line.
		if(mWtTdxBjfs.mBjfsNo ==1){
			//弹出确认框
			tdxMessageBox( 8194, "请确认以下信息" , "操作类别:\r\r" + strMt1 + "\r\n\r\n证券代码:\r\r" + mstrZqdm +  "\r\n\r\n委托数量:\r\r" +   strwtsl + "股" + "\r\n\r\n盘  别:\r\r"  + mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n" + strTip,  "确认","取消");
		}else{
			//弹出确认框
			tdxMessageBox( 8194, "请确认以下信息" , "操作类别:\r\r" + strMt1 + "\r\n\r\n证券代码:\r\r" + mstrZqdm +  "\r\n\r\n委托价格:\r\r" + strwtjg + "\r\n\r\n委托数量:\r\r" +   strwtsl + "股" + "\r\n\r\n盘  别:\r\r"  + mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n" + strTip,  "确认","取消");
		}

	}

	/**
	 * The third argument is passed on as the set code before the base class handles the same call.
	 */
	@Override
	protected void SetCodeInfo(String szqdm , int nLlx , int otLb)
	{
		SetCodeInfo(szqdm, otLb);
		super.SetCodeInfo(szqdm, nLlx, otLb);
	}

	/**
	 * A null code is ignored. Otherwise the inputs are cleared, the server tick lock is dropped,
	 * the default quote method is reloaded, and the new security is requested.
	 */
	public void  SetCodeInfo(String stZqdm , int nSetCode)  //处理证券代码
	{

		if(stZqdm != null)
		{
			CleanCtrl();  //清理编辑框数据
			mLockZxbdjw = false;
			mstrZqdm = stZqdm;
			if (mEditGpdm != null) {
				mEditGpdm.setText(stZqdm);
			}
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs(); //重新获取默认报价方式
			ResetJyData();
			if (mJySGWtView2Ctroller != null) {
				if (mstrZqdm != null && !mstrZqdm.isEmpty()) {
					mJySGWtView2Ctroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "SG");
				}
			}
		}

	}



	/**
	 * Applies the current quote method to the price editor. Both branches set mTdxMmbz from
	 * mbIsBuy. Method 1 empties and disables the price editor and hides the keyboard; any other
	 * method restores the last price, the side hint and the editable state.
	 */
	public  void  ResetJyData()
	{
		//报价方式
		if(  mWtTdxBjfs == null) {
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs(); //重新获取默认报价方式
		}
		if(mCommBjfs != null)
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		if(  mWtTdxBjfs.mBjfsNo == 1  ) {
			if( mbIsBuy == 0)
				mTdxMmbz = 0;
			else
				mTdxMmbz = 1;
			if( mEditWtJg != null)
			{
				mEditWtJg.setText(SJWT);
				mEditWtJg.setHint("");
				// 收起键盘
				if(  tdxAppFuncs.getInstance().GetTdxKeyBoard() !=null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow() )
					tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
				mEditWtJg.SetEnableCtrl(false);
				mEditWtJg.SetProhibitEdit(false);
				if (!mQuickJwFlag) {
					mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
				}
			}
		}
		else{
			if( mbIsBuy == 0)
				mTdxMmbz = 0;
			else
				mTdxMmbz = 1;
			if( mEditWtJg != null){
				mEditWtJg.setText(strNowP);   //设置委托价格
				if( mbIsBuy == 0 ) {
					mEditWtJg.setHint("买入价");
				}
				else
				{
					mEditWtJg.setHint("卖出价");
				}
				mEditWtJg.SetEditDefaultBackground();
				mEditWtJg.SetEnableCtrl(true);
				mEditWtJg.SetProhibitEdit(true);
				if (!mQuickJwFlag) {
					mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
				}
			}
		}
	}

	/**
	 * A null argument keeps the current quote method. After the reset, on the buy side, a quantity
	 * query goes out using the price now in the editor ("1.00" for method 1). It is skipped when
	 * that price is empty or below 0.0001.
	 */
	@Override
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs ttdxBjfs)
	{
		if( ttdxBjfs != null)
			mWtTdxBjfs = ttdxBjfs;
		ResetJyData();
		if (mstrZqdm != null && !mstrZqdm.isEmpty() && mJySGWtView2Ctroller != null) {
			String aprice = "";
			if (mEditWtJg != null && mbIsBuy == 0) {//买入
				aprice = mEditWtJg.getText().toString().trim();//委托价格
				if (mWtTdxBjfs.mBjfsNo == 1)
					aprice = "1.00";
				else if (aprice == null || aprice.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(aprice).floatValue() < 0.0001)
					return;
				mJySGWtView2Ctroller.ReqJskms110(mstrZqdm, mKyzj, aprice, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 0);
			}
		}
	}

	//清理编辑控件
	protected void CleanCtrl()
	{
		// Clears the inputs and result labels but keeps mstrZqdm and the code text, so a refresh
		// can follow.
		if (mEditWtJg != null) mEditWtJg.setText("");
		if (mEditAWtSl != null) mEditAWtSl.setText("");
		if (mJyWtGgInfo2 != null) mJyWtGgInfo2.CleanCont();
		if (mCommGddm != null) mCommGddm.setText("");
		if (mTxtKm != null) mTxtKm.setText("");
		if (mTxtKy != null) mTxtKy.setText("");
		if (mTextGpmc != null) mTextGpmc.setText("");
	}
}
