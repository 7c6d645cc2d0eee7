/*
 * Builds the vertical input form for collecting funds into one account, and connects it to
 * V2JyZjgjController. The constructor sizes the rows and loads the colours. InitView must run
 * before anything else: it creates the layout, casts the base controller, sends request 922, and
 * adds the rows in order (account, currency, optional funds, optional password, button, note). The
 * controller then updates the screen through setTextGjzh, setTextKqzj, setBzByFlag, clearEditText
 * and setLockJy, and reads input through GetCtrlStrById. The account row and the button share the
 * listener ocl, which routes each click by view id.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJyChooseBzView;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;

// 资金归集 View 输入界面
public class V2JyZjgjView extends V2JyBaseView {
    /**
     * Reused by every standard row: full width and mItemHeight tall, with a bottom margin of
     * mDividerHeight so the layout background shows between rows as a divider.
     */
    private LinearLayout.LayoutParams lp_item;    // item 布局LayoutParams

    private tdxTextView mTextViewGjzh;   // 归集账户 textview
    private tdxTextView mTextViewKqzj;   // 可用资金 textview

    private tdxEditText mEditZcmm;       // 转出密码	 edittext

    private tdxJyChooseBzView mChooseBzView;    // 选择币种

    private V2JyZjgjController mV2JyZjgjController;

    private float mFontsize;		// 字体大小

    private LinearLayout mLayout;

    private Context mContext;

    private tdxLabel mLabelZjye;

    /**
     * Left offset in pixels at which each row's value view is placed, scaled by the horizontal
     * rate.
     */
    private int nLeftMargin;
    private int mItemHeight;
    private int mDividerHeight;

    private int mHintTextColor;   // 提示字颜色
    private int mTextColor = 0;   // 字体颜色
    private int mLabelColor = 0;  // Label字颜色

    private int mBackColor;
    private int mEditBackColor;

    /**
     * Only the submit branch of ocl checks this flag; clicks on the account row still reach the
     * controller while it is set.
     */
    private boolean mbLockJy = false; // 是否锁住交易,防止重复点击下单

    /**
     * These values are used as view ids, and ocl and GetCtrlStrById switch on them, so every id in
     * this group must stay distinct.
     */
    static final int GJZH_TEXT = 2;   // 归集账户	 textview
    static final int ZCMM_TEXT = 7;   // 转出密码	 edittext

    private static final int GJZH_LABLE = 1; // 账号label
    private static final int XZBZ_LABLE = 3; // 选择币种label
    private static final int XZBZ_TEXT =  4; // 选择币种 textview
    private static final int ZCMM_LABLE = 6; // 转出密码 label
    private static final int BTN_CONFIRM = 5; // 下单按钮
    /**
     * INFO_BZ is not a view id but a key for GetCtrlStrById, which returns the chosen currency
     * string for it.
     */
    public static final int INFO_BZ = 18; // 选择币种


    public V2JyZjgjView(Context context) {
        super(context);
        mPhoneTobBarTxt = "资金归集";
        mPhoneTopbarType = 9;

        SetJyViewCtroller("V2JyZjgjController");

        // Sizes are design values multiplied by the screen rate; for example, a vertical rate of
        // 1.5 gives a row height of (int)(66*1.5) = 99 px.
        mItemHeight = (int)(66 * tdxAppFuncs.getInstance().GetVRate());
        mDividerHeight = tdxAppFuncs.getInstance().GetValueByVRate(1);  //分割线高度

        nLeftMargin = (int)(45 * tdxAppFuncs.getInstance().GetHRate());

        // Colours are loaded here so they are ready before InitView builds any view.
        LoadXtColorSet();
    }

    /**
     * @Description: 加载系统的字体样式
     */
    protected void LoadXtColorSet() {
        mHintTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("SubTxtColor");
        mTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("TxtColor");
        mLabelColor = tdxColorSetV2.getInstance().GetTradeTransferColor("ListTxtColor");
        mBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor");
        mEditBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor2");
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mContext = context;
        mFontsize = tdxAppFuncs.getInstance().GetNormalSize()*0.9F;

        lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        lp_item.setMargins(0,0,0,mDividerHeight);

        // This cast relies on the controller name registered in the constructor through
        // SetJyViewCtroller; request 922 is sent before any row exists.
        mV2JyZjgjController = (V2JyZjgjController)mV2JyViewCtroller;
        mV2JyZjgjController.ReqYhcx_922();

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL); // 设置为垂直布局
        mLayout.setBackgroundColor(mBackColor);

        addGjzhView();
        addXzbzView();

        // The funds row is built only when ZJGJKYZJ is 0 (also the default), and the password row
        // only when ZJGJMMYC is 0. Otherwise mLabelZjye or mEditZcmm stays null, and the null
        // checks in OnBzChange, setTextKqzj and clearEditText rely on that.
        if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"ZJGJKYZJ",0) == 0) {
        	addZjyeView();
        }

        if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"ZJGJMMYC",0) == 0) {
            addZcmmEditText();
        }

        addZjgjBtn();

        // The note is added after the button, so it appears last in the vertical layout.
        InitToastView();

        SetShowView(mLayout);

        return mLayout;
    }

    /**
    　* @Description: 页面底部提示
    　*/
    private void InitToastView() {
        // The note is one control height tall with left and top margins; setSingleLine(false) lets
        // the long sentence wrap.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetCtrlHeight());
        lp.setMargins((int)(8 * tdxAppFuncs.getInstance().GetHRate()),(int)(20 * tdxAppFuncs.getInstance().GetVRate()),0,0);
        tdxTextView toastView = new tdxTextView(mContext, 1);
        toastView.setText("资金归集可将所有辅资金账号中的资金归集到主资金账号中。");
        toastView.setTextColor(mTextColor);
        toastView.setGravity(Gravity.LEFT);
        toastView.setSingleLine(false);
        toastView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        toastView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);
        mLayout.addView(toastView,lp);
    }

    /**
    　* @Description: 归集账号
    　*/
    private void addGjzhView() {
        tdxLabel labelView = new tdxLabel(mContext,this);
        labelView.setId(GJZH_LABLE);
        labelView.SetLabelText("归集账户");
        labelView.setTextColor(mLabelColor);
        labelView.SetLabelHeight(mItemHeight);
        labelView.setTextSize(mFontsize);
        labelView.setBackgroundColor(mEditBackColor);

        mTextViewGjzh = new tdxTextView(mContext,1);
        mTextViewGjzh.setId(GJZH_TEXT);
        mTextViewGjzh.SetCommboxFlag(true);
        mTextViewGjzh.setTextSize(mFontsize);
        mTextViewGjzh.setTextColor(mTextColor);
        mTextViewGjzh.setOnClickListener(ocl);
        mTextViewGjzh.SetPadding(0,0,0,0);
        // The layout params are read only after SetLabelLayoutParamsView has placed the text view
        // in the row, and the cast expects RelativeLayout params, so this call must come first.
        labelView.SetLabelLayoutParamsView(mTextViewGjzh,nLeftMargin);
        mTextViewGjzh.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mTextViewGjzh.getLayoutParams();
        layoutParams.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*20);
        mTextViewGjzh.setLayoutParams(layoutParams);

        // setCompoundDrawables draws a drawable using its own bounds, so setBounds gives the arrow
        // a square of 20×horizontal rate at the right end.
        Drawable dwZk = tdxAppFuncs.getInstance().GetResDrawable("img_zk");
        int nIVD = (int)(tdxAppFuncs.getInstance().GetHRate()*20);
        dwZk.setBounds(0, 0, nIVD, nIVD);
        mTextViewGjzh.setCompoundDrawables(null,null,dwZk,null);

        //添加到父布局
        mLayout.addView(labelView.GetLabelView(),lp_item);
    }

    /**
    　* @Description: 选择货币
    　*/
    private void addXzbzView() {
        tdxLabel labelBzView = new tdxLabel(mContext,this);
        labelBzView.setId(XZBZ_LABLE);
        labelBzView.SetLabelText("选择币种");
        labelBzView.setTextColor(mLabelColor);
        labelBzView.SetLabelHeight(mItemHeight);
        labelBzView.setTextSize(mFontsize);
        labelBzView.setBackgroundColor(mEditBackColor);

        mChooseBzView = new tdxJyChooseBzView(mContext,1);
        labelBzView.SetLabelLayoutParamsView(mChooseBzView.getShowView(),nLeftMargin);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)(mChooseBzView.getShowView().getLayoutParams());
        layoutParams.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*30);
        mChooseBzView.getShowView().setLayoutParams(layoutParams);

        mLayout.addView(labelBzView.GetLabelView(),lp_item);

        // Changing the currency makes the controller refresh the available funds. The suffix of
        // the funds row then changes to the new unit; it is skipped when config left mLabelZjye
        // null.
        mChooseBzView.setOnBzChangeListener(new tdxJyChooseBzView.OnBzChangeListener(){
            @Override
            public void OnBzChange() {
                /** 不同的币种, 可用资金也不同 */
                mV2JyZjgjController.setCurKqzj();

                if(mLabelZjye != null && mV2JyZjgjController != null) {
                    mLabelZjye.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));
                }
            }
        });
    }

    /**
    　* @Description: 可用资金显示
    　*/
    private void addZjyeView() {
        mLabelZjye = new tdxLabel(mContext,this);
        // The label text is read per current trade ID from ZJDBGJ_KQZJLABLE and falls back to
        // "可用资金".
        mLabelZjye.SetLabelText(tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"ZJDBGJ_KQZJLABLE","可用资金"));
        mLabelZjye.setTextColor(mLabelColor);
        mLabelZjye.SetLabelHeight(mItemHeight);
        mLabelZjye.setTextSize(mFontsize);
        mLabelZjye.setBackgroundColor(mEditBackColor);

        mTextViewKqzj = new tdxTextView(mContext,1);
        mTextViewKqzj.SetCommboxFlag(true);
        mTextViewKqzj.SetPadding(0,0,0,0);
        mTextViewKqzj.setTextColor(mTextColor);
        mTextViewKqzj.setTextSize(mFontsize);
        mTextViewKqzj.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTextViewKqzj.setOnClickListener(ocl);

        mLabelZjye.SetLabelLayoutParamsView(mTextViewKqzj,nLeftMargin);
        mLabelZjye.SetLabelStyle(2,"",(int)(100*tdxAppFuncs.getInstance().GetHRate()),mLabelColor,(int)mFontsize);

        mLayout.addView(mLabelZjye.GetLabelView(),lp_item);
    }

    /**
    　* @Description: 转出密码
    　*/
    private void addZcmmEditText() {
        tdxLabel labelZcmmView = new tdxLabel(mContext,this);
        labelZcmmView.setId(ZCMM_LABLE);
        labelZcmmView.SetLabelText("转出密码");
        labelZcmmView.setTextColor(mLabelColor);
        labelZcmmView.SetLabelHeight(mItemHeight);
        labelZcmmView.setTextSize(mFontsize);
        labelZcmmView.setBackgroundColor(mEditBackColor);

        mEditZcmm = new tdxEditText(mContext,this,mHandler);
        mEditZcmm.setId(ZCMM_TEXT);
        mEditZcmm.setTextSize(mFontsize);
        mEditZcmm.setHint("请输入转出密码");
        mEditZcmm.setHintTextColor(mHintTextColor);
        mEditZcmm.setTextColor(mTextColor);
        mEditZcmm.setPadding(0,0,0,0);
        mEditZcmm.setBackgroundDrawable(null);
        mEditZcmm.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Clears the background on every focus change, matching the setBackgroundDrawable(null)
        // above, so the field keeps the row's background colour.
        mEditZcmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // 焦点变化时重置背景
                view.setBackgroundDrawable(null);
            }
        });

        mEditZcmm.SetTypePassword();
        labelZcmmView.SetLabelLayoutParamsView(mEditZcmm,nLeftMargin);

        // The password row gets its own params: a top margin of 30×vertical rate and no bottom
        // divider margin, which sets it apart from the rows above.
        LinearLayout.LayoutParams lp_commission = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        lp_commission.setMargins(0,(int)(tdxAppFuncs.getInstance().GetVRate()*30),0,0);

        mLayout.addView(labelZcmmView.GetLabelView(),lp_commission);
    }

    /**
     * @Description: 添加交易按钮
     */
    private void addZjgjBtn(){
        //按钮布局
        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int)(60 * tdxAppFuncs.getInstance().GetVRate()));
        //按钮
        Button confirmBtn = new tdxButton(mContext);
        confirmBtn.setId(BTN_CONFIRM);
        confirmBtn.setText("资金归集");
        confirmBtn.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        confirmBtn.setTextColor(Color.WHITE);
        confirmBtn.setGravity(Gravity.CENTER);
        ll_params.setMargins((int)(15 * tdxAppFuncs.getInstance().GetHRate()),
                (int)(30 * tdxAppFuncs.getInstance().GetVRate()),
                (int)(15 * tdxAppFuncs.getInstance().GetHRate()),0);
        confirmBtn.setLayoutParams(ll_params);

        mLayout.addView(confirmBtn);

        confirmBtn.setOnClickListener(ocl); //确认交易事件
    }

    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Routes by view id: the account and currency ids go to the controller's onViewClick,
            // the button goes to onBtnOkClick, and any other id is ignored.
            switch (view.getId()){
                case GJZH_TEXT:
                case XZBZ_TEXT:
                    mV2JyZjgjController.onViewClick(view);
                    break;
                case BTN_CONFIRM:
                    // While the controller holds the lock, further taps on the button are dropped
                    // until setLockJy(false).
                    if(mbLockJy) return;
                    // 处理点击下单事件
                    mV2JyZjgjController.onBtnOkClick();
                    break;
            }
        }
    };

    /**
     * A null string is ignored; mTextViewGjzh is not checked, so InitView must have run first.
     */
    void setTextGjzh(String str){
        if(str == null)
            return;
        mTextViewGjzh.setText(str);
    }

    /**
     * Null or empty strings leave the shown value unchanged, and nothing happens if the funds row
     * was never built.
     */
    void setTextKqzj(String str){
        if(str == null ||str.isEmpty())
            return;
        if(mTextViewKqzj != null)
            mTextViewKqzj.setText(str);
    }

    void clearEditText() {
        if(mEditZcmm == null) {
            return;
        }

        // Empties the password and drops focus; it does nothing when the password row is disabled
        // by config.
        mEditZcmm.setText("");
        mEditZcmm.clearFocus();
    }

    /**
     * Maps a currency code to a unit suffix with a leading space, for example "1" gives " 美元"; any
     * other code gives "".
     */
    private String getBzUnit(String checkeBz) {
        String sUnit = "";
        if(checkeBz.equals("0")) {
            sUnit = " 元";
        }

        if(checkeBz.equals("1")) {
            sUnit = " 美元";
        }

        if(checkeBz.equals("2")) {
            sUnit = " 港元";
        }

        return sUnit;
    }

    /**
     * Codes map to chooser positions in a different order: "0" gives 1, "2" gives 2 and "1" gives
     * 3. Any other code leaves the choice unchanged.
     */
    public void setBzByFlag(String bzFlag) {
        if(bzFlag.equals("0")) { // 人民币
            mChooseBzView.processClick(1);
        }else if(bzFlag.equals("2")) { // 港币
            mChooseBzView.processClick(2);
        }else if(bzFlag.equals("1")) { // 美元
            mChooseBzView.processClick(3);
        }
    }

    @Override
    public String GetCtrlStrById(int id) {
        // Returns the password with surrounding spaces trimmed.
        if(id == ZCMM_TEXT) {
            return mEditZcmm.getText().toString().trim();
        }
        if( id == INFO_BZ) {
            return mChooseBzView.getBzStr();
        }
        return super.GetCtrlStrById(id);
    }

    public void setLockJy(Boolean bLock) {
        mbLockJy = bLock;
    }

    /**
     * On each refresh, request 1176 is sent only when DYHKZZJCX is configured as "1176"; the empty
     * default sends nothing.
     */
    @Override
    public void onHqRefresh() {
        if(mV2JyZjgjController != null) {
            String branchId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(
                    GetCurJyQsID(), "DYHKZZJCX", "");
            if(branchId.equals("1176")) {
                mV2JyZjgjController.ReqKzzjcx_1176();
            }
        }
    }
}
