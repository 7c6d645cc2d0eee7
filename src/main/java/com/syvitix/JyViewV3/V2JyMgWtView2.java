/*
 * Builds and drives the order-entry screen for buying or selling one US-market stock, as either a
 * full layout or a compact quick-order strip. setBundleData or the view type picks the side and
 * the code, InitView builds the controls, and SetCodeInfo asks the controller for security details
 * with ReqZqxx1124. SetViewInfo receives each controller reply by key and fills in the name,
 * price, price step and lot size. It then chains either a buy-quantity calculation or a holdings
 * query, whose result fills the 可买/可卖 field. Submitting goes ClickEnter, confirm box, onNotify,
 * OnGgWtjy; OnGgWtjy sets mbLockJy, the shown code clears it only on a FLAG_RECEWT reply, and the
 * mgwt_202 reply reports the result and refreshes the data.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all order state in fields shared by the layout code, the reply handler SetViewInfo and the
 * notify handler onNotify. The typed controller is obtained only after the base InitView has run,
 * so several request paths check it for null first.
 */
public class V2JyMgWtView2 extends V2JyWtBaseViewGg
{
	/**
	 * Typed view of the base controller, set in InitView when the base one is a
	 * V2JyMgWtView2Ctroller; it is null before that, which is why SetCodeInfo and AfterWtJy test
	 * it before sending requests.
	 */
	private V2JyMgWtView2Ctroller mV2JyV2JyMgWtViewCtroller;
	private final String TOAST_GPDM = "请输入代码";
	private final int ID_EDITWTJG = 10;
	private final int V2JYVIEW_EDITWTSL = 11;
	private final int ID_EDITWTDM = 14;
	/**
	 * On the full layout, InitView overwrites this from mViewType when the view type matches the
	 * buy or sell value, so a bundle value there lasts only until that check.
	 */
	private int mbIsBuy = 0; //买入 还是卖出标识位--Buy 为股票买入 0 Sell为股票卖出 1
	/**
	 * Derived from mbIsBuy in ResetJyData and sent with ReqMgwt202 and ReqJskms110; after each
	 * ResetJyData it equals mbIsBuy (0 or 1).
	 */
	private int mTdxMmbz = 0;//对外委托接口用的买卖标记
	/**
	 * Set to the first entry of the manager's US price-mode list when a code is set or while it is
	 * still null, and by SetTdxBjfs when the user picks one; its mBjfsNo goes into the order
	 * request.
	 */
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;//委托界面 上次的 委托方式对象
	private String mstrZqdm = "";
	private String mstrZqmc="";
	/**
	 * Set true just before an order request and false when a FLAG_RECEWT reply arrives; while it
	 * is true, the submit button, the keyboard enter key and the quick confirm show a toast
	 * instead of ordering.
	 */
	private boolean mbLockJy = false;//当前是否锁死交易
	private String mszZtjg = "0.0"; //当前涨停价
	private String mszDtjg = "0.0"; //当前的跌停价
	/**
	 * Price step for the price adjust buttons: 0.0001 below a price of 1, 0.01 otherwise, or the
	 * step the server sent for the price band.
	 */
	private float mZxbdjg = (float) 0.01;//最小变动价格
	private static final int QUERY_HQ_GPDMINFO = 0x01;
	/**
	 * Lot size from reply field 187. The quantity buttons step by it, and the fraction fills round
	 * to multiples of it; it is used as a divisor, so it must stay above zero.
	 */
	private int mMrsl = 1 ; //默认申请数量为1
	/**
	 * Latest maximum quantity as text, from the holdings query when selling or from the buy
	 * calculation when buying; the all and fraction quantity notifications read it.
	 */
	private String mZdkmsl = "";//最大可买数量
	private View mLayout = null;
	private tdxZdyTextView mTextGpmc = null;//股票名称
	private tdxZdyTextView mEditGpdm = null;//股票代码
	private tdxAdjustEdit mEditWtJg = null;//委托价格
	private tdxAdjustEdit mEditAWtSl = null;//委托数量
	private tdxZdyTextView mCommBjfs = null;//报价方式
	private tdxZdyTextView mTxtKy = null;//可用
	private tdxZdyTextView mTxtKm = null;//可买/可卖
	private tdxZdyTextView mLabelKm = null;//可买/可卖字样
	private tdxZdyTextView mLabelKy = null;//“可用”字样
	private tdxJywtGgInfo2 mJyWtGgInfo2 = null;//委托相关信息
	/**
	 * Function id and reply key of the holdings query sent when selling; the reply comes back to
	 * SetViewInfo under the same key.
	 */
	private int mCxFuncId = 1114;//查询数据fun
	private String mstrSendMark = "gfcx_1114";
	/**
	 * Screen flag chosen from the view type (TM_MGMR for buy, TM_MGMC for sell), passed to the
	 * code picker and to setFuncAndName.
	 */
	private String mQzQrFlag = "";
	/**
	 * Trading config MGJYXXPK; 1 narrows the input column to two thirds of the width and adds the
	 * quote panel beside it.
	 */
	private int mSupportMgXxpk = 0 ;//是否支持信息盘口显示
	/**
	 * Trading config ORDERZJMM; a non-zero value makes OnGgWtjy go through the fund password
	 * dialog when the user record asks for it.
	 */
	private int mIsOrderZjmm = 0;//是否需要验证资金密码，由服务端配置
	/**
	 * Market code passed back through SendCallBackMsg; SetCodeInfo stores 74 whenever it is given
	 * -1.
	 */
	private int mSetCode = 74;
	/**
	 * Price last loaded from the security reply. onNotify compares incoming quotes against it to
	 * decide whether to recompute the buy quantity, and the jskms_110 fallback divides funds by
	 * it.
	 */
	private String szCurNew = "0.0000";	// 当前的最新价
	/**
	 * Available funds from the security reply, used as buy power in quantity requests and as the
	 * upper bound in isCountHldh.
	 */
	private String mKyzj = "0";//当前可用资金
	/**
	 * Config MGCHOOSEBJFS, handed to the price-mode manager in InitView before the controller
	 * builds its list.
	 */
	private String mChooseBjfs = "0"; //可选的报价方式
	private tdxMgQuickExitListener mtdxMgQuickExitListener = null;
	/**
	 * True when the bundle key sdjy asks for the quick-order strip; it changes both the layout
	 * InitView builds and how the enter key and submit results are handled.
	 */
	private boolean mQuickJwFlag = false; //快捷交委标识位
	/**
	 * True once the server has supplied a price step; while it is set, live quotes no longer reset
	 * the step in onNotify. Setting a new code clears it.
	 */
	private boolean mLockZxbdjw = false;
	/**
	 * Fund check amount from the QUERY_ZJJY reply; when it is empty or not positive, the exchange
	 * prompt is off.
	 */
	private String strZjjy = "";
	/**
	 * Config GGHHTS; a non-zero value enables the exchange prompt and the QUERY_ZJJY request after
	 * security data arrives on the buy side.
	 */
	private int mGgHhTs = 0;//换汇提示
	private tdxScinfo2 mScInfo2;
	/**
	 * Sent as-is with ReqJsCx when selling; this class puts nothing into it.
	 */
	private JSONObject mJsonJycxExtra = new JSONObject();

	public V2JyMgWtView2(Context context)
	{
		super(context);
		// SetJyViewV3Ctroller receives the controller class name, and InitView later casts
		// mV2JyViewCtroller to that type; no layout exists until InitView runs.
		SetJyViewV3Ctroller("V2JyMgWtView2Ctroller");
		mScInfo2 = new tdxScinfo2();
		mJsonJycxExtra = new JSONObject();
		mbV2JyMgWtView2Flag = true;
	}
	
