/*
 * Builds a screen for one-key phone registration or, when the incoming bundle asks for it, one-key
 * phone verification before login. InitView assembles a scroll view with a blue top section
 * (image, action button, optional notice) and a bottom section (optional manual link and a
 * disclaimer agreement row), then hands two callbacks to UIOneKeyRegisterViewController. Pressing
 * the button checks the agreement flag and requests SMS send permission; on grant the controller
 * starts the request. When the controller reports two SIM cards, a message box is shown and the
 * user's choice comes back through onNotify. mFromToLoginType and mbAgree are read by all click
 * handlers, tdxReActivity pops the view once binding is done, and ExitView lets the controller
 * drop its pending messages.
 */
package com.syvitix.yht;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/*
 * 一键注册
 */
public class UIOneKeyRegisterView extends UIViewBase 
{
	/**
	 * Root of the content: a vertical layout inside mScrollView holding mLayoutTop above
	 * mLayoutBottom.
	 */
	private LinearLayout     mLayout ;
	private LinearLayout     mLayoutTop ;
	private LinearLayout     mLayoutBottom ;
	private tdxButton      mBtnRegister ;
	private ScrollView       mScrollView ;
	private TextView      mTextView ;
	/**
	 * Horizontal margin for the action button and notice, scaled by the screen's horizontal rate.
	 */
	private int nHMargin ;
	/**
	 * Starts true, so the user can proceed without touching the check image; both the action
	 * button and the manual link refuse to act while it is false.
	 */
	private boolean  mbAgree = true ;
	
	/**
	 * Assigned only in the constructor; the null checks elsewhere guard every use except the
	 * permission callback.
	 */
	private UIOneKeyRegisterViewController     mOneKeyRegisterViewController ;
	
	//////////////////////////////////////////
	// 免责条款Dialog 
	private Dialog         mDialog ;
	/**
	 * All of these are rebuilt on every showDialog call; the two button handlers dismiss whatever
	 * mDialog holds at click time.
	 */
	private LinearLayout     mDialogLayout ;
	private tdxTextView      mTitleTxt ;
	private tdxTextView      mContentTxt ;
	private TextView         mLeftTxt ;
	private TextView         mRightTxt ;	
	/**
	 * Tag put on the dialog buttons so the shared touch listener changes their background instead
	 * of their text color.
	 */
	final private String DIALOG_BTN = "dialog_btn" ;
	private static final int DIALOG_MZTK = 1 ;
	
	/**
	 * Read from the bundle key fromtoyhtlogin, defaulting to 0, and forwarded to the manual view
	 * when that link is used.
	 */
	private int mFromToLoginType =0;//0=注册，1=登录
	/**
	 * Passed to tdxMessageBox as the dialog id and matched again in onNotify to recognise the SIM
	 * choice result.
	 */
	private static final int DIALOG_TYPE_CHOOSE_SIM = 1;	//双卡选择用户卡
	
