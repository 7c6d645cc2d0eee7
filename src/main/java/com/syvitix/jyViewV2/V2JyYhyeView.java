/*
 * Builds and runs a bank balance query screen. InitView stacks labeled rows in a vertical column:
 * bank picker, currency picker, balance display, fund password and bank password, followed by a
 * query button. It then asks the controller for a balance, choosing the request by mYhywFlag.
 * V2JyYhyeCtroller takes the clicks and reports which password rows to show through
 * YhyeViewListener. SetViewInfo and onNotify take the answers, fill in the balance and clear
 * mbLockJy. The last balance and its currency are kept, so switching currency blanks a balance
 * that belongs to another currency.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJyChooseBzView;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;

public class V2JyYhyeView extends V2JyBaseView {
	
    /**
     * Keys passed to GetViewInfo and GetViewStringInfo (GET_*), message ids handled in onNotify
     * (JAMSG_*), and modes answered by GetJavaViewInfo (INFORTYPE_*, INFO_BZ).
     */
    public static final int GET_INT_MMTYPE = 4098;
    public static final int GET_STR_XZBZ = 4099;
    public static final int GET_STR_ZZYH = 4097;
    public static final int INFORTYPE_YHMM = 2;
    public static final int INFORTYPE_ZJMM = 1;
    public static final int INFO_BZ = 18;
    public static final int JAMSG_RESETZZYH = 8196;
    public static final int JAMSG_SETBZ = 8198;
    public static final int JAMSG_SETYHYE = 8197;
    private static final int UIJYHYYEVIEW_XZBZ = 2;
    private static final int UIJYHYYEVIEW_XZYH = 1;
    /**
     * Ids given to the labels and controls through setId.
     */
    private static final int UIJYYHYEVIEW_COMMXZBZ = 10;
    private static final int UIJYYHYEVIEW_COMMXZYH = 2;
    private static final int UIJYYHYEVIEW_EDITYHMM = 8;
    private static final int UIJYYHYEVIEW_EDITYHYE = 4;
    private static final int UIJYYHYEVIEW_EDITZJMM = 6;
    private static final int UIJYYHYEVIEW_TXTXYHMM = 7;
    private static final int UIJYYHYEVIEW_TXTXYHYE = 3;
    private static final int UIJYYHYEVIEW_TXTXZBZ = 9;
    private static final int UIJYYHYEVIEW_TXTXZJMM = 5;
    private static final int UIJYYHYEVIEW_TXTXZYH = 1;
    /**
     * Password requirement codes: 0 needs neither password, 1 the fund password, 2 the bank
     * password, 3 both. They are compared with GetViewInfo(GET_INT_MMTYPE) and with the first
     * parameter of JAMSG_RESETZZYH.
     */
    private static final int YZZZ_NEEDALLMM = 3;
    private static final int YZZZ_NEEDYHMM = 2;
    private static final int YZZZ_NEEDZJMM = 1;
    private static final int YZZZ_NONEEDMM = 0;

	private tdxTextView mCommXzyh   = null;		//选择银行下拉框
	private tdxTextView mCommXzbz   = null;		//选择币种
	private tdxTextView mTxtYhye    = null;		//银行余额显示
	private tdxEditText mEditZjmm   = null;		//资金密码EditText控件
	private tdxEditText mEditYhmm   = null;		//银行密码EditText控件
	private tdxLabel    mLabelYhmm  = null;		//银行密码输入框背景
	private tdxLabel    mLabelZjmm  = null;   	//资金密码输入框背景
	/**
	 * Kept as fields so a row can be collapsed by setting its height to 0 and later given a height
	 * again in onNotify.
	 */
	private LinearLayout.LayoutParams LP_Yhmm = null;		//银行密码输入框布局参数
	private LinearLayout.LayoutParams LP_Zjmm = null;		//资金密码输入框布局参数
	private LinearLayout.LayoutParams LP_Yhye = null;		//银行余额布局参数

	private LinearLayout  		mLayoutScroll   = null;		//最外层布局
	
    // ctroller指针
    private V2JyYhyeCtroller mV2JyYhyeCtroller = null;
	
    private int mPdZqZYhSrCw = 0;		

    /**
     * Set from outside through setLockJy and cleared by the answer paths in SetViewInfo and
     * onNotify; while it is true, query button clicks are dropped.
     */
    private boolean mbLockJy = false;	//防止重复查询
    
    /**
     * "TM_YHYE" or empty selects the single-bank request in setCxyhXy, and "TM_DYHYE" the
     * multi-bank one.
     */
    private String mYhywFlag = "";
    /**
     * Row label for the balance; its suffix shows the unit of the chosen currency.
     */
    private tdxLabel txtYhye;
    
    private static final String FLAG_YHYE       		= "yhye";       //银行余额
    private static final String FLAG_YHYEBUTTON 		= "yhyebutton"; //查询按钮
    
    private int mHintTextColor = 0;
    private int mLabelColor    = 0;
    private int mTextColor     = 0;
    private int mBackColor     = 0;
    private int mEditBackColor = 0;
    private int mTxTColor_sel  = 0;
    
    private tdxJyChooseBzView mChooseBzView; //币种选择
    /**
     * 最近一次返回的银行余额及其币种
     */
    private String mszYhye="";
    /**
     * Currency string recorded with the last balance answer; the currency change listener compares
     * it with getBzStr().
     */
    private String mszCurBz="0";
    
    public V2JyYhyeView(Context context) {
		super(context);
		// Colors are loaded in the constructor because InitView reads them, for example
		// mBackColor, when it builds the rows.
		mNativeClass = "CUIJyYhyeView";			//对应的底层类名
		mPhoneTobBarTxt = "银行余额";				//手机版自定义的TopBar标题
		mPhoneTopbarType = 9;
		
		SetJyViewCtroller("V2JyYhyeCtroller");
		
		LoadXtColorSet();						//加载颜色
	}

    /**
     * Reads five theme colors of the trade transfer set from the shared tdxColorSetV2 instance.
     */
    protected void LoadXtColorSet() {
        mHintTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("SubTxtColor");
        mTextColor  = tdxColorSetV2.getInstance().GetTradeTransferColor("TxtColor");
        mLabelColor = tdxColorSetV2.getInstance().GetTradeTransferColor("ListTxtColor");
        mBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor");
        mEditBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor2");
    }

    @Override
    public View InitView(Handler handler, Context context) {
    	
    	// Sizes scale with the screen rate; with GetVRate() of 1.5, intHeight is (int)(1.5*66)=99
    	// and intMarginB is 45.
    	float   normalSize   = tdxAppFuncs.getInstance().GetNormalSize()*0.9f;	//控件字体大小
		int     intHeight    = (int) (tdxAppFuncs.getInstance().GetVRate() * 66.0f);	//高度
		int     intSpace    = tdxAppFuncs.getInstance().GetValueByVRate(1.0f);
		int     intMarginB   = (int) (tdxAppFuncs.getInstance().GetVRate() * 30);	//距离底边的距离

		int     labelWidth   = (int)(tdxAppFuncs.getInstance().GetHRate()*45);

        // The cast to RelativeLayout assumes the base class builds this layout; mJyMainView and
        // mLayoutBottom, used further down, are inherited.
        RelativeLayout rlParent = (RelativeLayout) super.InitView(handler, context);
        
        rlParent.setBackgroundColor(mBackColor);
		
		// This view type forces the multi-bank flag, whatever setBundleData stored.
		if (mViewType == 1396834304) {
			mYhywFlag = "TM_DYHYE"; 
		}
		
		// The click listeners, the listener registration and setCxyhXy below all dereference
		// mV2JyYhyeCtroller, so the controller must be a V2JyYhyeCtroller.
		if (mV2JyViewCtroller instanceof V2JyYhyeCtroller) {
			mV2JyYhyeCtroller = (V2JyYhyeCtroller) mV2JyViewCtroller;
		}
		
		LinearLayout mLayoutView = new LinearLayout(context);
    	mLayoutView.setOrientation(LinearLayout.VERTICAL);
    	mLayoutScroll = mLayoutView;
		
		// The first row gets the top margin JD_MARGIN_T, and the currency row gets intMarginB
		// below it to set it apart from the rows that follow.
		LinearLayout.LayoutParams LP_label = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, intHeight);
		LP_label.setMargins(0, JD_MARGIN_T, 0, 0);
    	LP_label.gravity = Gravity.CENTER_VERTICAL;
    	
    	LinearLayout.LayoutParams LP_label2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, intHeight);
    	LP_label2.setMargins(0, intSpace, 0, intMarginB);
    	LP_label2.gravity = Gravity.CENTER_VERTICAL;
		
		LP_Yhmm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, intHeight);
		LP_Yhmm.setMargins(0, 0, 0, intSpace);
		LP_Zjmm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, intHeight);
		LP_Zjmm.setMargins(0, 0, 0, intSpace);
		
		LP_Yhye = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, intHeight);
		LP_Yhye.setMargins(0, 0, 0, intSpace);
		
		
		//银行选择下拉框的label
		tdxLabel lableYhmc = new tdxLabel(context,this);
		lableYhmc.setId(UIJYYHYEVIEW_TXTXZYH);
		lableYhmc.setBackgroundColor(mEditBackColor);
		lableYhmc.setTextColor(mLabelColor);
		lableYhmc.setTextSize(normalSize);
		lableYhmc.SetLabelText("选择银行");
		lableYhmc.SetLabelHeight(intHeight);

		mCommXzyh = new tdxTextView(context,1);
		mCommXzyh.setId(UIJYYHYEVIEW_COMMXZYH);
		mCommXzyh.setTextSize(normalSize);

		mCommXzyh.SetCommboxFlag(true);
		mCommXzyh.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mCommXzyh.setTextColor(mTextColor);
		mCommXzyh.setText(GetViewStringInfo(GET_STR_ZZYH));
		
		//添加点击监听
		mCommXzyh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mV2JyYhyeCtroller.onViewClick(v);
			}
		});
		mCommXzyh.SetPadding(0, 0, 0, 0);
		
		// Puts the control beside a label column labelWidth wide; the RelativeLayout cast on the
		// next line depends on this call having set those parameters.
		lableYhmc.SetLabelLayoutParamsView(mCommXzyh,labelWidth);
		RelativeLayout.LayoutParams lp1=(RelativeLayout.LayoutParams) mCommXzyh.getLayoutParams();
		lp1.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 20);
		mCommXzyh.setLayoutParams(lp1); 
		// setCompoundDrawables draws with the bounds already on the drawable, so they are set
		// first; with GetHRate() of 1.5 the arrow is 30 by 30 pixels.
		Drawable rightImg = tdxAppFuncs.getInstance().GetResDrawable("img_zk");
		int rightImgW = (int) (tdxAppFuncs.getInstance().GetHRate() * 20);
		rightImg.setBounds(0, 0, rightImgW, rightImgW);
		mCommXzyh.setCompoundDrawables(null,null, rightImg, null);
		mLayoutView.addView(lableYhmc.GetLabelView(), LP_label);
		
		//币种选择
		tdxLabel labelBz = new tdxLabel(context, this);
		labelBz.setId(UIJYYHYEVIEW_TXTXZBZ);
		labelBz.setBackgroundColor(mEditBackColor);
		labelBz.setTextSize(normalSize);
		labelBz.setTextColor(mLabelColor);
		labelBz.SetLabelText("选择币种:");		//label显示
		labelBz.SetLabelHeight(intHeight);
		
		// Trade config "DYHXZBZ", defaulting to 3, is passed as the chooser's initial setting.
		int curBz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "DYHXZBZ", 3);

		mChooseBzView = new tdxJyChooseBzView(mContext, curBz);

        labelBz.SetLabelLayoutParamsView(mChooseBzView.getShowView(), labelWidth);
        RelativeLayout.LayoutParams lpbz = (RelativeLayout.LayoutParams) mChooseBzView.getShowView().getLayoutParams();
        lpbz.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 30);
        mChooseBzView.getShowView().setLayoutParams(lpbz);
 
        // The unit suffix follows the chosen currency. The balance shows only when that currency
        // equals the one of the last answer: a balance fetched under "0" blanks on a switch to "1"
        // and comes back on a switch to "0".
        mChooseBzView.setOnBzChangeListener(new tdxJyChooseBzView.OnBzChangeListener() {
			
			@Override
			public void OnBzChange() {
				txtYhye.SetSuffixText(mV2JyYhyeCtroller.getBzUnit(mChooseBzView.getBzStr()));
				if(mszCurBz.equals(mChooseBzView.getBzStr())) {
					mTxtYhye.setText(mszYhye);
				} else {
					mTxtYhye.setText("");
				}
				
			}
		});
		
        mLayoutView.addView(labelBz.GetLabelView(), LP_label2);
		
		//余额显示的label
		txtYhye = new tdxLabel(context,this);
		txtYhye.setId(UIJYYHYEVIEW_TXTXYHYE);
		txtYhye.setBackgroundColor(mEditBackColor);
		txtYhye.setTextColor(mLabelColor);
		txtYhye.SetLabelText("银行余额");		//label显示
		txtYhye.setTextSize(normalSize);
		txtYhye.SetLabelHeight(intHeight);
		
		mTxtYhye = new tdxTextView(context,1);
		mTxtYhye.setId(UIJYYHYEVIEW_EDITYHYE);
		mTxtYhye.setTextSize(normalSize);
		mTxtYhye.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mTxtYhye.SetPadding(0, 0, 0, 0);
		mTxtYhye.SetCommboxFlag(true);
		txtYhye.SetLabelLayoutParamsView(mTxtYhye, labelWidth);
		txtYhye.SetLabelStyle(2, "", (int)(tdxAppFuncs.getInstance().GetHRate()*100), mLabelColor, (int)normalSize);
		// The balance row is added only when config "YHYEYC" is 0, its default; otherwise the
		// label is built but never attached, and mTxtYhye still receives text.
		if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "YHYEYC", 0) == 0){
			mLayoutView.addView(txtYhye.GetLabelView(), LP_Yhye);			
		}
		//资金密码
		mLabelZjmm = new tdxLabel(context,this);
		mLabelZjmm.setId(UIJYYHYEVIEW_TXTXZJMM);
		mLabelZjmm.setBackgroundColor(mEditBackColor);
		mLabelZjmm.setTextColor(mLabelColor);
		mLabelZjmm.SetLabelText("资金密码");		//label显示
		mLabelZjmm.setTextSize(normalSize);
		mLabelZjmm.SetLabelHeight(intHeight);
		
		mEditZjmm = new tdxEditText(context, this, mHandler);
		mEditZjmm.setId(UIJYYHYEVIEW_EDITZJMM);
		mEditZjmm.setTextSize(normalSize);
		mEditZjmm.setPadding(0, 0, 0, 0);
		mEditZjmm.setHintTextColor(mHintTextColor);
		mEditZjmm.setTextColor(mTextColor);
        mEditZjmm.setHint("请输入资金密码");
        
        // Input is masked. The background is removed here and again on every focus change, so
        // focus never brings one back.
        mEditZjmm.SetTypePassword();
	    mEditZjmm.setBackgroundDrawable(null);
		mEditZjmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setBackgroundDrawable(null);
			}
		});
		
		mLabelZjmm.SetLabelLayoutParamsView(mEditZjmm, labelWidth);
		
		// Both password rows start hidden until the controller reports a password type through
		// YhyeViewListener.
		mLabelZjmm.GetLabelView().setVisibility(View.GONE);
		mLayoutView.addView(mLabelZjmm.GetLabelView(), LP_Zjmm);
		
		//银行密码
		mLabelYhmm = new tdxLabel(context,this);
		mLabelYhmm.setId(UIJYYHYEVIEW_TXTXYHMM);
		mLabelYhmm.setBackgroundColor(mEditBackColor);
		mLabelYhmm.setTextColor(mLabelColor);
		mLabelYhmm.setTextSize(normalSize);
		mLabelYhmm.SetLabelText("银行密码");		//label显示
		mLabelYhmm.SetLabelHeight(intHeight);

		mEditYhmm = new tdxEditText(context, this, mHandler);
		mEditYhmm.setId(UIJYYHYEVIEW_EDITYHMM);
		mEditYhmm.setTextSize(normalSize);
		mEditYhmm.SetTypePassword();
		mEditYhmm.setPadding(0, 0, 0, 0);
		mEditYhmm.setHintTextColor(mHintTextColor);
		mEditYhmm.setTextColor(mTextColor);
        mEditYhmm.setHint("请输入银行密码");
        mEditYhmm.setBackgroundDrawable(null);
        mEditYhmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setBackgroundDrawable(null);
			}
		});
        mLabelYhmm.SetLabelLayoutParamsView(mEditYhmm, labelWidth);
        
        mLabelYhmm.GetLabelView().setVisibility(View.GONE);
        mLayoutView.addView(mLabelYhmm.GetLabelView(), LP_Yhmm);
        
		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
		LP_Btn.setMargins(JD_MARGIN_L, intMarginB, JD_MARGIN_R, 0);
		
		
		//查询按钮
		tdxButton mBtnOk = new tdxButton(mContext);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Drops clicks while a query is outstanding; the lock is released when an answer
            	// arrives.
            	if(mbLockJy) return;
                mV2JyYhyeCtroller.onBtnOkClick();
            }
        });
        mBtnOk.setText("查询");
        mBtnOk.setTextColor(0xFFFFFFFF);
        mBtnOk.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		
		mLayoutView.addView(mBtnOk, LP_Btn);
		mJyMainView.addView(mLayoutView);
		
		// On the phone layout the bottom button bar is removed, leaving the query button in the
		// column as the only action.
		if (tdxAppFuncs.getInstance().IsPhoneStyle()) {		//手机版删除底部按钮区
			rlParent.removeView(mLayoutBottom);
		}
		
		//根据密码类型隐藏不需要的密码输入框
		int nMMType = GetViewInfo(GET_INT_MMTYPE);
		if (nMMType == YZZZ_NONEEDMM) {
			LP_Yhmm.height = 0;
			LP_Zjmm.height = 0;
		} else {
			if (nMMType == YZZZ_NEEDZJMM) {
				LP_Yhmm.height = 0;
			} else if (nMMType == YZZZ_NEEDYHMM) {			
				LP_Zjmm.height = 0;	
			}
		}
		
		int qsid = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0);
		
		// Sends the first balance query as soon as the layout exists.
		setCxyhXy(qsid);
		
		//根据返回的密码类型显示密码输入框
		mV2JyYhyeCtroller.setYhyeListener(new V2JyYhyeView.YhyeViewListener() {
			
			@Override
			public void onYhyeViewListener(int type) {
				mV2JyYhyeCtroller.setType(type);
				switch (type) {
				case 0:
					mLabelZjmm.GetLabelView().setVisibility(View.GONE);
					mLabelYhmm.GetLabelView().setVisibility(View.GONE);
					break;
				case 1:
					mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
					mLabelYhmm.GetLabelView().setVisibility(View.GONE);
					break;
				case 2:	
					mLabelZjmm.GetLabelView().setVisibility(View.GONE);
					mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
					break;
				case 3:
					mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
					mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
					break;
				default:
					break;
				} 
			}
		});
		
        return rlParent;
    }
    
    @Override
    public  int SetViewInfo(String flag,JIXCommon jaInfo){
    	
    	// Answer to the query button: unlocks and clears both passwords, so the next query needs
    	// them typed again.
    	if (flag.equals(FLAG_YHYEBUTTON)) {
    		mbLockJy = false;
    		
    		//清空资金密码和银行密码
    		if (mEditZjmm != null) {
    			mEditZjmm.setText("");
    		}
    		if (mEditYhmm != null) {
    			mEditYhmm.setText("");
    		}
    	}
    	
    	// Records the currency chosen when the answer arrives together with the value of item
    	// 1109, so the currency listener can later tell whether the shown balance still applies.
    	if (flag.equals(FLAG_YHYE)) {//银行余额返回
    		mbLockJy = false;
    		
    		mszCurBz = mChooseBzView.getBzStr();
    		mszYhye = jaInfo.GetItemValueFromID(1109);
    		if(mszYhye.length()!=0) {
    			mTxtYhye.setText(mszYhye);
    		} else {
    			mTxtYhye.setText("");
    		}
    		
    	}
    	
    	// The base class still handles every flag after the local handling.
    	return super.SetViewInfo(flag, jaInfo);
    }
    

    @Override
    public int onNotify(int message, tdxParam param, long lParam) {
    	
    	switch (message) {
    		case JAMSG_RESETZZYH:
    			// Acts only on two parameters whose first is of type 0. It refreshes the bank name
    			// and sets both row heights from the first parameter, using GetCtrlHeight() rather
    			// than intHeight.
    			if ((param.getParamNum() == 2) && (param.getParamTypeByNo(0) == 0)) {
    				if (mCommXzyh != null) {
    					mCommXzyh.setText(GetViewStringInfo(GET_STR_ZZYH));
    				}
    				
    				// A non-numeric first parameter makes parseInt throw a NumberFormatException.
    				int nYhyeMM = Integer.parseInt(param.getParamByNo(0));
    				
    				//屏参控制显示
    				if (nYhyeMM == YZZZ_NONEEDMM) {
    					//银行密码、资金密码都可以不输入
	    				LP_Yhmm.height = 0;
	    				LP_Zjmm.height = 0;
    				} else if (nYhyeMM == YZZZ_NEEDZJMM) {
    					//需要资金密码
	    				LP_Yhmm.height = 0;
	    				LP_Zjmm.height = tdxAppFuncs.getInstance().GetCtrlHeight();
    				} else if (nYhyeMM == YZZZ_NEEDYHMM) {
    					//需要银行密码
	    				LP_Yhmm.height = tdxAppFuncs.getInstance().GetCtrlHeight();
	    				LP_Zjmm.height = 0;	
    				} else if (nYhyeMM == YZZZ_NEEDALLMM) {
    					//银行密码、资金密码都需要输
    					LP_Yhmm.height = tdxAppFuncs.getInstance().GetCtrlHeight();
	    				LP_Zjmm.height = tdxAppFuncs.getInstance().GetCtrlHeight();
    				}
    				// Changing height fields on existing LayoutParams does not trigger a new
    				// layout, so it is requested here.
    				mLayoutScroll.requestLayout();
    			}
    			break;
    		case 1342177283:
    			// 收到应答后解锁查询
    			if (param != null) {
    				// Type 2 always unlocks the query button; type 1 unlocks it only when the sub
    				// flag is 8192.
    				int nSubFlag = Integer.parseInt(param.getParamByNo(0));
    				int nRetType = Integer.parseInt(param.getParamByNo(1));
    				if (nRetType == 1) {
    					if (nSubFlag == 8192) {
    						mbLockJy = false;
    					}
    				} else if (nRetType == 2) {
    					mbLockJy = false;
    				}
    			}
    			break;
    		case JAMSG_SETBZ:
    			// Does nothing unless mCommXzbz has been assigned.
    			if (mCommXzbz != null) {
    				mCommXzbz.setText(GetViewStringInfo(GET_STR_XZBZ));
    			}
    			break;
			case JAMSG_SETYHYE:	//银行余额请求返回
				// Shows the pushed balance when there are two parameters and the first is of type
				// 3. Unlike SetViewInfo, this path leaves mszYhye and mszCurBz unchanged.
				if ((param.getParamNum() == 2) && (param.getParamTypeByNo(0) == 3)) {
					String str = param.getParamByNo(0);
					if (str != null) {
						mTxtYhye.setText(str);
					}
				}
				break;
    		default:
    			break;
    	}
    	
    	return super.onNotify(message, param, lParam);
    }
    
    /**
     * 设置参数，参数是Bundle对象
     */
    @Override
	public void setBundleData(Bundle bundle) {
    	if (bundle != null) {
    		// A missing "webpage" value gives an empty flag, which setCxyhXy treats as the
    		// single-bank query.
    		mYhywFlag = bundle.getString("webpage", "");
    		if (mYhywFlag.equals("TM_DYHYE")) {	//多银行余额
    			mPhoneTobBarTxt = "多银行余额";
    		}
    		// This check runs second, so for "Stock.dyhyw" its title replaces the multi-bank title
    		// set above and the custom title flag is turned on.
    		if (bundle.getString("tdxItemInfo", "").equals("Stock.dyhyw")) {
    			mbUseZdyTitle = true;
				mPhoneTobBarTxt = "银行余额";
    		}
    	}
    	// Local fields are set before the base class processes the same bundle.
    	super.setBundleData(bundle);
    }
    
	@Override
	public String GetJavaViewInfo(int iMode) {
		// Passwords are returned trimmed of surrounding whitespace; other modes go to the base
		// class.
		switch (iMode) {
		case INFORTYPE_ZJMM:
			return mEditZjmm.getText().toString().trim();
		case INFORTYPE_YHMM:
			return mEditYhmm.getText().toString().trim();
		case INFO_BZ:
			return mChooseBzView.getBzStr();		//币种
		default:
			return super.GetJavaViewInfo(iMode);
		}
	}
    
    /**
     * 设置当前选中的银行名称
     * @param mc
     */	
    public void setYhmc(String mc){
    	//银行重新返回时，清空余额
    	mszYhye = "";
    	mTxtYhye.setText("");
    	
    	if (mc != null) {
	    	mCommXzyh.setText(mc);
    	}
    }
    
    /**
     * Clears only the shown text: mszYhye stays, so switching back to mszCurBz can show the old
     * balance again.
     */
    public void setYhBZ(String szbz){
    	//银行重新返回时，清空余额
    	mTxtYhye.setText("");
    	
    	if (szbz != null) {
    		if (mCommXzbz != null) {
    			mCommXzbz.setText(szbz);
    		}
	    }
    }

    /**
     * 根据业务标志发送银行余额查询请求
     * @param qsid
     */
	private void setCxyhXy(int qsid) {
		// An empty or "TM_YHYE" flag sends the single-bank request and "TM_DYHYE" the multi-bank
		// one; any other flag sends nothing.
		if (mYhywFlag.equals("TM_YHYE") || mYhywFlag.length() < 1) {
			mV2JyYhyeCtroller.ReqYhyeCx_908();
		} else if (mYhywFlag.equals("TM_DYHYE")) {
			mV2JyYhyeCtroller.ReqYhye_922();
		}
	}

	/**
	 * 根据币种标志选中对应的币种
	 */
	public void setBzByFlag(String BzStr) {
		// Maps a currency string to a chooser option as the code lists it ("0" to 1, "2" to 2, "1"
		// to 3) and ignores other strings; a null argument throws.
		if(BzStr.equals("0")) {
			mChooseBzView.processClick(1);
		} else if(BzStr.equals("2")) {
			mChooseBzView.processClick(2);
		} else if(BzStr.equals("1")) {
			mChooseBzView.processClick(3);
		}
	}
	
	/**
	 * The Boolean is unboxed on assignment, so passing null throws a NullPointerException.
	 */
	public void setLockJy(Boolean blackFlag){
		mbLockJy = blackFlag;
	}
    
    /**
     * Callback the controller uses to report the required password type to this view.
     */
    public interface YhyeViewListener{
        void onYhyeViewListener(int iStr);
    }

}
