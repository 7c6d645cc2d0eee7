/*
 * Builds and shows a modal dialog that unlocks a locked trading session. It has a title bar with a
 * close icon, a row with the login account and its account-type badge, a password row, and a
 * confirm button. The constructor reads broker config and the message-box font, size and color
 * sets; showDialog then builds the view through InitView and sizes the window. Confirm compares
 * the trimmed input with the user's stored password, and on a match clears the trade lock and
 * notifies the creator with UnLockJySuc. closeDialog reports UnLockJyCancel only while the lock is
 * still set, so a successful unlock, which clears the lock first, is not also reported as a
 * cancel.
 */
package com.syvitix.DialogViewV2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxIntentProcess;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.TradeAccountProtection;

/**
 *
 * 解锁交易的弹出框
 *
 * */

public class V2LockJyDialog extends V2JyBaseView {

    public static final int ONEBTN_TYPE = 0;
    public static final int TWOBTN_TYPE = 1;
    public static final int SINGLE_TITLE_TYPE = 2;
    public static final int CLOSE_TYPE = 0;
    public static final int BACK_TYPE = 1;

    private LinearLayout mLayout;
    private RelativeLayout mTopLayout;
    private RelativeLayout mBottomLayout;
    private LinearLayout.LayoutParams lp_top;
    private LinearLayout.LayoutParams lp_center;
    private LinearLayout.LayoutParams lp_bottom;
    /**
     * Created in showDialog; closeDialog dismisses it, so closeDialog must not run before
     * showDialog has been called.
     */
    private Dialog mDialog;

    private tdxTextView mTitleTxt;
    private TextView mCenterTxt;
    private EditText mMmEdit;//密码
    private TextView mZhTextView;//登录账户
    /**
     * Badge drawn to the right of the account text; it stays null when no user info was given, and
     * then no badge is set.
     */
    private Drawable mJylxDrawable = null;
    /**
     * Notified from the dialog's dismiss callback, after ExitView has run.
     */
    private OnDialogDismissListener mOnDialogDismissListener;

    //登录账户标签
    private String mCfgStrLabel;
    /**
     * Password type from the JYLOGINMMTYPE config (default 0); with 0 in AB mode the password
     * field accepts digits only.
     */
    private int mCfgJymmType;
    /**
     * Title and button bar heights in pixels, scaled by the vertical rate; showDialog reuses them
     * to compute the window height.
     */
    private int mTitleHeight;
    private int mBottomHeight;

    //颜色
    private int mTitleColor = 0;//title颜色
    private int mBackColor = 0;//背景颜色
    private int mConfirmTxtColor = 0;//底部字颜色
    private int mContentColor = 0;//消息字颜色
    private int mDivideColor = 0;//分割线颜色

    private int mHintColor = 0; //登录账户 密码的颜色

    //字体,像素单位
    private float mTitleSize = 0;//标题大小
    private float mBottomTxtSize = 0;//底部字体大小
    private float mContentSize = 0;//内容字体大小

    /**
     * Account whose password is checked; when null, the account row stays empty and confirm always
     * takes the error branch.
     */
    private tdxV2JyUserInfo mTdxV2JyUserInfo = null;
    /**
     * Per-broker JYACCPOPXYFLAG value (default 0); in XG mode, 1 makes the credit badge follow the
     * user's own flag and 0 makes it follow a scan of the fund-account list.
     */
    private int szQsCfgXyFlag = 0;

    public V2LockJyDialog(Context context, tdxV2JyUserInfo tdxV2JyUserInfo) {
        super(context);
        mTdxV2JyUserInfo = tdxV2JyUserInfo;
        mLayout = new LinearLayout(mContext);
        mCfgStrLabel = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINLABELSTR","交易");
        mCfgJymmType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMMTYPE",0);
        // The current broker ID is turned into a string because the per-broker trade config lookup
        // is keyed by that string.
        String szQsId = tdxAppFuncs.getInstance().GetCurQsID() + "";
        szQsCfgXyFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(szQsId, "JYACCPOPXYFLAG", 0);
        // Sizes and colors are loaded here, before InitView, because the view builders read these
        // fields.
        LoadXtFontAndEdgeSet();
        LoadXtColorSet();
    }