	/**
	 * Handles the custom keyboard's enter key. In the full layout it submits through the same
	 * checks as the button. In quick mode it validates price and quantity, colours the confirm
	 * button by side and shows the quick confirm, first showing the exchange prompt when
	 * isCountHldh says the order needs it.
	 */
	@Override
	protected void ProcessKeyBoardEnter(int nIndex)
	{
		if(!mQuickJwFlag)
		{
			OnKeyInput();
			tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
		}
		else
		{
			// Stays empty when there is no current user, and the confirm dialog then gets an empty
			// account string.
			String strGdxx = "";
			tdxV2JyUserInfo tdxUserinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if (tdxUserinfo != null)
			{
				strGdxx = tdxUserinfo.mGdInfo.GetGdxx();// 股东代码
			}
			String szWtjg = mEditWtJg.getText().toString().trim();//委托价格
			String szWtsl = mEditAWtSl.getText().toString().trim();//委托数量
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
			// Both branches below replace this default, so the buy or the sell colour is the one
			// used.
			int strBtnColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");
			String strBtnText = "";

			if (mbIsBuy == 0)// 选择买入
			{
				strBtnColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");//买入
				strBtnText = "美股买入";
			}
			else
			{
				strBtnColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");//卖出
				strBtnText = "美股卖出";
			}
			// Final copies let the dialog listener use the values captured now, even if the fields
			// change before the user answers.
			final String szWtsl_Final = szWtsl;
			final String szWtjg_Final = szWtjg;
			final String strGdxx_Final = strGdxx;
			final String strBtnText_Final = strBtnText;
			final int strBtnColor_Final = strBtnColor;
			if (mGgHhTs != 0 && isCountHldh())
			{
				// Dialog 8195 shows the exchange text loaded in InitView; only button result 1
				// goes on to the order confirm, and any other answer drops the order.
				tdxMessageBox(8195, "换汇提示", mV2JyViewCtroller.HLTS, "确认", "取消", new UIDialogBase.tdxDialogClickListener() {
					@Override
					public void OnClickBtn(int nWinFlag){
						if (nWinFlag == 1){
							showQuickJySureDialog(strGdxx_Final, mstrZqmc, szWtjg_Final, mstrZqdm, szWtsl_Final, strBtnText_Final, strBtnColor_Final);
						}
					}
				});
			}else{
				showQuickJySureDialog(strGdxx_Final, mstrZqmc, szWtjg_Final, mstrZqdm, szWtsl_Final, strBtnText_Final, strBtnColor_Final);
			}
		}

	}
	/**
	 * 买入时判断是否需要换汇提示
	 */
	private boolean isCountHldh(){
		// The sell side, or a price or quantity control that is not built, gives false.
		boolean isShow = false;
		if (mbIsBuy == 0 && mEditWtJg != null && mEditAWtSl != null){
			//买入
			String szWtjg = mEditWtJg.getText().toString().trim();//委托价格
			String szWtsl = mEditAWtSl.getText().toString().trim();//委托数量

			// Without a positive fund check amount the prompt stays off, whatever the order size.
			if (TextUtils.isEmpty(strZjjy) || tdxTransfersDataTypeUtil.GetParseDouble(strZjjy) <= 0.0){
				return isShow;
			}
			// The prompt shows when the order cost is above the check amount but not above
			// available funds. Example: price 50 and quantity 30 cost 1500; with strZjjy 1000 and
			// mKyzj 2000 the prompt shows, with mKyzj 1200 it does not.
			double dLoseFund = tdxTransfersDataTypeUtil.GetParseDouble(szWtjg) * tdxTransfersDataTypeUtil.GetParseDouble(szWtsl);
			if (dLoseFund > tdxTransfersDataTypeUtil.GetParseDouble(strZjjy) && dLoseFund <= tdxTransfersDataTypeUtil.GetParseDouble(mKyzj)){
				isShow = true;
			}
		}
		return isShow;
	}

	/**
	 * Puts a price picked in the quote panel into the price field, ignoring null or empty prices,
	 * then lets the base handle it too.
	 */
	@Override
	protected void SetFromXxpkPrice(String szPrice)
	{
		if (mEditWtJg != null && szPrice != null && szPrice.length() > 0)
		{
			mEditWtJg.setText(szPrice);
		}
		super.SetFromXxpkPrice(szPrice);
	}
	
	/**
	 * Reads the side, the code (zqdm, falling back to ZQCODE when that is missing or empty) and
	 * the quick flag. It must run before InitView, which builds a different layout in quick mode
	 * and colours the controls by side.
	 */
	@Override
	public void setBundleData(Bundle bundle)
	{
		super.setBundleData(bundle);
		if(bundle != null)
		{
			mbIsBuy = bundle.getInt("mmflag");
			mstrZqdm = bundle.getString("zqdm");
			if(mstrZqdm == null || mstrZqdm.isEmpty())
				mstrZqdm = bundle.getString("ZQCODE");
			// A missing sdjy key means the full layout.
			mQuickJwFlag = bundle.getBoolean("sdjy",false);
		}
		// Recomputes mTdxMmbz and the default price mode from the new side; it runs even when the
		// bundle is null.
		ResetJyData();
	}

