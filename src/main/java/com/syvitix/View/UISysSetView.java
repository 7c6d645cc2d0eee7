/*
 * Builds the system-settings list screen. The constructor fills mSetItemList with heading rows (id
 * 0) and action rows, creates the ListView and its adapter, and routes clicks to DoListClick.
 * DoListClick maps the clicked row's id to one of three actions: a confirmation dialog, a Handler
 * message, or a root-view notification carrying an item id and a type, with codes that change in
 * pad style. Confirmed dialogs come back through onNotify as message 0x50000011, where the dialog
 * id picks the action. onNotify and tdxReActivity both rewrite the Level2 row from root state 10
 * and redraw the list.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxSetListItem;

import java.util.ArrayList;

public class UISysSetView extends UIViewBase{
	
	/***************************系统设置界面*************************************/
	public UISysSetView(Context c) {
		super(c);
		mNativeClass = "CUISetSystemView" ;
		mPhoneTobBarTxt = "系统设置" ;
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2" ;
		mPhoneTopbarType = 23 ;
		mSetItemList = new ArrayList<SysSetItemInfo>() ;
		// Rows with id 0 act as section headings: DoListClick has no case for 0, so a click leaves
		// iType and iItemId at -1 and returns early.
		mSetItemList.add(new SysSetItemInfo(0, "", "网络设置", "", ""));
		mSetItemList.add(new SysSetItemInfo(XTSZ_WLZT, PICN_XTSZ_WLZT, "网络状态", "查看当前网络及主站类型", ""));
		mSetItemList.add(new SysSetItemInfo(0, "", "实时行情", "", ""));
		// Kept in a field so onNotify and tdxReActivity can rewrite this row's texts in place
		// without rebuilding the list.
		mDll2ItemInfo = new SysSetItemInfo(XTSZ_DLL2, PICN_XTSZ_QCZH, "登陆Level2账号", "登陆Level2账号，查看实时行情", "") ;
		mSetItemList.add(mDll2ItemInfo);
		// State 10 above zero counts as logged in to Level2 and zero as not, the same test
		// DoListClick uses.
		if(tdxAppFuncs.getInstance().GetRootView().GetXtState(10)>0){
		    mDll2ItemInfo.mszTitle = "已登录Level2账号" ;
		    mDll2ItemInfo.mszSubTitle = "欢迎使用Level2行情" ;
		}
		
		mSetItemList.add(new SysSetItemInfo(0, "", "其他", "", ""));
		// The website and phone subtitles are read once here and are not refreshed later.
		mSetItemList.add(new SysSetItemInfo(XTSZ_GSWZ, PICN_XTSZ_GSWZ, "公司网站", tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4100), ""));
		mSetItemList.add(new SysSetItemInfo(XTSZ_KFRX, PICN_XTSZ_KFRX, "公司电话", tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4108), ""));
		listView = new ListView(c) ;
		mListAdapter = new SysSetListAdapter() ;
		
		listView.setAdapter(mListAdapter) ;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position counts heading rows too, so it indexes mSetItemList directly.
				DoListClick(position) ;
			}
		});
	}
	
	// 列表点击显示
	public void DoListClick(int pos) {
	    Message msg = null ;
	    // iType and iItemId start at -1; only cases that set both to non-negative values reach the
	    // notification at the end, while dialog and message cases return early.
	    int iType = -1; 
	    int iItemId = -1 ;
	    // The notification id depends on layout; the website case resets it so both layouts use
	    // the phone id.
	    int iNofity = 0x10007013 ;
	    if (tdxAppFuncs.getInstance().IsPadStyle())
	    	iNofity = 0x10007005 ;
	    
		// 处理点击
		SysSetItemInfo sItem = mSetItemList.get(pos) ;
		mCurrItemId = sItem.mId ;
		switch (mCurrItemId) {
		// 网络设置
		case XTSZ_WLZT:
			iType = 2 ;
			// Example: on a phone this row sends item id 0x30500000 with type 2 under notification
			// 0x10007013; in pad style it sends 0x00001003 with type 0 under 0x10007005.
			iItemId = 0x30500000 ;
			if (tdxAppFuncs.getInstance().IsPadStyle()) {
				iType = 0 ;
				iItemId = 0x00001003 ;
			}
			break;
			
		case XTSZ_CSSZ:		// 初始设置
			iType = 2 ;
			iItemId = 0x30080000 ;
			if (tdxAppFuncs.getInstance().IsPadStyle()) {
				iType = 0 ;
				iItemId = 0x00001010 ;
			}
			break;
			
		case XTSZ_JMSZ:		// 界面设置
			iType = 2 ;
			iItemId = 0x30060000 ;
			
			if (tdxAppFuncs.getInstance().IsPadStyle()) {
				iType = 0 ;
				iItemId = 0x00001009 ;
			}
			break;
			
		// 系统安全
		case XTSZ_SDJY:		// 锁定交易				
		    if (!tdxAppFuncs.getInstance().IsJyLogin(-1)) {
				// Dialog 8192 has no case in onNotify, so pressing its button triggers no action
				// here.
				OpenDialog(8192, "提示", "交易未登录!", "确定" ,null, null) ;
			} else 
				OpenDialog(DIALOG_SDJY, "提示", "是否锁定交易!", "确定" ,"取消", null) ;
			break;
			
		case XTSZ_TCJY:		// 退出交易	
		    if (!tdxAppFuncs.getInstance().IsJyLogin(-1)) {
				OpenDialog(8192, "提示", "交易未登录!", "确定" ,null, null) ;
			} else 
				OpenDialog(DIALOG_TCJY, "提示", "是否退出交易!", "确定" ,"取消", null) ;
			break;
			
		case XTSZ_QCZH:		// 清除账号		
			// The local accounts are cleared only after the user confirms, in onNotify.
			OpenDialog(DIALOG_QCZH, "提示", "清除本地保存的交易账号!", "确定" ,"取消", null);
			break;
			
		case XTSZ_KFRX: // 客服热线
			
			OpenDialog(DIALOG_DIALPHONE, "提示", "确定拨打客服电话:" + tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4108), "确定", "取消", null);
			break;
			
		case XTSZ_GSWZ: // 公司网站
			// 公司网站在手机和平板下都用同一个通知
			iNofity = 0x10007013 ;
			iType = 2 ;
			iItemId = 0x20F00000 ;
			break;
			
		case XTSZ_GYXT: // 关于系统
			iType = 2 ;
			iItemId = 0x30700000 ;
			
			if (tdxAppFuncs.getInstance().IsPadStyle()) {
				iType = 0 ;
				iItemId = 0x00001005;
			}
			break;
			
		case XTSZ_CKLL: // 查看流量
			iType = 2 ;
			iItemId = 0x30600000 ;
			
			if (tdxAppFuncs.getInstance().IsPadStyle()) {
				iType = 0 ;
				iItemId = 0x00001004 ;
			}
			break;
			
			
		case XTSZ_DLL2: // 登陆L2账号
		    if(tdxAppFuncs.getInstance().GetRootView().GetXtState(10)==0){ //未登陆则跳转登陆
	            // When not logged in, a message asks the handler to open the login; no
	            // notification follows.
	            msg = new Message() ;
	            msg.what = 0x50000001 ;
	            msg.arg1 = 0x71010000 ;
	            msg.arg2 = 2 ;
	            mHandler.sendMessage(msg) ;
		    }else{ //已登陆则弹出确认框
		        OpenDialog(DIALOG_TCL2, "提示", "是否退出Level2行情!", "确定" ,"取消", null) ;
		    }
		    // Together with iItemId, which is still -1, this makes the guard below return.
		    iType  = -1;
	        break ;
			
		}
		
		if (iItemId < 0 || iType < 0) return ;
		
		tdxParam tParam = new tdxParam() ;
		// Slot 0 carries the item id and slot 1 the type, both as decimal strings; 0x30500000
		// becomes "810549248".
		tParam.setTdxParam(0, 0, String.valueOf(iItemId)) ;
		tParam.setTdxParam(1, 0, String.valueOf(iType)) ;
		tdxAppFuncs.getInstance().GetRootView().onNotify(iNofity, tParam, 0) ;
	}
	
	// 消息通知
	@Override
	public int onNotify(int iMsgId, tdxParam tParam, long lParam) {
		if (iMsgId == 0x50000011) {
			// A dialog result is handled only when it has exactly two parameters and the first is
			// of type 0; its value, parsed as an int, selects the dialog id.
			if (tParam.getParamNum()==2 && tParam.getParamTypeByNo(0)==0)
			{
				Message msg ;
				switch(Integer.parseInt(tParam.getParamByNo(0))) { //按照ID分配
				case DIALOG_DIALPHONE:
					// 拨打电话
					tdxAppFuncs.getInstance().GetRootView().CallPhone(null) ;
					
					break;
					
				case DIALOG_SDJY:
					// 锁定交易
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16665, "") ;
					
					break;
					
				case DIALOG_TCJY:
					// 退出交易
					if (tdxAppFuncs.getInstance().IsJyLogin(-1)) {
						msg = new Message() ;
						msg.what = 0x5000001D ;
						msg.arg1 = 1 ;
						 mHandler.sendMessage(msg) ;
					}
					
					break;
					
				case DIALOG_QCZH:
					// 清除账号 
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16664, "") ;
					
					break;
				case DIALOG_TCL2:
				    //退出L2行情
				    tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8229, null);
				    // State 10 is read right after the 8229 notification, so the row shows
				    // whatever the root reports at that moment.
				    if(tdxAppFuncs.getInstance().GetRootView().GetXtState(10)>0){ //是否登陆L2行情
	                    mDll2ItemInfo.mszTitle = "已登录Level2账号" ;
	                    mDll2ItemInfo.mszSubTitle = "欢迎使用Level2行情" ;
	                }else{ //未登陆
	                    mDll2ItemInfo.mszTitle = "登陆Level2账号" ;
	                    mDll2ItemInfo.mszSubTitle = "登陆Level2账号，查看实时行情" ;
	                }
	                mListAdapter.notifyDataSetChanged() ;
				    break;
				}
			}
		}
		
		// Every message is passed on to the base class, whether or not it was handled above.
		return super.onNotify(iMsgId, tParam, lParam);
	}
	
	@Override
	public View InitView(Handler handler, Context c) {
		super.InitView(handler, c);
		// A new layout is made on each call, wrapping the ListView built in the constructor.
		mLayout = new LinearLayout(c) ;
		mLayout.addView(listView) ;
		SetShowView(mLayout) ;
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor")) ;
		return mLayout ;
	}
	
	// 重新激活时刷新Level2登录状态
	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		// Same refresh as onNotify's Level2 branch, so coming back from the login screen shows the
		// current state.
		if(tdxAppFuncs.getInstance().GetRootView().GetXtState(10)>0){
		    mDll2ItemInfo.mszTitle = "已登录Level2账号" ;
		    mDll2ItemInfo.mszSubTitle = "欢迎使用Level2行情" ;
		}else{
		    mDll2ItemInfo.mszTitle = "登陆Level2账号" ;
		    mDll2ItemInfo.mszSubTitle = "登陆Level2账号，查看实时行情" ;
		}
		mListAdapter.notifyDataSetChanged() ;
	}
	
	/******************************************************************/
	// 信息定义
	private class SysSetItemInfo {
		/**
		 * 0 marks a heading row, which DoListClick ignores.
		 */
		public int mId ; 	// 标识号
		public String mszLefImg ;	// 左边图片
		public String mszTitle ;	// 第一行标题
		public String mszSubTitle ;	// 第二个标题
		public String mszRightImg ;	// 右边的图片
		
		public SysSetItemInfo(int inId, String inLimg, String inTitle, 
		        String inSubTitle, String inRimg) {
			mId = inId ;
			mszLefImg = inLimg ;
			mszTitle = inTitle ;
			mszSubTitle = inSubTitle ;
			mszRightImg = inRimg ;
		}
	}
	
	// 列表填充
	private class SysSetListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mSetItemList.size();
		}
		
		@Override
		public View getView(int position, View paramView, ViewGroup paramViewGroup) {
			SysSetItemInfo sItem = mSetItemList.get(position) ;
			tdxSetListItem setItem = new tdxSetListItem(mContext, position) ;
			if ( sItem != null) {
				setItem.SetLeftImg(sItem.mszLefImg) ;
				setItem.SetTitle(sItem.mszTitle) ;
				setItem.SetSubTitle(sItem.mszSubTitle) ;
			}
			return setItem.GetShowView() ;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
	}
	
	private ListView listView = null ; // 设置列表
	private LinearLayout mLayout = null ; // 布局
	@SuppressWarnings("unused")
	private int mCurrItemId = 0;
	private ArrayList<SysSetItemInfo> mSetItemList = null ;    // 列表项数据
	SysSetListAdapter mListAdapter = null ; // 列表数据适配器
	private SysSetItemInfo mDll2ItemInfo; //Level2登录条目
	
	// 对话框ID
	private static final int DIALOG_DIALPHONE = 0x2001 ; // 拨打电话
	private static final int DIALOG_SDJY = 0x2002 ; // 锁定交易
	private static final int DIALOG_QCZH = 0x2003 ; // 清除账号
	private static final int DIALOG_TCJY = 0x2004 ; // 退出交易
	private static final int DIALOG_TCL2 = 0x2005 ; // 退出L2行情
    
	
	// 图片定义
	public static final String PICN_XTSZ_WLZT = "img_xtsz_wlzt" ; 		// 网络状态
	public static final String PICN_XTSZ_CSSZ = "img_xtsz_cssz" ; 		// 初始设置
	public static final String PICN_XTSZ_JMSZ = "img_xtsz_jmsz" ; 		// 界面设置
	public static final String PICN_XTSZ_GYXT = "img_xtsz_gyxt" ; 		// 关于系统
	public static final String PICN_XTSZ_SDJY = "img_xtsz_sdjy" ; 		// 锁定交易
	public static final String PICN_XTSZ_TCJY = "img_xtsz_tcjy" ; 		// 退出交易
	public static final String PICN_XTSZ_QCZH = "img_xtsz_qczh" ;		// 清除账号
	public static final String PICN_XTSZ_KFRX = "img_xtsz_kfrx" ;			// 客服热线
	public static final String PICN_XTSZ_GSWZ = "img_xtsz_gswz" ;	    // 公司网站
	public static final String PICN_XTSZ_CKLL = "img_xtsz_ckll" ;			// 查看流量
	
	//条目项ID定义
	public static final int XTSZ_WLZT = 1 ;		// 网络状态
	public static final int XTSZ_CSSZ = 2 ;		// 初始设置
	public static final int XTSZ_JMSZ = 3 ;		// 界面设置
	public static final int XTSZ_CKLL = 4 ;		// 查看流量
	public static final int XTSZ_GYXT = 5 ;		// 关于系统
	public static final int XTSZ_SDJY = 6 ;		// 锁定交易
	public static final int XTSZ_TCJY = 7 ;		// 退出交易
	public static final int XTSZ_QCZH = 8 ;		// 清除账号
	public static final int XTSZ_KFRX = 9 ;		// 客服热线
	public static final int XTSZ_DLL2 = 18 ;    //登陆L2账号
    public static final int XTSZ_GSWZ = 17 ;    //公司网站
}
