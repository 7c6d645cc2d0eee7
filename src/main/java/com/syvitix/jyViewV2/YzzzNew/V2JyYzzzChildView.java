/*
 * Builds the bank–securities transfer form as one vertical LinearLayout. From top to bottom it
 * holds a direction header, source and target account boxes with a swap image, a currency chooser,
 * a withdrawable-funds row, the amount input, two password rows that start hidden, and a confirm
 * button. Clicks on the accounts, the swap image and the button go to V2JyYzzzChildViewController,
 * which reads input back through GetJavaViewInfo and pushes results in through the public setters.
 * If setBundleData is given a bundle, it has to run before InitView, because queryYhxx reads
 * mYhywFlag while InitView is building the form.
 */
package com.syvitix.jyViewV2.YzzzNew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJyChooseBzView;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.tdxJniBridge.JIXCommon;

/**
 * Transfer form view. Every widget field is null until InitView runs, and the setters below guard
 * against that unevenly.
 */
public class V2JyYzzzChildView extends V2JyBaseView{
    private LinearLayout mLayout;
    /**
     * Typed copy of the base controller. It stays null when the configured controller is of
     * another class, and then the bank-info query at the end of InitView is skipped.
     */
    private V2JyYzzzChildViewController mYzzzChildViewController;
    private tdxTextView mActionLabel;  // 转证券|转银行
    private tdxLabel mLabelKqzj;  //可取资金
    private tdxTextView mTxtKqzj;
    private tdxJyChooseBzView mChooseBzView;  //选择币种
    private tdxTextView mZcAccount; //转出
    private tdxTextView mZrAccount; //转入

    private tdxLabel mLabelZzje; //转账金额
    private tdxEditText mEditZzje;

    private tdxLabel mLabelYhmm; //银行密码
    private tdxEditText mEditYhmm;

    private tdxLabel mLabelZjmm; //资金密码
    private tdxEditText mEditZjmm;


    /**
     * Colours default to 0 and are filled by LoadXtColorSet in the constructor, so they are ready
     * before InitView creates any widget.
     */
    private int mHintTextColor = 0;
    private int mLabelColor = 0;
    private int mTextColor = 0;
    private int mBackColor = 0;
    private int mEditBackColor = 0;

    /**
     * When true, set through setLockJy, the confirm button ignores clicks and leaves the soft
     * keyboard as it is.
     */
    private boolean mbLockJy;

    /**
     * View ids given to the two account boxes and the swap image. The controller's onViewClick
     * receives the clicked view and can tell them apart by id.
     */
    public static final int ID_ZRACCOUNT = 16;
    public static final int ID_ZCACCOUNT = 17;
    public static final int ID_CHANGEZZRFX = 18;
    private int mTransType = 0;
    private int nLeftMargin;
    private int nChildHeight;

    private String mYhywFlag;

    /**
     * Keys the controller passes to GetJavaViewInfo and getFlagInfo to pull one value out of the
     * form.
     */
    public static final int TYPE_YHMM = 32;
    public static final int TYPE_ZJMM = 33;
    public static final int TYPE_ZZJE = 34;
    public static final int TYPE_ZZFX = 35;
    public static final int TYPE_ZJZH = 36;
    public static final int TYPE_YHZH = 37;
    public static final int TYPE_YHDM = 38;
    public static final int TYPE_BZ = 39;

    /**
     * Currency mode read from trade config key "DYHXZBZ", default 3, and handed unchanged to
     * tdxJyChooseBzView.
     */
    private int mBzType;
    private float nTxtSize;