	/**
	 * Builds the screen and returns the base RelativeLayout. Trade configs are read first because
	 * the height split and the panel choice depend on them. The quick branch returns early with
	 * its own strip; the full branch builds the code, price mode, price, info, quantity, amounts
	 * and submit rows, then loads the current code.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View InitView(Handler Handler, Context _Context)
	{
		// Zeroed before any layout is built, so the list margins set below come out as zero.
		JD_MARGIN_L = 0; JD_MARGIN_R = 0;//美股下单界面取消左右边距
		// Exchange prompt text read from hhts.txt under the user data path; dialog 8195 shows it
		// later.
		mV2JyViewCtroller.HLTS = tdxToastUtil.ResolveTxtFile(tdxAppFuncs.getInstance().GetUserDataPath()+"user/hhts.txt");
		int nFontColor = Color.rgb(80, 80, 80);//字体颜色
		int nEditBoxBgColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");// 输入框背景色
		mSupportMgXxpk = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "MGJYXXPK", 0);
		mIsOrderZjmm = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"ORDERZJMM",0);
		mChooseBjfs = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"MGCHOOSEBJFS","0");
		mGgHhTs = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"GGHHTS",0);
		// The base builds the container; the typed controller can only be taken after this call.
		RelativeLayout _view = (RelativeLayout)super.InitView(Handler, _Context);
		if(mV2JyViewCtroller instanceof V2JyMgWtView2Ctroller)
		{
			mV2JyV2JyMgWtViewCtroller = (V2JyMgWtView2Ctroller) mV2JyViewCtroller;
		}
		// The price-mode choices go to the manager before the controller rebuilds its US
		// price-mode list, so the list follows the config.
		if(mChooseBjfs != null)
		{
			tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().SetMgBjfs(mChooseBjfs);
			if(mV2JyV2JyMgWtViewCtroller != null)
			{
				mV2JyV2JyMgWtViewCtroller.InitListCurMgBjfs();
			}
		}
		mHandler = Handler;
		float fTextSize = (float) (0.6*tdxAppFuncs.getInstance().GetNormalSize());//字体大小

		LinearLayout layoutList = new LinearLayout(_Context);//放置各输入控件的布局
		layoutList.setWeightSum(8);
		layoutList.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = layoutList;
		
		int nLayoutHeight = GetLayoutheight();
		int nMargin_b = (int)(JD_MARGIN_B*0.75);
		int nBtnHeight;//每个小控件的高度
        // Row height is 0.6 of the layout height (0.5 when the quote panel shares the screen),
        // minus seven bottom margins and the top margin, split over six rows; it uses eight
        // margins and seven rows when mCwViewFlag adds a row. Example: height 1000, nMargin_b 10,
        // JD_MARGIN_T 20, no panel gives (600-70-20)/6 = 85.
        if (mSupportMgXxpk == 1)
        {
        	 nBtnHeight = (int)((nLayoutHeight*0.5-nMargin_b*7-JD_MARGIN_T)/6);//每个小控件的高度
        	 if(mCwViewFlag == 1)nBtnHeight = (int)((nLayoutHeight*0.5-nMargin_b*8-JD_MARGIN_T)/7);
        }
        else
		{
			 nBtnHeight = (int)((nLayoutHeight*0.6-nMargin_b*7-JD_MARGIN_T)/6);//每个小控件的高度
			 if(mCwViewFlag == 1)nBtnHeight = (int)((nLayoutHeight*0.6-nMargin_b*8-JD_MARGIN_T)/7);
		}
		// Horizontal inset for the rows: 80% of the app's left margin.
		int leftWid = (int)(0.8*(tdxAppFuncs.getInstance().GetMarginLeft()));

		// Quick strip layout: a cancel row, a row with buy power and maximum quantity, and a row
		// with the price and quantity editors. It has no price-mode row, code picker or submit
		// button, because the keyboard's enter key submits through ProcessKeyBoardEnter.
		if (mQuickJwFlag) // 快捷交委单独使用的布局
		{
			int editHeight = (int) (45 * tdxAppFuncs
					.getInstance().GetVRate());
			// Each editor is half the screen width minus two insets. Example: width 1080 and
			// leftWid 20 give 500, which with a 20 margin on each side fills 540, half the width.
			int editWidth = tdxAppFuncs.getInstance().GetWidth()/2-leftWid*2;
			LinearLayout.LayoutParams ewtjg_param = new LinearLayout.LayoutParams(editWidth, editHeight);
			ewtjg_param.setMargins(leftWid, 0, leftWid, nMargin_b);
			mEditWtJg = new tdxAdjustEdit(_Context, this, Handler, 4);// 委托价格
			mEditWtJg.setId(ID_EDITWTJG);
			mEditWtJg.setTextSize((float) (tdxAppFuncs.getInstance()
					.GetNormalSize() * 0.7));
			mEditWtJg.SetTdxType(3);
			mEditWtJg.setHint("价格");
			// The quick strip uses keyboard types 2 and 3 where the full layout uses 4 and 5;
			// ShowKeyBoard(true) is called on the price field only.
			mEditWtJg.SetCurShowKeyBoardType(2);
			mEditWtJg.ShowKeyBoard(true);
			mEditWtJg.SetAdjustType(2);// 调整基数类型是2
			mEditWtJg.setGravity(Gravity.CENTER);
			if (mbIsBuy == 0)
			{
				mEditWtJg.ResetUpPic("btn_quick_spin_up_buy",
						"btn_quick_spin_up_buy");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_buy",
						"btn_quick_spin_down_buy");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_buy",
						"adjusteditbox_quick_buy");
				// Enter key caption for a buy order, converted by ConvertJT2FT; pressing it leads
				// to ProcessKeyBoardEnter.
				mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance()
						.ConvertJT2FT("美股\n买入"));
			}
			else
			{
				mEditWtJg.ResetUpPic("btn_quick_spin_up_sell",
						"btn_quick_spin_up_sell");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_sell",
						"btn_quick_spin_down_sell");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_sell",
						"adjusteditbox_quick_sell");
				mEditWtJg.SetCurShowKeyBoardEnterChar(tdxAppFuncs.getInstance()
						.ConvertJT2FT("美股\n卖出"));
			}
			mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));// 文字颜色
			mEditWtJg
					.setHighlightColor(Color.rgb(100, 100, 100));// 高亮颜色
			mEditWtJg.SetUseGgMode(false); // 设置不走股改模式
			mEditWtJg.SetAdjustButtonData("0.01");// 调整数值为0.01
			mEditWtJg.GetLayoutView()
					.setBackgroundColor(nEditBoxBgColor);// 设置背景色
			mEditWtJg.SetAdjustButtonTxtSize((float) (0.4*tdxAppFuncs.getInstance().GetNormalSize()));
			mEditAWtSl = new tdxAdjustEdit(_Context, this, Handler, 4);
			mEditAWtSl.setTextSize((float) (tdxAppFuncs.getInstance()
					.GetNormalSize() * 0.7));// 字体大小
			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);// 调整基数类型是1
			mEditAWtSl.SetCurShowKeyBoardType(3);
			mEditAWtSl.setGravity(Gravity.CENTER);
			mEditAWtSl.setHint("数量");
			mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
			if (mbIsBuy == 0)
			{
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy",
						"btn_quick_spin_up_buy");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy",
						"btn_quick_spin_down_buy");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy",
						"adjusteditbox_quick_buy");
				mEditAWtSl.SetCurShowKeyBoardEnterChar(tdxAppFuncs
						.getInstance().ConvertJT2FT("美股\n买入"));
			}
			else
			{
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell",
						"btn_quick_spin_up_sell");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell",
						"btn_quick_spin_down_sell");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell",
						"adjusteditbox_quick_sell");
				mEditAWtSl.SetCurShowKeyBoardEnterChar(tdxAppFuncs
						.getInstance().ConvertJT2FT("美股\n卖出"));
			}
			mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));// 文字颜色
			mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));// 高亮颜色
			mEditAWtSl.SetAdjustButtonData("1");// 调整数值为1
			mEditAWtSl.GetLayoutView()
					.setBackgroundColor(nEditBoxBgColor);// 设置背景色
			mEditAWtSl.SetAdjustButtonTxtSize((float) (0.4*tdxAppFuncs.getInstance().GetNormalSize()));

			int editPadding = (int) (8 * tdxAppFuncs.getInstance().GetVRate());
			// Strip height: two editor rows, the editor padding and the 20-unit cancel row, all
			// scaled by the vertical rate.
			int height = 2 * editHeight
					+ editPadding + (int) (20 * tdxAppFuncs
					.getInstance().GetVRate());
			// 标题栏布局
			LinearLayout titleBar = new LinearLayout(_Context);
			titleBar.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams titleBar_param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, height);
			titleBar_param.gravity = Gravity.BOTTOM;

			titleBar.setLayoutParams(titleBar_param);

			LinearLayout editLayout = new LinearLayout(_Context);
			editLayout.setPadding(
					0,
					0,
					0,
					editPadding);
			editLayout.setBackgroundColor(tdxColorSetV2
					.getInstance().GetGGFlaTrdColor("BackColor"));

			editLayout.setOrientation(LinearLayout.HORIZONTAL);
			editLayout.setLayoutParams(
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, editPadding + editHeight));
			editLayout.addView(mEditWtJg.GetLayoutView(),
					ewtjg_param);// 加入委托价格
			editLayout.addView(mEditAWtSl.GetLayoutView(),
					ewtjg_param);// 加入委托数量


			LinearLayout yeLayout = new LinearLayout(_Context);

			yeLayout.setBackgroundColor(tdxColorSetV2
					.getInstance().GetGGFlaTrdColor("BackColor"));
			yeLayout.setPadding(0, 0, 0, 0);
			yeLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams yeLayout_param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, editHeight);
			yeLayout_param.gravity = Gravity.CENTER_VERTICAL;
			yeLayout.setLayoutParams(yeLayout_param);
			LinearLayout.LayoutParams kyLabel_param = new LinearLayout.LayoutParams(
					editWidth, editHeight);
			kyLabel_param.setMargins(leftWid, 0, leftWid, 0);
			int keySpace = (tdxAppFuncs.getInstance().GetWidth()/2);
			LinearLayout.LayoutParams kyLayout_param = new LinearLayout.LayoutParams(
					keySpace, LinearLayout.LayoutParams.FILL_PARENT);
			LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

			int spaceWid = (int)(60*tdxAppFuncs.getInstance().GetHRate());
			LinearLayout.LayoutParams kyCptText_param = new LinearLayout.LayoutParams(
					spaceWid, LinearLayout.LayoutParams.FILL_PARENT);

			mLabelKy = new tdxZdyTextView(_Context);
			mLabelKy.setTextColor(tdxColorSetV2
					.getInstance().GetGGFlaTrdColor(
							"SubTxtColor"));
			mLabelKy.setTextColor(nFontColor);
			mLabelKy.setText("购买力");
			mLabelKy.setTextSize(tdxAppFuncs.getInstance()
					.GetNormalSize() * 0.55F);
			mLabelKy.setLayoutParams(kyCptText_param);
			mLabelKy.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams ky_param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			ky_param.topMargin = (int) (3 * tdxAppFuncs.getInstance()
					.GetVRate());
			ky_param.bottomMargin = (int) (2 * tdxAppFuncs.getInstance()
					.GetVRate());

			mTxtKy = new tdxZdyTextView(_Context);
			mTxtKy.setTextAlign(257);
			mTxtKy.setLayoutParams(ky_param);
			mTxtKy.setText("");
			mTxtKy.setTextSize(tdxAppFuncs.getInstance()
					.GetNormalSize() * 0.55F);
			mTxtKy.setTextColor(tdxColorSetV2
					.getInstance().GetGGFlaTrdColor("TxtColor"));
			LinearLayout layoutKY = new LinearLayout(
					_Context);
			layoutKY.setLayoutParams(kyLayout_param);

			layoutKY.addView(mLabelKy);
			layoutKY.addView(mTxtKy);
			yeLayout.addView(layoutKY, kyLabel_param);

			mLabelKm = new tdxZdyTextView(_Context);
			mLabelKm.setTextColor(tdxColorSetV2
					.getInstance().GetGGFlaTrdColor(
							"SubTxtColor"));
			mLabelKm.setText("可买");
			mLabelKm.setTextSize(tdxAppFuncs.getInstance()
					.GetNormalSize() * 0.55F);
			mLabelKm.setLayoutParams(kyCptText_param);
			mLabelKm.setPadding(0, 0, 0, 0);
			mTxtKm = new tdxZdyTextView(_Context);
			mTxtKm.setLayoutParams(text_param);
			mTxtKm.setTextAlign(257);
			mTxtKm.setTextSize(tdxAppFuncs.getInstance()
					.GetNormalSize() * 0.55F);
			mTxtKm.setTextColor(tdxColorSetV2
					.getInstance().GetGGFlaTrdColor("TxtColor"));
			mTxtKm.setText("");
			mTxtKm.setPadding(0, 0, 0, 0);
			LinearLayout layoutKM = new LinearLayout(
					_Context);
			layoutKM.setLayoutParams(kyLayout_param);
			layoutKM.addView(mLabelKm);
			layoutKM.addView(mTxtKm);

			LinearLayout kmLayout = new LinearLayout(_Context);
			kmLayout.setOrientation(LinearLayout.HORIZONTAL);
			kmLayout.addView(layoutKM);
			yeLayout.addView(kmLayout,kyLabel_param);

			// 添加取消按钮
			final RelativeLayout cancelbtnLayout = new RelativeLayout(
					mContext);

			cancelbtnLayout
					.setBackgroundDrawable(tdxAppFuncs.getInstance()
							.GetResDrawable("quick_jy_dismiss"));
			// Cancel calls the registered quick-exit listener and, when one is set, sends
			// QuickWtClose to the OEM listener.
			cancelbtnLayout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mtdxMgQuickExitListener != null) {
								mtdxMgQuickExitListener.onQuickExit();
							}
							if (mOemListener != null)
							{
								tdxCallBackMsg msg = new tdxCallBackMsg("QuickWtClose");
								mOemListener.onOemNotify(msg.GetMsgObj());
							}
						}
					});
			cancelbtnLayout.setGravity(Gravity.RIGHT);
			int cancelBtnWidth = (int) (45 * tdxAppFuncs
					.getInstance().GetHRate());
			int cancelBtnHeight = (int) (20 * tdxAppFuncs
					.getInstance().GetVRate());
			RelativeLayout.LayoutParams cancelBtn_param = new RelativeLayout.LayoutParams(
					cancelBtnWidth, cancelBtnHeight);
			cancelBtn_param
					.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							RelativeLayout.TRUE);
			cancelBtn_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			cancelBtn_param.rightMargin = (int) (10 * tdxAppFuncs
					.getInstance().GetHRate());

			RelativeLayout topLayout = new RelativeLayout(
					_Context);
			topLayout.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams cptBar_param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (tdxAppFuncs.getInstance()
							.GetVRate() * 20));
			topLayout.setLayoutParams(cptBar_param);
			topLayout.addView(cancelbtnLayout, cancelBtn_param);

			titleBar.addView(topLayout);
			titleBar.addView(yeLayout);
			titleBar.addView(editLayout);
			titleBar.setBackgroundColor(Color.TRANSPARENT);
			_view.setBackgroundColor(Color.TRANSPARENT);
			_view.addView(titleBar);
			// InitCtrlInfo sets the side-specific hints and labels; ResetJyData then fixes the
			// price mode and the buy/sell flag.
			InitCtrlInfo();
			ResetJyData();
			// The quick strip does not call SetCodeInfo, so it requests security data for the
			// preset code here, with the same parameters SetCodeInfo uses.
			if(mV2JyV2JyMgWtViewCtroller != null
					&& mstrZqdm!=null
					&& mstrZqdm.length() > 0)
			{
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("1223", "USA");
					jsonObject.put("959", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mV2JyV2JyMgWtViewCtroller.ReqZqxx1124(mstrZqdm, 0, 0, mbIsBuy, "USA",0,jsonObject.toString());

			}
			return _view;
		}
		// 报价方式布局
		LinearLayout mBsLayout = new LinearLayout(_Context);
		mBsLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nBtnHeight);//高度为每个小控件的高度
		param.setMargins((int) (1.5*tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
        LinearLayout.LayoutParams ml = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, nBtnHeight);//高度为nBtnHeight
        ml.setMargins(leftWid,0,leftWid,nMargin_b);//四边留边距
        // 添加代码控件
        LinearLayout mEditLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams editParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, nBtnHeight);
        editParam.setMargins(leftWid,0,leftWid,nMargin_b);
        mEditLayout.setOrientation(LinearLayout.HORIZONTAL);//布局方式为水平
        mEditLayout.setLayoutParams(editParam);
        // When the view type matches, it overrides the side from the bundle and sets the screen
        // flag; the controls below are coloured from the result.
        if (mViewType == 1377370112) // 美股买入界面
        {
            mbIsBuy = 0;//买入
            mQzQrFlag = "TM_MGMR";
        } 
        else if (mViewType == 1377828864) // 美股卖出界面
        {
            mbIsBuy = 1;
            mQzQrFlag = "TM_MGMC";
        }

        LinearLayout.LayoutParams weightParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, (float) (1.0));
		// Shows the code as text rather than as an editor; a tap anywhere on the row opens the
		// picker with the side and screen flag.
		mEditGpdm = new tdxZdyTextView(mContext);
		mEditGpdm.setText(mstrZqdm);
		mEditGpdm.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		mEditGpdm.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
		mEditGpdm.setId(ID_EDITWTDM);
		mEditGpdm.SetCommboxFlag(true);
		mEditGpdm.setTextSize(fTextSize);
		mEditGpdm.setHint(TOAST_GPDM);
		mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));	// hint字体颜色
		mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));		// 代码输入框内的字体颜色
		mEditLayout.addView(mEditGpdm, weightParam);

		mTextGpmc = new tdxZdyTextView(mContext);
		mTextGpmc.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		mTextGpmc.SetPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
		mTextGpmc.setTextSize(fTextSize);
		mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor") );
		mEditLayout.addView(mTextGpmc, weightParam);
		mEditLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowViewDialog(mbIsBuy, mQzQrFlag);
			}
		});
		mEditLayout.setBackgroundColor(nEditBoxBgColor);//设置输入框的背景色
		if (mbIsBuy == 0)
		{
			mEditLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
		}
		else
		{
			mEditLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));
		}
		
		layoutList.addView(mEditLayout, editParam);
		
		// 添加报价方式控件
        tdxLabel lable = new tdxLabel(_Context,this);
		lable.SetLabelText("报价方式:");
		lable.setLabelWidth(0);
		lable.SetLabelStyle(1, "下单", -1, -1, -1);
		mCommBjfs = new tdxZdyTextView(_Context);//报价方式的输入框
		mCommBjfs.setId(2);
		mCommBjfs.setTextSize(fTextSize);
		mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
		// Needs mWtTdxBjfs to be chosen already, which the ResetJyData call in setBundleData does
		// when the US price-mode list has entries.
		mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		if (mbIsBuy == 0)
		{
			mCommBjfs.SetCommBoxBkg("commbox_buy","commbox_buy");
		}
		else
		{
			mCommBjfs.SetCommBoxBkg("commbox_sell","commbox_sell");
		}
		// A newly chosen mode reaches this view through SetTdxBjfs, which stores it and refreshes
		// the description shown here.
		mCommBjfs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mV2JyV2JyMgWtViewCtroller != null)
				{
					mV2JyV2JyMgWtViewCtroller.onViewClick(arg0);
				}

			}
		});

		mCommBjfs.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		mBsLayout.addView(mCommBjfs, param);

		mBsLayout.setBackgroundColor(nEditBoxBgColor);
		layoutList.addView(mBsLayout, ml);

        // The label width scales to zero, leaving the quantity row without a caption column.
        int btnTitleWidth = (int) (tdxAppFuncs.getInstance().GetLabelWidth() * 0.0);
		mEditWtJg = new tdxAdjustEdit(_Context, this, Handler, 4);// 委托价格输入框与增加减小按钮
		mEditWtJg.setId(ID_EDITWTJG);
		mEditWtJg.setTextSize(fTextSize);
		mEditWtJg.SetTdxType(3);
		mEditWtJg.SetAdjustType(2);
		mEditWtJg.SetCurShowKeyBoardType(4);
		mEditWtJg.setGravity(Gravity.CENTER);//输入框内文字居中
		mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
		mEditWtJg.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
		mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));// 高亮颜色
		mEditWtJg.SetUseGgMode(false);// 设置不走股改模式
		mEditWtJg.SetAdjustButtonData("0.01");// 调整数值为0.01
		mEditWtJg.GetLayoutView().setBackgroundColor(nEditBoxBgColor);
		if (mbIsBuy == 0)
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
		layoutList.addView(mEditWtJg.GetLayoutView(),ml);

		// Info panel between the price and quantity rows, half a row high; CleanCtrl and
		// CleanViewData empty it.
		mJyWtGgInfo2 = new tdxJywtGgInfo2(_Context,this,2,Boolean.FALSE);
		LinearLayout.LayoutParams wParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth(), nBtnHeight/2);//高为0.5*nBtnHeight 宽为全屏幕宽
		wParam.setMargins(leftWid, 0, leftWid, nMargin_b);
		layoutList.addView(mJyWtGgInfo2.GetShowView(),wParam) ;
		//输入委托数量
		lable = new tdxLabel(_Context,this);
		lable.setLabelWidth(btnTitleWidth);
		mEditAWtSl = new tdxAdjustEdit(_Context, this, Handler, 4);// 委托数量输入框
		mEditAWtSl.setTextSize(fTextSize);
		mEditAWtSl.SetTdxType(3);
		mEditAWtSl.SetAdjustType(1);
		mEditAWtSl.SetCurShowKeyBoardType(5);
		mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
		mEditAWtSl.SetAdjustButtonTxtColor(tdxColorSetV2.getInstance().GetTradeBarColor("AdjBtnTxtColor"));
		mEditAWtSl.setGravity(Gravity.CENTER);
		mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
		mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));// 高亮颜色
		mEditAWtSl.SetAdjustButtonData("1");// 调整数值为1
		// Starting step 1; SetViewInfo replaces it with the lot size from field 187.
		mEditAWtSl.SetIntStep(1);
		mEditAWtSl.GetLayoutView().setBackgroundColor(nEditBoxBgColor);
		if (mbIsBuy == 0)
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
		layoutList.addView(mEditAWtSl.GetLayoutView(),ml);

		// 同时申报行（未加入界面）
		tdxButton btnCommbox = new tdxButton(_Context);
		btnCommbox.SetResName("btn_commbox", "btn_commbox");
		btnCommbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		RelativeLayout shwtslLayout = new RelativeLayout(_Context);
		int commboxWidth = (int) (60 * tdxAppFuncs.getInstance().GetHRate());
		int halfWidth = (int) (tdxAppFuncs.getInstance().GetWidth() - 90 * tdxAppFuncs.getInstance().GetHRate()) / 2;
		new RelativeLayout.LayoutParams(halfWidth, nBtnHeight);
		int restWidth = tdxAppFuncs.getInstance().GetWidth() - halfWidth - commboxWidth - tdxAppFuncs.getInstance().GetMarginLeft() * 2;
		new RelativeLayout.LayoutParams(restWidth, nBtnHeight);
		shwtslLayout.addView(btnCommbox, new RelativeLayout.LayoutParams(commboxWidth, nBtnHeight));
		shwtslLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));

		LinearLayout.LayoutParams okParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nBtnHeight);//高度是nBtnHeight
		okParam.setMargins(leftWid, 0, leftWid, 0);
		 // Submit button: while mbLockJy is set it only shows a toast, and with no code it asks
		 // the user to pick one before ClickEnter runs.
		 mBtnOkBig = new tdxButton(mContext);//委托提交按钮
		 mBtnOkBig.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!mbLockJy)
	                {
	                	if(mstrZqdm == null || mstrZqdm.isEmpty())
	                	{
							tdxMessageBox("请挑选股票后再进行交易操作.");
	    					return ;
	                	}
						ClickEnter();
	                }
	                else
	                {
	                	ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
	                }
				}
			});
		mBtnOkBig.setTextColor(Color.WHITE);//设置字体颜色
		mBtnOkBig.SetFakeBoldText(true);//粗体字
		mBtnOkBig.setTextSize((float) (0.8*tdxAppFuncs.getInstance().GetNormalSize()));//设置按钮字体大小

		if(mbIsBuy == 1)
		{
			mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		}
		else
		{
			mBtnOkBig.SetResName("textbutton", "textbutton");
		}
		///////////////////////添加美股可用 可卖布局/////////////////////////////////////
		int nWidth = tdxAppFuncs.getInstance().GetWidth()/2;
		// Each amount block gets half the screen width, or half of the two-thirds column when the
		// quote panel is on.
		if (mSupportMgXxpk == 1 )
		{
			nWidth = (tdxAppFuncs.getInstance().GetWidth()*2/3)/2;
		}
		LinearLayout.LayoutParams kyLayout_param = new LinearLayout.LayoutParams(
				nWidth,
				LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		int spaceWid = (int)(55 * tdxAppFuncs.getInstance().GetHRate());
		LinearLayout.LayoutParams kyCptText_param = new LinearLayout.LayoutParams(
				spaceWid,
				LinearLayout.LayoutParams.FILL_PARENT);

		mLabelKy = new tdxZdyTextView(_Context);
		mLabelKy.setTextColor(nFontColor);
		mLabelKy.setText("购买力");
		mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63F);
		mLabelKy.setLayoutParams(kyCptText_param);
		mLabelKy.setPadding(0, 0, 0, 0);

		mTxtKy = new tdxZdyTextView(_Context);
		mTxtKy.setLayoutParams(text_param);
		mTxtKy.setTextColor(Color.rgb(64, 118, 184));
		mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6F);
		mTxtKy.setPadding(0, 0, 0, 0);

		LinearLayout layoutKY = new LinearLayout(_Context);
		layoutKY.setLayoutParams(kyLayout_param);

		layoutKY.addView(mLabelKy);
		layoutKY.addView(mTxtKy);

		mLabelKm = new tdxZdyTextView(_Context);
		mLabelKm.setTextColor(nFontColor);
		mLabelKm.setText("可买");
		mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63F);
		mLabelKm.setLayoutParams(kyCptText_param);
		mLabelKm.setPadding(0, 0, 0, 0);

		mTxtKm = new tdxZdyTextView(_Context);
		mTxtKm.setLayoutParams(text_param);
		mTxtKm.setTextColor(Color.rgb(64, 118, 184));
		mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6F);
		mTxtKm.setPadding(0, 0, 0, 0);

		LinearLayout layoutKM = new LinearLayout(_Context);
		layoutKM.setLayoutParams(kyLayout_param);
		layoutKM.addView(mLabelKm);
		layoutKM.addView(mTxtKm);

		LinearLayout.LayoutParams param_rel = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nBtnHeight/2);
		param_rel.setMargins(0, 0, 0, (int) (JD_MARGIN_B*0.4));

		LinearLayout bgLayout = new LinearLayout(_Context);
		bgLayout.setOrientation(LinearLayout.HORIZONTAL);
		bgLayout.setLayoutParams(param_rel);

		bgLayout.addView(layoutKM);
		// Buy power is added only on the buy side; the sell side shows just the sellable quantity.
		if (mbIsBuy == 0)
		{
			bgLayout.addView(layoutKY);
		}

		layoutList.addView(bgLayout);
		// Optional extra row from the base, counted in the seven-row height split above.
		if (mCwViewFlag == 1)
		{
			layoutList.addView(InitCwView(nBtnHeight));
		}
		layoutList.addView(mBtnOkBig,okParam);

		LinearLayout mainLayout = new LinearLayout(_Context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		LinearLayout contentLayout = new LinearLayout(_Context);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		// With the panel, the input column and the quote panel share half the layout height;
		// without it, the column takes the full height.
		if (mSupportMgXxpk == 1)
		{
			// 左侧输入区占2/3宽，右侧显示信息盘口
			LinearLayout.LayoutParams listParam = new LinearLayout.LayoutParams(
					tdxAppFuncs.getInstance().GetWidth()*2/3, LinearLayout.LayoutParams.MATCH_PARENT);
			listParam.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
			layoutList.setLayoutParams(listParam);
			contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (nLayoutHeight*0.5)));
			contentLayout.addView(layoutList);
			LinearLayout.LayoutParams xxpkParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			xxpkParam.rightMargin = (int) (10 * tdxAppFuncs.getInstance().GetHRate());
			contentLayout.addView(InitXxpkView(), xxpkParam);
		}
		else
		{
			LinearLayout.LayoutParams listParam = new LinearLayout.LayoutParams(
					tdxAppFuncs.getInstance().GetWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
			listParam.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
			layoutList.setLayoutParams(listParam);
			contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
			contentLayout.addView(layoutList);
		}
		mainLayout.addView(contentLayout);

		// 非实时美股登录时显示延时行情提示
		LinearLayout.LayoutParams tipParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (nBtnHeight*0.7));
		tdxZdyTextView delayTip = new tdxZdyTextView(mContext);
		delayTip.setText("延时行情不提供报价,登录实时账号(有权限)可查看");
		delayTip.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		delayTip.SetCommboxFlag(true);
		delayTip.setTextSize((float) (0.7*tdxAppFuncs.getInstance().GetNormalSize()));
		delayTip.setTextColor(Color.RED);
		// The delayed-quote tip appears when there is no real-time US quote login.
		if (!tdxAppFuncs.getInstance().IsSSMGLogin())
		{
			mainLayout.addView(delayTip, tipParam);
		}

		RelativeLayout guideViewLayout = new RelativeLayout(_Context);
		LinearLayout.LayoutParams guideViewLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		guideViewLayout.setLayoutParams(guideViewLayoutParam);
		setFuncAndName(mQzQrFlag);//界面获取权限标识 页面名称
        View guideView = InitGuideView();// 初始化GuideView
        if(guideView != null)
        {
        	guideViewLayout.addView(guideView,new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
		tdxLogOut.d("XXF","买入界面装载完成GuideView"+this);
		mainLayout.addView(guideViewLayout);

		// Replaces everything the base built with the new main layout and drops the base bottom
		// bar.
		_view.removeAllViews();
		_view.addView(mainLayout);
		_view.removeView(mLayoutBottom);
		InitCtrlInfo();
		ResetJyData();
		// Loads the preset code: clears the fields, requests security data and refreshes the price
		// mode; with an empty code only the price-mode refresh runs.
		SetCodeInfo(mstrZqdm,-1);
		mLayout = _view;

		
		return _view;
	}

	/**
	 * Clears the entry fields, the name and the displayed amounts but keeps mstrZqdm and mstrZqmc,
	 * so a new security request can fill them again.
	 */
	protected void CleanCtrl()
	{
		if(mEditWtJg!=null){
			mEditWtJg.setText("");
		}
		if(mEditAWtSl != null){
			mEditAWtSl.setText("");
		}
		if(mJyWtGgInfo2 != null){
			mJyWtGgInfo2.CleanCont();
		}
		if(mCommGddm != null)
		{
			mCommGddm.setText("");
		}
		if (mTxtKm != null)
			mTxtKm.setText("");
		if (mTxtKy != null)
			mTxtKy.setText("");
		if(mTextGpmc != null)
			mTextGpmc.setText("");
	}

