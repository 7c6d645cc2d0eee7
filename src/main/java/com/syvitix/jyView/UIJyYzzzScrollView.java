/*
 * Builds the bank and securities transfer screen: a vertical layout with a horizontal tab strip on
 * top and a non-looping paged guide view below, holding three child pages (bank to securities,
 * securities to bank, transfer query). A business flag, taken from bundle data or forced by the
 * view type, chooses the titles, the tab labels and the query page URL, so setBundleData has to
 * run before InitView for the flag to reach the child pages. Tab clicks, child activation
 * callbacks and notifications all update mSelectedNo, which the adapter reads to highlight a tab.
 * ExitView tears down the guide view and then every child page.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.HorizontialListView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyZqZYhView;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

/**
 * 	功能说明: 银证转账页面
 */

public class UIJyYzzzScrollView extends UIViewBase {
	
	public static final String  DYHYHYWFLAG = "TM_DYHYZZZ";		//多银行业务
	public static final String  GGQQYHYWFLAG = "TM_YZZZ";		// H 业务
	
	protected tdxGuideView mGuideView = null;		//多页viewpage存储
	protected ArrayList<UIViewBase> mListView = null;
	private LinearLayout mLayout;

  	private HorizontialListView mJyTabList;
  	private YzzzTabAdapter mjyTabAdapter;
  	/**
  	 * The tab labels; their count sets both the number of tabs and the cell width. setBundleData
  	 * swaps in option labels for the TM_YZZZ flag, and that array also has three entries, so the
  	 * width worked out in the constructor still matches.
  	 */
  	private String[] szTabList = {"银行转证券","证券转银行","转账查询"};
  	/**
  	 * Index of the highlighted tab, shared by the adapter, tab clicks, onNotify, OnChildViewActive
  	 * and onHqRefresh.
  	 */
  	private int mSelectedNo = 0;
  	private String mYhywFlag = "";     //业务标志，H：TM_YZZZ，多银行业务：TM_DYHYZZZ
  	/**
  	 * Screen width divided by the tab count; for example, 1080 px over 3 tabs gives 360. It is
  	 * also used to scroll the strip to the selected tab.
  	 */
  	private int mTabCellWidth;
  	private int mTabHeight;

	private UIViewBase mZ2YView;
	private UIViewBase mZjGfView;

	
	//构造方法
  	public UIJyYzzzScrollView(Context context) {
		super(context);
		this.mPhoneTobBarTxt = "银证转账";
		this.mPhoneTopbarType = 8;
		// 初始化顶部tab布局
		mTabCellWidth = tdxAppFuncs.getInstance().GetWidth()/szTabList.length;
		// The int cast truncates, so a vertical rate of 1.0 gives 62 px.
		mTabHeight = (int)(62.5*tdxAppFuncs.getInstance().GetVRate());
	}
 