    public V2JyYzzzChildView(Context context){
        super(context);
        // Names the controller class that the base view instantiates. InitView later casts it to
        // V2JyYzzzChildViewController.
        SetJyViewCtroller("YzzzNew.V2JyYzzzChildViewController");
        // Sizes are design units scaled by the screen rates. For example, with an HRate of 2.0 the
        // left margin is 90 px, and with a VRate of 1.5 each row is 99 px tall.
        nLeftMargin = (int) (((tdxAppFuncs)tdxAppFuncs.getInstance()).GetHRate()*45);
        nChildHeight = (int) (((tdxAppFuncs)tdxAppFuncs.getInstance()).GetVRate()*66);
        mBzType = ((tdxAppFuncs)tdxAppFuncs.getInstance()).GetTradeCfgIntTradeBase(GetCurJyQsID(),"DYHXZBZ", 3);
        // Form text is drawn at 90% of the app's normal size, while the confirm button keeps the
        // full size.
        nTxtSize = ((tdxAppFuncs)tdxAppFuncs.getInstance()).GetNormalSize()*0.9f;
        LoadXtColorSet();
    }

    protected void LoadXtColorSet() {
        mHintTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("SubTxtColor");
        mTextColor =  tdxColorSetV2.getInstance().GetTradeTransferColor("TxtColor");
        mLabelColor = tdxColorSetV2.getInstance().GetTradeTransferColor("ListTxtColor");
        mBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor");
        mEditBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor2");

    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);

