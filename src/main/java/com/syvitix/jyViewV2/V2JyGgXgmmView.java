/*
 * Builds a scrolling change-password screen with three fields for the login password, three for
 * the trading password, and a button that turns the trading password on or off. InitView lays out
 * both groups through initDlmmView and initJymmView. Every button passes its click to the shared
 * controller, which reads the field text back through GetJavaViewInfo. Replies arrive in
 * SetViewInfo: a finished password change ends the session and starts a new login, while the
 * enable/disable reply flips the toggle button's text and the user's flag. The mFromQzxgmmDlg flag
 * set by setBundleData trims the layout, so it must be set before InitView runs.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

/**
 * 修改登录/交易密码
 */
public class V2JyGgXgmmView extends V2JyBaseView
{
	/**
	 * Reply names matched in SetViewInfo: XGGGMM marks a finished password change and QTJYMM a
	 * finished enable/disable request.
	 */
	private static final String  XGGGMM = "xgggmm_106";
	/**
	 * View ids of the three buttons. QYJYMMBUTTON_ID is also a key in GetJavaViewInfo, and its
	 * value 21 stays clear of the info types 1 to 6.
	 */
	private static final int 	 DLMMBUTTON_ID = 19;
	private static final int 	 JYMMBUTTON_ID = 20;
	private static final int 	 QYJYMMBUTTON_ID = 21;
	private static final String  QTJYMM = "qtjymm_2122";
	
	/**
	 * View ids for the label rows and edit boxes; they are separate from the INFOTYPE keys below
	 * even where the numbers match.
	 */
	private static final int UIJYXGMMVIEW_LABELYSMM = 1;
	private static final int UIJYXGMMVIEW_EDITYSMM = 2;
	private static final int UIJYXGMMVIEW_LABELXMM = 3;
	private static final int UIJYXGMMVIEW_EDITXMM = 4;
	private static final int UIJYXGMMVIEW_LABELQRMM = 5;
	private static final int UIJYXGMMVIEW_EDITQRMM = 6;
	
	private static final int UIJYXGMMVIEW_LABELJYMM = 7;
	private static final int UIJYXGMMVIEW_EDITJYMM = 8;
	private static final int UIJYXGMMVIEW_LABEXJYMM = 9;
	private static final int UIJYXGMMVIEW_EDITXJYMM = 16;
	private static final int UIJYXGMMVIEW_LABELZJYMM = 17;
	private static final int UIJYXGMMVIEW_EDITZJYMM = 18;
	
	//旧密码
	private static final int INFOTYPE_YSMM = 1;
	//新密码
	private static final int INFOTYPE_XMM = 2;
	//确认密码
	private static final int INFOTYPE_QRMM = 3;
	//旧交易密码
	private static final int INFOTYPE_JJYMM = 4;
	//新交易密码
	private static final int INFOTYPE_XJYMM = 5;
	//确认新交易密码
	private static final int INFOTYPE_QRXJJYMM = 6;
	
	
	private static final String NOTICE_STRING = "注：可以单独修改登录密码,即不需要输入交易密码内容.";
	private static final String JYNOTICE_STRING = "注：修改交易密码时需要同时更改登录密码,即六项必须都有输入";
	
	private static final int DIALOG_XGMMOK = 1;

	private static final String QYJYNOTICE_STRING = "注：启用交易密码后,下单时需要输入交易密码,若不启用,则不需要输入交易密码";

	/**
	 * Pixel sizes scaled from the screen rates in InitView. All the layout params are built from
	 * them, so they must be set first.
	 */
	private int marginsTop;
	private int marginsLeft;
	private int nCtrlHeight;
	private int nCtrlButtonHeight;
	private float nTxtSize;
	
	//标题文字颜色
	private int mTitleColor;
	private int nCtrlColor;
	
	private LinearLayout.LayoutParams LP_childlayout;
	private LinearLayout.LayoutParams LP_txtsm;
	private LinearLayout.LayoutParams LP_txtDlText;
	private LinearLayout.LayoutParams LP_BtnOK;

