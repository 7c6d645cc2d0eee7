/*
 * Runs a watchlist screen: a vertical layout holding an index strip with the stock list
 * (mobileZsZxgV2) and, if configured, a tip bar above it. Work flows through OnViewNotify message
 * codes, and replies come back in onNotify. InitView asks for the local watchlist. A
 * JAMSG_SETZXGINFO reply stores the raw JSON in mZxgJsonArray, gives the processed rows to the
 * list and asks for quotes, which return as JAMSG_ANSZXGDATA. Group switches from the dialog,
 * subscribed topics and callback messages all go through ProcessGroupClick. User reordering is
 * written back through recordZxg, and a group change while inactive is deferred through
 * mbNeedRelaodZxgInfo until tdxActivity.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.View.UIZhtTsBarView;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIZsHqZxgView extends UIViewBase implements IRegWebInterface {
	
	/**
	 * ProcessGroupClick checks for this group name before mapping a name to a file group ID;
	 * instead of loading it, it calls mGetCCStkInfoListener.
	 */
	private static final String KEY_ZXGGROUP_WDCC = "ZXG_WDCC";
	
	private static final int JAMSG_LOADZXGINFO 		  = 0x01;	//请求加载本地自选信息
	private static final int JAMSG_SETZXGINFO 		  = 0x02;	//设置自选股信息
	private static final int JAMSG_REQZXGDATA  		  = 0x03;	//请求重新获取自选股数据
	private static final int JAMSG_ANSZXGDATA  		  = 0x04;	//应答自选股数据
	private static final int JAMSG_SETZSINFO   		  = 0x05;	//设置指数信息
	private static final int JAMSG_REFRESHDATA 		  = 0x07;	//触发自选股列表行情刷新
	private static final int JAMSG_DELETZXG    		  = 0x06;	//删除自选股
	private static final int JAMSG_SETZXGINFO_SX   	  = 0x08;	//设置自选股信息(不请求数据)
	private static final int JAMSG_SETXGXXDATA        = 0x09;	//设置相关信息
	private static final int JAMSG_SETZSSTKINFO		  = 0x0a;	//设置指数信息
	private static final int JAMSG_UPDATEZXGDATA	  = 0x0b;	//使自选股数据写入生效
	private static final int JAMSG_SETGROUPNAME		  = 0x0c;	//设置当前自选股分组名称
	private static final int JAMSG_SETV2MODE		  = 0x0d;	//设置自选列表使用自选V2版本
	private static final int JAMSG_SETZXGCOLINFO	  = 0x0e;	//设置自选股列追加设置
	
	private PopupWindow popupWindow            = null;
	private LinearLayout mLayout          = null;
	private mobileZsZxgV2 mZsZxg;
	private tdxHqZoneInfoUtil.tdxHqZoneInfo  mHqZoneInfo;
	private tdxHqZoneInfoUtil mHqZoneInfoUtil;
	
	/**
	 * The default 76 is replaced in the constructor by LoadXtFontAndEdgeSet. Because the field is
	 * static, every instance shares the last value read. InitView scales it by the vertical rate
	 * before use.
	 */
	private static float mEdge_ZxgRowHeight = 76; //自选列表行高
	
	private boolean mbZxgFzChanged = false;
	/**
	 * Set by a tdxCurZxgFzChanged topic that arrives while the view is inactive; tdxActivity
	 * clears it and reloads the watchlist with a fresh group reset.
	 */
	private boolean mbNeedRelaodZxgInfo = false;
	private UIZhtTsBarView uiZhtTsBarView = null;
	
	private V2ZxgFzDialog mZxgFzDialog;
	private tdxGetCCStkInfoListener mGetCCStkInfoListener;
	private tdxSharedReferences mSharedPref;
	
	/** 自选股原始数据 */
	private JSONArray mZxgJsonArray;
	
	/**
	 * Reads the row height first, so the static value is current before InitView sizes cells.
	 * Under frame V3 the item info comes from the "HQZXG" entry.
	 */
	public UIZsHqZxgView(Context context){
		super(context);
		LoadXtFontAndEdgeSet();
		mNativeClass = "CUIZsHqZxgView";
		mPhoneTobBarTxt = "我的自选";
		mPhoneTopbarType = 2;
		
		if (null != tdxFrameCfgV3.getInstance() && tdxAppFuncs.getInstance().IsUseFrameV3())
		{
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQZXG");
		}
		
		mbUseZdyTitle = true;
	}
	
	protected void LoadXtFontAndEdgeSet()
	{
		mEdge_ZxgRowHeight	= tdxSizeSetV2.getInstance().GetZXGridEdge("Height");
	}
	/**
	 * Forwards root-view sync-time changes to the list. Registered as the last step of InitView
	 * and unregistered in ExitView; it dereferences mZsZxg, so it must not fire before InitView.
	 */
	RootView.tdxSyncTimeChangedListener mSyncTimeChangedListener = new RootView.tdxSyncTimeChangedListener() {
		@Override
		public void onSyncTimeChanged() {
			mZsZxg.ReFreshSyncTime();
		}
	};
	/**
	 * Each topic subscribed here is delivered to onSendOper. ExitView unsubscribes the same five,
	 * so add or remove a topic in both places.
	 */
	@Override
	public View InitView(Handler hand,Context context) {
		super.InitView(hand, context);
		mAppCoreInterface.RegisterSubscribeObj(this,"tdxSetZxgFz","");
		mAppCoreInterface.RegisterSubscribeObj(this,"JYLoginStat","");
		mAppCoreInterface.RegisterSubscribeObj(this,"CCSTKINFO","");
		mAppCoreInterface.RegisterSubscribeObj(this, "tdxOpenZxgFzEdit", "");
		mAppCoreInterface.RegisterSubscribeObj(this,"tdxCurZxgFzChanged","");

		mHandler = hand;
		
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		SetShowView(mLayout);

		mHqZoneInfoUtil = new tdxHqZoneInfoUtil();
		// The zone config comes from a static map shared across screens, keyed "zxg_zs_zst".
		// Defaults are filled only when that entry is missing or has no stocks: three indices, and
		// four columns if the column list is also empty. A configured entry with stocks is used
		// unchanged.
		mHqZoneInfo = tdxHqZoneInfoUtil.mMapHqZontInfo.get("zxg_zs_zst");
		if(null == mHqZoneInfo || mHqZoneInfo.mStkInfoList.size() == 0)
		{
			if(null == mHqZoneInfo)
			{
				mHqZoneInfo = mHqZoneInfoUtil.CreateTdxHqZoneInfo();
			}
			
			if(mHqZoneInfo.mStkInfoList.size() == 0)
			{
				mHqZoneInfo.mStkInfoList.add(mHqZoneInfoUtil.CreateHqZoneStkInfo(1, "999999", "上证"));
				mHqZoneInfo.mStkInfoList.add(mHqZoneInfoUtil.CreateHqZoneStkInfo(0, "399001", "深圳"));
				mHqZoneInfo.mStkInfoList.add(mHqZoneInfoUtil.CreateHqZoneStkInfo(0, "399006", "创业"));
			}
			
			if(mHqZoneInfo.mShowContList.size() == 0)
			{
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("证券名称", "10", "1"));
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("现价", "3", "6"));
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("日涨跌", "7", "12"));
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("涨幅", "10", "14"));
			}
		}
		
		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		mZsZxg = new mobileZsZxgV2(context, mHqZoneInfo);
		mZsZxg.SetOemListener(mOemListener);
		mZsZxg.SetZsZxgPullToRefreshListener(new mobileZsZxgV2.tdxZsZxgPullToRefreshListener() {
			@Override
			public void onPullToRefresh() {
				onHqRefresh();
			}
		});
		
		// Both sizes are base units times the device rate. At a horizontal rate of 1.5 the button
		// is (int)(1.5*76)=114 px; at a vertical rate of 1.5 a 76 row becomes 114 px.
		mZsZxg.SetBtnWidth((int) (tdxAppFuncs.getInstance().GetHRate()*76));
		mZsZxg.SetCellHeight((int) (mEdge_ZxgRowHeight*tdxAppFuncs.getInstance().GetVRate()));
		mZsZxg.SetOnZxgFzListener(new OnZxgFzListener() {
			@Override
			public void OnZxgFzClick(int nPos) {
				
				// Saves any pending drag-reorder before the group dialog opens, so the order is
				// posted before a group switch can replace the list.
				recordZxg();
				
				// The dialog is built once and reused. ExitView and UpdateContext set it to null,
				// so the next click rebuilds it with the current context.
				if(null == mZxgFzDialog){
					mZxgFzDialog = new V2ZxgFzDialog(mContext, mHandler, UIZsHqZxgView.this);
					mZxgFzDialog.SetOnXzZbClickListener(new V2ZxgFzDialog.OnXzFzClickListener() {
						
						@Override
						public void OnXzFzClick(boolean bReset, String groupId, String groupName) {
							ProcessGroupClick(bReset, groupId, groupName);
						}
					});
				}
				
				int[] position = new int[2];
				View view = mZsZxg.GetListView();
				view.getLocationOnScreen(position);
				int zxgViewHeight = mZsZxg.GetShowView().getHeight();
				
				int[] position2 = new int[2];
				mZsZxg.GetShowView().getLocationOnScreen(position2);
				int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
				// The first argument is the list's bottom edge, measured below the status bar. The
				// second is the height left in the container below the list. Example: list top at
				// y=300, container top at 200, list height 100, container height 1000, status bar
				// 60 gives 300-60+100=340 and 1000-300+200-100=800.
				mZxgFzDialog.SetDialogPos(position[1] - statusBarHeight + view.getHeight(), zxgViewHeight - position[1] + position2[1] - view.getHeight());
				
				mZxgFzDialog.ShowDialog(nPos);
			}
		});
		
		mZsZxg.SetTdxMobileZsZxgListener(new tdxMobileZsZxgListener() {
			@Override
			public void OnDeleteZxg(int nPos, String stkCode) {
				// The row position goes in slot 0 and the stock code in slot 1, matching how
				// JAMSG_DELETZXG is sent elsewhere.
				tdxParam InParam = new tdxParam();
				InParam.setTdxParam(0, 0, nPos+"");
				InParam.setTdxParam(1, 3, stkCode);
				OnViewNotify(JAMSG_DELETZXG,InParam);
			}
			
			@Override
			public void OnClickMore(int stkSetCode, String stkCode, String stkName) {
				// The three parameters go in order set code, code, name. With no host listener the
				// tap does nothing.
				tdxCallBackMsg callBackMsg = new tdxCallBackMsg("ZXGCLICKMORE");
				callBackMsg.SetParam(stkSetCode);
				callBackMsg.SetParam(stkCode);
				callBackMsg.SetParam(stkName);
				if(null != mOemListener)
				{
					mOemListener.onOemNotify(callBackMsg.GetMsgObj());
				}
			}

			@Override
			public void onClickNotify(JSONObject obj) {
				if(null != mOemListener)
				{
					mOemListener.onOemNotify(obj);
				}
				else if("GGVIEW".equals(obj.optString(tdxCallBackMsg.KEY_MSGTYPE)))
				{
					// Without a host listener the tapped stock's detail opens, paging through the list.
					tdxProcessHq.getInstance().OpenHqGgView(obj.optJSONArray("PARAM0"), obj.optInt("PARAM1"));
				}
			}

			@Override
			public void onClickAddZxg() {
				if(null != mOemListener)
				{
					// With a host listener it is asked to find a stock for the group
					// ("FindFzStk"); otherwise the module action opens the search dialog.
					tdxCallBackMsg callBackMsg = new tdxCallBackMsg("ZXGVIEWADDZXG");
					callBackMsg.SetParam("FindFzStk");
					mOemListener.onOemNotify(callBackMsg.GetMsgObj());
				}
				else
				{
					// Without a host listener the search page finds the stock to add.
					tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog", "", (Object) null);
				}
			}
		});
		// Fires on any list change, but recordZxg posts only when the list reports it was
		// reordered.
		mZsZxg.SetZxgChangedListener(new mobileZsZxgV2.onZxgChangedListener() {
			
			@Override
			public void onZxgChanged() {
				recordZxg();
			}
		});
		// Sent before CreateZxgView and before the first watchlist load, so the V2 mode is set
		// before either runs.
		OnViewNotify(JAMSG_SETV2MODE, null);
		// 创建自选股元素
		mZsZxg.CreateZxgView();
		
		//按配置添加提示栏
		if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("HIDEZHTINFO", 0) == 1)
		{
			uiZhtTsBarView = new UIZhtTsBarView(context);
			uiZhtTsBarView.setZxgObj(mZsZxg);
			View tsBarView = uiZhtTsBarView.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
			LinearLayout.LayoutParams tsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mLayout.addView(tsBarView, tsParams);
			uiZhtTsBarView.SetOwnerViewBase(this);
		}
		
		mLayout.addView(mZsZxg.GetShowView(), Params);
		
		// Kept as a field because tdxActivity reads the "ZXGZSINFO" index preference on every
		// activation.
		mSharedPref = new tdxSharedReferences(mContext);
		String sPrefKey = "ZXGZSINFO";
		mSharedPref.getStringValue(sPrefKey);
		
		tdxParam InParam = new tdxParam();
		InParam.setTdxParam(0, 0, "1");
		OnViewNotify(JAMSG_LOADZXGINFO,InParam);

		// 设置指数信息
		SetZsStkInfo();
		// Registered last, after mZsZxg exists, because the listener calls into it.
		tdxAppFuncs.getInstance().GetRootView().RegistSyncTimeChangedListener(mSyncTimeChangedListener);
		return mLayout;
	}
	/* 自选股分组点击 ，重置分组 */
	private void ProcessGroupClick(boolean bReset, String groupId, String groupName){
		// Empty or null group names are ignored. Callers pass the group id differently: the dialog
		// passes its own, the tdxSetZxgFz callback passes "", and onSendOper passes the JSON
		// "Name". bReset clears the list's group state before the new group is requested.
		if (null == groupName || groupName.isEmpty())
		{
			return;
		}

		tdxProcessHq.getInstance().SetGroupInfo(groupId, groupName);
		if (null != mZsZxg && bReset)
		{
			mZsZxg.ResetGroupInfo();
		}
		
		if (groupName.equals(KEY_ZXGGROUP_WDCC))
		{
			if (null != mGetCCStkInfoListener)
			{
				mGetCCStkInfoListener.OnGetCCStkInfo();
			}

			return;
		}
		
		// The display name is converted to the file-level group ID that JAMSG_SETGROUPNAME
		// expects.
		String sZxgGroupID = tdxProcessHq.GetZxgRealFileGroupID(groupName);
		
		tdxParam InParam = new tdxParam();
		InParam.setTdxParam(0, 3, sZxgGroupID);
		OnViewNotify(JAMSG_SETGROUPNAME, InParam);
	}

	/** 记录排序后的自选股并通知 */
	private void recordZxg() {
		// The instanceof test also rejects a null field. Nothing is posted unless the list reports
		// a reorder, and the merged order goes to the root view as message 8258.
		if (mZsZxg instanceof mobileZsZxgV2 && mZsZxg.reordered()) {
			String ordered = processZxg(mZsZxg.getReorderedResult());
			tdxParam InParam = new tdxParam();
			InParam.setTdxParam(0, 3, ordered);
			tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8258, InParam);
		}
	}

	/** 将排序结果合并回当前自选序列 */
	private String processZxg(String orderedString) {
		// For a fixed subgroup the reordered result holds only that subgroup's rows. The loop
		// walks the full list, keeps non-member rows in place and fills member slots from the
		// reordered rows in turn. Example: full [A,x,B,y,C] with members A,B,C and ordered [C,A,B]
		// gives [C,x,A,y,B]. Member slots past the end of the ordered list are dropped. For any
		// other group the reordered string is returned as is.
		JSONArray array = new JSONArray();
		if (tdxProcessHq.IsFixedSubZxgGroup(tdxProcessHq.GROUP_INFO.mszGroupID)) {
			try {
				JSONArray orderedArray = new JSONArray(orderedString);
				int indexOrdered = 0;
				for (int i = 0; i < mZxgJsonArray.length(); i++) {
					try {
						// 某个自选股行
						JSONArray stock = mZxgJsonArray.getJSONArray(i);
						if (stock == null) {
							continue;
						}
						// 是否属于当前固定子分组
						int zxgId = stock.getInt(0);
						// Membership is decided by the integer in element 0 of each row. A row
						// that fails to parse is skipped and left out of the result.
						if (tdxProcessHq.IsShowInFixedSubZxgGroup(zxgId, tdxProcessHq.GROUP_INFO.mszGroupID)) {
							// 取排序后的对应自选
							if (orderedArray.length() > indexOrdered) {
								// indexOrdered advances only on member slots, so the nth member
								// slot receives the nth reordered row.
								JSONArray orderedStk = orderedArray.getJSONArray(indexOrdered);
								indexOrdered++;
								if (orderedStk == null) {
									continue;
								}
								
								array.put(orderedStk);
							}
						} else {
							array.put(stock);
						}

					} catch (Exception e) {
						continue;
					}
				}

			} catch (Exception e) {
				// If the reordered string is not valid JSON, the stored order is returned
				// unchanged.
				return mZxgJsonArray.toString();
			}

		} else {
			return orderedString;
		}

		return array.toString();
	}


	

	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		
		if(null != mZsZxg)
		{
			mZsZxg.ScrollToItem();
		}
	}

	@Override
	public int onNotify(int notifyID, tdxParam InParam, long outParam) {
		
		switch(notifyID){
		case JAMSG_SETZXGINFO:   //设置自选股信息
		case JAMSG_SETZXGINFO_SX:
		{
			Integer.parseInt(InParam.getParamByNo(0));
			String szJsonArray = InParam.getParamByNo(1);
			
			try
			{
				mZxgJsonArray = new JSONArray(szJsonArray);
			}catch (Exception e) {
				return 0;
			}
			
			// Group state is reset before the new rows are applied, so stale group data does not
			// mix with the new list.
			mZsZxg.ResetGroupInfo();
			mZsZxg.SetZxgInfo(tdxProcessHq.ProcessZxgInfo(mZxgJsonArray));
			
			// Only JAMSG_SETZXGINFO goes on to ask for quotes; JAMSG_SETZXGINFO_SX stops after
			// updating the list and the tip bar.
			if(notifyID == JAMSG_SETZXGINFO)
			{
				tdxParam reqParam = new tdxParam();
				reqParam.setTdxParam(0, 0, "1");
				OnViewNotify(JAMSG_REQZXGDATA, reqParam);
			}
			
			//根据是否含有相关股票显示或隐藏提示栏
			if (null != uiZhtTsBarView)
			{
				// The tip bar's visibility follows whether the new list holds such stocks, and it
				// is changed only when it differs.
				if (mZsZxg.checkHasZhtStk())
				{
					if (uiZhtTsBarView.GetShowView().getVisibility() != View.VISIBLE)
					{
						uiZhtTsBarView.GetShowView().setVisibility(View.VISIBLE);
					}
				}
				else
				{
					if (uiZhtTsBarView.GetShowView().getVisibility() == View.VISIBLE)
					{
						uiZhtTsBarView.GetShowView().setVisibility(View.GONE);
					}
				}
				
			}
			
			break;
		}
		// This reload passes null instead of the usual parameter.
		case 268488776: // 重新加载自选股信息
		{
			OnViewNotify(JAMSG_LOADZXGINFO,null);
			break;
		}
		case 1342181502:
		{
			// 11: 记录排序并发送消息; 12: 通知顶栏
			if (InParam.getParamNum() == 2 && InParam.getParamTypeByNo(0) == 0)
			{
				int nOper = Integer.parseInt(InParam.getParamByNo(0));
				if (nOper == 11)
				{
					recordZxg();
					Message msg = new Message();
					msg.what = RootView.MSG_OPENVIEW;
					msg.arg1 = 790495232;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);
				}
				else if (nOper == 12 && GetUITopBar() != null)
				{
					GetUITopBar().SendNotify(1342177373, 1, 0L, 0L);
				}
			}
			break;
		}
		case JAMSG_ANSZXGDATA: // 应答自选股数据
		{
			Integer.parseInt(InParam.getParamByNo(0));
			String szZxgData = InParam.getParamByNo(1);
			// The raw answer string is passed to the list without parsing here.
			mZsZxg.SetZxgData(szZxgData);
			break;
		}
		case JAMSG_REFRESHDATA:
		{
			tdxParam inParam = new tdxParam();
			// isShown is true only when the layout and all its ancestors are visible, so hidden
			// screens send "0" and visible ones "1".
			if(mLayout.isShown())
			{
				inParam.setTdxParam(0, 0, "1");
			}
			else
			{
				inParam.setTdxParam(0, 0, "0");
			}
			// While the list scrolls the refresh is dropped, not queued.
			if(!mZsZxg.isScrolling())
			{
				OnViewNotify(JAMSG_REQZXGDATA,inParam);
			}
			
		}
		break;
		case JAMSG_SETZSINFO: // 设置指数信息
		{
			// Parameter 0 picks the index slot and parameter 1 carries that slot's stock info.
			int nZsNo = Integer.parseInt(InParam.getParamByNo(0));
			String sStkInfo = InParam.getParamByNo(1);
			mZsZxg.SetZsInfoByNo(nZsNo, sStkInfo);
		}
		break;
		case JAMSG_SETXGXXDATA: // 设置相关信息
		{
			String packetStr = InParam.getParamByNo(1);
			try
			{
				// The packet order is [set code, stock code, count], but SetXgxx takes (set code,
				// count, stock code); keep both orders in sync.
				JSONArray array = new JSONArray(packetStr);
				int Setcode = array.getInt(0);
				int Stkcode = array.getInt(1);
				int Zscont = array.getInt(2);
				mZsZxg.SetXgxx(Setcode, Zscont, Stkcode);
			}catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		}
		case JAMSG_SETZXGCOLINFO:{
			String szMapColInfo = InParam.getParamByNo(1);
			// The column settings string is passed through unparsed.
			mZsZxg.SetColInfo(szMapColInfo);
			break;
		}
		default:
			break;
		}
		return super.onNotify(notifyID, InParam, outParam);
	}
	
	/**
	 * 设置指数信息
	 */
	protected void SetZsStkInfo()
	{
		// Each configured zone stock is pushed as slot i with its set code, code and name.
		// InitView calls this right after the first load request.
		if(null == mHqZoneInfo || null == mHqZoneInfo.mStkInfoList || mHqZoneInfo.mStkInfoList.size() == 0)
		{
			return;
		}
		
		for(int i = 0; i < mHqZoneInfo.mStkInfoList.size(); i++)
		{
			tdxHqZoneInfoUtil.tdxHqZoneStkInfo hqZoneStkInfo = mHqZoneInfo.mStkInfoList.get(i);
			tdxParam inParam = new tdxParam();
			inParam.setTdxParam(0, 0, ""+i);
			inParam.setTdxParam(1, 0, hqZoneStkInfo.mstrSetCode);
			inParam.setTdxParam(2, 3, hqZoneStkInfo.mstrCode);
			inParam.setTdxParam(3, 3, hqZoneStkInfo.mstrName);
			OnViewNotify(JAMSG_SETZSSTKINFO, inParam);
		}
	}
	
	private void setZsStkInfoFromPref(String sPrefInfo)
	{
		 // Preference entries are ordered [name, set code, code], and this reorders them into the
		 // slot layout. Missing fields become "", and there is no three-slot cap here. An empty
		 // preference leaves the current indices as they are.
		 if(null == sPrefInfo || sPrefInfo.isEmpty())
		 {
			 return;
		 }
		 try {
			JSONArray zsInfoArray = new JSONArray(sPrefInfo);
			for(int i = 0; i < zsInfoArray.length(); i++)
			{
				JSONArray zsObjArray = zsInfoArray.getJSONArray(i);
				tdxParam inParam = new tdxParam();
				inParam.setTdxParam(0, 0, ""+i);
				inParam.setTdxParam(1, 0, zsObjArray.optString(1));
				inParam.setTdxParam(2, 3, zsObjArray.optString(2));
				inParam.setTdxParam(3, 3, zsObjArray.optString(0));
				OnViewNotify(JAMSG_SETZSSTKINFO, inParam);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reached by pull-to-refresh: the list goes back to the top before quotes are requested again.
	 */
	@Override
	public void onHqRefresh() {
		
		//重置自选股列表至顶部
		mZsZxg.ResetZxgListPos();
		
		tdxParam InParam = new tdxParam();
		InParam.setTdxParam(0, 0, "1");
		OnViewNotify(JAMSG_REQZXGDATA, InParam);
	}
	@Override
	protected int onCallBackMsgNotify(JSONObject jsonobj) {
		try 
		{
			// A missing MSGTYPE, or any field read below, throws and returns 0 without reaching
			// super.
			String sMsgType = jsonobj.getString("MSGTYPE");
			if(sMsgType.equalsIgnoreCase("reqzxgdata"))
			{
				tdxParam InParam = new tdxParam();
				InParam.setTdxParam(0, 0, "1");
				OnViewNotify(JAMSG_REQZXGDATA, InParam);
			}
			else if(sMsgType.equalsIgnoreCase("setzxgzsinfo"))
			{
				// 设置指数信息
				String sParam0 = jsonobj.getString("PARAM0");
				JSONArray zsArray = new JSONArray(sParam0);
				// The strip shows three slots, so extra entries are ignored. Each entry is [set
				// code, code] and no name slot is set.
				int nZsNum = zsArray.length();
				if(nZsNum > 3)
				{
					// 目前只显示三个
					nZsNum = 3;
				}
				for(int i = 0; i < nZsNum; i++)
				{
					JSONArray zsData = zsArray.getJSONArray(i);
					tdxParam InParam = new tdxParam();
					InParam.setTdxParam(0, 0, ""+i);
					InParam.setTdxParam(1, 0, zsData.getString(0));
					InParam.setTdxParam(2, 3, zsData.getString(1));
					OnViewNotify(JAMSG_SETZSSTKINFO, InParam);
				}
			}
			else if(sMsgType.equalsIgnoreCase("tdxSetZxgFz"))
			{
				String sParam0 = jsonobj.getString("PARAM0");
				// PARAM1 is not used, but it must be present; otherwise getString throws and the
				// message returns 0.
				jsonobj.getString("PARAM1");
				ProcessGroupClick(true, "", sParam0);
			}
			return super.onCallBackMsgNotify(jsonobj);
		} catch (JSONException e1) 
		{
			return 0;
		}
	}
	@Override
	public void tdxActivity() {
		// Each activation reapplies the saved index preference over the defaults, then runs any
		// group reload deferred while inactive.
		super.tdxActivity();
		mZsZxg.onViewActivity();
		
		String sPrefKey = "ZXGZSINFO";
		String sPrefInfo = mSharedPref.getStringValue(sPrefKey);
		setZsStkInfoFromPref(sPrefInfo);

		if (mbNeedRelaodZxgInfo)
		{
			mbNeedRelaodZxgInfo = false;
			
			if (null != mZsZxg)
			{
				mZsZxg.ResetGroupInfo();
			}
			
			tdxParam InParam = new tdxParam();
			InParam.setTdxParam(0, 0, "1");
			OnViewNotify(JAMSG_LOADZXGINFO,InParam);			
		}
	}
	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();

	}
	@Override
	public void ExitView() 
	{
		// Undoes InitView's subscriptions and sync listener and releases the dialog, so a later
		// InitView starts clean.
		super.ExitView();
		mZsZxg.Exit();
		mAppCoreInterface.UnRegisterSubscribeObj(this,"tdxSetZxgFz");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"JYLoginStat");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"CCSTKINFO");
		mAppCoreInterface.UnRegisterSubscribeObj(this, "tdxOpenZxgFzEdit");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"tdxCurZxgFzChanged");
		tdxAppFuncs.getInstance().GetRootView().UnRegistSyncTimeChangedListener(mSyncTimeChangedListener);
		if(null != mZxgFzDialog)
		{
			mZxgFzDialog.onExitView();
			mZxgFzDialog = null;
		}
	}
	
	@Override
	public void ResetColorSet() {
		// Passes the theme change on to the list, if one exists.
		super.ResetColorSet();
		if(null != mZsZxg)
		{
			mZsZxg.ResetColorSet();
		}
	}
	
	@Override
	public void onSendOper(String objkey,String parama,String paramj)
	{
		// "JYLoginStat" and "CCSTKINFO" are accepted but do nothing. "tdxSetZxgFz" expects JSON
		// with GroupName and Name and closes the dialog after switching. "tdxCurZxgFzChanged"
		// reloads at once when active, otherwise sets the deferred flag.
		if(null == parama || parama.isEmpty())
		{
			return;
		}
		
		if(parama.equals("JYLoginStat"))
		{
			
		}
		else if(parama.equals("CCSTKINFO"))
		{
			
		}
		else if(parama.equals("tdxSetZxgFz"))
		{
			try
			{
				JSONObject json = new JSONObject(paramj);
				String szGroupName = json.optString("GroupName"); 
				String szName = json.optString("Name");
				json.optString("CloseFlag");
				ProcessGroupClick(true, szName, szGroupName);
				if (null != mZxgFzDialog)
				{
					mZxgFzDialog.CloseDialog();
				}
			}catch(JSONException e)
			{
				e.printStackTrace();
			}	
		}
		else if(parama.equals("tdxOpenZxgFzEdit"))
		{
			if (null != mZxgFzDialog)
			{
				mZxgFzDialog.CloseDialog();
			}
		}
		else if(parama.equals("tdxCurZxgFzChanged"))
		{
			if (mViewActivityFlag)
			{
				if (null != mZsZxg)
				{
					mZsZxg.ResetGroupInfo();
				}
				
				tdxParam InParam = new tdxParam();
				InParam.setTdxParam(0, 0, "1");
				OnViewNotify(JAMSG_LOADZXGINFO,InParam);				
			}
			else
			{
				mbNeedRelaodZxgInfo = true;
			}
		}
	}
	
	@Override
	public void SetTdxViewOemListener(tdxViewOemListener OemListener) {
		// After super runs, the mOemListener field is passed to the list so its callbacks reach
		// the current host.
		super.SetTdxViewOemListener(OemListener);
		if(null != mZsZxg)
		{
			mZsZxg.SetOemListener(mOemListener);
		}
	}
	
	@Override
	public void UpdateContext(Context context)
	{
		// The dialog was built with the old context, so it is closed and set to null; the next
		// group click rebuilds it.
		super.UpdateContext(context);
		if (null != mZxgFzDialog)
		{
			mZxgFzDialog.onExitView();
			mZxgFzDialog = null;
		}
	}
	
	// interface of selfstock fenzu
	@Override
	public int GetRegWebType() {
		
		return 2;
	}
}
