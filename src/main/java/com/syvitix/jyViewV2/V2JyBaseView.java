/*
 * Provides the shared shell for trading screens: a full-screen relative layout with a vertical
 * content area above a bottom bar that holds OK and/or Cancel buttons, plus default hooks that
 * subclasses override. The screen's logic lives in a controller object created by reflection from
 * a class name, which subclasses can change until the controller is first created. Button clicks,
 * native notifications, bundle data, reactivation and exit are forwarded to that controller when
 * it exists. Notifications are offered to the controller first, and only unclaimed ones reach the
 * edit-box and Enter-key hooks and then the superclass.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class V2JyBaseView extends UIViewBase {
    
    /** 弹出窗口按钮类型-无按钮、确认、取消及以上2个 */
    public static final int 		V2JYBASEVIEW_NO = 0;
	/**
	 * Button-bar layouts that InitView reads from mBtnType: OKCANCEL shows both buttons, OK or
	 * CANCEL shows one wide button, and NO matches no branch, so the bar stays empty.
	 */
	public static final int 		V2JYBASEVIEW_OK = 1, V2JYBASEVIEW_CANCEL = 2, V2JYBASEVIEW_OKCANCEL = 3;
	/**
	 * View ids given to the OK and Cancel buttons in InitView so they can be looked up by id.
	 */
	public static final int 		V2JYBASEVIEW_BTNOK = 3841,V2JYBASEVIEW_BTNCANCEL = 3842;

	/** 根布局的id */
	private static final int 		V2JYBASEVIEW_TOP = 7937, V2JYBASEVIEW_VIEW = 7938, V2JYBASEVIEW_BOTTOM = 7939;
	
	/**
	 * Static, so one value is shared by every instance of this view and its subclasses.
	 */
	protected static Boolean     	isXxYh  = false;

	/** 上下左右间距 */
	protected int 					JD_MARGIN_L = 10,JD_MARGIN_R = 10, JD_MARGIN_T = 15, JD_MARGIN_B = 15;  


	public final static              String SEARCHGG_TYPE = "SEARCHGG_TYPE";


	/** 确定按钮 */
	protected tdxButton mBtnOk = null;
	/** 取消按钮 */
	protected tdxButton mBtnCancel = null;
	protected tdxButton mBtnOkBig = null;

	/**交易确定按钮*/
	protected tdxButton mJyBtnOkBig = null;

	/**交易主view*/
	protected LinearLayout mJyMainView=null;
	
	/**
	 * Chooses the bottom-bar layout; it is read only inside InitView, so a subclass must set it
	 * before InitView runs.
	 */
	protected int mBtnType = V2JyBaseView.V2JYBASEVIEW_OKCANCEL;
	
	protected RelativeLayout mLayoutBottom=null;
	
	protected LinearLayout mJyScrollView=null;
	
	protected LinearLayout mLayoutBlank=null;
	protected LinearLayout.LayoutParams mLp_blank=null;
	protected int mBlankMax=0;

	/** 子类会根据实际情况创建自己想要的V2JyBaseViewCtroller */
    protected String mszV2JyViewCtrollnerName="com.syvitix.jyViewV2.V2JyViewBaseCtroller";
    /**
     * Created lazily by CreateJyViewCtroller and left null if the class cannot be built, which is
     * why every use of it is null-checked.
     */
    protected V2JyBaseViewCtroller mV2JyViewCtroller=null;

	/**
	 * Each setter replaces the whole class name with a package prefix plus the given simple name;
	 * it only takes effect if called before the controller is first created in InitView or
	 * setBundleData.
	 */
	protected void SetJyViewCtroller(String szCtroller) {
		mszV2JyViewCtrollnerName = "com.syvitix.jyViewV2." + szCtroller;
	}


	/**
	 * Same as SetJyViewCtroller but resolves the class in the V3 package.
	 */
	public void SetJyViewV3Ctroller(String szCtroller) {
		mszV2JyViewCtrollnerName = "com.syvitix.JyViewV3." + szCtroller;
	}

	public void SetJyViewV4Ctroller(String szCtroller) {
		mszV2JyViewCtrollnerName = "com.syvitix.JyViewV4." + szCtroller;
	}

	public void SetJyViewGgqqController(String szCtroller) {
		mszV2JyViewCtrollnerName = "com.syvitix.JyGgqqView." + szCtroller;
	}

	/**
	 * Class: V2JyBaseView
	 * Function: 构造函数
	 * 
	 * Input: ctx-上下文对象
	 */
	public V2JyBaseView(Context ctx) {
		super(ctx);

		// Native class name; the margins that follow replace the 10/15 field defaults with the
		// app's configured values.
		mNativeClass="CV2JyBaseView";

		//init config
		JD_MARGIN_L = tdxAppFuncs.getInstance().GetMarginLeft();
		JD_MARGIN_R = tdxAppFuncs.getInstance().GetMarginRight();
		JD_MARGIN_T = tdxAppFuncs.getInstance().GetMarginTop();
		JD_MARGIN_B = tdxAppFuncs.getInstance().GetMarginButtom();

		// Overrides the field initialiser, so by default the controller class is
		// com.syvitix.jyViewV2.V2JyBaseViewCtroller; a subclass constructor runs after this and
		// can pick another.
		SetJyViewCtroller("V2JyBaseViewCtroller");
	}
	
	@Override
	public View InitView( Handler hand, Context ctx) {
		super.InitView(hand, ctx);

		// The controller must exist before the buttons are wired below; SetBaseInfo hands it the
		// native view pointer and this view so it can call back.
		CreateJyViewCtroller();
		if( mV2JyViewCtroller!=null )
		{
			mV2JyViewCtroller.SetBaseInfo(nNativeViewPtr,this);
		}

		mJyMainView=new LinearLayout(ctx);
		mJyMainView.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams params = null;
		LinearLayout.LayoutParams lp_btn = null, lp_btnRight = null, lp_btnLeft = null;

		RelativeLayout layout1 = null;
		LinearLayout layoutItem = null;
		layoutItem = new LinearLayout(ctx);
		layoutItem.setOrientation(LinearLayout.VERTICAL);
		layout1 = new RelativeLayout(ctx);
	
		SetShowView(layout1);

		mLayoutBottom=new RelativeLayout(ctx);
		// The bottom bar needs this id because the content area is anchored ABOVE it by id in the
		// same RelativeLayout.
		mLayoutBottom.setId(V2JYBASEVIEW_BOTTOM);
		
		// 上 中 下 布局
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetDlgTopHeight());
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetDlgBottomHeight());

		// Content area fills everything above the bottom bar.
		params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ABOVE, V2JYBASEVIEW_BOTTOM);
		mJyMainView.setLayoutParams(params);
		layout1.addView(mJyMainView);
		
		//底部布局,一般放按钮		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetDlgBottomHeight());
		// Bottom bar is pinned to the parent's bottom at the configured dialog bottom height;
		// these params are applied when it is added at the end.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		lp_btn = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetDlgBottomHeight());
		
		LinearLayout layoutBtn = new LinearLayout(ctx);
		layoutBtn.setGravity(Gravity.CENTER);
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		layoutBtn.setLayoutParams(lp_btn);
		// Half the screen width minus two left margins, with integer division; e.g. width 1080 and
		// margin 10 give 540 - 10 - 10 = 520. In the dialog style the width becomes GetHRate()*100
		// truncated, e.g. a rate of 1.5 gives 150.
		int btnWidth = (tdxAppFuncs.getInstance().GetWidth() / 2) - JD_MARGIN_L - JD_MARGIN_L;
		if(JyFuncManage.GetJyDialogType()) {
			btnWidth = (int)(tdxAppFuncs.getInstance().GetHRate()*100);
		}
		// Width for a single button, e.g. 1080 - 3*10 = 1050.
		int btnWidthall = tdxAppFuncs.getInstance().GetWidth()-3*JD_MARGIN_L;
		//确定按钮
		mBtnOk = new tdxButton(ctx);
		mBtnOk.setId(V2JYBASEVIEW_BTNOK);
		mBtnOk.setText("确定");
		// OK and Cancel only forward to the controller; with no controller, clicks do nothing.
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mV2JyViewCtroller!=null )
				{
					mV2JyViewCtroller.onBtnOkClick();
				}
			}
		});

		lp_btnLeft = new LinearLayout.LayoutParams(btnWidth,
				  								   LinearLayout.LayoutParams.WRAP_CONTENT);
		// Top margin scales with GetVRate(), e.g. a rate of 2.0 gives 10.
		lp_btnLeft.setMargins(JD_MARGIN_L,(int)(tdxAppFuncs.getInstance().GetVRate()*5), 0, 3);
		
		//取消按钮
		mBtnCancel = new tdxButton(ctx);
		mBtnCancel.setId(V2JYBASEVIEW_BTNCANCEL);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mV2JyViewCtroller!=null )
				{
					mV2JyViewCtroller.onBtnCancelClick();
				}
			}
		});
		mBtnCancel.setText("取消");
		
		lp_btnRight = new LinearLayout.LayoutParams(btnWidth,
				  								   LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_btnRight.setMargins(0, (int)(tdxAppFuncs.getInstance().GetVRate()*5), JD_MARGIN_L, 3);
		
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(btnWidthall, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, (int)(tdxAppFuncs.getInstance().GetVRate()*5), 0, 3);
		
		// Cancel is added first, so it appears on the left and OK on the right.
		if (mBtnType == V2JyBaseView.V2JYBASEVIEW_OKCANCEL) { 
			mBtnOk.setLayoutParams(lp_btnLeft);
			mBtnCancel.setLayoutParams(lp_btnRight);
			layoutBtn.addView(mBtnCancel);
			layoutBtn.addView(mBtnOk);
			
		}else if (mBtnType == V2JyBaseView.V2JYBASEVIEW_OK) {
			mBtnOk.setLayoutParams(layoutParams);
			layoutBtn.addView(mBtnOk);
			
		} else if (mBtnType == V2JyBaseView.V2JYBASEVIEW_CANCEL) {
			mBtnCancel.setLayoutParams(layoutParams);
			layoutBtn.addView(mBtnCancel);
		}
		mLayoutBottom.addView(layoutBtn);
		// Added to the same RelativeLayout as the content area, whose ABOVE rule refers to this
		// bar's id.
		layout1.addView(mLayoutBottom, params);
		layout1.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
		return layout1;
	}
	

	@Override
	public int onNotify(int nNotifyID, tdxParam pParam, long character) {
		// The controller gets first refusal: a positive result consumes the notification and skips
		// both the hooks below and the superclass.
		if( mV2JyViewCtroller!=null )
		{
			if (mV2JyViewCtroller.onNotify(nNotifyID,pParam)>0){
				return 1;
			}
		}
		
		switch (nNotifyID) {
			//edittext 内容变化通知
			case 1342177295:
				// Handled only when the payload has exactly two parameters: the first, of type 0,
				// holds the control id as text and the second, of type 3, holds the text. Anything
				// else falls through to the superclass.
				if (pParam.getParamNum() == 2 && pParam.getParamTypeByNo(0) == 0	
						&& pParam.getParamTypeByNo(1) == 3 )
				{
					ProcessTdxEditChange(Integer.parseInt(pParam.getParamByNo(0)),pParam.getParamByNo(1));
				}
				break;
			//edittext 输入到上限通知
			case 1342177296:
				if (pParam.getParamNum() == 2 && pParam.getParamTypeByNo(0) == 0	
						&& pParam.getParamTypeByNo(1) == 3 )
				{
					ProcessTdxEditMax(Integer.parseInt(pParam.getParamByNo(0)),pParam.getParamByNo(1));
				}
				break;
			//edittext 删除通知
			case 1342177310:
				// Only the control id is used here, so the second parameter's type is not checked.
				if (pParam.getParamNum() == 2 && pParam.getParamTypeByNo(0) == 0)
				{
					ProcessEditMaxDel(Integer.parseInt(pParam.getParamByNo(0)));
				}
				break;
			
			//键盘回车通知
			case 1342177409:
				// For this notification the character argument carries the keyboard id.
				ProcessKeyBoardEnter((int)character);
				break;	
		}

		// Reached for every notification the controller did not consume, including the handled
		// cases above, since each case breaks rather than returns.
		return super.onNotify(nNotifyID, pParam, character);
	}
	
	
	/**
	 * Empty hooks for subclasses; the base view ignores edit changes, full edits and deletes.
	 */
	protected void ProcessEditMaxDel(int nCtrId){}
	protected void ProcessTdxEditChange(int EctId, String szText){}
	protected void ProcessTdxEditMax(int EctId,String szText){}
	//回车按确定处理，并在非登录框中隐藏键盘
	protected void ProcessKeyBoardEnter(int keyboardId)
	{
		if( mV2JyViewCtroller!=null )
		{
			mV2JyViewCtroller.onBtnOkClick();
		}
		
		if(!(this instanceof V2JyLoginDialog))
		{
			tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
		}
		// Re-lays out the scroll area, if one was set, now that the keyboard may have been hidden.
		if(mJyScrollView!=null)mJyScrollView.requestLayout(); 
	}

	@Override
	public void ExitView() {
		super.ExitView();
		// Clears the global open-trade flag before letting the controller clean up.
		JyFuncManage.ResetOpenJyFlag();
		if( mV2JyViewCtroller!=null )
		{
			mV2JyViewCtroller.onExitView();
		}
	}

	public int  SetViewInfo(String szMark, String szResult, JIXCommon jix){
		// The result string is dropped; only the two-argument form is consulted, and its default
		// returns 0.
		return SetViewInfo(szMark,jix);
	}

	
	public int  SetViewInfo(String szMark, JIXCommon jix){

		return 0;
	}

	/**
	 * 请求成功时，更新自身界面显示返回码
	 * Input	szErrNo:返回码
	 * 			szMsg:提示信息
	 * **/
	public void	 BtnWtSubmitBack(String szErrNo, String szMsg){
	}

	/**
	 * Default hooks from here on return neutral values ("", null, 0 or -1) unless a subclass
	 * overrides them.
	 */
	public String GetCtrlStrById(int id){
		String Str="";

		return Str;
	}

	protected View GetCtrlStrByView(int id){
		View view=null;

		return view;
	}

	
	public int OnQueryHqGpdmResult(String szResult, String  szWtlx) {

		return 0;
	}

	public void setWtjg(String szWtjg) {

	}

	public void switchGddm110(int gdIdx){

	}

	public int getCurZhlb(){
		return -1;
	}

	public void  setCurGdInfo(tdxV2JyUserInfo.JyGdInfo curGdInfo){}
	public tdxV2JyUserInfo.JyGdInfo getCurGdInfo(){return null;}
	public void SetTdxZkq(tdxV2JyUserInfo.XyZkqInfo curZkq){}
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs curBjfs){}

	@Override
	public void setBundleData(Bundle bundle){
		super.setBundleData(bundle);
		// Bundle data can arrive before InitView, so the controller is created here too; the guard
		// inside CreateJyViewCtroller keeps the first instance.
		CreateJyViewCtroller();
		if( mV2JyViewCtroller!=null )
		{
			mV2JyViewCtroller.OnSetBundle(bundle);
		}
	}

	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		if( mV2JyViewCtroller!=null )
		{
			mV2JyViewCtroller.onV2JyViewReActivity();
		}
	}

	private void CreateJyViewCtroller()
	{
		// Creates at most one controller; later calls, and later changes to the class name, have
		// no effect once it exists.
		if( mV2JyViewCtroller!=null )
			return;

		if( mszV2JyViewCtrollnerName==null )
			return;

		try {
			Class<?> clazz = Class.forName(mszV2JyViewCtrollnerName);
			// The named class must have a public constructor taking a Context; any caught
			// reflection failure is printed and leaves the controller null.
			Constructor<?> constructor = clazz.getConstructor(Context.class);
			mV2JyViewCtroller = (V2JyBaseViewCtroller) constructor.newInstance(mContext);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	///获取当前交易账号的券商ID
	public int GetCurJyQsID()
	{
		//没有当前登录账号时返回当前券商ID
		tdxV2JyUserInfo curUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(curUserInfo==null)return tdxAppFuncs.getInstance().GetCurQsID();
		return curUserInfo.mQsid;
	}
}