	/**
	 * 0, the default, shows the notices, the login button and the toggle group. 1 hides them and
	 * pads the trading button by the keyboard height.
	 */
	private int mFromQzxgmmDlg;

	/**
	 * Current trading user, read once in InitView. It may be null, in which case the toggle starts
	 * as enable and flag updates are skipped.
	 */
	private tdxV2JyUserInfo mV2JyUserInfo;

	protected JyFuncManage mJyManage = null;
	
	private tdxEditText mEditYsmm = null;
	private tdxEditText mEditXmm = null;
	private tdxEditText mEditQrmm = null;
	private tdxEditText mEditJymm = null;
	private tdxEditText mEditXJymm = null;
	private tdxEditText mEditZxjymm = null;
	
	/**
	 * Set only if the base controller has this type, which is why every click handler checks it
	 * for null.
	 */
	private V2JyGgXgmmViewCtroller mV2JyGgXgmmViewCtroller = null;
	
	private tdxTextView mTxtNotice = null;
	private tdxTextView mTxtJyNotice = null;
	private ScrollView mScrollView;
	private LinearLayout mLayoutScroll;

	protected tdxButton mQyJyBtnOkBig = null;
	private tdxTextView txtQyJy = null;
	private int nLabelWidth = 0;
	
	public V2JyGgXgmmView(Context context) 
	{
		super(context);
		// The controller is chosen by name here; InitView casts it once the base view has been
		// built.
		SetJyViewCtroller("V2JyGgXgmmViewCtroller");
		mJyManage = new JyFuncManage(context);
		mPhoneTobBarTxt = "修改密码";
		mPhoneTopbarType = 8;
	}
	
	@Override
	public View InitView(Handler handler, Context context) 
	{
		nTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(49);
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;
		JD_MARGIN_T = 0;
		JD_MARGIN_B = 2;
		// Example: a vertical rate of 1.5 gives marginsTop 30 and a row height of 84, since 84.375
		// is truncated by the cast.
		marginsTop = (int )(tdxAppFuncs.getInstance().GetVRate() * 20);
		marginsLeft = (int )(tdxAppFuncs.getInstance().GetHRate() * 27.083333333333336);
		nCtrlHeight = (int )(tdxAppFuncs.getInstance().GetVRate() * 56.25);
		nCtrlButtonHeight = (int )(tdxAppFuncs.getInstance().GetVRate() * 62.5);
		
		mTitleColor = tdxColorSetV2.getInstance().GetChangePwdColor("TxtColor");
		nCtrlColor = tdxColorSetV2.getInstance().GetChangePwdColor("BackColor2");
		
		mV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		//初始化布局
		LP_childlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
		LP_childlayout.setMargins(marginsLeft, 0, marginsLeft, (int )(tdxAppFuncs.getInstance().GetVRate() * 18.75));
		LP_txtsm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_txtsm.setMargins(marginsLeft, marginsTop, 0, (int )(tdxAppFuncs.getInstance().GetVRate() * 20.416666666666668));

		LP_txtDlText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_txtDlText.setMargins(marginsLeft, 0, 0, (int )(tdxAppFuncs.getInstance().GetVRate() * 20.416666666666668));
		
		LP_BtnOK = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlButtonHeight);
		LP_BtnOK.setMargins(marginsLeft, 0, marginsLeft, 0);
		
		// The base view is built only after the layout params. mHandler is stored next, before the
		// edit boxes that take it are created.
		RelativeLayout RL_trade = (RelativeLayout)super.InitView(handler, context);
		mHandler = handler;
		if(mV2JyViewCtroller instanceof V2JyGgXgmmViewCtroller)
			mV2JyGgXgmmViewCtroller = (V2JyGgXgmmViewCtroller)mV2JyViewCtroller;
		
		mScrollView = new ScrollView(mContext);
		mScrollView.setVerticalFadingEdgeEnabled(false);
		mScrollView.setVerticalScrollBarEnabled(false);
		
