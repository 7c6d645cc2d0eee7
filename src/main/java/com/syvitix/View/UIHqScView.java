/*
 * Builds a pull-to-refresh scroll page that stacks one mobileHqscZone control per market zone and
 * passes messages from the native side on to those zones. Zones come either from the item's
 * configured zone list, resolved through tdxHqZoneInfoUtil, or from the native side. In the native
 * case, InitView sends a load request through OnViewNotify and then builds as many zones as
 * onNotify stored in mZoneNum. mZoneList is shared by the refresh, scroll and zone-change
 * callbacks, which redraw or refresh every zone. onNotify also uses it, picking a zone by its list
 * index. SetScrollInfo must run before InitView for its values to reach the load request.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.PullToRefreshZdyScrollView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

//手机行情类型 [行情自定义市场]
public class UIHqScView extends UIViewBase
{
	/**
	 * Number of zones to build. It is set from the item's zone list or by the native
	 * JAMSG_SETZONEINFO reply, and is 0 until then.
	 */
	private int mZoneNum = 0;
	protected String mszCurHqscID = "";	//当前行情自定义ID
	protected int mCurHqscNo = 0;	//当前自定义行情编号
	/*行情自定义分区列表*/
	private ArrayList<mobileHqscZone> mZoneList;
	// 分区控件ID起始值
	private static final int UIHQSCVIEW_ZONEIDBASE = 0x1001;
	/**
	 * Request codes for OnViewNotify. InitView sends only JAMSG_LOADZONEINFO and
	 * JAMSG_LOADZONEINFOBYID, and onNotify handles JAMSG_SETZONEINFO.
	 */
	private static final int JAMSG_LOADHQSCXXXML = 1;
	private static final int JAMSG_SETSCTABINFO = 2;
	private static final int JAMSG_LOADZONEINFO = 3;
	private static final int JAMSG_SETZONEINFO = 4;
	private static final int JAMSG_LOADZONEINFOBYID = 5;
	/** 下拉刷新 */
	protected PullToRefreshZdyScrollView mPullToRefreshScrollView = null;
	protected tdxScollView mScrollView = null;
	protected LinearLayout mLayout = null;
	/**
	 * Passed as text in the native zone load request; it stays 0 unless SetScrollInfo ran before
	 * InitView.
	 */
	private long mHqscScrollViewPtr = 0;//行情滑块ViewPtr地址
	/**
	 * Assigned only in InitView's configured-zone branch, so it stays null when zones come from
	 * the native side.
	 */
	protected tdxHqZoneInfoUtil mHqZoneInfoUtil;
	public UIHqScView(Context context)
	{
		super(context);
		
		mNativeClass = "CUIHqScView";
		mZoneList = new ArrayList<mobileHqscZone>();
	}

	@Override
	public View InitView(Handler mHandler,Context context)
	{
		super.InitView(mHandler, context);
		
		LinearLayout.LayoutParams layoutpar = null;
		LinearLayout.LayoutParams mScrollParam = null;
		
		mPullToRefreshScrollView = new PullToRefreshZdyScrollView(mContext);
		// A color of 0 counts as not configured, so the default sub-text color is used instead;
		// ResetColorSet repeats the same rule.
		int nTxtColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
		if(nTxtColor == 0)
		{
			nTxtColor = tdxColorSetV2.getInstance().GetDefaultColor("SubTxtColor");
		}
		mPullToRefreshScrollView.getLoadingLayoutProxy().setTextColor(tdxStaticFuns.createColorStateList(nTxtColor,nTxtColor,nTxtColor,nTxtColor));
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<tdxScollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<tdxScollView> refreshView) 
			{
				// Refreshes the zones at once and closes the pull indicator 200 ms later on the
				// handler, whether or not new data has arrived.
				onHqRefresh();
								
				// 延时结束刷新状态
				UIHqScView.this.mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						mPullToRefreshScrollView.onRefreshComplete();
					}
				}, 200);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<tdxScollView> refreshView) 
			{
			}
		});
		
		// Zone controls go into mLayout, which becomes the only child of this inner scroll view;
		// the pull wrapper is what gets shown and returned.
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);		
		
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		layoutpar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		if ( mTdxBaseItemInfo != null && mTdxBaseItemInfo.mHqZonesUnit != null )
		{
	        // 动态分区布局配置
			mHqZoneInfoUtil = new tdxHqZoneInfoUtil();
			mZoneNum = 0;
			if (mTdxBaseItemInfo != null && mTdxBaseItemInfo.mHqZonesUnit != null)
			{
				mZoneNum = mTdxBaseItemInfo.mHqZonesUnit.length;
			}
			
			// nViewIndex counts only zones that were actually built, while the control ID uses i.
			// With three configured names whose middle one is unknown, the zones get IDs 0x1001
			// and 0x1003 but view indexes 0 and 1.
			int nViewIndex = 0;
			for ( int i = 0; i < mZoneNum; i++ )
			{
				// Unknown zone names are shown in a toast and skipped.
				tdxHqZoneInfoUtil.tdxHqZoneInfo hqZoneInfo = tdxHqZoneInfoUtil.mMapHqZontInfo.get( mTdxBaseItemInfo.mHqZonesUnit[i]);
				if ( hqZoneInfo == null )
				{
					tdxAppFuncs.getInstance().ToastTs( mTdxBaseItemInfo.mHqZonesUnit[i] );
					continue;
				}
				
				mobileHqscZone zoneCtrl = new mobileHqscZone(context);				
				zoneCtrl.InitControl( i + UIHQSCVIEW_ZONEIDBASE, nNativeViewPtr, mHandler,context,this);
				mLayout.addView(zoneCtrl.GetAddView(), layoutpar);
				// Any zone change redraws every zone in mZoneList, including zones added after
				// this listener, because the list is read only when the callback fires.
				zoneCtrl.SetTdxHqZoneChangeListener( new mobileHqscZone.tdxHqZoneChangeListener() {
					public void OnZoneChanged() {
						for ( int j = 0; j < mZoneList.size(); j++ )
						{						 
							mZoneList.get(j).invalidateEx(100);
						}
						
					}
				});
				// List order matches the order of views in mLayout, so an index that onNotify
				// receives names the same zone as its position on screen.
				mZoneList.add(zoneCtrl);
				zoneCtrl.SetHqZoneInfo( hqZoneInfo, nViewIndex );
				nViewIndex++;
			}
		}
		else
		{			
			tdxParam params = new tdxParam();
			
			// A ZDYHQSC item loads its zones by the item's run tag. Any other item, or no item at
			// all, loads them by market number and scroll pointer.
			if(mTdxBaseItemInfo != null && mTdxBaseItemInfo.mstrID.equals("ZDYHQSC"))
			{
				
				params.setTdxParam(0, 3, mTdxBaseItemInfo.mstrRunTag);	// 3:字符串
				OnViewNotify(JAMSG_LOADZONEINFOBYID, params);
				
				
			}else
			{
				params.setTdxParam(0, 0, mCurHqscNo + "");;// 自定义行情市场编号
				params.setTdxParam(1, 0, mHqscScrollViewPtr + ""); // 行情自定义滑块指针
				OnViewNotify(JAMSG_LOADZONEINFO, params);
			}
			
			// 加载zone信息后mZoneNum会被更新
			for ( int i = 0; i < mZoneNum; i++ )
			{
				// Built as in the configured branch, but each zone is bound to the native view by
				// its index i instead of a resolved zone config. The loop count is what onNotify
				// stored from JAMSG_SETZONEINFO during the load request; with no reply it keeps
				// its earlier value.
				mobileHqscZone zoneCtrl = new mobileHqscZone(context);
				mobileHqscZone.tdxHqZoneChangeListener zoneListener = new mobileHqscZone.tdxHqZoneChangeListener() {
					public void OnZoneChanged() {
						for ( int j = 0; j < mZoneList.size(); j++ )
						{ 	
							mZoneList.get(j).invalidateEx(100);
						}
						
					}
				};				
				zoneCtrl.InitControl(i + UIHQSCVIEW_ZONEIDBASE, nNativeViewPtr, mHandler,context,this);
				zoneCtrl.SetTdxHqZoneChangeListener(zoneListener);
				mLayout.addView(zoneCtrl.GetAddView(), layoutpar);
				mZoneList.add(zoneCtrl);
				
				zoneCtrl.SetHqscViewInfo(nNativeViewPtr,i);
			}
		}		
				
		mScrollView.addView(mLayout,mScrollParam);
		
		SetShowView( mPullToRefreshScrollView );
		
		// 设置滚动事件
		mScrollView.setOnScrollListener(new tdxScollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// Scrolling redraws every zone, just as a zone change does.
				for ( int j = 0; j < mZoneList.size(); j++ )
				{						
					mZoneList.get(j).invalidateEx(100);
				}
				
			}
		});	
				
		return mPullToRefreshScrollView;
	}	
	

	@Override
	public int onNotify(int nResultType, tdxParam params, long lParam)
	{
		int retValue = 0;
		switch (nResultType)
		{ 
			case JAMSG_SETZONEINFO:	// 分区个数
			{
				// Throws NumberFormatException if the count is not a plain integer; the value is
				// read only by InitView's zone loop.
				mZoneNum  = Integer.parseInt(params.getParamByNo(0) );
				break;
			}
			case 0x1000D02E:	// 设置分区高度
			{
				// Parameter 0 is the height and parameter 1 the zone index; an index outside
				// mZoneList throws IndexOutOfBoundsException.
				int nHeight = Integer.parseInt(params.getParamByNo(0));
				int nZoneIndex = Integer.parseInt(params.getParamByNo(1));
				mZoneList.get(nZoneIndex).SetZoneHeight(nHeight);
				break;
			}
			case 0x1000D02F:			// 修改分区标题
			{
				// Here parameter 0 is the zone index, the reverse of the height message, where the
				// index comes second.
				int nFlag = Integer.parseInt(params.getParamByNo(0));
				String szTitle = params.getParamByNo(1);
				mZoneList.get(nFlag).SetZoneTitle(szTitle);
				break;
			}
			case 0x1000D031:	// 打开排名页
			{
				String szBundle = params.getParamByNo(1);
				// Parameter 1 holds '|'-separated fields: domain, target, sort column id, sort
				// type, color type and sub code, in that order. For example "1|2|3|0|5|X" gives
				// domain 1, target 2, sort column 3, sort type "0", color type "5" and sub code
				// "X".
				String[] pArray = szBundle.split("\\|");
				Bundle bundle = new Bundle();
				int nDomain = Integer.parseInt(tdxStaticFuns.GetValueByArrIndex(pArray, 0));
				bundle.putInt("domain", nDomain );
				bundle.putString("name", params.getParamByNo(0));
				bundle.putInt("target", Integer.parseInt(tdxStaticFuns.GetValueByArrIndex(pArray, 1)));
				bundle.putString("sorttype", tdxStaticFuns.GetValueByArrIndex(pArray, 3));
				String strcoltype = tdxStaticFuns.GetValueByArrIndex(pArray, 4);
				bundle.putString("coltype", strcoltype );
				int nSortCol = Integer.parseInt(tdxStaticFuns.GetValueByArrIndex(pArray, 2));
				bundle.putInt("sortcolid", nSortCol );
				String szCode = tdxStaticFuns.GetValueByArrIndex(pArray, 5);
				bundle.putString("subcode", szCode );
				// The bundle is built either way but is used only when no OEM listener is set.
				// With a listener, the same values go out as a callback message whose type depends
				// on IsUseFlhq for the domain.
				if (mOemListener != null )
				{
					tdxCallBackMsg sendMsg = new tdxCallBackMsg();
					if ( tdxProcessHq.getInstance().IsUseFlhq( nDomain ) )
					{
						sendMsg.SetMsgType("SHPMVIEW");	
					}
					else
					{
						sendMsg.SetMsgType("BKPMVIEW");
					}
					sendMsg.SetParam(params.getParamByNo(0));  // 名称
					sendMsg.SetParam(nDomain); // 市场Domain
					sendMsg.SetParam(nSortCol); // 排序列
					sendMsg.SetParam(tdxStaticFuns.GetValueByArrIndex(pArray, 3)); // 排序方向				
					sendMsg.SetParam(Integer.parseInt(tdxStaticFuns.GetValueByArrIndex(pArray, 1))); // target
					sendMsg.SetParam(strcoltype); // 颜色类型
					sendMsg.SetParam(szCode); // 板块指数代码					
					mOemListener.onOemNotify(sendMsg.GetMsgObj());
				}
				else
				{	
					// Without a listener, the same IsUseFlhq test picks which main view ID to open
					// with the bundle.
					if ( tdxProcessHq.getInstance().IsUseFlhq( nDomain ) )
					{
						tdxAppFuncs.getInstance().OpenMainView(
								537395200, 2, bundle);
					}
					else
					{
						tdxAppFuncs.getInstance().OpenMainView(
								789184512, 2, bundle);
					}
				}				
				break;
			}
			case 0x1000D034:	// 不显示更多按钮
			{
				int nZoneIndex = Integer.parseInt(params.getParamByNo(0));
				int nFlag = Integer.parseInt(params.getParamByNo(1));
				mZoneList.get(nZoneIndex).SetZoneNoMoreBtnFlag(nFlag);
				break;
			}
			case 0x1000D041:	// 打开板块详情
			case 0x1000D057:
			{
				int nDomain = Integer.parseInt(params.getParamByNo(0));
				String szCode = params.getParamByNo(1);
				String szName = params.getParamByNo(2);
				// Both message codes send the same LZBKXXVIEW callback and differ only in the last
				// flag, 0 for 0x1000D041 and 1 for 0x1000D057. Nothing is sent when no OEM
				// listener is set.
				if ( mOemListener != null )
				{
					tdxCallBackMsg callBackMsg = new tdxCallBackMsg("LZBKXXVIEW");
					callBackMsg.SetParam(nDomain);  // 标的domain
					callBackMsg.SetParam(szCode);  // 板块指数code
					callBackMsg.SetParam(szName);  // 板块名字					
					if (nResultType == 0x1000D041 )
					{
						callBackMsg.SetParam(0);
					}
					else
					{
						callBackMsg.SetParam(1);
					}	
					mOemListener.onOemNotify(callBackMsg.GetMsgObj());
				}
				
				break;
			}
			case 0x1000D046:	// 不显示工具条
			{
				int nZoneIndex = Integer.parseInt(params.getParamByNo(0));
				int	nFlag = Integer.parseInt(params.getParamByNo(1));
				mZoneList.get(nZoneIndex).SetZoneNoToolBarFlag( nFlag );
				break;
			}	
			case 0x1000D047:	// 个股详情
			{
				XgrlClick( params );
				break;
			}
			case 0x1000D053:	// 显示更多按钮
			{
				int nZoneIndex = Integer.parseInt(params.getParamByNo(0));
				int nFlag = Integer.parseInt(params.getParamByNo(1));
				mZoneList.get(nZoneIndex).SetZoneMoreBtnFlag(nFlag);
				break;
			}
			default:
				break;
		}
		
		// The base class sees every message, including those handled above. A nonzero base result
		// is returned; otherwise the result is 0.
		int nRet = super.onNotify(nResultType, params, lParam);	
		if ( nRet != 0)
			return nRet;
		
		return retValue;
	}
	
	// 个股详情回调
	public void XgrlClick( tdxParam params )
	{
		Integer.parseInt(params.getParamByNo(0)); // 分区id
		String szTitleCode = params.getParamByNo(1);
		String szUrl = params.getParamByNo(2);
		
		// 个股详情配置了itemInfo	
		if ( szUrl != null && !szUrl.isEmpty() )
		{
			// A non-empty URL that names a configured item opens that item and returns. Otherwise,
			// or when no item matches, the title code is posted to the handler to open the stock
			// detail view.
			tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szUrl);
			if ( itemInfo != null )
			{
				tdxZdyListViewClickProcess zdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
				zdyListViewClickProcess.onClickZdyListItem(itemInfo);
				return;
			}
		}

	    // 进入制定编号的个股详情
		Bundle data = new Bundle();
		data.putString("xgrl", szTitleCode );
		Message msg = new Message();
		msg.what = RootView.MSG_OPENVIEW;
		msg.arg1 = 790560768;
		msg.arg2 = 2;
		msg.setData(data);
		mHandler.sendMessage(msg);		
	}
	
	/**
	 * 设置 行情自定义滑块指针 行情自定义市场编号  
	 * @param scrollViewPtr
	 * @param nMrScNo
	 */
	@Override
	public void SetScrollInfo( long scrollViewPtr, int nMrScNo )
	{
		super.SetScrollInfo(scrollViewPtr, nMrScNo);
		// Stored for InitView's native zone load request, so this must run before InitView to take
		// effect.
		mCurHqscNo = nMrScNo;	
		mHqscScrollViewPtr = scrollViewPtr;
	}
	
	
	/**
	 * 读取行情自定义ID
	 * 
	 * @param bundle
	 */
	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		if (bundle != null) {	
			// A missing key gives an empty ID rather than null.
			mszCurHqscID = bundle.getString("hqscid", "");
		}
	}
	
	/**
	 * 更新行情
	 */
	@Override
	public void onHqRefresh() {
		super.onHqRefresh();
		// Scrolls back to the top before each zone refreshes its data.
		mScrollView.scrollTo(0, 0);
		for (int i = 0; i < mZoneList.size(); i++) {
			mZoneList.get(i).RefreshCtrl();
		}
	}
		
	@Override
	public void ResetColorSet() {
		super.ResetColorSet();	
		int nTxtColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
		if(nTxtColor == 0)
		{
			nTxtColor = tdxColorSetV2.getInstance().GetDefaultColor("SubTxtColor");
		}
		// Reapplies the text color so that a skin change reaches the pull indicator, which
		// InitView colored only once.
		mPullToRefreshScrollView.getLoadingLayoutProxy().setTextColor( tdxStaticFuns.createColorStateList( nTxtColor, nTxtColor, nTxtColor, nTxtColor ) );
	}
					
	private void FreeZoneCtrl() {
	}
	
	
	
}
