/*
 * Shows the full text of one pushed message in a screen built entirely in code. onCreate stacks a
 * top bar, title, time row, one-pixel separator and body text, with the title showing a waiting
 * notice. onResume takes the message ID from the intent extras, and the inner MsgProcess asks the
 * message service manager for that message's content one second later. When the reply tagged
 * "SM_Activity_Content" arrives, ResolverContent fills the views through SetShowInfo, and the
 * message is then flagged as read. The activity and MsgProcess share mSzMsgID, so both the request
 * and the read flag use the ID set by the latest onResume.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class MsgActivity extends FragmentActivity {
	/**
	 * Each request carries an ID that GenReqObjID generates from this object. OnRecTqlData handles
	 * only the reply whose version tag matches the content request.
	 */
	protected class MsgProcess extends tdxTxInterface {

		public MsgProcess(Context context) {
			super();
		}

		/**
		 * The Handler binds to the calling thread's looper; onResume calls this on the main
		 * thread. mSzMsgID is read when the runnable runs, not when it is posted, so an ID changed
		 * within that second is the one requested.
		 */
		public void GetMsgIDCont() {
			try {
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						try {
							// Without a service manager the request is skipped, and the title
							// keeps its waiting text.
							if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
								tdxAppFuncs.getInstance().GetMsgServiceManager().CMSClientPMContent(
										"SM_Activity_Content",
										mSzMsgID,
										tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(MsgProcess.this));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				handler.postDelayed(runnable, 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void OnRecTqlData(String szCookies, String szVerify, int nSessionID, String szFunName, String szVersion,
				JIXCommon jixData) {
			// After the content is handled, the read flag is sent whatever ResolverContent found,
			// including a nonzero return number.
			if (szVersion.equals("SM_Activity_Content")) {
				ResolverContent(jixData);
				try {
					if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
						tdxAppFuncs.getInstance().GetMsgServiceManager().CMSSetReadFlag(
								"SM_SETREADFLAG_MSGCLICKCONTENTVIEW", 
								mSzMsgID,
								"1",
								tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private MsgProcess theMsgProcess;

	private int TOOLBAR_BTN_WIDTH = 57;
	private String mSzMsgID = ""; //某条信息的唯一ID 由此得到该条信息的具体内容
	
	private LinearLayout mLayout = null;	//最外围的容器LL
	private tdxTextView mBackBtn = null;	//返回按钮
	private tdxTextView mTitle = null;		//标题
	private tdxTextView mTime = null;		//时间行
	private tdxTextView mFgx = null;		//分隔线
	private tdxTextView mTxtCont = null;	//内容
	
	private MsgServiceManager.tdxPushServiceRecListener mTdxPushServiceRecListener = null;
	private tdxTextView mIndication=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		tdxStaticFuns.Log("", "==MSG==onCreate==" + this);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		
		mLayout = new LinearLayout(this);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Row heights come from the top bar height. With a 120-pixel bar, the back row and title
		// get 120 each, the time row gets (int)(120*0.5)=60, and the separator gets 1.
		LinearLayout.LayoutParams BackBtnParames = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
				
		LinearLayout.LayoutParams TitleParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
				
		LinearLayout.LayoutParams TimeParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetTopBarHeight()*0.5));
				
		LinearLayout.LayoutParams FgxParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				
		LinearLayout.LayoutParams TxtParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		// The top bar row holds the back button at a fixed width of 125*HRate, then the "详细信息"
		// label with a left margin of 60*HRate, centred vertically.
		LinearLayout mLLIndication = new LinearLayout(this);
		mLLIndication.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("TopBarColor"));
		mBackBtn = new tdxTextView(this, 0);
		mBackBtn.setTextColor(Color.WHITE);
		mBackBtn.SetCommboxFlag(true);
		mBackBtn.setText("返回");
		// setCompoundDrawables draws with the bounds already set on the drawable, so setBounds
		// must come first. With VRate 2, the icon is 30 by 40 pixels.
		Drawable leftDrawable = tdxAppFuncs.getInstance().GetResDrawable("img_back");
		leftDrawable.setBounds(
				0, 
				0, 
				(int)(15*tdxAppFuncs.getInstance().GetVRate()), 
				(int)(20*tdxAppFuncs.getInstance().GetVRate()));
		mBackBtn.setCompoundDrawablePadding((int)(5*tdxAppFuncs.getInstance().GetVRate()));
		mBackBtn.setCompoundDrawables(leftDrawable, null, null, null);
		mBackBtn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
		mBackBtn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mBackBtn.setPadding((int)(15*tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
		mBackBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0)
			{
				// finish runs first. The check below looks at the app-wide view manager, not at
				// this activity.
				finish();
				
				//处理累计数字
				if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() instanceof MsgZxContentScrollView) 
				{
					((MsgZxContentScrollView)tdxAppFuncs.getInstance().GetViewManage().GetCurView()).updateNotifierData();
				}
			}	
		});
		
		int mBackBtnLayoutWidth=(int)(125*tdxAppFuncs.getInstance().GetHRate());
		int mBackBtnLayoutHeight=tdxAppFuncs.getInstance().GetTopBarHeight();
		LinearLayout.LayoutParams mBackBtnLP = 
				new LinearLayout.LayoutParams(mBackBtnLayoutWidth,mBackBtnLayoutHeight);
		mBackBtn.setLayoutParams(mBackBtnLP);
		mLLIndication.addView(mBackBtn);
		LinearLayout.LayoutParams mLinLayP=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinLayP.leftMargin=(int)(60*tdxAppFuncs.getInstance().GetHRate());
		mLinLayP.gravity=Gravity.CENTER_VERTICAL;
		mIndication=new tdxTextView(this,0);
		mIndication.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("TopBarTxtColor"));
		mIndication.setText("详细信息");
		mIndication.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mIndication.setLayoutParams(mLinLayP);
		mLLIndication.addView(mIndication);
		
		mLayout.addView(mLLIndication, BackBtnParames);
		
		TitleParams.topMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*10);
		mTitle = new tdxTextView(this, 0);
		mTitle.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		// The waiting notice stays until a successful reply replaces it. Every displayed string
		// passes through ConvertJT2FT.
		mTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT("    正在请求数据,请稍后..."));
		mTitle.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));
		mLayout.addView(mTitle, TitleParams);
		
		mTime = new tdxTextView(this, 0);
		mTime.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.75));
		mTime.setText("");
		mTime.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));
		mLayout.addView(mTime, TimeParams);
		
		mFgx = new tdxTextView(this, 0);
		mFgx.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("GridLineColor"));
		mLayout.addView(mFgx, FgxParams);
		
		mTxtCont = new tdxTextView(this, 0);
		mTxtCont.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mTxtCont.setText("");
		mTxtCont.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_LABELCOLOR"));
		mLayout.addView(mTxtCont, TxtParams);
		
		mLayout.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_BACKCOLOR"));
		
		setContentView(mLayout);
		
		// theMsgProcess is created here because onResume, which runs after onCreate, calls it.
		theMsgProcess = new MsgProcess(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onResume follows onNewIntent, and it reads getIntent(), so storing the new intent is
		// what makes it request the new message ID.
		setIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Once the extras are read, the intent is swapped for an empty one. A later resume then
		// finds no extras and does not request again. A null or empty ID sends no request, but it
		// still overwrites mSzMsgID.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mSzMsgID = extras.getString("tdxmsg_msgID");
			if (mSzMsgID != null && !mSzMsgID.isEmpty()) {
				theMsgProcess.GetMsgIDCont();
			}
			setIntent(new Intent());
		}
	}
	
	/*
	 * Function： 解析信息的具体内容
	 */
	public void ResolverContent(JIXCommon jixData) {
		// On a nonzero return number, the server's error message is shown as a toast and every
		// view is left unchanged.
		if (jixData.GetReturnNo() != 0) {
			tdxAppFuncs.getInstance().ToastTs(jixData.GetErrmsg());
			return;
		}
		
		// Only the first record is read. The time row joins timestamp and source with three
		// spaces, for example "T" and "S" give "T   S".
		jixData.MoveToFirst();
		jixData.GetItemValue("msg_id");
		String szTitle = jixData.GetItemValue("title");
		String szTime = jixData.GetItemValue("source");
		jixData.GetItemValue("abstract");
		String szOrigCont = jixData.GetItemValue("content");
		String szMsgSign = jixData.GetItemValue("msg_sign");
		String szTimeString = jixData.GetItemValue("timestamp");
		jixData.GetItemValue("keyboarder");
		jixData.GetItemValue("status");
		
		// 显示内容
		if (szMsgSign != null && szMsgSign.length() > 0) 
		{
			SetShowInfo(szTitle, szTimeString + "   " + szTime, szOrigCont + " --" + szMsgSign);
		}
		else 
		{
			SetShowInfo(szTitle, szTimeString + "   " + szTime, szOrigCont);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	public void SetShowInfo(String szText1, String szText2, String szText3)
	{
		// A null text leaves its view as it was, so a partial reply keeps the earlier values.
		if (szText1 != null && mTitle != null)
		{
			mTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szText1));
		}
		
		if (szText2 != null && mTime != null)
		{
			mTime.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szText2));
		}
		
		if (szText3 != null && mTxtCont != null)
		{
			int httpIndex = szText3.indexOf("http://");
			int httpsIndex = szText3.indexOf("https://");
			if (httpIndex >= 0 || httpsIndex >= 0)
			{
				mTxtCont.setAutoLinkMask(Linkify.WEB_URLS);
			}
			// The scrolling movement method lets long content scroll inside the body's
			// match-parent area, since the layout itself has no scroll container.
			mTxtCont.setVerticalScrollBarEnabled(true); 
	        mTxtCont.setMovementMethod(ScrollingMovementMethod.getInstance()); 
	        mTxtCont.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szText3));
		}
	}	
}