	//初始化视图对象
	@Override
	public View InitView(Handler hand,Context context) 
	{
  		super.InitView(hand, context);	

		// This view type forces the multi-bank flag, whatever the bundle data carried.
		if (mViewType == 1396899840) {
			this.mPhoneTobBarTxt = "多银行_银证转账";
			mYhywFlag = DYHYHYWFLAG;
		}
	  	if (mYhywFlag.equals(GGQQYHYWFLAG)) {
	  		//H: 根据Flag确定显示名称
	  		this.mPhoneTobBarTxt = "银衍转账";
	  	}

	  	mLayout =  new LinearLayout(context);
	  	mLayout.setOrientation(LinearLayout.VERTICAL);
	  	//初始化tab列表和viewPager
	  	if (mGuideView == null) {
		 	mListView = new ArrayList<UIViewBase>(0);
		 		mJyTabList = new HorizontialListView(context, hand);
			mjyTabAdapter = new YzzzTabAdapter();
			mJyTabList.setAdapter(mjyTabAdapter);
			mJyTabList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,int position, long id) {
				// Positions beyond the label array are ignored.
				if(position < szTabList.length){
					// The pager moves first, then the selection is stored and the tabs are
					// redrawn, so the highlight follows the page.
					mGuideView.SetCurPageItem(position);
					mSelectedNo = position;
					mjyTabAdapter.notifyDataSetChanged();
				}
			}
			});

		 mGuideView = new tdxGuideView(context);
		 mGuideView.SetOwner(this);
		 mGuideView.mViewType = 537853952;
		 ((tdxGuideView)mGuideView).SetGuideViewLoopPagerFlag(false); //不循环滚动
		 // The guide view must be initialised before AddYzzzView adds pages to it.
		 mGuideView.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
		 AddYzzzView();
	  	}

	  	LinearLayout.LayoutParams mJyTabListParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTabHeight);
	  	LinearLayout.LayoutParams mGuideViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	  	mLayout.addView(mJyTabList,mJyTabListParam);
		mLayout.addView(mGuideView.GetViewGroup(),mGuideViewParam);

  		SetShowView(mLayout);
		return mLayout;
	}

	//添加view布局，三个页面，银行转证券、证券转银行、转账查询
	private void AddYzzzView(){
		// This bundle passes the current flag to the first two pages only; the query page never
		// receives it.
		Bundle mBundle = new Bundle();
		mBundle.putString("DYHYZZZFLAG",mYhywFlag);
		//1.银行转证券
		UIViewBase mYZView = UIViewManage.CreateViewBase(this.mContext, V2JyZqZYhView.VIEW_YHZZQ,null); //银行转证券view
		mYZView.mViewType = V2JyZqZYhView.VIEW_YHZZQ;
		mYZView.SetPhoneTobBarTxt(szTabList[0]);
		mYZView.setBundleData(mBundle);
		View yjJylrView = mYZView.InitView(mHandler, this.mContext);
		mGuideView.AddView(yjJylrView);
		// The index is taken before the add, so it equals the page's position in both mListView
		// and the guide view, which is also its tab position.
		mYZView.SetViewActiveListenerFlag(mListView.size());
		mListView.add(mYZView);
		mYZView.SetOnViewActiveListener(new ViewActiveListener() {
			@Override
			public void onViewActivity(int index) {
				OnChildViewActive(index);
			}
		});

		//2.证券转银行
		mZ2YView = UIViewManage.CreateViewBase(this.mContext, 1342701568,null); //证券转银行view
		mZ2YView.mViewType = 1342701568;
		mZ2YView.setBundleData(mBundle);
		View jyPositionView = mZ2YView.InitView(mHandler, this.mContext);
		mZ2YView.SetPhoneTobBarTxt(szTabList[1]);
		mGuideView.AddView(jyPositionView);
		mZ2YView.SetViewActiveListenerFlag(mListView.size());
		mListView.add(mZ2YView);
		mZ2YView.SetOnViewActiveListener(new ViewActiveListener() {
			@Override
			public void onViewActivity(int index) {
				OnChildViewActive(index);
			}
		});
		//3.转账查询
		mZjGfView = UIViewManage.CreateViewBase(this.mContext, 839254016,null);
		mZjGfView.mViewType = 839254016;
		mZjGfView.SetPhoneTobBarTxt(szTabList[2]);
		// The URL is set only when the created view is a web view, and loading is deferred. The
		// multi-bank and option cases read per-broker config keys, with fallback paths under
		// works/. The default case uses another key, whose fallback path includes jyhtml/works.
		if (mZjGfView instanceof UIJyWebview) {  //转账查询
			//这里根据业务 传递url
			UIJyWebview jyWebview_1 = (UIJyWebview) mZjGfView;
			jyWebview_1.SetLoadUrlLaterFlag(true);
			if (mYhywFlag.equals(DYHYHYWFLAG)) {
				//多银行业务转账查询
				jyWebview_1.SetUrl("file:///"+ tdxAndroidCore.GetUserPath()+"webApp/app/jyhtml/works/"+ tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mQsid,"DYHZZCX","yzyw/zzcx.html"));
			} else if (mYhywFlag.equals(GGQQYHYWFLAG)) {
				//H 银衍转账查询
				jyWebview_1.SetUrl("file:///"+ tdxAndroidCore.GetUserPath()+"webApp/app/jyhtml/works/"+ tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mQsid,"QQYHZZCX","yzyw/zzcx.html"));
			} else {
				//银证业务转账查询
				jyWebview_1.SetUrl("file:///"+ tdxAndroidCore.GetUserPath()+"webApp/app/"
				+ tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "YZZZCX", "jyhtml/works/yzyw/zzcx.html"));
			}
		}
		View jyWebView = mZjGfView.InitView(mHandler, this.mContext);
		mGuideView.AddView(jyWebView);
		mZjGfView.SetViewActiveListenerFlag(mListView.size());
		mListView.add(mZjGfView);
		mZjGfView.SetOnViewActiveListener(new ViewActiveListener() {
			@Override
			public void onViewActivity(int index) {
				OnChildViewActive(index);
			}
		});

		// Refreshes the pager once all three pages have been added.
		mGuideView.notifyDataSetChanged();
	}

	@Override
	public void setBundleData(Bundle data){

		super.setBundleData(data);
		if (data != null) {
			// The flag comes from the "webpage" entry; an absent entry gives an empty string.
			mYhywFlag = data.getString("webpage", "");
			// An empty flag with host type 4 becomes the option flag, so the DYH fallback below
			// never applies to such a user.
			if (mYhywFlag.isEmpty() && tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mHostType == 4) {
				//不传参数时，默认是为非H，需要处理H
				mYhywFlag = GGQQYHYWFLAG;
			}

			// The multi-bank title is set here only when "webpage" carried that flag directly; a
			// flag set by the DYH fallback leaves the title unchanged.
			if (mYhywFlag.equals(DYHYHYWFLAG)) {
				this.mPhoneTobBarTxt = "多银行_银证转账";
			}
			if (mYhywFlag.equals(GGQQYHYWFLAG)) {
				szTabList = new String[]{"银行转期权","期权转银行","转账查询"};
			}
			// Example: "webpage" absent, host type not 4 and DYHYZZZFLAG equal to "DYH" gives the
			// multi-bank flag.
			if (mYhywFlag.isEmpty() && data.getString("DYHYZZZFLAG", "").equals("DYH")) {
				mYhywFlag = DYHYHYWFLAG;
			}
		}
		super.setBundleData(data);
	}

	@Override
	public int onNotify(int itype, tdxParam param, long result){
		switch (itype) {
			case 1342177365:
				//参数的判断以及增强代码稳定性
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0) {
					int tabNo = Integer.parseInt(param.getParamByNo(0));
					// Out-of-range indexes are ignored, which keeps the mListView lookup below
					// within its three entries.
					if(tabNo < szTabList.length && tabNo >= 0)
					{
						//当前tab点击  click
						tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey(); //隐藏键盘
						mSelectedNo = tabNo;
						UIViewBase uiViewBase =  mListView.get(tabNo);
						//刷新当前页面
						if (uiViewBase != null) {
							// Reactivates the selected page so its data is refreshed.
							uiViewBase.tdxActivity(false);
						}

					}
				}
				break;
			case 1342181502:
				Message msg1 = new Message();
				Bundle bundle1 = new Bundle();
				// Opens the bank balance view. The option and multi-bank flags set their own arg1
				// and webpage values; any other flag leaves arg1 at 0 and sets no webpage.
				bundle1.putString("tdxItemInfo", "JYYHYE");
				msg1.what = RootView.MSG_OPENVIEW;
				if (TextUtils.equals(mYhywFlag, GGQQYHYWFLAG)) {
					bundle1.putString("webpage", "TM_YHYE");
					msg1.arg1 = 1342767104;
				} else if (TextUtils.equals(mYhywFlag, DYHYHYWFLAG)) {
					msg1.arg1 = 1396834304;
					bundle1.putString("webpage", "TM_DYHYE");
				}

				msg1.arg2 = 2;
				msg1.setData(bundle1);
				mHandler.sendMessage(msg1);
				break;
		}
		// Both handled cases, and every other type, still reach the base handler.
		return super.onNotify(itype, param, result);
	}

	/*
	 * 刷新当前查询的数据
	 */
	private void OnChildViewActive (final int pos) {
		this.mSelectedNo = pos;
		// The Handler is bound to the calling thread's looper.
		Handler handler = new Handler();
		Runnable mRunnable = new Runnable() {
			@Override
			public void run() {
				//滚动tab到当前选中项
				mJyTabList.scrollTo(mTabCellWidth * mSelectedNo);
			}
		};
		//延时任务
		long delayMillis = 100;
		// The scroll runs 100 ms later; for example, position 2 with 360-px cells scrolls to 720.
		handler.postDelayed(mRunnable, delayMillis);
		// Only the securities-to-bank page sends its funds query when activated, and only if it is
		// a V2JyZqZYhView.
		if (this.mSelectedNo == 1) {
			//证券转银行view
			if(mZ2YView != null && mZ2YView instanceof V2JyZqZYhView){
				((V2JyZqZYhView) mZ2YView).sendZJcxQry();
			}
		}

		mjyTabAdapter.notifyDataSetChanged();
	}

	@Override
	public void onHqRefresh()
	{
		super.onHqRefresh();

		//转账查询处理代码
		if (mSelectedNo == 2) {
			//转账查询view
			if (mZjGfView != null) {
				mZjGfView.onHqRefresh();
			}
		}
	}


	@Override
	public void ExitView() 
	{
		super.ExitView();
		
		if(mGuideView != null)
		{	 
			mGuideView.ExitView();
		}
		
		if(mListView != null)
		{	 
			int nSize = mListView.size();
			// Each child exits after the guide view, and then the list is emptied.
			for(int i=0;i<nSize;i++)
				 mListView.get(i).ExitView();
			
			mListView.removeAll(mListView);
		}
	}

	private class YzzzTabAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			// The tab count follows the current label array.
			return szTabList.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {


			// A new cell is built on every call; the recycled view is not used.
			LinearLayout mLayout = new LinearLayout(mContext);
			tdxTextView mTextView = new tdxTextView(mContext, 1);
			mTextView.SetCommboxFlag(false);
			mTextView.setGravity(Gravity.CENTER);
			mTextView.setText(szTabList[position]);
			mTextView.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));

			// The selected tab uses the Font2 size and the selected text colour; the others use
			// Font and the normal colour.
			if(mSelectedNo == position)
			{
				mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetScScrollFontInfo("Font2")));
				mTextView.setTextColor(tdxColorSetV2.getInstance().GetTradeTransferColor("BtnTxtColor_Sel"));
			}
			else
			{
				mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetScScrollFontInfo("Font")));
				mTextView.setTextColor(tdxColorSetV2.getInstance().GetTradeTransferColor("BtnTxtColor"));
				
			}
			mTextView.setHeight(mTabHeight);
			// Each cell gets the fixed width, so the three cells together span the screen width.
			LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(mTabCellWidth, LinearLayout.LayoutParams.FILL_PARENT);

			mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeTransferColor("TabBackColor"));
			mLayout.addView(mTextView, mParam);
			return mLayout;

		}

	}
}