        // The cast is guarded, so a controller of another type leaves mYzzzChildViewController
        // null instead of throwing.
        if(mV2JyViewCtroller instanceof V2JyYzzzChildViewController){
            mYzzzChildViewController = (V2JyYzzzChildViewController) mV2JyViewCtroller;
        }
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nChildHeight);
        // Same row height as params, plus a bottom gap of 30 VRate units that separates the
        // account row from the currency row.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nChildHeight);
        params1.setMargins(0, 0, 0, (int) (30* ((tdxAppFuncs)tdxAppFuncs.getInstance()).GetVRate()) );

        LinearLayout layout1 = new LinearLayout(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The three header texts all get weight 1 with the same width, so each one takes an equal
        // share of the row.
        params2.weight = 1;
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        tdxTextView labelTitle1 = new tdxTextView(context,1);
        labelTitle1.setText("转出方");
        labelTitle1.SetCommboxFlag(true);
        labelTitle1.setTextColor(mTextColor);
        labelTitle1.setTextSize(nTxtSize);

        mActionLabel = new tdxTextView(context,1);
        mActionLabel.setText("银行转证券");
        mActionLabel.SetCommboxFlag(true);
        mActionLabel.setTextColor(mHintTextColor);
        mActionLabel.setTextSize(nTxtSize);

        tdxTextView labelTitle2 = new tdxTextView(context,1);
        labelTitle2.setText("转入方");
        labelTitle2.SetCommboxFlag(true);
        labelTitle2.setTextColor(mTextColor);
        labelTitle2.setTextSize(nTxtSize);

        layout1.addView(labelTitle1, params2);
        layout1.addView(mActionLabel, params2);
        layout1.addView(labelTitle2, params2);

        //银行账号
        LinearLayout layout2 = new LinearLayout(context);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        // Each account box is 215 HRate units wide and the swap image is 50. At an HRate of 1 the
        // row needs 480 px.
        LinearLayout.LayoutParams layoutChooseParams = new LinearLayout.LayoutParams((int) (215* ((tdxAppFuncs)tdxAppFuncs.getInstance()).GetHRate()), nChildHeight);
        LinearLayout.LayoutParams layoutChangeParams = new LinearLayout.LayoutParams((int) (50* ((tdxAppFuncs)tdxAppFuncs.getInstance()).GetHRate()), nChildHeight);

        mZcAccount = new tdxTextView(context,1);
        mZcAccount.setTextColor(mTextColor);
        mZcAccount.SetCommboxFlag(true);
        mZcAccount.setBackgroundColor(mEditBackColor);
        mZcAccount.setTextSize(nTxtSize);
        mZcAccount.setId(ID_ZCACCOUNT);
        mZcAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mYzzzChildViewController.onViewClick(view);
            }
        });
        // One drawable instance is used as the right-hand arrow on both account boxes. Its bounds
        // have to be set before setCompoundDrawables, which draws with the existing bounds.
        Drawable drawable = ((tdxAppFuncs)tdxAppFuncs.getInstance()).GetResDrawable("img_zk");
        //图标尺寸
        int ndrawableW = (int) (20* ((tdxAppFuncs)tdxAppFuncs.getInstance()).GetHRate());
        drawable.setBounds(0, 0, ndrawableW, ndrawableW);
        mZcAccount.setCompoundDrawables(null,null,drawable,null);


        mZrAccount = new tdxTextView(context,1);
        mZrAccount.setTextColor(mTextColor);
        mZrAccount.SetCommboxFlag(true);
        mZrAccount.setId(ID_ZRACCOUNT);
        mZrAccount.setBackgroundColor(mEditBackColor);
        mZrAccount.setTextSize(nTxtSize);
        mZrAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mYzzzChildViewController.onViewClick(view);
            }
        });
        mZrAccount.setCompoundDrawables(null,null,drawable,null);

        ImageView changeImgv = new ImageView(context);
        changeImgv.setId(ID_CHANGEZZRFX);
        changeImgv.setImageDrawable(((tdxAppFuncs)tdxAppFuncs.getInstance()).GetResDrawable("yzzz_exchange"));
        changeImgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the controller handles the swap, the amount and both passwords are cleared
                // so values typed for the old direction don't carry over.
                mYzzzChildViewController.onViewClick(view);
                cleanView();
            }
        });

        layout2.addView(mZcAccount, layoutChooseParams);
        layout2.addView(changeImgv, layoutChangeParams);
        layout2.addView(mZrAccount, layoutChooseParams);

        //币种
        tdxLabel labelBz = new tdxLabel(context,this);
        labelBz.SetLabelText("选择币种:");
        labelBz.setBackgroundColor(mEditBackColor);
        labelBz.setTextSize(nTxtSize);
        labelBz.SetLabelHeight(nChildHeight);
        labelBz.setTextColor(mLabelColor);
        mChooseBzView = new tdxJyChooseBzView(mContext, mBzType);
        View bzView = mChooseBzView.getShowView();
        labelBz.SetLabelLayoutParamsView(bzView, nLeftMargin);
        // The cast relies on SetLabelLayoutParamsView having given the chooser RelativeLayout
        // params. Any other params type would throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChooseBzView.getShowView().getLayoutParams();
        layoutParams.rightMargin = (int) (30* ((tdxAppFuncs)tdxAppFuncs.getInstance()).GetHRate());
        mChooseBzView.getShowView().setLayoutParams(layoutParams);
        mChooseBzView.setOnBzChangeListener(new tdxJyChooseBzView.OnBzChangeListener() {
            @Override
            public void OnBzChange() {
                if(mLabelKqzj != null) {
                    mLabelKqzj.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));
                }
                if(mLabelZzje != null && mYzzzChildViewController != null){
                    mLabelZzje.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));

                }

            }
        });
        //可取资金 可转资金
        mLabelKqzj = new tdxLabel(context,this);
        mLabelKqzj.SetLabelText("可取资金:");
        mLabelKqzj.setTextColor(mLabelColor);
        mLabelKqzj.setTextSize(nTxtSize);
        mLabelKqzj.setBackgroundColor(mEditBackColor);
        mLabelKqzj.SetLabelHeight(nChildHeight);


        mTxtKqzj = new tdxTextView(context,1);
        mTxtKqzj.setTextSize(nTxtSize);
        mTxtKqzj.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxtKqzj.setPadding(0, 0, 0, 0);
        mTxtKqzj.setTextColor(mTextColor);
        mLabelKqzj.SetLabelLayoutParamsView(mTxtKqzj, nLeftMargin);
        // The whole funds row starts hidden, and setKqzjVisiblity is the only way to show it
        // again.
        mLabelKqzj.GetLabelView().setVisibility(View.GONE);
        mLabelKqzj.SetLabelStyle(2, "", (int) (100* ((tdxAppFuncs)tdxAppFuncs.getInstance()).GetHRate()), mTextColor, (int) nTxtSize);

        //转账金额
        mLabelZzje = new tdxLabel(context, this);
        mLabelZzje.SetLabelText("转账金额:");
        mLabelZzje.SetLabelHeight(nChildHeight);
        mLabelZzje.setTextSize(nTxtSize);
        mLabelZzje.setBackgroundColor(mEditBackColor);
        mLabelZzje.setTextColor(mLabelColor);
        mEditZzje = new tdxEditText(context, this, mHandler);
        mEditZzje.setTextSize(nTxtSize);
        mEditZzje.setTypeface(((tdxAppFuncs)tdxAppFuncs.getInstance()).GetFontFace(9));
        mEditZzje.SetTdxType(5);
        mEditZzje.setHintTextColor(mHintTextColor);
        mEditZzje.setTextColor(mTextColor);
        mEditZzje.setPadding(0,0,0,0);
        mEditZzje.setHint("请输入转账金额");
        mEditZzje.setBackgroundDrawable(null);
        // Whether focus is gained or lost, the background goes back to the edit colour. Together
        // with the null drawable above, this keeps the input flat against its row.
        mEditZzje.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                view.setBackgroundColor(mEditBackColor);
            }
        });

        mLabelZzje.SetLabelStyle(2,"", (int) (100* ((tdxAppFuncs)tdxAppFuncs.getInstance()).GetHRate()),mTextColor,(int)nTxtSize);
        mLabelZzje.SetLabelLayoutParamsView(mEditZzje, nLeftMargin);

        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nChildHeight);
        // A top gap of 1 VRate-scaled unit separates the currency and amount rows from the row
        // above. params6 has no gap, so the funds row sits directly under the currency row.
        params5.setMargins(0, ((tdxAppFuncs) tdxAppFuncs.getInstance()).GetValueByVRate(1), 0, 0);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nChildHeight);


        // The order of the addView calls sets the vertical order: header, accounts, currency,
        // funds, amount, then the password rows from initPwdView, then the button.
        SetShowView(mLayout);
        mLayout.addView(layout1, params);
        mLayout.addView(layout2, params1);
        mLayout.addView(labelBz.GetLabelView(),params5);
        mLayout.addView(mLabelKqzj.GetLabelView(),params6);
        mLayout.addView(mLabelZzje.GetLabelView(),params5);

        //密码类
        initPwdView();


        //确认按钮
        mBtnOkBig = new tdxButton(mContext);
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!mbLockJy) {
                    if (mYzzzChildViewController != null) {
                        mYzzzChildViewController.onBtnOkClick();
                    }
                    //关闭键盘
                    if (((tdxAppFuncs) tdxAppFuncs.getInstance()).GetTdxKeyBoard().IsKeyBoardShow()) {
                        ((tdxAppFuncs) tdxAppFuncs.getInstance()).GetTdxKeyBoard().HideKey();
                    }
                }
            }
        });
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.setTextSize(((tdxAppFuncs)tdxAppFuncs.getInstance()).GetNormalSize());
        // The button is 60 VRate units tall, with side margins of 15 HRate units and a top margin
        // of 30 VRate units.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(((tdxAppFuncs)tdxAppFuncs.getInstance()).GetVRate()*60));
        layoutParams1.setMargins((int)(((tdxAppFuncs)tdxAppFuncs.getInstance()).GetHRate()*15), (int)(((tdxAppFuncs)tdxAppFuncs.getInstance()).GetVRate()*30)
                , (int)(((tdxAppFuncs)tdxAppFuncs.getInstance()).GetHRate()*15), 0);
        mBtnOkBig.setLayoutParams(layoutParams1);
        mBtnOkBig.setText("转账");
        mLayout.addView(mBtnOkBig, layoutParams1);
        //查询银行账号信息
        if(mYzzzChildViewController != null){
            queryYhxx();
        }
        return mLayout;
    }

    //初始化密码类
    private void initPwdView(){
        // Same row height and 1-unit top gap as the amount row, so the password rows line up with
        // it.
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nChildHeight);
        params5.setMargins(0, ((tdxAppFuncs) tdxAppFuncs.getInstance()).GetValueByVRate(1), 0, 0);

        //银行密码
        mLabelYhmm = new tdxLabel(mContext, this);
        mLabelYhmm.SetLabelText("银行密码:");
        mLabelYhmm.SetLabelHeight(nChildHeight);
        mLabelYhmm.setTextSize(nTxtSize);
        mLabelYhmm.setBackgroundColor(mEditBackColor);
        mLabelYhmm.setTextColor(mLabelColor);

        mEditYhmm = new tdxEditText(mContext, this, mHandler);
        mEditYhmm.setTextSize(nTxtSize);
        mEditYhmm.setTypeface(((tdxAppFuncs)tdxAppFuncs.getInstance()).GetFontFace(9));
        mEditYhmm.SetTypePassword();
        mEditYhmm.setHintTextColor(mHintTextColor);
        mEditYhmm.setTextColor(mTextColor);
        mEditYhmm.setPadding(0,0,0,0);
        mEditYhmm.setHint("请输入银行密码");
        mEditYhmm.setBackgroundDrawable(null);
        mEditYhmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                view.setBackgroundColor(mEditBackColor);
            }
        });
        mLabelYhmm.SetLabelLayoutParamsView(mEditYhmm, nLeftMargin);
        mLayout.addView(mLabelYhmm.GetLabelView(), params5);

        //资金密码
        mLabelZjmm = new tdxLabel(mContext, this);
        mLabelZjmm.SetLabelText("资金密码:");
        mLabelZjmm.setTextSize(nTxtSize);
        mLabelZjmm.SetLabelHeight(nChildHeight);
        mLabelZjmm.setBackgroundColor(mEditBackColor);
        mLabelZjmm.setTextColor(mLabelColor);

        mEditZjmm = new tdxEditText(mContext, this, mHandler);
        mEditZjmm.setTextSize(nTxtSize);
        mEditZjmm.setTypeface(((tdxAppFuncs)tdxAppFuncs.getInstance()).GetFontFace(9));
        mEditZjmm.SetTypePassword();
        mEditZjmm.setHintTextColor(mHintTextColor);
        mEditZjmm.setTextColor(mTextColor);
        mEditZjmm.setPadding(0,0,0,0);
        mEditZjmm.setHint("请输入资金密码");
        mEditZjmm.setBackgroundDrawable(null);
        mEditZjmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                view.setBackgroundColor(mEditBackColor);
            }
        });
        mLabelZjmm.SetLabelLayoutParamsView(mEditZjmm, nLeftMargin);
        mLayout.addView(mLabelZjmm.GetLabelView(), params5);
        //先全部隐藏
        mLabelYhmm.GetLabelView().setVisibility(View.GONE);
        mLabelZjmm.GetLabelView().setVisibility(View.GONE);

    }

    /**
     * Shows password rows by mode: 0 shows none, 1 only the funds password, 2 only the bank
     * password, 3 both. Text that does not parse, such as null or "abc", falls back to 3. Any
     * other number, such as "5", leaves the visibility unchanged but is still passed to
     * setCheckMM.
     */
    public void setMMVisible(String mmStr){
        int mm = 3;
        try{
            mm = Integer.parseInt(mmStr);
        }catch (Exception e){

        }

        switch (mm){
            case 0:	// 不需要录入密码
                mLabelZjmm.GetLabelView().setVisibility(View.GONE);
                mLabelYhmm.GetLabelView().setVisibility(View.GONE);
                break;
            case 1:	// 只需要录入资金密码
                mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
                mLabelYhmm.GetLabelView().setVisibility(View.GONE);
                break;

            case 2:	// 只需要录入银行密码
                mLabelZjmm.GetLabelView().setVisibility(View.GONE);
                mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
                break;

            case 3:	// 需要录入两个密码
                mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
                mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
                break;
        }
        // The controller is told the parsed mode, not the raw string, so a failed parse reaches it
        // as 3.
        if( mYzzzChildViewController != null)
            mYzzzChildViewController.setCheckMM(mm);
    }

    @Override
    public String GetJavaViewInfo(int flagid) {
        switch (flagid){
            case TYPE_YHMM: {
                return mEditYhmm.getText().toString().trim();
            }
            case TYPE_ZJMM: {
                return mEditZjmm.getText().toString().trim();
            }
            case TYPE_ZZJE: {
                return mEditZzje.getText().toString().trim();
            }
            default:
                return super.GetJavaViewInfo(flagid);
        }
    }

    /**
     * Reports the transfer direction for TYPE_ZZFX and -1 for any other key. mTransType starts at
     * 0 in this class.
     */
    public int getFlagInfo(int flag) {
        switch (flag){
            case TYPE_ZZFX:	{						//获取当前的转账方向
                return mTransType;
            }
            default: return -1;
        }
    }

    public void setLockJy(boolean bLock) {mbLockJy = bLock;}

    //清理页面
    public void cleanView(){
        if(mEditZzje != null){
            mEditZzje.setText("");
        }
        if(mEditYhmm != null){
            mEditYhmm.setText("");
        }
        if(mEditZjmm != null){
            mEditZjmm.setText("");
        }
    }
    private void queryYhxx(){
        // The request is sent only when the flag equals "TM_DYHYZZZ2", since that value already
        // passes the other two tests. mYhywFlag must not be null at this point.
        if(!mYhywFlag.equals("TM_Y2ZZZ") && mYhywFlag.length() >= 1 && mYhywFlag.equals("TM_DYHYZZZ2")){
            mYzzzChildViewController.ReqYhxxCx_922();
        }
    }

    @Override
    public void setBundleData(Bundle data) {
        if(data != null){
            // A null bundle leaves mYhywFlag as it was. A bundle without the key sets it to the
            // empty string, which skips the query.
            mYhywFlag = data.getString("DYHYZZZFLAG", "");
        }
    }

    @Override
    public int SetViewInfo(String info, JIXCommon Jix) {
        return super.SetViewInfo(info, Jix);
    }

    /**
     * Sets the funds amount and turns the currency code into the row's unit suffix. There is no
     * null check, so InitView must already have run.
     */
    public void setKqzjTxt(String text, String unit){
        mTxtKqzj.setText(text);
        mLabelKqzj.SetSuffixText(getBzUnit(unit));
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, and applies it to the
     * whole funds row.
     */
    public void setKqzjVisiblity(int visible){
        if(mLabelKqzj != null){
            mLabelKqzj.GetLabelView().setVisibility(visible);
        }
    }

    public void setZzjeUnit(String bzFlag){
        if(mLabelZzje != null){
            mLabelZzje.SetSuffixText(getBzUnit(bzFlag));
        }
    }


    /**
     * Maps a currency code to its unit: "0" gives yuan, "1" gives US dollars, and every other
     * code, including "2", gives Hong Kong dollars. A null code throws.
     */
    public String getBzUnit(String unit){

        if(unit.equals("0")){
            return "元";
        }else if(unit.equals("1")){
            return "美元";
        }else{
            return "港元";
        }


    }

    /**
     * Selects a chooser entry by currency flag: "0" clicks entry 1, "2" clicks entry 2 and "1"
     * clicks entry 3, so entry order does not follow flag order. Any other flag leaves the chooser
     * unchanged.
     */
    public void setBzByFlag(String bzFlag){
        if(bzFlag.equals("0")){
            mChooseBzView.processClick(1);
        }else if(bzFlag.equals("2")){
            mChooseBzView.processClick(2);
        }else if(bzFlag.equals("1")){
            mChooseBzView.processClick(3);
        }
    }

    //设置账号
    public void setZcAccount(String account){
        if(mZcAccount != null){
            mZcAccount.setText(account);
        }
    }

    public void setZrAccount(String account){
        if(mZrAccount != null){
            mZrAccount.setText(account);
        }
    }

    //转证券|转银行
    public void setActionLabel(String text){
        if(mActionLabel != null){
            mActionLabel.setText(text);
        }
    }

    /**
     * Returns the same layout that InitView built, or null before InitView.
     */
    @Override
    public View GetShowView() { return mLayout; }



}
