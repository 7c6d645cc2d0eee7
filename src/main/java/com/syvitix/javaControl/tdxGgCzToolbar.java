/*
 * Builds a bottom toolbar of image buttons for one security inside a RelativeLayout and reports
 * presses to the owning view through SendNotify. The constructor sizes and positions every button,
 * but it attaches only mBtnOpZxg at first. SetCurCode then attaches mBtnXd when tdxStaticFuns.IsZs
 * rejects the code, and it sets the mBtnOpZxg icon from tdxAppFuncs.IsInZxg. Pressing mBtnXd swaps
 * the bar to mBtnQx, mBtnMr, mBtnMc and mBtnCd, and pressing mBtnQx restores the collapsed set.
 * ShowZdWeb opens a full-screen popup holding a WebView, and both are kept in static fields so
 * every toolbar instance reuses them.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class tdxGgCzToolbar
{
	/**
	 * Static, so one WebView and one popup are shared by every toolbar; ShowZdWeb discards both
	 * when the stored WebView was built with a different Context.
	 */
	protected static WebView httpWebView = null; 
	protected static PopupWindow mPopupWindow=null;	//涨跌页面的弹出窗口
	/**
	 * Base sizes in unscaled units; the constructor multiplies both by GetHRate once, so
	 * afterwards they hold scaled pixel values.
	 */
	private int BTN_WIDTH = 76;
	private int BTN_GAP = 22;
	
	/**
	 * These constants are passed as the second argument of SendNotify to tell the owner which
	 * button was pressed; OPZXG and ZD also serve as view ids.
	 */
	public final static int TDXGGCZTOOLBAR_OPZXG = 1;//添加、删除自选股；
	public final static int TDXGGCZTOOLBAR_TXTSM = 2;//图形说明
	public final static int TDXGGCZTOOLBAR_MORE = 3;//更多 
	public final static int TDXGGCZTOOLBAR_MR = 4; //买入
	public final static int TDXGGCZTOOLBAR_MC = 5;//卖出
	public final static int TDXGGCZTOOLBAR_CD = 6;//撤单
	public final static int TDXGGCZTOOLBAR_ZD = 7;//涨跌
	
	protected RelativeLayout mlayout = null;
	protected tdxImageButton mBtnOpZxg = null;//添加、删除自选股；
	protected tdxImageButton mBtnXd = null;
	protected tdxImageButton mBtnQx = null;
	protected tdxImageButton mBtnMr = null;
	protected tdxImageButton mBtnMc = null;
	protected tdxImageButton mBtnCd = null;
	protected tdxImageButton mBtnZd = null;
	
	protected Context mContext = null;
	protected UIViewBase mOwnerView = null;
	
	/**
	 * Decides both the icon and the nStat sent on the next press: true sends 1 and shows the add
	 * icon, false sends 0 and shows the delete icon.
	 */
	protected boolean bAddZxg = true;//true-添加自选；false-删除自选；
	
	private  String mszCode = "";
	/**
	 * Set by SetCurCode; the mBtnQx handler reads it to decide whether mBtnXd comes back when the
	 * bar collapses.
	 */
	private boolean mbCanXd = false;
	private int mSetcode = 0;
	private int mToolbarHeight = 0;
	
	
	public tdxGgCzToolbar(Context context, UIViewBase pView,Handler handler)
	{
		mContext = context;
		mOwnerView = pView;

		mlayout = new RelativeLayout(mContext);
		// Scaling happens before any layout params are built, so every size and margin below uses
		// scaled values; at a rate of 1.0 the button is 76 and the gap 22.
		BTN_WIDTH = (int) (BTN_WIDTH*tdxAppFuncs.getInstance().GetHRate());
		BTN_GAP = (int) (BTN_GAP*tdxAppFuncs.getInstance().GetHRate());

		//添加、删除自选股
		mBtnOpZxg = new tdxImageButton(mContext);
		mBtnOpZxg.setId(TDXGGCZTOOLBAR_OPZXG);
		mBtnOpZxg.setPadding(0,0 , 0, 0);
		mBtnOpZxg.setAlpha(0.9f);
		mBtnOpZxg.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				if( mOwnerView != null )
				{
					// The state before the toggle is reported, so the owner learns which action
					// was requested; the flag and icon flip only afterwards.
					int nStat = bAddZxg?1:0; 
					mOwnerView.SendNotify(1342177363
							, TDXGGCZTOOLBAR_OPZXG, nStat,0);
				}
				
				if( bAddZxg )
				{
					bAddZxg = false;
					mBtnOpZxg.SetResName("btn_gg_delzxg", "btn_gg_delzxg");
				}
				else
				{
					bAddZxg = true;
					mBtnOpZxg.SetResName("btn_gg_addzxg", "btn_gg_addzxg");
				}
				
			}
			
		});
		RelativeLayout.LayoutParams layoutParamsProp = new RelativeLayout.LayoutParams(BTN_WIDTH,BTN_WIDTH);
		layoutParamsProp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		layoutParamsProp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		// Left offsets follow gap*(2k+1)+width*k for slot k. At rate 1.0, slot 0 is 22, slot 1 is
		// 142, slot 2 is 262 and slot 3 is 382, so this button sits in slot 3.
		layoutParamsProp.setMargins(BTN_GAP*7+BTN_WIDTH*3, 0, 0, 0);
		mBtnOpZxg.setLayoutParams(layoutParamsProp);


		//展开交易按钮
		mBtnXd = new tdxImageButton(mContext);
		mBtnXd.SetResName("btn_gg_xd", "btn_gg_xd");
		mBtnXd.setPadding(0,0 , 0, 0);
		mBtnXd.setAlpha(0.9f);
		mBtnXd.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Clearing first also detaches mBtnOpZxg and mBtnXd, so the expanded bar shows
				// only these four buttons, with mBtnQx taking slot 0 where mBtnXd was.
				mlayout.removeAllViews();
				// mBtnQx and the three buttons below are created later in the constructor; this
				// handler can only run after construction, so they are set by then.
				mlayout.addView(mBtnQx);
				
				mlayout.addView(mBtnMr);
				mlayout.addView(mBtnMc);
				mlayout.addView(mBtnCd);
				
			}
			
		});
		layoutParamsProp = new RelativeLayout.LayoutParams(BTN_WIDTH,BTN_WIDTH);
		layoutParamsProp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		layoutParamsProp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		layoutParamsProp.setMargins(BTN_GAP, 0, 0, 0);
		mBtnXd.setLayoutParams(layoutParamsProp);		

		//取消
		mBtnQx = new tdxImageButton(mContext);
		mBtnQx.SetResName("btn_gg_qx", "btn_gg_qx");
		mBtnQx.setPadding(0,0 , 0, 0);
		mBtnQx.setAlpha(0.9f);
		mBtnQx.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				mlayout.removeAllViews();
				if (mbCanXd)
				{
					mlayout.addView(mBtnXd);
				}
				// InitLayout must come after removeAllViews, because adding a view that already
				// has a parent throws IllegalStateException.
				InitLayout();
			}
		});
		layoutParamsProp = new RelativeLayout.LayoutParams(BTN_WIDTH,BTN_WIDTH);
		layoutParamsProp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		layoutParamsProp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		layoutParamsProp.setMargins(BTN_GAP, 0, 0, 0);
		mBtnQx.setLayoutParams(layoutParamsProp);	
		
		//买入
		mBtnMr = new tdxImageButton(mContext);
		mBtnMr.setPadding(0,0 , 0, 0);
		mBtnMr.setAlpha(0.9f);
		mBtnMr.SetResName("btn_gg_mr", "btn_gg_mr");
		mBtnMr.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Only the button constant is sent here; the last two arguments are zero for the
				// mBtnMr, mBtnMc and mBtnCd presses.
				mOwnerView.SendNotify(1342177363
						, TDXGGCZTOOLBAR_MR, 0,0);
			}
			
		});
		layoutParamsProp = new RelativeLayout.LayoutParams(BTN_WIDTH,BTN_WIDTH);
		layoutParamsProp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		layoutParamsProp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		layoutParamsProp.setMargins(BTN_GAP*3+BTN_WIDTH, 0, 0, 0);
		mBtnMr.setLayoutParams(layoutParamsProp);
		
		//卖出
		mBtnMc = new tdxImageButton(mContext);
		mBtnMc.setPadding(0,0 , 0, 0);
		mBtnMc.setAlpha(0.9f);
		mBtnMc.SetResName("btn_gg_mc", "btn_gg_mc");
		mBtnMc.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				mOwnerView.SendNotify(1342177363
						, TDXGGCZTOOLBAR_MC, 0,0);
			}
			
		});
		layoutParamsProp = new RelativeLayout.LayoutParams(BTN_WIDTH,BTN_WIDTH);
		layoutParamsProp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		layoutParamsProp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		layoutParamsProp.setMargins(BTN_GAP*5+BTN_WIDTH*2, 0, 0, 0);
		mBtnMc.setLayoutParams(layoutParamsProp);
		
		//撤单
		mBtnCd = new tdxImageButton(mContext);
		mBtnCd.setPadding(0,0 , 0, 0);
		mBtnCd.setAlpha(0.9f);
		mBtnCd.SetResName("btn_gg_cd", "btn_gg_cd");
		mBtnCd.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				mOwnerView.SendNotify(1342177363
						, TDXGGCZTOOLBAR_CD, 0,0);
			}
			
		});
		layoutParamsProp = new RelativeLayout.LayoutParams(BTN_WIDTH,BTN_WIDTH);
		layoutParamsProp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		layoutParamsProp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		layoutParamsProp.setMargins(BTN_GAP*7+BTN_WIDTH*3, 0, 0, 0);
		mBtnCd.setLayoutParams(layoutParamsProp);
		
		//涨跌
		mBtnZd = new tdxImageButton(mContext);
		mBtnZd.setId(TDXGGCZTOOLBAR_ZD);
		mBtnZd.SetResName("btn_gg_zd", "btn_gg_zd");
		mBtnZd.setPadding(0,0 , 0, 0);
		mBtnZd.setAlpha(0.9f);
		mBtnZd.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Pressing mBtnZd only opens the popup page; nothing is sent to the owner view.
				ShowZdWeb();
			}
			
		});
		layoutParamsProp = new RelativeLayout.LayoutParams(BTN_WIDTH,BTN_WIDTH);
		layoutParamsProp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		layoutParamsProp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		layoutParamsProp.setMargins(BTN_GAP*5+BTN_WIDTH*2, 0, 0, 0);
		mBtnZd.setLayoutParams(layoutParamsProp);
		
		// Attaches mBtnOpZxg so a fresh toolbar shows it even before SetCurCode is called.
		InitLayout();
	}
	public void InitLayout()
	{
		if( mlayout == null )
			return;
		
		mlayout.addView(mBtnOpZxg);
	}
	/*
	 *
	 * @函数功能  创建PopupWindow窗口并显示涨跌页面
	 */
	public void ShowZdWeb()
	{
		// A WebView keeps the Context it was built with, so a toolbar in another Context drops the
		// shared WebView and popup and rebuilds both below.
		if( httpWebView != null && httpWebView.getContext() != mContext )
		{
			httpWebView = null;
			mPopupWindow = null;
		}
		if( httpWebView == null )
		{
			/*
			 *@功能  创建WebView
			 */
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); // 填满父窗口	
			httpWebView = new WebView(mContext);	
			//设置支持JavaScript
			WebSettings webSettings = httpWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// With caching off, each open fetches the page again for the current code.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setSavePassword(false);
			httpWebView.setBackgroundColor(Color.LTGRAY);	//背景为灰色，这样加载页面前是灰色
			httpWebView.setVerticalScrollBarEnabled(false); //取消右侧滚动条
			httpWebView.setHorizontalScrollBarEnabled(false);
		    httpWebView.setLayoutParams(layoutParams);
		    
			httpWebView.setWebViewClient(new WebViewClient(){
		          @Override
		          public boolean shouldOverrideUrlLoading(WebView view, String url){
		        	 // Blanks the old content before a link inside the page loads; returning the
		        	 // superclass result lets this WebView load the link itself.
		        	 httpWebView.clearView();
		             return super.shouldOverrideUrlLoading(view,url);
		          }
		          @Override
		          public void onPageFinished(WebView webView,String url) {
		             super.onPageFinished(webView,url);
		         }
	      		});
		}
		

		//开始下载页面
		httpWebView.clearView();//清空页，防止上次页面内容未清空
		// mszCode is URI-encoded so that its characters cannot break the query string; an empty
		// code still loads the page, with an empty parameter.
		httpWebView.loadUrl("http://page.quotes.example/zdweb/mobileweb/ggzs/ggzdindex.htm?tradingcode=" + Uri.encode(mszCode));

		//PopupWindow大小
		if( mPopupWindow == null )
		{
			// Created once and then reused. The true flag makes the popup focusable, so touches
			// and the back key go to it, and it spans the full app size reported by tdxAppFuncs.
			mPopupWindow = new PopupWindow(httpWebView,tdxAppFuncs.getInstance().GetWidth(),tdxAppFuncs.getInstance().GetHeight(),true);
			mPopupWindow.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_secmenu"));
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { // 菜单消失时
						@Override
						public void onDismiss() {
							if( httpWebView != null )
							{
								// Loading about:blank on dismiss unloads the page, so the reused
								// WebView stays empty until the next ShowZdWeb call loads it
								// again.
								httpWebView.loadUrl("about:blank");
							}

						}
					});
		}


		//显示PopupWindow
		mPopupWindow.showAtLocation(mlayout, Gravity.BOTTOM, 0, 0);
	}	
	public void SetCurCode(String szCode,int setcode)
	{
		// A null code keeps the previous one, but setcode is always replaced, so the stored pair
		// can combine an old code with a new setcode.
		if( szCode != null )
			mszCode = szCode;
		mSetcode = setcode;


		//添加自选or删除自选
		if( tdxAppFuncs.getInstance().IsInZxg(mszCode, mSetcode) )
		{
			bAddZxg = false;
		}
		else
		{
			bAddZxg = true;
		}

		if( bAddZxg )
			mBtnOpZxg.SetResName("btn_gg_addzxg", "btn_gg_addzxg");
		else
			mBtnOpZxg.SetResName("btn_gg_delzxg", "btn_gg_delzxg");

		//非指数时显示交易按钮
		mbCanXd = false;
		// Removing first means repeated SetCurCode calls never add mBtnXd twice; removeView
		// ignores a view that is not a child.
		mlayout.removeView(mBtnXd);
		if( !tdxStaticFuns.IsZs(mszCode, mSetcode) )
		{
			mbCanXd = true;
			mlayout.addView(mBtnXd);
		}
		
	}
	public void SetToolbarHeight(int nHeight)
	{
		mToolbarHeight = nHeight;
	}
	public void setId(int id)
	{
		// The id goes on the container because the toolbar itself is not a View; getId reads it
		// back from the same container.
		mlayout.setId(id);
	}
	
	public int getId()
	{
		return mlayout.getId();
	}
	
	public View GetShowView()
	{
		// Callers add this layout to their own hierarchy; ShowZdWeb anchors the popup on it, so it
		// must be attached to a window before the popup is shown.
		return mlayout;
	}
	public void SetZxgStat(int nStat)
	{
		// Any positive status means the code is already in the list, so the next press asks for
		// removal; zero or a negative value restores the add state.
		if( nStat > 0 )
		{
			bAddZxg = false;
			mBtnOpZxg.SetResName("btn_gg_delzxg", "btn_gg_delzxg");
		}else
		{
			bAddZxg = true;
			mBtnOpZxg.SetResName("btn_gg_addzxg", "btn_gg_addzxg");
		}
	}
}
