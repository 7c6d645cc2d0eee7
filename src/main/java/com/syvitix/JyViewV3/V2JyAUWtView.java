/*
 * Builds and drives an order-entry screen that buys or sells one security under the "AU" market
 * tag, in either a compact quick layout or a full layout with an order-book panel. InitView builds
 * the widgets and then calls InitCtrlInfo and ResetJyData; whenever a code is known, the
 * controller's ReqZqxx1124 is issued. SetViewInfo stores the zqxx_1124 reply (name, funds, price,
 * price step, lot size); on the sell side it then requests gfcx_1114 to learn the sellable
 * quantity. Submitting runs ClickEnter → confirmation box 8194 → onNotify → OnGgWtjy → gpwt_202
 * reply → AfterWtJy. mbLockJy blocks further orders from the send until FLAG_RECEWT arrives.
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

public class V2JyAUWtView extends V2JyWtBaseView2 {
	private static final int QUERY_HQ_GPDMINFO = 1;//查询行情
	private final String TOAST_GPDM = "请输入代码";

	/**
	 * View ids for the price, quantity and code widgets. onNotify matches ID_EDITWTJG when it
	 * receives a new adjust step for a widget.
	 */
	private final int ID_EDITWTJG = 10;
	private final int V2JYVIEW_EDITWTSL = 11;
	private final int ID_EDITWTDM = 14;
	/**
	 * Id of the second confirmation box, shown when an order would exceed the cash balance. When
	 * onNotify sees this id confirmed, it sends the order with no further checks.
	 */
	private static final int ENTER_BTN_OK_ED = 273;

	/**
	 * 0 means buy and 1 means sell. The value comes from the view type in InitView or from the
	 * "mmflag" bundle entry. It selects the hints, button images, price step source, the cash
	 * check and whether holdings are queried.
	 */
	private int mbIsBuy = 0;
	/**
	 * Buy/sell flag passed to every controller request. ResetJyData keeps it equal to mbIsBuy.
	 */
	private int mTdxMmbz = 0;
	/**
	 * Current quote method. When its mBjfsNo is 1, price editing is disabled and "1.00" is sent as
	 * the price.
	 */
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;

	private String mstrZqdm = "";
	private String mstrZqmc = "";
	/**
	 * Set true when an order is sent and cleared only by the FLAG_RECEWT reply in SetViewInfo.
	 * While it is true, every submit path refuses to send and shows a toast.
	 */
	private boolean mbLockJy = false;
	
	private int mMrsl = 100;
	private int mSetCode = -2;
	/**
	 * Holds the lot-size string taken from the zqxx_1124 reply.
	 */
	private String mstrMsgs = "";
	/**
	 * Quantity string taken from the gfcx_1114 reply for the current code. The fill shortcuts in
	 * onNotify treat empty as 0.
	 */
	private String mZdkmsl = "";

	/**
	 * Last price from zqxx_1124, or "0.0000" when it is missing or below 0.0001. ResetJyData
	 * writes it back into the price box.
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
	private tdxZdyTextView mLabelKm = null;
	private tdxZdyTextView mLabelKy = null;
	
	private tdxJywtGgInfo2 mJyWtGgInfo2 = null;
	/**
	 * "TM_AUMR" for buy or "TM_AUMC" for sell. It is passed to ShowViewDialog and setFuncAndName.
	 */
	private String mQzQrFlag = "";
	/**
	 * Comes from the "sdjy" bundle flag. It picks the quick layout in InitView and the quick
	 * confirmation and feedback dialogs elsewhere.
	 */
	private boolean mQuickJwFlag = false;
	/**
	 * Lot size, 100 by default and replaced by the zqxx_1124 reply. The fill shortcuts round
	 * quantities down to a multiple of it.
	 */
	private int mXsdw = 100;
	
	private V2JyGgWtView2.tdxGgQuickExitListener mtdxGgQuickExitListener = null;

	/**
	 * mKyzj holds reply item 301. mKqzj holds item 350, or item 301 when 350 is empty or below
	 * 0.0001. onNotify compares an order's value against both.
	 */
	private String mKyzj= "";
	private String mKqzj = "";

	private tdxV2JyUserInfo theV2JyUserInfo = null;
	/**
	 * Read from the trade config key "ZZED_HKJYMR". The buy-side cash check in onNotify runs only
	 * while this is 0.
	 */
	private int isNotUseZZED_HKJYMR = 0;
	/**
	 * Text written into the price box when the quote method number is 1.
	 */
	private String SJWT = "";

	/**
	 * Extra text from config "GGWTXD_PROMPT", appended to the order reply message in the full
	 * layout.
	 */
	private String mWtxdPrompt = "";
	/**
	 * Minimum price step. mLockZxbdjw is true only when the zqxx_1124 reply supplied a step of at
	 * least 0.0001.
	 */
	private float mZxbdjg = 0.001F;
	private boolean mLockZxbdjw = false;
	private tdxScinfo2 mScInfo2;
	private V2JyAUWtViewCtroller mJyAUWtView2Ctroller;

	/**
	 * Registers the controller by class name and caches the current user. It also sets the default
	 * quote method, so mWtTdxBjfs is non-null before any layout code reads it.
	 */
	public V2JyAUWtView(Context context) {
		super(context);
		SetJyViewV3Ctroller("V2JyAUWtViewCtroller");
		mScInfo2 = new tdxScinfo2();
		theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(mWtTdxBjfs == null)
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
		mbV2JyAUWtView2Flag = true;
	}

	/**
	 * Builds the view in two branches: the quick branch returns a small bottom box, while the full
	 * branch builds a form column beside the order book plus a guide view. Both branches finish by
	 * applying side and quote-method state, then requesting security info if a code came from the
	 * bundle.
	 */
	@Override
	public View InitView(Handler pHandler, Context pContext) {

		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;

		// Trade config is read per broker id. A secondary login switches mSetCode to -3.
		isNotUseZZED_HKJYMR = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZZED_HKJYMR",0);
		mWtxdPrompt = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "GGWTXD_PROMPT", "");
		if(tdxAppFuncs.getInstance().IsSSGGLogin())
			mSetCode = -3;

		// The view type decides the side. Any other value leaves mbIsBuy as setBundleData set it.
		if (mViewType == 1379205120) {
			mbIsBuy = 0;
			mQzQrFlag = "TM_AUMR";
		} else if (mViewType == 1379270656) {
			mbIsBuy = 1;
			mQzQrFlag = "TM_AUMC";
		}

		int gobalTxtColor	= Color.rgb(80, 80, 80);
		int gobalBlackColor	= tdxColorSetV2.getInstance().GetDefaultColor("BackColor");

		// The base layout is built first. If the base controller is a different type,
		// mJyAUWtView2Ctroller stays null and the guarded security requests are skipped.
		RelativeLayout layoutBase = (RelativeLayout) super.InitView(pHandler,pContext);
		if(mV2JyViewCtroller instanceof V2JyAUWtViewCtroller)
			mJyAUWtView2Ctroller = (V2JyAUWtViewCtroller) mV2JyViewCtroller;

		mHandler 					= pHandler;
		double dNormalSize = tdxAppFuncs.getInstance().GetNormalSize();
		float tfNormalSize = (float) (dNormalSize*0.6);
		
		LinearLayout layoutWtjyLayout = new LinearLayout(pContext);
		layoutWtjyLayout.setWeightSum(8.0F);
		layoutWtjyLayout.setOrientation(LinearLayout.VERTICAL);

		mJyScrollView 				= layoutWtjyLayout;

		// Half of the available height is split into six rows with seven gaps. For example, height
		// 1000, JD_MARGIN_B 20 and JD_MARGIN_T 10 give a gap of 15 and a row of (500 - 105 - 10) /
		// 6 = 64. With the extra panel flag, seven rows and eight gaps are used instead.
		int iChildrenhei			= GetLayoutheight();
		int iChildrenhei1			= (int) (JD_MARGIN_B * 0.75);
		int iChildrenhei2			= (int) ( (iChildrenhei*0.5 - iChildrenhei1*7 - JD_MARGIN_T) / 6 );

		if (mCwViewFlag == 1)
			iChildrenhei2			= (int) ( (iChildrenhei*0.5 - iChildrenhei1*8 - JD_MARGIN_T) / 7);
		
		int iEditMargin = (int) (tdxAppFuncs.getInstance().GetMarginLeft() * 0.8);

		// Quick layout: a close bar on top, the available and buyable line in the middle, and the
		// price and quantity edits at the bottom. It returns early and skips the full form.
		if(mQuickJwFlag){
			LinearLayout.LayoutParams gGgEdittextLayoutParam;

			int nQuickBordMargin = iEditMargin;
			// Despite their names, iWtJgHeight serves as each edit's width (half the screen less
			// two margins) and iWtJgWidth as its height (45 scaled units).
			int iWtJgHeight = (int)(tdxAppFuncs.getInstance().GetWidth()/2 - 2*nQuickBordMargin);

			int iWtJgWidth = (int)( 45 * tdxAppFuncs.getInstance().GetVRate());
			gGgEdittextLayoutParam = new LinearLayout.LayoutParams(iWtJgHeight, iWtJgWidth);
			gGgEdittextLayoutParam.setMargins(nQuickBordMargin,0,nQuickBordMargin,iChildrenhei1);

			mEditWtJg = new tdxAdjustEdit(pContext, this, mHandler, 4);
			mEditWtJg.setId(ID_EDITWTJG);
			mEditWtJg.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
			mEditWtJg.SetTdxType(3);
			mEditWtJg.setHint("价格"); 
			mEditWtJg.SetCurShowKeyBoardType(2);
			mEditWtJg.ShowKeyBoard(true);
			mEditWtJg.SetAdjustType(2);
			mEditWtJg.setGravity(Gravity.CENTER);
			if(mbIsBuy == 0){
				mEditWtJg.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
				mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("奥股\n买入"));
			}
			else{
				mEditWtJg.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
				mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("奥股\n卖出"));
			}
			mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
			mEditWtJg.SetUseGgMode(false);
			// This starting step is replaced once the zqxx_1124 reply provides the real price
			// step.
			mEditWtJg.SetAdjustButtonData("0.001");//+-点击步长
			mEditWtJg.GetLayoutView().setBackgroundColor(gobalBlackColor);
			
			mEditAWtSl = new tdxAdjustEdit(pContext, this, mHandler, 4);
			mEditAWtSl.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);
			mEditAWtSl.SetCurShowKeyBoardType(3);
			mEditAWtSl.setGravity(Gravity.CENTER);
			mEditAWtSl.setHint("数量");
			mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
			if(mbIsBuy == 0){
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
				mEditAWtSl.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("奥股\n买入"));
			}
			else{
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
				mEditAWtSl.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance().ConvertJT2FT("奥股\n卖出"));
			}
			mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
			mEditAWtSl.SetAdjustButtonData("100");//+-点击步长
			mEditAWtSl.GetLayoutView().setBackgroundColor(gobalBlackColor);
			
			//上面是关闭按钮，中间是可用、可买，最下面是价格数量
			int nReserveHeight		= (int)(8 * tdxAppFuncs.getInstance().GetVRate());

			// The box is two rows of edit height, plus the bottom padding, plus 20 scaled units
			// for the close bar.
			int nSubjeBoxHei		= iWtJgWidth * 2 + nReserveHeight + (int)(20 * tdxAppFuncs.getInstance().GetVRate());
			LinearLayout gGgAdjustBoxLayout = new LinearLayout(pContext);
			gGgAdjustBoxLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams gLayoutPara = new LinearLayout.LayoutParams(-1,nSubjeBoxHei);
			gLayoutPara.gravity = Gravity.BOTTOM;
			gGgAdjustBoxLayout.setLayoutParams(gLayoutPara);

			//编辑框框box
			LinearLayout gInputBoxLineLayout = new LinearLayout(pContext);
			gInputBoxLineLayout.setPadding(0,0,0,nReserveHeight);
			gInputBoxLineLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			gInputBoxLineLayout.setOrientation(LinearLayout.HORIZONTAL);
			gInputBoxLineLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,nReserveHeight+iWtJgWidth));
			gInputBoxLineLayout.addView(mEditWtJg.GetLayoutView(),gGgEdittextLayoutParam);
			gInputBoxLineLayout.addView(mEditAWtSl.GetLayoutView(), gGgEdittextLayoutParam);  

			LinearLayout gKyKmLineLayout = new LinearLayout(pContext);
			gKyKmLineLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			gKyKmLineLayout.setPadding(0,0,0,0);
			gKyKmLineLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams gGgKyKmRlayout = new LinearLayout.LayoutParams(-1,iWtJgWidth);
			gGgKyKmRlayout.gravity = Gravity.CENTER_VERTICAL;
			gKyKmLineLayout.setLayoutParams(gGgKyKmRlayout);

			LinearLayout.LayoutParams gGgKyKmLayout = new LinearLayout.LayoutParams(iWtJgHeight, iWtJgWidth);
			gGgKyKmLayout.setMargins(nQuickBordMargin, 0, nQuickBordMargin, 0);// 4个参数按顺序分别是左上右下

			LinearLayout.LayoutParams gKyKmLayoutWap 	= new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetWidth()/2),-1);
			LinearLayout.LayoutParams gGgKyKmLabelParam = new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate() * 40),-1);		//可买、可用标签的尺寸
			LinearLayout.LayoutParams gGgKyKmEdittextParam = new LinearLayout.LayoutParams(-1,-1);

			//可用 的显示
			mLabelKy = new tdxZdyTextView(pContext);
			mLabelKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
			// This second call overrides the colour set on the line above.
			mLabelKy.setTextColor(gobalTxtColor);
			mLabelKy.setText("可用");
			mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*(float)0.63);
			mLabelKy.setLayoutParams(gGgKyKmLabelParam);
			mLabelKy.setPadding(0, 0, 0, 0);

			LinearLayout.LayoutParams gGgKyEdittextParam = new LinearLayout.LayoutParams(-1,-1);
			gGgKyEdittextParam.topMargin = (int) (3 * tdxAppFuncs.getInstance().GetVRate());
			gGgKyEdittextParam.bottomMargin = (int) (2 * tdxAppFuncs.getInstance().GetVRate());
			mTxtKy = new tdxZdyTextView(pContext);
			mTxtKy.setTextAlign(257);
			mTxtKy.setLayoutParams(gGgKyEdittextParam);
			mTxtKy.setText("");
			mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*(float)0.6);
			mTxtKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));

			LinearLayout gGgKyLayout = new LinearLayout(pContext);
			gGgKyLayout.setLayoutParams(gKyKmLayoutWap);
			gGgKyLayout.addView(mLabelKy);
			gGgKyLayout.addView(mTxtKy);

			gKyKmLineLayout.addView(gGgKyLayout,gGgKyKmLayout);

			//可买的显示
			mLabelKm = new tdxZdyTextView(pContext);
			mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
			mLabelKm.setText("可买");
			mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*(float)0.63);
			mLabelKm.setLayoutParams(gGgKyKmLabelParam);
			mLabelKm.setPadding(0, 0, 0, 0);

			mTxtKm = new tdxZdyTextView(pContext);
			mTxtKm.setLayoutParams(gGgKyKmEdittextParam);
			mTxtKm.setTextAlign(257);
			mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*(float)0.6);
			mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
			mTxtKm.setText("");
			mTxtKm.setPadding(0, 0, 0, 0);

			LinearLayout gGgKmLayout = new LinearLayout(pContext);
			gGgKmLayout.setLayoutParams(gKyKmLayoutWap);
			gGgKmLayout.addView(mLabelKm);
			gGgKmLayout.addView(mTxtKm);

			LinearLayout gKmAllLayout = new LinearLayout(pContext);
			gKmAllLayout.setOrientation(LinearLayout.HORIZONTAL);
			gKmAllLayout.addView(gGgKmLayout);

			gKyKmLineLayout.addView(gKmAllLayout, gGgKyKmLayout);
			
			RelativeLayout quickCloseRl = new RelativeLayout(mContext);
			quickCloseRl.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
			// Closing the quick box notifies the exit listener, then sends a "QuickWtClose"
			// message to the OEM listener if one is set.
			quickCloseRl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(mtdxGgQuickExitListener != null)
						mtdxGgQuickExitListener.onQuickExit();
					if(mOemListener != null){
						tdxCallBackMsg msg = new tdxCallBackMsg("QuickWtClose");
						mOemListener.onOemNotify(msg.GetMsgObj());
					}
				}
			});
			quickCloseRl.setGravity(Gravity.RIGHT);

			RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams((int)( 45 * tdxAppFuncs.getInstance().GetHRate()), (int)(20*tdxAppFuncs.getInstance().GetVRate()));
			// Android RelativeLayout rules 11 and 12 align the close button to the parent's right
			// and bottom edges. The value -1 means true.
			pm.addRule(11, -1);
			pm.addRule(12, -1);
			pm.rightMargin = (int)( 10 * tdxAppFuncs.getInstance().GetHRate());

			final RelativeLayout rffg = new RelativeLayout(pContext);
			rffg.setPadding(0, 0, 0, 0);
			rffg.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (20 * tdxAppFuncs.getInstance().GetVRate())));
			rffg.addView(quickCloseRl,pm);

			// Children are stacked top to bottom as close bar, funds line, edits. This matches the
			// layout comment above.
			gGgAdjustBoxLayout.addView(rffg);
			gGgAdjustBoxLayout.addView(gKyKmLineLayout);
			gGgAdjustBoxLayout.addView(gInputBoxLineLayout);
			//添加到主View内
			gGgAdjustBoxLayout.setBackgroundColor(0);
			layoutBase.setBackgroundColor(0);
			layoutBase.addView(gGgAdjustBoxLayout);

			// Hints and quote-method state must be applied after the edits exist, because both
			// methods skip null widgets.
			InitCtrlInfo();
			ResetJyData();
			
			if(mJyAUWtView2Ctroller != null && mstrZqdm != null && mstrZqdm.length()>0) {
				mJyAUWtView2Ctroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz,"AU");
			}
			return  layoutBase;
		}

		LinearLayout layout = null;
		LinearLayout.LayoutParams el;
		LinearLayout.LayoutParams el2;
		layout = new LinearLayout(pContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// el holds the quote-method text with a small left margin. el2 gives a row edit margins on
		// both sides and a bottom gap of iChildrenhei1.
		el = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				iChildrenhei2);
		el.setMargins((int) (1.5 * tdxAppFuncs.getInstance().GetHRate()), 0, 0,0);

		el2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, iChildrenhei2);
		el2.setMargins(iEditMargin, 0, iEditMargin,iChildrenhei1);

		// 证券代码 , 证券名称
		LinearLayout gpdmLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams gpdmParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, iChildrenhei2);
		gpdmParam.setMargins(iEditMargin, 0, iEditMargin, iChildrenhei1); 
		
		gpdmLayout.setOrientation(LinearLayout.HORIZONTAL);
		gpdmLayout.setLayoutParams(gpdmParam);
		LinearLayout.LayoutParams zqdmParam = new LinearLayout.LayoutParams(-1, -1,1);

		mEditGpdm = new tdxZdyTextView(mContext);
		mEditGpdm.setText(mstrZqdm);
		mEditGpdm.setTextAlign(257);
		mEditGpdm.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
		mEditGpdm.setId(ID_EDITWTDM);
		mEditGpdm.SetCommboxFlag(true);
		mEditGpdm.setTextSize(tfNormalSize);
		mEditGpdm.setHint(TOAST_GPDM);
		mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
		mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
		gpdmLayout.addView(mEditGpdm, zqdmParam);

		mTextGpmc = new tdxZdyTextView(mContext);
		mTextGpmc.setTextAlign(272);
		mTextGpmc.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
		mTextGpmc.setTextSize(tfNormalSize);
		mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
		gpdmLayout.addView(mTextGpmc, zqdmParam);
		gpdmLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the code row opens the code dialog for the current side and flag.
				ShowViewDialog(mbIsBuy, mQzQrFlag);
			}
		});
		gpdmLayout.setBackgroundColor(gobalBlackColor);

		gpdmLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));

		layoutWtjyLayout.addView(gpdmLayout, gpdmParam);
		layoutWtjyLayout.addView(layout, el2);

		tdxLabel gdne = new tdxLabel(pContext, this);
		gdne.SetLabelText("报价方式:");
		gdne.setLabelWidth(0);
		gdne.SetLabelStyle(1, "下单",-1,-1,-1);

		mCommBjfs = new tdxZdyTextView(pContext);
		mCommBjfs.setId(1);
		mCommBjfs.setTextSize(tfNormalSize);
		mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
		// Safe to read mstrBjfsDes here because the constructor always assigns a default quote
		// method.
		mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		mCommBjfs.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_normal"));
		mCommBjfs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		mCommBjfs.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		layout.addView(mCommBjfs, el);

		layout.setBackgroundColor(gobalBlackColor);

		// Multiplying by 0f makes this width always 0.
		int iTwoWidth = (int)(tdxAppFuncs.getInstance().GetLabelWidth() * 0f);

		mEditWtJg = new tdxAdjustEdit(pContext, this, mHandler, 4);
		mEditWtJg.setId(ID_EDITWTJG);
		mEditWtJg.setTextSize(tfNormalSize);
		mEditWtJg.SetTdxType(3);
		mEditWtJg.SetAdjustType(2);
		mEditWtJg.SetCurShowKeyBoardType(4);
		mEditWtJg.setGravity(Gravity.CENTER);
		mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
		mEditWtJg.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
		mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
		mEditWtJg.SetUseGgMode(false);
		mEditWtJg.SetAdjustButtonData("0.001");
		mEditWtJg.GetLayoutView().setBackgroundColor(gobalBlackColor);
		// Buy and sell use different spinner images, each with a normal and a pressed state.
		if(mbIsBuy == 0)
			mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
		else
			mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
		
		if(mbIsBuy == 0)
			mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
		else
			mEditWtJg.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p");

		layoutWtjyLayout.addView(mEditWtJg.GetLayoutView(), el2);

		// Info widget placed under the price, two thirds of the screen wide and half a row high.
		mJyWtGgInfo2 = new tdxJywtGgInfo2(pContext, this, 3,false);

		LinearLayout.LayoutParams SettlementParam2 = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth() * 2 / 3, iChildrenhei2/2);
		SettlementParam2.setMargins(iEditMargin, 0, iEditMargin,iChildrenhei1); 
		layoutWtjyLayout.addView(mJyWtGgInfo2.GetShowView(), SettlementParam2);

		tdxLabel iMaxZjlabel = new tdxLabel(pContext, this);
		iMaxZjlabel.setLabelWidth(iTwoWidth);

		mEditAWtSl = new tdxAdjustEdit(pContext, this, mHandler, 4);
		mEditAWtSl.setTextSize(tfNormalSize);
		mEditAWtSl.SetTdxType(3);
		mEditAWtSl.SetAdjustType(1);
		mEditAWtSl.SetCurShowKeyBoardType(5);
		mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
		mEditAWtSl.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
		mEditAWtSl.setGravity(Gravity.CENTER);
		mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
		mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
		mEditAWtSl.SetAdjustButtonData("100");
		mEditAWtSl.GetLayoutView().setBackgroundColor(gobalBlackColor);
		if(mbIsBuy == 0)
			mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
		else
			mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
		
		if(mbIsBuy == 0)
			mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
		else
			mEditAWtSl.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p");

		layoutWtjyLayout.addView(mEditAWtSl.GetLayoutView(), el2);

		tdxButton mBtnBuySell = new tdxButton(pContext);
		mBtnBuySell.SetResName("btn_commbox", "btn_commbox");

		mBtnBuySell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		RelativeLayout mBtnLayout = new RelativeLayout(pContext);

		int nTContWidth = (int) (60 * tdxAppFuncs.getInstance().GetHRate());
		int nEditWith = (int) (tdxAppFuncs.getInstance().GetWidth() - 90 * tdxAppFuncs.getInstance().GetHRate()) / 2;
		RelativeLayout.LayoutParams leftButParam = new RelativeLayout.LayoutParams(nEditWith, iChildrenhei2);
		RelativeLayout.LayoutParams rightButParam = new RelativeLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth() - nEditWith - nTContWidth - 2 * tdxAppFuncs.getInstance().GetMarginLeft()), iChildrenhei2);

		RelativeLayout.LayoutParams buyParam = new RelativeLayout.LayoutParams(nTContWidth, iChildrenhei2);
		mBtnLayout.addView(mBtnBuySell, buyParam);

		mBtnLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));

		LinearLayout.LayoutParams qdParam = new LinearLayout.LayoutParams(-1,iChildrenhei2);
		qdParam.setMargins(iEditMargin,0,iEditMargin, 0);

		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refused while a previous order is still unconfirmed. See mbLockJy.
				if (!mbLockJy)
					ClickEnter();
				else
					ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
			}
		});
		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.SetFakeBoldText(true);
		mBtnOkBig.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.8));
		if(mbIsBuy == 1)
			mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		else
			mBtnOkBig.SetResName("textbutton", "textbutton");

		// Each money cell takes half of the two-thirds-width form column, which is one third of
		// the screen.
		LinearLayout.LayoutParams gGgKyMoneyLayout = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3/2, -1);
		LinearLayout.LayoutParams gGgKyMoneyEdittextParam = new LinearLayout.LayoutParams(-1,-1);
		LinearLayout.LayoutParams gGgKyMoneyLabelParam = new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate() * 55),-1);//可买、可用标签的尺寸

		// 可用
		mLabelKy = new tdxZdyTextView(pContext);
		mLabelKy.setTextColor(gobalTxtColor);
		mLabelKy.setText("购买力");
		mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*(float)0.63);
		mLabelKy.setLayoutParams(gGgKyMoneyLabelParam);
		mLabelKy.setPadding(0, 0, 0, 0);

		mTxtKy = new tdxZdyTextView(pContext);
		mTxtKy.setLayoutParams(gGgKyMoneyEdittextParam);
		mTxtKy.setTextColor(Color.rgb(64, 118, 184));
		mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*(float)0.6);
		mTxtKy.setPadding(0, 0, 0, 0);

		LinearLayout gGgKyMoneyLayout1 = new LinearLayout(pContext);
		gGgKyMoneyLayout1.setLayoutParams(gGgKyMoneyLayout);
		gGgKyMoneyLayout1.addView(mLabelKy);
		gGgKyMoneyLayout1.addView(mTxtKy);

		// 可买
		mLabelKm = new tdxZdyTextView(pContext);
		mLabelKm.setTextColor(gobalTxtColor);
		mLabelKm.setText("可买");
		mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*(float)0.63);
		mLabelKm.setLayoutParams(gGgKyMoneyLabelParam);
		mLabelKm.setPadding(0, 0, 0, 0);

		mTxtKm = new tdxZdyTextView(pContext);
		mTxtKm.setLayoutParams(gGgKyMoneyEdittextParam);
		mTxtKm.setTextColor(Color.rgb(64, 118, 184));
		mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*(float)0.6);
		mTxtKm.setPadding(0, 0, 0, 0);

		LinearLayout gGgKyMoneyLayout2 = new LinearLayout(pContext);
		gGgKyMoneyLayout2.setLayoutParams(gGgKyMoneyLayout);
		gGgKyMoneyLayout2.addView(mLabelKm);
		gGgKyMoneyLayout2.addView(mTxtKm);

		LinearLayout.LayoutParams gKyKmLayoutWap = new LinearLayout.LayoutParams(-1,iChildrenhei2/2);
		gKyKmLayoutWap.setMargins(0, 0, 0, (int) (JD_MARGIN_B * 0.4));// 4个参数按顺序分别是左上右下

		LinearLayout gKyKmLayout = new LinearLayout(pContext);
		gKyKmLayout.setOrientation(LinearLayout.HORIZONTAL);
		gKyKmLayout.setLayoutParams(gKyKmLayoutWap);
		gKyKmLayout.addView(gGgKyMoneyLayout2);
		
		// The buying-power cell appears only on the buy side. The buyable or sellable cell is
		// always shown.
		if(mbIsBuy == 0)
			gKyKmLayout.addView(gGgKyMoneyLayout1);

		layoutWtjyLayout.addView(gKyKmLayout);
		
		if (mCwViewFlag == 1)
			layoutWtjyLayout.addView(InitCwView(iChildrenhei2));
		
		layoutWtjyLayout.addView(mBtnOkBig, qdParam);

		// The form column takes two thirds of the width. The order-book view from InitXxpkView
		// fills the rest of the same half-height row.
		LinearLayout.LayoutParams mMovabilityParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3, -1);
		mMovabilityParam.setMargins(JD_MARGIN_L,JD_MARGIN_T,JD_MARGIN_R,0);
		layoutWtjyLayout.setLayoutParams(mMovabilityParam);
		
		LinearLayout mLayoutRoot = new LinearLayout(pContext);
		mLayoutRoot.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams ml = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				iChildrenhei);
		mLayoutRoot.setLayoutParams(ml);
		
		LinearLayout layoutTmp = new LinearLayout(pContext);
		layoutTmp.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams eml = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int)(iChildrenhei*0.5));
		layoutTmp.setLayoutParams(eml);
		layoutTmp.addView(layoutWtjyLayout);
		LinearLayout.LayoutParams xxpkRightPara = new LinearLayout.LayoutParams(-1,-1);
		xxpkRightPara.rightMargin = (int) (10 * tdxAppFuncs.getInstance().GetHRate());
		layoutTmp.addView(InitXxpkView(),xxpkRightPara);
		mLayoutRoot.addView(layoutTmp);

		RelativeLayout layoutView = new RelativeLayout(pContext);
		LinearLayout.LayoutParams mLayoutViewLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutView.setLayoutParams(mLayoutViewLayoutParam);
		
		LinearLayout.LayoutParams mLayoutParam;// 组件layout
		// The function name must be set before InitGuideView builds the lower panel.
		setFuncAndName(mQzQrFlag);
		View lickPriceLayout = InitGuideView();
		if(lickPriceLayout != null) {
			mLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			layoutView.addView(lickPriceLayout, mLayoutParam);
		}

		mLayoutRoot.addView(layoutView);
		// The base content is replaced by this root, so only the form, order book and guide view
		// remain.
		layoutBase.removeAllViews();
		layoutBase.addView(mLayoutRoot);
		layoutBase.removeView(mLayoutBottom);
		InitCtrlInfo();
		ResetJyData();
		mLayout = layoutBase;
		if(mJyAUWtView2Ctroller != null && mstrZqdm != null && mstrZqdm.length()>0) {
			mJyAUWtView2Ctroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz,"AU");
		}
		return mLayout;
	}

	/**
	 * Handles confirmation-box results, a quick-mode price push, step updates and the whole, half,
	 * third and quarter quantity shortcuts. Apart from the early returns of 0, each case ends by
	 * passing the event to the base class.
	 */
	@Override
	public int onNotify(int type, tdxParam param, long lparam)
	{
		String str1, str2;
		
		switch (type) {
		case 1342177283:
			if (param != null) {
				// Parameter 0 is the box id and parameter 1 the return code. Only code 1 acts.
				// Non-numeric values throw here.
				int j = Integer.valueOf(param.getParamByNo(0));
				int iRetCode = Integer.valueOf(param.getParamByNo(1));
				if (iRetCode == 1) {
					if (j == 8194) {
						// The cash-versus-funds check runs only for a buy, when the user type is 1
						// and config ZZED_HKJYMR is 0. Otherwise the confirmed order is sent at
						// once.
						if(theV2JyUserInfo.mstrGgRzrqType == 1
								&&isNotUseZZED_HKJYMR == 0){
							if(mbIsBuy == 0){
								try {
									if(mEditWtJg == null ||mEditAWtSl == null){
										tdxAppFuncs.getInstance().ToastTs("界面元素异常!");
										return 0;
									}
									String strWTJG = mEditWtJg.getText().toString().trim();
									String strWTSL = mEditAWtSl.getText().toString().trim();
									double dAllMoney = 0.00;
									// Under quote method 1 the price box is ignored and 1.00 is
									// used for the value check.
									if(mWtTdxBjfs.mBjfsNo == 1)
										strWTJG = "1.00";
									double dWtjg = Double.parseDouble(strWTJG);
									float fWtsl = Float.parseFloat(strWTSL);
									float fKyZj = Float.parseFloat(mKyzj);
									float fKqZj = 0;
									if(mKqzj != null && mKqzj.length()>0)
										fKqZj = Float.parseFloat(mKqzj);
									// Example: price 2.5 and quantity 1000 give 2500. With mKyzj
									// 3000 and mKqzj 2000, the second box appears. With mKyzj
									// 2000, the order is sent directly, because the value is not
									// below the available funds.
									dAllMoney = fWtsl * dWtjg;
									// 可用资金够但超出现金余额时提示透支
									if(dAllMoney < fKyZj && dAllMoney > fKqZj)
										tdxMessageBox(ENTER_BTN_OK_ED, "提示", "现金余额不足,如想继续交易,可能使用孖展透支服务,并可能会因此而产生欠款及相关利息,是否继续", "确认", "取消");
									else
										OnGgWtjy("");
								} catch (Exception e) {
									// An empty or non-numeric price, quantity or mKyzj ends here
									// with a toast, and no order is sent.
									tdxAppFuncs.getInstance().ToastTs("价格或数量异常!");
								}
							}
							else
								OnGgWtjy("");
						}
						else{
							OnGgWtjy("");
						}
					}else if(j == ENTER_BTN_OK_ED){
						OnGgWtjy("");
					}
				}
			}
			break;
		case 1342177401:
			// Outside quick mode this event is ignored and not passed to the base class.
			if(!mQuickJwFlag)
				return 0;
			str1 = param.getParamByNo(0);
			if (mEditWtJg != null)
				mEditWtJg.setText(str1);
			break;
		case 1342177425:
			if (param != null) {
				str1 = param.getParamByNo(0);
				str2 = param.getParamByNo(1);
				int id;
				try {
					id = Integer.valueOf(str1);
				} catch (Exception e) {
					break;
				}
				switch (id) {
				case ID_EDITWTJG:
					// A new step is accepted only once a code is set.
					if (mstrZqdm != null && mstrZqdm.length() > 0 && mEditWtJg != null)
						mEditWtJg.SetAdjustButtonData("" + str2);
					break;
				default:
					break;

				}
			}
			break;
		case 1342177433:
			// Rounds the known quantity down to whole lots. For example, 1250 with lot 100 gives
			// 12.5, then 12, so 1200 is written. An empty or non-numeric value gives 0.
			str1 = "0";
			if(mZdkmsl!=null && mZdkmsl.length()>0)
				str1 = mZdkmsl;
			double n0 = 0.0;
			try {
				n0 = Double.valueOf(str1);
			} catch (Exception e) {
			}
			double m = n0/(double)mXsdw;
			int p = (int) (m);
			if(mEditAWtSl != null)
				mEditAWtSl.setText("" + (int)(p * mXsdw));
			break;
		case 1342177434:		
			str1 = "0";
			if(mZdkmsl!=null && mZdkmsl.length()>0)
				str1 = mZdkmsl;
			try {
				double n = Double.valueOf(str1);
				if(mEditAWtSl!=null){
					// Tries the rounded-up lot count of half the quantity and falls back to
					// rounding down if that exceeds the total. Example with lot 100: 1250 gives
					// ceil(6.25) = 7, so 700. For 50, ceil gives 100, which is over 50, so floor
					// gives 0.
					double x =Math.ceil((double)n/(double)mXsdw/2.0);
					int x1 = (int)(x*mXsdw);
					double y = Math.floor((double)n/(double)mXsdw/2.0);
					int y1 = (int)(y*mXsdw);
					if(x1<=n)
						mEditAWtSl.setText(""+x1);
					else
						mEditAWtSl.setText(""+y1);
				}
					
			} catch (Exception e) {
			}
			break;
		case 1342177435:
			str1 = "0";
			if(mZdkmsl!=null && mZdkmsl.length()>0)
				str1 = mZdkmsl;
			try {
				double n = Double.valueOf(str1);
				if(mEditAWtSl!=null){
					// Same rule for a third. Example: 1250 with lot 100 gives ceil(4.17) = 5, so
					// 500, which is within 1250.
					double x =Math.ceil((double)n/(double)mXsdw/3.0);
					int x1 = (int)(x*mXsdw);
					double y = Math.floor((double)n/(double)mXsdw/3.0);
					int y1 = (int)(y*mXsdw);
					if(x1<=n)
						mEditAWtSl.setText(""+x1);
					else
						mEditAWtSl.setText(""+y1);
				}
					
			} catch (Exception e) {
			}
			break;
		case 1342177436:
			str1 = "0";
			if(mZdkmsl!=null && mZdkmsl.length()>0)
				str1 = mZdkmsl;
			try {
				double n = Double.valueOf(str1);
				if(mEditAWtSl!=null){
					// Same rule for a quarter. Example: 1250 with lot 100 gives ceil(3.125) = 4,
					// so 400.
					double x =Math.ceil((double)n/(double)mXsdw/4.0);
					int x1 = (int)(x*mXsdw);
					double y = Math.floor((double)n/(double)mXsdw/4.0);
					int y1 = (int)(y*mXsdw);
					if(x1<=n)
						mEditAWtSl.setText(""+x1);
					else
						mEditAWtSl.setText(""+y1);
					
				}
					
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}

		return super.onNotify(type, param, lparam);
	}

	/**
	 * Keyboard-enter path for the full layout, guarded by the same order lock as the button.
	 */
	private void OnKeyInput() {
		if (!mbLockJy)
			ClickEnter();
		else
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
	}

	/**
	 * The full layout validates through ClickEnter and hides the keyboard. Quick mode checks only
	 * that price and quantity are non-empty, then opens the quick confirmation with holder info
	 * and a side colour. Its OK button leads to onQuickWtjyOK.
	 */
	@Override
	protected void ProcessKeyBoardEnter(int nTdxType) {
		if (!mQuickJwFlag) {
			OnKeyInput();
			tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
			return;
		}

		// The holder text stays empty when there is no current user.
		tdxV2JyUserInfo theUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		String			szGdxx	= "";
		if (theUser != null) {
			szGdxx = theUser.mGdInfo.GetGdxx();
		}

		int			iColor				= 0;
		String		strYjzt				= "";

		String		strWTJG 			= mEditWtJg.getText().toString().trim();
		String		strWTSL 			= mEditAWtSl.getText().toString().trim();
		

		if (strWTJG.length() == 0) {
			ToastTs("请输入委托价格");
			return;
		} else if (strWTSL.length() == 0) {
			ToastTs("请输入委托数量");
			return;
		} else {
			iColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");
			if (mbIsBuy == 0) {
				iColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
				strYjzt = "奥股买入";
			} else {
				iColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
				strYjzt = "奥股卖出";
			}
			showQuickJySureDialog(szGdxx, mstrZqmc, strWTJG, mstrZqdm, strWTSL, strYjzt, iColor);
		}
	}

	/**
	 * Sends the order from the quick confirmation unless the lock is set. The base class is always
	 * notified.
	 */
	@Override
	public void onQuickWtjyOK(boolean state) {
		if (!mbLockJy)
			OnGgWtjy("");
		else
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		super.onQuickWtjyOK(state);
	}

	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		// InitView reads these fields, so they shape the layout only if set before it runs. A
		// missing "zqdm" falls back to "ZQCODE", and "mmflag" defaults to 0 (buy).
		if(data != null){
			mbIsBuy = data.getInt("mmflag");
			mstrZqdm = data.getString("zqdm");
			if(mstrZqdm==null||mstrZqdm.isEmpty())
				mstrZqdm = data.getString("ZQCODE");
			mQuickJwFlag = data.getBoolean("sdjy",false);
		}
	}

	@Override
	public String GetJavaViewInfo(int type) {
		// Type 1 reports the current security code. Other types go to the base class.
		if (type == 1)
			return mstrZqdm;
		return super.GetJavaViewInfo(type);
	}
	
	@Override
	protected void SetFromXxpkPrice(String sJg)
	{

		// A price picked from the order book replaces the price text only when it is non-empty and
		// the quote method is not 1.
		if(mEditWtJg != null&&sJg!=null && sJg.length()>0) {
			if(mWtTdxBjfs!=null && mWtTdxBjfs.mBjfsNo!=1)
			{
				mEditWtJg.setText(sJg);
			}
		}
		super.SetFromXxpkPrice(sJg);
	}

	/**
	 * Dispatches controller replies by function name. It fills security info, holdings and order
	 * results, and unlocks ordering on FLAG_RECEWT. Every reply also reaches the base class.
	 */
	@Override
	public int SetViewInfo(String funcName, JIXCommon jixCommon) {
		if (funcName.equals("zqxx_1124")){
			jixCommon.MoveToFirst();
			// Reply item 141 becomes both the cached name and the name label.
			String str = mstrZqmc = jixCommon.GetItemValueFromID(141);

			if(mTextGpmc != null)
				mTextGpmc.setText(str);
			// Example: item 350 "0" and item 301 "5000" make both cash and available funds 5000.
			// The funds label shows the chosen cash value.
			str = jixCommon.GetItemValueFromID(350);
			if(str == null || str.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(str) < 0.0001f){
				str = jixCommon.GetItemValueFromID(301);
			}
			mKqzj = str;
			mKyzj = jixCommon.GetItemValueFromID(301);
			if(mTxtKy != null)
				mTxtKy.setText(str);

			// A missing, unparsable or sub-0.0001 price becomes "0.0000", so the price box always
			// gets a number.
			str = jixCommon.GetItemValueFromID(145);
			if(str == null || str.length()==0)
				str = "0.0000";
			else
			{
				try {
					if(Float.parseFloat(str)<0.0001f)
						str = "0.0000";
				} 
				catch (Exception e) {
					str = "0.0000";
				}
			}

			strNowP = str;
			if(mEditWtJg != null)
				mEditWtJg.setText(strNowP);

			String sBuyStep = jixCommon.GetItemValueFromID(226);		//买入最小步进价
			String sSellStep = jixCommon.GetItemValueFromID(227);		//卖出最小步进价
			if(mbIsBuy == 0)
				mZxbdjg = tdxTransfersDataTypeUtil.GetParseFloat(sBuyStep);
			else
				mZxbdjg = tdxTransfersDataTypeUtil.GetParseFloat(sSellStep);

			// With no server step, the step is 0.01 with 2 decimals, or 0.0001 with 4 decimals
			// when the price is below 1. For example, price 0.56 gives step "0.0001", while 12.30
			// gives "0.01".
			if(mZxbdjg < 0.0001f)
			{
				mLockZxbdjw = false;
				mZxbdjg = 0.01f;
				if(tdxTransfersDataTypeUtil.GetParseFloat(str)<1){
					mEditWtJg.SetFloatWs(4);
					mZxbdjg = 0.0001f;
					if(mEditWtJg != null)	mEditWtJg.SetAdjustButtonData(String.format("%.4f",mZxbdjg));
				}
				else{
					mEditWtJg.SetFloatWs(2);
					if(mEditWtJg != null)	mEditWtJg.SetAdjustButtonData("" + String.format("%.2f",mZxbdjg));
				}
			}
			else{
				// A server step sets both the decimal count and the step of the price edit.
				mLockZxbdjw = true;
				mEditWtJg.SetFloatWs(calcXsNum(mZxbdjg+""));
				mEditWtJg.SetFloatStep(mZxbdjg);
				if(mEditWtJg != null)	mEditWtJg.SetAdjustButtonData(mZxbdjg+"");
			}

			// Lot size defaults to "100". A non-numeric value leaves mXsdw unchanged, and "12.5"
			// truncates to 12.
			str = jixCommon.GetItemValueFromID(187);
			if(str == null || str.isEmpty())
				str = "100";
			mEditAWtSl.SetAdjustButtonData(str);
			mstrMsgs = str;
			try {
				int n = (int) Float.parseFloat(str);
				mXsdw = n;
				if(mEditAWtSl != null)
					mEditAWtSl.SetIntStep(n);
			} catch (Exception e) {

			}
			// Only the sell side asks for holdings. The result arrives here as gfcx_1114.
			if(mbIsBuy == 1)
				mJyAUWtView2Ctroller.ReqJsCx(1114,"gfcx_1114",null,1);
		}else if(funcName.contains("gfcx_1114")){
			// Rows are numbered from 1. Only rows whose item 125 equals 67 are considered. The
			// first row matching the current code sets the label and mZdkmsl, then stops. Earlier
			// non-matching rows on the sell side show "0 股". If nothing matches, mZdkmsl stays
			// empty.
			int nCount = jixCommon.GetTotalReturn();
			String zqdm, keyamount;
			long wtm;
			mZdkmsl = "";
			jixCommon.MoveToFirst();
			for (int i = 1; i <= nCount; i++) {
				jixCommon.MoveToLine(i);
				zqdm = jixCommon.GetItemValueFromID(140);
				keyamount = jixCommon.GetItemValueFromID(201);
				jixCommon.GetItemValueFromID(123);
				wtm = jixCommon.GetItemLongValueFromID(125);
				if(wtm ==67)
				{
					if(mstrZqdm.equals(zqdm))
					{
						if (keyamount == null || keyamount.length() == 0)
							keyamount = "0";
						mTxtKm.setText(keyamount+" 股");
						mZdkmsl = keyamount;
						break;
					}
					else if(mbIsBuy == 1)
						mTxtKm.setText("0 股");
				}
			}
		}
		else if (funcName.equals("gpwt_202")) {
			jixCommon.MoveToFirst();
			// An empty item 149 is treated as success, and item 146 is shown as the contract
			// number. Otherwise item 149 itself is the message.
			String str = jixCommon.GetItemValueFromID(149);
			if (str.length() == 0) {
				str = jixCommon.GetItemValueFromID(146);
				if(mQuickJwFlag)
					showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:"+str, true);
				else {
					if (mWtxdPrompt != null && !mWtxdPrompt.isEmpty())
						tdxMessageBox("您的申请已提交，合同号是:" + str + "\r\n" + mWtxdPrompt);
					else
						tdxMessageBox("您的申请已提交，合同号是:" + str);
				}
			} else {
				if(mQuickJwFlag)
					showQuickJySubmitFeekBackDialog(str, true);
				else {
					if (mWtxdPrompt != null && !mWtxdPrompt.isEmpty())
						tdxMessageBox(str + "\r\n" + mWtxdPrompt);
					else
						tdxMessageBox(str);
				}
			}
			// When config GPWTCLEANDATA is 1, the code is cleared too, so AfterWtJy skips its
			// re-query.
			if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"GPWTCLEANDATA",0) == 1)
				CleanViewData();
			AfterWtJy();
		}
		// The only place the order lock is released. The waiting dialog is closed with it.
		if (funcName.equals("FLAG_RECEWT")) {
			mbLockJy = false;
			DismissJywtDialog();
		}
		return super.SetViewInfo(funcName, jixCommon);
	}

	@Override
	public void BtnWtSubmitBack(String status , String tt){
		// Shows the submit reply text in the dialog style of the current layout.
		if(mQuickJwFlag)
			showQuickJySubmitFeekBackDialog(tt, false);
		else
			tdxMessageBox(tt);
		super.BtnWtSubmitBack(status,tt);
	}

	/**
	 * Clears the entry widgets but keeps the code. It then re-requests security info, so price,
	 * funds and steps refresh after an order.
	 */
	public void AfterWtJy() {
		CleanCtrl();
		if(mJyAUWtView2Ctroller != null && mstrZqdm != null && mstrZqdm.length()>0)
			mJyAUWtView2Ctroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz,"AU");
	}

	@Override
	public void CleanViewData(){
		if (mEditWtJg != null)
			mEditWtJg.setText("");
		if (mEditAWtSl != null)
			mEditAWtSl.setText("");
		if (mEditGpdm != null)
			mEditGpdm.setText("");
		if (mTextGpmc != null)
			mTextGpmc.setText("");
		if(mTxtKm != null)
			mTxtKm.setText("");
		if (mTxtKy != null)
			mTxtKy.setText("");
		if (mJyWtGgInfo2 != null)
			mJyWtGgInfo2.CleanCont();
		mstrZqdm = "";
		mstrZqmc = "";
		strNowP = "";
		mstrMsgs = "";
		mZdkmsl = "";
		super.CleanViewData();
	}

	/**
	 * Sets side-specific hints and labels. It skips widgets that do not exist, so it works for
	 * both layouts.
	 */
	public void InitCtrlInfo(){
		if(mbIsBuy == 0){
			if (mEditWtJg != null)
				mEditWtJg.setHint("买入价");
			if (mEditAWtSl != null)
				mEditAWtSl.setHint("买入量");
			if (mBtnOkBig != null)
				mBtnOkBig.setText("买入");
			if(mLabelKm != null)
				mLabelKm.setText("可买");
		}
		else{
			if (mEditWtJg != null)
				mEditWtJg.setHint("卖出价");
			if (mEditAWtSl != null)
				mEditAWtSl.setHint("卖出量");
			if (mBtnOkBig != null)
				mBtnOkBig.setText("卖出");
			if(mLabelKm != null)
				mLabelKm.setText("可卖");
		}
	}

	@Override
	public void OnGgWtjy(String sdta) {
		// The texts are read before the lock check. Quote method 1 replaces the price with "1.00".
		String strWTJG = mEditWtJg.getText().toString().trim();
		String strWTSL = mEditAWtSl.getText().toString().trim();
		if(mbLockJy)
			return;

		if(mWtTdxBjfs.mBjfsNo == 1)
			strWTJG = "1.00";

		// The lock is set before the request, so a second tap cannot send twice. The JSON carries
		// the market tag under key "100".
		ShowJyWtDialog();
		mbLockJy = true;
		JSONObject object = new JSONObject();
		try {
			object.put("100", "AU");
			mJyAUWtView2Ctroller.ReqGpwt202(mstrZqdm,
											strWTJG ,
											strWTSL,
											mTdxMmbz,
											mWtTdxBjfs.mBjfsNo,
											"",
											object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the waiting dialog if hidden and posts message 16 to mJywtHandler after 30 seconds.
	 */
	private void ShowJyWtDialog(){
		if(mTdxJywtDialog != null&&!mTdxJywtDialog.isShowing())
			mTdxJywtDialog.show();
		mJywtHandler.sendEmptyMessageDelayed(16,30000L);
	}

	/**
	 * Validates the entry and opens confirmation box 8194, whose result returns to onNotify. Price
	 * must parse to at least 0.0001 unless the quote method is 1. Quantity must parse as an int
	 * above 0, so "100.5" is rejected.
	 */
	private void ClickEnter() {
		String strWTJG = mEditWtJg.getText().toString().trim();
		String strWTSL = mEditAWtSl.getText().toString().trim();
		String strKM =  mTxtKm.getText().toString().replace("股", "").trim();
		// An empty available label counts as 0; a buy then gets no over-limit warning, as the
		// buyable label is never filled.
		if(strKM == null || strKM.length() == 0 )
			strKM = "0";

		if (strWTJG.length() == 0&&mWtTdxBjfs.mBjfsNo != 1) {
			ToastTs("请输入委托价格");
			return;
		} else if (strWTSL.length() == 0) {
			ToastTs("请输入委托数量");
			return;
		}
		else
		{
			try {
				if(mWtTdxBjfs.mBjfsNo != 1 && Double.parseDouble(strWTJG)<0.0001)
				{
					tdxMessageBox("输入的交易价格无效");
					return;
				}
			} catch (Exception e) {
				tdxMessageBox("输入的交易价格无效");
				e.printStackTrace();
				return;
			}
			try {
				if(Integer.parseInt(strWTSL)<=0)
				{
					tdxMessageBox("输入的数量无效");
					return;
				}
			} catch (Exception e) {
				tdxMessageBox("输入的数量无效");
				e.printStackTrace();
				return;
			}
		}
		String tOutStr = "";
		try {
			if(mbIsBuy == 0)
			{
				// The buy-side over-limit warning appears only when the buyable label has text and
				// is below the quantity.
				if (mTxtKm.getText().toString().trim().length() > 0 && Float.parseFloat(strKM) < Float.parseFloat(strWTSL))
					tOutStr += "买入数量大于最大可买，交易可能不成功.\r\n";
			}
			else
			{
				// On the sell side an empty label counts as 0. For example, a quantity of 100
				// against "0" adds the warning.
				if (Float.parseFloat(strKM) < Float.parseFloat(strWTSL))
					tOutStr += "卖出数量大于最大可卖，交易可能不成功.\r\n";
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		String strYjzt = "买入";
		if(mbIsBuy == 0)
			strYjzt = "买入";
		else
			strYjzt = "卖出";

		// Under quote method 1 the confirmation omits the price line.
		if(mWtTdxBjfs.mBjfsNo == 1)
		{
			tdxMessageBox(8194, "请确认以下信息", "操作类别:\r"
					+ "\r"
					+ strYjzt
					+ "\r\n"
					+ "\r\n"
					+ "证券代码:\r"
					+ "\r"
					+ mstrZqdm
					+ "\r\n"
					+ "\r\n"
					+ "委托数量:\r"
					+ "\r"
					+ strWTSL + "股" + "\r\n" + "\r\n"
					+ "盘  别:\r" + "\r" + mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n"
					+ tOutStr + "",
					"确认",
					"取消");
		}
		else
		{
			tdxMessageBox(8194, "请确认以下信息", "操作类别:\r"
					+ "\r"
					+ strYjzt
					+ "\r\n"
					+ "\r\n"
					+ "证券代码:\r"
					+ "\r"
					+ mstrZqdm
					+ "\r\n"
					+ "\r\n"
					+ "委托价格:\r"
					+ "\r"
					+ strWTJG
					+ "\r\n"
					+ "\r\n"
					+ "委托数量:\r"
					+ "\r"
					+ strWTSL + "股" + "\r\n" + "\r\n"
					+ "盘  别:\r" + "\r" + mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n"
					+ tOutStr + "",
					"确认",
					"取消");
		}
	}


	@Override
	protected void SetCodeInfo(String code, int exchannel, int qsid) {
		// Applies the code locally first, then lets the base class handle it.
		SetCodeInfo(code,qsid);
		super.SetCodeInfo(code, exchannel, qsid);
	}

	/**
	 * A null code is ignored. Otherwise controls are cleared, the server-step lock drops, the
	 * quote method returns to the default and a fresh security query is sent.
	 */
	public void SetCodeInfo(String code, int qsid) {
		if (code != null) {
			CleanCtrl();
			mLockZxbdjw = false;
			mstrZqdm = code;
			if(mEditGpdm != null)
				mEditGpdm.setText(mstrZqdm);
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
			ResetJyData();

			if(mJyAUWtView2Ctroller != null && mstrZqdm != null && !mstrZqdm.isEmpty())
				mJyAUWtView2Ctroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz,"AU");
		}
	}

	/**
	 * Applies the quote method. Number 1 blanks and disables the price edit and hides the
	 * keyboard. Any other number restores the last price and side hint and re-enables editing.
	 * mTdxMmbz follows the side in both cases.
	 */
	public void ResetJyData()
	{
		if(mWtTdxBjfs == null)
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();

		if(mCommBjfs != null)
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);

			if(mWtTdxBjfs.mBjfsNo == 1)
			{
				if(mbIsBuy == 0)
					mTdxMmbz = 0;
				else
					mTdxMmbz = 1;


				if(mEditWtJg != null)
				{
					mEditWtJg.setText(SJWT);
					mEditWtJg.setHint("");
					if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
						tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
					mEditWtJg.SetEnableCtrl(false);
					mEditWtJg.SetProhibitEdit(false);
					if(!mQuickJwFlag)
						mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
				}
			}
			else
			{
				if(mbIsBuy == 0)
					mTdxMmbz = 0;
				else
					mTdxMmbz = 1;
				if(mEditWtJg != null)
				{
					mEditWtJg.setText(strNowP);
					if(mbIsBuy == 0)
						mEditWtJg.setHint("买入价");
					else
						mEditWtJg.setHint("卖出价");
					mEditWtJg.SetEditDefaultBackground();
					mEditWtJg.SetEnableCtrl(true);
					mEditWtJg.SetProhibitEdit(true);
					if(!mQuickJwFlag)
						mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
				}
			}

	}

	@Override
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs bjfs){
		// A null argument keeps the current quote method but still reapplies it.
		if(bjfs != null){
			mWtTdxBjfs = bjfs;
		}
		ResetJyData();
		if(mstrZqdm != null && !mstrZqdm.isEmpty() && mJyAUWtView2Ctroller != null)
		{
			if(mEditWtJg != null)
			{
				// Only the buy side asks for a buyable-quantity estimate. The request uses mKyzj
				// and the price, with "1.00" under quote method 1. An empty or below-0.0001 price
				// skips it.
				if(mbIsBuy == 0)
				{
					String sJg = mEditWtJg.getText().toString().trim();
					if(mWtTdxBjfs.mBjfsNo == 1)
						sJg = "1.00";
					else {
						if(sJg == null || sJg.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(sJg).floatValue() < 0.0001)
							return;
					}
					mJyAUWtView2Ctroller.ReqJskms110(mstrZqdm,mKyzj,sJg,mTdxMmbz,mWtTdxBjfs.mBjfsNo,0);
				}
			}
		}
	}


	/**
	 * Clears the widgets only. mstrZqdm and the cached strings stay, which lets AfterWtJy re-query
	 * the same code.
	 */
	protected void CleanCtrl() {
		if(mEditWtJg != null)
			mEditWtJg.setText("");
		if(mEditAWtSl != null)
			mEditAWtSl.setText("");
		if(mJyWtGgInfo2 != null)
			mJyWtGgInfo2.CleanCont();
		if(mCommGddm != null)
			mCommGddm.setText("");
		if(mTxtKm != null)
			mTxtKm.setText("");
		if(mTxtKy != null)
			mTxtKy.setText("");
		if(mTextGpmc != null)
			mTextGpmc.setText("");
	}

}
