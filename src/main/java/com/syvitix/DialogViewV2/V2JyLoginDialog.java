/*
 * Builds and runs the trade-login form shown in an Android Dialog, either full screen or as a
 * centred popup, chosen by the JYLOGINMODE setting or by a constructor flag. The constructors read
 * settings, sizes and colours. showDialog calls InitView, which creates the picker rows and edit
 * fields, stacks them through AddView and then calls the controller's onViewCreated; the
 * controller is attached by name as V2JyLoginViewCtroller. The controller drives the login and
 * reports back through onNotify (picked account, broker, branch, account type, verify type) and
 * SetViewInfo ("log_ing", "log_err", "log_suc", "dismissdlg"), which switch the lock flag, the
 * loading dialog and the OK button text. After success LoginSuc closes the dialog; the dismiss
 * listener then runs ExitView, which clears the shared open flag and lets ProcessCallBack report
 * either the logged-in account or a quit to the creator.
 */
package com.syvitix.DialogViewV2;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxIntentProcess;
import com.syvitix.AndroidCore.tdxJsonJx;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.Control.tdxWebView;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.TextCheckBox;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.javaControlV2.tdxTextLabel;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.javaControlV3.BubbleLayout;
import com.syvitix.javaControlV3.JyLx;
import com.syvitix.javaControlV3.V3JylxAdapter;
import com.syvitix.javaControlV3.V3tdxEditLabelBySys;
import com.syvitix.jyView.UIJyChooseAccountView;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyLoginViewCtroller;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.toolbar.UIPhoneTopBarV2;
import com.syvitix.webviewV2.tdxWebViewV2;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as mV2JyViewCtroller, mJyMainView, mLayoutBottom, mHandler, mContext and
 * mCreatorListener are not declared in this class, so they come from V2JyBaseView. The base class
 * builds the outer layout, and this class fills mJyMainView with its own rows.
 */
public class V2JyLoginDialog extends V2JyBaseView
{
    /**
     * One flag shared by every instance. Either constructor sets it and ExitView clears it, so it
     * reflects whichever of those ran last, not a count of open dialogs.
     */
    private static boolean mJyDialogOpenFlag = false;
    public static final int DIALOG_TYPE_DFXG_TRADE_PWD = 2;
    private static final int DIALOG_TYPE_QQ_PC_DIALOG = 1;

    /**
     * Loading indicator. "log_ing" shows it with a 35000 ms limit, and error, success or
     * "dismissdlg" cancel it. If the limit passes, the overtime listener set in InitView treats it
     * as a failed login.
     */
    private tdxLoadingDialog mTdxSsggLoginDialog = null;

    /**
     * The four picker rows send button clicks to the controller's onViewClick. The text the user
     * picks comes back later through onNotify and is written into the row.
     */
    private tdxTextLabel mTextLabelXzqs = null;//选择券商
    private tdxTextLabel mTextLabelYyb = null; //营业部。。
    private tdxTextLabel mTextLabelZhlx = null;//帐号类型
    private tdxTextLabel mTextLabelVerifyMode = null;//校验类型

    private V3tdxEditLabelBySys mEditLabelYhm = null;  //用户名
    private V3tdxEditLabelBySys mEditLabelMm = null; //密码
    /**
     * Row 8197 holds the local four-digit check code, or a passphrase when the verify flag in
     * onNotify is 1. Its height is taken from mYzfslayout.
     */
    private V3tdxEditLabelBySys mEditLabelYzfs = null; //验证方式

    private Dialog mDialog = null;
    private tdxZdyTextView mOkBtn = null;

    /**
     * Read in InitView from SEGMENTSHOWTABLE with default 1. In full screen, 0 puts the type
     * switcher in the title bar and a spacer under it. Any other value shows a static title, with
     * the switcher or broker selector placed below.
     */
    private int mCfgTopViewMode;//0为 用户已设置的tab风格，1为当前选择风格，默认为1
    private int mTitleHeight = 0;                       //顶部区域高度
    private int mBottomHeight = 0;                      //底部区域高度
    /**
     * Reset to 0 at the start of AddView and increased by each row's height as rows are added.
     */
    private int mDialogHeight = 0;                      //总的高度
    /**
     * Layout params shared with the code row. Height 0 hides the row, which happens when DLXSYZM
     * is 0. ResetEditLabelYzfs puts mCtrlHeight back, and CheckYzm compares the typed code only
     * while the height is above 0.
     */
    private LinearLayout.LayoutParams mYzfslayout = null;     //验证方式的 layout
    /**
     * Expected check code. InitYzm replaces it after a failed check, when the refresh button is
     * tapped, and on every login error.
     */
    private String mStrYzm = null;                        //保存验证码数据
    /**
     * True from "log_ing" until "log_err". While it is set, OK clicks do nothing and message
     * 1342177450 returns 1 at once.
     */
    private boolean mbLockLog = false;                    //是否不可用

    /**
     * Comes from bundle key "yhxxdlfs" or from setDqsHostType. It selects the title text, the
     * account-field drawable and the selected switcher entry, and ProcessCallBack compares it with
     * the logged-in user's host type.
     */
    private int mHostType = 0;                           //内部交易类型
    /**
     * Comes from bundle key "yhxxdlzh", so it is null when that key is absent. Tapping the delete
     * image in the account field clears it. When it is non-empty, AddView leaves out the broker
     * row, and in popup mode also the account-type and branch rows.
     */
    private String mstrDLZH = "";                         //登录帐号[主要外部传进的，要做变化]
    private Bundle mParamData;

    //界面信息配置
    private int mTitleColor = 0;
    /**
     * These colours are filled by LoadXtColorSet. Which palette they come from depends on
     * mbFullScreenMode.
     */
    private int mBackColor = 0;
    private int mBackColor2 = 0;
    private int mConfirmTxtColor = 0;
    private int mContentColor = 0;
    private int mDivideColor = 0;
    private int mHintColor = 0;
    private int mClickTxtColor = 0;

    private float mTitleSize = 0;
    private float mBottomTxtSize = 0;
    private float mContentSize = 0;
    private int mCtrlHeight = 0;

    private int mLREdge = 0;

    private OnJyListener mOnJyListener = null;
    /**
     * Copied from bundle key "loginaction". A value of 16 marks quick login, but only outside full
     * screen (see IsQuickLogin). A value of 0 marks a normal login.
     */
    private int mLoginAction = 0;                  //登录的动作
    private OnJyDialogDismissListener mJyDialogDismissListener = null;

    private boolean mbFullScreenMode = true;        //登陆是否全屏
    private boolean mbUseImageLabel = false;        //是否用图片作为标题

    private String mstrLoginedAction = "";	//登陆成功触发动作
    private String mstrLoginedParam = "";	//登陆成功触发动作的参数
    /**
     * Set once by LoginSuc. It stops LoginSuc from running twice, skips vitualExitView, and
     * decides whether ProcessCallBack reports success or quit.
     */
    private boolean mbLoginSuc =false;

    /**
     * Starts at -1. setBundleData and InitView both assign it, and the later assignment wins.
     * getJyLxListView builds a one-entry list when it is 1.
     */
    private int mSwitchFlag = -1;                   //切换风格
    private int mJyLoginMmType = 0;          //交易登录密码控件类型

    /**
     * Value returned by CheckJyzhBd. It starts true. AddView sets it false when the linked-phone
     * row is not shown. That row's image toggles it, and when the remember-account box is present,
     * the box sets it true and then follows the box state.
     */
    private boolean mbAgree = true;
    private boolean mbAutoShowKeyBoard;

    /**
     * USETXMM from config; any value above 0 adds the communication-password row. mSelUseTxmmFlag
     * is the 0/1 switch state the user picks, and each change is passed to the controller's
     * SetUseTxmmFlag.
     */
    private int mUseTxmmFlag = 0;
    private int mSelUseTxmmFlag = 0;
    /**
     * Created only by CreateTxmmItem, so it stays null when that row is not built. GetCtrlStrById
     * and GetCtrlStrByView check for null under id 8199. The field gets id 8195, the same as the
     * password field, but lookups here use the field reference, not the id.
     */
    private V3tdxEditLabelBySys mEditLabelTxMm = null;
    /**
     * A string of single-character codes. GotoQqSdxCheck compares the third character of the
     * account data against each of them.
     */
    private String mCfgQQCheckPc = "";
    /**
     * CHECK_ID_CARD. A value of 1 or more makes LoginSuc call the controller's
     * ReqLoginCheckIdCard322.
     */
    private int mCheckIDCard = 0;//是否检测身份证
    private V3JylxAdapter mJyAdapter;
    private int mCurSelNo = 0;

    private String mCfgStrLabel;
    /**
     * VERIFYMODE. A value of 1 or more adds the verify-type row. Values of 1 or more other than 2
     * make CheckYzm pass without comparing the code.
     */
    private int mQsCfgVerifyMode = 0;
    /**
     * JYLOGINYZMTRANS. A value of 1 masks the code field like a password.
     */
    private int mYzmTransformation = 0;
    private tdxZdyListViewClickProcess mTdxZdyListViewClickProcess;

    /**
     * Built only by initDqsTopView. onNotify 12291 updates its text and icon when it exists.
     */
    private tdxTextView mszQsPicName = null;

    private int mQsID = 999;
    /**
     * JYMMTSFORMATION. A value of 1 adds a show/hide button to the password field.
     */
    private int mLoginMmPasswordTrans = 0;
    /**
     * The date of the last password-change reminder is stored as yyyy-MM-dd text under this key,
     * in the private preferences file named by JYLOGIN_PWSALERT.
     */
    public static final String JYLOGIN_PWSALERT_TIME = "JYLOGIN_PWSALERT_TIME";
    private static final String JYLOGIN_PWSALERT = "JYLOGIN_PWSALERT";
    private SharedPreferences mPwsalertTimeSharedPrefs = null;

    /**
     * Restored on every "log_err", because "log_ing" replaces the button text with a waiting
     * message.
     */
    private String mOkBtnTxt = "交易登录";
    /**
     * True when bundle int "NeedCallBack" is 1. Then ProcessCallBack reports success even when the
     * logged-in host type differs from mHostType.
     */
    private boolean mNeedCallBack;
    /**
     * Attached to the account, password and code fields. On each change it swaps the OK button
     * background between "jy_login_btn" and "jy_login_btn_noinput" according to hasInput.
     */
    private V3tdxEditLabelBySys.tdxEditTextChangeListener checkListener = null;

    /**
     * Main constructor. It reads every login setting, and JYLOGINMODE 0 selects full screen. Full
     * screen also turns on image labels instead of text labels.
     */
    public V2JyLoginDialog(Context context) {
      super(context);

      // The controller is given by class name. Later calls reach it through mV2JyViewCtroller,
      // which is why those calls check it for null.
      this.SetJyViewCtroller("V2JyLoginViewCtroller");

      //设置创建窗口时是否需要检查软键盘弹起来
      mTdxSsggLoginDialog = new tdxLoadingDialog(context);
      mTdxSsggLoginDialog.SetCheckKeyBoard(false);

      // Full-screen mode must be decided before the two Load methods below, because both of them
      // branch on mbFullScreenMode.
      int nLoginMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMODE",0);
      mCfgStrLabel = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINLABELSTR", "交易");
      mQsCfgVerifyMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("VERIFYMODE",0);
      if ( nLoginMode == 0 )
            mbFullScreenMode = true;
      else
            mbFullScreenMode = false;

      if ( mbFullScreenMode )
            mbUseImageLabel = true;
      else
            mbUseImageLabel = false;

      mJyDialogOpenFlag = true;

      LoadXtFontAndEdgeSet();
      LoadXtColorSet();

      mUseTxmmFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USETXMM",0);
      mCfgQQCheckPc = tdxAppFuncs.getInstance().GetQsCfgStringFrame("QQLOGIN_CHECK_PC","0");
      mCheckIDCard = tdxAppFuncs.getInstance().GetQsCfgIntFrame("CHECK_ID_CARD", 0);
      mYzmTransformation=tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINYZMTRANS", 0);
      mLoginMmPasswordTrans = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYMMTSFORMATION", 0);
      mOkBtnTxt =  tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINTXT", "交易登录");
      // InitView calls SetEditText on the fields before InitBottomView creates mOkBtn, so the
      // listener can fire while mOkBtn is still null. The null check covers that case.
      checkListener = new V3tdxEditLabelBySys.tdxEditTextChangeListener() {
          @Override
          public void checkInput() {
              if(mOkBtn == null)
                  return;
              if(hasInput()){
                  mOkBtn.setBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_login_btn"));
              }else{
                  mOkBtn.setBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_login_btn_noinput"));
              }
          }
      };

    }

    /**
     * Here the caller chooses full screen directly. This constructor does not read USETXMM,
     * QQLOGIN_CHECK_PC, CHECK_ID_CARD, VERIFYMODE, JYLOGINYZMTRANS or JYMMTSFORMATION, so those
     * fields keep their 0 or "" defaults. mOkBtnTxt keeps "交易登录" and checkListener stays null.
     */
    public V2JyLoginDialog(Context context,boolean bFullScreenMode) {
        super(context);
        mCfgStrLabel = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINLABELSTR", "交易");
        mbFullScreenMode = bFullScreenMode;

        this.SetJyViewCtroller("V2JyLoginViewCtroller");

        if ( mbFullScreenMode )
            mbUseImageLabel = true;
        else
            mbUseImageLabel = false;

        mJyDialogOpenFlag = true;

        mTdxSsggLoginDialog = new tdxLoadingDialog(context);
        mTdxSsggLoginDialog.SetCheckKeyBoard(false);

        // Both loaders depend on mbFullScreenMode, which was assigned above.
        LoadXtFontAndEdgeSet();
        LoadXtColorSet();
    }

    public static boolean IsJyLoginOpened(){ return mJyDialogOpenFlag; }

    //获取当前的交易账户个数
    public int GetTolTradeNum()
    {
      // Sends the "gettradenum" command through GetJsonInfo and reads the reply as a decimal
      // integer. A null, empty or non-numeric reply makes parseInt throw, and the catch then
      // leaves the count at 0.
      tdxCallBackMsg msCmdMsg = new tdxCallBackMsg("gettradenum");
      String strValue = GetJsonInfo(msCmdMsg.GetMsgString());
      int nNum = 0;

      try
      {
        nNum = Integer.parseInt(strValue);
      }
      catch (Exception e)
      {
      }

      return nNum;
    }
    