		mLayoutScroll = new LinearLayout(context);
		mLayoutScroll.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(mLayoutScroll);
		
		// The login group goes first and the trading group second, which fixes their order in the
		// scroll column.
		initDlmmView(context);		
		initJymmView(context);

		mLayoutScroll.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
		mJyMainView.addView(mScrollView);
		// Removes the base view's bottom bar; this screen places its own buttons inside the scroll
		// area.
		RL_trade.removeView(mLayoutBottom);
		
		return RL_trade;
	}

	private void initDlmmView(Context context) {
		tdxTextView txtsm = new tdxTextView(context, 0);
		txtsm.setText("修改登录密码");
		txtsm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(50));
		txtsm.setTextColor(mTitleColor);
		mLayoutScroll.addView(txtsm, LP_txtsm);
		
		tdxTextView txtDlText = new tdxTextView(context, 0);
		txtDlText.setText(NOTICE_STRING);
		txtDlText.setTextColor(-10787730);
		txtDlText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(39));
		// The notice is left out when the flag is not 0.
		if(mFromQzxgmmDlg == 0)
			mLayoutScroll.addView(txtDlText, LP_txtDlText);
		
		tdxLabel label = new tdxLabel(context, this);
		label.setId(UIJYXGMMVIEW_LABELYSMM);
		label.setLabelWidth(0);
		label.SetLabelText("旧 登 录密码:");
		label.setLabelWidth(nLabelWidth);
		label.setBackgroundColor(nCtrlColor);
		// Each edit takes mHandler, so InitView must assign it before calling this method.
		mEditYsmm = new tdxEditText(context, this, mHandler);
		mEditYsmm.setId(UIJYXGMMVIEW_EDITYSMM);
		mEditYsmm.setTextSize(nTxtSize);
		mEditYsmm.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditYsmm.SetTdxType(4);
		mEditYsmm.SetTypePassword();
		mEditYsmm.setHint("旧登录密码");
		mEditYsmm.setBackgroundDrawable(null);
		label.SetLabelView(mEditYsmm);
		mLayoutScroll.addView(label.GetLabelView(), LP_childlayout);
		
		label = new tdxLabel(context, this);
		label.setId(UIJYXGMMVIEW_LABELXMM);
		label.setLabelWidth(0);
		label.SetLabelText("新 登 录 密 码:");
		label.setLabelWidth(nLabelWidth);
		label.setBackgroundColor(nCtrlColor);
		mEditXmm = new tdxEditText(context, this, mHandler);
		mEditXmm.setId(UIJYXGMMVIEW_EDITXMM);
		mEditXmm.setTextSize(nTxtSize);
		mEditXmm.SetTdxType(4);
		mEditXmm.SetTypePassword();
		mEditXmm.setHint("新登录密码");
		mEditXmm.setBackgroundDrawable(null);
		label.SetLabelView(mEditXmm);
		mLayoutScroll.addView(label.GetLabelView(), LP_childlayout);
		
		label = new tdxLabel(context, this);
		label.setId(UIJYXGMMVIEW_LABELQRMM);
		label.setLabelWidth(0);
		label.SetLabelText("再 输 入一次:");
		label.setLabelWidth(nLabelWidth);
		label.setBackgroundColor(nCtrlColor);
		mEditQrmm = new tdxEditText(context, this, mHandler);
		mEditQrmm.setId(UIJYXGMMVIEW_EDITQRMM);
		mEditQrmm.setTextSize(nTxtSize);
		mEditQrmm.SetTdxType(4);
		mEditQrmm.SetTypePassword();
		mEditQrmm.setHint("再次输入");
		mEditQrmm.setBackgroundDrawable(null);
		label.SetLabelView(mEditQrmm);
		mLayoutScroll.addView(label.GetLabelView(), LP_childlayout);
		
		//修改登录密码按钮
		mBtnOkBig = new  tdxButton(mContext);
		// Passes the button itself to the handler shared by all three buttons. The id set below is
		// the only thing that differs between them.
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mV2JyGgXgmmViewCtroller != null)
					mV2JyGgXgmmViewCtroller.onBtnOkClick(v);
			}
		});

		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.setId(DLMMBUTTON_ID);
		mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(58));
		mBtnOkBig.setLayoutParams(LP_BtnOK);
		mBtnOkBig.setText("确定修改");
		// When the flag is not 0 the login button is not added, so only the trading button can
		// submit.
		if(mFromQzxgmmDlg == 0)
			mLayoutScroll.addView(mBtnOkBig);
	}

	private void initJymmView(Context context) {
		tdxTextView txtsm = new tdxTextView(context, 0);
		txtsm.setText("修改交易密码");
		txtsm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(50));
		txtsm.setTextColor(mTitleColor);
		mLayoutScroll.addView(txtsm, LP_txtsm);
	
		tdxTextView txtDlText = new tdxTextView(context, 0);
		txtDlText.setText(JYNOTICE_STRING);
		txtDlText.setTextColor(-10787730);
		txtDlText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(39));
		if(mFromQzxgmmDlg == 0)
			mLayoutScroll.addView(txtDlText, LP_txtDlText);
		
		tdxLabel label = new tdxLabel(context, this);
		label.setId(UIJYXGMMVIEW_LABELJYMM);
		label.setLabelWidth(0);
		label.SetLabelText("旧 交 易密 码:");
		label.setLabelWidth(nLabelWidth);
		label.setBackgroundColor(nCtrlColor);
		mEditJymm = new tdxEditText(context, this, mHandler);
		mEditJymm.setId(UIJYXGMMVIEW_EDITJYMM);
		mEditJymm.setTextSize(nTxtSize);
		mEditJymm.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditJymm.SetTdxType(4);
		mEditJymm.SetTypePassword();
		mEditJymm.setHint("旧交易密码");
		mEditJymm.setBackgroundDrawable(null);
		label.SetLabelView(mEditJymm);
		// Only the trading edits get this listener. On finger up it opens the keyboard and
		// scrolls, and returning false leaves the touch to the edit's own handling.
		mEditJymm.setOnTouchListener(new View.OnTouchListener() 
		{			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					scrollLayout(v);
				}
				return false;
			}
		});
		mLayoutScroll.addView(label.GetLabelView(), LP_childlayout);
		
		label = new tdxLabel(context, this);
		label.setId(UIJYXGMMVIEW_LABEXJYMM);
		label.setLabelWidth(0);
		label.SetLabelText("新 交 易 密 码:");
		label.setLabelWidth(nLabelWidth);
		label.setBackgroundColor(nCtrlColor);
		mEditXJymm = new tdxEditText(context, this, mHandler);
		mEditXJymm.setId(UIJYXGMMVIEW_EDITXJYMM);
		mEditXJymm.setTextSize(nTxtSize);
		mEditXJymm.SetTdxType(4);
		mEditXJymm.SetTypePassword();
		mEditXJymm.setHint("新交易密码");
		mEditXJymm.setBackgroundDrawable(null);
		mEditXJymm.setOnTouchListener(new View.OnTouchListener() 
		{			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					scrollLayout(v);
				}
				return false;
			}
		});
		label.SetLabelView(mEditXJymm);
		mLayoutScroll.addView(label.GetLabelView(), LP_childlayout);
		
		label = new tdxLabel(context, this);
		label.setId(UIJYXGMMVIEW_LABELZJYMM);
		label.setLabelWidth(0);
		label.SetLabelText("再 输 入一次:");
		label.setLabelWidth(nLabelWidth);
		label.setBackgroundColor(nCtrlColor);
		mEditZxjymm = new tdxEditText(context, this, mHandler);
		mEditZxjymm.setId(UIJYXGMMVIEW_EDITZJYMM);
		mEditZxjymm.setTextSize(nTxtSize);
		mEditZxjymm.SetTdxType(4);
		mEditZxjymm.SetTypePassword();
		mEditZxjymm.setHint("再次输入");
		mEditZxjymm.setOnTouchListener(new View.OnTouchListener() 
		{			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					scrollLayout(v);
				}
				return false;
			}
		});
		mEditZxjymm.setBackgroundDrawable(null);
		label.SetLabelView(mEditZxjymm);
		mLayoutScroll.addView(label.GetLabelView(), LP_childlayout);

		//修改交易密码按钮
		mJyBtnOkBig = new  tdxButton(mContext);
		mJyBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mV2JyGgXgmmViewCtroller != null)
					mV2JyGgXgmmViewCtroller.onBtnOkClick(v);
			}
		});

		mJyBtnOkBig.setTextColor(Color.WHITE);
		mJyBtnOkBig.setId(JYMMBUTTON_ID);
		mJyBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(58));
		// LP_BtnOK is the same object the login button was given, so this margin changes it too.
		// The login button is only added when the flag is 0, though, so only the trading button
		// shows the padding.
		if(mFromQzxgmmDlg == 1)
			LP_BtnOK.bottomMargin = tdxAppFuncs.getInstance().GetKeyboardHeight();
		mJyBtnOkBig.setLayoutParams(LP_BtnOK);
		mJyBtnOkBig.setText("确定修改");
		mLayoutScroll.addView(mJyBtnOkBig);
		
		txtQyJy = new tdxTextView(context, 0);
		txtQyJy.setText("是否启用交易密码");

		txtQyJy.setTextColor(mTitleColor);
		txtQyJy.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(50));
		
		tdxTextView TxtQyJyNotice = new tdxTextView(context, 0);
		TxtQyJyNotice.setText(QYJYNOTICE_STRING);
		TxtQyJyNotice.setTextColor(-10787730);
		TxtQyJyNotice.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(39));
		
		//启用/停用交易密码按钮
		LinearLayout.LayoutParams LP_BtnOK = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlButtonHeight);
		LP_BtnOK.setMargins(marginsLeft, 0, marginsLeft, tdxAppFuncs.getInstance().GetKeyboardHeight());
		mQyJyBtnOkBig = new  tdxButton(mContext);
		mQyJyBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mV2JyGgXgmmViewCtroller != null)
					mV2JyGgXgmmViewCtroller.onBtnOkClick(v);
			}
		});

		mQyJyBtnOkBig.setTextColor(Color.WHITE);
		mQyJyBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(58));
		mQyJyBtnOkBig.setLayoutParams(LP_BtnOK);
		// The starting label follows the stored flag. With no user it offers enable.
		if(mV2JyUserInfo != null)
		{
			setQyTyJymmText(mV2JyUserInfo.mNeedYzzmmFlag);	
		}
		else
		{
			mQyJyBtnOkBig.setText("启用交易密码");
		}
		mQyJyBtnOkBig.setId(QYJYMMBUTTON_ID);

		// The whole enable/disable group is shown only when the flag is 0.
		if(mFromQzxgmmDlg == 0) {
			mLayoutScroll.addView(txtQyJy, LP_txtsm);
			mLayoutScroll.addView(TxtQyJyNotice, LP_txtDlText);
			mLayoutScroll.addView(mQyJyBtnOkBig);
		}
	}

	@Override
	public int SetViewInfo(String strViewName, JIXCommon pAmount) 
	{
		// A finished password change closes the session, goes back and starts a login, so the user
		// must sign in with the new password.
		if (strViewName.equals(XGGGMM)) {
			ToastTs("密码修改成功，请重新登录");
			tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			// With no current user it returns 0 before the base class sees the reply.
			if (pUserInfo == null)
				return 0;
			tdxJyInfo.mTdxJyInfoMan.QuitSession(pUserInfo.mstrSessionName);
			mHandler.sendEmptyMessage(RootView.MSG_BACK);
			// Queued on the same handler after MSG_BACK, so the handler receives it second.
			Message msg = new Message();
			msg.what = 1342177309;
			msg.arg1 = 0;
			mHandler.sendMessage(msg);
			mJyManage.ProcessJyAction("TM_LOGIN", null, null);
		}
		
		if(strViewName.equals(QTJYMM))
		{
			// The current label decides which request just finished. If enable is shown, enabling
			// was submitted, so the button now offers disable and flag 0 marks the password as in
			// use, matching setQyTyJymmText.
			String strText = mQyJyBtnOkBig.getText().toString().trim();
			if(strText.equals("启用交易密码"))
			{
				ToastTs("交易密码启用已经提交");
				mQyJyBtnOkBig.setText("停用交易密码");
				if(mV2JyUserInfo != null)
					mV2JyUserInfo.mNeedYzzmmFlag = 0;
			}
			else
			{
				ToastTs("交易密码停用已经提交");
				mQyJyBtnOkBig.setText("启用交易密码");
				if(mV2JyUserInfo != null)
					mV2JyUserInfo.mNeedYzzmmFlag = 1;
			}
		}
		// Both replies, and every other view name, still reach the base class.
		return super.SetViewInfo(strViewName, pAmount);
	}

	@Override
	public String GetJavaViewInfo(int nInfoType) 
	{
		// Keys are the INFOTYPE values plus the toggle button id. Text is trimmed, so a field
		// holding only spaces returns an empty string. Any other key goes to the base class.
		switch (nInfoType) 
		{
			case QYJYMMBUTTON_ID:
				return mQyJyBtnOkBig.getText().toString().trim();
			case INFOTYPE_YSMM:// 旧密码:
				return mEditYsmm.getText().toString().trim();
			case INFOTYPE_XMM:// 新密码:
				return mEditXmm.getText().toString().trim();
			case INFOTYPE_QRMM:// 确认新密码:
				return mEditQrmm.getText().toString().trim();
			case INFOTYPE_JJYMM:// 旧交易密码:
				return mEditJymm.getText().toString().trim();
			case INFOTYPE_XJYMM:// 新交易密码:
				return mEditXJymm.getText().toString().trim();
			case INFOTYPE_QRXJJYMM:// 确认新交易密码:
				return mEditZxjymm.getText().toString().trim();
		}
		return super.GetJavaViewInfo(nInfoType);
	}
	
	/**
	 * Clears all six edits; the toggle label and the user's flag are left as they were.
	 */
	public void cleanAllView()
	{
		mEditYsmm.setText("");
		mEditXmm.setText("");
		mEditQrmm.setText("");
		mEditJymm.setText("");
		mEditXJymm.setText("");
		mEditZxjymm.setText("");
	}
	private void scrollLayout(View v)
	{
		// Opens the custom keyboard, bound to the touched edit, only if it is not already showing.
		if (!tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
			tdxAppFuncs.getInstance().GetTdxKeyBoard().ShowKeyBoard((tdxEditText)v, GetShowView());
		}
		
		v.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_focus"));
		
		int []location = new int[2];
		v.getLocationInWindow(location);
		int y = location[1];
		int height = v.getHeight();
		// 键盘上方可见区域的高度
		int nShowHight = (int)(tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetKeyboardHeight());
		int scrollY = y + height/2 - nShowHight;
		// The test uses the middle of the edit, but the scroll distance uses its bottom edge.
		// Continuing the example, an edit at y 1300 with height 60 gives 1300 + 30 - 1320 = 10, so
		// it scrolls by 1300 - 1320 + 60 = 40 and its bottom lands on the keyboard top. An edit
		// whose middle is above 1320 does not scroll.
		if(scrollY > 0)
			mScrollView.smoothScrollBy(0, y - nShowHight + height);
	}
	public void setQyTyJymmText(int nType)
	{
		// 0 means the trading password is in use, so the button offers to disable it; any other
		// value offers enable.
		if(nType == 0)
		{
			mQyJyBtnOkBig.setText("停用交易密码");
		}
		else
		{
			mQyJyBtnOkBig.setText("启用交易密码");
		}
	}
	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		// A null bundle keeps the current value. The flag is read while InitView builds the
		// layout, so it must arrive before that.
		if(bundle != null){
			mFromQzxgmmDlg = bundle.getInt("FromQzxgmm", 0);
		}
	}
}
