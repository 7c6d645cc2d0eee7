/*
 * Builds a settings screen for the quote, ranking and trade-lock intervals, the fastest-host
 * switch, network setup and clearing saved trade accounts. The constructor reads the three
 * interval strings from the root view with keys 16593, 16594 and 16595 and creates most controls.
 * InitView, which gets the handler, then places them in a pad or phone layout. onNotify clamps an
 * interval field to its minimum when told. ExitView and the OK button write back, under the same
 * keys, only values that differ from the strings read at construction. The clear-account button
 * opens a confirmation box whose answer arrives in OnParentNotify.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.slipButton;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;

/**
 * Dialog built on the shared dialog base; its control fields are declared at the end of the class
 * and are filled here in the constructor, except the OK/Cancel row, which InitBtn creates.
 */
public class SetParameterDialog extends UIDialogBase {
	
	/**
	 * These ids go to the views through setId; onNotify compares the edit ids DIALOG_HQE,
	 * DIALOG_PHE and DIALOG_JYE against its first parameter, and DIALOG_BTNQCZH also names the
	 * confirmation box.
	 */
	private final static int DIALOG_TOP = 0x001001;//主视图顶部
	private final static int DIALOG_VIEW = 0x001002;//控件集合部分
	private final static int DIALOG_BOTTOM = 0x001003;//底部按钮控件
	private final static int DIALOG_FINDZZTEXT = 0x001004;//自动查找文本
	private final static int DIALOG_PMDOFF = 0x001005;//自动查找开关
	private final static int DIALOG_SETNET = 0x001006;//网络设置文本
	private final static int DIALOG_AUTOREFRESH = 0x001007;//自动刷新行情
	private final static int DIALOG_AUTOSLIP = 0x001008;//自动刷新开关
	private final static int DIALOG_HQT = 0x001009;//行情刷新时间
	private final static int DIALOG_HQE = 0x001010;//行情刷新时间输入框
	private final static int DIALOG_PHT = 0x001020;
	private final static int DIALOG_PHE = 0x001030;
	private final static int DIALOG_JYT = 0x001040;
	private final static int DIALOG_JYE = 0x001050;
	private final static int DIALOG_LABELQCZH = 0x001060;
	private final static int DIALOG_BTNQCZH = 0x001070;

