/*
 * Builds and drives a password-change screen with fields for the original password, the new
 * password and its confirmation, plus a submit button. The constructor reads trade and frame
 * settings and colours first, and InitView then uses those values to lay out the fields. InitView
 * also chooses between a plain new-password row and a row with a weak/medium/strong indicator.
 * Text-change notifications arriving in onNotify recolour that indicator, and the host reads the
 * entered values back through GetJavaViewInfo indices. A success result named by XGMM opens a
 * message box, and confirming it ends the session and schedules a fresh login. InitView must run
 * before hasInput, GetJavaViewInfo or the clean methods, because the edit fields are null until
 * then.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.regex.Pattern;

public class V2JyXgmmView extends V2JyBaseView {
	/*
	 * 修改密码功能界面
	 * */
	private static final String XGMM = "xgmm_106";
	
	/**
	 * Info index that GetJavaViewInfo answers with the host type instead of a field value.
	 */
	private static final int JYTYPE = 7;
	/**
	 * Set in InitView only when the base controller is of this type, so every use checks it for
	 * null first.
	 */
	private V2JyXgmmViewCtroller mJyXgmmViewCtroller;
	private JyFuncManage mJyManage = null;
	
	private final static int UIJYXGMMVIEW_LABELYSMM = 0x0001;
	private final static int UIJYXGMMVIEW_EDITYSMM = 0x0002;
	private final static int UIJYXGMMVIEW_LABELXMM = 0x0003;
	private final static int UIJYXGMMVIEW_EDITXMM  = 0x0004;
	private final static int UIJYXGMMVIEW_LABELQRMM = 0x0005;
	private final static int UIJYXGMMVIEW_EDITQRMM = 0x0006;
	private final static int DIALOG_XGMMOK = 0x0001;
	
	/**
	 * Indices accepted by GetJavaViewInfo; each maps to one of the three edit fields.
	 */
	private final static int INFOTYPE_YSMM = 0x0001;
	private final static int INFOTYPE_XMM = 0x0002;
	private final static int INFOTYPE_QRMM = 0x0003;
	
	private tdxEditText mEditYsmm = null;
	private tdxEditText mEditXmm = null;
	private tdxEditText mEditQrmm = null;
	
	/**
	 * Copied from the current trade user in the constructor and left at 0 when there is none.
	 */
	private int mHostType = 0;
	private int mBackColor = 0;
	private int mBackColor2 = 0;
	private int mHintColor = 0;
	private int mTitleColor = 0;
	private int mTxtColor = 0;

	private tdxTextView mMmStrengthWeak = null;	//密码强弱提示
	private tdxTextView mMmStrengthIn = null;
	private tdxTextView mMmStrengthStrong = null;

	/**
	 * Maximum length for the new and confirmation fields; a configured 0 is replaced by 6 where it
	 * is applied.
	 */
	private int mmLenght = 6;
	/**
	 * Minimum length before strength checking starts; shorter input greys out all three indicator
	 * cells.
	 */
	private int cfgMinLength = 6;

	/**
	 * When 0, a plain new-password row is built; any other value builds the strength row and
	 * enables strength checks in onNotify.
	 */
	private int mMmQdCheck = 0; //修改密码强化机制
	/**
	 * Mode 1 greys the submit button until some field has text and ignores clicks while all three
	 * are empty.
	 */
	private int xgmmMode = 0;
    private tdxEditText.tdxEditTextChangeListener checkListener = null;
    private int mCfgKeyType;
    private String mStrCfgPwdType;
    private int mCfgSymbolType;
	public V2JyXgmmView(Context context) {
		super(context);
		SetJyViewCtroller("V2JyXgmmViewCtroller");
		mJyManage = new JyFuncManage(context);
		mPhoneTobBarTxt = new String("修改密码");
		mPhoneTopbarType = 8;
		tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (pUserInfo != null) 
			mHostType = pUserInfo.mHostType;
		LoadXtColorSet();
		// All settings are read here, before InitView, because InitView and onNotify branch on
		// them.
		mCfgKeyType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMMTYPE", 0);
		mStrCfgPwdType = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(this.GetCurJyQsID(),"XGJYMMTEXT", "交易");
		mCfgSymbolType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USESYMBOLKEYBOARD", 0);
		mmLenght =  tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(),"XGMMMAXNUM",6);
		cfgMinLength =  tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(),"XGMMMINNUM",6);
		mMmQdCheck =  tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(),"XGMMQD", 0);
		xgmmMode = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(),"XGMMMODE", 0);
		// The listener exists only in mode 1; in other modes checkListener stays null when it is
		// handed to the fields.
		if(1 == xgmmMode) {
            checkListener = new tdxEditText.tdxEditTextChangeListener() {
                @Override
                public void checkInput() {
                    // Refers to mBtnOkBig, which InitView creates, so this only works once the
                    // view has been built.
                    if(hasInput())
                        mBtnOkBig.SetNormalResName("textbutton");
                    else
                        mBtnOkBig.SetNormalResName("textbutton_no");
                }
            };
        }
	}
	
	/**
	 * Reads the five change-password colours into fields; it runs from the constructor so they are
	 * set before InitView paints anything.
	 */
	protected void LoadXtColorSet() {
		// 加载修改密码颜色设置
		mBackColor = tdxColorSetV2.getInstance().GetChangePwdColor("BackColor"); 
		mBackColor2 = tdxColorSetV2.getInstance().GetChangePwdColor("BackColor2");
		mHintColor = tdxColorSetV2.getInstance().GetChangePwdColor("SubTxtColor"); 
		mTxtColor = tdxColorSetV2.getInstance().GetChangePwdColor("TxtColor"); 
		mTitleColor = tdxColorSetV2.getInstance().GetChangePwdColor("TitleColor"); 
	}
	
	@Override
	public View InitView(Handler handler, Context context) {
		float fTextSize = tdxAppFuncs.getInstance().GetNormalSize();
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;
		JD_MARGIN_T = 0;
		JD_MARGIN_B = 2;
		// Row height scaled by the vertical rate; for example, a rate of 2.0 gives 125 pixels.
		int nSetHeight = (int)(62.5 * tdxAppFuncs.getInstance().GetVRate());

		//原始密码长度 XGMMYSMM
		int ysmmlen = 6;

		// Length limit for the original-password field; a configured 0 becomes 6 where SetTdxLen
		// is called.
		ysmmlen = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(),"XGMMYSMM", 6);

		// The base layout is built first and the content is then added to mJyMainView; the
		// returned view is the base one with its bottom bar removed.
		RelativeLayout vErrorView = (RelativeLayout)super.InitView(handler, context);

		if (mV2JyViewCtroller instanceof V2JyXgmmViewCtroller) 
			mJyXgmmViewCtroller = (V2JyXgmmViewCtroller) mV2JyViewCtroller;
		
		LinearLayout llContentView = new LinearLayout(context);
		llContentView.setOrientation(LinearLayout.VERTICAL);
		
		// param1 has no top gap, while param2 and param3 add a scaled 30-unit top margin to
		// separate the first field and the hint block.
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nSetHeight);
		param1.setMargins(0, 0, 0, JD_MARGIN_B);
		
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nSetHeight);
		param2.setMargins(0, (int)(30 * tdxAppFuncs.getInstance().GetVRate()), 0, JD_MARGIN_B);
		
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nSetHeight);
		param3.setMargins(0, (int)(30 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
		
		tdxTextView tvXmmTs = new tdxTextView(context,1);
		String sTsHint = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(this.GetCurJyQsID(),"XGMMTS","");

		// A missing or empty XGMMTS setting falls back to a built-in hint text.
		if ( null == sTsHint || sTsHint.isEmpty())
			sTsHint = "您最多可以设置6位新密码，只允许设置0-9";

		tvXmmTs.setText(tdxAppFuncs.getInstance().ConvertJT2FT(sTsHint));
		tvXmmTs.setTextColor(mTitleColor);
		tvXmmTs.setSingleLine(false);
		tvXmmTs.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.8f);
		tvXmmTs.setBackgroundColor(mBackColor2);

		// The hint block is added for every QSID setting except 111.
		if((tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID",0)) != 111)
			llContentView.addView(tvXmmTs, param3);

        tdxLabel label = new tdxLabel(context, this);
        label.setId(UIJYXGMMVIEW_LABELYSMM);
        label.setLabelWidth(0);
        label.SetLabelText(String.format("原始%s密码", mStrCfgPwdType));
        label.setLabelWidth(0);
        label.setBackgroundColor(mBackColor2);
        
        mEditYsmm = new tdxEditText(context, this, mHandler);
        mEditYsmm.setId(UIJYXGMMVIEW_EDITYSMM);
        mEditYsmm.setTextSize(fTextSize);
        mEditYsmm.SetTdxType(4);
        mEditYsmm.SetTypePassword();
        if(Build.VERSION.SDK_INT >= 21) {
            mEditYsmm.setLetterSpacing(0.02f);
        }
		mEditYsmm.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(String.format("原始%s密码", mStrCfgPwdType)));
        mEditYsmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundColor(mBackColor2);
            }
        });
        mEditYsmm.setOnTextChangeListener(checkListener);
        mEditYsmm.setTextColor(mTxtColor);
        mEditYsmm.setHintTextColor(mHintColor);
        mEditYsmm.setBackgroundDrawable(null);
        // A configured length of 0 would leave the field without a usable limit, so 6 is
        // substituted.
        mEditYsmm.SetTdxLen(ysmmlen == 0? 6: ysmmlen);
         
        label.SetLabelView(mEditYsmm);
        llContentView.addView(label.GetLabelView(), param2);
        
        // The choice here decides which method creates mEditXmm; both paths assign it, so later
        // code can use it either way.
        if(0 == mMmQdCheck) {
			tdxLabel label1 = new tdxLabel(context, this);
			label1.setId(UIJYXGMMVIEW_LABELXMM);
			label1.setLabelWidth(0);
			label1.SetLabelText(String.format("新%s密码", mStrCfgPwdType));
			label1.setLabelWidth(0);
			label1.setBackgroundColor(mBackColor2);

			mEditXmm = new tdxEditText(mContext, this, mHandler);
			mEditXmm.setId(UIJYXGMMVIEW_EDITXMM);
			mEditXmm.setTextSize(fTextSize);
			mEditXmm.SetTdxType(4);
			mEditXmm.SetTypePassword();
			if (Build.VERSION.SDK_INT >= 21) {
				mEditXmm.setLetterSpacing(0.02f);
			}
			mEditXmm.setTextColor(mTxtColor);
			mEditXmm.setHintTextColor(mHintColor);
			mEditXmm.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(String.format("新%s密码", mStrCfgPwdType)));
			mEditXmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					v.setBackgroundColor(mBackColor2);
				}
			});
			mEditXmm.setOnTextChangeListener(checkListener);
			mEditXmm.SetTdxLen(mmLenght == 0 ? 6 : mmLenght);
			mEditXmm.setBackgroundDrawable(null);

			label1.SetLabelView(mEditXmm);
			llContentView.addView(label1.GetLabelView(), param1);
		}
        else{//使用强密码规则修改时制做密码强度提示
        	// The strength row holds its own new-password field, so mEditXmm is created inside
        	// InitMmStrength.
        	View viewmmstrength  =InitMmStrength(mmLenght );
        	llContentView.addView(viewmmstrength, param1);
        }
        tdxLabel label2 = new tdxLabel(context, this);
        label2.setId(UIJYXGMMVIEW_LABELQRMM);
        label2.setLabelWidth(0);
        label2.SetLabelText("确 认 新 密 码:");
        label2.setLabelWidth(0);        
        label2.setBackgroundColor(mBackColor2);
        
        mEditQrmm = new tdxEditText(context, this, mHandler);
        mEditQrmm.setId(UIJYXGMMVIEW_EDITQRMM);        
        mEditQrmm.setTextSize(fTextSize);
        mEditQrmm.SetTdxType(4);
        mEditQrmm.SetTypePassword();
        if(Build.VERSION.SDK_INT >= 21) {
            mEditQrmm.setLetterSpacing(0.02f);
        }
		mEditQrmm.setHint(tdxAppFuncs.getInstance().ConvertJT2FT("确认新密码"));
		mEditQrmm.setTextColor(mTxtColor);
        mEditQrmm.setHintTextColor(mHintColor);        
		mEditQrmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setBackgroundColor(mBackColor2);
			}
		});
        mEditQrmm.setOnTextChangeListener(checkListener);
        mEditQrmm.setBackgroundDrawable(null);
		mEditQrmm.SetTdxLen(mmLenght == 0 ? 6 : mmLenght);
		
        label2.SetLabelView(mEditQrmm);
        llContentView.addView(label2.GetLabelView(), param1);

        mBtnOkBig = new tdxButton(mContext);
        // In mode 1 the button starts greyed because all fields are empty at this point.
        if(1 == xgmmMode)
             mBtnOkBig.SetNormalResName("textbutton_no");
		mBtnOkBig.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// In mode 1 a click with all three fields empty does nothing; otherwise the
				// controller handles submission.
				if(!hasInput() && 1 == xgmmMode)
				    return;
				ProcessBtnOk();
			}
		});
		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nSetHeight);
		param5.setMargins((int) (15 * tdxAppFuncs.getInstance().GetHRate()), (int) (30 * tdxAppFuncs.getInstance().GetVRate()), (int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
		mBtnOkBig.setLayoutParams(param5);
		mBtnOkBig.setText(tdxAppFuncs.getInstance().ConvertJT2FT("修改"));
		llContentView.addView(mBtnOkBig);
		llContentView.setBackgroundColor(mBackColor);
		mJyMainView.addView(llContentView);
		// The base bottom bar is dropped so that the large button above is the only submit
		// control.
		vErrorView.removeView(mLayoutBottom);
		
		// Key type 0 switches all three fields to input type 1; this runs before the
		// symbol-keyboard block so that block can override it.
		if(mCfgKeyType == 0) {
			mEditYsmm.SetTdxType(1);
			mEditXmm.SetTdxType(1);
			mEditQrmm.SetTdxType(1);
		}

		// Symbol-keyboard mode wins over the previous block: it sets type 0, keyboard type 10 and
		// plain text input on every field.
		if (1 == mCfgSymbolType ) {//配置开启
			mEditYsmm.SetTdxType(0);
			mEditXmm.SetTdxType(0);
			mEditQrmm.SetTdxType(0);
			mEditYsmm.SetKeyBoardType(10);
			mEditXmm.SetKeyBoardType(10);
			mEditQrmm.SetKeyBoardType(10);
			mEditYsmm.setInputType(InputType.TYPE_CLASS_TEXT);
			mEditXmm.setInputType(InputType.TYPE_CLASS_TEXT);
			mEditQrmm.setInputType(InputType.TYPE_CLASS_TEXT);
		}

		return vErrorView;
	}

	/**
	 * True when at least one of the three fields has text; it dereferences all three, so it needs
	 * InitView to have run.
	 */
	private boolean hasInput() {
        return  mEditYsmm.length() != 0 || mEditXmm.length() != 0|| mEditQrmm.length() != 0;
    }

    /**
     * Lays out one row: the new-password field takes two thirds of the screen width, and the
     * remaining weighted area holds three grey cells for weak, medium and strong.
     */
    private View InitMmStrength(int mmLength){
    	double  nSmallViewHeight = tdxAppFuncs.getInstance().GetVRate()*62.5;
		LinearLayout pLayout1 = new LinearLayout(mContext);
		pLayout1.setGravity(0);
		LinearLayout.LayoutParams linearParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)nSmallViewHeight);
		pLayout1.setLayoutParams(linearParam1);

		float fTextSize = (float)(tdxAppFuncs.getInstance().GetNormalSize() * 0.8);
		float fTextSize1 = tdxAppFuncs.getInstance().GetNormalSize();

		mEditXmm = new tdxEditText(mContext, this, mHandler);
		mEditXmm.setId(UIJYXGMMVIEW_EDITXMM);
		mEditXmm.setTextSize(fTextSize1);
		mEditXmm.SetTdxType(4);
		mEditXmm.SetTypePassword();
		if (Build.VERSION.SDK_INT >= 21) {
			mEditXmm.setLetterSpacing(0.02f);
		}
		mEditXmm.setTextColor(mTxtColor);
		mEditXmm.setHintTextColor(mHintColor);
		mEditXmm.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(String.format("新%s密码", mStrCfgPwdType)));
		mEditXmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setBackgroundColor(mBackColor2);
			}
		});
		mEditXmm.setOnTextChangeListener(checkListener);
		mEditXmm.SetTdxLen(mmLength== 0 ? 6 : mmLength);
		mEditXmm.setBackgroundDrawable(null);

		LinearLayout.LayoutParams linearParam2 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()*2/3, LinearLayout.LayoutParams.MATCH_PARENT);
		pLayout1.addView(mEditXmm,linearParam2);

		LinearLayout pLayout2 = new LinearLayout(mContext);
		pLayout2.setGravity(Gravity.CENTER);
		pLayout2.setGravity(0);
		LinearLayout.LayoutParams linearParam3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		linearParam3.gravity = Gravity.CENTER;

		LinearLayout.LayoutParams linearParam4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// All three cells share these params, getting a small left gap and a 5-unit scaled top and
		// bottom inset.
		linearParam4.setMargins((int) (1 * tdxAppFuncs.getInstance().GetHRate()),
				(int) (5 * tdxAppFuncs.getInstance().GetVRate()), 0,
				(int) (5 * tdxAppFuncs.getInstance().GetVRate()));

		mMmStrengthWeak = new tdxTextView(mContext,0);
		mMmStrengthWeak.setGravity(Gravity.CENTER);
		mMmStrengthWeak.setText("弱");
		mMmStrengthWeak.SetCommboxFlag( true);
		mMmStrengthWeak.setTextSize(fTextSize);
		mMmStrengthWeak.setTextColor(Color.WHITE);
		mMmStrengthWeak.setBackgroundColor(Color.rgb(222, 222, 222));
		mMmStrengthWeak.setLayoutParams(linearParam4);
		pLayout2.addView(mMmStrengthWeak);

		mMmStrengthIn = new tdxTextView(mContext,0);
		mMmStrengthIn.setText("中");
		mMmStrengthIn.setGravity(Gravity.CENTER);
		mMmStrengthIn.SetCommboxFlag( true);
		mMmStrengthIn.setTextSize(fTextSize);
		mMmStrengthIn.setTextColor(Color.WHITE);
		mMmStrengthIn.setBackgroundColor(Color.rgb(222, 222, 222));
		mMmStrengthIn.setLayoutParams(linearParam4);
		pLayout2.addView(mMmStrengthIn);

		mMmStrengthStrong = new tdxTextView(mContext,0);
		mMmStrengthStrong.setText("强");
		mMmStrengthStrong.setGravity(Gravity.CENTER);
		mMmStrengthStrong.SetCommboxFlag( true);
		mMmStrengthStrong.setTextSize(fTextSize);
		mMmStrengthStrong.setTextColor(Color.WHITE);
		mMmStrengthStrong.setBackgroundColor(Color.rgb(222, 222, 222));
		mMmStrengthStrong.setLayoutParams(linearParam4);
		pLayout2.addView(mMmStrengthStrong);

		pLayout1.addView(pLayout2,linearParam3);
		return pLayout1;
    }
	@Override
	public int SetViewInfo(String strName, JIXCommon commonRef) {
		if (strName.equals(V2JyXgmmView.XGMM)) {
            //弹提示框提示修改成功，并使自己重新登录
			tdxMessageBox(1, "提示", "密码修改成功，请重新登录", "确定", null);          
		}
		return super.SetViewInfo(strName, commonRef);
	}
	
	// 根据新密码中的顺子与重复字符判断密码强度
	private void CheckMmStrength(String newpsw){
		if(null != mMmStrengthIn){
			mMmStrengthIn.setBackgroundColor(Color.rgb(222, 222, 222));
		}
		if(null != mMmStrengthStrong){
			mMmStrengthStrong.setBackgroundColor(Color.rgb(222, 222, 222));
		}
		// Each lookahead step checks that the next digit is one higher (or one lower); three steps
		// plus the final digit require four digits, so "a1234b" matches and "124" does not.
		if (Pattern.compile("(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){3,}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){3,})\\d").matcher(newpsw).find()) {
			if (null != mMmStrengthWeak) {
				mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));//顺子-》大于等于四位
			}
			return;
		}
		// Matches when a character is followed by at least three copies of itself, which means
		// four equal characters in a row anywhere in the string.
		if (Pattern.compile("^.*(.)\\1{3,}+.*$").matcher(newpsw).matches()) {
			if (null != mMmStrengthWeak) {
				mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));//大于三位相同   AAAA-》大于等于四位
			}
			return;
		}
		//顺子-》三位
		if (Pattern.compile("(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){2}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){2})\\d").matcher(newpsw).find()) {
			if (null != mMmStrengthWeak){
				mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
			}
			if(null != mMmStrengthIn){
				mMmStrengthIn.setBackgroundColor(Color.rgb(238, 180, 34));
			}
			return;
		}
		//大于等于三位  AAA -》 三位
		if (Pattern.compile("^.*(.)\\1{2}+.*$").matcher(newpsw).matches()) {

			if (null != mMmStrengthWeak){
				mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
			}
			if(null != mMmStrengthIn){
				mMmStrengthIn.setBackgroundColor(Color.rgb(238, 180, 34));
			}
			return;
		}
		// No weak pattern matched, so all three cells are coloured to show a strong password.
		if(null != mMmStrengthWeak){
			mMmStrengthWeak.setBackgroundColor(Color.rgb(238, 99, 99));
		}
		if(null != mMmStrengthIn){
			mMmStrengthIn.setBackgroundColor(Color.rgb(238, 180, 34));
		}
		if(null != mMmStrengthStrong){
			mMmStrengthStrong.setBackgroundColor(Color.rgb(100, 255, 0));
		}
	}

	@Override
	public int onNotify(int nEventIndentify, tdxParam wParam, long lParam) {
		// A two-parameter event whose first parameter has type 0 carries a button index; index 1
		// is treated as confirmation of the success dialog and starts re-login.
		if (1342177297 == nEventIndentify) {//提示框按钮响应
			if (wParam.getParamNum() == 2 && wParam.getParamTypeByNo(0) == 0) {
				int btnidx = Integer.parseInt(wParam.getParamByNo(0));
			     if (btnidx == 1) {//密码修改成功
			    	 //用户重新登录
			    	 Tcjy();
			     }
			}
		}
		
		// For this event, parameter 0 is parsed as a number and a non-numeric value becomes -1;
		// missing or empty values return 0 without reaching the base class.
		if (nEventIndentify == 1342177419) {
			if (wParam != null) {
				String sParam = wParam.getParamByNo(0);
				String sValue = wParam.getParamByNo(1);
				if (sParam==null || sValue==null || sParam.length()==0) {
					return 0;
				}
				int n = -1;
				try {
				   n = Integer.valueOf(sParam);
				}catch(Exception e){
				   n= -1;
				}
				// Only index 4 is handled, and only in strength mode. For example, with a minimum
				// of 6, the input "12345" greys all cells, while "123456" is checked and shows
				// weak.
				if (n == 4) {//输入监听 判断当前密码强度
					if(0 < mMmQdCheck ){
						if(sValue.length()>=cfgMinLength){
							CheckMmStrength(sValue);
						}else{
							if (null != mMmStrengthWeak){
								mMmStrengthWeak.setBackgroundColor(Color.rgb(222, 222, 222));
							}
							if(null != mMmStrengthIn){
								mMmStrengthIn.setBackgroundColor(Color.rgb(222, 222, 222));
							}
							if(null != mMmStrengthStrong){
								mMmStrengthStrong.setBackgroundColor(Color.rgb(222, 222, 222));
							}
						}
					}
				}
			}
		}
		return super.onNotify(nEventIndentify, wParam, lParam);
	}

	/**
	 * Does nothing when there is no current user; otherwise it closes that user's session and
	 * sends a back message. After 500 ms it runs the login action with a bundle carrying the
	 * user's host type and the flag JudgeLoginStat=1.
	 */
	private void Tcjy() {
		final tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (pUserInfo == null) 
			return;
		
		tdxJyInfo.mTdxJyInfoMan.QuitSession(pUserInfo.mstrSessionName);
		 
        // The bundle is built before the delayed task because the task captures it and runs after
        // this method returns.
        final Bundle bundle = new Bundle();
        bundle.putInt("yhxxdlfs", pUserInfo.mHostType); //用户重新登录
		bundle.putInt("JudgeLoginStat", 1);
        mHandler.sendEmptyMessage(RootView.MSG_BACK);
 
		tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
			public void run(){
		        mJyManage.ProcessJyAction("TM_LOGIN", null, bundle);
			}
		}, 500);
	}
	
	@Override
	public String GetJavaViewInfo(int nIndex) {
		switch (nIndex) {
		case INFOTYPE_YSMM:
			return mEditYsmm.getText().toString().trim();
		case INFOTYPE_XMM :
			return mEditXmm.getText().toString().trim();
		case INFOTYPE_QRMM:
			return mEditQrmm.getText().toString().trim();
		case  JYTYPE:
			return mHostType+"";
		default:
			break;
		}
		
		return super.GetJavaViewInfo(nIndex);
	}

	/**
	 * 底部交易按钮 - 确定
	 */
	private void ProcessBtnOk() {
		if (mJyXgmmViewCtroller != null)
			mJyXgmmViewCtroller.onBtnOkClick();
	}

	/**
	 * 离开界面执行
	 */
	@Override
	public void ExitView() {
		
		super.ExitView();
		
		if (mJyXgmmViewCtroller != null)
			mJyXgmmViewCtroller.onExitView();
		
	}
	
	/**
	 * Clears only the new and confirmation fields and keeps the original password; these methods
	 * are package-private so other classes in this package can call them.
	 */
	void cleanView() {
		mEditXmm.setText("");
		mEditQrmm.setText("");
	}
	
	void cleanAllView() {
		mEditYsmm.setText("");
		cleanView();
	}
}