    //根据host 类型获取交易个数
    public int GetTradeNumByHostType(int HostType)
    {
        // The host type is turned into a mask by ConverHosttypeMask before the query. As in
        // GetTolTradeNum, an unparsable reply counts as 0.
        int nQSID = V2JyLoginViewCtroller.ConverHosttypeMask(HostType);

      tdxCallBackMsg msCmdMsg = new tdxCallBackMsg("gettradenumbyhosttype");
      msCmdMsg.SetParam(nQSID);

      String strValue = GetJsonInfo(msCmdMsg.GetMsgString());
      int nNum = 0;

      try {
        nNum = Integer.parseInt(strValue);
      } catch (Exception e) {
      }

      return nNum;
    }

    /**
     * Title font and height are the same in both modes. The height is TitleHeight × 0.67 × the
     * vertical rate; for example, 120 × 0.67 × 1.5 = 120.6, which becomes 120.
     */
    private void LoadXtFontAndEdgeSet()
    {
      mTitleSize = (float)tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));
      mTitleHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight")*0.67*tdxAppFuncs.getInstance().GetVRate());

      // In full screen, rows and the bottom button share the Space2 height, and content text uses
      // the same font as the button. mLREdge is set only here, so in popup mode it stays 0 and
      // rows get no extra side margin from setLRMargin.
      if ( mbFullScreenMode )
      {
          mCtrlHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetJYLoginEdge("Space2"));
          mBottomHeight = mCtrlHeight;

          mBottomTxtSize = (float) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetJYLoginEdge("Font"));
          mContentSize = mBottomTxtSize;
          //确定留出来的两边边距
          mLREdge = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetJYLoginEdge("Edge"));
      }
      else
      {
          mBottomTxtSize = (float) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));
          mBottomHeight = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight") * tdxAppFuncs.getInstance().GetVRate());
          mContentSize = (float) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt"));
          // In popup mode rows are 90% of the app's control height; for example, 100 becomes 90.
          mCtrlHeight = (int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 0.9f);
      }
    }

    /**
     * Full screen uses the TradeLogin2 palette, with separate outer (mBackColor2) and input
     * (mBackColor) backgrounds. Popup mode uses the message-box palette and makes both backgrounds
     * equal. mClickTxtColor is set only in full screen and stays 0 in popup mode.
     */
    private void LoadXtColorSet()
    {
      mTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");

      if ( mbFullScreenMode )
      {
          mBackColor2 = tdxColorSetV2.getInstance().GetTradeLogin2Color("BackColor");
          mBackColor = tdxColorSetV2.getInstance().GetTradeLogin2Color("InputBackColor");
          mDivideColor = tdxColorSetV2.getInstance().GetTradeLogin2Color("DivideColor");
          mContentColor = tdxColorSetV2.getInstance().GetTradeLogin2Color("TxtColor");
          mHintColor = tdxColorSetV2.getInstance().GetTradeLogin2Color("SubTxtColor");

          mConfirmTxtColor = tdxColorSetV2.getInstance().GetTradeLogin2Color("BtnLoginTxt");
          mClickTxtColor = tdxColorSetV2.getInstance().GetTradeLogin2Color("CtrlTxtColor");
      }
      else
      {
          mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");
          mConfirmTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor");
          mContentColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");
          mDivideColor = tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor");
          mHintColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtNoteColor");

          mBackColor2 = mBackColor;
      }
    }

    //获取边框
    public View GetBorderView()
    {
      // Divider one vertical-rate unit tall, drawn in mDivideColor. It is placed between the title
      // block and the rows, and above the bottom button in popup mode.
      RelativeLayout lay = new RelativeLayout(mContext);
      LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(1));

      //底部边框
      TextView viewLine = new TextView(mContext);
      viewLine.setBackgroundColor(mDivideColor);
      lay.addView(viewLine,param);

      return lay;
    }

    //添加空白区域
    public View GetSpaceView(int nHeight,boolean bUseBackColor)
    {
      // Height is nHeight scaled by the vertical rate. With bUseBackColor the spacer takes the
      // top-bar colour in full screen or mBackColor in popup mode; without it, the spacer takes
      // the divider colour.
      RelativeLayout border = new RelativeLayout(mContext);
      LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(nHeight));
      border.setLayoutParams(param);
      if(bUseBackColor)
      {
          if ( mbFullScreenMode )
            border.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
          else
            border.setBackgroundColor(mBackColor);
      }
      else
        border.setBackgroundColor(mDivideColor);

      return border;
    }


    /**
     * Title used in quick login: the name of the host type followed by "登录". It replaces the type
     * switcher because the type is already fixed.
     */
    private View QuickTopView() {
        tdxZdyTextView titleText = new tdxZdyTextView(mContext);
        titleText.setTextAlign(tdxZdyTextView.TEXT_CENTER);
        titleText.SetCommboxFlag(true);

        titleText.setText(V2JyLoginViewCtroller.GetJyLxSmByJylx(mHostType)+"登录");
        titleText.setTextSize(mTitleSize);
        titleText.setTextColor(mTitleColor);
        titleText.setBackgroundColor(mBackColor);

        return titleText;
    }

    /**
     * Popup title bar. A 200-unit slot in the centre holds the quick-login title or the type
     * switcher. On the right, a square of mTitleHeight holds the close image, and tapping it calls
     * CloseDialog.
     */
    private View InitTopView()
    {
        final int switchWidth = tdxAppFuncs.getInstance().GetValueByVRate(200);
        RelativeLayout topView = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( switchWidth, mTitleHeight);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        if ( IsQuickLogin() ){
            topView.addView(QuickTopView(),param);
        }else{
            topView.addView(getJyLxListView(switchWidth),param);
        }

        RelativeLayout.LayoutParams closeBtnParam = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);
        closeBtnParam.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(20);
        closeBtnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView tvCancel = new ImageView(mContext);
        tvCancel.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("close_dialog"));
        RelativeLayout closeBtnLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams closeBtnlayoutParam = new RelativeLayout.LayoutParams( mTitleHeight, mTitleHeight);
        closeBtnlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The click listener is set on the square wrapper, not on the image, so the whole square
        // can be tapped.
        closeBtnLayout.addView(tvCancel,closeBtnParam);
        closeBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDialog();
            }
        });
        topView.addView(closeBtnLayout,closeBtnlayoutParam);

        if ( mbFullScreenMode )
            topView.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));

        return topView;
    }

    /**
     * Full-screen title bar. On the left, a 100-unit "取消" area runs processKeyBack and then
     * closes. The centre shows the type switcher when mCfgTopViewMode is 0, widened to 200 units,
     * and the bold "交易登录" text otherwise.
     */
    private View initFullScreenTopView(){
        final int switchWidth = tdxAppFuncs.getInstance().GetValueByVRate(150);
        RelativeLayout topView = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( switchWidth, mTitleHeight);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        tdxTextView titleText = new tdxTextView(mContext,Typeface.BOLD);
        titleText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("交易登录"));
        titleText.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        titleText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font")));
        if(mCfgTopViewMode == 0) {
            param.width = tdxAppFuncs.getInstance().GetValueByVRate(200);;
            topView.addView(initJySwitchView(),param);
            // mJyAdapter is created inside initJySwitchView through getJyLxListView, so these
            // adapter calls must come after that call.
            mJyAdapter.SetFullScreenMode();
            mJyAdapter.SetUnSwitchableTxtColor(tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor"));
        }else{
            topView.addView(titleText,param);
        }

        RelativeLayout.LayoutParams cancelParam = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);
        tdxTextView tvCancel = new tdxTextView(mContext,Typeface.BOLD);
        cancelParam.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
        tvCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消"));
        tvCancel.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        tvCancel.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor"));
        tvCancel.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("FontEdit")));
        RelativeLayout cancelLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams cancelLayoutParam = new RelativeLayout.LayoutParams( tdxAppFuncs.getInstance().GetValueByVRate(100), mTitleHeight);
        cancelLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cancelLayout.addView(tvCancel, cancelParam);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key-back processing runs before CloseDialog, and it is skipped when no
                // intent processor is returned.
                tdxIntentProcess intentProcess = tdxIntentProcess.getTdxIntentProcess(null);
                if (intentProcess != null) {
                    intentProcess.processKeyBack();
                }
                CloseDialog();
            }
        });
        topView.addView(cancelLayout,cancelLayoutParam);

        if ( mbFullScreenMode )
            topView.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
        return topView;
    }

    /**
     * Wraps the switcher list in a centred 200-unit slot. HIDETRADETYPE 1 sets the list to GONE,
     * but it stays in the layout, and mJyAdapter is still created.
     */
    private View initJySwitchView() {
        final int switchWidth = tdxAppFuncs.getInstance().GetValueByVRate(200);
        RelativeLayout topView = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( switchWidth, mTitleHeight);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        View jyLxListView = getJyLxListView(switchWidth);
        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("HIDETRADETYPE", 0) == 1){
            jyLxListView.setVisibility(View.GONE);
        }
        topView.addView(jyLxListView,param);
        return topView;
    }

    /**
     * Each call replaces mJyAdapter. With mSwitchFlag 1 the result is a horizontal list holding
     * one entry, the current host type. Otherwise it is a LinearLayout with one adapter view per
     * entry of GetCurJyLxInfo, and the entry matching mHostType is selected.
     */
    private View getJyLxListView(int width) {
        mJyAdapter = new V3JylxAdapter(mHandler, mContext, this);
        if( mSwitchFlag == 1){
            View horizontalListView = new tdxHorizontalListViewV2(mContext,mHandler);
            ArrayList<JyLx> jyLxArr = new  ArrayList<>();
            jyLxArr.add(new JyLx(tdxV2QsTradeInfo.GetHosttypeJylxStr(mHostType),mHostType));
            mJyAdapter.setJylxArr(jyLxArr);
            mJyAdapter.SetTxtColor( tdxColorSetV2.getInstance().GetTradeLoginColor("BtnTxtColor_Sel"), tdxColorSetV2.getInstance().GetTradeLoginColor("BtnTxtColor"));
            mJyAdapter.SetTxtSize( mTitleSize);
            ((tdxHorizontalListViewV2)horizontalListView).setAdapter(mJyAdapter);
            mJyAdapter.SetSelectedNoByJylx(mHostType);
            mJyAdapter.SetTxtColor( tdxColorSetV2.getInstance().GetTradeLoginColor("BtnTxtColor_Sel"), tdxColorSetV2.getInstance().GetTradeLoginColor("BtnTxtColor"));
            mJyAdapter.SetTxtSize( mTitleSize);
            return horizontalListView;
        }else{
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setGravity(Gravity.NO_GRAVITY);
            // Width, colours, size and full-screen mode are set before getAdapterView is called
            // for each entry, so every entry view is built with them.
            mJyAdapter.SetWidth(width);
            mJyAdapter.SetTxtColor( tdxColorSetV2.getInstance().GetTradeLoginColor("BtnTxtColor_Sel"), tdxColorSetV2.getInstance().GetTradeLoginColor("BtnTxtColor"));
            mJyAdapter.SetTxtSize( mTitleSize);
            mJyAdapter.SetFullScreenMode();
            for (int i = 0; i < tdxFWRootView.getInstance().GetCurJyLxInfo().size(); i++) {
                linearLayout.addView(mJyAdapter.getAdapterView(i));
            }
            mJyAdapter.SetSelectedNoByJylx1(mHostType);
          return linearLayout;
        }
    }

    //获取底部窗口
    private View InitBottomView()
    {
      //确定按钮
        RelativeLayout btn = new RelativeLayout(mContext);
        // The OK button fills the width at mBottomHeight with a 2-unit top gap. In full screen it
        // also gets 10-unit side margins, white text and a background that follows hasInput.
        RelativeLayout.LayoutParams okViewLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBottomHeight);
        okViewLayout.setMargins(0,tdxAppFuncs.getInstance().GetValueByVRate(2), 0, 0);
        okViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        mOkBtn = new tdxZdyTextView(mContext);
        mOkBtn.setTextAlign(tdxZdyTextView.TEXT_CENTER);
        mOkBtn.SetCommboxFlag(true);
        mOkBtn.setText(mOkBtnTxt);
        mOkBtn.setTextSize(mBottomTxtSize);

        if ( mbFullScreenMode )
        {
            if(hasInput()){
                mOkBtn.setBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_login_btn"));
            }else{
                mOkBtn.setBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_login_btn_noinput"));
            }
            int nEdge = tdxAppFuncs.getInstance().GetValueByVRate(10);
            okViewLayout.setMargins(nEdge,tdxAppFuncs.getInstance().GetValueByVRate(2),nEdge,0);
            mOkBtn.setTextColor(Color.WHITE);
        }
        else
        {
            mOkBtn.setTextColor(mConfirmTxtColor);
            mOkBtn.setBackgroundColor(mBackColor);
        }

        // A click does nothing when all three fields are empty, and also while a login is in
        // progress (mbLockLog). Otherwise the controller's onBtnOkClick runs through ProcessBtnOk.
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!hasInput()){
                    return;
                }else if (!mbLockLog)
                    ProcessBtnOk();
            }
        });

        btn.addView(mOkBtn,okViewLayout);

        return btn;
    }

    /**
     * Host type 1 selects "jylx_xy", 4 selects "jylx_qq", and any other value selects "jylx_pt".
     * The bounds are 50 × 25 units, so the drawable can sit inside the account field.
     */
    private Drawable GetJylxDrawable(){
        Drawable ptDrawable = tdxAppFuncs.getInstance().GetResDrawable("jylx_pt");
        if(mHostType == 1){
            ptDrawable = tdxAppFuncs.getInstance().GetResDrawable("jylx_xy");
        }else if (mHostType == 4) {//QQ
            ptDrawable = tdxAppFuncs.getInstance().GetResDrawable("jylx_qq");
        }
        ptDrawable.setBounds(0, 0,  tdxAppFuncs.getInstance().GetValueByVRate(50), tdxAppFuncs.getInstance().GetValueByVRate(25));
        return ptDrawable;
    }

    //生成控件
    @Override
    public View InitView(Handler handler, Context eventContext)
    {

        //初始化登录方式
        mJyLoginMmType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMMTYPE",0);

        // Builds every row and then stacks them through AddView. Fields the controller may fill
        // must exist before onViewCreated, so the rows are created first. This method reads the
        // login setting values at this point rather than in the constructor.
        mCfgTopViewMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SEGMENTSHOWTABLE",1);//默认1,走当前选中标签切换
        // True when JYLOGINHIDEKEYBOARD is 0. It decides whether the app's own keyboard pops up
        // when focus moves between fields in onNotify 12289.
        mbAutoShowKeyBoard = (tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINHIDEKEYBOARD", 0) == 0);
        mSwitchFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("HIDETRADELOGINSEGMENT", 0);
        // Label width is 85 units for text labels, or the IconX setting when image labels are
        // used.
        int nWidth = tdxAppFuncs.getInstance().GetValueByVRate(85);
        if ( mbUseImageLabel )
            nWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetJYLoginEdge("IconX"));

        int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetJYLoginEdge("IconY"));

        // The base class builds the outer layout, and the cast expects a RelativeLayout. The
        // second background colour applies to the whole page.
        RelativeLayout layoutMain = (RelativeLayout)super.InitView(handler,eventContext);
        layoutMain.setBackgroundColor(mBackColor2);

        //券商
        mTextLabelXzqs = new tdxTextLabel(handler,eventContext);

        // Each row gets a fixed id. GetCtrlStrById, GetCtrlStrByView and ProcessTdxEditChange use
        // those ids to match rows to their text.
        mTextLabelXzqs.setId(8198);
        mTextLabelXzqs.SetStyle(3, tdxAppFuncs.getInstance().GetValueByVRate(25));
        if ( mbUseImageLabel )
        {
            mTextLabelXzqs.SetImage("img_label_yyb");
            mTextLabelXzqs.SetLabelHeight(nHeight);
        }
        else
        {
            mTextLabelXzqs.SetLabelTxt("选择券商");
            mTextLabelXzqs.SetLabelTxtColor(mHintColor);
        }

        mTextLabelXzqs.SetLabelWidth(nWidth);
        mTextLabelXzqs.SetTextHintColor(mHintColor);
        mTextLabelXzqs.SetBtnImage("img_zk");
        mTextLabelXzqs.SetText("");
        mTextLabelXzqs.SetDivideColor(mBackColor);
        mTextLabelXzqs.SetTextColor(mContentColor);
        mTextLabelXzqs.SetLayoutBackgroundColor(mBackColor);

        mTextLabelXzqs.SetTextHint(tdxAppFuncs.getInstance().ConvertJT2FT("请选择券商"));

        mTextLabelXzqs.SetOnTextLabelBtnClickListener(new tdxTextLabel.OnTextLabelBtnClickListener()
        {
            public void onClick(View v)
            {
              if ( mV2JyViewCtroller != null )
                mV2JyViewCtroller.onViewClick(v);
            }
        });

        //营业部
        mTextLabelYyb = new tdxTextLabel(handler,eventContext);
        mTextLabelYyb.setId(8193);
        mTextLabelYyb.SetStyle(3,tdxAppFuncs.getInstance().GetValueByVRate(25));
        if ( mbUseImageLabel )
        {
            mTextLabelYyb.SetImage("img_label_yyb");
            mTextLabelYyb.SetLabelHeight(nHeight);
        }
        else
        {
            mTextLabelYyb.SetLabelTxt("营  业  部");
            mTextLabelYyb.SetLabelTxtColor(mHintColor);
        }

        mTextLabelYyb.SetLabelWidth(nWidth);
        mTextLabelYyb.SetTextHintColor(mHintColor);
        mTextLabelYyb.SetBtnImage("img_zk");
        mTextLabelYyb.SetText("");
        mTextLabelYyb.SetDivideColor(mBackColor);
        mTextLabelYyb.SetTextColor(mContentColor);
        mTextLabelYyb.SetLayoutBackgroundColor(mBackColor);

        mTextLabelYyb.SetTextHint(tdxAppFuncs.getInstance().ConvertJT2FT("请选择营业部"));

        mTextLabelYyb.SetOnTextLabelBtnClickListener(new tdxTextLabel.OnTextLabelBtnClickListener()
        {
            public void onClick(View v)
            {
                if ( mV2JyViewCtroller != null )
                mV2JyViewCtroller.onViewClick(v);
            }
        });

        //配置不选择营业部时隐藏
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("DLXZYYB",0) == 0)
        {
          // Only visibility changes here. AddView still adds this row when IsDlzhUseful is false,
          // and it then takes no space.
          mTextLabelYyb.GetShowView().setVisibility(View.GONE);
        }

        //账号类型
        mTextLabelZhlx = new tdxTextLabel(handler,eventContext);
        mTextLabelZhlx.setId(8196);
        mTextLabelZhlx.SetStyle(3,tdxAppFuncs.getInstance().GetValueByVRate(25));
        if ( mbUseImageLabel )
        {
            mTextLabelZhlx.SetImage("img_label_zhlx");
            mTextLabelZhlx.SetLabelHeight(nHeight);
        }
        else
        {
            mTextLabelZhlx.SetLabelTxt("账号类型");
            mTextLabelZhlx.SetLabelTxtColor(mHintColor);
        }

        mTextLabelZhlx.SetLabelWidth(nWidth);
        mTextLabelZhlx.SetTextHintColor(mHintColor);
        mTextLabelZhlx.SetBtnImage("img_zk");
        mTextLabelZhlx.SetText("");
        mTextLabelZhlx.SetTextHint(tdxAppFuncs.getInstance().ConvertJT2FT("请选择账号类型"));
        mTextLabelZhlx.SetDivideColor(mBackColor);
        mTextLabelZhlx.SetTextColor(mContentColor);
        mTextLabelZhlx.SetLayoutBackgroundColor(mBackColor);

        mTextLabelZhlx.SetOnTextLabelBtnClickListener(new tdxTextLabel.OnTextLabelBtnClickListener()
        {
            public void onClick(View v)
            {
                if ( mV2JyViewCtroller != null )
                    mV2JyViewCtroller.onViewClick(v);
            }
        });

        //校验类型
        mTextLabelVerifyMode = new tdxTextLabel(handler,eventContext);
        mTextLabelVerifyMode.setId(8200);
        mTextLabelVerifyMode.SetStyle(3,tdxAppFuncs.getInstance().GetValueByVRate(25));
        if ( mbUseImageLabel )
        {
            mTextLabelVerifyMode.SetImage("login_yzfs");
            mTextLabelVerifyMode.SetLabelHeight(nHeight);
        }
        else
        {
                mTextLabelVerifyMode.SetLabelTxt("校验类型");
                mTextLabelVerifyMode.SetLabelTxtColor(mHintColor);
        }

        mTextLabelVerifyMode.SetLabelWidth(nWidth);
        mTextLabelVerifyMode.SetTextHintColor(mHintColor);
        mTextLabelVerifyMode.SetBtnImage("img_zk");
        mTextLabelVerifyMode.SetText("");
        mTextLabelVerifyMode.SetTextHint(tdxAppFuncs.getInstance().ConvertJT2FT("请选择校验类型"));
        mTextLabelVerifyMode.SetDivideColor(mBackColor);
        mTextLabelVerifyMode.SetTextColor(mContentColor);
        mTextLabelVerifyMode.SetLayoutBackgroundColor(mBackColor);

        mTextLabelVerifyMode.SetOnTextLabelBtnClickListener(new tdxTextLabel.OnTextLabelBtnClickListener()
        {
            public void onClick(View v)
            {
                if ( mV2JyViewCtroller != null )
                    mV2JyViewCtroller.onViewClick(v);
            }
        });


        //用户名控件
        mEditLabelYhm = new V3tdxEditLabelBySys(handler,eventContext,this,mbFullScreenMode);
        // The delete-image listener also clears mstrDLZH. The rows were already laid out, so
        // removing the account does not bring back the rows AddView left out.
        mEditLabelYhm.setId(8194);
        mEditLabelYhm.SetStyle(3,tdxAppFuncs.getInstance().GetValueByVRate(25));
        mEditLabelYhm.setOnTextChangeListener(checkListener);
        mEditLabelYhm.SetOnDelImgBtnClickListener(new V3tdxEditLabelBySys.OnDelImgBtnClickListener() {
            @Override
            public void onDelImgClick(View v) {
                mstrDLZH = "";
            }
        });
        if ( mbUseImageLabel )
        {
            mEditLabelYhm.SetImage("img_label_yhm");
            mEditLabelYhm.SetLabelHeight(nHeight);
            mEditLabelYhm.setHasDelImg(true);
        }
        else
        {
                mEditLabelYhm.SetLabelTxt("登录账号");
                mEditLabelYhm.SetLabelTxtColor(mHintColor);
        }
        mEditLabelYhm.SetLabelWidth(nWidth);
        mEditLabelYhm.SetEditText(mstrDLZH);
        View ctrl = mEditLabelYhm.GetEditTextView();

        // The app's own keyboard type applies only when USESYMBOLKEYBOARD is 1 and the field is a
        // tdxEditText. The same rule is used for the password field.
        if ((tdxAppFuncs.getInstance().GetQsCfgIntFrame("USESYMBOLKEYBOARD",0) == 1)	&& (ctrl instanceof  tdxEditText))
        {
          tdxEditText edit = (tdxEditText)ctrl;
          edit.SetKeyBoardType(10);
        }

        // AB mode or INPUTZHONLYNUM 1 limits the account to digits. Either condition alone is
        // enough.
        if ( tdxAppFuncs.getInstance().IsABMode() )
        {
          mEditLabelYhm.SetInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("INPUTZHONLYNUM",0) == 1){
          mEditLabelYhm.SetInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mEditLabelYhm.SetTdxType(4);
        mEditLabelYhm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT("请输入"+mCfgStrLabel+"账号"));
        mEditLabelYhm.SetEditTextColor(mContentColor);
        mEditLabelYhm.SetEditHintTextColor(mHintColor);
        mEditLabelYhm.SetDivideColor(mBackColor);
        mEditLabelYhm.SetLayoutBackgroundColor(mBackColor);

        // A paste is taken only when the clip's label is exactly "account" and its first item has
        // text. The field is then set only in AB mode and when the text is all digits.
        mEditLabelYhm.setOnCopyFromClipBoardListener(new V3tdxEditLabelBySys.OnCopyFromClipBoardListener() {
                    @Override
                    public void setDataFromClipBoard() {
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm == null) return ;

                        ClipData mClipData = cm.getPrimaryClip();
                        if (mClipData == null || mClipData.getItemCount() == 0) {
                            return;
                        }
                        CharSequence mDescription = mClipData.getDescription().getLabel();
                        if(TextUtils.isEmpty(mDescription)  || !mDescription.equals("account")){
                            return;
                        }

                        String account = mClipData.getItemAt(0).getText().toString();
                        if (TextUtils.isEmpty(account)) {
                            return;
                        }

                        if(tdxAppFuncs.getInstance().IsABMode() && TextUtils.isDigitsOnly(account)){
                            mEditLabelYhm.SetEditText(account);
                        }
                    }
                });

        //配置不选择账号类型时隐藏
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("DLXZZHLX",1) == 0)
        {
          mTextLabelZhlx.GetShowView().setVisibility(View.GONE);
          mEditLabelYhm.SetLabelTxt("登录账号");
        }

        // Quick login makes the account read-only, removes its drop-down button and shows the
        // host-type drawable on the right. Otherwise the drop-down button sends clicks to the
        // controller.
        if(IsQuickLogin())
        {
            mEditLabelYhm.SetBtnImage(null);
            mEditLabelYhm.SetEditTextDrawable(GetJylxDrawable(),Gravity.RIGHT);
            mEditLabelYhm.SetEditReadOnly(true);
        }
        else
        {
            mEditLabelYhm.SetBtnImage("img_zk");
            mEditLabelYhm.SetOnEditLabelBtnClickListener(new V3tdxEditLabelBySys.OnEditLabelBtnClickListener()
            {
                public void onClick(View v)
                {
                    if ( mV2JyViewCtroller != null )
                        mV2JyViewCtroller.onViewClick(v);
                }
            });
        }

        // Account and password both accept at most 30 characters.
        mEditLabelYhm.SetTdxLen(30);

        //密码控件
        mEditLabelMm = new V3tdxEditLabelBySys(handler,eventContext,this,mbFullScreenMode);
        mEditLabelMm.setId(8195);
        mEditLabelMm.SetTdxType(4);
        mEditLabelMm.SetEditTypePassword();
        mEditLabelMm.SetStyle(1, tdxAppFuncs.getInstance().GetValueByVRate(33));
        mEditLabelMm.setOnTextChangeListener(checkListener);
        if ( mbUseImageLabel )
        {
            mEditLabelMm.SetImage("img_label_jymm");
            mEditLabelMm.SetLabelHeight(nHeight);
            mEditLabelMm.setHasDelImg(true);
        }
        else
        {
                mEditLabelMm.SetLabelTxt(mCfgStrLabel + "密码");
        }

        mEditLabelMm.SetLabelWidth(nWidth);
        mEditLabelMm.SetLabelTxtColor(mHintColor);
        View ctrlPass = mEditLabelMm.GetEditTextView();

        if ((tdxAppFuncs.getInstance().GetQsCfgIntFrame("USESYMBOLKEYBOARD",0) == 1)	&& (ctrlPass instanceof  tdxEditText))
        {
          tdxEditText edit = (tdxEditText)ctrlPass;
          edit.SetKeyBoardType(10);
        }
        
        // Digits-only input for the password needs both AB mode and JYLOGINMMTYPE 0.
        if ( tdxAppFuncs.getInstance().IsABMode() && (mJyLoginMmType == 0))
        {
          mEditLabelMm.SetInputType(InputType.TYPE_CLASS_NUMBER);
        }
        
        mEditLabelMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT("请输入"+mCfgStrLabel+"密码"));
        mEditLabelMm.SetEditHintTextColor(mHintColor);
        mEditLabelMm.SetEditTextColor(mContentColor);

        mEditLabelMm.SetDivideColor(mBackColor);
        mEditLabelMm.SetLayoutBackgroundColor(mBackColor);

        // The toggle tests the current transformation. A masked field is switched to plain text,
        // and a plain field is masked again through SetEditTypePassword. The icon is swapped to
        // match, and the cursor is then placed after the last character.
        if(mLoginMmPasswordTrans == 1)
        {
            mEditLabelMm.SetStyle(3, tdxAppFuncs.getInstance().GetValueByVRate(30));
            mEditLabelMm.SetBtnImage("img_login_input_hidePwd");
            mEditLabelMm.SetOnEditLabelBtnClickListener(new V3tdxEditLabelBySys.OnEditLabelBtnClickListener(){
                public  void  onClick(View v)
                {
                    if(mEditLabelMm == null || !((mEditLabelMm.GetEditTextView())instanceof EditText)){
                        return;
                    }

                    if (((EditText)mEditLabelMm.GetEditTextView()).getTransformationMethod() instanceof PasswordTransformationMethod) {
                        mEditLabelMm.SetBtnImage("img_login_input_showPwd");
                        ((EditText)mEditLabelMm.GetEditTextView()).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        mEditLabelMm.SetBtnImage("img_login_input_hidePwd");
                        mEditLabelMm.SetEditTypePassword();
                    }
                    Editable ex = ((EditText)mEditLabelMm.GetEditTextView()).getText();//获取EditText的文字

                    if(ex != null)
                    {
                        String str = ex.toString();
                        //光标设置在结尾
                        ((EditText)mEditLabelMm.GetEditTextView()).setSelection(str.length());
                    }
                }
            });
        }

        mEditLabelMm.SetTdxLen(30);

        // The code is generated before the code row is built, because SetBtnTextDrawable below
        // draws it on the row's button.
        mStrYzm = GetYzm();

        //验证码
        mEditLabelYzfs = new V3tdxEditLabelBySys(handler,eventContext,this,mbFullScreenMode);
        mEditLabelYzfs.setId(8197);
        mEditLabelYzfs.SetStyle(3, tdxAppFuncs.getInstance().GetValueByVRate(90));
        mEditLabelYzfs.setOnTextChangeListener(checkListener);
        if ( mbUseImageLabel )
        {
                mEditLabelYzfs.SetImage("img_label_yzm");
                mEditLabelYzfs.SetLabelHeight(nHeight);
        }
        else
        {
                mEditLabelYzfs.SetLabelTxt("验 证 码");
        }
        mEditLabelYzfs.SetLabelWidth(nWidth);
        mEditLabelYzfs.SetLabelTxtColor(mHintColor);
        // Digits only, with length 4, which matches the four digits from GetYzm.
        mEditLabelYzfs.SetInputType(InputType.TYPE_CLASS_NUMBER);
        mEditLabelYzfs.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT("请输入验证码"));
        mEditLabelYzfs.SetEditHintTextColor(mHintColor);
        mEditLabelYzfs.SetEditTextColor(mContentColor);
        mEditLabelYzfs.SetBtnTextDrawable(mStrYzm);
        if(mYzmTransformation==1) {
            mEditLabelYzfs.SetEditTypePassword();
        }
        mEditLabelYzfs.SetBtnTextColor(mContentColor);
        mEditLabelYzfs.SetTdxLen(4);
        mEditLabelYzfs.SetDivideColor(mBackColor);
        mEditLabelYzfs.SetLayoutBackgroundColor(mBackColor);
        // Tapping the code button draws a new code and empties the field.
        mEditLabelYzfs.SetOnEditLabelBtnClickListener(new V3tdxEditLabelBySys.OnEditLabelBtnClickListener(){
            public  void  onClick(View v)
            {
                InitYzm();
            }
        });

        // Full screen lets the main view fill the window. The popup wraps its content, so the
        // window height follows the rows.
        if(mbFullScreenMode)
            mJyMainView.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        else
            mJyMainView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        // AddView adds the show views of the fields created above, so it must run after all of
        // them.
        mJyMainView.addView(AddView());

        // The base class's bottom area is removed because AddView supplies its own OK button.
        layoutMain.removeView(mLayoutBottom);

        if ( mV2JyViewCtroller != null )
            mV2JyViewCtroller.onViewCreated();

        // This runs after the controller's onViewCreated and after the FundAccount handling. A
        // non-empty "yhxxdlzh" value therefore replaces any account either of them put in the
        // field.
        openChooseAccountDlg();
        if ( mEditLabelYhm != null && !TextUtils.isEmpty(mstrDLZH) ){
            mEditLabelYhm.SetEditText(mstrDLZH);
        }

        if ( mTdxSsggLoginDialog != null )
        {
            // A timeout is handled like "log_err": the form is unlocked and the code is reset. The
            // controller's session is removed and a "连接超时." message is shown.
            mTdxSsggLoginDialog.setTdxLoadingDialogOvertimeLintener(new tdxLoadingDialog.tdxLoadingDialogOvertimeLintener() {
                @Override
                public void tdxOnOvertimeLintener() {
                    SetViewInfo("log_err", null);
                    if ( mV2JyViewCtroller != null ) {
                        ((V2JyLoginViewCtroller) mV2JyViewCtroller).RemoveSession();
                    }
                    tdxMessageBox("连接超时.");
                }
            });
        }
        return layoutMain;
    }

    /**
     * Returns true when any one of the three fields has text; for example, a code alone with an
     * empty account and password is enough. It returns false before InitView has created the
     * fields.
     */
    private boolean hasInput(){
        if(mEditLabelYhm != null && mEditLabelMm != null && mEditLabelYzfs != null){
            return (((EditText)mEditLabelYhm.GetEditTextView()).length() != 0)|| (((EditText)mEditLabelMm.GetEditTextView()).length()!= 0)
                    ||(((EditText)mEditLabelYzfs.GetEditTextView()).length()!=0);
        }
        return false;
    }

    /**
     * Bundle value "FundAccount" is split on "|". "A" fills the account field directly. "A|B"
     * opens a chooser with two entries, and the chosen one fills the field. "||" splits to an
     * empty array because Java drops trailing empty strings, so nothing happens.
     */
    private void openChooseAccountDlg(){
        if(mParamData != null){
            String account = mParamData.getString("FundAccount");
            if(!TextUtils.isEmpty(account)){
                String[] split = account.split("\\|");
                if(split.length == 0){
                    return;
                }else if(split.length == 1){
                    mEditLabelYhm.SetEditText(split[0]);
                }else{
                    ArrayList<String> acounts = new ArrayList<>();
                    for(String item:split){
                        acounts.add(item);
                    }
                    UIJyChooseAccountView userRecoredView = new UIJyChooseAccountView(mContext);
                    userRecoredView.SetUserRecoredList(acounts);
                    userRecoredView.showDialog();
                    userRecoredView.SetOnChooseDlzhListener(new UIJyChooseAccountView.OnChooseDlzhListener() {
                        @Override
                        public void OnChoose(Object objDlzh) {
                            mEditLabelYhm.SetEditText((String)objDlzh);
                        }
                    });
                }
            }
        }
    }

    /**
     * Row with a left area and a switch on the right. The left area holds either the prompt
     * "是否输入通讯密码" or the communication-password field, according to mSelUseTxmmFlag.
     */
    private View CreateTxmmItem()
    {
        int nWidth = tdxAppFuncs.getInstance().GetValueByVRate(85);
        if ( mbUseImageLabel )
            nWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetJYLoginEdge("IconX"));

        int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetJYLoginEdge("IconY"));
        // Edge minus 6 before scaling; for example, an Edge of 30 gives 24 units of side margin in
        // full screen.
        int nEdge = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetJYLoginEdge("Edge")-6);

        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setBackgroundColor(mBackColor);

        LinearLayout SelfLayout = new LinearLayout(mContext);
        SelfLayout.setGravity(Gravity.LEFT);
        //左边
        RelativeLayout.LayoutParams lilayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);


        //右边
        final CheckBox Selfchecbox = new CheckBox(mContext);
        // A fixed id for the switch lets the left area be placed LEFT_OF it. 0x31 × 0x100 + 0x1
        // evaluates to 0x3101.
        Selfchecbox.setId(0x31 * 0x100 + 0x1);
        RelativeLayout.LayoutParams rilayout = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(74),tdxAppFuncs.getInstance().GetValueByVRate(50));

        lilayout.rightMargin = 0;
        lilayout.leftMargin = 0;
        lilayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lilayout.addRule(RelativeLayout.LEFT_OF,Selfchecbox.getId());


        rilayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rilayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.LayoutParams.MATCH_PARENT);

        layout.addView(SelfLayout,lilayout);
        layout.addView(Selfchecbox,rilayout);

        mEditLabelTxMm = new V3tdxEditLabelBySys(mHandler,mContext,this,mbFullScreenMode);
        mEditLabelTxMm.setId(8195);
        mEditLabelTxMm.SetTdxType(4);
        mEditLabelTxMm.SetEditTypePassword();
        mEditLabelTxMm.SetStyle(1, tdxAppFuncs.getInstance().GetValueByVRate(33));
        if ( mbUseImageLabel )
        {
            mEditLabelTxMm.SetImage("img_label_jymm");
            mEditLabelTxMm.SetLabelHeight(nHeight);
            mEditLabelTxMm.setHasDelImg(true);
        }
        else
                mEditLabelTxMm.SetLabelTxt(tdxAppFuncs.getInstance().ConvertJT2FT("通讯密码"));

        mEditLabelTxMm.SetLabelWidth(nWidth);
        mEditLabelTxMm.SetLabelTxtColor(mHintColor);
        if ( tdxAppFuncs.getInstance().IsABMode() && (mJyLoginMmType == 0))
        {
            mEditLabelTxMm.SetInputType(InputType.TYPE_CLASS_NUMBER);
        }

        mEditLabelTxMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT("请输入通讯密码"));
        mEditLabelTxMm.SetEditHintTextColor(mHintColor);
        mEditLabelTxMm.SetEditTextColor(mContentColor);

        mEditLabelTxMm.SetDivideColor(mBackColor);
        mEditLabelTxMm.SetLayoutBackgroundColor(mBackColor);

        final tdxTextView theTextView = new tdxTextView(mContext,Typeface.BOLD);
        theTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("是否输入通讯密码"));
        theTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

        theTextView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.85f);
        theTextView.setTextColor(mHintColor);
        theTextView.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(5),0,0,0);
        LinearLayout.LayoutParams thetypee = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        // Popup mode uses negative side margins of -5 and -10 units. Full screen uses nEdge on
        // both sides.
        if(!mbFullScreenMode)
            thetypee.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(-5),0,tdxAppFuncs.getInstance().GetValueByVRate(-10),0);
        else
            thetypee.setMargins(nEdge,0,nEdge,0);

        theTextView.setLayoutParams(thetypee);
        mEditLabelTxMm.GetShowView().setLayoutParams(thetypee);

        if(mSelUseTxmmFlag == 0){
            SelfLayout.addView(theTextView);
            Selfchecbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
        }
        else{
            SelfLayout.addView(mEditLabelTxMm.GetShowView());
            Selfchecbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
        }
        Selfchecbox.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(5),tdxAppFuncs.getInstance().GetValueByVRate(40),0,tdxAppFuncs.getInstance().GetValueByVRate(40));
        // The controller receives the starting switch state, 0 unless the user already toggled it,
        // before any change happens.
        if(mV2JyViewCtroller != null)
        {
            mV2JyViewCtroller.SetUseTxmmFlag(mSelUseTxmmFlag);
        }
        // A transparent button drawable hides the stock check mark, so only the
        // "switch_on"/"switch_off" background shows.
        Selfchecbox.setButtonDrawable(new ColorDrawable(0x00000000));
        Selfchecbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Every change flips mSelUseTxmmFlag, whatever isChecked says. All children are
                // removed first because the same password view is added again, and a view that
                // still has a parent cannot be added.
                SelfLayout.removeAllViews();
                if (mSelUseTxmmFlag == 0)
                    mSelUseTxmmFlag = 1;
                else
                    mSelUseTxmmFlag = 0;

                if (mSelUseTxmmFlag == 0) {
                    SelfLayout.addView(theTextView);
                    Selfchecbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
                } else {
                    SelfLayout.addView(mEditLabelTxMm.GetShowView());
                    Selfchecbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
                }
                if (mV2JyViewCtroller != null) {
                    mV2JyViewCtroller.SetUseTxmmFlag(mSelUseTxmmFlag);
                }
            }
        });

        return layout;
    }

    //添加控件,并获取对应的标识
    private View AddView()
    {
      // More than one trade account sets the multi-broker flag. It also shows the broker row or
      // the broker selector further down.
      int nCount = GetTolTradeNum();
      tdxAppFuncs.getInstance().setJyMushQsVersionFlag(nCount > 1);

      mDialogHeight = 0;
      int nEdge = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetJYLoginEdge("Edge"));

      mYzfslayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mCtrlHeight);
      // DLXSYZM 0 hides the code row by giving it zero height. ResetEditLabelYzfs can later show
      // it again.
      if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("DLXSYZM",0) == 0)
      {
          mYzfslayout.height = 0;
      }

      LinearLayout.LayoutParams setparam  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mCtrlHeight);
      if ( !mbFullScreenMode )
      {
          // In popup mode rows get nEdge side margins. The top and bottom margins multiply the
          // rate by 0, so they are 0. Full screen adds a 1-unit bottom gap under each row.
          setparam.setMargins(nEdge, (int)((tdxAppFuncs.getInstance().GetVRate()*0)), nEdge, (int)((tdxAppFuncs.getInstance().GetVRate()*0)));
          mYzfslayout.setMargins(nEdge,tdxAppFuncs.getInstance().GetValueByVRate(0),nEdge,tdxAppFuncs.getInstance().GetValueByVRate(0));
      }
      else
      {
          setparam.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(1);
          mYzfslayout.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(1);
      }

      LinearLayout layout = new LinearLayout(mContext);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setLayoutParams(new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ));

      //添加空白区域
      if ( mbFullScreenMode )
        layout.addView(GetSpaceView(12,true));
      else
        layout.addView(GetSpaceView(3,true));

      // The spacer above is 12 units in full screen and 3 in popup mode, but the running height
      // adds 3 units in both cases.
      mDialogHeight += tdxAppFuncs.getInstance().GetValueByVRate(3);


      //添加顶部高度
      LinearLayout.LayoutParams head = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

      if(mbFullScreenMode){
          layout.addView(initFullScreenTopView(),head);
      }else{
          layout.addView(InitTopView(),head);
      }

      mDialogHeight += mTitleHeight;

      //添加空白区域
      layout.addView(GetSpaceView(10,true));
      mDialogHeight += tdxAppFuncs.getInstance().GetValueByVRate(10);

      //添加分隔符区域
      layout.addView(GetBorderView());
      mDialogHeight += tdxAppFuncs.getInstance().GetValueByVRate(1);

      if ( mbFullScreenMode )
      {
          if (mCfgTopViewMode == 0) {
              // Full screen with mCfgTopViewMode 0 adds a spacer of the Space setting in the
              // divider colour. Otherwise it adds a Space-tall row holding the broker selector
              // when there are several trade accounts, or the type switcher otherwise.
              layout.addView(GetSpaceView((int) tdxSizeSetV2.getInstance().GetJYLoginEdge("Space"), false));
              mDialogHeight += tdxAppFuncs.getInstance().GetValueByVRate(30);
          } else {
              head = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetJYLoginEdge("Space")) );
              if (nCount > 1)
                  layout.addView(initDqsTopView(), head);
              else
                  layout.addView(initJySwitchView(), head);

          }
      }
      //添加券商等 默认增加券商视图
      if ( TextUtils.isEmpty(mstrDLZH) && (1 < nCount) )
      {
        // The broker row appears only when no account was passed in and there is more than one
        // trade account; for example, an empty mstrDLZH and a count of 2.
        layout.addView(mTextLabelXzqs.GetShowView(), setparam);
        mTextLabelXzqs.setLRMargin(mLREdge, mLREdge);

        mDialogHeight +=setparam.height;
      }

      if ( !IsDlzhUseful() )
      {
        // The account-type and branch rows are left out when IsDlzhUseful is true, that is, in
        // popup mode with an account passed in.
        layout.addView(mTextLabelZhlx.GetShowView(), setparam);
        mTextLabelZhlx.setLRMargin(mLREdge, mLREdge);
        mDialogHeight +=setparam.height;
      }

      if(mQsCfgVerifyMode >= 1)
      {
        // The verify-type row appears when VERIFYMODE is 1 or more.
        layout.addView(mTextLabelVerifyMode.GetShowView(), setparam);
        mTextLabelVerifyMode.setLRMargin(mLREdge, mLREdge);

        mDialogHeight +=setparam.height;
      }

      if ( !IsDlzhUseful() )
      {
        layout.addView(mTextLabelYyb.GetShowView(), setparam);
        mTextLabelYyb.setLRMargin(mLREdge, mLREdge);
        mDialogHeight +=setparam.height;
      }

      //用户名
      layout.addView(mEditLabelYhm.GetShowView(), setparam);
      mEditLabelYhm.setLRMargin(mLREdge, mLREdge);
      mDialogHeight += setparam.height;

      //密码框
      layout.addView(mEditLabelMm.GetShowView(), setparam);
      mEditLabelMm.setLRMargin(mLREdge, mLREdge);
      mDialogHeight +=setparam.height;

      if(mUseTxmmFlag > 0){
          // The communication-password row shares the row params, but its height is not added to
          // mDialogHeight.
          View createTxmmItem = CreateTxmmItem();
          layout.addView(createTxmmItem,setparam);
      }

      // 验证码
      layout.addView(mEditLabelYzfs.GetShowView(), mYzfslayout);
      mEditLabelYzfs.setLRMargin(mLREdge, mLREdge);
      mDialogHeight += mYzfslayout.height;

      // New params for the bottom button. In full screen the top margin is Space3, and it becomes
      // 0 when the linked-phone row is shown.
      head = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
      if ( mbFullScreenMode )
      {
            head.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetJYLoginEdge("Space3"));
      }

      // The linked-phone row needs YHT 1 (the default), a logged-in message service with a send
      // manager, JYZHBDPHONE 0 and a non-empty phone. In every other case mbAgree is set false.
      if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT",1)==1 && tdxAppFuncs.getInstance().GetMsgServiceManager()!=null
              && tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()!=null
              && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()
              && tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYZHBDPHONE", 0) == 0){//关联用户已登陆且配置未关闭关联手机号
          String jyZhBdPhone = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone;//一账通登陆成功后获取到的
          if(jyZhBdPhone != null&& !jyZhBdPhone.isEmpty()) {
              layout.addView(InitJyzhBdView(jyZhBdPhone), setparam);
              mDialogHeight += setparam.height;
              head.topMargin = 0;
          }else{
              mbAgree = false;
          }
      }else {
          mbAgree = false;
      }

      // The protection row is added every time. initAccountProtection gives it zero height when
      // neither option is configured.
      layout.addView(initAccountProtection(nEdge));
      if(!mbFullScreenMode){
          //添加分隔符区域
          layout.addView(GetBorderView());
          mDialogHeight += tdxAppFuncs.getInstance().GetValueByVRate(1);
      }

      //底部按钮
      layout.addView(InitBottomView(),head);
      mDialogHeight += mBottomHeight;

      if ( mbFullScreenMode )
      {
          // Full screen can add a row of extra text buttons and a web page under the OK button.
          // Each appears only when its setting is non-empty.
          View theExView = initExBtn();
          if(theExView != null)
          {
              LinearLayout.LayoutParams headExBtn  = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

              headExBtn.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetJYLoginEdge("Space4"));
              headExBtn.rightMargin = nEdge;
              headExBtn.leftMargin = nEdge;
              layout.addView(theExView,headExBtn);
          }

          View theWebview = initOemWebView();
          if(theWebview != null)
          {
              LinearLayout.LayoutParams headWebView  = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

              headWebView.gravity = Gravity.CENTER_HORIZONTAL;
              layout.addView(theWebview,headWebView);
          }
      }

      return layout;
    }


    private View initDqsTopView(){
        // Broker selector that starts as "选择券商" with an add icon. Clicks go to the controller, and
        // onNotify 12291 later replaces the text and icon.
        final int switchWidth = tdxAppFuncs.getInstance().GetValueByVRate(300);
        RelativeLayout topView = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( switchWidth, mTitleHeight);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        mszQsPicName = new tdxTextView(mContext,Typeface.BOLD);
        mszQsPicName.setGravity(Gravity.CENTER);
        mszQsPicName.SetCommboxFlag(true);

        Drawable defaultDrawable = tdxAppFuncs.getInstance().GetResDrawable("img_switchacc_add");
        defaultDrawable.setBounds(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(30),tdxAppFuncs.getInstance().GetValueByVRate(30));
        mszQsPicName.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(35), 0, tdxAppFuncs.getInstance().GetValueByVRate(35), 0);
        mszQsPicName.setCompoundDrawables(defaultDrawable, null, null, null);
        mszQsPicName.setText("选择券商");
        mszQsPicName.setTextColor(mContentColor);
        mszQsPicName.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45));

        mszQsPicName.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if ( mV2JyViewCtroller != null )
                    mV2JyViewCtroller.onViewClick(v);
            }
        });
        topView.addView(mszQsPicName,param);

        // Sends message 268484640 to its own onNotify with the host type as parameter 0. No case
        // in this class matches it, so it goes on to the base class.
        tdxParam param1 = new tdxParam();
        param1.setTdxParam(0, 0, ""+mHostType);
        onNotify(268484640,param1,0);

        return topView;
    }

    private View initExBtn()
    {
        // JYLOGINEXBTN is a comma list of "key|text" items. Three equal-weight slots are always
        // made; the first and last get alignments 257 and 272. For example, "A|Help,B|Reset" fills
        // two slots and leaves the third blank. Items after the third, and items without a "|",
        // leave their slot empty.
        String szExBtnInfo = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINEXBTN", "");
        if((szExBtnInfo != null) && !szExBtnInfo.isEmpty())
        {
            LinearLayout theLayout = new LinearLayout(mContext);
            String[] szBtnItems =  szExBtnInfo.split(",");
            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetValueByVRate(40));
            btnParam.weight = 1;
            for(int i = 0;i < 3; i ++)
            {
                tdxZdyTextView theTextView = new tdxZdyTextView(mContext);
                theTextView.SetCommboxFlag(true);
                theLayout.addView(theTextView,btnParam);
                if(i == 0)
                    theTextView.setTextAlign(257);
                else if(i == 2)
                    theTextView.setTextAlign(272);

                if(i < szBtnItems.length)
                {
                    String szAction = szBtnItems[i];
                    String[] szSubItem = szAction.split("\\|");
                    if(szSubItem.length >= 2) {
                        theTextView.setTag(szSubItem[0]);
                        theTextView.setText(szSubItem[1]);
                        theTextView.setTextColor(mClickTxtColor);
                        theTextView.setTextSize(mBottomTxtSize);
                        theTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The key is stored as the tag. A click shows it in a toast, looks
                                // up the frame item by that key and opens it through a click
                                // processor created on the first use.
                                String szItem = (String)(v.getTag());
                                if(szItem != null) {
                                    tdxAppFuncs.getInstance().ToastTs(szItem);
                                    tdxItemInfo theItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szItem);
                                    if(theItemInfo != null) {
                                        if (mTdxZdyListViewClickProcess == null) {
                                            mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
                                        }
                                        mTdxZdyListViewClickProcess.onClickZdyListItem(theItemInfo, null);
                                    }
                                }
                            }
                        });
                    }
                }

            }
            return theLayout;
        }
        else
        {
            return null;
        }
    }

    private View initOemWebView()
    {
        String szWeburl = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINURL", "");
        if((szWeburl != null) && !szWeburl.isEmpty())
        {
            String szRealUrl;
            if(!szWeburl.startsWith("http"))
            {
                String szBaseUrl = "file:///"+tdxAppFuncs.getInstance().GetUserDataPath()+"webApp/app/";
                szRealUrl = szBaseUrl+szWeburl;
            }
            else
            {
                szRealUrl = szWeburl;
            }

            tdxWebView theWebView = new tdxWebViewV2(mHandler,mContext,this,0,1);
            theWebView.GetWebView().setBackgroundColor(mBackColor2);
            theWebView.loadUrl(szRealUrl);
            return theWebView.GetShowView();
        }
        else
        {
            return null;
        }
    }

    /**
     * Row with an optional remember-account box on the left (JYACCOUNTREMAIND 1) and an optional
     * account-protection box on the right (JYACCOUNTPROTECTION 1). With neither box present, the
     * height is set to 0 so the row takes no space.
     */
    private View initAccountProtection(int nEdge){
        //账户保护
        LinearLayout.LayoutParams lilayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mCtrlHeight);
        lilayout.leftMargin = nEdge;
        lilayout.rightMargin = nEdge;
        RelativeLayout protectionLayout = new RelativeLayout(mContext);

        //记住账户
        final int nImageSize = tdxAppFuncs.getInstance().GetValueByVRate(25);
        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYACCOUNTREMAIND",0) == 1) {
            RelativeLayout.LayoutParams rememberAccountlilayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mCtrlHeight);
            rememberAccountlilayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            TextCheckBox rememberAccountCheckBox = new TextCheckBox(mContext);
            final Drawable drawableChoosed = tdxAppFuncs.getInstance().GetResDrawable("jylogin_checkbox_choosed");
            final Drawable drawableUnchoosed = tdxAppFuncs.getInstance().GetResDrawable("jylogin_checkbox_unchoosed");
            rememberAccountCheckBox.setCheckDrawable(drawableChoosed, drawableUnchoosed);
            rememberAccountCheckBox.setTextProperty(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40)),
                    mContentColor, tdxAppFuncs.getInstance().GetValueByVRate(10));
            rememberAccountCheckBox.setImageSize(nImageSize);
            rememberAccountCheckBox.setClickCheckListener(new TextCheckBox.ClickCheckListener() {
                @Override
                public void click(View v, boolean bChecked) {
                    mbAgree = bChecked;
                }
            });
            // The box is shown already checked, so mbAgree is set true to match. This replaces any
            // false value AddView set earlier.
            mbAgree = true;
            View rememberAccountView = rememberAccountCheckBox.getShowView("记住账号", true);
            // The fixed id lets the tip icon be placed RIGHT_OF the box.
            rememberAccountView.setId(16);
            protectionLayout.addView(rememberAccountView, rememberAccountlilayout);
            // The tip icon appears only when JYLOGINTIPINFO has text. Tapping it shows that text
            // in a bubble.
            final String szTipText = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINTIPINFO", "");
            if(!szTipText.isEmpty()){
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(nImageSize, nImageSize);
                imageParams.addRule(RelativeLayout.RIGHT_OF, rememberAccountView.getId());
                imageParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(8);
                imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
                ImageView tipImage = new ImageView(mContext);
                tipImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        processTipClick(view, szTipText);
                    }
                });
                tipImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("jylogin_rememberzh_tip"));
                protectionLayout.addView(tipImage,imageParams);
            }
        }

        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYACCOUNTPROTECTION",0) == 1) {
            RelativeLayout.LayoutParams accountProtectionLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mCtrlHeight);
            accountProtectionLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tdxSharedReferences mAccountProtectionPref = new tdxSharedReferences(mContext);
            // The saved choice decides whether the account field starts masked. Each click on the
            // box writes the new choice back under "AccountProtection".
            final boolean bAccountProtection = mAccountProtectionPref.getBooleanValue("AccountProtection", false);

            TextCheckBox mAccountProtectionCheckBox = new TextCheckBox(mContext);

            final Drawable drawableChoosed = tdxAppFuncs.getInstance().GetResDrawable("jylogin_checkbox_choosed");
            final Drawable drawableUnchoosed = tdxAppFuncs.getInstance().GetResDrawable("jylogin_checkbox_unchoosed");
            mAccountProtectionCheckBox.setCheckDrawable(drawableChoosed, drawableUnchoosed);
            mAccountProtectionCheckBox.setTextProperty(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40)),
                    mContentColor,tdxAppFuncs.getInstance().GetValueByVRate(10));
            mAccountProtectionCheckBox.setImageSize(nImageSize);
            mAccountProtectionCheckBox.setClickCheckListener(new TextCheckBox.ClickCheckListener() {
                @Override
                public void click(View v, boolean bChecked) {
                    // A checked box masks the account like a password, and an unchecked box shows
                    // it as plain text.
                    if(bChecked){
                        mEditLabelYhm.SetEditTypePassword();
                    }else{
                        ((EditText)mEditLabelYhm.GetEditTextView()).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    new tdxSharedReferences(mContext).putValue("AccountProtection", bChecked);
                }
            });

            if(bAccountProtection){
                mEditLabelYhm.SetEditTypePassword();
            }else{
                ((EditText)mEditLabelYhm.GetEditTextView()).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            View mAccountProtectionView = mAccountProtectionCheckBox.getShowView("保护账号",bAccountProtection);
            protectionLayout.addView(mAccountProtectionView,accountProtectionLp);
        }
        // Both options off leaves the layout empty, and a zero height keeps it from taking space.
        if(protectionLayout.getChildCount() == 0){
            lilayout.height = 0;
        }
        protectionLayout.setLayoutParams(lilayout);
        return protectionLayout;
    }

    private void processTipClick(View v,String text){
        // The popup sits above the tapped icon: y is the icon's screen top minus popHeight. For
        // example, an icon at y 900 with popHeight 120 px places the popup at y 780, with x at
        // leftMargin.
        final BubbleLayout bubbleLayout = new BubbleLayout(mContext);
        bubbleLayout.setOrientation(LinearLayout.HORIZONTAL);
        bubbleLayout.setFillColor(tdxColorSetV2.getInstance().GetTradeLogin2Color("TipBackColor"));
        final int popHeight = tdxAppFuncs.getInstance().GetValueByVRate(85);
        final int angleWidth = tdxAppFuncs.getInstance().GetValueByVRate(15);
        final int leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);

        final int[] location = new int[2];
        v.getLocationOnScreen(location);
        bubbleLayout.setAnglePositionRate(1.6f,0.5f);
        bubbleLayout.setAngleWidth(angleWidth);
        bubbleLayout.setRoundCorner(tdxAppFuncs.getInstance().GetValueByVRate(8));
        TextView tipView = new TextView(mContext);
        tipView.setTextColor(tdxColorSetV2.getInstance().GetTradeLogin2Color("TipTxtColor"));
        tipView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        tipView.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetJYLoginFontInfo("TipFont").m_fSize)));
        tipView.setText(text);
        tipView.setPadding(leftMargin, 0, leftMargin / 2, 0);
        LinearLayout.LayoutParams rParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin keeps the text clear of the bubble's pointer, which is angleWidth
        // tall.
        rParam.bottomMargin = angleWidth;
        bubbleLayout.addView(tipView, rParam);

        PopupWindow popupWindow = new PopupWindow(mContext);
        popupWindow.setContentView(bubbleLayout);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setHeight(popHeight);
        popupWindow.setWidth(tdxAppFuncs.getInstance().GetValueByVRate(205));
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, leftMargin, location[1] - popHeight);
    }

    //根据控件ID获取控件信息
    @Override
    public String GetCtrlStrById(int nCtrlID)
    {
      // Returns field text for the controller. Id 8197 does not return the code; it returns "TRUE"
      // or "FALSE" from CheckYzm, which on a mismatch also draws a new code and shows a toast.
      switch (nCtrlID)
      {
        case 8194://用户名
          return mEditLabelYhm.GetEditText();
        case 8195:
          return mEditLabelMm.GetEditText();
        case 8199:
        {
          if(mEditLabelTxMm == null)
            return "";
          else
            return mEditLabelTxMm.GetEditText();
        }
        case 8197:
          if ( CheckYzm() )
            return "TRUE";
          else
            return "FALSE";
        default:
          return super.GetCtrlStrById(nCtrlID);
      }
    }

    //根据ID获取视图
    @Override
    protected View GetCtrlStrByView(int nCtrlID)
    {
      // Returns the edit view behind an id. It returns null when that field was never created,
      // such as 8199 without the communication-password row.
      switch (nCtrlID)
      {
        case 8194://用户名
          if(mEditLabelYhm == null)
              return null;
          return mEditLabelYhm.GetEditTextView();
        case 8195:
          if(mEditLabelMm == null)
              return null;
          return mEditLabelMm.GetEditTextView();
          case 8199:
          {
              if(mEditLabelTxMm == null)
                  return null;
              else
                return mEditLabelTxMm.GetEditTextView();
          }
        case 8197:
          if(mEditLabelYzfs == null)
              return null;
          return mEditLabelYzfs.GetEditTextView();
        default:
          return super.GetCtrlStrByView(nCtrlID);
      }
    }

    /**
     * When the account field (id 8194) changes, the password and code are cleared, so both have to
     * be typed again for the new account.
     */
    @Override
    protected void ProcessTdxEditChange(int nCtrlID,String strText)
    {
        //用户名更改
        if ( mEditLabelYhm != null )
        {
            if(mEditLabelYhm.getId() == nCtrlID ){
                if (mEditLabelMm != null) {
                    mEditLabelMm.SetEditText("");
                }
                if (mEditLabelYzfs != null) {
                    mEditLabelYzfs.SetEditText("");
                }
            }
        }
    }

    /**
     * Handles the controller's messages. The cases shown update the form, and every path except
     * the two early returns then passes the message to the base class.
     */
    @Override
    public int onNotify(int uMsg, tdxParam lPara, long wPara)
    {
      switch(uMsg)
      {
          case 1342177283:
          {
              if(lPara != null)
              {
                  // Parameter 0 is the verify type and parameter 1 the host type. Only host type 1
                  // acts here: verify type 1 opens item "QQSDXCHECK", and type 2 calls
                  // "DFTdxTradePwd" with {"type":"unlock","tradeId":<account>}.
                  int nVerifyType = Integer.valueOf(lPara.getParamByNo(0));
                  int nHostType = Integer.valueOf(lPara.getParamByNo(1));
                  if(nHostType == 1)
                  {
                      if(nVerifyType == 1)
                      {
                          tdxItemInfo theItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("QQSDXCHECK");
                          if(theItemInfo == null) {
                              tdxAppFuncs.getInstance().ToastTs("期权适当性检查跳转错误,原因:页面未配置或id错误");
                              return 0;
                          }
                          new tdxZdyListViewClickProcess(mContext).onClickZdyListItem(theItemInfo);
                      }
                      else if(nVerifyType == 2)
                      {
                          JSONObject jb = new JSONObject();
                          try {
                              jb.put("type", "unlock");
                              if(mEditLabelYhm != null) {
                                  jb.put("tradeId", mEditLabelYhm.GetEditText());
                              }
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                          tdxAppFuncs.getInstance().tdxFuncCall("DFTdxTradePwd", "DFTdxTradePwd", jb.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
                              public void onCallBackListener(String funcName, String szModuleName, int callJsID, String jsonParam) {
                              }
                          });
                      }
                  }
              }
          }
          break;
        case 12289:
          //保存用户名
          if ( lPara != null )
          {
            // Parameter 0 is the account to show. The password and code are cleared in any case.
            String strYhm = lPara.getParamByNo(0);
            if ( (mEditLabelYhm != null) && (strYhm != null) )
            {
              mEditLabelYhm.SetEditText(strYhm);
              boolean isTdxEdit = mEditLabelYhm.GetEditTextView() instanceof tdxEditText;

              //用户名为空时切入用户名输入框
              if(strYhm.length() <= 0)
              {
                  // An empty account puts focus on the account field. 300 ms later it shows the
                  // system keyboard for a plain EditText, or the app keyboard when
                  // mbAutoShowKeyBoard allows it.
                  mEditLabelYhm.GetEditTextView().requestFocus();
                  tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          if(!isTdxEdit) {
                              InputMethodManager imm = (InputMethodManager) mEditLabelYhm.GetEditTextView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                              imm.showSoftInput(mEditLabelYhm.GetEditTextView(),0);
                          }else if(mbAutoShowKeyBoard){
                              ((tdxEditText)mEditLabelYhm.GetEditTextView()).ShowKeyBoard(true);
                          }
                      }
                  },300);
              }
            }

            if ( mEditLabelMm != null )
            {
              mEditLabelMm.SetEditText("");//设置密码为空

              boolean isTdxMMEdit = mEditLabelMm.GetEditTextView() instanceof tdxEditText;
              //光标跳转到密码输入框,并弹起软键盘
              if((mEditLabelYhm!=null)&& (strYhm != null )&& strYhm.length() > 0){
                  // A non-empty account moves focus to the password field 300 ms later. The app
                  // keyboard is then bound to that field before it is shown.
                  tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          mEditLabelMm.GetEditTextView().requestFocus();
                          tdxAppFuncs.getInstance().GetTdxKeyBoard().SetKeyBoardEdit((EditText)mEditLabelMm.GetEditTextView(),GetShowView());
                          if(!isTdxMMEdit){
                              InputMethodManager imm = (InputMethodManager) mEditLabelMm.GetEditTextView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                              imm.showSoftInput(mEditLabelMm.GetEditTextView(),0);
                          }else if(mbAutoShowKeyBoard){
                              ((tdxEditText)mEditLabelMm.GetEditTextView()).ShowKeyBoard(true);
                          }
                      }
                  },300);
              }

            }

            if ( mEditLabelYzfs != null )
              mEditLabelYzfs.SetEditText("");//验证码设置为空
          }
          break;
        case 12290://切换账户类型
          if(lPara != null )
          {
            // Parameter 0 is the account-type text. When DLXZZHLX is 0, parameter 1 picks the
            // account label: 8, 9 and 50 have their own labels, -1 leaves the label as it is, and
            // any other value gives "登录账号". Full screen then clears the label.
            String strKey = lPara.getParamByNo(0);
            if ( (mTextLabelZhlx != null) && (strKey != null) )
              mTextLabelZhlx.SetText(""+strKey);

            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("DLXZZHLX",1) == 0)
            {
                if( mEditLabelYhm != null )
                {
                    int nType = Integer.parseInt((lPara.getParamByNo(1)));
                    if(nType == 8)
                        mEditLabelYhm.SetLabelTxt("资金帐户");
                    else if(nType == 9)
                        mEditLabelYhm.SetLabelTxt("客  户  号");
                    else if(nType == 50)
                        mEditLabelYhm.SetLabelTxt("手  机  号");
                    else if(nType != -1)
                        mEditLabelYhm.SetLabelTxt("登录账号");
                    if(mbFullScreenMode)
                      mEditLabelYhm.SetLabelTxt("");
                }
            }
          }
          break;
        case 12292:
          {
            if(lPara != null )
            {
              // Parameter 0 is the branch text chosen by the user.
              String strKey = lPara.getParamByNo(0);
              if ( (mTextLabelYyb != null) && (strKey != null) )
                mTextLabelYyb.SetText(strKey);
            }
          }
            break;
        case 12291:
            //选择券商后
          if(lPara != null)
          {
            // Parameters: 0 is the broker name, 1 the branch text, 2 the branch selection type, 3
            // an id. A name "N" with type string "T" shows as "N( T)" on the selector.
            String strKey = lPara.getParamByNo(0);
              String nId = lPara.getParamByNo(3);
            if ( (mTextLabelXzqs != null) && (strKey != null) )
            {
                mTextLabelXzqs.SetText(strKey);

                if(mszQsPicName != null)
                {
                    mszQsPicName.setText(strKey + "( " + tdxV2QsTradeInfo.GetHosttypeJylxStr(mHostType) + ")");
                    // A numeric id above 0 loads the icon "TDX_ID_" + id. The selector's click
                    // listener is then removed, so it cannot be opened again.
                    if((!TextUtils.isEmpty(nId)) && (tdxTransfersDataTypeUtil.GetParseInt(nId) > 0))
                    {
                        Drawable defaultDrawable = tdxAppFuncs.getInstance().GetResDrawable("TDX_ID_"+nId);
                        defaultDrawable.setBounds(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(30),tdxAppFuncs.getInstance().GetValueByVRate(30));
                        mszQsPicName.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(35), 0, tdxAppFuncs.getInstance().GetValueByVRate(35), 0);
                        mszQsPicName.setCompoundDrawables(defaultDrawable, null, null, null);
                        mszQsPicName.setOnClickListener(null);
                    }
                }
            }

            String strYybDm = lPara.getParamByNo(1);
            if ( (mTextLabelYyb != null) && (strYybDm != null))
            {
              mTextLabelYyb.SetText(strYybDm);

              String strType = lPara.getParamByNo(2);//选择营业部的类型：XZYYB--种类选择；SCYYB--所有营业部
              if ( strType != null )
              {
                if(strType.equals("XZYYB"))
                {
                }
              }
            }
          }
            break;
      // While a login is in progress this message returns 1 and skips the base class. Otherwise it
      // falls through into the 12293 handling, because there is no break.
      case 1342177450:
        if(mbLockLog)
          return 1;
        //未锁定时按校验方式处理
      case 12293:
        {
          if ( lPara != null )
          {
            // Parameter 0 is the verify flag and parameter 1 its text. Flag 1 turns the code row
            // into a passphrase row without the code button; any other flag restores the code
            // style. Both happen only when the text is non-empty.
            int nVerifyFlag = (tdxTransfersDataTypeUtil.GetParseInt(lPara.getParamByNo(0)));
            String szVerifyDesc = lPara.getParamByNo(1);
            if ( (mTextLabelVerifyMode != null) && !TextUtils.isEmpty(szVerifyDesc) ){
              mTextLabelVerifyMode.SetText(szVerifyDesc);
            }

              //口令方式时切换为口令的输入风格
            if(!TextUtils.isEmpty(szVerifyDesc) && mEditLabelYzfs != null){
                if(nVerifyFlag == 1){
                    mEditLabelYzfs.SetLabelTxt("校验口令");
                    mEditLabelYzfs.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT("请输入口令"));
                    mEditLabelYzfs.SetTxtBtnVisi(View.GONE);
                }else{
                    mEditLabelYzfs.SetLabelTxt("验 证 码");
                    mEditLabelYzfs.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT("请输入验证码"));
                    mEditLabelYzfs.SetTxtBtnVisi(View.VISIBLE);
                }
            }
          }
        }
        break;
      default:
        break;
      }
      return super.onNotify(uMsg,lPara,wPara);
    }

    /**
     * Draws a new code. If the code row was hidden, its height goes back to mCtrlHeight and the
     * window size is applied again, so after a failed login the row appears even when DLXSYZM hid
     * it.
     */
    public void ResetEditLabelYzfs()
    {
        InitYzm();
        if( mYzfslayout.height > 0   )
            return;

        mYzfslayout.height = mCtrlHeight;
        if(mEditLabelYzfs !=null)
        {
            mEditLabelYzfs.GetShowView().setLayoutParams(mYzfslayout);
            SetDialogHeight(mCtrlHeight);
        }
    }

    /**
     * Short form with an empty error text.
     */
    @Override
    public int SetViewInfo(String strInfoType,JIXCommon jix)
    {
        return SetViewInfo(strInfoType, "", jix);
    }

    @Override
    public int SetViewInfo(String strInfoType,String szErr,JIXCommon jix)
    {
      // A null type returns 0 without reaching the base class. Every other type, known or not,
      // ends at the base two-argument SetViewInfo.
      if(strInfoType == null )
        return 0;

      // Both error forms unlock the form, draw a new code (showing the row), restore the button
      // text and pass the error text to the "TradeLoginErr" module action.
      if(strInfoType.equals("log_err") || TextUtils.equals(strInfoType, "log_errEx"))
      {
        mTdxSsggLoginDialog.cancel();

          ResetEditLabelYzfs();
        mbLockLog = false;
        mOkBtn.setText(mOkBtnTxt);
        tdxAppFuncs.getInstance().SetModuleActions("TradeLoginErr",szErr,this);
      }
      else if(strInfoType.equals("log_ing"))
      {
        // Locks OK clicks and runs the loading dialog for up to 35000 ms (35 s). If it runs out,
        // the overtime listener from InitView takes over.
        mbLockLog = true;

        mTdxSsggLoginDialog.showTime(35000);
        mOkBtn.setText("正在登录 ,请稍候 ...");
      }
      else if(strInfoType.equals("log_suc"))
      {
        // LoginSuc runs before the "TradeLoginClick" action, which receives the account of the
        // current trade user when there is one.
        mTdxSsggLoginDialog.cancel();
        LoginSuc();

        tdxV2JyUserInfo jyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if ( jyUserInfo != null )
          tdxAppFuncs.getInstance().SetModuleActions("TradeLoginClick",jyUserInfo.mstrDlzh,this);
      }
      else if(strInfoType.equals("dismissdlg"))
      {
        // Closes the window directly. The dismiss listener then runs ExitView and ProcessCallBack.
        mTdxSsggLoginDialog.cancel();

        //关闭对话框
        if ( mDialog != null )
        {
          tdxAppFuncs.getInstance().HideSystemKeyboard(null);
          mDialog.dismiss();
        }
      }

      return super.SetViewInfo(strInfoType, jix);
    }

    //登录成功
    public void LoginSuc()
    {
      // Runs once per instance. It notifies mOnJyListener with "log_suc", reloads data, closes the
      // dialog and then starts the follow-up checks: top-bar title, LOGINSDX checks, the check for
      // host type 4, the ID-card request and the password-change prompt.
      if(mbLoginSuc)
        return;
      // The flag is set before CloseDialog so that ProcessCallBack, which runs when the dialog is dismissed,
      // reports success rather than quit. It also makes any later call return early.
      mbLoginSuc = true;

      if ( mOnJyListener != null )
        mOnJyListener.OnProcessJy("log_suc");

        // Closing happens before the checks below. Their prompts and pages are therefore opened
        // after the login window is asked to close.
        tdxProcessHq.getInstance().GetHqggJyData().LoadBsDataByWeb(true);
        //关闭对话框
        CloseDialog();

      tdxV2JyUserInfo jyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

      // The top-bar title is updated only when frame item "Trade" exists and its template is
      // exactly "FrameSec2".
      if(tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Trade") != null && !TextUtils.isEmpty(tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Trade").mstrTemplate) && tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Trade").mstrTemplate.equals("FrameSec2")){
          setTopBarDropTitle(jyUserInfo);
      }

      //直接跳转处理
      if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINSDX",0) == 1)
      {
          // With LOGINSDX 1 and host type 0 or 1, the page given by LOGINPAGEID, or
          // "Mobile.Page.Login" when it is empty, runs "tdxLoginSdxCheckUp" with a fixed list of
          // checks.
          if ((jyUserInfo != null) && ((jyUserInfo.mHostType == 0) || (jyUserInfo.mHostType == 1)))
          {
              String szPageName = tdxAppFuncs.getInstance().GetQsCfgStringFrame("LOGINPAGEID", "Mobile.Page.Login");
              if((szPageName == null) || (szPageName.isEmpty()))
              {
                  szPageName = "Mobile.Page.Login";
              }
              tdxAppFuncs.getInstance().tdxFuncCall(szPageName, "tdxLoginSdxCheckUp", "SDX.CHECK_RISK_ACCOUNT,,SDX.CHECK_EFT_CERT,,SDX.CHECK_RISK_PRODUCTCODE,,SDX.CHECK_AUTO_EVALUATION,", new tdxWebViewCtroller.tdxWebCallListener() {
                  public void onCallBackListener(String funcName, String szModuleName, int callJsID, String jsonParam) {
                      // The reply "LoginSdxExit" ends handling. Otherwise the reply is parsed, and
                      // a toast appears only when the error code is non-zero and the error text is
                      // non-empty.
                      if ((jsonParam != null) && (jsonParam.equals("LoginSdxExit"))) {
                          return;
                      }

                      tdxT2EEReuslt mCurTxmm = tdxJsonJx.ProecessT2EEResult(jsonParam);
                      if (mCurTxmm == null ) {
                          return;
                      } else {
                          if ((mCurTxmm.mErrorCode == 0) || (mCurTxmm.mErrorInfo == null) || (mCurTxmm.mErrorInfo.isEmpty())) {

                          } else {
                              tdxAppFuncs.getInstance().ToastTs(mCurTxmm.mErrorInfo);
                          }
                      }
                  }
              });
          }
      }

      if ( jyUserInfo != null)
      {
          if(jyUserInfo.mHostType == 4){//QQ交易
              GotoQqSdxCheck(jyUserInfo);
          }
      }

      if(mCheckIDCard >= 1 && mV2JyViewCtroller != null && mV2JyViewCtroller instanceof V2JyLoginViewCtroller)
      {
          ((V2JyLoginViewCtroller)mV2JyViewCtroller).ReqLoginCheckIdCard322();
      }

      // SDK mode 3 waits 500 ms before the password check. Other modes run it at once.
      if(tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3)
      { //SDK模式3下延时处理
          mHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                  checkIsChangeJyMm(jyUserInfo);
              }
          },500);
      }else{
          checkIsChangeJyMm(jyUserInfo);
      }
    }

    /**
     * 检测是否需要提示修改交易密码
     */
    private void checkIsChangeJyMm(tdxV2JyUserInfo jyUserInfo)
    {
        // Flag "1" forces a single-button prompt that opens "GG.xgmm" with FromQzxgmm=1. Flag "2"
        // prompts at most once per PWSALERT days. A missing user or an empty flag does nothing.
        if(jyUserInfo == null || TextUtils.isEmpty(jyUserInfo.mPasswordFlag))
            return;

        if("1".equals(jyUserInfo.mPasswordFlag)){
            String tips = jyUserInfo.mstrPasswordTS;
            tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(0, "提示", tips, "确定", null,
                    new UIDialogBase.tdxDialogClickListener() {
                        @Override
                        public void OnClickBtn(int nBtnNo) {

                            Bundle bundle = new Bundle();
                            bundle.putInt("FromQzxgmm",1);
                            tdxItemInfo theItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("GG.xgmm");
                            tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(theItemInfo, bundle);
                        }
                    });
        }else if("2".equals(jyUserInfo.mPasswordFlag)){
            int nAlertDays = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PWSALERT",0);
            boolean bDataOver = false;
            //未配置天数，或距上次提示已达到配置天数时提示
            if(nAlertDays == 0 || isEqualDateDays(nAlertDays)){
                bDataOver = true;
            }else if(TextUtils.isEmpty(getJyLoginPwSalertTime())){ //没有保存过记录
                SetPassWordFlag(true);  //缓存当前日期，下次的时候比较日期
            }
            if(!bDataOver){
                return;
            }
            String tips = jyUserInfo.mstrPasswordTS;
            // Today is saved before the prompt opens, so the next interval is counted from this
            // prompt.
            SetPassWordFlag(true);
            tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(0, "提示", tips, "取消", "确定",
                    new UIDialogBase.tdxDialogClickListener() {
                        @Override
                        public void OnClickBtn(int nBtnNo) {
                            // Button number 1 fires "ResetCURJYPWDDIALOGFLAG". Any other button
                            // number opens the password-change item "GG.xgmm" with FromQzxgmm=1.
                            if(nBtnNo == 1){
                                tdxAppFuncs.getInstance().SetModuleActions("ResetCURJYPWDDIALOGFLAG","",null);
                            }else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("FromQzxgmm",1);
                                tdxItemInfo theItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("GG.xgmm");
                                tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(theItemInfo, bundle);
                            }
                        }
                    });
        }
    }

    private void GotoQqJyLoginEdAction(tdxV2JyUserInfo jyUserInfo)//跳转实时回调js动作
    {
        // Opens the frame item named by mstrLoginedParam. The extras and the "jyLoginAns" JSON
        // (KHH, Name, HostType, SessionID, ZJZH) are written into mParamData itself when it
        // exists, or into a new Bundle.
        tdxItemInfo theItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(mstrLoginedParam);
        if(theItemInfo != null)
        {
            tdxZdyListViewClickProcess tdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
            Bundle paramData = mParamData;
            if(paramData == null)
            {
                paramData = new Bundle();
            }
            paramData.putString("jyloginedaction", mstrLoginedAction);
            paramData.putString("jyloginedparam", mstrLoginedParam);

            JSONObject jb = new JSONObject();

            try {
                jb.put("KHH", jyUserInfo.mstrTdxId);
                jb.put("Name", jyUserInfo.mstrKhmc);
                jb.put("HostType", jyUserInfo.mHostType);
                jb.put("SessionID", jyUserInfo.mstrSessionName);
                jb.put("ZJZH", jyUserInfo.GetZjzhInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            paramData.putString("jyLoginAns", jb.toString());
            tdxZdyListViewClickProcess.onClickZdyListItem(theItemInfo,paramData);
        }
    }

    private void jyLoginedaction(tdxV2JyUserInfo jyUserInfo)
    {
        // Sends MSG_JYLOGINED to mHandler with the logged-in action, its parameter and the login
        // JSON, which includes QSID. The extras go into mParamData itself when it is set.
        Message msg = new Message();
        msg.what = RootView.MSG_JYLOGINED;
        Bundle paramData = mParamData;
        if(paramData == null)
        {
            paramData = new Bundle();
        }
        paramData.putString("jyloginedaction", mstrLoginedAction);
        paramData.putString("jyloginedparam", mstrLoginedParam);
        JSONObject jb = new JSONObject();
        try {
            jb.put("KHH",jyUserInfo.mstrTdxId);
            jb.put("Name",jyUserInfo.mstrKhmc);
            jb.put("HostType",jyUserInfo.mHostType);
            jb.put("SessionID",jyUserInfo.mstrSessionName);
            jb.put("ZJZH",jyUserInfo.GetZjzhInfo());
            jb.put("QSID",""+jyUserInfo.GetQSID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramData.putString("jyLoginAns",jb.toString());
        msg.setData(paramData);
        mHandler.sendMessage(msg);
    }

    private void GotoQqSdxCheck(tdxV2JyUserInfo jyUserInfo)
    {
        // Account data shorter than 3 characters, or with '0' as its third character, goes
        // straight to jyLoginedaction.
        String qqInfo = jyUserInfo.mAccountData;
        if(qqInfo == null || qqInfo.length() < 3)
        {
            jyLoginedaction(jyUserInfo);
            return;
        }

        String item = String.valueOf(qqInfo.charAt(2));
        if(item == null || item.isEmpty() || item.equals("0"))
        {
            jyLoginedaction(jyUserInfo);
            return;
        }

        boolean bFlag = false;
        // Looks for the third character in mCfgQQCheckPc. With "12" as config, a '3' gives the
        // evaluation prompt and a '1' gives nothing. Neither of those two paths sends the
        // logged-in message.
        for(int i = 0; i < mCfgQQCheckPc.length(); i++)
        {
            String cfgItem = String.valueOf(mCfgQQCheckPc.charAt(i));
            if(cfgItem != null && cfgItem.equals(item))
            {
                bFlag = true;
                break;
            }
        }

        // This inverts the search result, so the prompt below appears only when the character was
        // not found.
        if(!bFlag)
        {
            bFlag = true;
        }
        else
        {
            bFlag = false;
        }

        if(bFlag)
        {
            tdxMessageBox(1, "测评提示", jyUserInfo.mQqLoginMessage, "立即评测", "取消");
        }
    }

    private void setTopBarDropTitle(tdxV2JyUserInfo jyUserInfo){
        if(jyUserInfo!=null){
            // Stores the host-type string as the current type and sets the top-bar drop title from
            // "query_curjydroptitle". The cast expects the top bar to be a UIPhoneTopBarV2.
            tdxJyInfo.mTdxJyInfoMan.setCurJylxStr(tdxV2QsTradeInfo.GetHosttypeJylxStr(jyUserInfo.mHostType));
            UIPhoneTopBarV2 v2TopBar = (UIPhoneTopBarV2) tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
            v2TopBar.SetDropTileText(tdxAppFuncs.getInstance().QueryModuleInfo("query_curjydroptitle",""));
        }

    }

    //ok按钮
    protected void ProcessBtnOk()
    {
        // The controller decides what OK does. Without a controller nothing happens.
        if ( mV2JyViewCtroller != null )
            mV2JyViewCtroller.onBtnOkClick();
    }

    /**
     * Passes at once when VERIFYMODE is 1 or more but not 2, or when the controller's verify flag
     * is non-zero. Otherwise the code is compared only while its row is visible, and a hidden row
     * passes.
     */
    public boolean CheckYzm()
    {
      if((mQsCfgVerifyMode >= 1) && (mQsCfgVerifyMode != 2))
      {
          return true;
      }
      else if (mV2JyViewCtroller instanceof V2JyLoginViewCtroller)
      {
        if(((V2JyLoginViewCtroller) mV2JyViewCtroller).GetVerifyMode() != null)
        {
          if(((V2JyLoginViewCtroller) mV2JyViewCtroller).GetVerifyMode().mVerifyFlag != 0)
              return true;
        }
      }
      boolean bFlag = true;
      String strYzm = mEditLabelYzfs.GetEditText();
      if( mYzfslayout.height > 0 ) //如果隐藏验证码，则不提示
      {
        // An exact string match is needed; for example, "0042" typed against "0042" passes. A
        // mismatch draws a new code and shows "请输入验证码" for an empty field or "验证码不正确" otherwise.
        if(strYzm.compareTo(mStrYzm) != 0)
        {
          InitYzm();
          bFlag = false;

          if ( strYzm.isEmpty() == true )
            tdxAppFuncs.getInstance().ToastTsInTop("请输入验证码");
          else
            tdxAppFuncs.getInstance().ToastTsInTop("验证码不正确");
        }
      }

      return bFlag;
    }

    //获取可用验证码
    public String GetYzm()
    {
      // nextInt(10000) gives 0 to 9999, and the "0000" pattern pads it to four digits; for
      // example, 42 becomes "0042".
      Random rand = new Random();
      int nRand = rand.nextInt(10000);

      String strYzm = new DecimalFormat("0000").format(nRand);

      return strYzm;
    }

    //初始化验证码
    public void InitYzm()
    {
        // Empties the field at the same time as the new code is drawn, so a stale entry cannot be
        // checked against it.
        mStrYzm = GetYzm();
        if ( mEditLabelYzfs != null )
        {
            mEditLabelYzfs.SetEditText("");
            mEditLabelYzfs.SetBtnTextDrawable(mStrYzm);
        }
    }

    /**
     * Copies the launch values. InitView uses them while building rows, so they matter only if
     * this runs before showDialog. Missing string keys give null, and "NeedCallBack" defaults to
     * 0, which means false.
     */
    @Override
    public void setBundleData(Bundle paramData)
    {
      super.setBundleData(paramData);

      if ( paramData != null )
      {
        mstrDLZH = paramData.getString("yhxxdlzh");
        mHostType = paramData.getInt("yhxxdlfs",0);
        mLoginAction = paramData.getInt("loginaction",0);
        mstrLoginedAction = paramData.getString("jyloginedaction");
        mstrLoginedParam = paramData.getString("jyloginedparam");
        mSwitchFlag = paramData.getInt("JyLoginSwitchFlag", 0);
        mNeedCallBack = (paramData.getInt("NeedCallBack") == 1);
        mQsID = paramData.getInt("yhxxqsid", 999);
      }

      // The whole bundle is kept. The logged-in message and the chooser later read it and add keys
      // to it.
      mParamData = paramData;
    }


    /**
     * Clears the shared open flag and then reports the result through ProcessCallBack.
     */
    @Override
    public void ExitView()
    {
      super.ExitView();

      mJyDialogOpenFlag = false;
      ProcessCallBack();
    }


    /**
     * After a successful login the base exit is skipped.
     */
    @Override
    public void vitualExitView()
    {
        if(!mbLoginSuc)
          super.vitualExitView();
    }

    /**
     * Builds the content through InitView, with "dialog_jylogin" style in full screen and
     * "dialog_notice" otherwise. In popup mode an outside touch does not close it. Dismissal runs
     * ExitView and then the dismiss listener.
     */
    public void showDialog()
    {
      String strStyle = "dialog_notice";
      if ( mbFullScreenMode )
        strStyle = "dialog_jylogin";

      mDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(), tdxResourceUtil.getStyleId(mContext,strStyle));
      mDialog.setContentView(InitView(mHandler, tdxAppFuncs.getInstance().getMainActivity()));

      if ( !mbFullScreenMode )
          mDialog.setCanceledOnTouchOutside(false);

      mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {
        public void onDismiss(DialogInterface dialog)
        {
          ExitView();

          if ( mJyDialogDismissListener != null )
            mJyDialogDismissListener.OnJyDialogDismiss();
        }
      });

      // The window size is set before show, so the first frame already has the full-screen or
      // 85%-width size.
      SetDialogHeight(0);

      mDialog.show();

    }

    /**
     * The size depends only on the mode: full screen is MATCH_PARENT wide and the app's height
     * tall. The popup is 85% of the app width, for example 1080 becomes 918, with a wrapped
     * height.
     */
    public void SetDialogHeight(int nHeight)
    {
      if ( mDialog == null )
        return;

      Window win = mDialog.getWindow();
      WindowManager.LayoutParams winPar = win.getAttributes();

      if ( mbFullScreenMode )
      {
        winPar.width = WindowManager.LayoutParams.MATCH_PARENT;
        winPar.height = tdxAppFuncs.getInstance().GetHeight();
      }
      else
      {
          winPar.width = (int)(tdxAppFuncs.getInstance().GetWidth() *0.85);
        winPar.height = WindowManager.LayoutParams.WRAP_CONTENT;
      }
      winPar.alpha = 1.0f;
      win.setAttributes(winPar);
    }

    public void CloseDialog()
    {
      // Without a Dialog the view is hosted another way, so MSG_BACK is posted after 50 ms
      // instead.
      if ( mDialog != null )
      {
        tdxAppFuncs.getInstance().HideSystemKeyboard(null);
        mDialog.dismiss();
      }
      else
        mHandler.sendEmptyMessageDelayed(RootView.MSG_BACK, 50);
    }
    
    /**
     * This runs from ExitView when the dismiss listener fires. The success branch needs mbLoginSuc and a non-empty
     * logged-in action. Otherwise only the quit callback goes out.
     */
    protected void ProcessCallBack()
    {
      // The current trade user is read once and used for both the message and the creator
      // callback.
      tdxV2JyUserInfo jyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
      if ( mbLoginSuc && (mstrLoginedAction != null && !mstrLoginedAction.isEmpty()))
      {
        if ( (jyUserInfo != null) )
        {
            // Success is reported when the logged-in host type equals mHostType, or when
            // NeedCallBack was requested.
            if (jyUserInfo.mHostType == mHostType || mNeedCallBack)
            {

                JSONObject jb = new JSONObject();
            try {
              jb.put("KHH",jyUserInfo.mstrTdxId);
              jb.put("Name",jyUserInfo.mstrKhmc);
              jb.put("HostType",jyUserInfo.mHostType);
              jb.put("SessionID",jyUserInfo.mstrSessionName);
              jb.put("ZJZH",jyUserInfo.GetZjzhInfo());
                  jb.put("QSID", "" + jyUserInfo.GetQSID());
            } catch (JSONException e) {
              e.printStackTrace();
            }
                // Host type 4 does not get the logged-in message here. For that type it is sent,
                // when at all, by GotoQqSdxCheck through jyLoginedaction.
                if (jyUserInfo.mHostType != 4) {
                    Message msg = new Message();
                    msg.what = RootView.MSG_JYLOGINED;
                    Bundle paramData = mParamData;
                    if (paramData == null) {
                        paramData = new Bundle();
                    }
                    paramData.putString("jyloginedaction", mstrLoginedAction);
                    paramData.putString("jyloginedparam", mstrLoginedParam);
                    // The JSON is turned into text here. XYJYFLAG, added below in XG mode,
                    // therefore reaches only the creator callback, not this message.
                    paramData.putString("jyLoginAns", jb.toString());
                    msg.setData(paramData);
                    mHandler.sendMessageDelayed(msg, 50);
                }
            if ( mCreatorListener != null )
            {
                if(tdxAppFuncs.getInstance().IsXGMode() && jyUserInfo.mCurZjzhInfo != null){
                    try {
                        jb.put("XYJYFLAG",jyUserInfo.mCurZjzhInfo.cXyJyFlag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mCreatorListener.OnNotifyCreator("LoginCallBack", TdxFunctionUtil.getCallBackInfo(0,jb.toString(),"OnTdxTradeLoginOK"));
            }
        }
      }
      }

      // Any exit without success sends the quit callback with code -1.
      if((!mbLoginSuc) && (mCreatorListener != null))
      {
          mCreatorListener.OnNotifyCreator("LoginCallBack", TdxFunctionUtil.getCallBackInfo(-1,"","OnTdxTradeLoginQuit"));
      }
    }

    public void SetOnJyListener(OnJyListener jyListener)
    {
      mOnJyListener = jyListener;
    }

    public void SetOnJyDialogDismiss(OnJyDialogDismissListener onDismissListener)
    {
      mJyDialogDismissListener = onDismissListener;
    }

    //是否已有可用的登录账号(非全屏模式)
    public boolean IsDlzhUseful()
    {
      // True only in popup mode with a non-empty passed account. In full screen "123" still gives
      // false, so all rows stay.
      if ( (mstrDLZH != null) && (mstrDLZH.length() != 0) && !mstrDLZH.isEmpty() )
      {
        if(!mbFullScreenMode)
            return true;
      }

      return false;
    }

    public boolean IsNormalLogin()
    {
      // A loginaction of 0 means a normal login.
      return (mLoginAction == 0);
    }

    public boolean IsQuickLogin()
    {
      // Full screen never counts as quick login, even with loginaction 16.
      if ( mbFullScreenMode )
        return false;

      return (mLoginAction == 16);
    }

    public interface OnJyListener
    {
      public void OnProcessJy(String strAction);
    }

    public interface OnJyDialogDismissListener
    {
      public void OnJyDialogDismiss();
    }


    private View InitJyzhBdView(String jyZhBdPhone)
    {
        final String tel = jyZhBdPhone;
        // Masks each digit that has at least three digits before it and four after it; for
        // example, "12345678901" becomes "123****8901".
        String jyZhBdPhoneTemp = tel.replaceAll("(?<=[\\d]{3})\\d(?=[\\d]{4})", "*");
        String text = "关联手机号"+jyZhBdPhoneTemp;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*25), (int)(tdxAppFuncs.getInstance().GetHRate()*25));
        imgLp.gravity = Gravity.CENTER_VERTICAL;
        imgLp.setMargins(mLREdge,0,mLREdge,0);
        ImageView img = new ImageView(mContext);

        String imageName = "one_key_reg_agree";
        img.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(imageName));
        layout.addView(img,imgLp);
        // Tapping the image toggles mbAgree and swaps the agree/disagree image. Agreeing again
        // also shows a message about what linking the phone gives.
        img.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                if(mbAgree){
                    ((ImageView) view).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg_disagree"));
                    mbAgree = false;
                } else{
                    ((ImageView) view).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg_agree"));
                    mbAgree = true;
                    tdxMessageBox("关联后,可享受同步自选股、统一接收推送和通知消息,更快更便捷接收实时资讯!");
                }

            }
        });

        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.CENTER_VERTICAL;
        textLp.setMargins(0,0,0,0);

        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.85f));
        tv.setTextColor(tdxColorSetV2.getInstance().GetTradeLogin2Color("CtrlTxtColor"));

        layout.addView(tv,textLp);
        return layout;
    }
    public boolean CheckJyzhBd()
    {
        // Returns the current agreement flag, whose value comes from the linked-phone image or the
        // remember-account box.
        return mbAgree;
    }

    public String getMstrDLZH()
    {
        return mstrDLZH;
    }

    public void setDqsHostType(int nHostType)
    {
        // Sets the host type used by later view building and by ProcessCallBack. Rows that were
        // already built keep their current state.
        this.mHostType = nHostType;
    }

    /**
     * 验证当前日期距上次保存的日期是否已达到设置天数
     * @param days 配置设置的天数
     * @return true: 相差天数不小于设置天数; false: 未达到或没有保存记录
     */
    private boolean isEqualDateDays(int days){
        // Both dates are parsed to local midnight. Three days apart gives 259200000 ms; adding
        // 1000000 gives 260200000, and dividing by 86400000 gives 3. An empty saved value returns
        // false, and a parse failure leaves the difference at 0.
        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String pwsalertTime = getJyLoginPwSalertTime();
        if( TextUtils.isEmpty(pwsalertTime) ){
            return false;
        }
        String curDataStr = simpleDateFormat.format(new Date());

        long thedays = 0;
        try {
            Date date = simpleDateFormat.parse(pwsalertTime);
            Date currentData = simpleDateFormat.parse(curDataStr);
            //相差天数。
            thedays = (currentData.getTime() - date.getTime() + 1000000) / (60 * 60 * 24 * 1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(thedays >= days){
            return true ;
        }
        return false;

    }

    /**
     * 获取保存的提示日期
     */
    private String getJyLoginPwSalertTime()
    {
        // Loads the private preferences each call and keeps them in the field. The result is ""
        // when no reminder day was saved.
        mPwsalertTimeSharedPrefs = mContext.getSharedPreferences( JYLOGIN_PWSALERT ,mContext.MODE_PRIVATE);
        return mPwsalertTimeSharedPrefs.getString(JYLOGIN_PWSALERT_TIME, "");
    }

    /**
     * true saves today as yyyy-MM-dd and false saves "". commit writes the value before returning.
     */
    public void SetPassWordFlag(boolean isSave){
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String curDataStr = simpleDateFormat.format(date);

        SharedPreferences pwaletPrefs =mContext.getSharedPreferences( JYLOGIN_PWSALERT,mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = pwaletPrefs.edit();
        if (isSave) {
            editor.putString(JYLOGIN_PWSALERT_TIME, curDataStr);
        } else {
            editor.putString(JYLOGIN_PWSALERT_TIME, "");
        }
        editor.commit();
    }

    /**
     * The form draws its own title bar, so the base class is told there is no separate top bar.
     */
    @Override
    public boolean IsHaveTopBar(){
        return false;
    }
}
