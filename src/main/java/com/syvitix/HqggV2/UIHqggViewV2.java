package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxBreedconstUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.DialogView.HqggGlDialog;
import com.syvitix.DialogViewV2.V2FxtQjtjPop;
import com.syvitix.DialogViewV2.V2HqggMoreByWeb;
import com.syvitix.DialogViewV2.V2ShowCrossData;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.View.UIHqGgView;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.View.mobileFxt;
import com.syvitix.View.tdxNativeHqContrlBase;
import com.syvitix.ViewV2.tdxZdyFixTabViewV2;
import com.syvitix.ViewV2.tdxZdyListViewV2;
import com.syvitix.ViewV3.UIZsToolAreaV3;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.javaControlV3.V3HisFstCtrl;
import com.syvitix.javaControlV3.V3KcbPhZstPop;
import com.syvitix.tdxJYCC.ITdxGetJYBSInfoInterface;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxHqPushUtil;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxStaticHqFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxUtil.tdxXwtjUtil;
import com.syvitix.tdxZdyFrameTool.HqBottomTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
新版v2行情个股窗口
*/

public class UIHqggViewV2 extends UIViewBase 
	implements UIHqScrollView.IHqScrollViewChgInterface, tdxGgBkChgInterface, ITdxHQPushInterface, IRegWebInterface, UIHqScrollView.INeedChgL1L2Interface
{
	/**
	 * Bundle key read by setBundleData; when its value is non-empty, InitView builds the list from
	 * the config node with that ID instead of the breed root node.
	 */
	protected static final String KEY_SETTDITEMKEY = "SETTRDITEMKEY";

	/**
	 * Registers the web and account listeners before anything else, so messages sent while child
	 * views are being built already find this object; the matching unregister happens only in
	 * ExitView. It then loads the config flags, fetches the item info for the "HQGG" entry and
	 * creates empty security holders that later calls fill in.
	 */
	public UIHqggViewV2(Context context)
	{
		super(context);
		
		// 提前注册消息，方便接收子消息
		RegisterMsgListener();
		
		LoadTdxCfgParam();
		
		mNativeClass = "CUIHqGgView";
		
		mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQGG");
		
		// mCurActivityTdxGgxx is static, so only the first instance creates it and every later
		// instance shares it; ProcessTdxActivity overwrites it with the activated window's
		// security, and PzxxRechqData uses it to decide whether incoming quotes belong to the
		// window on top.
		if (mCurActivityTdxGgxx == null)
		{
			// 当前激活窗口的信息
			mCurActivityTdxGgxx = new tdxGgxxUtil();
		}		
		
		mbTopViewFlag = true;
		
		// Empty security; setBundleData or SetScrollInfo replace this object before InitView reads
		// it.
		mTdxGgxx = new tdxGgxxUtil();
		mBreedLabelUtil = tdxBreedLabelUtil.getInstance();
		// Holds every extra security this window wants pushed: the AH pair, overlay securities of
		// child charts and the indices on the index bar. It reaches the push service only on
		// activation, or when an item is added while the window is active.
		mGgOtherStkInfoList = new ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo>();
	}
	
	// 加载配置参数
	private void LoadTdxCfgParam()
	{
		// These flags are read once here; mbShowZsBar later decides whether AddGGTool creates the
		// index bar at all.
		mbLevel2Login = tdxAppFuncs.getInstance().IsLevel2Login();
		
		mbShowZsBar = tdxProcessHq.getInstance().IsShowZsBar();
		
		//获取抄底摸顶配置参数
		mZsToolNewStyle = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZSTOOLTYPE", 0);
	}
	
	/**
	 * Job type used for every push subscription of this view; getJobDataStr builds a job key only
	 * for this value, and onHqPushDataRec takes data only when the parsed job type equals it.
	 */
	public static final int PUSHDATA_GGOTHERSTK = 1;//推送附加证券信息处理类型
	/**
	 * These three values match the PageType numbers that RegistChildView sends with the
	 * first-request parameters of the trend, multi-day and daily child views.
	 */
	public static final int FIRSTREQ4650_ZST = 0;//首次请求4650命令字定义数据 0分时首图
	public static final int FIRSTREQ4650_DRFST = 1;//首次请求4650命令字定义数据 1多日首图
	public static final int FIRSTREQ4650_FXT = 2;//首次请求4650命令字定义数据 2日线首图
	
	// 当前激活窗口的信息
	private static tdxGgxxUtil mCurActivityTdxGgxx = null;
	/**
	 * Static, so one web popup is shared by all instances of this view; the active window
	 * retargets it through SetPzMoreByWebActivityZqInfo, and data updates are applied only when
	 * they match its current security.
	 */
	private static V2HqggMoreByWeb mPzMoreByWeb = null;
	private tdxGgxxUtil mTdxGgxx = null;			//个股证券信息
	
	/**
	 * Outer container returned by InitView; the list content or the account web page sits in it,
	 * and overlays are added on top of them later.
	 */
	private RelativeLayout mShowLayout = null;		//显示窗口
	private View mContView = null;//显示的业务内容
	
	/**
	 * Created lazily by ShowCrossDate and then reused; ResetCrossDataViewMargins moves it while
	 * the list scrolls.
	 */
	private RelativeLayout.LayoutParams mLP_TopCross = null;		//十字线数据显示的位置
	/**
	 * Only set when the tool bar and index bar exist; its height stays 0 while the bar is
	 * collapsed.
	 */
	private RelativeLayout.LayoutParams mLP_ZsBar = null;			//指数条的位置
	
	/**
	 * Last scroll offset reported by the list; ShowCrossDate reads it because a cross-hair can
	 * open while the list is already scrolled.
	 */
	private int mScrollY = 0;							//上下滑动时，记录Y的位置
	private HqBottomTool mToolBarEx = null;	
	private V2ShowCrossData mShowCrossData = null;			//十字线数据显示的View
	/**
	 * Kept even when no popup exists, so a popup update that comes later can still pass the AH
	 * data on.
	 */
	private String mszAHDataToWeb = "";						//接收到AH数据之后，保存当前数据，以备Web访问时使用
	
	private tdxZdyListViewV2  mTdxZdyListView = null;
	
	private V3KcbPhZstPop mKcbPhZstPop = null;
	
	private boolean mbFromWeb = false;//是否从WEB窗口打开
	/**
	 * True while the full top area is visible; ResetTopBarByScroll flips it only on a change, and
	 * ResetUITopBar reads it to choose compact or full text.
	 */
	private boolean mbShowTopView = true;					// 显示上部分报价等内容
	private boolean mbShowZsBar = true; 						// 显示抄底摸顶Bar
	
	/**
	 * Created on the first HISZST show request and never removed; it is hidden by setting
	 * mLP_HisZstBar.height to 0.
	 */
	private V3HisFstCtrl mHistoryZst = null;//历史走势显示控件
	private RelativeLayout.LayoutParams mLP_HisZstBar = null;
	/**
	 * Created on the first interval-statistics data message; like the history trend, it is hidden
	 * by a zero height rather than removed.
	 */
	private V2FxtQjtjPop mFxtQjtjPop = null;	//区间统计
	private RelativeLayout.LayoutParams mLP_FxtQjtjBar = null;
	
	
	/**
	 * Read once from config in LoadTdxCfgParam; only the value 1 changes how tall the open index
	 * bar is.
	 */
	private int mZsToolNewStyle = 0;					//抄底摸顶样式，1-展开时全高
	private UIZsToolAreaV3 mZsToolView = null;
	
	/**
	 * Set on the first activation that has an OEM listener and cleared on deactivation, so the
	 * "ggviewactivity" message goes out once per activation and SetOemZsTapArr forwards only while
	 * it is set.
	 */
	private boolean mbOemGgViewActivityFlag = false;	//oem模式下，个股窗口是否激活
	/**
	 * Last index-bar message built in OEM mode; ProcessTdxActivity sends it again on each
	 * activation, so a bar built while the window was inactive still reaches the OEM side.
	 */
	private JSONObject mOemZdyZsBarJsObj = null;			//OEM模式下自定义指数条信息的JSON对象
	
	/**
	 * Integer login state; IsSupportL2 reads the login state itself and checks the values 1 and 2
	 * directly.
	 */
	private int mbLevel2Login = 0;							//是否登陆了L2
	/**
	 * Recomputed by InitL2StyleFlag during InitView; IsNeedChangeL1L2 compares a fresh result
	 * against it.
	 */
	private boolean mbLevel2Flag = false;					// 是否按L2样式显示
	
	/**
	 * When both scroll listeners are set, SetScrollFlag notifies only this one.
	 */
	private UIHqScrollView.OnViewScrollFlagListener mOnViewScrollFlagListener = null;
	private UIHqGgView.OnViewScrollFlagListener mOnGGViewScrollFlagListener = null;

	/**
	 * Config node ID read from the bundle; empty means the breed root node is used.
	 */
	private String mSettedItemKey = "";
	
	// 是否已经初始化
	private boolean mbIsInited = false;
	
	private boolean testFlag = false;
	
	// 附加证券的推送订阅列表
	private ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> mGgOtherStkInfoList;
	
	/**
	 * Builds the view in a fixed order: breed config and L2 flag first, because the bundle and the
	 * root node depend on them; then the list view with its listeners; then the optional tool bar
	 * wrapper; then the outer layout and the optional account web page. mbIsInited becomes true
	 * only at the end, so child views registered during this call receive the first-request
	 * parameters in RegistChildView and later registrations do not.
	 */
	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler,  context);
		
		// Kept for controls created later, such as the index bar and the history trend.
		mHandler = handler;
		
		// 第1步：加载品种分类配置，统一初始化L1/L2类型
		InitBreedLabelCfg();
		
		// 第2步：初始化自定义组件
		Bundle bundle = new Bundle();
		// "domain" carries the market code, and "zqinfo" is a JSON description built from code,
		// market and name.
		bundle.putInt("domain", mTdxGgxx.mSetCode); // 代表股票对应的市场信息
		bundle.putString("zqdm", mTdxGgxx.mszZqdm);
		bundle.putBoolean("L2GGMODE", mbLevel2Flag);
		bundle.putString("zqinfo", tdxStaticHqFuns.GetJsZqInfoStr(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode, mTdxGgxx.mszZqmc));
		
		// Holds at most one entry, the tab remembered by the owning UIHqScrollView for index 0; it
		// stays empty when the owner is another type or nothing was remembered.
		ArrayList<tdxItemInfo> tdxItemInfoListFix = new ArrayList<tdxItemInfo>();
		
		// 获取记忆的选项卡信息
		tdxItemInfo tdxItemInfo = GetClickTdxItemInfoFixTab(0);
		if (tdxItemInfo != null)
		{
			tdxItemInfoListFix.add(tdxItemInfo);
		}
		
		// 读取A、H股，H、A股代码信息
		GetAHInfo();
		
		// Passing this as host lets the list's child views register back through RegistChildView
		// and AddBaseControlView.
		mTdxZdyListView = new tdxZdyListViewV2(mContext, mAppCoreInterface, this);
		mTdxZdyListView.SetTdxZdyListViewScrollListener(new tdxZdyListViewV2.tdxZdyListViewScrollListener() {
			// Each scroll step repositions the cross-hair overlay, may switch the top bar between
			// full and compact mode, and sends a notification to the parent.
			@Override
			public void OnScrollListener(int scrollY) 
			{
				// 设置十字线的位置信息
				ResetCrossDataViewMargins(scrollY);
				
				ResetTopBarByScroll(scrollY);
				
				SendParentNotify(268488803);
			}
			
			@Override
			public void onSCrollViewTouchDown(int scrollY) {
			}
			
			@Override
			public void onScrollStoped() {
			}
		});
		mTdxZdyListView.SetTdxFixTabClickListener(new tdxZdyListViewV2.tdxFixTabClickListener(){

			// Switching tabs closes the cross-hair overlay and the history trend, tells children
			// to close interval statistics with a non-click flag, and stores the choice on the
			// owner so ProcessFixTabUpdateSel and the next InitView restore it. A click is counted
			// for statistics only when the item reports itself as a quote item.
			@Override
			public void OnFixTabClick(int nIndex, tdxItemInfo fixTabtdxItemInfo, Bundle param) 
			{
				ColosShowCrossDate();
				OnParentNotifyToQjtj(false);
				
				SetClickTdxItemInfoFixTab(nIndex, fixTabtdxItemInfo);
				
				// 组件统计
				if(fixTabtdxItemInfo.IsHqggItem())
				{
					tdxXwtjUtil.getInstance().AddGGClick2Info(fixTabtdxItemInfo.mstrTitle, mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
				}
			}

			// Entry clicks go to ProcessQuickSetting with the JSON and the chosen item passed
			// through unchanged.
			@Override
			public void onEntryClick(View entryView,
					tdxItemInfo mTdxListItemInfo, tdxItemInfo choiceItem, String mJsonInfo) {
				ProcessQuickSetting(entryView,mTdxListItemInfo,choiceItem,mJsonInfo);
				
			}
		});
		
		mTdxZdyListView.SetTdxSubFixTabChangedListener(new tdxZdyListViewV2.tdxSubFixTabChangedListener() {
			// Only the FG0 style reacts: ProcessFixTabViewHeight resizes the current tab page.
			@Override
			public void onSubFixTabChanged(tdxZdyFixTabViewV2 fixTabView, boolean isFirstCreate) {
				ProcessFixTabViewHeight();
			}
		});
		
		// 如果没有进行设置节点，需要使用默认节点
		tdxItemInfo tdxItemInfo0 = mBreedLabelCfg.mGgV2RootItem;
		// A node looked up by the bundle key replaces the root node; if the ID is not found the
		// result is null, which also skips the tool bar check below.
		if (!TextUtils.isEmpty(mSettedItemKey))
		{
			tdxItemInfo0 = mBreedLabelCfg.FindTdxItemByID(mSettedItemKey);
		}
		
		// The remembered tab list is handed over before the list is built from the node.
		mTdxZdyListView.SetInitFixTabTdxItemInfoList(tdxItemInfoListFix);
		mTdxZdyListView.initViewByTdxItemInfo(tdxItemInfo0, bundle, null);
		
		// 此背景颜色用于此列表的背景颜色
		mTdxZdyListView.SetViewBackColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		
		// May be replaced by the tool-bar wrapper just below; onSendOper later puts whichever view
		// ends up here back into mShowLayout.
		mContView = mTdxZdyListView.GetShowView();
		
		// 增加行情快捷操作工具
		if(tdxItemInfo0 != null 
				&& TextUtils.equals(tdxItemInfo0.getRunParamValue("HQGGTool"), "1"))
		{
			// Only this path creates mToolBarEx and, if enabled, mZsToolView; every later use of
			// either is null-checked because other configs leave them null.
			mContView = AddGGTool(mContView);
		}
		
		// 第3步：初始化最外层主控模块
		mShowLayout = new RelativeLayout(mContext);//整个大布局
		mShowLayout.addView(mContView);
		mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		
		// 证券通页面初始化
		if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("HIDEZHTINFO", 0) == 1
				&& mTdxGgxx.mSetCode <= 1)
		{
			// The account web page is built only when config HIDEZHTINFO is 1 and the market code
			// is 0 or 1. It replaces the list content at once if isCanShowZHTInfo is false;
			// onSendOper swaps the two again on login and logout events.
			createZhtView();

			RelativeLayout.LayoutParams mHqInfoArea = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

			if (tdxProcessHq.getInstance()
					.isCanShowZHTInfo() == false)
			{
				mShowLayout.removeAllViews();
				mShowLayout.addView(mZhtTdxWebView.GetShowView(), mHqInfoArea);
			}
		}
		
		SetShowView(mShowLayout);
		
		// Sends the security to the native side once the view tree exists.
		SetNativeStkInfo();
		
		mbIsInited = true;
		
		return  mShowLayout;
	}

	//---------------------------------------------------------------
	// 作用：点击快捷设置
	//---------------------------------------------------------------
	private void ProcessQuickSetting(View entryView, 
			tdxItemInfo mTdxListItemInfo, 
			tdxItemInfo choiceItem, 
			String mJsonInfo) 
	{
		// Opens the module whose key is stored in the list item's run parameter "OpenID"; nothing
		// happens if either item is null, the key is empty or no module has that key. Each click
		// builds a new click processor.
		if(mTdxListItemInfo == null || choiceItem == null)
			return ;
		
		String openID = mTdxListItemInfo.getRunParamValue("OpenID");
		if(TextUtils.isEmpty(openID))
		{
			return ;
		}
		
		// 打开配置的模块
		tdxItemInfo tdxItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(openID);
		if(tdxItemInfo != null)
		{
			tdxZdyListViewClickProcess mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
			mTdxZdyListViewClickProcess.onClickZdyListItem(tdxItemInfo);
		}
	}


	//------------------------------------------------------------------
	// 作用：通知本地主控当前证券信息
	//------------------------------------------------------------------
	private void SetNativeStkInfo()
	{
		// Packs code, name and market into slots 0 to 2; slot type 3 is used for the two strings
		// and 0 for the market number, which is sent as text. AddBaseControlView and
		// RegistChildView send the same three slots under the same message code.
		if (mTdxGgxx == null)
		{
			return;
		}
		
		tdxParam mTdxParam = new tdxParam();
		mTdxParam.setTdxParam(0, 3, "" +mTdxGgxx.mszZqdm);
		mTdxParam.setTdxParam(1, 3, "" +mTdxGgxx.mszZqmc);
		mTdxParam.setTdxParam(2, 0, "" +mTdxGgxx.mSetCode);
		OnViewNotify(268488757, mTdxParam);
	}
	
	//------------------------------------------------------------------
	// 作用：获取当前股票的AH股信息
	//------------------------------------------------------------------
	private void GetAHInfo()
	{
		// Asks the root view for the paired listing of this security in the other market. An empty
		// answer means there is no pair; otherwise the pair's market and code join the push list,
		// which takes effect on the next activation. A malformed answer is only logged.
		tdxCallBackMsg msg = new tdxCallBackMsg("GetAHStkOpperInfo");
		msg.SetParam(mTdxGgxx.mSetCode);
		msg.SetParam(mTdxGgxx.mszZqdm);
		
		String StkInfo = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
		if (TextUtils.isEmpty(StkInfo))
		{
			// 不是AH股HA股
			return;
		}
		
		try {
			JSONObject stkRes = new JSONObject(StkInfo);
			
			int OpperSetcode = stkRes.optInt("OpperSetcode");
			String OpperCode = stkRes.optString("OpperCode");
			
			tdxHqPushUtil.getInstance().AddSubibeStkInfo(mGgOtherStkInfoList, OpperSetcode, OpperCode, 0);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	
	//---------------------------------------------------------------
	// 作用：根据滚动条的位置，重置头部信息
	//---------------------------------------------------------------
	private void ResetTopBarByScroll(int nScrollY)
	{
		// Nothing happens unless the quote area exists and an OEM listener is set, even for the
		// non-OEM branch below.
		UIViewBase uiViewBase = GetViewBaseTopPzxx();
		if(uiViewBase != null && uiViewBase.GetShowView() != null )
		{
			if(mOemListener != null)
			{
				// The switch point is the quote-area height minus 54 scaled by the vertical rate.
				// Example: height 600 and rate 2 give 492; scrolling to 500 hides the full top
				// view, scrolling back to 480 shows it, and exactly 492 changes nothing.
				// mbShowTopView makes each direction act only once per crossing.
				int nPzxxTopMargins = (int)(uiViewBase.GetShowView().getHeight()
						-(tdxAppFuncs.getInstance().GetVRate() * 54));
				if(nScrollY > nPzxxTopMargins)
				{
					if(mbShowTopView)
					{
						mbShowTopView = false;
						
						if(tdxAppFuncs.getInstance().IsOemMode())
						{
							tdxCallBackMsg msg = new tdxCallBackMsg("ggviewchgstat");
							msg.SetParam(0);
							mOemListener.onOemNotify(msg.GetMsgObj());
						}
						else
						{
							// 顶部栏切换到精炼模式
							ResetUITopBar();
						}
					}
				}
				else if(nScrollY < nPzxxTopMargins)
				{
					if(!mbShowTopView)
					{
						mbShowTopView = true;
						
						if(tdxAppFuncs.getInstance().IsOemMode())
						{
							tdxCallBackMsg msg = new tdxCallBackMsg("ggviewchgstat");
							msg.SetParam(1);
							mOemListener.onOemNotify(msg.GetMsgObj());
						}
						else
						{
							// 顶部栏切换到完整模式
							ResetUITopBar();
						}
					}
				}
			}
		}
	}

	//---------------------------------------------------------------
	// 作用：初始化行情分类模块
	//---------------------------------------------------------------
	private tdxBreedLabelUtil mBreedLabelUtil = null;
	/**
	 * Shared by InitView for the root node, by RegistChildView which hands it to every child, and
	 * by the tab searches.
	 */
	private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg =  null;
	// 获取当前品种分类信息
	private void InitBreedLabelCfg()
	{
		// Loads the label config only while mBreedLabelCfg is null, so the first successful load
		// is kept for the life of the view even if the security changes later.
		String szBreedType = "";
		
		// 1. 初始化L2样式标识
		InitL2StyleFlag();
		
		// 2. 获取当前证券的品种类型，默认AGG
		if (mTdxGgxx != null)
		{
			szBreedType = tdxProcessHq.getInstance().GetBreedTypeStr(mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
		}
		else
		{
			szBreedType = "AGG";
		}
		
		// A null or empty type from the quote service is treated as "AGG".
		if (szBreedType == null || szBreedType.isEmpty()) {
			szBreedType = "AGG";
		}
		
		if (mBreedLabelCfg == null) {
			mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg(szBreedType);
		}
		
		// When the type has no config, a six-digit code with market -1 falls back to "AGG" and
		// anything else to "HKGG". mszZqdm must be non-null here because its length is read.
		if (mBreedLabelCfg == null)
		{
			if(mTdxGgxx.mszZqdm.length() == 6
					&& mTdxGgxx.mSetCode == -1)
			{
				mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg("AGG");
			}
			else
			{
				mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg("HKGG");
			}
		}
	}
	
	//----------------------------------------------------------------------
	// 作用：初始化是否按L2样式显示
	//----------------------------------------------------------------------
	protected void InitL2StyleFlag()
	{
		// 置为默认初始化状态
		mbLevel2Flag = false;
		
		// Without a security the flag stays false.
		if (mTdxGgxx == null)
		{
			return;
		}
		
		mbLevel2Flag = IsSupportL2(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
	}
	
	//---------------------------------------------------------------
	// 作用：当前证券是否支持L2显示
	//---------------------------------------------------------------
	public static boolean IsSupportL2(int setcode,String zqdm,String zqmc)
	{
		// Rules by market. Hong Kong and US securities need their own login plus the support flag.
		// Others need the support flag, system state 25 not equal to 1, and either login state 1
		// or login state 2 on market 0; when the view style is not -1 the style must also be
		// exactly 1. Example: outside the Hong Kong and US branches, login state 2 on market 1
		// gives false in every style. Static so IsNeedChangeL1L2 can recompute without touching
		// this instance's flag.
		int iLevel2Login = tdxAppFuncs.getInstance().IsLevel2Login();
		
		// An empty code returns false before the support flag is queried.
		if(TextUtils.isEmpty(zqdm))
		{
			return false;
		}
		
		boolean supportl2 = tdxProcessHq.getInstance().GetHqggSupL2Flag(zqmc,zqdm,setcode);
		
		if (tdxStaticFuns.IsHKStockDomain(setcode))
		{
			if ((!tdxAppFuncs.getInstance().IsSSGGLogin()
					 || !supportl2))
			{			
				return false;
			}
			else
			{
				return true;
			}
		}
		else if (tdxStaticFuns.IsMgStockDomain(setcode))
		{
			if (!tdxAppFuncs.getInstance().IsSSMGLogin()
					|| !supportl2)
			{			
				return false;
			}
			else
			{
				return true;
			}
		}
		else 
		{
			if(tdxAppFuncs.getInstance().GetGGViewStyle() == -1)
			{
				boolean bXTZH =tdxAppFuncs.getInstance().GetRootView().GetXtState(25) == 1;
				if(!bXTZH
						&& supportl2
						&& (iLevel2Login == 1 || (iLevel2Login == 2 && setcode == 0)))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				if((tdxAppFuncs.getInstance().GetRootView().GetXtState(25) == 1)
						|| (iLevel2Login != 1 && !(iLevel2Login == 2 && setcode == 0))
						|| tdxAppFuncs.getInstance().GetGGViewStyle() != 1
						|| !supportl2)
				{
					return false;
				}
				else
				{
					return true;
				}
			}
		}
	}


	//------------------------------------------------------------------
	// 作用：添加底部行情快捷操作工具栏
	//------------------------------------------------------------------
	protected RelativeLayout AddGGTool(View contView)
	{
		// Wraps the content so it fills the space above a bottom tool bar 70 scaled units high.
		// The index bar, when enabled, is also anchored above the tool bar with height 0, so it
		// takes no space until opened.
		contView.setId(View.generateViewId());
		
		RelativeLayout theRelativeLayout = new RelativeLayout(mContext);
		
		mToolBarEx = new HqBottomTool(mContext, this);
		
		String szBottomTool = tdxProcessHq.getInstance().GetHqBottomTool(mTdxGgxx.mszZqmc,mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode);
		View ToolBar = mToolBarEx.InitBottomTool(szBottomTool);
		// The ABOVE rules of both the content and the index bar refer to this ID.
		ToolBar.setId(View.generateViewId());	// 底部工具栏必须得有ID
		mToolBarEx.SetStkInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc,mTdxGgxx.mSetCode);
		
		mToolBarEx.setBottomToolListener(new HqBottomTool.BottomToolListener() {
			
			@Override
			public void onToolListener(String szCallBackMsg, String nMsgParam)
			{
				ProcessToolBarMsg(szCallBackMsg, nMsgParam);
			}
		});
		
		RelativeLayout.LayoutParams chartParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		RelativeLayout.LayoutParams ToolParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(70));
				
		chartParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		chartParams.addRule(RelativeLayout.ABOVE, ToolBar.getId());
		ToolParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				
		theRelativeLayout.addView(contView,chartParams);
		theRelativeLayout.addView(ToolBar, ToolParams);
		
		//增加抄底摸顶条显示
		if(mbShowZsBar)
		{
			mLP_ZsBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
			mLP_ZsBar.addRule(RelativeLayout.ABOVE, ToolBar.getId());
			// Open height of the index bar, scaled from 242 by the vertical rate; style 1 replaces
			// it with MATCH_PARENT when the bar opens.
			final int nZsPopHeight = tdxAppFuncs.getInstance().GetValueByVRate(242);
			mZsToolView = new UIZsToolAreaV3(mHandler, mContext, false);
			mZsToolView.SetID(View.generateViewId());
			mZsToolView.SetZsBarHeight(0, (int)(nZsPopHeight+0));
			mZsToolView.SetOnZsBtnClickListener(new UIZsToolAreaV3.OnZsBtnClickListener()
			{
				@Override
				public void OnZsBtnClick(boolean bShow)
				{
					if(bShow)
					{
						mLP_ZsBar.height = nZsPopHeight;

						// 新样式高度为全高
						if (mZsToolNewStyle == 1)
						{
							mLP_ZsBar.height =  RelativeLayout.LayoutParams.MATCH_PARENT;
						}
					}
					else
					{
						mLP_ZsBar.height = 0;
					}

					theRelativeLayout.requestLayout();

					if(mToolBarEx != null)
					{
						mToolBarEx.NotifyAllToolMsg("ShowHideZs",""+bShow);
					}
				}
			});
			mZsToolView.SetOnDataRefreshListener(new UIZsToolAreaV3.OnDataRefreshListener()
			{
				
				@Override
				public void OnDataRefresh(JSONObject zsJsonInfo) 
				{
					if(mToolBarEx != null)
					{
						mToolBarEx.NotifyAllToolMsg("RefZsData",zsJsonInfo==null?"":zsJsonInfo.toString());
					}
				}
			});
			mZsToolView.SetOnTimerListener(new UIZsToolAreaV3.OnTimerListener() 
			{
				
				@Override
				public void OnTimer(int oper) 
				{
					if(mToolBarEx != null && mViewActivityFlag)
					{
						mToolBarEx.NotifyAllToolMsg("OnTimer",""+oper);
					}
				}
			});
			theRelativeLayout.addView(mZsToolView.GetShowView(),mLP_ZsBar);
		}
		
		return theRelativeLayout;
	}

	/**
	 * Each control added after the base bookkeeping immediately gets the current code, name and
	 * market, in the same three slots as SetNativeStkInfo.
	 */
	@Override
	public void AddBaseControlView(baseContrlView theBaseContrlView) 
	{
		super.AddBaseControlView(theBaseContrlView);
		
		if(theBaseContrlView != null)
		{
			tdxParam mTdxParam = new tdxParam();
			mTdxParam.setTdxParam(0, 3, mTdxGgxx.mszZqdm);
			mTdxParam.setTdxParam(1, 3, mTdxGgxx.mszZqmc);
			mTdxParam.setTdxParam(2, 0, "" +mTdxGgxx.mSetCode);
			
			theBaseContrlView.OnCtrlNotify(268488757, mTdxParam);
		}
		
	}

	//---------------------------------------------------------------
	// 作用：获取传递过来的参数
	//---------------------------------------------------------------
	private tdxParam GetMsgTdxParam(Message msg)
	{
		// Returns null for a null message or any object other than tdxParam; the callers that
		// check for null then return early.
		tdxParam mTdxParam = null;
		
		if (msg == null) {
			return null;
		}
		
		if (msg.obj != null && msg.obj instanceof tdxParam) {
			mTdxParam = (tdxParam) msg.obj;
		}
		
		return mTdxParam;
	}
	
	/**
	 * Used only in FG2 style, where OpenHqggFxt reports type 1 and the request tag instead of
	 * switching tabs itself.
	 */
	private OnCurrentItemViewListener mOnCurrentItemViewListener = null;
	
	//---------------------------------------------------------------
	// 作用：当前界面关于FXT的显示状态
	//---------------------------------------------------------------
	public static interface OnCurrentItemViewListener{
		void OnCurrentItemView(int type, String runtag);
	}
	
	//---------------------------------------------------------------
	// 作用：设置接口
	//---------------------------------------------------------------
	public void SetOnCurrentItemViewListener(OnCurrentItemViewListener listener){
		mOnCurrentItemViewListener = listener;
	}
	
	//---------------------------------------------------------------
	// 作用：当前激活界面是否滑动
	//---------------------------------------------------------------
	public void SetScrollFlag(tdxParam tdxParam) {
		
		// Slot 0 equal to "STOP" disables scrolling; any other value enables it. The
		// UIHqScrollView listener takes priority over the UIHqGgView one, and the inner scroll
		// view is updated in both cases.
		if (tdxParam.getParamByNo(0).contentEquals("STOP")) {
			
			if (mOnViewScrollFlagListener != null) {
				mOnViewScrollFlagListener.OnSetViewScrollFlag(false);
			} else if(mOnGGViewScrollFlagListener != null) {
				mOnGGViewScrollFlagListener.OnSetViewScrollFlag(false);
			}
			
			if (mTdxZdyListView.mTheScollView != null) {
				mTdxZdyListView.mTheScollView.setScanScroll(false);
			}
			
		} else {
			
			if (mOnViewScrollFlagListener != null) {
				mOnViewScrollFlagListener.OnSetViewScrollFlag(true);
			} else if(mOnGGViewScrollFlagListener != null) {
				mOnGGViewScrollFlagListener.OnSetViewScrollFlag(true);
			}
			
			if(mTdxZdyListView.mTheScollView != null)
			{
				mTdxZdyListView.mTheScollView.setScanScroll(true);
			}
		}
	}
	
	/**
	 * Shows or hides the history trend panel from the PARAM0 JSON. When "SHOW" is positive, the
	 * bottom-aligned params and the control are created once, and the stock is reloaded only if
	 * the panel was hidden, so repeated show requests while it is open keep the current data. The
	 * height is half the screen minus 80 scaled units; example: screen 1920 and 160 scaled units
	 * give 800. A "baseContrl" that is a mobileFxt in the related info becomes the linked K-line.
	 */
	private void ProcessHisZst(JSONObject tdxParamJsObj, JSONObject contrlRelatedInfo)
	{
		if(tdxParamJsObj == null)
		{
			return ;
		}
		
		mobileFxt theRelationXYJFContrl = null;
		if(contrlRelatedInfo != null)
		{
			Object object = contrlRelatedInfo.opt("baseContrl");
			if(object != null)
			{
				if(object instanceof mobileFxt)
				{
					theRelationXYJFContrl = (mobileFxt)object;
				}
			}
		}
		
		String strZqName = tdxParamJsObj.optString("ZQNAME","");
		String strZqCode = tdxParamJsObj.optString("ZQCODE","");
		int nZqSetCode = tdxParamJsObj.optInt("ZQSETCODE",0);
		int nShow = tdxParamJsObj.optInt("SHOW",0);
		int nTop = tdxParamJsObj.optInt("OFFSET",0);
		
		int nKBarStyleBarHeight = tdxAppFuncs.getInstance().GetTopBarHeight();
		if(nShow > 0)
		{
			if(mLP_HisZstBar == null)
			{
				// Starts at height 0 so adding the control below does not show it before the
				// height is set.
				mLP_HisZstBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,0);
				mLP_HisZstBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			}
			
			
			if(mHistoryZst == null)
			{
				// 分时类型
				mHistoryZst = new V3HisFstCtrl(1, nNativeViewPtr, mHandler, mContext, this, null);
				mHistoryZst.SetZqInfo(strZqCode, strZqName, nZqSetCode);
				mHistoryZst.SetRelationFxt(theRelationXYJFContrl);
				
				mShowLayout.addView(mHistoryZst.GetAddView(), mLP_HisZstBar);
			}
			
			if (mHistoryZst!= null) 
			{
				// 历史走势切换不同股票，刷新走势信息显示
				if (mLP_HisZstBar.height == 0)
				{
					// Height 0 means the panel is hidden, so this is a fresh open: the old stock
					// is cleared, the new one set and the data refreshed.
					mHistoryZst.ResetCurStk();
					mHistoryZst.SetZqInfo(strZqCode, strZqName, nZqSetCode);
					mHistoryZst.SetRelationFxt(theRelationXYJFContrl);
					mHistoryZst.CtrlRefresh();
				}
			}
			
			mLP_HisZstBar.height = tdxAppFuncs.getInstance().GetHeight() / 2 - tdxAppFuncs.getInstance().GetValueByVRate(80);
		}
		else
		{
			mLP_HisZstBar.height = 0;

		}
		
		mShowLayout.requestLayout();
	}
	
	//---------------------------------------------------------------
	// 作用：关闭历史走势显示
	//---------------------------------------------------------------
	private void CloseHisZst()
	{		
		// Does nothing until the panel has been shown once. Otherwise it scrolls the list to the
		// top, collapses the panel and tells the linked K-line to close its history trend too.
		if(mLP_HisZstBar == null)
		{
			return ;
		}
		
		//滚动到最上面
		if (mTdxZdyListView.mTheScollView != null) {
			mTdxZdyListView.mTheScollView.smoothScrollTo(0, 0);
		}
		
		mLP_HisZstBar.height = 0;
		
		mShowLayout.requestLayout();
		
		// 同时通知关联的K线关闭历史走势
		if (mHistoryZst != null 
				&& mHistoryZst.GetRelationFxt() != null) 
		{
			mHistoryZst.GetRelationFxt().CloseHisZst();
		}
	}
	
	//---------------------------------------------------------------
	// 作用：处理控件回调消息
	//---------------------------------------------------------------
	private void ProcessCallBackMsg(Message msg)
	{
		// The message object must be a JSONObject carrying a tdxParam under "tdxParam"; the same
		// JSONObject then travels on as the related info, which is how ProcessHisZst finds the
		// linked chart. onNotify calls CallBackMsg directly with null related info.
		if(msg == null)
		{
			return ;
		}
		
		JSONObject tdxParamJsObj = null;
		if (msg.obj != null && msg.obj instanceof JSONObject)
		{
			tdxParamJsObj = (JSONObject)msg.obj;
		}
		
		if (tdxParamJsObj == null)
		{
			return;
		}
		
		tdxParam mTdxParam = null;
		Object theOpTdxParamObj = tdxParamJsObj.opt("tdxParam");
		if (theOpTdxParamObj != null && theOpTdxParamObj instanceof tdxParam)
		{
			mTdxParam = (tdxParam)theOpTdxParamObj;
		}
		
		if (mTdxParam == null)
		{
			return;
		}
		
		CallBackMsg(mTdxParam,tdxParamJsObj);
	}
	
	private void CallBackMsg(final tdxParam tdxParam, final JSONObject contrlRelatedInfo) 
	{
		if(tdxParam == null)
		{
			return ;
		}
		
		try {
			
			// Slot 1 holds JSON with a "MSGTYPE" name. Most types wrap their data as a JSON string
			// in "PARAM0", parsed here; the rest receive the outer object and read "PARAM0"
			// themselves. A missing "MSGTYPE" makes getString throw, and that and any other
			// exception from the handlers end the call silently.
			String szCallBack_MsgParam = tdxParam.getParamByNo(1);
			
			JSONObject tdxParamJsObj = new JSONObject(szCallBack_MsgParam);
			String szCallBack_Msgtype = tdxParamJsObj.getString("MSGTYPE");
			
			if(TextUtils.isEmpty(szCallBack_Msgtype))
				return;
			
			 if(szCallBack_Msgtype.equals("HISZST"))
			{
				String strFHqdata = tdxParamJsObj.optString("PARAM0");
				JSONObject tdxParamJsObj1 = new JSONObject(strFHqdata);
				ProcessHisZst(tdxParamJsObj1,contrlRelatedInfo);
			}
			else if(szCallBack_Msgtype.equals("CLOSEHISZST"))
			{
				CloseHisZst();
			}
			else if(szCallBack_Msgtype.equals("SWITCHHISZST"))
			{
				String strFHqdata = tdxParamJsObj.optString("PARAM0");
				JSONObject tdxParamJsObj1 = new JSONObject(strFHqdata);
				SwitchHisZst(tdxParamJsObj1);
			}
			else if(szCallBack_Msgtype.equals("REFRESHHISZST"))
			{
				String strFHqdata = tdxParamJsObj.optString("PARAM0");
				JSONObject tdxParamJsObj1 = new JSONObject(strFHqdata);
				RefreshHisZst(tdxParamJsObj1);
			}
			else if(szCallBack_Msgtype.contentEquals("HQFXTQJTJDATA"))
			{
				String strFHqdata = tdxParamJsObj.optString("PARAM0");
				JSONObject tdxParamJsObj1 = new JSONObject(strFHqdata);
				SetFxtQjtjData(tdxParamJsObj1);
			}
			else if(szCallBack_Msgtype.equals("HQGGJYBSDATA"))
			{
				SetJyBSData(tdxParamJsObj);
			}
			else if(szCallBack_Msgtype.equals("AnswerRawPzxxInfo"))
			{
				ProcessAnswerRawPzxxInfo(tdxParamJsObj);
			}
			else if(szCallBack_Msgtype.equals("QQBARSTKINFO"))
			{
				SetQQBarInfo(tdxParamJsObj);
			}
			else if(szCallBack_Msgtype.equals("HKQZBARSTKINFO"))
			{
				// 设置港股窝轮基础数据
				SetHKQZBarInfo(tdxParamJsObj);
			}
			else if(szCallBack_Msgtype.equals("SETHKJYTIPBARINFO"))
			{
				// 设置港股交易风险组数据
				String strFHqdata = tdxParamJsObj.optString("PARAM0");
				JSONObject tdxParamJsObj1 = new JSONObject(strFHqdata);
				SetHkJyTipBarInfo(tdxParamJsObj1);
			}
			else if(TextUtils.equals(szCallBack_Msgtype,"MT_SetMgBarInfo"))
			{
				// Forwards PARAM0 to the parent under a fixed code.
				SetOnParentNotifyToCtrl(1342177492,tdxParamJsObj);
			}
			else if(szCallBack_Msgtype.equals("SHOWHIDEPHPOP"))
			{
				ProcessKcbPhPop(tdxParamJsObj);
			}
			else if(szCallBack_Msgtype.equals("HQGGREFRESHFLAG"))
			{
				ProcessRefreshFlag(tdxParamJsObj);
			}
			
		} catch (Exception e) {
		}
		
	}

	//---------------------------------------------------------------
	// 作用：刷新历史走势
	//---------------------------------------------------------------
	private void RefreshHisZst(JSONObject tdxParamJsObj)
	{
		// Posts the refresh to a Handler bound to the calling thread's looper with zero delay, so
		// it runs after the current message finishes. Only a visible panel is refreshed;
		// mLP_HisZstBar is set whenever mHistoryZst exists because ProcessHisZst creates the
		// params first.
		if(tdxParamJsObj == null)
		{
			return ;
		}
		
		int nDoNow = tdxParamJsObj.optInt("DONOW",0);
		
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				if(mHistoryZst != null
						&& mLP_HisZstBar.height > 0)
				{
					mHistoryZst.CtrlRefresh();
				}
			}
		}, 0);
	}

	//---------------------------------------------------------------
	// 作用：处理刷新标识
	//---------------------------------------------------------------
	private void ProcessRefreshFlag(JSONObject tdxParamJsObj) {

		// Ignored while inactive. PARAM0 "SHOW" equal to 1 shows the shared refresh animation over
		// mShowLayout; any other value, including a missing one, dismisses it. Malformed PARAM0
		// returns without change.
		if (mViewActivityFlag == false)
		{
			return;
		}
		
		if(tdxParamJsObj == null)
		{
			return ;
		}

		JSONObject tdxParamJsObj1 = null;
		int nShow = 0;
		
		try {
			String strFHqdata = tdxParamJsObj.optString("PARAM0");
			tdxParamJsObj1 = new JSONObject(strFHqdata);
			nShow = tdxParamJsObj1.optInt("SHOW",0);
		} catch (Exception ex) {
			return;
		}
		
		if(nShow == 1)
		{
			tdxProcessHq.getInstance().GetRefreshAnimationPop().ShowPop(mShowLayout);
		}
		else
		{
			tdxProcessHq.getInstance().GetRefreshAnimationPop().PopDismiss();
		}
	}
	
	private void ProcessKcbPhPop(JSONObject tdxParamJsObj)
	{
		// Ignored while inactive. The popup is created once, gets the current security on every
		// call, and is shown when "POPFLAG" is 1 and dismissed otherwise.
		if (mViewActivityFlag == false)
		{
			return;
		}
		
		if (tdxParamJsObj == null)
		{
			return;
		}
		
		JSONObject tdxParamJsObj1 = null;
		int nPopFlag = 0;// POPFLAG
		
		try
		{
			String strFHqdata = tdxParamJsObj.optString("PARAM0");
			tdxParamJsObj1 = new JSONObject(strFHqdata);
			nPopFlag = tdxParamJsObj1.optInt("POPFLAG", 0);
		}
		catch (Exception ex)
		{
			return;
		}
		
		if (mKcbPhZstPop == null)
		{
			mKcbPhZstPop = new V3KcbPhZstPop(1, nNativeViewPtr, mHandler, mContext, this, null);
		}
		
		if (mTdxGgxx != null)
		{
			mKcbPhZstPop.SetZqInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
		}
		
		if (nPopFlag == 1)
		{
			mKcbPhZstPop.ShowPop(mShowLayout);
		}
		else
		{
			mKcbPhZstPop.PopDismiss();
		}
	}
	
	//---------------------------------------------------------------
	// 作用：转发QQBAR证券信息
	//---------------------------------------------------------------
	private void SetQQBarInfo(JSONObject tdxParamJsObj) 
	{
		// Forwards the whole callback object, not its PARAM0, to OnParentNotify; the code is not
		// in this class's switch, so it reaches the base handler.
		if(tdxParamJsObj == null)
		{
			return ;
		}
		
		Message msg1 = new Message();
		msg1.what = 1342177472;
		msg1.obj = tdxParamJsObj;
		
		OnParentNotify(msg1);
	}

	//---------------------------------------------------------------
	// 作用：设置窝轮数据
	//---------------------------------------------------------------
	private void SetHKQZBarInfo(JSONObject tdxParamJsObj)
	{
		// Same route as SetQQBarInfo under another code; the object still carries PARAM0 unparsed.
		if(tdxParamJsObj == null)
		{
			return ;
		}
		
		Message msg1 = new Message();
		msg1.what = 1342177478;
		msg1.obj = tdxParamJsObj;
		
		OnParentNotify(msg1);
	}
	
	//---------------------------------------------------------------
	// 作用：设置港股交易风险组数据
	//---------------------------------------------------------------
	private void SetHkJyTipBarInfo(JSONObject tdxParamJsObj) 
	{
		// Receives PARAM0 already parsed by CallBackMsg, unlike the two forwarders above.
		if(tdxParamJsObj == null)
		{
			return ;
		}
		
		Message msg1 = new Message();
		msg1.what = 1342177482;
		msg1.obj = tdxParamJsObj;
		
		
		OnParentNotify(msg1);
	}
	
	
	/**
	 * Parses PARAM0 and forwards it under the given code; a parse error drops the message.
	 */
	private void SetOnParentNotifyToCtrl(int nMsg,JSONObject tdxParamJsObj)
	{
		if(tdxParamJsObj == null)
		{
			return ;
		}
		
		try {
			
			String strFHqdata = tdxParamJsObj.optString("PARAM0");
			JSONObject tdxParamJsObj1 = new JSONObject(strFHqdata);
			
			Message msg1 = new Message();
			msg1.what = nMsg;
			msg1.obj = tdxParamJsObj1;
			
			OnParentNotify(msg1);
			
		} catch (Exception e) {
		}
	}
	
	//---------------------------------------------------------------
	// 作用：设置交易买卖点数据
	//---------------------------------------------------------------
	private void SetJyBSData(JSONObject tdxParamJsObj)
	{
		// Applies trade buy/sell marks to the history trend. Fields keep their defaults if PARAM0
		// fails to parse, so an empty "FROM" ends the call. Only "ZST" with a positive date and an
		// existing history trend continues. Outside OEM mode the cost line and mark data are read
		// from local trade data at once; in OEM mode each is requested from the registered
		// interface only when its flag is positive, and set when its callback answers.
		if(tdxParamJsObj == null)
		{
			return ;
		}
		
		JSONObject tdxParamJsObj1 = null;
		String strFROM = "";
		int nDate = 0;
		int nZqSetCode = 0;
		String strZqCode = "";
		int nLevel = 0;//等级
		int nCCCBX = 0;
		int nJYBST = 0;
		
		try {
			
			String strFHqdata = tdxParamJsObj.optString("PARAM0");
			tdxParamJsObj1 = new JSONObject(strFHqdata);
			strFROM = tdxParamJsObj1.optString("FROM","");
			nDate = tdxParamJsObj1.optInt("DATE",0);
			nZqSetCode = tdxParamJsObj1.optInt("ZQSETCODE",0);
			strZqCode = tdxParamJsObj1.optString("ZQCODE","");
			nLevel = tdxParamJsObj1.optInt("LEVEL",0);
			nCCCBX = tdxParamJsObj1.optInt("CCCBX",0);
			nJYBST = tdxParamJsObj1.optInt("JYBST",0);
			
		} catch (Exception e) {
		}
		
		if(TextUtils.isEmpty(strFROM))
		{
			return ;
		}
		
		if(strFROM.contentEquals("ZST")
				&& nDate > 0
				&& mHistoryZst != null)
		{
			if (!tdxAppFuncs.getInstance().IsOemMode())
			{
				mHistoryZst.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(strZqCode, nZqSetCode));
				mHistoryZst.SetJyBSTData(tdxProcessHq.getInstance().GetHqggJyData().GetFstJyBSTData(strZqCode, nZqSetCode, nDate));
			}
			else
			{
				//请求交易信息
				ITdxGetJYBSInfoInterface itgjybsi = tdxProcessHq.getInstance().GetJYBSInfoINterface();
				if(itgjybsi != null)
				{
					try {
						// Both requests share this body: code, market and date.
						JSONObject sendJson = new JSONObject();
						sendJson.put("code", strZqCode);
						sendJson.put("setcode", nZqSetCode);
						sendJson.put("date", nDate);

						//请求持仓成本线数据
						if(nCCCBX >0)
						{
							itgjybsi.GetCccbxByStkInfo(sendJson, new ITdxGetJYBSInfoInterface.tdxGetCccbxListener()
							{
								@Override
								public void onGetCccbxData(JSONObject resultJson)
								{
									mHistoryZst.SetJyCccbx(resultJson.toString());
								}
							});
						}

						//请求买卖点数据
						if(nJYBST > 0)
						{
							itgjybsi.GetZstBSDataByStkInfo(sendJson,new ITdxGetJYBSInfoInterface.tdxGetZstBSDataListener()
							{
								@Override
								public void onGetZstBSData(JSONObject resultJson)
								{
									mHistoryZst.SetJyBSTData(resultJson.toString());
								}
							});

						}
					}catch (Exception e)
					{

					}

				}
			}		
		}
	}

	//---------------------------------------------------------------
	// 作用：转发品种信息原始数据
	//---------------------------------------------------------------
	private void ProcessAnswerRawPzxxInfo(JSONObject tdxParamJsObj)
	{
		// Calls the base OnParentNotify directly, so this class's own switch never sees the
		// forwarded message.
		if(tdxParamJsObj == null)
		{
			return ;
		}
		
		try {
			
			String strFHqdata = tdxParamJsObj.optString("PARAM0");
			JSONObject tdxParamJsObj1 = new JSONObject(strFHqdata);
			
			Message msg1 = new Message();
			msg1.what = 1342177477;
			msg1.obj = tdxParamJsObj1;
			
			super.OnParentNotify(msg1);
			
		} catch (Exception e) {
		}
	}
	
	//---------------------------------------------------------------
	// 作用：设置区间统计数据
	//---------------------------------------------------------------
	private void SetFxtQjtjData(JSONObject tdxParamJsObj)
	{
		// The overlay is top-aligned and, when shown, as tall as the quote area plus 4.5 scaled
		// units, so it covers the quote area. Data is set on every call, even while hidden. "hide"
		// greater than 0 collapses it; otherwise it expands only if collapsed. If the quote area
		// is not found the computed height is 0, the overlay stays collapsed, and the next call
		// tries again.
		if (tdxParamJsObj == null) {
			return;
		}
		
		int nTopHeight = 0;
		UIViewBase theUIViewBasePzxx = GetViewBaseTopPzxx();
		if (theUIViewBasePzxx != null && theUIViewBasePzxx.GetShowView() != null) {
			nTopHeight = theUIViewBasePzxx.GetShowView().getHeight()
					+ tdxAppFuncs.getInstance().GetValueByVRate(4.5f);
		}
		
		int nHide = tdxParamJsObj.optInt("hide", 0);
		
		if (mFxtQjtjPop == null) {
			mLP_FxtQjtjBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
			mLP_FxtQjtjBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

			mFxtQjtjPop = new V2FxtQjtjPop(mContext);
			mShowLayout.addView(mFxtQjtjPop.InitView(mContext), mLP_FxtQjtjBar);
		}
		
		if (mFxtQjtjPop != null) {
			mFxtQjtjPop.SetData(tdxParamJsObj);
			
			if(nHide > 0)
			{
				if(mLP_FxtQjtjBar.height > 0)
				{
					mLP_FxtQjtjBar.height = 0;
					
					mShowLayout.requestLayout();
				}
			}
			
			if (nHide <= 0) {
				if (mLP_FxtQjtjBar.height <= 0) {
					mLP_FxtQjtjBar.height = nTopHeight;
					mShowLayout.requestLayout();
				}
			}
		}

	}

	//---------------------------------------------------------------
	// 作用：切换历史走势
	//---------------------------------------------------------------
	private void SwitchHisZst(JSONObject tdxParamJsObj)
	{
		if (tdxParamJsObj == null) {
			return;
		}
		
		// "GOTO" defaults to 0 and goes to the linked K-line as its cross-hair position.
		int nStart = tdxParamJsObj.optInt("GOTO", 0);

		// 同时通知关联的K线移动十字线
		if (mHistoryZst != null && mHistoryZst.GetRelationFxt() != null) {
			mHistoryZst.GetRelationFxt().MoveCross(nStart);
		}
	}

	//---------------------------------------------------------------
	// 作用：获取标签栏高度
	//---------------------------------------------------------------
	private int GetFixTabBarHeight()
	{
		// Returns 42 scaled units; ShowCrossDate uses this as the first height of the cross-hair
		// overlay.
		tdxItemInfo theRootItem = FindItemInfoByTemplate(mBreedLabelCfg.mGgV2RootItem, "Native", "FixTab");
		
		int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(42);
		
		return nHeight;
	}
	
	
	//------------------------------------------------------------------
	// 作用：根据类型和模板，递归查找指定节点
	//------------------------------------------------------------------
	private tdxItemInfo FindItemInfoByTemplate(tdxItemInfo rootItemInfo, String strType, String strTemplate) 
	{
		// Depth-first, parent before children, returning the first node whose type and template
		// both match. A null type or empty template gives null; an empty type string is still
		// compared.
		if (strType == null || TextUtils.isEmpty(strTemplate)) {
			return null;
		}

		if (rootItemInfo == null) {
			return null;
		}

		// 对比类型
		if (TextUtils.equals(rootItemInfo.mstrType, strType) 
				&& TextUtils.equals(rootItemInfo.mstrTemplate, strTemplate)) {
			return rootItemInfo;
		}

		if (rootItemInfo.mChildList == null || rootItemInfo.mChildList.size() == 0) {
			return null;
		}

		for (int i = 0; i < rootItemInfo.mChildList.size(); i++) {

			// 递归判断节点
			tdxItemInfo theItemInfo = rootItemInfo.mChildList.get(i);
			tdxItemInfo theFindItemInfo = FindItemInfoByTemplate(theItemInfo, strType, strTemplate);
			if (theFindItemInfo != null) {
				return theFindItemInfo;
			}
		}

		return null;
	}
	
	
	
	//---------------------------------------------------------------
	// 作用：显示十字线数据
	//---------------------------------------------------------------
	private void ShowCrossDate(tdxParam mTdxParam)
	{
		// Shows the cross-hair overlay. Its params are created once at fix-tab height. In FG2
		// style a "ZST" kind sizes it to the spacer height plus 27 scaled units below the quote
		// area; other FG2 kinds cover the whole quote area from the top. Outside FG2 its top sits
		// at the fix tab's top minus the scroll offset, clamped at 0. Example: tab top 700 and
		// scroll 250 give 450; scroll 800 gives -100, clamped to 0 so the overlay pins to the top.
		if (mTdxParam == null) {
			return;
		}
		
		if (mLP_TopCross == null) {
			mLP_TopCross = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					GetFixTabBarHeight());
			mLP_TopCross.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		}
		
		// FG2风格下，非走势图时十字线数据占满品种信息区域
		boolean bNeetRefreshFixTabPos = true;
		if(tdxProcessHq.getInstance().IsHqggStyleFG2())
		{
			String szCHKindType = mTdxParam.getParamByNo(0);
			if(!TextUtils.isEmpty(szCHKindType))
			{
				if(szCHKindType.contentEquals("ZST"))
				{
					UIViewBase theUIViewBaseTopSpaceView = GetViewBaseTopSpaceView();
					int nSpcaceHeight = 0;
					if(theUIViewBaseTopSpaceView != null 
							&& theUIViewBaseTopSpaceView.GetShowView() != null)
					{
						nSpcaceHeight = theUIViewBaseTopSpaceView.GetShowView().getHeight();
					}
					
					mLP_TopCross.height = nSpcaceHeight + tdxAppFuncs.getInstance().GetValueByVRate(27);
					bNeetRefreshFixTabPos = false;
				}
			}
		}
		
		UIViewBase theUIViewBasePzxx = GetViewBaseTopPzxx();
		if (theUIViewBasePzxx != null && theUIViewBasePzxx.GetShowView() != null) {
			int nPzxxTopMargins = theUIViewBasePzxx.GetShowView().getHeight() - mScrollY;
			
			// 非FG2风格，取标签栏位置
			if(!tdxProcessHq.getInstance().IsHqggStyleFG2())
			{
				
				tdxZdyFixTabViewV2 mTdxZdyFixTabView = mTdxZdyListView.GetTdxZdyFixTabViewV2(0);
				if(mTdxZdyFixTabView != null && mTdxZdyFixTabView.GetShowView() != null)
				{
					nPzxxTopMargins = mTdxZdyFixTabView.GetShowView().getTop() - mScrollY;
				}
			}
			
			if (nPzxxTopMargins <= 0) {
				nPzxxTopMargins = 0;
			}
			
			mLP_TopCross.setMargins(0, nPzxxTopMargins, 0, 0);
			if(bNeetRefreshFixTabPos && tdxProcessHq.getInstance().IsHqggStyleFG2())
			{
				mLP_TopCross.setMargins(0, 0, 0, 0);
				mLP_TopCross.height = theUIViewBasePzxx.GetShowView().getHeight();
			}
		}
		
		// The data view is added once; later calls reuse it and re-run InitView before the new
		// data is set.
		if (mShowCrossData == null) {
			mShowCrossData = new V2ShowCrossData(mContext);
			mShowLayout.addView(mShowCrossData.GetAddView(), mLP_TopCross);
		}
		
		mShowCrossData.SetHeight(mLP_TopCross.height, mTdxParam);
		mShowCrossData.InitView(mContext);
		mShowCrossData.SetCrossDate(mTdxParam);
		mShowCrossData.GetAddView().setVisibility(View.VISIBLE);
		
		mShowLayout.requestLayout();
	}
	
	//---------------------------------------------------------------
	// 作用：关闭十字线数据显示
	//---------------------------------------------------------------
	private void ColosShowCrossDate()
	{
		// Also collapses the history trend panel, so tab changes close both.
		if (mShowCrossData != null) {
			mShowCrossData.GetAddView().setVisibility(View.GONE);
		}
		
		if(mLP_HisZstBar != null)
		{
			mLP_HisZstBar.height = 0;
		}
				
		mShowLayout.requestLayout();
	}
	
	//---------------------------------------------------------------
	// 作用：滚动时重置十字线数据显示的位置
	//---------------------------------------------------------------
	private void ResetCrossDataViewMargins(int pos) 
	{
		// The offset is stored before the visibility checks, so a cross-hair opened later starts
		// at the right place. The overlay moves only while visible, using the same margin rule as
		// ShowCrossDate; the height set there is left as is.
		mScrollY = pos;
		
		if(mLP_TopCross != null)
		{
			if(mShowCrossData == null) 
			{
				return;
			}
			
			if (mShowCrossData.GetAddView().isShown() == false) 
			{
				return;
			}
			
			UIViewBase theUIViewBasePzxx = GetViewBaseTopPzxx();
			if (theUIViewBasePzxx != null && theUIViewBasePzxx.GetShowView() != null) {
				int nPzxxTopMargins = theUIViewBasePzxx.GetShowView().getHeight() - pos;
				
				// 非FG2风格，取标签栏位置
				if(!tdxProcessHq.getInstance().IsHqggStyleFG2())
				{
					
					tdxZdyFixTabViewV2 mTdxZdyFixTabView = mTdxZdyListView.GetTdxZdyFixTabViewV2(0);
					if(mTdxZdyFixTabView != null && mTdxZdyFixTabView.GetShowView() != null)
					{
						nPzxxTopMargins = mTdxZdyFixTabView.GetShowView().getTop() - pos;
					}
				}
				
				if (nPzxxTopMargins <= 0) {
					nPzxxTopMargins = 0;
				}
				
				mLP_TopCross.setMargins(0, nPzxxTopMargins, 0, 0);
				
				mShowLayout.requestLayout();
			}
		}
	}
	
	//---------------------------------------------------------------
	// 作用：显示或刷新个股更多信息网页弹窗
	//---------------------------------------------------------------
	private void SetPopGgMoreByWeb(tdxParam mTdxParam) 
	{	
		// Slot 0 "SHOW" opens the shared popup for the security in slot 1's JSON ("setcode",
		// "code"), setting its listeners again on each open. Any other command treats slot 1 as
		// quote data and passes it on only when it matches the popup's security; the stored AH
		// data is offered the same way. Nothing happens without a quote area child.
		if(mTdxParam == null)
		{
			return ;
		}
		
		UIPzxxAreaViewV3 pViewBase = GetViewBaseTopPzxx();
		if(pViewBase == null)
		{
			return ;
		}
		
		String szInfo = mTdxParam.getParamByNo(1);
		String szCmd = "";
		int nSetCode = 0;
		String szZqdm = "";
		
		try {
			
			szCmd = mTdxParam.getParamByNo(0);
			if (szInfo != null) 
			{
				JSONObject tdxParamJsObj = new JSONObject(szInfo);
				nSetCode = tdxParamJsObj.optInt("setcode", 0);
				szZqdm = tdxParamJsObj.optString("code","");
			}
		} catch (Exception e) {
		}
		
		if(szCmd != null && szCmd.contentEquals("SHOW"))
		{			
			if(mPzMoreByWeb == null)
			{
				mPzMoreByWeb = new V2HqggMoreByWeb(mContext);
			}
			
			mPzMoreByWeb.SetOnClosePopListener(new V2HqggMoreByWeb.OnClosePopListener() 
			{
				
				@Override
				public void ClosePop() 
				{
					// Closing the popup calls CanShowMoreFlag on the quote area it was anchored
					// to.
					if(pViewBase != null) 
					{
						pViewBase.CanShowMoreFlag();
					}
					
				}
			});
			
			mPzMoreByWeb.SetOnOpenModuleListener(new V2HqggMoreByWeb.OnOpenModuleListener() 
			{
				
				@Override
				public void OnOpenModule(int nZQSETCODE,String szZqdm,String szZqmc)
				{
					if(mClickBkggInfoListener != null)
					{
						mClickBkggInfoListener.onClickBkggStkInfo(nZQSETCODE, szZqdm, szZqmc);
					}
				}
			});
			
			mPzMoreByWeb.ResetSkinColor();
			
			// Clearing before setting the security drops data left from the previous security.
			SetPzMoreByWebActivityZqInfo(nSetCode,szZqdm);
			
			mPzMoreByWeb.ShowPopWindow(pViewBase.GetShowView(), false);
		}
		else
		{
			if(mPzMoreByWeb != null)
			{
				if(mPzMoreByWeb.IsForCurActivityZqInfo(szInfo))
				{
					mPzMoreByWeb.SetHqggData(szInfo);
				}
				
				if(mPzMoreByWeb.IsAHDataForCurActivityZqInfo(mszAHDataToWeb))
				{
					mPzMoreByWeb.SetAHData(mszAHDataToWeb);
				}
			}
		}
			
	}
	
	//---------------------------------------------------------------
	// 作用：设置网页弹窗的证券信息
	//---------------------------------------------------------------
	private void SetPzMoreByWebActivityZqInfo(int nSetCode, String szZqdm) 
	{
		// Clears the popup's data first, then sets market and code with an empty name.
		if(mPzMoreByWeb == null)
		{
			return ;
		}
		
		// 舍弃旧数据，重新设置证券信息
		mPzMoreByWeb.ClearData();
		
		mPzMoreByWeb.SetZqInfo(nSetCode,szZqdm, "");	
	}


	//---------------------------------------------------------------
	// 作用：获取品种信息区域
	//---------------------------------------------------------------
	private UIPzxxAreaViewV3 GetViewBaseTopPzxx() 
	{
		// Returns the first child of type UIPzxxAreaViewV3 in registration order, or null; the
		// three finders below work the same way for their own types.
		if(mChildViewList == null)
		{
			return null;
		}
		
		UIViewBase theUIViewBase = null;
		int nLoop = mChildViewList.size();
		
		for( int i = 0; i < nLoop; i++)
		{
			theUIViewBase = mChildViewList.get(i);
			if(theUIViewBase != null 
					&& theUIViewBase instanceof UIPzxxAreaViewV3)
			{
				return (UIPzxxAreaViewV3)theUIViewBase;
			}
		}
		
		return null;
	}

	//---------------------------------------------------------------
	// 作用：获取分时图区域
	//---------------------------------------------------------------
	private UIFstAreaViewV3 GetViewBaseFstAreaViewV3() 
	{
		// Same scan for the trend area; onSendOper uses it to route trend settings.
		if(mChildViewList == null)
		{
			return null;
		}
		
		UIViewBase theUIViewBase = null;
		int nLoop = mChildViewList.size();
		
		for( int i = 0; i < nLoop; i++)
		{
			theUIViewBase = mChildViewList.get(i);
			if(theUIViewBase != null 
					&& theUIViewBase instanceof UIFstAreaViewV3)
			{
				return (UIFstAreaViewV3)theUIViewBase;
			}
		}
		
		return null;
	}
	
	//---------------------------------------------------------------
	// 作用：获取K线图区域
	//---------------------------------------------------------------
	private UIFxtAreaViewV3 GetViewBaseFxtAreaViewV3() 
	{
		// Same scan for the daily chart area; onSendOper uses it to route K-line settings.
		if(mChildViewList == null)
		{
			return null;
		}
		
		UIViewBase theUIViewBase = null;
		int nLoop = mChildViewList.size();
		
		for( int i = 0; i < nLoop; i++)
		{
			theUIViewBase = mChildViewList.get(i);
			if(theUIViewBase != null 
					&& theUIViewBase instanceof UIFxtAreaViewV3)
			{
				return (UIFxtAreaViewV3)theUIViewBase;
			}
		}
				
		return null;
	}
	
	//---------------------------------------------------------------
	// 作用：获取顶部占位区域
	//---------------------------------------------------------------
	private UISpaceViewV3 GetViewBaseTopSpaceView() 
	{	
		// Same scan for the spacer; ShowCrossDate reads its height in FG2 trend mode.
		if(mChildViewList == null)
		{
			return null;
		}
		
		UIViewBase theUIViewBase = null;
		int nLoop = mChildViewList.size();
		
		for( int i = 0; i < nLoop; i++)
		{
			theUIViewBase = mChildViewList.get(i);
			if(theUIViewBase != null 
					&& theUIViewBase instanceof UISpaceViewV3)
			{
				return (UISpaceViewV3)theUIViewBase;
			}
		}
				
		return null;
	}
	
	//---------------------------------------------------------------
	// 作用：AH股个股切换
	//---------------------------------------------------------------
	private void AHstkChg(tdxParam mTdxParam)
	{
		// Slot 0 must be a decimal market number; Integer.parseInt throws NumberFormatException
		// otherwise, and nothing here catches it. In OEM mode the paired stock opens through the
		// quote service; otherwise the listener opens it. An empty code does nothing.
		if (mTdxParam == null) {
			return;
		}
		
		int nZqSetCode = Integer.parseInt(mTdxParam.getParamByNo(0));
		String szZqdm = mTdxParam.getParamByNo(1);
		String szZqmc = mTdxParam.getParamByNo(2);
		
		if(tdxAppFuncs.getInstance().IsOemMode())
		{
			if(!TextUtils.isEmpty(szZqdm))
			{
				tdxProcessHq.getInstance().OpenHqGgView(szZqdm, szZqmc, nZqSetCode,"");
			}
		}	
		else
		{
			if(mClickBkggInfoListener != null 
					&& !TextUtils.isEmpty(szZqdm))
			{
				mClickBkggInfoListener.onClickBkggStkInfo(nZqSetCode, szZqdm, szZqmc);
			}
		}
	}
		
	//---------------------------------------------------------------
	// 作用：保存AH股数据，并设置到网页弹窗
	//---------------------------------------------------------------
	private void SetPopAHByWeb(tdxParam mTdxParam)
	{	
		// Stores slot 1 before checking the popup, so a popup opened later can still receive it.
		if(mTdxParam == null)
		{
			return ;
		}
		
		String szInfo = mTdxParam.getParamByNo(1);	
		mszAHDataToWeb = szInfo;
				
		if(mPzMoreByWeb != null
				&& mPzMoreByWeb.IsAHDataForCurActivityZqInfo(szInfo))
		{
			mPzMoreByWeb.SetAHData(szInfo);
		}
	}

	
	//---------------------------------------------------------------
	// 作用：设置品种信息数据
	//---------------------------------------------------------------
	private void SetPzxxDate(tdxParam mTdxParam)
	{		
		if(mTdxParam == null)
		{
			return ;
		}
		
		// Slot 1 must be JSON; a parse failure leaves the index bar unchanged.
		String szInfo = mTdxParam.getParamByNo(1);
		
		try {
			
			JSONObject tdxParamJsObj = new JSONObject(szInfo);
			SetBelongHy(tdxParamJsObj);
			 
		} catch (Exception e) {
		}		
	}
	
	//---------------------------------------------------------------
	// 作用：设置所属行业及指数条
	//---------------------------------------------------------------
	private void SetBelongHy(JSONObject tdxParamJsObj)
	{
		// Builds the index bar list from the config for "BreedType". Entries other than the
		// placeholder code "DYHYZS" are copied as they are. The placeholder becomes the security's
		// industry index, with "jc" falling back to the industry name, and is dropped when
		// "Belonghy" is not positive or no industry code was sent. Example: with an industry code
		// and an empty "jc", the entry gets that code with name and jc both equal to the industry
		// name.
		if(tdxParamJsObj == null)
		{
			return ;
		}
		
		int nBelongHy = tdxParamJsObj.optInt("Belonghy", 0);		
		String szBreedType = tdxParamJsObj.optString("BreedType","AGG");
		
		// Market 1 is used for the industry index when none is sent.
		int hySetCode = 1;
		String szCode = "";
		String szName = "";
		if(nBelongHy > 0)
		{
			hySetCode = tdxParamJsObj.optInt("HySetCode", 1);
			szCode = tdxParamJsObj.optString("HyCode", "");
			szName = tdxParamJsObj.optString("HyName","");
		}
		
		// 取默认配置信息
		JSONArray theZsJsArr = new JSONArray();
		JSONArray jsArrCodeDataTemp  = tdxProcessHq.getInstance().GetTdxZsBarCfg().GetZsJsArrByTypeID(szBreedType);
		
		if (jsArrCodeDataTemp != null)
		{
			JSONObject theZsJsObj = null;
			
			for (int i = 0; i < jsArrCodeDataTemp.length(); ++i)
			{
				try
				{
					 theZsJsObj = jsArrCodeDataTemp.optJSONObject(i);
					 
					 if(theZsJsObj == null)
					 {
						 continue;
					 }
					 
					if (!theZsJsObj.optString("code","").contentEquals("DYHYZS"))
					{
						theZsJsArr.put(theZsJsObj);
						continue;
					}
					
					// 所属行业指数，没有行业代码时不添加
					if(szCode == null || szCode.length() < 1)
					{
						continue;
					}
					
					String szName0 = theZsJsObj.optString("jc", "");
					if(szName0 == null 
							|| szName0.isEmpty())
					{
						szName0 = szName;
					}
					
					JSONObject JsObj = new JSONObject();
					JsObj.put("code", szCode);
					JsObj.put("name", szName);
					JsObj.put("jc", szName0);
					JsObj.put("setcode", hySetCode);
					
					theZsJsArr.put(JsObj);
					
				} catch (Exception e) {
				}
			}
		}
		
		// 根据不同行情类型，默认显示不同的指数
		int nTabDef = GetZsTapDefIndex(theZsJsArr, szBreedType);
		
		// 兼容OEM模式
		if(tdxAppFuncs.getInstance().IsOemMode())
		{
			SetOemZsTapArr(theZsJsArr,nTabDef);
		}	
		else
		{
			// Outside OEM mode the bar exists only when AddGGTool created it; without it nothing
			// is set or subscribed.
			if(mZsToolView != null)
			{
				mZsToolView.SetZsTapArr(theZsJsArr,nTabDef);
				
				// 订阅指数条中的指数行情推送
				JSONObject theDataJsonObj = mZsToolView.GetRelatedInfo();
				if(theDataJsonObj != null)
				{
					// Every index the bar reports under "ZsArr" joins the push list; the list goes
					// to the push service now only if the window is active, else on the next
					// activation.
					JSONArray ZsArr = theDataJsonObj.optJSONArray("ZsArr");
					if(ZsArr == null)
					{
						return ;
					}
					
					JSONObject jsonBack = null;
					int setcode = 0;
					String name = "";
					for(int i=0;i<ZsArr.length();i++)
					{
						try {
							jsonBack = ZsArr.getJSONObject(i);
							setcode = jsonBack.optInt("setcode");
							name = jsonBack.optString("code");
							
							tdxHqPushUtil.getInstance().AddSubibeStkInfo(mGgOtherStkInfoList, setcode, name, 0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					if(mViewActivityFlag)
					{
						tdxHqPushUtil.getInstance().SetHqSubcribe(this, PUSHDATA_GGOTHERSTK, mGgOtherStkInfoList);
					}
				}
				
			}			
		}		
	}
	
	//---------------------------------------------------------------
	// 作用：判断指数条默认位置
	//---------------------------------------------------------------
	private  int GetZsTapDefIndex(JSONArray zsJsonArray, String szBreedType)
	{
		// Chooses which index tab is selected first. The target is code 399006 on market 0 for
		// "SBGG" or a 创业板 board, else 999999 on market 1 when the security's market is not 0, else
		// 399001 on market 0. The first entry matching both code and market wins, a missing
		// "setcode" counting as 1; no match gives 0. Example: a market-0 security of type "AGG" on
		// another board looks for 399001 with setcode 0.
		if(mTdxGgxx == null)
		{
			return 0;
		}
		
		if(zsJsonArray == null 
				|| szBreedType == null )
		{
			return 0;
		}
		
		String strGuyType = tdxStaticFuns.GetKeyGuyTypeStr(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm);
		
		int nDefSetCode = 1;
		String szDefZsDm = "999999";

		// 创业板
		if(szBreedType.contentEquals("SBGG")
				|| (strGuyType != null && strGuyType.contentEquals("创业板"))) 
		{
			szDefZsDm = "399006";
			nDefSetCode = 0;
		}
		else if(mTdxGgxx.mSetCode != 0)
		{
			szDefZsDm = "999999";
			nDefSetCode = 1;
		}
		else
		{
			szDefZsDm = "399001";//深证成指
			nDefSetCode = 0;
		}
				
		// 匹配默认信息
		JSONObject theJsonObject = null;
		int nLoop = zsJsonArray.length();
		for(int i = 0; i < nLoop; ++i)
		{
			theJsonObject = zsJsonArray.optJSONObject(i);
			if(theJsonObject == null)
			{
				continue;
			}
			
			String code = theJsonObject.optString("code", "");
			if(!code.contentEquals(szDefZsDm))
			{		
				continue;
			}
			
			if(theJsonObject.optInt("setcode", 1) == nDefSetCode)
			{
				return i;
			}	
		}
		
		return 0;
	}
	
	//---------------------------------------------------------------
	// 作用： OEM模式下设置自定义指数条信息
	//---------------------------------------------------------------
	private void SetOemZsTapArr(JSONArray zsJsonArray,int nDef)
	{
		// Always caches the message; it is sent now only when an OEM listener exists and the
		// window is active, otherwise ProcessTdxActivity sends it later.
		if(!tdxAppFuncs.getInstance().IsOemMode())
		{
			return ;
		}
		
		tdxCallBackMsg msg = new tdxCallBackMsg("ZDYZSBAR");
		msg.SetParam(zsJsonArray);
		msg.SetParam(nDef);
		
		if(mTdxGgxx != null)
		{
			msg.SetParam(mTdxGgxx.mszZqdm);
			msg.SetParam(mTdxGgxx.mSetCode);
		}
		
		mOemZdyZsBarJsObj = msg.GetMsgObj();
		
		if(mOemListener != null
				&& mbOemGgViewActivityFlag)
		{
			mOemListener.onOemNotify(msg.GetMsgObj());
		}
	}
	

	
	//---------------------------------------------------------------
	// 作用：个股关联查询
	//---------------------------------------------------------------
	private void ClickPzxxGl() {
		
		// A stock chosen in the dialog goes to the listener; the click is also recorded through
		// SetClientOperInfo.
		if(mTdxGgxx == null)
		{
			return ;
		}
		
		HqggGlDialog theHqggGlDialog = new HqggGlDialog(mContext);
		theHqggGlDialog.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
		theHqggGlDialog.SetOnOpenModuleListener(new HqggGlDialog.OnOpenModuleListener() {
			
			@Override
			public void OnOpenModule(int setcode, String zqdm, String zqmc)
			{
				if(mClickBkggInfoListener != null)
				{
					mClickBkggInfoListener.onClickBkggStkInfo(setcode, zqdm, zqmc);
				}
			}
		});
		
		theHqggGlDialog.showDialog();
		
		tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("GGGLBK", "GGGLBK", "",tdxKEY.KEY_XWTJ_CMD , "", "");
	}
		
	//---------------------------------------------------------------
	// 作用：打开板块走势
	//---------------------------------------------------------------
	private void OpenBkzsSubView(String szBkName, String szBkCode, int BkSetCode,int nTarget) 
	{
		// Opens the sector list with sort type "1"; markets up to 1 use column set "AB", others
		// "HK".
		Bundle bd = new Bundle();
		bd.putString("name", szBkName);
		bd.putString("domain", szBkCode);
		bd.putString("setcode", "" + BkSetCode);
		bd.putString("sorttype", "1");
		
		bd.putString("target",""+nTarget);
		
		if (BkSetCode <= 1)
		{
			bd.putString("ColName", "AB");
		}
		else
		{
			bd.putString("ColName", "HK");
		}

		tdxAppFuncs.getInstance().OpenMainView(543162368, 2, bd);
	}
		
	/**
	 * Set through SetClickBkggStkInfo; the popup, the relation dialog, the AH switch and sector
	 * clicks open securities through it.
	 */
	private UIHqGgView.ClickBkggStkInfoListener mClickBkggInfoListener = null;
	
	//---------------------------------------------------------------
	// 作用：点击所属行业
	//---------------------------------------------------------------
	private void ClickPzxxHyZone(final tdxParam mTdxParam) 
	{	
		// Slots 0 and 1 must be decimal integers. The Hong Kong and US test is on the industry ID,
		// not the market; those use sector market 70 and target 1. With no sector code nothing
		// happens. Otherwise OEM mode sends a "BKZSSUB" message, Hong Kong and US open the sector
		// list, and other sectors go to the listener or, without one, open a main view with a JSON
		// "ggbkparam".
		if(mTdxParam == null)
		{
			return ;
		}
		
		int nSetCode = Integer.parseInt(mTdxParam.getParamByNo(0));
		int nBelongHy = Integer.parseInt(mTdxParam.getParamByNo(1));
		// 查找所属行业板块信息
		tdxBreedconstUtil tdxBreedConstUtil = new tdxBreedconstUtil();
		String szBkCode = tdxBreedConstUtil.GetBkCodeByID(nSetCode, nBelongHy);
		
		int nBkSetCode = 1;
		int nTarget = 0;
		
		if(tdxStaticFuns.IsHKStockDomain(nBelongHy)
				|| tdxStaticFuns.IsMgStockDomain(nBelongHy))
		{
			nBkSetCode = 70;
			nTarget = 1;
		}
		
		String szName = "";
		
		if(szBkCode != null && szBkCode.length() > 0)
		{
			szName = tdxBreedConstUtil.GetHyByID(nSetCode, nBelongHy);
			if(tdxAppFuncs.getInstance().IsOemMode()
					&& mOemListener != null)
			{
				tdxCallBackMsg msg = new tdxCallBackMsg("BKZSSUB");
				msg.SetParam(szName);
				msg.SetParam(szBkCode);
				msg.SetParam(nBkSetCode);
				msg.SetParam(nTarget);
				msg.SetParam("1");
				
				if (nBkSetCode <= 1)
				{
					msg.SetParam("AB");
				}
				else
				{
					msg.SetParam("HK");
				}
				
				mOemListener.onOemNotify(msg.GetMsgObj());
			}
			else if(tdxStaticFuns.IsHKStockDomain(nBelongHy)
				|| tdxStaticFuns.IsMgStockDomain(nBelongHy))
			{
				OpenBkzsSubView(szName,szBkCode,nBkSetCode,nTarget);
			}
			else
			{
				if(mClickBkggInfoListener == null)
				{
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("zqdm", szBkCode);
						jsonObject.put("ZQNAME", szName);
						jsonObject.put("setcode", nBkSetCode);
						jsonObject.put("target", nTarget);
						
						Bundle bd = new Bundle();
						bd.putString("ggbkparam", jsonObject.toString());
						tdxAppFuncs.getInstance().OpenMainView(790888448, 2, bd);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else
				{
					mClickBkggInfoListener.onClickBkggStkInfo(nBkSetCode, szBkCode, szName);
				}
			}
		
		}
	}
	
	//---------------------------------------------------------------
	// 作用：设置个股行情数据
	//---------------------------------------------------------------
	private void PzxxRechqData(tdxParam mTdxParam)
	{
		// Slot 1 holds a JSON array whose positions 0 to 12 are market, code, name, three text
		// quote fields, flag, industry, special type, date, time, icon flag and delay minutes.
		// Quotes for another security are dropped, with markets 71 and 31 counted as the same;
		// example: current market 71 and data for market 31 with the same code are accepted. The
		// fields are then stored, and the top bar or OEM side is updated only when the code equals
		// the one in the shared active-security object.
		if(mTdxParam == null)
		{
			return ;
		}
		
		String szInfo = mTdxParam.getParamByNo(1);
		
		try {
			
			JSONArray theJsonObject = new JSONArray(szInfo);
			
			int nSetCode = theJsonObject.optInt(0);
			String szZqdm = theJsonObject.optString(1);		
			String szZqmc = theJsonObject.optString(2);
			String szXj = theJsonObject.optString(3);	
			String szZaf = theJsonObject.optString(4);
			String szQrsd = theJsonObject.optString(5);
			int nFlag = theJsonObject.optInt(6,0);
			int nBelongHy = theJsonObject.optInt(7,0);
			int nSpecType = theJsonObject.optInt(8,0);
			int nHqDate = theJsonObject.optInt(9,0);
			int nHqTime = theJsonObject.optInt(10,0);
			int nIconFlag = theJsonObject.optInt(11,0);
			int nDelayMin = theJsonObject.optInt(12,0); // 延迟分钟数

			if (TextUtils.isEmpty(mTdxGgxx.mszZqdm) || TextUtils.isEmpty(szZqdm))
			{
				return ;
			}
			
			// 市场71与31按同一市场比较
			int nCurSetCode = mTdxGgxx.mSetCode == 71 ? 31 : mTdxGgxx.mSetCode;
			int nRecvSetCode = nSetCode == 71 ? 31 : nSetCode;
			
			if(!mTdxGgxx.mszZqdm.contentEquals(szZqdm)
					|| nCurSetCode != nRecvSetCode)
			{
				return ;
			}
			
			mTdxGgxx.mszZqmc = szZqmc;
			mTdxGgxx.mszXj = szXj;
			mTdxGgxx.mszZaf = szZaf;
			mTdxGgxx.mszQrsd = szQrsd;
			mTdxGgxx.mFlag = nFlag;
			mTdxGgxx.mBelongHy = nBelongHy;
			mTdxGgxx.mSpecType = nSpecType;	//特殊类型信息
			mTdxGgxx.mHqDate = nHqDate;
			mTdxGgxx.mHqTime = nHqTime;
			mTdxGgxx.mIconFlag = nIconFlag;
			mTdxGgxx.mDelayMin = nDelayMin;
			
			HqyDelaySm(nDelayMin);
			
			if(mToolBarEx != null)
			{
				mToolBarEx.SetStkInfoEx(mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc,mTdxGgxx.mSetCode,mTdxGgxx.mFlag);
			}
			
			// 判断是否是当前激活窗口的证券
			if(mCurActivityTdxGgxx.mszZqdm == null
					|| !szZqdm.equals(mCurActivityTdxGgxx.mszZqdm))
			{
				return ;
			}
			
			// The active-security check above compares only the code, not the market. In OEM mode
			// the quote goes to the OEM listener and the top bar is left alone.
			if(tdxAppFuncs.getInstance().IsOemMode())
			{
				tdxCallBackMsg msg = new tdxCallBackMsg("ggviewhq");
				msg.SetParam(nSetCode);
				msg.SetParam(szZqdm);
				msg.SetParam(szZqmc);
				msg.SetParam(szXj);
				msg.SetParam(szZaf);
				msg.SetParam(szQrsd);
				msg.SetParam(nBelongHy);
				msg.SetParam(nFlag);
				
				if(mOemListener != null)
				{
					mOemListener.onOemNotify(msg.GetMsgObj());
				}
				
				return ;
			}
			
			ResetUITopBar();		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//---------------------------------------------------------------
	// 作用：重置顶部栏的行情文本内容
	//---------------------------------------------------------------
	private int ResetUITopBar() 
	{
		// Returns 1 after writing compact text, 0 after full text or when there is no top bar.
		// Compact text is the name, a line break and "gpxx:" followed by price, Qrsd and change;
		// full text is name and code. The JSON carries the same fields either way plus a "Txt"
		// line, and the first argument of SetGgHqInfo is 0 for compact and 1 for full.
		if (GetUITopBar() == null)
		{
			return 0;
		}

		if (mTdxGgxx != null)
		{
			String szStkInfo = "";
			JSONObject GgHqJsObj = new JSONObject();

			try {
				GgHqJsObj.put("SetCode", mTdxGgxx.mSetCode);
				GgHqJsObj.put("Zqdm", mTdxGgxx.mszZqdm);
				GgHqJsObj.put("Zqmc", mTdxGgxx.mszZqmc);
				GgHqJsObj.put("Xj", mTdxGgxx.mszXj);
				GgHqJsObj.put("Zaf", mTdxGgxx.mszZaf);
				GgHqJsObj.put("Qrsd", mTdxGgxx.mszQrsd);
				GgHqJsObj.put("Flag", mTdxGgxx.mFlag);
				GgHqJsObj.put("SpecType", mTdxGgxx.mSpecType);
				GgHqJsObj.put("Txt", String.format("%s %s %s", mTdxGgxx.mszXj, mTdxGgxx.mszQrsd, mTdxGgxx.mszZaf));// 精简模式需要显示的文本信息
				GgHqJsObj.put("HqDate", mTdxGgxx.mHqDate);
				GgHqJsObj.put("HqTime", mTdxGgxx.mHqTime);
				GgHqJsObj.put("IconFlag", mTdxGgxx.mIconFlag);
			} catch (Exception e) {
			}
			
			if(mbShowTopView == false)
			{
				szStkInfo = String.format("%s\r\ngpxx:%s %s %s", mTdxGgxx.mszZqmc,mTdxGgxx.mszXj,mTdxGgxx.mszQrsd,mTdxGgxx.mszZaf);
				
				// 精炼模式
				GetUITopBar().SetToolBarText(szStkInfo);
				GetUITopBar().SetGgHqInfo(0, GgHqJsObj);
				
				return 1;
			}
			
			szStkInfo = String.format("%s\r\n%s", mTdxGgxx.mszZqmc,mTdxGgxx.mszZqdm);
			
			// 完整模式
			GetUITopBar().SetToolBarText(szStkInfo);
			
			// 设置个股行情信息到顶部
			GetUITopBar().SetGgHqInfo(1, GgHqJsObj);
		}
		
		return 0;
	}

	//---------------------------------------------------------------
	// 作用：显示或隐藏指数条
	//---------------------------------------------------------------
	private void ProcessShowHideZs(String szCallBackMsgParam)
	{
		// Parsable JSON with "index" (default 0) is passed to the bar as a click; text that fails
		// to parse hides the bar. Null text or no bar does nothing.
		if(szCallBackMsgParam == null
				|| mZsToolView == null)
		{
			return ;
		}
		
		JSONObject WbJsonData = null;
		try {
			WbJsonData = new JSONObject(szCallBackMsgParam);
		} catch (Exception e) {
		}
		
		if(WbJsonData != null)
		{
			int nIndex = WbJsonData.optInt("index", 0);
			mZsToolView.ProcessZsClick(nIndex,WbJsonData);
		}
		else
		{
			mZsToolView.HideZsToolView();
		}
	}
	
	//---------------------------------------------------------------
	// 作用：打开K线筹码分布
	//---------------------------------------------------------------
	private void ProcessFxtCmfb()
	{
		// Ignored while inactive: switches to the daily chart first, then tells the children to
		// open the chip distribution.
		if (mViewActivityFlag == false)
		{
			return;
		}
		
		OpenHqggFxt("FXTCMFB");
		
		OnParentNotifyToCmfb();
	}
	
	//---------------------------------------------------------------
	// 作用：通知筹码分布
	//---------------------------------------------------------------
	public void OnParentNotifyToCmfb()
	{
		// Carries no data; the code is not in this class's switch, so it goes straight to the base
		// handler.
		Message msg1 = new Message();
		msg1.what = 1342177467;
		
		OnParentNotify(msg1);
	}

	//---------------------------------------------------------------
	// 作用：区间统计
	//---------------------------------------------------------------
	public void OnParentNotifyToQjtj(boolean bClick)
	{
		// arg1 is 1 when opened by a click and 0 when sent to close statistics on a tab switch.
		Message msg1 = new Message();
		msg1.what = 1342177468;
		msg1.arg1 = bClick?1:0;
		
		OnParentNotify(msg1);
	}
	
	
	//---------------------------------------------------------------
	// 作用：打开K线区间统计
	//---------------------------------------------------------------
	private void ProcessFxtQjtj() 
	{
		// Same order as ProcessFxtCmfb: chart first, then the notification with the click flag
		// set.
		if (mViewActivityFlag == false)
		{
			return;
		}
		
		OpenHqggFxt("FXTQJTJ");
		
		OnParentNotifyToQjtj(true);
	}
	
	//---------------------------------------------------------------
	// 作用：打开行情走势界面
	//---------------------------------------------------------------
	private void OpenHqggFst()
	{
		// 查找到当前模板对应的节点，找得到就加载
		tdxItemInfo theTdxItemInfo = FindFixTabSubItem("Native", "GGFST");
		// Selects the top-level tab whose subtree holds the native "GGFST" node; nothing happens
		// if no such tab exists.
		if (theTdxItemInfo != null)
		{
			mTdxZdyListView.SetFixTabItem(0, theTdxItemInfo, false);
		}
	}

	//---------------------------------------------------------------
	// 作用：打开行情日线界面
	//---------------------------------------------------------------
	private void OpenHqggFxt(String szJsonData)
	{
		// Outside FG2 the switch is skipped when the remembered tab is already "GGFXT"; otherwise
		// the top-level tab holding "GGFXT" is selected. In FG2 the listener is told instead, with
		// type 1 and the tag ("FXTCMFB", "FXTQJTJ" or empty).
		if (!tdxProcessHq.getInstance().IsHqggStyleFG2())
		{
			tdxItemInfo theTdxItemInfo111 =GetClickTdxItemInfoFixTab(0); 
			if(theTdxItemInfo111 != null
					&& theTdxItemInfo111.mstrRunTag != null
					&& theTdxItemInfo111.mstrRunTag.contentEquals("GGFXT"))
			{
				return ;
			}
			
			// 查找到当前模板对应的节点，找得到就加载
			tdxItemInfo theTdxItemInfo = FindFixTabSubItem("Native", "GGFXT");
			if (theTdxItemInfo != null)
			{
				mTdxZdyListView.SetFixTabItem(0, theTdxItemInfo, false);
			}
		}
		else
		{
			if (mOnCurrentItemViewListener != null)
			{
				mOnCurrentItemViewListener.OnCurrentItemView(1, szJsonData);
			}
		}
	}
	
	//------------------------------------------------------------------
	// 作用：根据类型和运行标识，递归查找指定节点
	//------------------------------------------------------------------
	protected tdxItemInfo FindItemInfo(tdxItemInfo rootItemInfo,String type,String runTag) {
		
		// Same depth-first search as FindItemInfoByTemplate, matching the run tag instead of the
		// template.
		if (type == null || TextUtils.isEmpty(runTag)) {
			return null;
		}
		
		if (rootItemInfo == null) {
			return null;
		}
		
		// 对比类型
		if (TextUtils.equals(rootItemInfo.mstrType, type) && TextUtils.equals(rootItemInfo.mstrRunTag, runTag)) {
			return rootItemInfo;
		}
		
		if (rootItemInfo.mChildList == null || rootItemInfo.mChildList.size() == 0) {
			return null;
		}
		
		for (int i = 0; i < rootItemInfo.mChildList.size(); i++) {

			// 递归判断节点
			tdxItemInfo theItemInfoChild = rootItemInfo.mChildList.get(i);
			tdxItemInfo theFindItemInfo = FindItemInfo(theItemInfoChild, type, runTag);
			if (theFindItemInfo != null) {
				return theFindItemInfo;
			}
		}
		
		return null;
	}
	
	//---------------------------------------------------------------
	// 作用：在FixTab节点下，查找包含指定标识的子节点
	//---------------------------------------------------------------
	private tdxItemInfo FindFixTabSubItem(String type,String szRunTag)
	{		
		// Searches below the first "FixTab" node but returns the direct child whose subtree
		// matched, not the matched node itself, because tab selection works on top-level tabs.
		if (TextUtils.isEmpty(type) || TextUtils.isEmpty(szRunTag)) {
			return null;
		}
		
		tdxItemInfo theFixTabItemInfoRoot= FindItemInfoByTemplate(mBreedLabelCfg.mGgV2RootItem, "Native", "FixTab");
		if (theFixTabItemInfoRoot == null) {
			return null;
		}
		
		if(theFixTabItemInfoRoot.mChildList == null
				|| theFixTabItemInfoRoot.mChildList.size() < 1)
		{
			return null;
		}
		
		for (int i = 0; i < theFixTabItemInfoRoot.mChildList.size(); i++) 
		{
			// 递归判断节点
			tdxItemInfo theItemInfoChild = theFixTabItemInfoRoot.mChildList.get(i);
			tdxItemInfo theFindItemInfo = FindItemInfo(theItemInfoChild, type, szRunTag);
			if (theFindItemInfo != null) 
			{
				return theItemInfoChild;
			}
		}
	
		return null;
	}

	//---------------------------------------------------------------
	// 作用：滚动到顶部并通知隐藏
	//---------------------------------------------------------------
	private void HideSdjy()
	{
		// Scrolls back to the top and notifies the parent with the tool bar as object; the code is
		// not in this class's switch, so it reaches the base handler.
		if(mTdxZdyListView.mTheScollView != null)
		{
			mTdxZdyListView.mTheScollView.smoothScrollTo(0, 0);
		}
		
		 Message msg = new Message();
		 msg.what =  1342177439;
		 msg.obj = mToolBarEx;
		 OnParentNotify(msg);
	}
	
	//---------------------------------------------------------------
	// 作用：滚动到品种信息下方并通知显示
	//---------------------------------------------------------------
	private void ShowSdjy()
	{
		// Scrolls so the quote area is just off the top, notifies the parent and then switches to
		// the trend tab. With no quote area the scroll target is 0.
		int nHeight = 0;
		UIViewBase theUIViewBasePzxx = GetViewBaseTopPzxx();
		if(theUIViewBasePzxx != null &&
				theUIViewBasePzxx.GetShowView() != null)
		{
			nHeight = theUIViewBasePzxx.GetShowView().getHeight();
		}
		
		if(mTdxZdyListView.mTheScollView != null)
		{
			mTdxZdyListView.mTheScollView.smoothScrollTo(0, nHeight);
		}
		
		 Message msg = new Message();
		 msg.what =  1342177437;
		 msg.obj = mToolBarEx;
		 OnParentNotify(msg);
		 
		 
		 OpenHqggFst();
	}
	
	//---------------------------------------------------------------
	// 作用：功能按钮ToolBar的消息
	//---------------------------------------------------------------
	private void ProcessToolBarMsg(String szCallBackMsg, String nMsgParam) {

		// Dispatches tool bar messages by name. Trade popup state "1" sends one notification and
		// anything else the other; the same two codes run ShowSdjy and HideSdjy when they arrive
		// at onNotify.
		if (szCallBackMsg == null) {
			return;
		}

		if (szCallBackMsg.isEmpty()) {
			return;
		}
		
		if(szCallBackMsg.equals("JyWtPoupuWinStateChanged"))
		{
			// 弹窗状态发生改变，1-为打开弹窗，否则为关闭弹窗
			if(nMsgParam != null
					&& nMsgParam.equals("1"))
			{
				SendNotify(1342177437, 0, 0L, 0L);
			}
			else
			{
				SendNotify(1342177439, 0, 0L, 0L);
			}
		}
		else
		if(szCallBackMsg.contentEquals("FXTCMFB"))
		{
			ProcessFxtCmfb();
		}
		else if(szCallBackMsg.contentEquals("FXTQJTJ") )
		{
			ProcessFxtQjtj();
		}
		else if(szCallBackMsg.contentEquals("ShowHideZs"))
		{
			ProcessShowHideZs(nMsgParam);
		}
	}

	private void ProcessHqggSwitchTap(tdxParam tdxParam) 
	{
		if(tdxParam == null)
		{
			return ;
		}
		
		// Slot 0 "TOZST" or "TOFXT" closes the cross-hair first and then opens the trend or daily
		// tab; any other command is ignored.
		String strCmd = tdxParam.getParamByNo(0);
		if(TextUtils.isEmpty(strCmd))
		{
			return ;
		}
		
		if(strCmd.contentEquals("TOZST"))
		{
			ColosShowCrossDate();
			OpenHqggFst();
		}
		else if(strCmd.contentEquals("TOFXT"))
		{
			ColosShowCrossDate();
			OpenHqggFxt("");
		}
	}
	
	//---------------------------------------------------------------
	// 作用：主控制类的消息
	//---------------------------------------------------------------
	@Override
	public int onNotify(int msgType, tdxParam p1, long p2) {
		// Every code, handled or not, is passed on to the base, whose result is returned.
		switch (msgType) {
		case 268464173:
			HQDataMaintainNotify(p1);
			break;
		case 268464174:
			HQDataForceRefresh();
			break;
		case 268488785:
			SetScrollFlag(p1);
			break;
		case 268496899:
			CallBackMsg(p1, null);
			break;
		case 1342177437:
			ShowSdjy();
			break;
		case 1342177439:
			HideSdjy();
			break;
		default:
			break;
		}
		
		return super.onNotify(msgType, p1, p2);
	}
	
	//---------------------------------------------------------------
	// 作用：子界面发来的消息
	//---------------------------------------------------------------
	@Override
	public int OnParentNotify(Message msg)
	{
		// Handled codes return 1 and stop here; the quote data code breaks out instead, so after
		// PzxxRechqData it also reaches the base handler. The helpers in this class send their own
		// notifications through this method, so codes not listed here go to the base.
		switch (msg.what) {
		case 268488766:
			ShowCrossDate(GetMsgTdxParam(msg));
			return 1;
		case 268488767:
			ColosShowCrossDate();
			return 1;
		case 268488772:
			ClickPzxxHyZone(GetMsgTdxParam(msg));
			return 1;
		case 268488773:
			PzxxRechqData(GetMsgTdxParam(msg));
			break;
		case 268488784:
			ClickPzxxGl();
			return 1;
		case 268488785:
			SetScrollFlag(GetMsgTdxParam(msg));
			return 1;
		case 268488788:
			SetPzxxDate(GetMsgTdxParam(msg));
			return 1;
		case 268488790:
			AHstkChg(GetMsgTdxParam(msg));
			return 1;
		case 268488797:
			SetPopGgMoreByWeb(GetMsgTdxParam(msg));
			return 1;
		case 268488798:
			SetPopAHByWeb(GetMsgTdxParam(msg));
			return 1;
		case 268488802:
			ProcessHqggSwitchTap(GetMsgTdxParam(msg));
			return 1;
		case 268496899:
			ProcessCallBackMsg(msg);
			return 1;
		case 1342177462:
			ProcessCheckDjZqInfo(msg);
			return 1;
		default:
			break;
		}
		
		return super.OnParentNotify(msg);
	}
	
	//---------------------------------------------------------------
	// 作用：向子界面设置点击提示标识
	//---------------------------------------------------------------
	private void SetTdxHpClickHintFlag()
	{
		// Sends "1" or "0" in slot 0 depending on the app's click hint setting.
		tdxParam mTdxParam = new tdxParam();
		if (tdxAppFuncs.getInstance().GetTdxHpClickHintFlag())
		{
			mTdxParam.setTdxParam(0, 0, "1");
		}
		else
		{
			mTdxParam.setTdxParam(0, 0, "0");
		}
		
		SendChildViewMsg(268488779, mTdxParam);
	}
	
	//---------------------------------------------------------------
	// 作用：订阅控件关联的叠加证券推送
	//---------------------------------------------------------------
	private void ProcessCheckDjZqInfo(Message msg)
	{
		// Asks the control for its related info through "CTRL_GETRELATEDINFO" and reads
		// "DjSetcode" and "DjCode" from its PARAM0; an empty answer or a non-control object is
		// ignored. The security joins the push list and is subscribed now only if the window is
		// active.
		if (msg == null || msg.obj == null)
		{
			return;
		}
		
		if (msg.obj instanceof tdxNativeHqContrlBase)
		{
			String szRelatedInfo = ((tdxNativeHqContrlBase) msg.obj)
					.GetCtrlJsonInfo(new tdxCallBackMsg("CTRL_GETRELATEDINFO").GetMsgObj()).optString("PARAM0");
			if (TextUtils.isEmpty(szRelatedInfo))
			{
				return;
			}
			
			try {
				JSONObject jsonObject = new JSONObject(szRelatedInfo);
				int nSetCode = jsonObject.optInt("DjSetcode");
				String szZqDm = jsonObject.optString("DjCode");
				
				tdxHqPushUtil.getInstance().AddSubibeStkInfo(mGgOtherStkInfoList, nSetCode, szZqDm, 0);
				if (mViewActivityFlag)
				{
					tdxHqPushUtil.getInstance().SetHqSubcribe(this, PUSHDATA_GGOTHERSTK, mGgOtherStkInfoList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	//---------------------------------------------------------------
	// 作用：行情数据维护通知
	//---------------------------------------------------------------
	private void HQDataMaintainNotify(tdxParam mTdxParam)
	{
		// Acts only when all three slots are present and the market and code match this window.
		// nSetCode starts at -10 and keeps that value if parsing fails, so it is compared as -10.
		// The key joins a prefix, the market and the code; example: market 1 and code "600000"
		// give "tdxHqGgMaintain_1#600000". The operation type then goes to the parent.
		if (mTdxParam == null)
		{
			return;
		}
		
		String szSetCode = mTdxParam.getParamByNo(0);
		String szZqdm = mTdxParam.getParamByNo(1);
		String szOperType = mTdxParam.getParamByNo(2);
		if (szSetCode == null || szZqdm == null || szOperType == null)
		{
			return;
		}
		
		int nSetCode = -10;
		try {
			nSetCode = Integer.parseInt(szSetCode);
		} catch (Exception e) {
		}
		
		if (nSetCode != mTdxGgxx.mSetCode || !szZqdm.equals(mTdxGgxx.mszZqdm))
		{
			return;
		}
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("OperType", szOperType);
			String szKey = String.format("%s%d#%s", "tdxHqGgMaintain_", mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm);
			tdxAppFuncs.getInstance().SendSubscribeNotification(szKey, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		SendParentNotify(268464173, 0, 0, szOperType);
	}
	
	//---------------------------------------------------------------
	// 作用：通过代理向子窗口发送消息
	//---------------------------------------------------------------
	protected void SendChildViewMsgProxy(int nMsgType, tdxParam tdxParam)
	{
		// Wraps the real type in arg1 under one proxy code; a null parameter becomes an empty
		// tdxParam.
		if (tdxParam == null)
		{
			tdxParam = new tdxParam();
		}
		
		Message theMsg = new Message();
		theMsg.what = 1342177465;
		theMsg.arg1 = nMsgType;
		theMsg.obj = tdxParam;
		
		OnParentNotify(theMsg);
	}
	
	//---------------------------------------------------------------
	// 作用：向子界面发送消息
	//---------------------------------------------------------------
	private void SendChildViewMsg(int nMsgType, tdxParam tdxParam) {

		// Unlike the proxy form, what and arg1 both carry the type itself.
		if (tdxParam == null) {
			tdxParam = new tdxParam();
		}

		Message theMsg = new Message();
		theMsg.what = nMsgType;
		theMsg.arg1 = nMsgType;
		theMsg.obj = tdxParam;

		OnParentNotify(theMsg);
	}
	
	//---------------------------------------------------------------
	// 作用：向所有控件发送消息
	//---------------------------------------------------------------
	protected void SendCtrlNotify(int nMsg, tdxParam tdxParam) 
	{
		// Sends the message to each non-null control; an empty or null list does nothing.
		if(mControlList == null
				|| mControlList.size() == 0)
		{
			return ;
		}
		
		baseContrlView baseContrlView = null;
		int nLoop = mControlList.size();
		for(int i = 0; i < nLoop; i++)
		{
			baseContrlView = mControlList.get(i);
			if(baseContrlView == null)
			{
				continue;
			}
			
			baseContrlView.OnCtrlNotify(nMsg, tdxParam);
		}
	}

	//---------------------------------------------------------------
	// 作用：注册子界面，设置证券信息并订阅相关推送
	//---------------------------------------------------------------
	@Override
	public void RegistChildView(UIViewBase theUIViewBase) 
	{		
		// Every registered child first gets the current security and the breed label config, then
		// the OEM double-touch and price hooks where they apply. For UIHqggChildViewBase, each
		// entry of GetGgViewBaseInfo is handled by its "From": "ZST" and "FXT" add their overlay
		// security to the push list, and before init finishes "ZST", "DRZST" and "FXT" send
		// first-request parameters with PageType 0, 1 or 2 through OnViewNotify. The base
		// registration runs last, after the DPYDBAR scroll is scheduled.
		if(theUIViewBase != null)
		{
			Message theMsg = new Message();
			theMsg.what = 268488757;
			
			tdxParam mTdxParam = new tdxParam();
			mTdxParam.setTdxParam(0, 3, mTdxGgxx.mszZqdm);
			mTdxParam.setTdxParam(1, 3, mTdxGgxx.mszZqmc);
			mTdxParam.setTdxParam(2, 0, "" +mTdxGgxx.mSetCode);
			
			theMsg.obj = mTdxParam;
			
			// 设置子控件个股信息
			theUIViewBase.OnParentNotify(theMsg);
			
			theUIViewBase.SetNotSetPhoneTopBarTxtFlag();
			
			theMsg = new Message();
			theMsg.what = 268488801;
			theMsg.obj = mBreedLabelCfg;
			
			// 设置品种分类标签
			theUIViewBase.OnParentNotify(theMsg);
			
			SetSupNdkDoubleTouchToHP(theUIViewBase);
			
			if(tdxAppFuncs.getInstance().IsOemMode()
					&& theUIViewBase != null
					&& theUIViewBase instanceof UIFstAreaViewV3)
			{	
				SetXxpkPriceListener((UIFstAreaViewV3)theUIViewBase);
			}
			
			// 读取子界面信息，订阅叠加证券并通知首次请求参数
			if (theUIViewBase instanceof UIHqggChildViewBase)
			{
				JSONArray tp = ((UIHqggChildViewBase) theUIViewBase).GetGgViewBaseInfo();
				if(tp == null)
				{
					tp = new JSONArray();
				}
				
			
				for(int i = 0;i < tp.length(); i++)
				{
					try {
						JSONObject jsonObject = tp.getJSONObject(i);
						
						// A missing "From" yields an empty string, which matches no case.
						switch (jsonObject.optString("From")) {
						case "ZST": // 分时图
							
							{
								int nSetCode = jsonObject.optInt("DjSetcode");
								String szZqDm = jsonObject.optString("DjCode");
								
								
								tdxHqPushUtil.getInstance().AddSubibeStkInfo(mGgOtherStkInfoList, nSetCode, szZqDm, 0);
								
								if(mViewActivityFlag)
								{
									tdxHqPushUtil.getInstance().SetHqSubcribe(this, PUSHDATA_GGOTHERSTK, mGgOtherStkInfoList);
								}
							}
							
							if(!mbIsInited) {
								
								JSONObject sendObj = new JSONObject();
								sendObj.put("PageType", 0);
								sendObj.put("zst_gzhgtime",jsonObject.optInt("HasGzhgTime"));
								sendObj.put("has_auction",jsonObject.optInt("AuctionFlag"));//集合竞价标识
								sendObj.put("acution_close",jsonObject.optInt("HasCloseAuc"));//尾盘集合竞价标识
								// The trend request asks for 20 tick records.
								sendObj.put("tick_want",20);//分笔请求条数
								
								tdxParam tdxParamSendJs = new tdxParam();
								tdxParamSendJs.setTdxParam(0, 3, sendObj.toString());
								
								OnViewNotify(15, tdxParamSendJs);
							}
							
							break;
							
						case "DRZST": // 多日图
							
							
							if(!mbIsInited) 
							{
								JSONObject sendObj= new JSONObject();
								sendObj.put("PageType", 1);
								sendObj.put("zst5_recentnum",jsonObject.optInt("ReqNum"));//多日数量
								
								tdxParam tdxParamSendJs = new tdxParam();
								tdxParamSendJs.setTdxParam(0, 3, sendObj.toString());
								
								OnViewNotify(15, tdxParamSendJs);
							}
							
							
							break;
							
						case "FXT": // 日线
							
							{
								int nSetCode = jsonObject.optInt("DjSetcode");
								String szZqDm = jsonObject.optString("DjCode");
								
								
								tdxHqPushUtil.getInstance().AddSubibeStkInfo(mGgOtherStkInfoList, nSetCode, szZqDm, 0);
								if(mViewActivityFlag)
								{
									tdxHqPushUtil.getInstance().SetHqSubcribe(this, PUSHDATA_GGOTHERSTK, mGgOtherStkInfoList);
								}
							}
							
							if(!mbIsInited) 
							{
								// 主控通知日线参数
								JSONObject sendObj = new JSONObject();
								sendObj.put("PageType", 2);
								sendObj.put("fxt_linetype",jsonObject.optInt("Period"));//周期
								sendObj.put("fxt_mulnum",jsonObject.optInt("ZqMulnum"));
								sendObj.put("fxt_wantnum",jsonObject.optInt("ReqNum"));//请求数量
								sendObj.put("fxt_TQFlag",jsonObject.optInt("FqMark"));//复权标识
								sendObj.put("fxt_floatvolume",jsonObject.optInt("FloatVolume"));
								sendObj.put("fxt_bVolTQ",jsonObject.optInt("VolTQ"));
								sendObj.put("fxt_has_ltgb",jsonObject.optInt("HasLtgb"));
								
								tdxParam tdxParamSendJs = new tdxParam();
								tdxParamSendJs.setTdxParam(0, 3, sendObj.toString());
								
								OnViewNotify(15, tdxParamSendJs);
							}
							
							break;
						}
					} catch (JSONException e) 
					{
						e.printStackTrace();
					}
					
				}
			}
		}
		
		// Runs for every call, including a null child, and acts only on a matching sector child.
		ProcessFromDpydBar(theUIViewBase);
		
		super.RegistChildView(theUIViewBase);
	}
	
	//---------------------------------------------------------------
	// 作用：通知子界面检测用户设置
	//---------------------------------------------------------------
	private void CheckUserSet() 
	{
		// This and the next four helpers each send a bare code through OnParentNotify with no
		// data; none of the codes is in this class's switch, so all go to the base handler.
		// tdxActivity calls them in a fixed order.
		Message theMsg = new Message();
		theMsg.what = 1342177464;	
		OnParentNotify(theMsg);
		
	}
	
	//---------------------------------------------------------------
	// 作用：通知子界面检测叠加证券信息
	//---------------------------------------------------------------
	private void CheckDjZqInfo() {
		Message theMsg = new Message();
		theMsg.what = 1342177469;	
		OnParentNotify(theMsg);
		
	}

	//---------------------------------------------------------------
	// 作用：激活时通知子界面刷新
	//---------------------------------------------------------------
	private void InvalidateByActivity()
	{
		Message theMsg = new Message();
		theMsg.what = 1342177470;	
		OnParentNotify(theMsg);
		
	}
	
	//---------------------------------------------------------------
	// 作用：通知子界面修正指标差异
	//---------------------------------------------------------------
	private void FixZbDifference()
	{	
		Message theMsg = new Message();
		theMsg.what = 1342177471;
		
		OnParentNotify(theMsg);
	}
	
	//---------------------------------------------------------------
	// 作用：通知子界面修正多日分时天数
	//---------------------------------------------------------------
	private void FixDrFstDayNum()
	{
		Message theMsg = new Message();
		theMsg.what = 1342177466;		
		OnParentNotify(theMsg);
	}
	
	//---------------------------------------------------------------
	// 作用：从DPYDBAR打开时，滚动到选项卡位置
	//---------------------------------------------------------------
	private void ProcessFromDpydBar(UIViewBase theUIViewBase) 
	{
		// Only for a UIHqggBkydViewV3 child when the window was opened from "DPYDBAR". After 100
		// ms the list scrolls to the first fix tab: its top in FG2 style, its bottom otherwise, or
		// 0 when the tab is not found.
		if(theUIViewBase != null
				&& theUIViewBase instanceof UIHqggBkydViewV3 
				&& mstrBeFrom != null
				&& mstrBeFrom.contentEquals("DPYDBAR"))
		{
			Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() 
				{  
					tdxZdyFixTabViewV2 theTdxZdyFixTabViewV2 = null;
					int nPos = 0;
					if(mTdxZdyListView != null)
					{
						theTdxZdyFixTabViewV2 = mTdxZdyListView.GetTdxZdyFixTabViewV2(0);
						
						if(theTdxZdyFixTabViewV2 != null
								 && theTdxZdyFixTabViewV2.GetShowView() != null)
						{								
							if (tdxProcessHq.getInstance().IsHqggStyleFG2())
							{
								nPos = theTdxZdyFixTabViewV2.GetShowView().getTop();
							}
							else
							{
								nPos = theTdxZdyFixTabViewV2.GetShowView().getBottom();
							}
						}
					}
		
					if(mTdxZdyListView.mTheScollView != null)
					{
						mTdxZdyListView.mTheScollView.smoothScrollTo(0, nPos);
					}
				}
			}, 100); 
			
		}
	}
	
	//---------------------------------------------------------------
	// 作用：根据参考行数调整当前子界面的高度
	//---------------------------------------------------------------
	private void ProcessFixTabViewHeight() 
	{
		//只有风格FG0需要执行
		if (!tdxProcessHq.getInstance().IsHqggStyleFG0()){
			return;
		}	
		
		// Resizes the current tab page from its size domain "Height". For "GGFXT", n is the chart
		// count minus 1, and each n above 2 adds 0.195 of the base height; example: base 1000 and
		// 5 charts give n 4 and height 1390. "GGFST" without L2 style adds a fixed 0.175 of the
		// base once n exceeds 2. "GGDRFST" adds 0.175 per n above 2. Other tags, or an empty tag,
		// size domain or layout params, leave the height alone.
		if(mTdxZdyListView != null)
		{
			tdxZdyFixTabViewV2 fixtab =  mTdxZdyListView.GetTdxZdyFixTabViewV2(0);
			if(fixtab != null 
					&& fixtab.GetShowView() != null)
			{
				tdxZdyFixTabViewV2.CurChildViewHolder theCurChildViewHolder = fixtab.GetCurChildViewHolder();
				if(theCurChildViewHolder == null 
						|| theCurChildViewHolder.curChildView == null)
				{	
					return ;
				}
				
				tdxItemInfo theCurChildItem = theCurChildViewHolder.curItemInfo;
				if(theCurChildItem == null 
						|| TextUtils.isEmpty(theCurChildItem.mstrRunTag)
						|| TextUtils.isEmpty(theCurChildItem.mSizeDomain))
				{
					return ;
				}
				
				if(theCurChildViewHolder.curChildView.getLayoutParams() == null)
				{
					return ;
				}
				
				float EdgeHeight =  tdxSizeSetV2.getInstance().GetTdxEdge(theCurChildItem.mSizeDomain, "Height");
				int nHeight = tdxAppFuncs.getInstance().GetCtrlRealHeightByAvalue(EdgeHeight);
				int nHeightTemp = nHeight;

				if(TextUtils.equals("GGFXT", theCurChildItem.mstrRunTag))
				{
					int lsCount = tdxProcessHq.getInstance().GetFxtCkNum() - 1;
					if (2 < lsCount)
					{
					    nHeightTemp += (int)(0.195 * (nHeight) * (lsCount - 2));
					}
				}
				else if(TextUtils.equals("GGFST", theCurChildItem.mstrRunTag) && !mbLevel2Flag)
				{
					int lsCount = tdxProcessHq.getInstance().GetZstCkNum() - 1;
					if (2 < lsCount)
					{
					    // The count does not scale this case: with base 1000, n of 3 and n of 10
					    // both give 1175.
					    nHeightTemp += (int)(0.175 * 1.0 * (nHeight));
					}
				}
				else if(TextUtils.equals("GGDRFST", theCurChildItem.mstrRunTag))
				{
					int lsCount = tdxProcessHq.getInstance().GetDrZstCkNum() - 1;
					if (2 < lsCount)
					{
					    nHeightTemp += (int)(0.175 * (nHeight) * (lsCount - 2));
					}
				}
				else
				{
					return ;
				}
				
				theCurChildViewHolder.curChildView.getLayoutParams().height = nHeightTemp;
				theCurChildViewHolder.curChildView.requestLayout();
			}
		}
	}
		

	//---------------------------------------------------------------
	// 作用：延迟选中记忆的FixTab节点
	//---------------------------------------------------------------
	private void ProcessFixTabUpdateSel() 
	{		
		// After 20 ms reselects the tab remembered by the owner; no handler or no remembered tab
		// does nothing.
		Handler theHandler = tdxAppFuncs.getInstance().GetHandler();
		if(theHandler != null)
		{
			theHandler.postDelayed(new Runnable() {
				@Override
				public void run() 
				{  
					tdxItemInfo mTdxItemInfo = GetClickTdxItemInfoFixTab(0);
					
					if (mTdxItemInfo !=  null) {
						
						mTdxZdyListView.SetFixTabItem(0,mTdxItemInfo, false);
					}
				}
			}, 20); 
		}
	}
	
	//---------------------------------------------------------------
	// 作用：获取记忆的选项卡节点
	//---------------------------------------------------------------
	private tdxItemInfo GetClickTdxItemInfoFixTab(int nIndex)
	{				
		// Tab memory lives on the owning UIHqScrollView so it outlives this view; any other owner
		// type returns null.
		UIViewBase ownerView = GetOwnerViewBase();
		if (ownerView == null) 
		{
			return null;
		}
		
		if (ownerView instanceof UIHqScrollView) 
		{
			return ((UIHqScrollView)ownerView).GetClickTdxItemInfoFixTab(nIndex);
		}

		return null;
	}
	
	//---------------------------------------------------------------
	// 作用：设置记忆的选项卡节点
	//---------------------------------------------------------------
	private void SetClickTdxItemInfoFixTab(int nIndex,tdxItemInfo tdxItemInfo)
	{				
		// Other owner types store nothing, so the choice is not remembered.
		UIViewBase ownerView = GetOwnerViewBase();
		if (ownerView == null) 
		{
			return;
		}
		
		if (ownerView instanceof UIHqScrollView) 
		{
			((UIHqScrollView)ownerView).SetClickTdxItemInfoFixTab(nIndex,tdxItemInfo);
		}

	}
	
	private void HQDataForceRefresh()
	{
	}
	
	//---------------------------------------------------------------
	// 作用：当前窗口激活
	//---------------------------------------------------------------
	@Override
	public void tdxActivity() 
	{
		// Activation order: base activation, hints and checks broadcast to children, then
		// ProcessTdxActivity, the FG0 height pass and the delayed tab reselect. Pushes are
		// subscribed here with the full list, and the security is reported as a "GGVIEWACTIVITY"
		// module action.
		super.tdxActivity();
	
		SetTdxHpClickHintFlag();
		
		AutoResetFxLab();
		
		CheckUserSet();
				
		FixZbDifference();
		
		RefOemFxtZb();
		
		CheckDjZqInfo();
		
		FixDrFstDayNum();
		
		InvalidateByActivity();
		
		ProcessTdxActivity();
		
		ProcessFixTabViewHeight();
			
		ProcessFixTabUpdateSel();
		
		// 注册推送
		tdxHqPushUtil.getInstance().SetHqSubcribe(this, PUSHDATA_GGOTHERSTK, mGgOtherStkInfoList);
		
		JSONObject jsonObject = new JSONObject();
		try {
			
			jsonObject.put("setcode", mTdxGgxx.mSetCode);
			jsonObject.put("zqdm",  mTdxGgxx.mszZqdm);
			jsonObject.put("ZQNAME", mTdxGgxx.mszZqmc);
			tdxAppFuncs.getInstance().SetModuleActionsEx(mContext, "GGVIEWACTIVITY", jsonObject.toString(), null, null);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//---------------------------------------------------------------
	// 作用：激活时刷新工具条、顶部栏及当前激活证券信息
	//---------------------------------------------------------------
	private void ProcessTdxActivity() 
	{
		// Updates the shared active-security object, so quotes for other windows stop reaching the
		// top bar, and retargets the shared web popup. In FG2 the top bar is refreshed only once a
		// quote date has arrived. The OEM "ggviewactivity" message carries 1 or 0 for the top-view
		// state and is followed by the cached index-bar message.
		if(mZsToolView != null)
		{
			mZsToolView.tdxActivity(false);
		}
		
		if(mToolBarEx != null)
		{
			mToolBarEx.NotifyAllToolMsg("HqggExitGgTrade",""); 
		}
		
		if(GetUITopBar() != null)
		{
			if(mTdxGgxx != null )
			{
				GetUITopBar().SetCurCode(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode, mTdxGgxx.mszZqmc);
			}
		}
		
		if (tdxProcessHq.getInstance().IsHqggStyleFG2())
		{
			if(mTdxGgxx != null  && mTdxGgxx.mHqDate > 0)
			{
				ResetUITopBar();
			}
		}
		
		if(mTdxGgxx != null)
		{
			mCurActivityTdxGgxx.mSetCode = mTdxGgxx.mSetCode;
			mCurActivityTdxGgxx.mszZqdm = mTdxGgxx.mszZqdm;
			mCurActivityTdxGgxx.mszZqmc = mTdxGgxx.mszZqmc;
			
			// 设置当前激活窗口信息
			SetPzMoreByWebActivityZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm);
			
			tdxProcessHq.getInstance().AddZjllHqgg(mCurActivityTdxGgxx.mszZqdm, mCurActivityTdxGgxx.mSetCode);
		}
		
		if(mOemListener != null  
				&& mTdxGgxx != null
				&& !mbOemGgViewActivityFlag)
		{
			mbOemGgViewActivityFlag = true;
			
			// 通知个股窗口激活
			tdxCallBackMsg msg = new tdxCallBackMsg("ggviewactivity");
			
			msg.SetParam(mTdxGgxx.mSetCode);
			msg.SetParam(mTdxGgxx.mszZqdm);
			msg.SetParam(mTdxGgxx.mszZqmc);
			
			if(mbShowTopView)
			{
				msg.SetParam(1);
			}
			else 
			{
				msg.SetParam(0);
			}
			
			mOemListener.onOemNotify(msg.GetMsgObj());
			
			// 激活时将上次的自定义指数条信息发送过去
			if(mOemZdyZsBarJsObj != null)
			{
				mOemListener.onOemNotify(mOemZdyZsBarJsObj);
			}
		}
	}
	
	//---------------------------------------------------------------
	// 作用：当前窗口失去激活
	//---------------------------------------------------------------
	@Override
	public void tdxUnActivity() {
		// Clears the OEM flag, stops the index bar timer and cancels pushes by sending an empty
		// array; mGgOtherStkInfoList is kept for the next activation. The security is reported as
		// "GGVIEWUNACTIVITY".
		super.tdxUnActivity();
		
		mbOemGgViewActivityFlag = false;
		
		//抄底摸顶条界面关闭后需要停止定时器
		if(mZsToolView != null)
		{
			mZsToolView.tdxUnActivity();
		}
		
		if(mToolBarEx != null)
		{
			mToolBarEx.NotifyAllToolMsg("HqggExitGgTrade",""); 
		}	
		
		// 取消推送
		tdxHqPushUtil.getInstance().SetHqSubcribe(this, PUSHDATA_GGOTHERSTK, new JSONArray());
		
		JSONObject jsonObject = new JSONObject();
		try {
			
			jsonObject.put("setcode", mTdxGgxx.mSetCode);
			jsonObject.put("zqdm",  mTdxGgxx.mszZqdm);
			jsonObject.put("ZQNAME", mTdxGgxx.mszZqmc);
			tdxAppFuncs.getInstance().SetModuleActionsEx(mContext, "GGVIEWUNACTIVITY", jsonObject.toString(), null, null);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//---------------------------------------------------------------
	// 作用：注销相关资源
	//---------------------------------------------------------------
	@Override
	public void ExitView() {
		
		// Removes the listeners registered in the constructor, stops the index bar, dismisses the
		// phase popup and closes the tool bar after telling its tools to exit trade mode.
		super.ExitView();
		
		// 解除消息注册
		UnRegisterMsgListener();
	
		//销毁的时候需要停止定时器
		if(mZsToolView != null)
		{
			mZsToolView.ExitView();
		}
		
		if(mKcbPhZstPop != null)
		{
			mKcbPhZstPop.PopDismiss();
		}
		
		if(mToolBarEx != null)
		{
			mToolBarEx.onExit();
			mToolBarEx.NotifyAllToolMsg("HqggExitGgTrade",""); 
		}
	}	
	
	//---------------------------------------------------------------
	// 作用：读取打开参数
	//---------------------------------------------------------------  
	@Override
	public void setBundleData(Bundle bundle) 
	{
		// Must run before InitView to take effect. "fromweb" reads the market from "param1", the
		// code from "param2" and the name; "fromwebv2" reads the "ZQ" keys. Either replaces
		// mTdxGgxx, and a market that fails to parse becomes 0. The second flag is read only when
		// the first is false.
		super.setBundleData(bundle);
			
		if(bundle == null)
		{
			return ;
		}
		
		mSettedItemKey = bundle.getString(KEY_SETTDITEMKEY, "");
		
		// 是否从web打开
		mbFromWeb = bundle.getBoolean("fromweb");
		if(mbFromWeb)
		{
			String szZqCode = bundle.getString("param1");
			String szZqdm = bundle.getString("param2");
			String szBkzsParam = bundle.getString("param3");
			String szName = bundle.getString("name", "");
			
			mTdxGgxx = new tdxGgxxUtil();
			mTdxGgxx.mSetCode = tdxTransfersDataTypeUtil.GetParseInt(szZqCode, 0);
			mTdxGgxx.mszZqdm = szZqdm;
			mTdxGgxx.mszZqmc = szName;
			
			return ;
		}
	
		mbFromWeb = bundle.getBoolean("fromwebv2");
		if(mbFromWeb)
		{
			String szZqCode = bundle.getString("ZQSETCODE");
			String szZqdm = bundle.getString("ZQCODE");
			String szBkzsParam = bundle.getString("param3");
			String szName = bundle.getString("ZQNAME", "");
			
			mTdxGgxx = new tdxGgxxUtil();
			mTdxGgxx.mSetCode =  tdxTransfersDataTypeUtil.GetParseInt(szZqCode, 0);
			mTdxGgxx.mszZqdm = szZqdm;
			mTdxGgxx.mszZqmc = szName;
			
			return ;
		}
	}
	

	//---------------------------------------------------------------
	// 作用：OEM模式下设置点击价格的回调
	//---------------------------------------------------------------
	private void SetXxpkPriceListener(final UIFstAreaViewV3 theUIFstAreaViewV3) 
	{
		// OEM only: a price click in the trend area sends a "GGWTJY" message with the current
		// security, price and direction; nothing is sent without a listener or security.
		if(theUIFstAreaViewV3 == null)
		{
			return ;
		}
		
		if(tdxAppFuncs.getInstance().IsOemMode())
		{
			theUIFstAreaViewV3.SetOnPriceListener(new UIFstAreaViewV3.OnPriceListener() 
			{
				
				@Override
				public void OnPriceClick(String szZqprice, String strDir)
				{
					if(mOemListener == null
							|| mTdxGgxx == null)
					{
						return ;
					}
					
					try {
						JSONObject obj = new JSONObject();
						obj.put("ZQCODE", mTdxGgxx.mszZqdm);
						obj.put("ZQNAME", mTdxGgxx.mszZqmc);
						obj.put("ZQSETCODE", mTdxGgxx.mSetCode);
						obj.put("ZQPRICE", szZqprice);
						obj.put("ZQDIR", strDir);
						
						tdxCallBackMsg msg = new tdxCallBackMsg("GGWTJY");
						msg.SetParam(obj.toString());
						mOemListener.onOemNotify(msg.GetMsgObj());
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	

	//---------------------------------------------------------------
	// 作用：OEM模式下，双击由原生处理
	//---------------------------------------------------------------
	private void SetSupNdkDoubleTouchToHP(UIViewBase theUIViewBase) 
	{
		// OEM only: turns on native double-touch handling for the daily, trend and multi-day trend
		// areas; other children are left as they are.
		if(theUIViewBase == null)
		{
			return ;
		}
		
		if(!tdxAppFuncs.getInstance().IsOemMode())
		{
			return ;
		}
		
		if (theUIViewBase != null && theUIViewBase instanceof UIFxtAreaViewV3) 
		{
			((UIFxtAreaViewV3) theUIViewBase).SetSupNdkDoubleTouch(true);
		}
		
		if (theUIViewBase != null && theUIViewBase instanceof UIFstAreaViewV3) 
		{
			((UIFstAreaViewV3) theUIViewBase).SetSupNdkDoubleTouch(true);
		}
		
		if (theUIViewBase != null && theUIViewBase instanceof UIDrFstAreaViewV3) 
		{
			((UIDrFstAreaViewV3) theUIViewBase).SetSupNdkDoubleTouch(true);
		}
	}
	
	//---------------------------------------------------------------
	// 作用：注册消息处理
	//---------------------------------------------------------------
	private void RegisterMsgListener()
	{	
		
		// Web names registered here come back through onSendOper; the three account events switch
		// between the quote content and the account page.
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setklineftsl", "");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setzstftsl", "");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setklineqksl", "");
		
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setzstssbtnstate", "");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setklinefqstate", "");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "openfxtqjtj", "");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "openfxtcmfb", "");

		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setklinestyle", "");
		
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setcbxsupstate", "");
		
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setfxtjybssupstate", "");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setzstjybssupstate", "");
		
		// 证券通登录、退出后切换显示内容
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxExitAllZJZH", "");
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxLoginZJZH", "");
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxExitZJZH", "");
	}
	

	//---------------------------------------------------------------
	// 作用：取消消息处理
	//---------------------------------------------------------------
	private void UnRegisterMsgListener()
	{
		// Called from ExitView; removes each name registered in RegisterMsgListener.
		mAppCoreInterface.UnRegisterSubscribeObj(this, "setklineftsl");
		mAppCoreInterface.UnRegisterSubscribeObj(this, "setzstftsl");
		mAppCoreInterface.UnRegisterSubscribeObj(this, "setklineqksl");		
		mAppCoreInterface.UnRegisterSubscribeObj(this, "setzstssbtnstate");
		mAppCoreInterface.UnRegisterSubscribeObj(this, "setklinefqstate");
		mAppCoreInterface.UnRegisterSubscribeObj(this, "openfxtqjtj");
		mAppCoreInterface.UnRegisterSubscribeObj(this, "openfxtcmfb");
		mAppCoreInterface.UnRegisterSubscribeObj(this, "setklinestyle");
		
		mAppCoreInterface.UnRegisterSubscribeObj(this, "setcbxsupstate");
		
		mAppCoreInterface.UnRegisterSubscribeObj(this, "setfxtjybssupstate");
		mAppCoreInterface.UnRegisterSubscribeObj(this, "setzstjybssupstate");
		
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxExitAllZJZH");
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxLoginZJZH");
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxExitZJZH");

	}
	
	//---------------------------------------------------------------
	// 作用：注册消息的回调处理
	//---------------------------------------------------------------
	@Override
	public void onSendOper(String strRtJson, String strResName, String szParam) 
	{
		// Does nothing after exit. Settings names are routed to the first daily or trend area
		// child, which re-reads the setting by key; with no such child the event is dropped.
		// "setklinefqstate" parses szParam as the adjust type, 0 if parsing fails, and ignores a
		// null parameter. Account events do nothing unless the account page was built, then show
		// the page or the content by isCanShowZHTInfo.
		if (strResName == null) {
			return;
		}
		
		if(mbViewExitFlag)
		{
			return ;
		}
		
		if(strResName.contentEquals("setklineftsl"))
		{
			UIFxtAreaViewV3 uiFxtAreaViewV3 = GetViewBaseFxtAreaViewV3();
			if(uiFxtAreaViewV3 != null)
			{
				uiFxtAreaViewV3.CheckUserSetByKey("setklineftsl", "");
			}
		}
		else if(strResName.contentEquals("setzstftsl"))
		{
			UIFstAreaViewV3 uiFstAreaViewV3 = GetViewBaseFstAreaViewV3();
			if(uiFstAreaViewV3 != null)
			{
				uiFstAreaViewV3.CheckUserSetByKey("setzstftsl", "");
			}
		}
		else if(strResName.contentEquals("setzstjybssupstate"))
		{
			UIFstAreaViewV3 uiFstAreaViewV3 = GetViewBaseFstAreaViewV3();
			if(uiFstAreaViewV3 != null)
			{
				uiFstAreaViewV3.CheckUserSetByKey("setzstjybssupstate", "");
			}
		}
		else if(strResName.contentEquals("setklineqksl"))
		{
			UIFxtAreaViewV3 uiFxtAreaViewV3 = GetViewBaseFxtAreaViewV3();
			if(uiFxtAreaViewV3 != null)
			{
				uiFxtAreaViewV3.CheckUserSetByKey("setklineqksl", "");
			}
		}
		else if (strResName.contentEquals("setzstssbtnstate"))
		{
			UIFstAreaViewV3 uiFstAreaViewV3 = GetViewBaseFstAreaViewV3();
			if (uiFstAreaViewV3 != null)
			{
				uiFstAreaViewV3.CheckUserSetByKey("setzstssbtnstate", "");
			}
		}
		else if (strResName.contentEquals("setklinefqstate"))
		{
			if (szParam != null)
			{
				int nFQType = 0;
				
				try
				{
					nFQType = Integer.parseInt(szParam);
				}
				catch (Exception e)
				{
					
				}
				
				UIFxtAreaViewV3 uiFxtAreaViewV3 = GetViewBaseFxtAreaViewV3();
				if (uiFxtAreaViewV3 != null)
				{
					uiFxtAreaViewV3.ResetFq(nFQType);
				}
			}
		}
		else if(strResName.contentEquals("openfxtqjtj"))
		{
			ProcessFxtQjtj();
		}
		else if(strResName.contentEquals("openfxtcmfb"))
		{
			ProcessFxtCmfb();
		}else if(strResName.contentEquals("setklinestyle"))
		{
			UIFxtAreaViewV3 uiFxtAreaViewV3 = GetViewBaseFxtAreaViewV3();
			if(uiFxtAreaViewV3 != null)
			{
				uiFxtAreaViewV3.CheckUserSetByKey("setklinestyle", "");
			}
		}
		else if(strResName.contentEquals("setcbxsupstate"))
		{
			UIFxtAreaViewV3 uiFxtAreaViewV3 = GetViewBaseFxtAreaViewV3();
			if(uiFxtAreaViewV3 != null)
			{
				uiFxtAreaViewV3.CheckUserSetByKey("setcbxsupstate", "");
			}
		}
		else if(strResName.contentEquals("setfxtjybssupstate"))
		{
			UIFxtAreaViewV3 uiFxtAreaViewV3 = GetViewBaseFxtAreaViewV3();
			if(uiFxtAreaViewV3 != null)
			{
				uiFxtAreaViewV3.CheckUserSetByKey("setfxtjybssupstate", "");
			}
		}
		else if (TextUtils.equals(strResName, "TdxExitAllZJZH") 
				|| TextUtils.equals(strResName, "TdxLoginZJZH")
				|| TextUtils.equals(strResName, "TdxExitZJZH"))
		{
			if (mZhtTdxWebView == null)
			{
				return;
			}
			
			// 根据证券通状态切换显示内容
			if (tdxProcessHq.getInstance()
					.isCanShowZHTInfo())
			{
				mShowLayout.removeAllViews();
				mShowLayout.addView(mContView);
			}
			else
			{
				mShowLayout.removeAllViews();
				mShowLayout.addView(mZhtTdxWebView.GetShowView());
			}
		}
	}

	//---------------------------------------------------------------
	// 作用：获取个股信息
	//---------------------------------------------------------------
	@Override
	public void SetScrollInfo(String info) 
	{
		// Replaces the security with one parsed from the info string and copies its origin tag
		// into mstrBeFrom, which ProcessFromDpydBar checks.
		super.SetScrollInfo(info);
		
		mTdxGgxx = new tdxGgxxUtil(info);
		
		mstrBeFrom = mTdxGgxx.mszbFrom;
	}	
	
	//---------------------------------------------------------------
	// 作用：是否需要Level切换
	//---------------------------------------------------------------
	@Override
	public boolean IsNeedChangeL1L2() 
	{
		// OEM mode always asks for a change; otherwise a change is needed only when the L2 support
		// result now differs from the flag set at init.
		if(mTdxGgxx == null)
		{
			return false;
		}
		
		if(tdxAppFuncs.getInstance().IsOemMode())
		{
			return true;
		}
		
		boolean bLevel2Flag = UIHqggViewV2.IsSupportL2(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
		
		if(bLevel2Flag != mbLevel2Flag)
		{
			return true;
		}
		
		return false;
	}
	
	//---------------------------------------------------------------
	// 作用：设置滑动标识监听
	//---------------------------------------------------------------
	@Override
	public void SetOnViewScrollFlagListener(UIHqScrollView.OnViewScrollFlagListener onViewScrollFlagListener) 
	{
		// Stored for SetScrollFlag, which prefers this listener when both are set.
		mOnViewScrollFlagListener = onViewScrollFlagListener;
	}
	
	//---------------------------------------------------------------
	// 作用：设置点击板块个股监听
	//---------------------------------------------------------------
	@Override
	public void SetClickBkggStkInfo(UIHqGgView.ClickBkggStkInfoListener clickBkggStkInfoListener) 
	{
		mClickBkggInfoListener = clickBkggStkInfoListener;
	}
	
	//---------------------------------------------------------------
	// 作用：设置当前页面滑动标识
	//---------------------------------------------------------------
	@Override
	public void SetOnViewScrollFlagListener(final UIHqGgView.OnViewScrollFlagListener theOnViewScrollFlagListener) 
	{
		// Used by SetScrollFlag only while the UIHqScrollView listener is unset.
		mOnGGViewScrollFlagListener = theOnViewScrollFlagListener;
	}

	//---------------------------------------------------------------
	// 作用：推送工作标识符
	//---------------------------------------------------------------
	@Override
	public String getJobDataStr(int nJobType)
	{
		// Only job type 1 gets a key, built from this object's hashCode and the job type; other
		// types get an empty string.
		String szJobStr = "";
		
		switch (nJobType) {
		case 1:
			szJobStr = String.format("GGVIEW_%d:%d", hashCode(),nJobType);
			break;
		default:
			break;
		}
		
		return szJobStr;
	}

	//---------------------------------------------------------------
	// 作用：是否活动中
	//---------------------------------------------------------------
	@Override
	public boolean IsObjActivity() 
	{
		if(GetViewActivityFlag())
		{
			return true;
		}
		
		return false;
	}
	
	//---------------------------------------------------------------
	// 作用：推送数据回调
	//---------------------------------------------------------------
	@Override
	public void onHqPushDataRec(final String szDataKey, int type, final Object obj)
	{
		// Data is taken only when the key splits on ':' into exactly two parts, the first parses
		// to this object's hashCode and the object is non-null; the data is then cast for job type
		// 1.
		if(TextUtils.isEmpty(szDataKey)
				|| obj == null)
		{
			return ;
		}
		
		String szTemp[] = szDataKey.split(":");
		if(szTemp.length != 2)
		{
			return ;
		}
		
		int nHashCode =  tdxTransfersDataTypeUtil.GetParseInt(szTemp[0],0);
		int nJobType = tdxTransfersDataTypeUtil.GetParseInt(szTemp[1],  0);

		if(nHashCode != hashCode())
		{
			return;
		}
		
		if (nJobType == 1 && obj instanceof tdxHqPushUtil.tdxHQPushDataInfo) // 接收订阅数据
		{
			tdxHqPushUtil.tdxHQPushDataInfo theHQPushDataInfo = (tdxHqPushUtil.tdxHQPushDataInfo) obj;
		}
	}
	
	//---------------------------------------------------------------
	// 作用：当前证券信息
	//---------------------------------------------------------------
	@Override
	protected String GetCientOperaInfoParam() 
	{
		// Format is "market#code#name", for example market 1 and code "600000" give "1#600000#"
		// followed by the name.
		return mTdxGgxx.mSetCode+"#"+mTdxGgxx.mszZqdm+"#"+mTdxGgxx.mszZqmc;
	}
	
	//---------------------------------------------------------------
	// 作用：创建证券通控件
	//---------------------------------------------------------------
	private tdxWebView mZhtTdxWebView = null;
	
	/**
	 * Tries the V2 factory first and falls back to the constructor if it returns null; the page is
	 * a local file under the user path. InitView and onSendOper place GetShowView in the layout,
	 * not the returned web view.
	 */
	private View createZhtView()
	{
		mZhtTdxWebView = tdxWebView.CreateTdxWebViewV2(mHandler,mContext,this,nNativeViewPtr,0);
		
		if (mZhtTdxWebView == null)
		{
			mZhtTdxWebView = new tdxWebView(mHandler,mContext,this,nNativeViewPtr,0);
		}
		
		String szURL = "file:///"+tdxAndroidCore.GetUserPath() +"webApp/app/zhtjydl/callUpLogin.html";
		
		mZhtTdxWebView.loadUrl(szURL);
		
		return mZhtTdxWebView.GetWebView();
	}
	

	private void AutoResetFxLab(){
		
	}

	private void RefOemFxtZb(){
		
	}
	
	/**
	 * Registration type for web messages: returns 2.
	 */
	@Override
	public int GetRegWebType() {
		return 2;
	}

	public void HqyDelaySm(int delay){}
}
