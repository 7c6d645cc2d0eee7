/*
 * Keeps the app's page stack and decides, for each request to open a page, whether to reload the
 * current page, reuse a cached one, swap a tab sub-page, replace the top, clear the stack or push.
 * mViewStack holds the pages in order with the top page last, and mCurView normally mirrors that
 * top entry. Each page that leaves is first deactivated, then either destroyed or only hidden when
 * it is resident or cached, so the cache can hand it out again. The class also maps numeric view
 * ids to page classes, builds and holds the top and bottom bars, routes notifications to stacked
 * pages, picks the first page id, and passes colour and layout changes down to every stacked page.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.DialogView.MsgDialog;
import com.syvitix.DialogView.tdxListChoiceDialog;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UIAdvancedOptions;
import com.syvitix.View.UIInitView;
import com.syvitix.View.UIIntroView;
import com.syvitix.View.UIResetQsIDView;
import com.syvitix.View.UITdxFixTabEditView;
import com.syvitix.View.UITdxFrameSecView;
import com.syvitix.View.UITdxZdyGuideView;
import com.syvitix.View.UITdxZdyGuideView_SCPM;
import com.syvitix.View.UITdxZdyListView;
import com.syvitix.View.UITdxZdyTabEditView;
import com.syvitix.View.UIUploadLogView;
import com.syvitix.View.UIVersionInfoView;
import com.syvitix.View.UIZdyWebView;
import com.syvitix.View.UIZxingPcLogin;
import com.syvitix.View.UIZxingWarnIng;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxSubscribe.tdxMakeDeal;
import com.syvitix.tdxSubscribe.tdxNews;
import com.syvitix.tdxSubscribe.tdxRemind;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPadTopBar;
import com.syvitix.toolbar.UIPhoneTopBarV2;
import com.syvitix.toolbar.UITopBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class UIViewManageReal extends UIViewManage {
	/**
	 * A weak reference, so marking a page as the pop target does not keep it in memory once it has
	 * been exited elsewhere.
	 */
	private WeakReference<UIViewBase> mPopFlagViewRef;

	protected Stack<UIViewBase> mViewStack = new Stack<UIViewBase>(); // 视图堆栈

	public UIViewBase mCurView = null; // / 当前视图
	public UIViewBase mSubView = null;// //Tab模式下子窗口
	/**
	 * Static, so it is shared by every manager instance. Exit() is where its web views are shut
	 * down and the map is emptied.
	 */
	protected static HashMap<String, UIJyWebview> mWebViewMap = new HashMap<String, UIJyWebview>();// 交易中心/通达信网页运营支持

	private int mFirstViewId = 0x2F220000;
	/**
	 * Once SetFirstViewId sets this flag, GetFirstViewId returns the stored id and skips both
	 * configuration lookups.
	 */
	private boolean mbSetFirstViewId = false;
	private UITopBar mTopBar = null; // 顶部工具条
	private UIBottomBar mBottomBar = null;

	private AnimationController mAnimationController = null; // 转场动画控制器

	public UIViewManageReal(Context context) {
		mAnimationController = new AnimationController();
        if( tdxAppFuncs.getInstance().IsPadStyle() )
        	mFirstViewId = 0x23000000;
	}

	public UIViewBase GetCurView() {
		return mCurView;
	}

	public void __SetCurView(UIViewBase curview) {
		mCurView = curview;
	}

	public UIViewBase GetSubView()
	{
		return mSubView;
	}
	public void InitSubView()
	{
		
		mSubView = null;
	}
	/**
	 * Each stored web view is taken out of its static role before it is exited, and only then is
	 * the map cleared. Cached frame views are released next, and the cache-view teardown runs only
	 * outside OEM mode.
	 */
	public void Exit() {
		//交易中心/通达信网页运营支持 begin
        for (Map.Entry<String, UIJyWebview> entry : mWebViewMap.entrySet()) {  
            String mapKey = entry.getKey();  
            UIJyWebview mapValue = entry.getValue();  
            if(mapValue != null) {
            	mapValue.SetUnStatic();
            	mapValue.ExitView();
            }
        }
        mWebViewMap.clear();
		//交易中心/通达信网页运营支持 end
		if(tdxFrameCfgV3.getInstance() != null)
		{
			tdxFrameCfgV3.getInstance().ReleaseCacheView();
		}
		if(!tdxAppFuncs.getInstance().IsOemMode())
			ExitCacheView();
	}

	/**
	 * Returns null when no new page is shown: a reload of the same page, a repeat of the same page
	 * type, a failed pop to the flagged page, or a failed creation. The roader value picks the
	 * mode: 6 pops to the flagged page, 5 swaps the tab sub-page, 4 clears the stack, and 1
	 * replaces the top page. Any other value pushes the new page unless the current page's mutex
	 * flag matches the one in the request.
	 */
	public UIViewBase CreateUIView(Context context, int viewtype, int roader,
			Bundle data) {
		// With "ReloadFlag" set and the same view id already showing, the current page only
		// re-reads the bundle and nothing is pushed.
		if( mCurView!=null && data!=null && data.getBoolean("ReloadFlag", false) && mCurView.GetViewID() == viewtype) {
			mCurView.ReLoadBundeData(data);
			return null;
		}
		
		if( mCurView!=null && mCurView.GetViewID() == 1342242816 && viewtype == 1342242816) {
			return null; //如果上层页面是信息网页不重复加入到页面堆栈
		}
		String strItemInfo = "";
		if (data != null)
			strItemInfo = data.getString("tdxItemInfo");
		UIViewBase pNewView = null;
		// A cached view for this item key is reused instead of building a new one. Its
		// first-activity flag is reset so it goes through its first activation again.
		if (tdxFrameCfgV3.getInstance() != null
				&& tdxFrameCfgV3.getInstance().IsCanCacheView(strItemInfo)) {
			pNewView = tdxFrameCfgV3.getInstance().GetCacheView(strItemInfo);
			if (pNewView != null) {
				pNewView.ResetFirstActivityFlag();

			}
		}
		// 如果是弹出直接GET返回
		if (roader == 6)
			return PopToFlagView();
		if( pNewView==null ) {
			pNewView = CreateViewBase(context, viewtype, data);
		}
		if (pNewView == null)
			return pNewView;
		//提示信息页面默认隐藏标题文字显示 对于此标志的页面如果用户没有配置则默认设置不显示标题文字 begin
		if (!TextUtils.isEmpty(strItemInfo) && tdxFrameCfgV3.getInstance() != null
				&& tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strItemInfo) != null
				&& TextUtils.equals(tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strItemInfo).getRunParamValue("NoSetTitle"),"1")) {
			pNewView.SetNotSetPhoneTopBarTxtFlag();//设置不显示标题文字标志
		}
		//提示信息页面默认隐藏标题文字显示 end

		if (tdxFrameCfgV3.getInstance() != null)
			tdxFrameCfgV3.getInstance().SetCacheView(strItemInfo, pNewView);

		pNewView.mViewType = viewtype;
		if (mBottomBar != null)
			mBottomBar.SetFoucsBtn(viewtype);

		// tab模式下的处理
		// tab模式的页面只初始化作为一个tabView不入堆栈
		if (roader == 5) {
			// A tab page lives only in mSubView and never enters mViewStack. The previous sub-page
			// is deactivated and exited straight away.
			if (mSubView != null) {
				mSubView.tdxUnActivity();
			}
			if (mSubView != null)
				mSubView.ExitView(); // 切换Tab时不用动画效果直接退出
			
			mSubView = pNewView;
			return pNewView;
		}

		// 判断是否进入
		if (mCurView == null) {
			mViewStack.push(pNewView);
			if( mCurView != null ) mCurView.tdxUnActivity();
			mCurView = pNewView;
			return pNewView;
		}
		// 当前为初始化页面时直接替换
		if (mCurView.mViewType == 268500992) {
			mViewStack.pop();
			mCurView.tdxUnActivity();
			mCurView.ExitView();
			mViewStack.push(pNewView);
			mCurView = pNewView;
			return pNewView;
		}
		// 清空堆栈后进入
		if (roader == 4) {
			// 手机配置模式下的清栈处理 begin
			if (tdxAppFuncs.getInstance().IsPhoneStyle()) {
				// Each pass retires mCurView and then pops the next entry into it. After the loop,
				// the last popped page still has to be retired before the new page becomes the
				// only entry.
				while (!mViewStack.empty()) {
					mCurView.tdxUnActivity();
					if(IsCanExitView())
						mCurView.ExitView();
					else
						mCurView.vitualExitView();

					mCurView = (UIViewBase) mViewStack.pop();
				}
				if (mCurView != null) {
					mCurView.tdxUnActivity();
					if(IsCanExitView())
						mCurView.ExitView();
					else
						mCurView.vitualExitView();
				}
				mViewStack.push(pNewView);
				mCurView = pNewView;
				return pNewView;
			}
			// 手机配置模式下的清栈处理 end
			while (mViewStack.isEmpty() == false) {
				mCurView.tdxUnActivity();
				if(IsCanExitView())
					mCurView.ExitView();
				else
					mCurView.vitualExitView();
				mCurView = (UIViewBase) mViewStack.pop();
			}
			mViewStack.push(pNewView);

			if( mCurView != null ) {
				mCurView.tdxUnActivity();
				if(IsCanExitView())
					mCurView.ExitView();
				else
					mCurView.vitualExitView();
			}

			mCurView = pNewView;
			return pNewView;
		}

		// 替换当前页面
		if (roader == 1) {
			// The top page is replaced in place. When IsCanExitView refuses, the old page is only
			// deactivated, with no virtual exit.
			mViewStack.pop();
			mCurView.tdxUnActivity();
			if(IsCanExitView())
				mCurView.ExitView();
			mViewStack.push(pNewView);
			mCurView = pNewView;
			return pNewView;
		}

		// Two pages that carry the same non-empty mutex flag may not stack. The new page replaces
		// the current one, just as with roader 1.
		String strTemp = mCurView.GetMutexFlag();
		if (strTemp != null && !strTemp.isEmpty() && data != null) {
			String strMutexFlag = data.getString("MutexFlag");
			if (strMutexFlag != null && !strMutexFlag.isEmpty()
					&& strMutexFlag.equals(strTemp)) {
				mViewStack.pop();
				mCurView.tdxUnActivity();
				if(IsCanExitView())
					mCurView.ExitView();
				mViewStack.push(pNewView);
				mCurView = pNewView;
				return pNewView;
			}
		}
		// 排斥逻辑优先级最小
		mViewStack.push(pNewView);

		if( mCurView != null )
			mCurView.tdxUnActivity();
		mCurView = pNewView;
		return pNewView;
	}

	/**
	 * Resident pages and pages held by the frame cache must survive, so callers use vitualExitView
	 * for them instead of ExitView. The check always looks at mCurView, not at any view passed in.
	 */
	private boolean IsCanExitView()
	{
		if(IsResidentView(mCurView)) 
			return false;	
		if(tdxFrameCfgV3.getInstance() != null && tdxFrameCfgV3.getInstance().IsCacheView(mCurView))
			return false;
		return true;
	}

	// 返回上一页面，成功返回3，否则返回2
	public int GetBackUIView() {
		if (mCurView == null)
			return 2;

		// / 判断当前前台页面堆栈
		if (mCurView.mViewType == 268500992) {
			return 2;
		}

		if (mViewStack.isEmpty())
			return 2;

		if (mViewStack.indexOf(mCurView) == 0)
			return 2;

		UIViewBase pView = mViewStack.pop();
		if (pView != null) {
			pView.tdxUnActivity();
			if(IsCanExitView())
				pView.ExitView();
			else
				pView.vitualExitView();
		}
		if (mViewStack.isEmpty())
			return 2;
		mCurView = (UIViewBase) mViewStack.lastElement();

		mCurView.ResetFirstActivityFlag();
		return 3;

	}

	/**
	 * Runs the same checks as GetBackUIView without popping or exiting anything, so callers can
	 * ask whether a back step would succeed.
	 */
	public int TestGetBackUIView() {
		if (mCurView == null)
			return 2;

		// / 判断当前前台页面堆栈
		if (mCurView.mViewType == 268500992) {
			return 2;
		}

		if (mViewStack.isEmpty())
			return 2;

		if (mViewStack.indexOf(mCurView) == 0)
			return 2;

		if (mViewStack.isEmpty())
			return 2;

		return 3;

	}

	/**
	 * Any earlier mark is cleared first. If there is no current page, the field keeps the cleared
	 * reference, so later lookups see no flagged page.
	 */
	public void setPopToFlagview() {
		if(mPopFlagViewRef != null)
			mPopFlagViewRef.clear();
		if ( mCurView != null )
			mPopFlagViewRef =  new WeakReference<UIViewBase>(mCurView);
	}

	/**
	 * Returns 1 only when the flagged page is still alive and still somewhere in the stack, and 0
	 * otherwise.
	 */
	public int IsCanPopToFlagView() {
		UIViewBase popflagview = null;
		if(mPopFlagViewRef != null)
			popflagview = (UIViewBase)mPopFlagViewRef.get();
		if (popflagview == null)
			return 0;
		if (!mViewStack.contains(popflagview))
			return 0;

		return 1;
	}

	/**
	 * Unwinds pages until mCurView is the flagged page. The final pop removes that page from the
	 * stack as it becomes current, so it is pushed back afterwards to stay on top.
	 */
	private UIViewBase PopToFlagView() {
		UIViewBase popflagview = null;
		if(mPopFlagViewRef != null)
			popflagview = (UIViewBase)mPopFlagViewRef.get();
		if (popflagview == null)
			return null;
		if (!mViewStack.contains(popflagview))
			return null;

		if (mCurView != null && mCurView.equals(popflagview))
			return null;

		while (true) {
			if (mCurView == null || mCurView.equals(popflagview))
				break;
			mCurView.tdxUnActivity();
			if(IsCanExitView())
				mCurView.ExitView();
			else
				mCurView.vitualExitView();
			mCurView = (UIViewBase) mViewStack.pop();
		}
		mViewStack.push(mCurView);
		return mCurView;
	}

	// / 返回到同一个页面，存在则返回，不存在不变
	public UIViewBase PopToSameView(int dwMainID) {
		if (mViewStack.empty())
			return null;
		Iterator<UIViewBase> iter = mViewStack.iterator();
		boolean isHas = false;
		while (iter.hasNext()) {
			UIViewBase uiView = (UIViewBase) iter.next();
			if (uiView.mViewType == dwMainID) {
				isHas = true;
				break;
			}
		}

		if (!isHas)
			return null;

		if (mCurView != null && mCurView.mViewType == dwMainID) {
			return mCurView;

		}

		while (true) {
			if (mCurView == null || mCurView.mViewType == dwMainID)
				break;
			mCurView.tdxUnActivity();
			if(IsCanExitView())
				mCurView.ExitView();
			else
				mCurView.vitualExitView();
			mCurView = (UIViewBase) mViewStack.pop();
		}
		mViewStack.push(mCurView);
		return mCurView;

	}
	
	//////////////////////////////////////////////////////注册类///////////////////////////////////////////////
	// 注册函数
	public static void RegisterClass() {
		RegisterClass(805371904, MsgDialog.class);
		RegisterClass(817889280,  tdxListChoiceDialog.class);
		// The settings dialogs and framework pages opened by frame items (and UISysSetView's rows, whose
		// item ids 0x30500000/0x30600000/0x30700000 XtInfoDialog reads back as network state, traffic, about).
		RegisterClass(805437440, com.syvitix.DialogView.SetTextSizeDialog.class);
		RegisterClass(805502976, com.syvitix.DialogView.SetYyszDialog.class);
		RegisterClass(805568512, com.syvitix.DialogView.SetFxmsDialog.class);
		RegisterClass(805699584, com.syvitix.DialogView.SetZdysDialog.class);
		RegisterClass(805765120, com.syvitix.DialogView.GgJymmSrDialog.class);
		RegisterClass(805830656, com.syvitix.DialogView.SetParameterDialog.class);
		RegisterClass(810549248, com.syvitix.DialogView.XtInfoDialog.class);
		RegisterClass(811597824, com.syvitix.DialogView.XtInfoDialog.class);
		RegisterClass(812646400, com.syvitix.DialogView.XtInfoDialog.class);
		RegisterClass(799080448, com.syvitix.View.UISysSetView.class);
		RegisterClass(799145984, com.syvitix.View.UIHqscScrollView.class);
		RegisterClass(799211520, com.syvitix.View.UIZhPmView.class);
		RegisterClass(799277056, com.syvitix.View.UIHqWebView.class);
		RegisterClass(799342592, com.syvitix.View.UISyWebView.class);
		RegisterClass(1670381568, com.syvitix.tdxMsgZx.MsgClickContentView.class);
		RegisterClass(1670447104, com.syvitix.tdxMsgZx.MsgZxContentScrollView.class);
		RegisterClass(1661140992, com.syvitix.yht.UIYhtLoginView.class);
		RegisterClass(268500992, UIInitView.class);
		RegisterClass(839254016, UIJyWebview.class);
		RegisterClass(838926336, UIZdyWebView.class);
		RegisterClass(838991872, UIZdyWebView.class); // tdxOpenUrl's web page
		RegisterClass(1594884096,
				UIJyWebview.class);
		RegisterClass(791412736, UITdxZdyListView.class);
		RegisterClass(791478272,UITdxZdyGuideView.class);
		RegisterClass(793247744,UITdxZdyGuideView_SCPM.class);
		RegisterClass(791609344,UITdxFrameSecView.class);		
		RegisterClass(791674880, UITdxZdyTabEditView.class);
		RegisterClass(792199168, UITdxFixTabEditView.class);
		RegisterClass(792264704, UIResetQsIDView.class);
		RegisterClass(1896218624,
				tdxNews.class);
		RegisterClass(1896284160,
				tdxRemind.class);
		RegisterClass(1896349696,
				tdxMakeDeal.class);
		RegisterClass(268632064,
		UIIntroView.class);
		RegisterClass(1896415232, UIZxingWarnIng.class);		
		RegisterClass(1896939520, UIZxingPcLogin.class);
		RegisterClass(548405248, com.syvitix.tdxMsgZx.MsgZxContentScrollView.class); // the top bar's message button
		RegisterClass(268697600, UIVersionInfoView.class);
		RegisterClass(829489152, UIAdvancedOptions.class);
		RegisterClass(829554688, UIUploadLogView.class);
	}

	/**
	 * Resolves the key as a frame item first. An unknown key is parsed as a number and passed to
	 * the int overload, and a key that does not parse yields null. For a known item, the click
	 * processor builds the page, and any page it needs to create is routed back through the int
	 * overload.
	 */
	public static UIViewBase OemCreateViewBase(final Context context, String sfuncId, Bundle data) {
		if (sfuncId == null)
			return null;
		tdxItemInfo tdxItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(sfuncId);
		if( tdxItemInfo == null ) {
			int iId=0;
			try {
				iId = Integer.parseInt(sfuncId);
			} catch (Exception e) {
				return null;
			}
			return OemCreateViewBase(context,iId,data);
		}
		
		tdxZdyListViewClickProcess pop = new tdxZdyListViewClickProcess(context);
		pop.SetOnOemCreateViewListener(new ITdxItemClickInterface.OnOemCreateViewListener() {
			@Override
			public UIViewBase onCreateView(int iViewId, Bundle bundle) {
				return UIViewManage.OemCreateViewBase(context, iViewId, bundle);
			}
		});
		return pop.onOemClickZdyListItem(tdxItemInfo,data);
	}
	@Override
	public View CreateTopBar(Context context, Handler handler) {
		if(tdxAppFuncs.getInstance().IsPadStyle()) {
			mTopBar = new UIPadTopBar(context, handler);
			mTopBar.mViewType = 637534208;
		} else {
			mTopBar = new UIPhoneTopBarV2(context, handler);
			mTopBar.mViewType = 1073807360;
		}
		return ((UITopBar) mTopBar).InitView(handler, context);
	}

	@Override
	public void SetTopBar(UITopBar pUITopBar) {
		// The old bar is exited only when a different instance replaces it, so setting the same
		// bar again leaves it running.
		if (mTopBar != null && mTopBar != pUITopBar)
			mTopBar.ExitView();
		mTopBar = pUITopBar;
	}

	@Override
	public UITopBar GetTopBar() {
		return mTopBar;
	}
	
	@Override
	public void SetBottomBar(UIBottomBar pUIBottomBar) {
		if (mBottomBar != null && mBottomBar != pUIBottomBar)
			mBottomBar.ExitView();
		mBottomBar = pUIBottomBar;
	}

	@Override
	public UIBottomBar GetBottomBar() {
		return mBottomBar;
	}

	@Override
	public int OnViewNotify(Message msg) {
		if (msg == null)
			return 0;

		// The target id carries a sub-code in its low 16 bits. For example, arg1 = 791412739 gives
		// realId 791412736 (12076 × 65536), and the page of that type receives 3 as its first
		// argument.
		if (msg.what == 1342177283) {
			int iDesViewid = msg.arg1;
			int realId = (iDesViewid / 65536) * 65536;
			UIViewBase pView = GetViewByType(realId);
			if (pView != null) {
				pView.SendNotify(
						1342177283,
						(msg.arg1 - realId), msg.arg2, 0);
			}
		}
		// A top-bar text button (11, 12): the page on show gets its number as the area index.
		if (msg.what == 1342181502 && GetCurView() != null) {
			GetCurView().SendNotify(1342181502, msg.arg1, msg.arg2, 0);
		}

		return 0;
	}

	@Override
	public UIViewBase GetViewByType(int viewType) {
		int count = mViewStack.size();
		UIViewBase pView = null;
		for (int i = 0; i < count; i++) {
			pView = (UIViewBase) mViewStack.elementAt(i);
			if (pView.mViewType == viewType)
				return pView;
		}
		return null;
	}

	@Override
	public int GetFirstViewId(Bundle data) {
		if(mbSetFirstViewId)
			return mFirstViewId;
		if(tdxFrameCfgV3.getInstance() != null)
		{
			tdxItemInfo pFitstItem = tdxFrameCfgV3.getInstance().GetFisrtItem();
			if(pFitstItem != null)
			{
				mFirstViewId =  pFitstItem.GetCreateViewID(data);
				return mFirstViewId;
			}
		}
		mFirstViewId = 0x2F220000;
		if (tdxFrameCfg.mTdxMainBarInfo != null) {
			tdxFrameCfg.tdxMainBarButton pdefBtn = tdxFrameCfg.mTdxMainBarInfo
					.FindBtnById(tdxFrameCfg.mTdxMainBarInfo.mFirstId);
			if( data != null )
				data.putString("webpage", pdefBtn.mstrUrl);
			Integer iTmpVal = tdxFrameCfg.mMapMainBarFuncId
					.get(pdefBtn.mstrFuncURI);
			if (iTmpVal != null)
				mFirstViewId = iTmpVal;
		}

		return mFirstViewId;
	}
	
	@Override
	public void SetFirstViewId(int viewId) {
		mbSetFirstViewId = true;
		mFirstViewId = viewId;
	}
	
	@Override
	public void ResetFrameCacheView() {
		// The whole stack is passed along so the frame configuration can take the cached views
		// that are still stacked into account.
		tdxFrameCfgV3.getInstance().ReleaseCacheView(mViewStack);
	}
	
	
	
	@Override
	public void ResetColoSet()
	{
		// In SDK mode 3 nothing is recoloured. Otherwise the cache is reset first, and then every
		// stacked page reapplies its colours.
		if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3) 
			return;
		ResetFrameCacheView();
		
		for (int i = 0 ; i < mViewStack.size(); i++) {
			UIViewBase pView = (UIViewBase)mViewStack.elementAt(i);
			if (pView == null)
				continue;
			pView.ResetColorSet();
		}
		int iTmpVal = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USECJMODE", 1);
		int iNavigationBarMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("NAVIGATIONBAR", 0);
		int istatusTionbarMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("STATUSTIONBAR", 0);
		// Bar colouring needs USECJMODE > 0, which defaults to 1. For the navigation and status
		// bars, mode 0 uses the top bar's back colour, mode 2 uses a colour of its own, and any
		// other value leaves that bar unchanged.
		if(iTmpVal>0)
		{
			// setNavigationBarColor and setStatusBarColor exist only from Android 5.0 (API 21),
			// hence this version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = tdxAppFuncs.getInstance().getWindow();
				if( window != null ) {
					if( iNavigationBarMode==0 ) {
						window.setNavigationBarColor( tdxColorSetV2.getInstance().GetTopBarColor("BackColor") );
					} else if(iNavigationBarMode==2) {
						window.setNavigationBarColor( tdxColorSetV2.getInstance().GetTopBarColor("NavigationBarColor") );
					}
					if( istatusTionbarMode == 0 ) {
						window.setStatusBarColor( tdxColorSetV2.getInstance().GetTopBarColor("BackColor") );
					} else if(istatusTionbarMode==2) {
						window.setStatusBarColor( tdxColorSetV2.getInstance().GetTopBarColor("StatusBarColor") );
					}
				}
			}
			StatusBarUtil.setColorForDrawerLayout(tdxAppFuncs.getInstance().getMainActivity(),
					tdxFWRootView.getInstance().GetSlidingMenu(), tdxColorSetV2.getInstance().GetTopBarColor("BackColor"), 0);
		}
	}
	
	@Override
	public void onTdxLayout(boolean changed, int left, int top, int right, int bottom) {
		if( mViewStack == null )
			return;
		// Each stacked page gets the layout pass first, and then the frame configuration gets it
		// together with the stack.
		for (int i = 0 ; i < mViewStack.size(); i++) {
			UIViewBase pView = (UIViewBase)mViewStack.elementAt(i);
			if (pView == null)
				continue;
			pView.onTdxLayout(changed, left, top, right, bottom);
		}
		tdxFrameCfgV3.getInstance().onTdxLayout(changed, left, top, right, bottom,mViewStack);
	}
	
}