    /**
     * Font sizes come from GetFontSize1080, and bar heights are config values multiplied by
     * GetVRate and truncated, e.g. a TitleHeight of 100 at a rate of 1.33 gives 133 pixels.
     */
    private void LoadXtFontAndEdgeSet()
    {
        mTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));
        mBottomTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));
        mTitleHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight")*tdxAppFuncs.getInstance().GetVRate());
        mBottomHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight")*tdxAppFuncs.getInstance().GetVRate());

        //左 右,中间字
        mContentSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt"));
    }

    /**
     * mHintColor colors the two row captions as well as the password hint.
     */
    private void LoadXtColorSet()
    {
        mTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");//title字颜色
        mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor"); //对话框背景色
        mConfirmTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor");//底部字颜色
        mContentColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");//消息字颜色
        mDivideColor = tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor");//分割线颜色
        mHintColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtNoteColor");//密码提示色
    }

    /**
     * Builds the whole content tree into mLayout and returns it; showDialog passes in a fresh
     * mLayout, so each build starts from an empty layout.
     */
    @Override
    public View InitView(Handler paramHandler,Context paramContext) {

        super.InitView(paramHandler,paramContext);

        // Asks the main window to keep the soft keyboard hidden while the dialog opens.
        tdxAppFuncs.getInstance().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);
        mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog"));
        mTopLayout = new RelativeLayout(mContext);
        mBottomLayout = new RelativeLayout(mContext);

        //布局参数
        lp_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mTitleHeight);
        lp_center = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_bottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mBottomHeight);
        lp_bottom.gravity = Gravity.BOTTOM;

        //初始化
        initTopView();
        initBottomView();
        //顶 边框 中 边框 底
        mLayout.addView(mTopLayout,lp_top);
        // addBorderView and initCenterView append straight to mLayout, so this call order fixes
        // the vertical order: title, divider, account row, password row, divider, button bar.
        addBorderView();
        initCenterView();
        addBorderView();
        mLayout.addView(mBottomLayout,lp_bottom);

        return mLayout;
    }

    /**
     * Centers the title text in the top bar and aligns a close icon to the right. Tapping the icon
     * first sends a back-key action through tdxIntentProcess when one exists, then closes the
     * dialog, which reports a cancel if the lock is still on.
     */
    private void initTopView() {
        //title
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleTxt = new tdxTextView(mContext,1);
        mTitleTxt.setTextColor(mTitleColor);//title字体颜色
        mTitleTxt.setTextSize(mTitleSize);
        mTitleTxt.setGravity(Gravity.CENTER);
        mTitleTxt.setText("解锁");
        mTopLayout.addView(mTitleTxt,rl);

        //close
        RelativeLayout.LayoutParams rl_close = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_close.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*20);
        rl_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView img = new ImageView(mContext);
        img.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("close_dialog"));

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(tdxIntentProcess.getTdxIntentProcess(null) != null)
               {
                   tdxIntentProcess.getTdxIntentProcess(null).processKeyBack();
               }
               closeDialog();
            }
        });

        mTopLayout.addView(img,rl_close);
    }

    /**
     * Builds two horizontal rows and appends them to mLayout itself instead of returning them.
     * Each row has a caption 100 units wide (scaled by the horizontal rate) and a value view one
     * control height tall.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initCenterView() {
        //中间布局是 账户输密码
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        //"账户"
        LinearLayout.LayoutParams layoutParams_content_left =  new LinearLayout.LayoutParams( (int)(tdxAppFuncs.getInstance().GetHRate()*100), tdxAppFuncs.getInstance().GetCtrlHeight());
        layoutParams_content_left.leftMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*20);
        layoutParams_content_left.gravity = Gravity.CENTER_VERTICAL;

        TextView left_txt = new TextView(mContext);
        left_txt.setText("登录账户");
        left_txt.setTextSize(GetTdxSize(mContentSize));//中间内容字体大小
        left_txt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        left_txt.setTextColor(mHintColor);//左右颜色
        linearLayout.addView(left_txt,layoutParams_content_left);

        LinearLayout.LayoutParams layoutParams_content_center =  new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, tdxAppFuncs.getInstance().GetCtrlHeight());
        layoutParams_content_center.leftMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*20);

        mZhTextView = new TextView(mContext);
        mZhTextView.setTextColor(mContentColor);
        mZhTextView.setTextSize(GetTdxSize(mContentSize));
        mZhTextView.setId(8194);
        mZhTextView.setGravity(Gravity.CENTER_VERTICAL);
        if(mTdxV2JyUserInfo != null)
        {
            // The account text comes from TradeAccountProtection, not straight from mstrDlzh.
            mZhTextView.setText(TradeAccountProtection.getInstance(mContext).getProtectedAccount(mTdxV2JyUserInfo.mstrDlzh));

            // The badge is jylx_pt by default, jylx_xy for host type 1 and jylx_qq for host type
            // 4; in XG mode the credit checks below can still switch it to jylx_xy, overriding the
            // host-type choice.
            mJylxDrawable = tdxAppFuncs.getInstance().GetResDrawable("jylx_pt");
            //信用 / 期权
            if(mTdxV2JyUserInfo.mHostType == 1)
            {
                mJylxDrawable =  tdxAppFuncs.getInstance().GetResDrawable("jylx_xy");
            }
            else if(mTdxV2JyUserInfo.mHostType == 4)
            {
                mJylxDrawable =  tdxAppFuncs.getInstance().GetResDrawable("jylx_qq");
            }

            if(tdxAppFuncs.getInstance().IsXGMode())
            {
                if(szQsCfgXyFlag ==1 && mTdxV2JyUserInfo.cXyJyFlag ==1)
                {
                    mJylxDrawable = tdxAppFuncs.getInstance().GetResDrawable("jylx_xy");
                }
                else if(szQsCfgXyFlag ==0 && mTdxV2JyUserInfo != null && mTdxV2JyUserInfo.mListZjzhInfo != null && mTdxV2JyUserInfo.mListZjzhInfo.size() > 0){
                    // Looks for the fund-account entry whose szZjzh equals the login account and
                    // whose cXyJyFlag is 1; the first match sets the credit badge and ends the
                    // scan.
                    for(tdxV2JyUserInfo.JyZjzhInfo item:mTdxV2JyUserInfo.mListZjzhInfo)
                    {
                        if(item.cXyJyFlag == 1 && mTdxV2JyUserInfo.mstrDlzh.equals(item.szZjzh)){
                            mJylxDrawable = tdxAppFuncs.getInstance().GetResDrawable("jylx_xy");
                            break;
                        }
                    }
                }
            }
        }
        if(mJylxDrawable != null)
        {
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // first: 50 by 25 units scaled by the vertical rate, e.g. 75 by 37 pixels at a rate of
            // 1.5.
            mJylxDrawable.setBounds(0, 0, (int) (tdxAppFuncs.getInstance().GetVRate() * 50),
                    (int) (tdxAppFuncs.getInstance().GetVRate() * 25));
            mZhTextView.setCompoundDrawables(null, null, mJylxDrawable, null);
        }
        mZhTextView.setCompoundDrawablePadding((int)(tdxAppFuncs.getInstance().GetHRate() * 5));
        linearLayout.addView(mZhTextView,layoutParams_content_center);

        //第二行
        LinearLayout linearLayout_end = new LinearLayout(mContext);
        //"密码"
        LinearLayout.LayoutParams layoutParams_content_end =  new LinearLayout.LayoutParams( (int)(tdxAppFuncs.getInstance().GetHRate()*100), tdxAppFuncs.getInstance().GetCtrlHeight());
        layoutParams_content_end.leftMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*20);

        TextView left_label = new TextView(mContext);
        // Caption and hint both splice in the configured label, e.g. the default label gives 交易密码
        // and 请输入交易密码.
        left_label.setText(String.format("%s密码",mCfgStrLabel));
        left_label.setTextSize(GetTdxSize(mContentSize));//中间内容字体大小
        left_label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        left_label.setTextColor(mHintColor);//左右颜色
        linearLayout_end.addView(left_label,layoutParams_content_end);

        LinearLayout.LayoutParams layoutParams_edit=  new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
        layoutParams_edit.leftMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*20);
        mMmEdit = new EditText(mContext);
        mMmEdit.setPadding(0, 0, 0, 0);
        mMmEdit.setHintTextColor(mHintColor);
        mMmEdit.setHint(String.format("请输入%s密码",mCfgStrLabel));
        mMmEdit.setId(8195);
        mMmEdit.setGravity(Gravity.CENTER_VERTICAL);
        mMmEdit.setTextSize(GetTdxSize(mContentSize));
        mMmEdit.setTextColor(mContentColor);
        // The field is limited to digits only in AB mode with password type 0; otherwise the
        // default text input type stays.
        if(tdxAppFuncs.getInstance().IsABMode() && mCfgJymmType == 0)
            mMmEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Removes the field's default background, and with it the underline it draws.
        mMmEdit.setBackgroundDrawable(null);

        //密码
        mMmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mMmEdit.getWindowToken(), 0);

        // Returning false leaves the touch to the EditText's own handling, so focus and keyboard
        // behavior are unchanged.
        mMmEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        linearLayout_end.addView(mMmEdit,layoutParams_edit);

        //总
        mLayout.addView(linearLayout);
        mLayout.addView(linearLayout_end);
    }

    /**
     * A single confirm text fills the whole bottom bar and acts as the only button.
     */
    private void initBottomView() {
        //bottom only one
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCenterTxt = new TextView(mContext);
        mCenterTxt.setTextSize(GetTdxSize(mBottomTxtSize));//底部字体大小
        mCenterTxt.setTextColor(mConfirmTxtColor);//底部字颜色
        mCenterTxt.setGravity(Gravity.CENTER);
        mCenterTxt.setText("确定");
        mCenterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored password from GetJymm is compared with the trimmed input, so spaces
                // typed before or after the password are ignored.
                if(mTdxV2JyUserInfo != null && mTdxV2JyUserInfo.GetJymm(mContext).equals(mMmEdit.getText().toString().trim()))
                {
                    // The lock timer is reset and the lock cleared before closeDialog runs, so
                    // closeDialog sees the lock off and sends no cancel notice.
                    tdxProcessJy.getInstance().InitLockJyTime();
                    tdxProcessJy.getInstance().SetTradeLock(false);
                    if(mCreatorListener != null)
                    {
                        mCreatorListener.OnNotifyCreator("UnLockJySuc", TdxFunctionUtil.getCallBackInfo(0,"","OnTdxTradeLockOK"));
                    }
                    closeDialog();
                }
                else {
                    tdxAppFuncs.getInstance().ToastTs("输入的密码有误");
                    // On a mismatch the dialog stays open and the field is emptied for another
                    // try.
                    mMmEdit.setText("");
                }
            }
        });
        mBottomLayout.addView(mCenterTxt,rl);
    }

    @Override
    public int SetViewInfo(String strParam, JIXCommon common) {
        return super.SetViewInfo(strParam, common);
    }

    @Override
    public String GetCtrlStrById(int i) {
        return super.GetCtrlStrById(i);
    }

    @Override
    public View GetShowView() {
        // Returns whichever root layout is current; showDialog replaces it each time it runs.
        return mLayout;
    }

    public void setonDialogDismissClickListener(OnDialogDismissListener listener){
        mOnDialogDismissListener=listener;
    }

    /**
     * Appends a divider one unit tall (scaled by the horizontal rate) to the end of mLayout, so
     * its position depends only on when it is called.
     */
    public  void addBorderView(){
        LinearLayout.LayoutParams tempParame = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,(int)(tdxAppFuncs.getInstance().GetHRate()*1));
        TextView textView = new TextView(mContext);
        textView.setBackgroundColor(mDivideColor);
        mLayout.addView(textView,tempParame);
    }

    public interface OnDialogDismissListener{
        void OnDismiss();
    }

    // The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
    public float GetTdxSize(float size)
    {
        return size;
    }

    public void showDialog()
    {
        // The dialog is attached to the main activity and uses the dialog_notice style looked up
        // by name.
        mDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(),
                tdxResourceUtil.getStyleId(mContext,"dialog_notice"));
        // A fresh root layout keeps a repeated showDialog call from adding views on top of the
        // previous build.
        mLayout = new LinearLayout(mContext);
        mDialog.setContentView(InitView(mHandler,mContext));

        // With outside touches and back disabled, the dialog closes only through closeDialog, i.e.
        // the close icon or a correct password.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        // Every dismissal, whatever caused it, runs ExitView and then the external listener.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ExitView();
                if(mOnDialogDismissListener != null)
                {
                    mOnDialogDismissListener.OnDismiss();
                }
            }
        });

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The window is 75% of the app width, e.g. 810 pixels for a width of 1080.
        lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.75);

        //title
        int kjy_height = mTitleHeight;
        //两行内容
        int kjy_height2 = tdxAppFuncs.getInstance().GetCtrlHeight()*2;
        //底部
        int kjy_height3 = mBottomHeight;

        // Height sums the title bar, two control-height rows and the button bar, e.g. 120 + 2×100
        // + 130 = 450 pixels.
        lp.height = kjy_height + kjy_height2 + kjy_height3;

        lp.alpha = 1.0f; // MsgBox 透明度值
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }

    /**
     * Hides the keyboard from the password field, then dismisses the dialog. The creator gets a
     * cancel notice with code -1 only if the trade lock is still set at this point.
     */
    public void closeDialog()
    {
        tdxAppFuncs.getInstance().HideSystemKeyboard(mMmEdit);
        mDialog.dismiss();

        if(this.mCreatorListener != null && tdxProcessJy.getInstance().IsTradeLock())
        {
            this.mCreatorListener.OnNotifyCreator("UnLockJyCancel", TdxFunctionUtil.getCallBackInfo(-1,"","OnTdxTradeLockQuit"));
        }
    }
}