	/**
	 * InitView reads mFromToLoginType when picking images and texts, so the bundle must be applied
	 * before the view is built for verify mode to show.
	 */
	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		if (bundle != null) 
			mFromToLoginType = bundle.getInt("fromtoyhtlogin", 0);
	}
	/**
	 * Field initializers run before this body, so the VERIFY02 value read here replaces the empty
	 * default declared with mTwoVerifyFlag. nHMargin example: with a horizontal rate of 1.5 it
	 * becomes 45 px.
	 */
	public UIOneKeyRegisterView(Context context) 
	{
		super(context);
		mbUseZdyTitle = true;
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "注册";
		mPhoneTopbarType = 23;
		mOneKeyRegisterViewController = new UIOneKeyRegisterViewController(context) ;
		nHMargin = (int)(30 * tdxAppFuncs.getInstance().GetHRate()) ;
		mTwoVerifyFlag = tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY02", "");
	}

	@Override
	public View InitView(Handler handler, Context context) 
	{
		// 调用父类方法.
		super.InitView(handler, context);
		if (mFromToLoginType == 1)
			mPhoneTobBarTxt="手机号验证";
		
		mScrollView = new ScrollView(mContext) ;
		mLayout = new LinearLayout(context) ;
		mLayout.setOrientation(LinearLayout.VERTICAL) ;
		
		// FrameLayout params because ScrollView lays out its single child as a FrameLayout;
		// fillViewport lets the bottom layout's MATCH_PARENT stretch to the remaining screen
		// height.
		ViewGroup.LayoutParams  layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) ;
		mScrollView.addView(mLayout, layoutParams) ;
		mScrollView.setFillViewport(true);
		mScrollView.setBackgroundColor(Color.WHITE) ;
		
		// 设置显示的View 
		SetShowView(mScrollView) ;
		
		LinearLayout.LayoutParams  topLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
		LinearLayout.LayoutParams  bottomLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) ;
		
		mLayoutTop = new LinearLayout(context) ;
		mLayoutTop.setOrientation(LinearLayout.VERTICAL) ;
		mLayoutTop.setBackgroundColor(Color.rgb(74, 145, 214)) ;
		
		mLayoutBottom = new LinearLayout(context) ;
		mLayoutBottom.setOrientation(LinearLayout.VERTICAL) ;
		
		// Both helpers add children to mLayoutTop and mLayoutBottom, so those layouts must be
		// created first.
		initTopView() ;
		initBottomView();
		
		mLayout.addView(mLayoutTop, topLayoutParams) ;
		mLayout.addView(mLayoutBottom, bottomLayoutParams) ;
		// The controller's callbacks are installed after the views exist, since the double-SIM
		// callback opens a message box on this view.
		SetOneKeyRegisterTypeListener();
		SetOnDoubleSimListener();
		return mScrollView ;
	}
	//双卡选择结果
	@Override
	public int onNotify(int nType, tdxParam param, long handler) {
		if (nType == 1342177283 && param != null) 
		{
			// Parameters 0 and 1 hold the pressed button and the dialog id as strings; a
			// non-numeric value makes Integer.valueOf throw NumberFormatException.
			int nChoose = Integer.valueOf(param.getParamByNo(0));
			int nDialogType = Integer.valueOf(param.getParamByNo(1));
			
			if(nDialogType==DIALOG_TYPE_CHOOSE_SIM)
			{
				// Only a choice value of 1 triggers a card selection; for dialog id 1 it selects
				// card 1 and for id 2 it selects card 2.
				if(nChoose==1)
				{
					if(mOneKeyRegisterViewController!=null)
					{
						mOneKeyRegisterViewController.ensureImsi(1);
					}
					tdxAppFuncs.getInstance().ToastTs("卡一");
				}
			}
			else if(nDialogType==2)
			{
				if(nChoose==1)
				{
					if(mOneKeyRegisterViewController!=null)
					{
						mOneKeyRegisterViewController.ensureImsi(2);
					}
					tdxAppFuncs.getInstance().ToastTs("卡二");
				}
			}
		}
		// The notification is always passed on to the base class, whether or not it was handled
		// here.
		return super.onNotify(nType, param, handler);
	}
	/**
	 * The callback returns the field when the controller calls it, not a copy taken at setup, so a
	 * later setBundleData is still seen.
	 */
	public void SetOneKeyRegisterTypeListener()
	{
		if(mOneKeyRegisterViewController==null)
		{
			return;
		}
		mOneKeyRegisterViewController.SetOneKeyRegisterTypeListener(new UIOneKeyRegisterViewController.OneKeyRegisterTypeListener() {
			@Override
			public int OneKeyRegisterType() {
				
				return mFromToLoginType;
			}
		});
	}
	/**
	 * The controller calls DoubleSim when it needs the user to pick a card; the answer arrives
	 * asynchronously through onNotify.
	 */
	public void SetOnDoubleSimListener()
	{
		if(mOneKeyRegisterViewController==null)
		{
			return;
		}
		mOneKeyRegisterViewController.SetOnDoubleSimListener(new UIOneKeyRegisterViewController.OnDoubleSimListener() {
			
			@Override
			public void DoubleSim() {
				tdxMessageBox(DIALOG_TYPE_CHOOSE_SIM, "提示","选择验证号码(极低概率失败后,请重新选择其他卡)","卡一","卡二") ;
				
			}
		});
	}
	/**
	 * Fills the top section with a mode-dependent image, the action button and, in verify mode
	 * only, a multi-line white notice.
	 */
	private void initTopView() 
	{
		ImageView imageView = new ImageView(mContext) ;
		// Image box is 60% of screen width by 40% of screen height, e.g. 648 x 768 px on a 1080 x
		// 1920 screen.
		LinearLayout.LayoutParams  topParams = new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetWidth() * .6), (int)(tdxAppFuncs.getInstance().GetHeight()*.4)) ;
		topParams.gravity = Gravity.CENTER_HORIZONTAL ;
		if (mFromToLoginType == 1)
			imageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_check"));
		else
			imageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg")) ;
		mLayoutTop.addView(imageView, topParams) ;
		
		int nBottomHeight = tdxAppFuncs.getInstance().GetCtrlHeight() ;
		
		LinearLayout.LayoutParams  bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nBottomHeight) ;
		// No top margin and a 20-unit bottom margin scaled by the vertical rate; the button height
		// comes from the shared control height.
		bottomParams.setMargins(nHMargin, (int)(0 * tdxAppFuncs.getInstance().GetVRate()), nHMargin, (int)(20 * tdxAppFuncs.getInstance().GetVRate())) ;
		
		mBtnRegister = new tdxButton(mContext) ;
		if (mFromToLoginType==0)//注册
			mBtnRegister.setText(tdxAppFuncs.getInstance().ConvertJT2FT("一键注册"));
		else//登録
			mBtnRegister.setText(tdxAppFuncs.getInstance().ConvertJT2FT("一键验证"));
			
		mBtnRegister.SetTextColor(Color.rgb(74,145,214));
		mBtnRegister.SetResName("one_key_reg_btn.9", "one_key_reg_btn_p.9") ;
		mBtnRegister.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				
				// Checked at click time, so toggling the agreement image takes effect immediately.
				if(mbAgree==false){
					tdxAppFuncs.getInstance().ToastTs("请先同意免责条款");
					return;
				}
				/*检查发送信息权限*/
				CheckSmsPermission();
			}
		});
		
		mLayoutTop.addView(mBtnRegister, bottomParams) ;
		
		if (mFromToLoginType == 1){
			
			LinearLayout.LayoutParams  topParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
			topParams1.setMargins(nHMargin, (int)(tdxAppFuncs.getInstance().GetValueByVRate(0)), nHMargin, (int)(20 * tdxAppFuncs.getInstance().GetVRate())) ;
			
			tdxTextView txtView=new tdxTextView(mContext, 1);
			// The notice text can be replaced by the CHECKPHONETOAST setting; the built-in
			// sentence is only the fallback.
			txtView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxAppFuncs.getInstance().GetQsCfgStringFrame("CHECKPHONETOAST", "根据监管要求,首次登录需要进行手机号验证")));
			txtView.setTextColor(Color.WHITE);
			txtView.setSingleLine(false);
			txtView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*.8f);
			mLayoutTop.addView(txtView,topParams1);
			
		}
	}
	/** 
	 * 检查短信权限 
	 */
	private boolean CheckSmsPermission()
	{
		// The returned boolean is ignored by the button handler; the real outcome arrives in the
		// listener once the permission result is known.
		return new tdxPerMissionFunction(mContext).checkTdxPerMission(Manifest.permission.SEND_SMS, new tdxPermissionListener()
		{
			@Override
			public void OnPermissionListener(boolean bGranted, int nFlag,
					String[] permissions, int[] grantResults) 
			{
				if ( bGranted ) 
				{
					// The bind-check flag is cleared before PULapplySN starts the request, so the
					// controller begins from a plain registration state.
					mOneKeyRegisterViewController.SetTryBindCheck(false) ; 
					mOneKeyRegisterViewController.PULapplySN() ;
				} 
				else 
				{
					tdxAppFuncs.getInstance().ToastTs("短信权限缺失.") ;
				}
				
			}
		}, 
		"短信") ;
	}
	
	/**
	 * Runs when the view becomes active again and sends MSG_BACK through mHandler when the phone
	 * is already bound.
	 */
	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		
		//判断手机绑定标志位(0:未绑定/1:绑定)
		if (tdxProcessJy.getInstance().GetPhoneBindFlag() == 1
				&& mFromToLoginType == 1)
		{
			// Verify mode with binding done always leaves; the return stops the second check from
			// sending another MSG_BACK.
			Message msg = new Message();
			msg.what = RootView.MSG_BACK;//消息标识1342177300
			mHandler.sendMessage(msg);
			return;
		}
		//已绑定且由返回键或自动返回进入时，重置标志并发送返回消息
		if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxProcessJy.getInstance().GetPhoneBindFlag() == 1
				&& tdxAppFuncs.getInstance().GetBackKeyOrAutoBack())
		{
			// The back-key flag is cleared before sending, so this auto-return fires only once per
			// flagged return.
			tdxAppFuncs.getInstance().SetBackKeyOrAutoBack(false);
			Message msg = new Message();
			msg.what = RootView.MSG_BACK;//消息标识1342177300
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * After base cleanup the controller removes its queued messages, so none arrive after the view
	 * is gone.
	 */
	@Override
	public void ExitView() {
		super.ExitView();
		
		if ( mOneKeyRegisterViewController != null ) 
		{
			mOneKeyRegisterViewController.remeveMessage() ;
		}
	}
	
	/**
	 * Only the value DOWN makes the manual link visible; see the constructor for where it is set.
	 */
	private String mTwoVerifyFlag = "" ;
	/**
	 * Builds the bottom section: an optional manual-verification link and a row with the agreement
	 * check image and the underlined disclaimer link.
	 */
	private void initBottomView() 
	{
		LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
		layoutParams.setMargins(0, (int)(10 * tdxAppFuncs.getInstance().GetVRate()), 0, 0) ;
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL ;
		
		mTextView = new TextView(mContext) ;
		if (mFromToLoginType == 1)
			mTextView.setText("验证不成功？尝试手动验证>") ;
		else
			mTextView.setText("注册不成功？尝试手动注册>") ;
		// 17 is Gravity.CENTER.
		mTextView.setGravity(17);
		mTextView.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45)));
		mTextView.setTextColor(Color.rgb(74,145,214));
		mTextView.setOnTouchListener(mOnTouchListener);
		
		// The click handler below is attached even when the link is not added, so it only matters
		// in the DOWN case.
		if ( mTwoVerifyFlag.equals("DOWN") == true ) 
			mLayoutBottom.addView(mTextView, layoutParams) ;
		
		mTextView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(mbAgree==false){
					tdxAppFuncs.getInstance().ToastTs("请先同意免责条款");
					return;
				}
				// Opens the manual view with item GRZL and the current mode, routed through
				// mHandler as an MSG_OPENVIEW message.
				Bundle bundle = new Bundle() ;
				bundle.putString("tdxItemInfo", "GRZL") ;
				bundle.putInt("fromtoyhtlogin",mFromToLoginType);
				
				Message message = new Message() ;
				message.what = RootView.MSG_OPENVIEW ;
				message.arg1 = 1661206528 ;
				message.arg2 = 2 ;
				message.setData(bundle);
				mHandler.sendMessage(message) ;
			}
		}) ;
		
		// MATCH_PARENT height lets the agreement row fill the rest of the screen, and its
		// children's BOTTOM gravity pins them to the lower edge.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) ;
		
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL ;
		
		LinearLayout layout = new LinearLayout(mContext) ;
		layout.setOrientation(LinearLayout.HORIZONTAL) ;
		
		LinearLayout.LayoutParams  param1 = new LinearLayout.LayoutParams((int)(25 * tdxAppFuncs.getInstance().GetHRate()), (int)(25 * tdxAppFuncs.getInstance().GetHRate())) ;
		param1.gravity = Gravity.BOTTOM ;
		// Left margin of 35% of screen width roughly centres the row, e.g. 378 px on a 1080 px
		// wide screen.
		param1.setMargins((int)(tdxAppFuncs.getInstance().GetWidth() * .35), 0, 0, (int)(tdxAppFuncs.getInstance().GetVRate() * 20)) ;
		ImageView imgCheck = new ImageView(mContext) ;
		imgCheck.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg_agree")) ;
		
		layout.addView(imgCheck, param1) ;
		imgCheck.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Switches the image and mbAgree together, so the shown state always matches the
				// flag; it starts on agree to match mbAgree's initial true.
				if(mbAgree==true)
				{
					((ImageView) v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg_disagree"));
					mbAgree=false;
				}
				else
				{
					((ImageView) v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg_agree"));
					mbAgree=true;
				}
			}
		});
		
		LinearLayout.LayoutParams  param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
		param2.gravity = Gravity.BOTTOM ;
		// Left margin uses the vertical rate while the check image uses the horizontal rate.
		param2.setMargins((int)(tdxAppFuncs.getInstance().GetVRate() * 10), 0, 0, (int)(tdxAppFuncs.getInstance().GetVRate() * 10)) ;
		TextView textView = new TextView(mContext) ;
		textView.append("同意") ;
		textView.append(Html.fromHtml("<u>免责条款</u>"));
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45)));
		textView.setTextColor(Color.rgb(74,145,214));
		textView.setOnTouchListener(mOnTouchListener);
		layout.addView(textView, param2) ;
		textView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				showDialog() ;
			}
		}) ;
		mLayoutBottom.addView(layout ,layoutParams) ;
	}
	/**
	 * Shared press feedback: tagged views (the dialog buttons) get a selected background, untagged
	 * ones must be TextViews and get a darker blue text that reverts on release.
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
	        int action = event.getAction();
	        switch (action)
	        {
	            case MotionEvent.ACTION_DOWN:
	                if( v.getTag()!=null )
	                	v.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor3_sel"));
	                else
	                	((TextView)v).setTextColor(Color.rgb(40,110,178));
	                break;
	            case MotionEvent.ACTION_UP:
	            	if( v.getTag()!=null)
	            		v.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor3"));
	            	else
	                	((TextView)v).setTextColor(Color.rgb(74,145,214));
	                break;
	        }
	        // Returning false leaves the event unconsumed, so the views' click listeners still
	        // fire.
	        return false;
		}
	};

	public float getTextSize(float textSize)
	{
		// The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
		return textSize;
	}
	
	/**
	 * Reads a GBK-encoded text file into one string, ending every line with CRLF, e.g. lines a and
	 * b give "a\r\nb\r\n"; an open or read error yields an empty string.
	 */
	public  String ResolveTxtFile(String strFilePath)
	{
		String strFileContent = "";
		InputStreamReader inputReader;
		FileInputStream fin;
		try
		{
			File file = new File(strFilePath);
			fin = new FileInputStream(file);
			inputReader = new InputStreamReader(fin, "GBK");
		} catch (Exception e)
		{
			e.printStackTrace();
			return strFileContent;
		}
		
		BufferedReader reader = new BufferedReader(inputReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try
		{
			// readLine strips the original terminators, which is why CRLF is appended after each
			// line including the last.
			while ((line = reader.readLine()) != null)
			{
				sb.append(line);
				sb.append("\r\n");
			}
			strFileContent = sb.toString();
		} catch (IOException e)
		{
			e.printStackTrace();
			return strFileContent;
		} finally
		{
			try
			{
				reader.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return strFileContent;
	}
	
	/**
	 * Builds and shows a fresh modal disclaimer dialog: title, divider, scrollable text, divider,
	 * then a two-button row; sizes, fonts and colors come from the message-box settings.
	 */
	public void showDialog()
	{
		int nTitleHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight") * tdxAppFuncs.getInstance().GetVRate()) ; 
		int nButtonHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight") * tdxAppFuncs.getInstance().GetVRate()) ; 
		int nEdge = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("Edge") * tdxAppFuncs.getInstance().GetHRate()) ; 
		int nEdge2 = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("Edge2") * tdxAppFuncs.getInstance().GetHRate()) ; 
		
		float fTitleTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle")) ;
		float fButtonTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt")) ;
		float fTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt")) ;
		
		int nTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor") ;
		int nTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor") ;
		
		int nCancelColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtCancelColor") ;
		int nOKColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor") ;
		
		// A missing or unreadable mztk.txt leaves the content area empty rather than failing.
		String strText = ResolveTxtFile(tdxAppFuncs.getInstance().GetUserDataPath()+"user/mztk.txt");
		
		mDialogLayout = new LinearLayout(mContext) ;
		mDialogLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor")) ;
		mDialogLayout.setOrientation(LinearLayout.VERTICAL) ;
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nTitleHeight) ;
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL ;
				
		mTitleTxt = new tdxTextView(mContext, 1);
		mTitleTxt.setTextColor(nTitleColor) ;
		mTitleTxt.setTextSize(fTitleTxtSize);
		mTitleTxt.setGravity(Gravity.CENTER) ;
		mTitleTxt.setText("免责条款") ;
		
		mDialogLayout.addView(mTitleTxt, layoutParams) ;
		
		addBorder() ;

		// Content height is fixed at 60% of screen height, e.g. 1152 px on a 1920 px tall screen,
		// and the text scrolls inside it.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetHeight()*0.6)) ;
		
		ScrollView scrollView = new ScrollView(mContext) ;
		scrollView.setVerticalScrollBarEnabled(false) ;
		
		ViewGroup.LayoutParams  params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) ;

		mContentTxt = new tdxTextView(mContext, 1);
		mContentTxt.setTextColor(nTxtColor) ;
		mContentTxt.setTextSize(fTxtSize);
		mContentTxt.setGravity(Gravity.LEFT) ;
		mContentTxt.setText(strText) ;
		mContentTxt.SetPadding(nEdge2, 0, nEdge2, 0) ;
		mContentTxt.setSingleLine(false);
		
		scrollView.addView(mContentTxt, params) ;
		
		mDialogLayout.addView(scrollView, layoutParams) ;
		
		addBorder() ;
		
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nButtonHeight) ;

		LinearLayout layout = new LinearLayout(mContext) ;
		layout.setOrientation(LinearLayout.HORIZONTAL) ;
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor3")) ;
		LinearLayout.LayoutParams  param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) ;
		param.weight = 1 ;
		param.gravity = Gravity.CENTER_VERTICAL ;
		mLeftTxt = new TextView(mContext) ;
		mLeftTxt.setTextSize(getTextSize(fButtonTxtSize));
		mLeftTxt.setTextColor(nCancelColor);
		mLeftTxt.setGravity(Gravity.CENTER);
		mLeftTxt.setText("取消");
		mLeftTxt.setTag(DIALOG_BTN);
		mLeftTxt.setOnTouchListener(mOnTouchListener);
		layout.addView(mLeftTxt, param) ;
		mLeftTxt.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Both buttons only dismiss; neither changes mbAgree.
				mDialog.dismiss() ;
			}
		});
		
		mRightTxt = new TextView(mContext) ;
		mRightTxt.setTextSize(getTextSize(fButtonTxtSize));
		mRightTxt.setTextColor(nOKColor);
		mRightTxt.setGravity(Gravity.CENTER);
		mRightTxt.setText("我知道了");
		mRightTxt.setTag(DIALOG_BTN);
		mRightTxt.setOnTouchListener(mOnTouchListener);
		layout.addView(mRightTxt, param) ;
		mRightTxt.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				mDialog.dismiss() ;
			}
		});
		
		mDialogLayout.addView(layout, layoutParams) ;

		mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_notice")) ;
		// Touching outside does not close it, so the user must press a button.
		mDialog.setCanceledOnTouchOutside(false) ;
		
        Window window = mDialog.getWindow();
		// 获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();

        // Width leaves nEdge on each side; height is title plus buttons plus the 60% content area,
        // e.g. 60 + 80 + 1152 = 1292 px for those sizes.
        lp.width = tdxAppFuncs.getInstance().GetWidth() - 2 * nEdge ;
        lp.height = (nTitleHeight + nButtonHeight + (int)(tdxAppFuncs.getInstance().GetHeight()*0.6));

        lp.alpha = 1;//设置背景的透明度
        
        // 将属性设置给窗体
        window.setAttributes(lp);

		mDialog.setContentView(mDialogLayout) ;
		
		mDialog.show() ;
	}
	
	/**
	 * Appends a divider line one scaled unit thick to mDialogLayout, so it must only be called
	 * after showDialog has created that layout.
	 */
	private void addBorder()
	{
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(1 * tdxAppFuncs.getInstance().GetHRate())) ;
		
		TextView textView = new TextView(mContext) ;
		textView.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor")) ;
		mDialogLayout.addView(textView, layoutParams) ;
	}
}