	/**
	 * Validates the entry and opens confirm box 8194; the order itself is sent later, when
	 * onNotify sees result 1 for that box. An empty price or quantity gives a toast, and a price
	 * below 0.0001 or one that fails to parse gives an error box.
	 */
	private void ClickEnter()
	{
		String szWtjg = mEditWtJg.getText().toString().trim();//委托价格
		String szWtsl = mEditAWtSl.getText().toString().trim();//委托数量
		String szZdkm = mTxtKm.getText().toString().trim();//最大可买/可卖
		if (szZdkm == null || szZdkm.length() == 0) 
		{
			// An empty maximum counts as 0, so any quantity above zero gets the warning.
			szZdkm = "0";
        }
		
		if (szWtjg.length() == 0) 
		{
			ToastTs("请输入委托价格");
			return;
		} 
		else if (szWtsl.length() == 0) 
		{
			ToastTs("请输入委托数量");
			return;
		}
		 try {
		        if (tdxTransfersDataTypeUtil.GetParseDouble(szWtjg) < 0.0001) {
					tdxMessageBox("输入的交易价格无效");
		            return ;
		        }
		    } catch (Exception e3) {
				tdxMessageBox("输入的交易价格无效");
                e3.printStackTrace();
		        return ;
		    }
		 
		//委托数量大于最大可买/可卖时，弹框提示
		 String message = "";
		try {
			// A quantity above the shown maximum only adds a warning to the confirm text and does
			// not stop the order. Example: maximum 100 and quantity 200 append the warning.
			if (mbIsBuy == 0)
			{
				if(tdxTransfersDataTypeUtil.GetParseFloat(szZdkm)<tdxTransfersDataTypeUtil.GetParseFloat(szWtsl))
					message = "买入数量大于最大可买，交易可能不成功.";
			}
			else
			{
				if(tdxTransfersDataTypeUtil.GetParseFloat(szZdkm)<tdxTransfersDataTypeUtil.GetParseFloat(szWtsl))
					message = "卖出数量大于最大可卖，交易可能不成功.";
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		String szCzlb;
		if (mbIsBuy == 0)// 选择买入
		{
			szCzlb = "买入";
		}
		else
		{
			szCzlb = "卖出";
		}
		tdxV2JyUserInfo tdxUserinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (tdxUserinfo != null)
		{
			tdxUserinfo.mGdInfo.GetGdxx();
		}

		// Confirm text lists side, code, name, price, quantity in shares and price-mode
		// description, with the warning at the end.
		String szMsg = "操作类别:"+"\r"+"\r"+szCzlb+"\r\n\r\n证券代码:"+"\r"+"\r"+mstrZqdm+"\r\n\r\n证券名称:"+"\r"+"\r"+mstrZqmc+"\r\n\r\n";
		szMsg += "委托价格:"+"\r"+"\r"+szWtjg+"\r\n\r\n"+"委托数量:"+"\r"+"\r"+szWtsl+"股"+"\r\n\r\n报价方式:"+"\r"+"\r"+mWtTdxBjfs.mstrBjfsDes+"\r\n\r\n"+message;//message代表风险提示
		tdxMessageBox(8194, "请确认以下信息", szMsg, "确认", "取消");
	}

	/**
	 * Stores the market code (74 when -1 is passed), runs the local code update and then the base
	 * one; the third argument goes in as the flag of the two-argument overload.
	 */
	@Override
	protected void SetCodeInfo(String szZqdm, int nFlag,int iSetCode) 		
	{
		if (iSetCode != -1)
		{
			mSetCode = iSetCode;
		}else
		{
			mSetCode = 74;
		}
		SetCodeInfo(szZqdm, iSetCode);
		super.SetCodeInfo(szZqdm, nFlag, iSetCode);
	}
	
	/**
	 * With a non-empty code, clears the controls, unlocks the price step, shows the code and
	 * requests security data, whose reply arrives in SetViewInfo as zqxx_1124. In every case it
	 * then resets the price mode to the first US entry when the list has one, and refreshes the
	 * flags.
	 */
	public void SetCodeInfo(String szZqdm, int nFlag)
	{
		if(szZqdm!=null && !szZqdm.isEmpty()){
			CleanCtrl();
			mLockZxbdjw = false;
			mstrZqdm = szZqdm;
			if (mEditGpdm != null)
				mEditGpdm.setText(mstrZqdm);
			if(mEditWtJg != null)
			{
				mEditWtJg.SetUseGgMode(false);
			}
			// Same extras as the quick strip's request; AfterWtJy sends only 1223.
			if(mV2JyV2JyMgWtViewCtroller != null
					&& mstrZqdm!=null
					&& mstrZqdm.length() > 0)
			{
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("1223", "USA");
					jsonObject.put("959", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mV2JyV2JyMgWtViewCtroller.ReqZqxx1124(mstrZqdm, 0, 0, mbIsBuy, "USA",0,jsonObject.toString());

			}
		}
		
		// Taking the first US price mode here drops any earlier user choice whenever this method
		// runs.
		if(tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs() == null ||
				tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs().size() < 1){
			}else{
			mWtTdxBjfs = (tdxBjfsMan.tdxBjfs) tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs().get(0);
		}
	
		ResetJyData();
	}
	
	/**
	 * Type 1 reports the current code; every other type goes to the base.
	 */
	@Override
	public String GetJavaViewInfo(int nType)
	{
		String szRet = "";//当前view的code-zqxx
		switch (nType)
		{
		case 1:
			szRet = mstrZqdm;
			break;

		default:
			szRet = super.GetJavaViewInfo(nType);
			break;
		}
		return szRet;
	}
	
	/**
	 * Fills a missing price mode from the first US entry, mirrors mbIsBuy into mTdxMmbz and shows
	 * the mode description.
	 */
	public void ResetJyData()//改变界面显示内容
	{
		if(mWtTdxBjfs == null && tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs() != null &&
				tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs().size() >= 1){
			mWtTdxBjfs = (tdxBjfsMan.tdxBjfs) tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs().get(0);
		}
		if (mbIsBuy == 0)// 0买入
		{
			mTdxMmbz = 0;
			
		}
		else // 1卖出
		{
			mTdxMmbz = 1;
		}
		if (mCommBjfs != null)
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
	}
	
	/**
	 * A null mode keeps the current one; either way the display is refreshed.
	 */
	@Override
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs bjfs){
		if(bjfs!=null){
			mWtTdxBjfs = bjfs;
		}
		ResetJyData();
	}
	
	/**
	 * Handles app notifications and then passes each one to the base: confirm-box results, live
	 * quote pushes, and the all, half, third and quarter quantity fills.
	 */
	@Override
	public int onNotify(int cmdid, tdxParam p, long datalen)
	{
		switch (cmdid) {
			case 1342177283: {
				if(p!=null){
					int nFunctionId = Integer.valueOf(p.getParamByNo(0));
					int nCallResult = Integer.valueOf(p.getParamByNo(1));
					// Result 1 of box 8194, the confirm opened by ClickEnter, submits with an
					// empty password; OnGgWtjy asks for one if the config and user need it.
					if(nCallResult == 1 && nFunctionId == 8194)
					{
						OnGgWtjy("");
					}
				}

			}
			break;

			// Parameter 0 is parsed as an integer refresh type. Quotes below 0.0001, values that
			// fail to parse, or no current code are ignored.
			case 1342177419:
				// 参数0为刷新标识，参数1为最新价
				if (p != null && mV2JyV2JyMgWtViewCtroller != null)
				{
					String stock_code = p.getParamByNo(0);
					String szNew = p.getParamByNo(1);
					if (stock_code == null || szNew == null
							|| stock_code.length() == 0 || szNew.length() == 0) {
						break;
					}
					if (mstrZqdm == null || mstrZqdm.isEmpty())
						break;
					int time = 0;
					float getFloatValue = 0.0f;
					try {
						time = Integer.valueOf(stock_code);

						getFloatValue = tdxTransfersDataTypeUtil.GetParseFloat(szNew);
					} catch (Exception e)
					{
						break;
					}
					// Type 10 resets the price step from the live price unless a server step is
					// locked in. Example: 0.85 gives four decimals and step 0.0001; 12.30 gives
					// two decimals and step 0.01.
					if (getFloatValue < 0.0001)
						break;
					// 更新界面的行情数据

					if (time == 10 && !mLockZxbdjw)
					{
						//刷新按钮调整基数
						if(getFloatValue < 1)
						{
							mEditWtJg.SetFloatWs(4);
							mZxbdjg = (float) 0.0001;
							if (mEditWtJg != null) {
								mEditWtJg.SetAdjustButtonData(String.format(
										"%.4f", mZxbdjg));
							}
						}
						else
						{
							mEditWtJg.SetFloatWs(2);
							mZxbdjg = (float) 0.01;
							if (mEditWtJg != null) {
								mEditWtJg.SetAdjustButtonData(String.format(
										"%.2f", mZxbdjg));

							}
						}
						
					}
					
					// 买入时，最新价高于0.01且发生变化时重新计算可买
					if (0 == mbIsBuy) 
					{
						if (time == 10) {
							
							if (0.01f < getFloatValue) 
							{

								// On the buy side, a type-10 quote above 0.01 that differs from
								// the price loaded with the security reply requests a fresh buy
								// quantity using available funds and that quote. szCurNew is not
								// updated here, so each differing quote sends a request.
								if (szCurNew != null && !szCurNew.equals(szNew))
								{
									JSONObject jsonObject = new JSONObject();
									try {
										jsonObject.put("1223", "USA");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									mV2JyV2JyMgWtViewCtroller.ReqJskms110(mstrZqdm, mKyzj, getFloatValue + "", mTdxMmbz, -1, 0,jsonObject.toString());
								}
							}
						}
					
					}

				}

				break;

			// Fills the quantity with the largest whole number of lots in the maximum. Example:
			// maximum 250 and lot 100 give 2 lots, so 200; a maximum that fails to parse gives 0.
			case 1342177433:// 全部可买/可卖数量
			{
				String szKmsl = "0";
				if (mZdkmsl != null && mZdkmsl.length() > 0)
				{
					szKmsl = mZdkmsl;
				}
				double dKmsl = 0.0;
				try {
					dKmsl = Double.valueOf(szKmsl);
				} catch (Exception e) {
					// 数量无效时按0处理
				}
				int nHands = (int) (dKmsl / mMrsl);
				if (mEditAWtSl != null)
				{
					mEditAWtSl.setText("" + nHands * mMrsl);
				}
			}
			break;

			case 1342177434:// 1/2可买/可卖数量
				SetWtslByPart(2.0);
				break;

			case 1342177435:// 1/3可买/可卖数量
				SetWtslByPart(3.0);
				break;

			case 1342177436:// 1/4可买/可卖数量
				SetWtslByPart(4.0);
				break;

			default:
				break;
		}
		// Every id, handled here or not, reaches the base afterwards.
		return super.onNotify(cmdid, p, datalen);
	}

	/**
	 * 按可买/可卖数量的若干分之一填入委托数量，按交易单位取整
	 */
	private void SetWtslByPart(double dPart)
	{
		String szKmsl = "0";
		if (mZdkmsl != null && mZdkmsl.length() > 0)
		{
			szKmsl = mZdkmsl;
		}
		try {
			double dKmsl = Double.valueOf(szKmsl);
			if (mEditAWtSl == null)
			{
				return;
			}
			// Rounds the share up to whole lots when that still fits the maximum, otherwise down.
			// Example with lot 100: maximum 250 halved is 1.25 lots, and the ceiling of 200 fits,
			// so 200; maximum 50 halved gives a ceiling of 100, above 50, so the floor of 0 is
			// used. A parse failure leaves the field as it is.
			int nCeil = (int) (Math.ceil(dKmsl / mMrsl / dPart) * mMrsl);
			int nFloor = (int) (Math.floor(dKmsl / mMrsl / dPart) * mMrsl);
			if (nCeil <= dKmsl)
			{
				mEditAWtSl.setText("" + nCeil);
			}
			else
			{
				mEditAWtSl.setText("" + nFloor);
			}
		} catch (Exception e) {
			// 数量无效时不处理
		}
	}
	
	/**
	 * Shows the submit message in the quick feedback dialog in quick mode, or in a message box
	 * otherwise; the base handles it afterwards.
	 */
	@Override
	public void BtnWtSubmitBack(String szCxmm,String szMsg)
	{
		if(mQuickJwFlag)
		{
			showQuickJySubmitFeekBackDialog(szMsg, false);
		}
		else
		{
			tdxMessageBox(szMsg);
		}
		super.BtnWtSubmitBack(szCxmm, szMsg);
	}

	/**
	 * Quick confirm accepted: orders with an empty password unless trading is locked, then tells
	 * the base.
	 */
	@Override
	public void onQuickWtjyOK(boolean blockFlag)
	{
		if(!mbLockJy)
		{
			OnGgWtjy("");
		}
		else
		{
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
		super.onQuickWtjyOK(blockFlag);
	}

	/**
	 * Routes controller replies by key: security data, holdings, buy quantity, fund check, order
	 * result and the unlock signal. Every key is then passed to the base.
	 */
	@Override
	public int SetViewInfo(String szKey, JIXCommon jixCommon) 
	{
		if (szKey.equals("zqxx_1124"))
		{
			String maxKyzj="0";
			jixCommon.MoveToFirst();
			// Falls back to balance field 301 when available foreign currency is empty or below
			// 0.0001.
			String szKyzj = jixCommon.GetItemValueFromID(350);//可用外币
			if(szKyzj == null || szKyzj.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(szKyzj)<0.0001)
			{
				szKyzj = jixCommon.GetItemValueFromID(301);//资金余额
			}
			String szZqmc = jixCommon.GetItemValueFromID(141);//证券名称
			String szCurNow = jixCommon.GetItemValueFromID(145);
			mstrZqmc = szZqmc;
			if(mTextGpmc!=null)
				mTextGpmc.setText(szZqmc);
			// Full layout only: with a real-time US login, the code, name and market go out in a
			// callback, and the page is set to 1.
			if(!mQuickJwFlag)
			{
				if(tdxAppFuncs.getInstance().IsSSMGLogin())
				{
					SendCallBackMsg(mstrZqdm,mstrZqmc,"" + mSetCode);
				}
				SetCurPange(1);
			}
			//最新价为空时置零
			if(szCurNow == null || szCurNow.isEmpty()){
				szCurNow = "0.0000";
			}

			String szMrsl = jixCommon.GetItemValueFromID(187);//交易单位
            // The lot size replaces the step only when field 187 parses above zero; otherwise the
            // previous mMrsl stays.
            if(!TextUtils.isEmpty(szMrsl) && tdxTransfersDataTypeUtil.GetParseInt(szMrsl) > 0){
				mEditAWtSl.SetAdjustButtonData(szMrsl);
				mMrsl = tdxTransfersDataTypeUtil.GetParseInt(szMrsl);
			}
			if(mEditAWtSl!=null){
				mEditAWtSl.SetIntStep(mMrsl);
			}
			//买
			if(mbIsBuy == 0){
					if (szKyzj == null || szKyzj.length() == 0) 
					{
						szKyzj = maxKyzj;
					}

					// The buy side keeps the funds for later quantity requests and shows them as
					// buy power; an empty value becomes 0.
					mKyzj = szKyzj;
					if(mTxtKy!=null)
						mTxtKy.setText(szKyzj);
			}

			String szZdzqequit_rate = jixCommon.GetItemValueFromID(252);//价格区间与最小报价单位
			jixCommon.GetItemValueFromID(234);
			String rate2 = jixCommon.GetItemValueFromID(226);
			String rate3 = jixCommon.GetItemValueFromID(227);
			//最小报价单位
			String zxbdjwString =getMgAdjustButtonData(szZdzqequit_rate, rate2, rate3, szCurNow);
			// The step comes from the price bands or the side rate. A value below 0.0001 falls
			// back to a price-based step that live quotes may still change; any other value locks
			// the step in.
			mZxbdjg = tdxTransfersDataTypeUtil.GetParseFloat(zxbdjwString);
			if(mZxbdjg<0.0001)//调价按钮基数
			{
				mLockZxbdjw = false;
				mZxbdjg = 0.01f;
				if(tdxTransfersDataTypeUtil.GetParseFloat(szCurNow)<1){
					mEditWtJg.SetFloatWs(4);
					mZxbdjg = (float) 0.0001;
					if (mEditWtJg != null) {
						mEditWtJg.SetAdjustButtonData(String.format(
								"%.4f", mZxbdjg));
					}
				}else{
					mEditWtJg.SetFloatWs(2);
					if (mEditWtJg != null) {
						mEditWtJg.SetAdjustButtonData(""+String.format(
								"%.2f", mZxbdjg));
					}
				}
			}else{
				mLockZxbdjw = true;

				// Decimal places are the digits after the point in the float's text; for example,
				// 0.05 gives 2.
				String mzxbdjgString = "" + mZxbdjg;
				if(mzxbdjgString != null){
					String[] jgStrings = mzxbdjgString.split("\\.");
					if(jgStrings.length>1){
						String strString = jgStrings[1];
						if(strString != null){
							mEditWtJg.SetFloatWs(strString.length());
						}
					}
				}
				mEditWtJg.SetFloatStep(mZxbdjg);
				if(mEditWtJg!=null)
					mEditWtJg.SetAdjustButtonData(zxbdjwString);
			}
			
			// Records the latest price (0.0000 when none came) for quote comparisons and puts it
			// in the price field.
			szCurNew = szCurNow;
			if(mEditWtJg!=null)
				mEditWtJg.setText(szCurNow);

			// The buy side asks for the buy quantity at this price (reply jskms_110) and, with the
			// exchange prompt on, for the fund check (QUERY_ZJJY); the sell side runs the holdings
			// query (gfcx_1114).
			if(mbIsBuy == 0){
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("1223", "USA");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mV2JyV2JyMgWtViewCtroller.ReqJskms110(mstrZqdm, szKyzj, szCurNew, mTdxMmbz, -1, 0,jsonObject.toString());//mTdxMmbz获取买卖标记 

					if (mGgHhTs != 0){
						//获取资金校验数据
						mV2JyV2JyMgWtViewCtroller.ReqZjyeView("QUERY_ZJJY", "1");
					}

			}
			else{
				// 卖出时查询可卖
                mV2JyV2JyMgWtViewCtroller.ReqJsCx(mCxFuncId,mstrSendMark,mJsonJycxExtra);
			}
			
		} 
		else if (szKey.equals("gfcx_1114")) 
		{
			// Scans rows 1 to the total for the current code, and field 201 becomes the sellable
			// quantity. An empty value shows 0 without changing mZdkmsl, and no matching row
			// leaves the field unchanged.
			int nCount = jixCommon.GetTotalReturn();
			jixCommon.MoveToFirst();
			for (int i = 1; i <= nCount; i++)
			{
				jixCommon.MoveToLine(i);
				String szZqdm = jixCommon.GetItemValueFromID(140);//股票代码
				String szKmsl = jixCommon.GetItemValueFromID(201);
				if (mstrZqdm.equals(szZqdm))//查询有当前界面对应的股票代码
				{
					if(szKmsl == null || szKmsl.length() == 0){
						mTxtKm.setText("0");
					}
					else{
						mTxtKm.setText(szKmsl);
						mZdkmsl = szKmsl;
					}
					break;
				}
			}
		} 
		else if(szKey.equals("jskms_110"))
		{
			// Uses field 201 when it is at least 1; otherwise it estimates funds divided by price,
			// truncated. Example: funds 1000 at price 30 give 33. A price below 0.0001 or a parse
			// failure shows 0.
			jixCommon.MoveToFirst();
			String zdkmsl = jixCommon.GetItemValueFromID(201);
			try {
				if (zdkmsl != null && zdkmsl.length() != 0 && tdxTransfersDataTypeUtil.GetParseInt(zdkmsl) >= 1)
				{
					mZdkmsl = zdkmsl;
					mTxtKm.setText("" + zdkmsl);
				}
				else if (szCurNew == null && szCurNew.length() <= 0)
				{
					mTxtKm.setText("0");
				}
				else
                {
                    try
                    {
                        if (tdxTransfersDataTypeUtil.GetParseDouble(szCurNew) < 0.0001) {
                            mTxtKm.setText("0");
                            return 1;
                        }

                        double iKyzj = tdxTransfersDataTypeUtil.GetParseDouble(mKyzj);
                        double nowPrice = tdxTransfersDataTypeUtil.GetParseDouble(szCurNew);
                        int km = (int) (iKyzj/nowPrice);
                        mZdkmsl = ""+km;
                        mTxtKm.setText(""+km);
                    }catch (Exception e)
                    {
                        mTxtKm.setText("0");
                    }
                }
             } catch (Exception e) {
				mTxtKm.setText("0");		
			}
		}
		else if (szKey.equals("QUERY_ZJJY"))
		{
			// Read only on return code zero; the first row whose field 132 is 1 supplies field 300
			// as the check amount.
			if (jixCommon.GetReturnNo() == 0)
			{
				int totalReturn = jixCommon.GetTotalReturn();
				jixCommon.MoveToFirst();
				for (int i = 1; i <= totalReturn; i++)
				{
					jixCommon.MoveToLine(i);
					String strSjqfbz = jixCommon.GetItemValueFromID(132);
					if (!TextUtils.isEmpty(strSjqfbz) && strSjqfbz.equals("1"))
					{
						strZjjy = jixCommon.GetItemValueFromID(300);//资金校验

						break;
					}
				}
			}
		}
		else if(szKey.equals("mgwt_202")){
			jixCommon.MoveToFirst();
			String szXxxx = jixCommon.GetItemValueFromID(149);
			// An empty field 149 shows the submitted message with field 146 as the contract
			// number; otherwise field 149 is shown as the message.
			if(szXxxx.length() == 0)
			{
				String szhtsj = jixCommon.GetItemValueFromID(146);
				if(mQuickJwFlag)
				{
					showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:"+szhtsj, true);
				}
				else
				{
					tdxMessageBox("您的申请已提交，合同号是:"+szhtsj);
				}
			}
			else 
			{
				if(mQuickJwFlag)
				{
					showQuickJySubmitFeekBackDialog(szXxxx, true);
				}
				else
				{
					tdxMessageBox(szXxxx);
				}
			}
			// Config GPWTCLEANDATA 1 also clears the code and name before AfterWtJy, so its
			// refresh request is then skipped.
			if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1)
			{
				CleanViewData();
			}

			AfterWtJy();
		}
		else if (szKey.equals("FLAG_RECEWT")) {
            // The only place in this class that releases the trading lock; it also closes the wait
            // dialog.
            mbLockJy = false;
            DismissJywtDialog();
        }
		return super.SetViewInfo(szKey, jixCommon);
	}

	/**
	 * Picks the price step. With '@' in the band text, each 'min,max,step' segment is checked with
	 * min inclusive and max exclusive, and the first match's step is returned rounded to four
	 * places; no match gives 0.0001. Without '@' it returns the buy or sell rate field as it is.
	 * Example: '0,1,0.0001@1,10000,0.01' at price 5 returns 0.0100.
	 */
	private String getMgAdjustButtonData(String data, String rate1, String rate2, String nowPrice)
	{
		if (!TextUtils.isEmpty(data) && data.contains("@"))//按价格区间取最小报价单位
		{
			String szZdzqequitRate = data;
			// The -1 limit keeps trailing empty segments, which the emptiness check below skips.
			String[] strings = szZdzqequitRate.split("@", -1);
			if (strings != null && strings.length >= 1)
			{
				for(int i = 0; i < strings.length; i++){
					String string = strings[i];
					if (!TextUtils.isEmpty(string) && string.contains(","))//用逗号隔开
					{
						String[] ss = string.split(",", -1);
						if (ss != null && ss.length >= 3)
						{
							String szMinPrice = ss[0];
							String szMaxPrice = ss[1];
							String szStep = ss[2];
							if ((tdxTransfersDataTypeUtil.GetParseFloat(nowPrice)
									>= tdxTransfersDataTypeUtil.GetParseFloat(szMinPrice))
									&& (tdxTransfersDataTypeUtil
									.GetParseFloat(nowPrice) < tdxTransfersDataTypeUtil
									.GetParseFloat(szMaxPrice)))
							{
								return new BigDecimal(szStep).setScale(4, BigDecimal.ROUND_HALF_UP).toString();
							}

						}
					}
				}
				return "0.0001";
			}
			else
			{
				return "0.0001";
			}
		}
		else{
			if(mbIsBuy == 0)//买入
			{
				return rate1;
			}
			else//卖出
			{
				return rate2;
			}
		}
	}
	/**
	 * Clears the entry and, when a code remains, requests security data again so funds, price and
	 * quantity refresh after the order.
	 */
	public void AfterWtJy()
	{
		CleanCtrl();//清理对话框的残留
		// 委托完快速请求一次可用可卖
		if(mV2JyV2JyMgWtViewCtroller != null
				&& mstrZqdm!=null
				&& mstrZqdm.length() > 0)
		{
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("1223", "USA");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mV2JyV2JyMgWtViewCtroller.ReqZqxx1124(mstrZqdm, 0, 0, mbIsBuy, "USA",0,jsonObject.toString());

		}

	}

	/**
	 * Unlike CleanCtrl, this also clears the code and name, so code-dependent requests are skipped
	 * until a new code is set.
	 */
	@Override
	public void CleanViewData()
	{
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
	}

	/**
	 * Sets side-specific hints, button text and the quantity label; controls that were not built
	 * are skipped.
	 */
	public void InitCtrlInfo()
	{
		if (mbIsBuy == 0)
		{
			if (mEditWtJg != null)
				mEditWtJg.setHint("买入价");
			if (mEditAWtSl != null)
				mEditAWtSl.setHint("买入量");
			if (mBtnOkBig != null)
				mBtnOkBig.setText("买入");
			if (mLabelKm != null)
				mLabelKm.setText("可买");
		}
		else
		{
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
	 * Sends the order with the entered price and quantity, the side flag and the chosen mode
	 * number, and does nothing while locked. With ORDERZJMM off it sends at once. Otherwise, an
	 * empty password with a user whose mNeedYzzmmFlag is 0 opens the password dialog first, and
	 * every other case sends with the password.
	 */
	@Override
	public void OnGgWtjy(String szZjmm)
	{
		String szWtjg = mEditWtJg.getText().toString().trim();//委托价格
		String szWtsl = mEditAWtSl.getText().toString().trim();//委托数量
		if (mbLockJy)
		{
			return;
		}
		if (mIsOrderZjmm == 0)
		{
			// The wait dialog and the lock are set before the request, so a second tap cannot send
			// the order twice.
			ShowJyWtDialog();
			mbLockJy = true;
			mV2JyV2JyMgWtViewCtroller.ReqMgwt202(mstrZqdm, szWtjg, szWtsl, mTdxMmbz, mWtTdxBjfs.mBjfsNo);
		}
		else
		{
			tdxV2JyUserInfo tdxUserinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			// 未输入资金密码且需要验证时先弹出资金密码框
			if (szZjmm != null && szZjmm.isEmpty() && tdxUserinfo != null && tdxUserinfo.mNeedYzzmmFlag == 0)
			{
				ShowViewZjmmDialog();
			}
			else
			{
				ShowJyWtDialog();
				mbLockJy = true;
				mV2JyV2JyMgWtViewCtroller.ReqMgwt202(mstrZqdm, szWtjg, szWtsl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, szZjmm);
			}
		}
	}

	/**
	 * Shows the wait dialog if it is not already showing, and posts message 16 to mJywtHandler
	 * after 30 seconds.
	 */
	private void ShowJyWtDialog()
	{
		if (mTdxJywtDialog != null && (!mTdxJywtDialog.isShowing()))
        {
			mTdxJywtDialog.show();
        }
		mJywtHandler.sendEmptyMessageDelayed(16, 30000);
	}
	/**
	 * Full-layout enter key: the same lock check as the submit button, but without the empty-code
	 * check.
	 */
	private void OnKeyInput()
	{
		if (!mbLockJy)
		{
			ClickEnter();//点击委托的事件处理
		}
		else
		{
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
	}
	
    /**
     * Listener called by the quick strip's cancel button; it may be null.
     */
    public void SettdxGgQuickExitListener(tdxMgQuickExitListener listener)
	{
		mtdxMgQuickExitListener = listener;
    }
	
	/**
	 * Callback fired by the quick strip's cancel button.
	 */
	public static interface tdxMgQuickExitListener{
	        void onQuickExit();
	}
}