	//=======================================================================
    public SetParameterDialog(Context context) {
        super(context);
        
        // Top-bar text, class name and type are set in inherited fields before any view exists.
        mPhoneTobBarTxt = "时间设置";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 23;
        
        mColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
    	mTextSize = tdxAppFuncs.getInstance().GetNormalSize();
    	// Label column width is 63% of the main view width, so 1000 px gives 630; both layouts
    	// size every tag and label with this value.
    	mTextWidth = (int)(tdxAppFuncs.getInstance().GetMainViewWidth() * 0.63);
    	// Default margins of 3 and 5 are scaled once here by the horizontal and vertical rates, so
    	// 3 with an HRate of 2.0 becomes 6.
    	MARGIN_L = (int) (MARGIN_L * tdxAppFuncs.getInstance().GetHRate());
    	MARGIN_R = (int) (MARGIN_R * tdxAppFuncs.getInstance().GetHRate());
    	MARGIN_T = (int) (MARGIN_T * tdxAppFuncs.getInstance().GetVRate());
    	MARGIN_B = (int) (MARGIN_B * tdxAppFuncs.getInstance().GetVRate());
    	
    	
		//find zz
		mTagFind = new tdxTextView(context,1);
		mTagFind.setId(DIALOG_FINDZZTEXT);
		mTagFind.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mTagFind.setTextColor(mColor);
		mTagFind.setText("自动查找最快主站");
		//find zz switch
		mCtrlSlipButton = new slipButton(this,context);
		mCtrlSlipButton.setId(DIALOG_PMDOFF);
		// The switch starts on when system state 6 is positive; InitPadStyle tests the same state
		// to disable the network button.
		if( tdxAppFuncs.getInstance().GetRootView().GetXtState(6) > 0 )
			mCtrlSlipButton.SetSlipState(true);
		else
			mCtrlSlipButton.SetSlipState(false);

		//net set
		mTagSetNet = new tdxTextView(context,1);
		mTagSetNet.setId(DIALOG_SETNET);
		mTagSetNet.setTextColor(mColor);
		mTagSetNet.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mTagSetNet.setText("网    络    设    置");
		mBtnSetNet  = new tdxButton(context);
		mBtnSetNet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On phone style the click asks the handler to open another view through
				// MSG_OPENVIEW with fixed arguments; mHandler is read at click time, so it is the
				// handler InitView stored.
				if( tdxAppFuncs.getInstance().IsPhoneStyle() ){
					Message msg = new Message();
					msg.what = RootView.MSG_OPENVIEW;
					msg.arg1 = 805961728;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);
				}else{
					tdxAppFuncs.getInstance().GetWidth();
					tdxAppFuncs.getInstance().GetMainViewWidth();
					tdxAppFuncs.getInstance().GetTopBarHeight();
					tdxAppFuncs.getInstance().GetMainViewWidth();
					tdxAppFuncs.getInstance().GetHeight();
					tdxAppFuncs.getInstance().GetTopBarHeight();
					tdxAppFuncs.getInstance().GetBottomBarHeight();
				}
				
			}
		});
		mBtnSetNet.setText("设置");
		mBtnSetNet.setTextSize(mTextSize);
		mBtnSetNet.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
		//auto refresh
		mTagAutoRefresh = new tdxTextView(context,1);
		mTagAutoRefresh.setId(DIALOG_AUTOREFRESH);
		mTagAutoRefresh.setTextColor(mColor);
		mTagAutoRefresh.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mTagAutoRefresh.setText("自动刷新行情");
		mAutoSlipButton = new slipButton(this,context);
		mAutoSlipButton.setId(DIALOG_AUTOSLIP);
		//hq自动刷新间隔
		mLabelHqTime = new tdxLabel(context, this);
		mLabelHqTime.setId(DIALOG_HQT);
		mLabelHqTime.setLabelWidth(mTextWidth);
		mLabelHqTime.setTextColor( (mColor) );
		mLabelHqTime.SetLabelText(" 行情刷新间隔(秒)");
		// The edit receives mHandler as it stands during construction, which is before InitView
		// assigns the field.
		mEditHq = new tdxEditText(context,this,mHandler);
        mEditHq.setId(DIALOG_HQE);
        mEditHq.setTextSize(mTextSize);
        mEditHq.SetTdxType( 1 );
        
		// The opening value is kept in mStrHqTime; ExitView and the OK button compare against it
		// so an unchanged interval is not written back.
		mStrHqTime = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(16593);
    	mEditHq.setText(mStrHqTime);
		// Puts the caret after the last character; an empty string puts it at 0.
		mEditHq.setSelection(mStrHqTime.length());
		mEditHq.setGravity(Gravity.CENTER);
		mEditHq.SetNoBackGround();
		mEditHq.SetTdxLen(10);
		mLabelHqTime.SetLabelView(mEditHq);
		//排行刷新间隔
		mLabelPhTime = new tdxLabel(context, this);
		mLabelPhTime.setId(DIALOG_PHT);
		mLabelPhTime.setLabelWidth(mTextWidth);
		mLabelPhTime.setTextColor( (mColor) );
		mLabelPhTime.SetLabelText(" 排行刷新间隔(秒)");
		mEditPh = new tdxEditText(context,this,mHandler);
        mEditPh.setId(DIALOG_PHE);
        mEditPh.setTextSize(mTextSize);
        mEditPh.SetTdxType( 1 );
        
		// Ranking interval opening value, kept in mStrPhTime and compared the same way as the
		// quote interval.
		mStrPhTime = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(16594);
    	mEditPh.setText(mStrPhTime);
		mEditPh.setGravity(Gravity.CENTER);
		mEditPh.SetNoBackGround();
		mLabelPhTime.SetLabelView(mEditPh);
		mEditPh.SetTdxLen(10);
		//交易锁屏间隔
		mLabelJyTime = new tdxLabel(context, this);
		mLabelJyTime.setId(DIALOG_JYT);
		mLabelJyTime.setLabelWidth(mTextWidth);
		mLabelJyTime.setTextColor( (mColor) );
		mLabelJyTime.SetLabelText(" 交易锁屏间隔(分)");
		mEditJy = new tdxEditText(context,this,mHandler);
        mEditJy.setId(DIALOG_JYE);
        mEditJy.setTextSize(mTextSize);
        mEditJy.SetTdxType( 1 );
        mEditJy.setGravity(Gravity.CENTER);
        
		// Trade lock interval in minutes, kept in mStrJyLockTime; its minimum elsewhere is 1, not
		// 3.
		mStrJyLockTime = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(16595);
    	mEditJy.setText(mStrJyLockTime);
		mEditJy.SetNoBackGround();
		mEditJy.SetTdxLen(10);
		mLabelJyTime.SetLabelView(mEditJy);
		//清除保存的交易账号
		mLabelQczh = new tdxLabel(context,this);
		mLabelQczh.setId(DIALOG_LABELQCZH);
		mLabelQczh.setLabelWidth(mTextWidth);
		mLabelQczh.SetLabelText("清除保存的交易账号");
		mBtnQczh = new tdxButton(context);
		mBtnQczh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirmation box with id DIALOG_BTNQCZH, sized 320 by 240 scaled by the rates,
				// so an HRate of 1.5 gives a width of 480; OnParentNotify acts on the answer only
				// when arg1 matches this id.
				OpenDialogEx(DIALOG_BTNQCZH, "提示", "确定清除交易账号？", "确定", "取消" ,-1,Color.BLACK, -1, -1,(int) (320 * tdxAppFuncs.getInstance().GetHRate()), (int) (240 * tdxAppFuncs.getInstance().GetVRate()), 1.0f, null);
			}
		});
		mBtnQczh.setText("清除");
		mBtnQczh.setTextSize(mTextSize);
		mBtnQczh.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
		mLabelQczh.SetLabelView(mBtnQczh);
	}
	
	//=======================================================================
	@Override
	 public View InitView(Handler handler,Context context) {
		super.InitView(handler,context);
		// Stored after the base call and before any layout is built; the network, OK and Cancel
		// clicks send through this field.
		mHandler = handler;
		
		// Root container with the grid back color, registered with SetShowView before its content
		// is added.
		RelativeLayout relay = new RelativeLayout(context);
		relay.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
		SetShowView(relay);
		
		RelativeLayout.LayoutParams lay;
		// Full-size holder tagged DIALOG_VIEW that receives exactly one of the two styled layouts.
		RelativeLayout rel_main = new RelativeLayout(context);
        lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rel_main.setId(DIALOG_VIEW);
        rel_main.setLayoutParams(lay);
        //创建视图
        if(tdxAppFuncs.getInstance().IsPadStyle())
        	rel_main.addView(InitPadStyle(context));
        else 
            rel_main.addView(InitPhoneStyle(context));
        relay.addView(rel_main);
        
        return relay;
        
	}
	//=======================================================================
	//接收ndkroot消息
	@Override
	public int onNotify(int uAction, tdxParam param, long uParam) {
		// Only action 1342177408 is handled; its first two parameters are parsed as view id and
		// state, and parseInt throws NumberFormatException if either is not an integer. Every
		// action is still passed on to the base.
		if (uAction == 1342177408 ){
			int nID = Integer.parseInt(param.getParamByNo(0));
			int state = Integer.parseInt(param.getParamByNo(1));

			// With state 0 the edit named by nID is clamped: text below the minimum or not
			// parseable as an int (empty, letters, out of int range) is replaced by the minimum
			// and a toast is shown. For example, 2 in the quote field becomes 3, and 5 is left
			// alone.
			if (state == 0) {
			 if (nID == DIALOG_HQE) {
				 try {
					 int temp = Integer.parseInt(mEditHq.getText().toString());
					 if( temp < 3 ){
						 mEditHq.setText("3");
						 Toast.makeText(mContext,"行情刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
					 }
				 } catch (Exception e) {
					 mEditHq.setText("3");
					 Toast.makeText(mContext,"行情刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
				 }
			 }
			 if (nID == DIALOG_PHE) {
				 try {
					 int temp = Integer.parseInt(mEditPh.getText().toString());
					 if( temp < 3 ){
						 mEditPh.setText("3");
						 Toast.makeText(mContext,"排行刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
					 }
				 } catch (Exception e) {
					 mEditPh.setText("3");
					 Toast.makeText(mContext,"排行刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
				 }
			 }
			 // Same check for the trade lock field, with a minimum of 1 minute.
			 if (nID == DIALOG_JYE) {
				 try {
					 int temp = Integer.parseInt(mEditJy.getText().toString());
					 if( temp < 1 ){
						 mEditJy.setText("1");
						 Toast.makeText(mContext,"交易锁屏间隔最少为1分钟!", Toast.LENGTH_SHORT).show();
					 }
				 } catch (Exception e) {
					 mEditJy.setText("1");
					 Toast.makeText(mContext,"交易锁屏间隔最少为1分钟!", Toast.LENGTH_SHORT).show();
				 }
			 }
			}
		}
		return super.onNotify(uAction, param, uParam);
	
	}
	//清除账号确认结果
	@Override
	public int OnParentNotify(Message msg) {
		// 确定 on the clear box (DIALOG_BTNQCZH) clears the saved trade accounts, as the system
		// settings' 清除账号 does.
		if (msg.what == 1342177297 && msg.arg1 == DIALOG_BTNQCZH)
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16664, "");
		// The base handler runs for every message, including the clear-account answer.
		return super.OnParentNotify(msg);
	}
    //=======================================================================
    @Override
    public void ExitView() {
    	// Defaults equal the minimums, and the catch blocks fall back to them.
    	String strHq = "3";
    	String strPh = "3";
    	String strJy = "1";
    	// Each field is re-read and clamped like in onNotify, so a field never notified still ends
    	// at or above its minimum: typing abc gives 3 and a toast.
    	try {
    		strHq = mEditHq.getText().toString();
			 if( Integer.parseInt(strHq) < 3 ){
				 strHq = "3";
				 Toast.makeText(mContext,"行情刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
			 }
		} catch (Exception e) {
			strHq = "3";
			 Toast.makeText(mContext,"行情刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
		}
    	try {
    		strPh = mEditPh.getText().toString();
			 if( Integer.parseInt(strPh) < 3 ){
				 strPh = "3";
				 Toast.makeText(mContext,"排行刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
			 }
		} catch (Exception e) {
			strPh = "3";
			 Toast.makeText(mContext,"排行刷新间隔最少为3秒!", Toast.LENGTH_SHORT).show();
		}
    	try {
    		strJy = mEditJy.getText().toString();
			 if( Integer.parseInt(strJy) < 1 ){
				 strJy = "1";
				 Toast.makeText(mContext,"交易锁屏间隔最少为1分钟!", Toast.LENGTH_SHORT).show();
			 }
		} catch (Exception e) {
			strJy = "1";
			 Toast.makeText(mContext,"交易锁屏间隔最少为1分钟!", Toast.LENGTH_SHORT).show();
		}

    	// Only values that differ from the constructor's strings are written; the mStr fields are
    	// never updated afterwards. For example, opened at 5 and typed 2: clamped to 3, differs
    	// from 5, so key 16593 receives 3. Opened at 3 and typed 1: clamped to 3, equal, nothing
    	// is sent.
    	if( !mStrHqTime.equals(strHq) ){
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16593, (String)strHq);
    	}
    	if( !mStrPhTime.equals(strPh) ){
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16594, (String)strPh);
    	}
    	if( !mStrJyLockTime.equals(strJy) ){
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16595, (String)strJy);
    	}
    	
		// Base exit runs after the writes.
		super.ExitView();
    }
    //手机样式
    private View InitPhoneStyle(Context context){
		LinearLayout.LayoutParams lp;
		
		// Phone layout stacks the three interval labels vertically; they share lpLabel: control
		// height, a right margin of 6 scaled by HRate, and 3 px above and below.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpLabel = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
		lpLabel.setMargins(0, 3, (int) (tdxAppFuncs.getInstance().GetHRate() * 6), 3);
		
		//find zz
	    lp = new LinearLayout.LayoutParams(mTextWidth, tdxAppFuncs.getInstance().GetCtrlHeight());
	    mTagFind.setLayoutParams(lp);
	    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
	    lp.topMargin = mMARGINV;
	    lp.bottomMargin = mMARGINV;
		mCtrlSlipButton.setLayoutParams(lp);
	    //net set
	    lp = new LinearLayout.LayoutParams(mTextWidth, tdxAppFuncs.getInstance().GetCtrlHeight());
	    mTagSetNet.setLayoutParams(lp);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
	    lp.topMargin = mMARGINV;
	    lp.bottomMargin = mMARGINV;
	    mBtnSetNet.setLayoutParams(lp);
		 //auto refresh
	    lp = new LinearLayout.LayoutParams(mTextWidth, tdxAppFuncs.getInstance().GetCtrlHeight());
	    mTagAutoRefresh.setLayoutParams(lp);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
	    lp.topMargin = mMARGINV;
	    lp.bottomMargin = mMARGINV;
		mAutoSlipButton.setLayoutParams(lp);
		
	    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
		// Pairs each tag with its control in a horizontal row; temp_layout is reused for each
		// pair.
		LinearLayout temp_layout = new LinearLayout(context);
		temp_layout.setOrientation(LinearLayout.HORIZONTAL);
		temp_layout.setLayoutParams(lp);
		temp_layout.addView(mTagFind);
	    temp_layout.addView(mCtrlSlipButton);
		
		temp_layout = new LinearLayout(context);
		temp_layout.setOrientation(LinearLayout.HORIZONTAL);
		temp_layout.setLayoutParams(lp);
	    temp_layout.addView(mTagSetNet);
	    temp_layout.addView(mBtnSetNet);
	    
		temp_layout = new LinearLayout(context);
		temp_layout.setOrientation(LinearLayout.HORIZONTAL);
		temp_layout.setLayoutParams(lp);
	    temp_layout.addView(mTagAutoRefresh);
		temp_layout.addView(mAutoSlipButton);
		//行情
	    layout.addView(mLabelHqTime.GetLabelView(), lpLabel);
	    //排行
	    layout.addView(mLabelPhTime.GetLabelView(), lpLabel);
	    //交易
	    layout.addView(mLabelJyTime.GetLabelView(), lpLabel);

	    // Creates the OK/Cancel row; InitPadStyle does not call this.
	    InitBtn(context);
	    
	    return layout;
	}
    private void InitBtn(Context context){
		mBtnOkBig = new tdxButton(context);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// OK writes the raw text of each field that differs from its opening value, then
				// sends MSG_BACK.
				if( !mStrHqTime.equals(mEditHq.getText().toString()) )
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16593, mEditHq.getText().toString());
				if( !mStrPhTime.equals(mEditPh.getText().toString()) )
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16594, mEditPh.getText().toString());
				if( !mStrJyLockTime.equals(mEditJy.getText().toString()) )
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16595, mEditJy.getText().toString());
				
				Message msg = new Message();
				msg.what = RootView.MSG_BACK;
				mHandler.sendMessage(msg);
			}
		});
		mBtnOkBig.setText("确定");
		mBtnOkBig.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("BtnTxtColor"));
		mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());

		mBtnCancel = new tdxButton(context);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel sends only MSG_BACK and writes nothing itself.
				Message msg = new Message();
				msg.what = RootView.MSG_BACK;
				mHandler.sendMessage(msg);
			}
		});
		mBtnCancel.setText("取 消");
		mBtnCancel.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("BtnTxtColor"));
		mBtnCancel.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());

		// Button width is half the screen minus twice the margin: width 1080 with HRate 1.5 gives
		// a margin of 15 and a width of 540 − 30 = 510. OK takes the margin on its right and
		// Cancel on its left, leaving a 30 px gap.
		int btn_margin = (int) (10 * tdxAppFuncs.getInstance().GetHRate());
		
		int hisWidth = (tdxAppFuncs.getInstance().GetWidth()/2)-btn_margin*2;
		
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(hisWidth, tdxAppFuncs.getInstance().GetCtrlHeight());
        lp.setMargins(0, (int)(5 *tdxAppFuncs.getInstance().GetVRate()) , btn_margin, 3);
        mBtnOkBig.setLayoutParams(lp);
        
        lp = new LinearLayout.LayoutParams(hisWidth, tdxAppFuncs.getInstance().GetCtrlHeight());
	    lp.setMargins(btn_margin, (int)(5 *tdxAppFuncs.getInstance().GetVRate()) , 0, 3);
	    mBtnCancel.setLayoutParams(lp);
        
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
        // Centered horizontal row holding both buttons at control height.
        mLayoutBtn = new LinearLayout(context);
        mLayoutBtn.setGravity(Gravity.CENTER);
        mLayoutBtn.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutBtn.setLayoutParams(lp);
        
		mLayoutBtn.addView(mBtnOkBig);
        mLayoutBtn.addView(mBtnCancel);
    }
    //PAD样式
    private View InitPadStyle(Context context){
		LinearLayout.LayoutParams lp;
		
		tdxTextView tagTxtMainSet = new tdxTextView(context, 1);
		tagTxtMainSet.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tagTxtMainSet.setText("主站设置");
		tdxTextView tagTxtHqSet = new tdxTextView(context, 1);
		tagTxtHqSet.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tagTxtHqSet.setText("行情设置");
		tdxTextView tagTxtJySet = new tdxTextView(context, 1);
		tagTxtJySet.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tagTxtJySet.setText("交易设置");
		
		// Disabled under the same state test that turns the find switch on.
		if( tdxAppFuncs.getInstance().GetRootView().GetXtState(6) > 0 )
			mBtnSetNet.SetDisableState(true);
		
		int ctrl_height;
		// Pad rows are 90% of control height, so 60 gives 54.
		ctrl_height = (int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 0.9f);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ctrl_height);
		
		// Tags and controls use MATCH_PARENT height so they fill whatever height their row ends up
		// with.
		lp = new LinearLayout.LayoutParams(mTextWidth, LayoutParams.MATCH_PARENT);
	    mTagFind.setLayoutParams(lp);
	    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    lp.topMargin = mMARGINV;
	    lp.bottomMargin = mMARGINV;
		mCtrlSlipButton.setLayoutParams(lp);
	    //net set
	    lp = new LinearLayout.LayoutParams(mTextWidth, LayoutParams.MATCH_PARENT);
	    mTagSetNet.setLayoutParams(lp);
	    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    lp.topMargin = mMARGINV;
	    lp.bottomMargin = mMARGINV;
	    mBtnSetNet.setLayoutParams(lp);
		 //auto refresh
	    lp = new LinearLayout.LayoutParams(mTextWidth, LayoutParams.MATCH_PARENT);
	    mTagAutoRefresh.setLayoutParams(lp);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    lp.topMargin = mMARGINV;
	    lp.bottomMargin = mMARGINV;
		mAutoSlipButton.setLayoutParams(lp);
		
	    // These params are replaced when the rows are added with addView(child, lpRow), so the
	    // rows end up ctrl_height tall.
	    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
		LinearLayout findLayout = new LinearLayout(context);
		findLayout.setOrientation(LinearLayout.HORIZONTAL);
		findLayout.setLayoutParams(lp);
		findLayout.addView(mTagFind);
	    findLayout.addView(mCtrlSlipButton);
		
		LinearLayout netLayout = new LinearLayout(context);
		netLayout.setOrientation(LinearLayout.HORIZONTAL);
		netLayout.setLayoutParams(lp);
	    netLayout.addView(mTagSetNet);
	    netLayout.addView(mBtnSetNet);
	    
		LinearLayout refreshLayout = new LinearLayout(context);
		refreshLayout.setOrientation(LinearLayout.HORIZONTAL);
		refreshLayout.setLayoutParams(lp);
	    refreshLayout.addView(mTagAutoRefresh);
		refreshLayout.addView(mAutoSlipButton);
		
		//网络设置 标题 + 内容
		layout.addView(tagTxtMainSet, lpRow);
		LinearLayout  temp_groupLayout = new LinearLayout(context);
		temp_groupLayout.setOrientation(LinearLayout.VERTICAL);
		temp_groupLayout.setBackgroundColor(mClrContBackGroud);

		temp_groupLayout.addView(findLayout,lpRow);
		temp_groupLayout.addView(netLayout,lpRow);
		
		layout.addView(temp_groupLayout);

		//行情设置
	    layout.addView(tagTxtHqSet, lpRow);
	    
		temp_groupLayout = new LinearLayout(context);
		temp_groupLayout.setOrientation(LinearLayout.VERTICAL);
		temp_groupLayout.setBackgroundColor( (mClrContBackGroud));
		
	    temp_groupLayout.addView(refreshLayout,lpRow);
	    //行情
	    temp_groupLayout.addView(mLabelHqTime.GetLabelView(), lpRow);
	    //排行
	    temp_groupLayout.addView(mLabelPhTime.GetLabelView(), lpRow);
	    layout.addView(temp_groupLayout);
	    //交易设置状态
	    layout.addView(tagTxtJySet, lpRow);
	    
		temp_groupLayout = new LinearLayout(context);
		temp_groupLayout.setOrientation(LinearLayout.VERTICAL);
		temp_groupLayout.setBackgroundColor( (mClrContBackGroud));
		
	    temp_groupLayout.addView(mLabelJyTime.GetLabelView(), lpRow);
	    //清除保存的交易账户
	    temp_groupLayout.addView(mLabelQczh.GetLabelView(), lpRow);
	    layout.addView(temp_groupLayout);

	    // Re-applies the label width after the labels are placed; the value is the same one set in
	    // the constructor.
	    mLabelHqTime.setLabelWidth(mTextWidth);
	    mLabelPhTime.setLabelWidth(mTextWidth);
	    mLabelJyTime.setLabelWidth(mTextWidth);
	    mLabelQczh.setLabelWidth(mTextWidth);
	    
	    return layout;
	}


  //=======================================================================
	private String mStrHqTime = null;
	private String mStrPhTime = null;
	private String mStrJyLockTime = null;
	
	/**
	 * Interval edits whose text onNotify clamps and ExitView writes back.
	 */
	private tdxEditText mEditHq = null;
	private tdxEditText mEditPh = null;
	private tdxEditText mEditJy = null;
	
	private slipButton mCtrlSlipButton = null;
	private tdxButton mBtnSetNet = null;
	private tdxTextView mTagAutoRefresh = null;
	private slipButton mAutoSlipButton = null;
	private tdxTextView mTagSetNet = null;
	
	/**
	 * Label wrappers: each carries its text plus one control set through SetLabelView, and both
	 * layouts add GetLabelView.
	 */
	private tdxLabel mLabelHqTime = null, mLabelPhTime = null, mLabelJyTime = null,mLabelQczh = null;
	private tdxButton mBtnQczh = null;
	private tdxTextView mTagFind = null;
	
	//=========================================================================
    private tdxButton mBtnCancel = null;
	private tdxButton mBtnOkBig = null;
	private LinearLayout mLayoutBtn = null;    
    /**
     * Defaults that the constructor overwrites with the app's normal text size and 63% of the main
     * view width.
     */
    private float mTextSize = 18;
    private int mTextWidth = 200;
	/**
	 * Scaled by the HRate and VRate in the constructor.
	 */
	private int MARGIN_L = 3;
	private int MARGIN_T = 5;
	private int MARGIN_R = 3;
	private int MARGIN_B = 5;
	/**
	 * Text color from the TxtColor setting, set in the constructor.
	 */
	private int mColor = 0;
}
