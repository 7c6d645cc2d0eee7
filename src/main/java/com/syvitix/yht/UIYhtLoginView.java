/*
 * Runs the login screen for a separate account. When tdxAppFuncs reports no active login it shows
 * username and password fields with a login button; otherwise it shows the stored username with an
 * exit button. AddShowView rebuilds the layout after InitView, after a successful login and after
 * exit. Login itself goes through UIYhtLoginViewCtroller, which calls back onLoginSuc or
 * onLoginFailed. The username and token are kept in the SHARED_YHT preferences, and onLoginResult
 * works with mLoginLockHandler to set a lock flag and to close the loading dialog after 15 seconds
 * if no result arrives.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxEditLabel;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class UIYhtLoginView extends UIViewBase {

	/**
	 * Preferences file name; KEY_YHM holds the last successfully used username, and KEY_TOKEN is
	 * set to an empty string on exit.
	 */
	public static final String		SHARED_YHT	= "SHARED_YHT";
	public static final String		KEY_YHM		= "KEY_YHM";
	public static final String		KEY_TOKEN	= "KEY_TOKEN";

	private LinearLayout			mLayout		= null;
	private tdxEditLabel			mLabelYhm	= null;
	private tdxEditLabel			mLabelMm	= null;
	private TextView				mTxtDG		= null;
	private TextView				mTxtTs		= null;
	private tdxButton mBtnDL = null;
	private tdxButton mBtnTc = null;
	private tdxTextView mTextViewTs = null;
	private int					mBackColor	= 0;
	private int					mBackColor1	= 0;
	private int					mTxtColor	= 0;
	private int					mCtrlTxtColor = 0;
	private int					mNoteTxtColor = 0;
    /**
     * Message code that mLoginLockHandler handles as a login timeout.
     */
    public static final int LOGIN_LOCK_TIMEOUT = 0x111;
	private float				mCtrlTxtSize	= 0;
	private float				mNoteTxtSize	= 0;

	private int 				nHMargin		= 0;

	private String				mStrIsSSGGLogin = "IS_SSGG_LOGIN";
	private boolean 			mbIsSSGGLogin	= false;			//是否为港股模式
	private tdxLoadingDialog		mTdxSsggLoginDialog;

    private boolean         mLockLoginBtn = false;
    /**
     * true sets the flag and posts a timeout 15000 ms later; false clears it and removes every
     * pending timeout, so several true calls followed by one false leave none queued. The timeout
     * only dismisses the dialog and leaves mLockLoginBtn as it was.
     */
    public void onLoginResult(boolean b) {
        mLockLoginBtn = b;
        if (b) {
            if(mLoginLockHandler!=null)
                mLoginLockHandler.sendEmptyMessageDelayed(LOGIN_LOCK_TIMEOUT,15000);
        }else {
            if(mLoginLockHandler!=null)
                mLoginLockHandler.removeMessages(LOGIN_LOCK_TIMEOUT);
        }

    }
    public boolean getLockLoginBtn() {
        return mLockLoginBtn;
    }

	protected void LoadXtFontAndEdgeSet() {
		// Edge setting scaled by the horizontal rate gives the side margin in pixels for the login
		// rows.
		nHMargin = (int) (tdxSizeSetV2.getInstance().GetTdxEdge("Default", "Edge") * tdxAppFuncs.getInstance().GetHRate());
		mCtrlTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontFunc"));
		// The note text uses a fixed size of 40 on the 1080 scale rather than a configured font
		// setting.
		mNoteTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(40);
	}

	protected void LoadXtColorSet() {
		mBackColor = tdxColorSetV2.getInstance().GetZhglColor("BackColor");
		mBackColor1 = tdxColorSetV2.getInstance().GetZhglColor("BackColor1");
		mTxtColor = tdxColorSetV2.getInstance().GetZhglColor("TxtColor");
		mCtrlTxtColor = tdxColorSetV2.getInstance().GetZhglColor("CtrlTxtColor");
		mNoteTxtColor = tdxColorSetV2.getInstance().GetZhglColor("NoteTxtColor3");
	}

	/**
	 * Null until InitView calls CreateJyViewCtroller, so the button handlers and ExitView depend
	 * on InitView having run first.
	 */
	private UIYhtLoginViewCtroller	mYhtLoginViewCtroller	= null;

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
	}

	public UIYhtLoginView(Context context) {
		super(context);

		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "实时港股账号";
		mPhoneTopbarType = 18;
		// Built once here; onLoginSuc and the timeout handler only dismiss it, and
		// GetSsggLoadingDoalog hands it to callers.
		mTdxSsggLoginDialog = new tdxLoadingDialog(context, "正在登录,请稍后...");

		LoadXtFontAndEdgeSet();
		LoadXtColorSet();
		// Read once at construction and used only to choose the promotional text in InitView.
		mbIsSSGGLogin = tdxAppFuncs.getInstance().IsXGMode();
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		CreateJyViewCtroller();
		if (mYhtLoginViewCtroller != null) {
			// Gives the controller a reference to this view, which it needs before any login is
			// attempted.
			mYhtLoginViewCtroller.SetBaseViewInfo(this);
		}

		tdxAppFuncs.getInstance().GetNormalSize();
		tdxAppFuncs.getInstance().GetHRate();

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);

		mLabelYhm = new tdxEditLabel(handler, context, this);
		mLabelYhm.SetImage("yht_icon_yhm");
		mLabelYhm.SetEditText("");
		mLabelYhm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入账号"));
		mLabelYhm.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("TxtColor"));
		mLabelYhm.SetEditHintTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("SubTxtColor"));
		mLabelYhm.SetDivideColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DivideColor"));

		mLabelMm = new tdxEditLabel(handler, context, this);
		mLabelMm.SetImage("yht_icon_mm");
		mLabelMm.SetEditText("");
		mLabelMm.SetEditTypePassword();
		mLabelMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入密码"));
		mLabelMm.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("TxtColor"));
		mLabelMm.SetEditHintTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("SubTxtColor"));
		mLabelMm.SetDivideColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DivideColor"));

		mBtnDL = new tdxButton(context);
		mBtnDL.setText(tdxAppFuncs.getInstance().ConvertJT2FT("登   录"));
		mBtnDL.SetResName("yht_button", "yht_button_press");
		mBtnDL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 登录yht
				mYhtLoginViewCtroller.LoginYht(mLabelYhm.GetEditText(), mLabelMm.GetEditText());
			}
		});

		mTxtDG = new TextView(context);
		mTxtDG.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mBackColor1, tdxColorSetV2.getInstance().GetZhglColor("BackColor1_sel")));
		mTxtDG.setText("没有账号？立即订购");
		mTxtDG.setGravity(Gravity.CENTER);
		mTxtDG.setTextColor(mCtrlTxtColor);
		mTxtDG.setTextSize(GetTextSize(mCtrlTxtSize));
		mTxtDG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mTxtTs = new TextView(context);
		if (mbIsSSGGLogin) {
			mTxtTs.setText("购买港股账号后，您将享受以下功能: " + "高速稳定的实时港股行情， " + "丰富的港股分类和板块， " + "历史分时图和成交明细等。");
		} else {
			mTxtTs.setText("购买L2账号后，您将享受L2高级功能: " + "沪深十档行情， " + "速度更快， " + "整合交易闪电下单，" + "主力轨迹图， " + "主力风向标等。");
		}
		mTxtTs.setTextColor(mNoteTxtColor);
		mTxtTs.setTextSize(GetTextSize(mNoteTxtSize));

		mTextViewTs = new tdxTextView(context, 1);
		mTextViewTs.setTextColor(0xFF000000);
		mTextViewTs.SetCommboxFlag(true);
		mTextViewTs.setText("");
		mTextViewTs.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(48));
		mTextViewTs.setGravity(Gravity.CENTER);

		mBtnTc = new tdxButton(context);
		mBtnTc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("退   出"));
		mBtnTc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 退出时清空yht token
				mYhtLoginViewCtroller.QuiteSSGG();
				// The token is cleared after QuiteSSGG, and AddShowView then shows the login form
				// only if IsSSGGLogin now returns false.
				SharedPreferences userSettings = mContext.getSharedPreferences(SHARED_YHT, 0);
				SharedPreferences.Editor editor = userSettings.edit();
				editor.putString(KEY_TOKEN, "");
				editor.commit();
				AddShowView();
			}
		});

		mLayout.setBackgroundColor(mBackColor);

		AddShowView();

		return mLayout;
	}

	public void AddShowView() {
		// The stored username is written into the field on every rebuild, so after a rebuild the
		// field shows the last successful name rather than any text typed since.
		SharedPreferences userSettings = mContext.getSharedPreferences(SHARED_YHT, 0);
		String sUj = userSettings.getString(KEY_YHM, "");
		if(null != mLabelYhm) {
			mLabelYhm.SetEditText(sUj);
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 1));
		// Top gaps are 50 before the username, 0 between the fields and 25 before the button, each
		// scaled by GetValueByVRate.
		layoutParams.setMargins(nHMargin, (int) tdxAppFuncs.getInstance().GetValueByVRate(50), nHMargin,
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 1));
		layoutParams1.setMargins(nHMargin, (int) tdxAppFuncs.getInstance().GetValueByVRate(0), nHMargin,
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 1));
		layoutParams2.setMargins(nHMargin, (int) tdxAppFuncs.getInstance().GetValueByVRate(25), nHMargin,
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 1));
		layoutParams3.setMargins(nHMargin, (int) tdxAppFuncs.getInstance().GetValueByVRate(200), nHMargin,
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0));

		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams4.setMargins(nHMargin, (int) tdxAppFuncs.getInstance().GetValueByVRate(20), nHMargin,
				(int) (tdxAppFuncs.getInstance().GetVRate() * 0));

		// The same child views are added again on each call, and Android refuses to add a view
		// that already has a parent, so the old ones must be removed first.
		mLayout.removeAllViews();
		if (!tdxAppFuncs.getInstance().IsSSGGLogin()) {
			mLayout.addView(mLabelYhm.GetShowView(), layoutParams);
			mLabelYhm.SetLayoutBackgroundColor(mBackColor);
			mLabelYhm.SetEditTextColor(mTxtColor);

			mLayout.addView(mLabelMm.GetShowView(), layoutParams1);
			mLabelMm.SetLayoutBackgroundColor(mBackColor);
			mLabelMm.SetEditTextColor(mTxtColor);

			mLayout.addView(mBtnDL, layoutParams2);
		} else // 已登录
		{
			// This local value of 10×HRate shadows the field, so the logged-in rows get a
			// different side margin from the login form.
			int nHMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 10);
			LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 1));
			lLayoutParams.setMargins(nHMargin, (int) (tdxAppFuncs.getInstance().GetVRate() * 5), nHMargin,
					(int) (tdxAppFuncs.getInstance().GetVRate() * 5));

			// For a stored username "abc", the label is the converted "已经登录:" text followed
			// directly by abc, with no separator.
			mTextViewTs.setText(tdxAppFuncs.getInstance().ConvertJT2FT("已经登录:") + sUj);
			mLayout.addView(mTextViewTs, lLayoutParams);
			mLayout.addView(mBtnTc, lLayoutParams);
		}
	}

	private void CreateJyViewCtroller() {
		// Keeps a single controller per view even if InitView runs more than once.
		if (mYhtLoginViewCtroller != null) {
			return;
		}

		mYhtLoginViewCtroller = new UIYhtLoginViewCtroller(mContext); // yhtLogin
																// 独立的ctroller
	}

	public void onLoginSuc() {
		SharedPreferences userSettings = mContext.getSharedPreferences(SHARED_YHT, 0);
		SharedPreferences.Editor editor = userSettings.edit();
		// The username is saved before AddShowView runs, so the rebuild puts the same name back
		// into the field.
		editor.putString(KEY_YHM, mLabelYhm.GetEditText());
		editor.commit();

		// Dismissed only when it is showing.
		if(null != mTdxSsggLoginDialog && mTdxSsggLoginDialog.isShowing()) {
			mTdxSsggLoginDialog.dismiss();
		}
		AddShowView();

	}

	public void onLoginFailed() {
		// Only the password is cleared; the typed username stays for another try.
		mLabelMm.SetEditText("");
	}

	@Override
	public void ExitView() {
		super.ExitView();

		// Runs after the base exit; this throws if InitView never created the controller.
		mYhtLoginViewCtroller.UnRegistListenJyLogin();
	}

	/**
	 * The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
	 */
	public float GetTextSize(float fSourceSize) {
		return fSourceSize;
	}

	public tdxLoadingDialog GetSsggLoadingDoalog() {
		return mTdxSsggLoginDialog;
	}

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs this
     * view, so construction must happen on a thread that has one.
     */
    private Handler mLoginLockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_LOCK_TIMEOUT:
                    if (mTdxSsggLoginDialog != null){
                        mTdxSsggLoginDialog.dismiss();
                    }
                    break;
            }
            // Passed on to the base Handler after the switch for any message code.
            super.handleMessage(msg);
        }
    };
}
