/*
 * Builds the fund transfer form as one vertical list of label rows and a confirm button, and
 * connects it to the V2JyZJDBController that InitView takes from the base class. InitView creates
 * every row, so the setters and GetCtrlStrById need InitView to have run first. The controller
 * fills the account and available-funds text through the package-level setters. It reads user
 * input back through GetCtrlStrById, keyed by the same integer IDs the clickable views carry. One
 * shared click listener sends confirm and account clicks to the controller, and setLockJy can
 * block confirm clicks.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJyChooseBzView;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *  转账View
 */

public class V2JyZJDBView extends V2JyBaseView {
    /**
     * These IDs serve as view IDs for the shared click listener and as keys for GetCtrlStrById;
     * INFO_BZ and INFO_ZCMM are only keys and are not put on any view here.
     */
    final static int ACCOUNT_OUT_CONTENT = 4;
    final static int ACCOUNT_IN_CONTENT = 5;
    final static int TRANSFER_AMOUNT = 6;
    final static int INFO_BZ = 18;
    private final static int XZBZ_CONTENT = 17;
    final static int INFO_ZCMM = 19;
    private final static int CONFIRM = 7;
    private final static int XZBZ_LABLE = 16;

    /**
     * Filled by InitView, which the row builders depend on for creating their widgets.
     */
    private Context mContext;
    private int mHintTextColor;
    /**
     * The zero start values are replaced when the constructor calls LoadXtColorSet.
     */
    private int mTextColor = 0;
    private int mLabelColor = 0;
    private int mEditBackColor;
    private int mBackColor;

    private LinearLayout mLayout;
    /**
     * Shared by the account, currency and funds rows: full width, mItemHeight tall, with a
     * mDividerHeight bottom gap through which mLayout's mBackColor shows as a divider line.
     */
    private LinearLayout.LayoutParams lp_item;
    /**
     * Stays null until addKqzjView runs, which is why setTextKqzj checks it.
     */
    private tdxTextView mTextViewKqzj;
    private tdxTextView mEditZczh;     //转出账号
    private tdxTextView mEditZrzh;     //转入账号
    private tdxEditText mEditZzje;     //转账金额
    /**
     * Stays null unless the ZJDBZCMM setting is 1; GetCtrlStrById returns "" in that case.
     */
    private tdxEditText mEditZcmm;     //转出密码
    /**
     * Stays null when the QSID setting is 28, because the currency row is then never built.
     */
    private tdxJyChooseBzView mChooseBzView;
    private int mItemHeight; // 一行的高度
    private int mDividerHeight; // 分割线高度
    private float mFontSize; // 标题字体大小
    private int nLeftMargin;

    private tdxLabel mLabelZjye;
    private tdxLabel mLabelZzje;
    private V2JyZJDBController mJyZJDBController;
    /**
     * Read once in the constructor with an empty default; onHqRefresh only acts when it is "1176".
     */
    private String mStrCfgKzzjcxFunc;
    /**
     * While true, confirm clicks are ignored; only setLockJy changes it.
     */
    private boolean mbLockJy = false;

    public V2JyZJDBView(Context context) {
        super(context);
        mPhoneTopbarType = 9;
        // The controller is named by class name here; InitView later casts it to
        // V2JyZJDBController.
        SetJyViewCtroller("V2JyZJDBController");
        // Sizes are design units times the screen rate: with a vertical rate of 1.5, 66 becomes 99
        // px per row.
        mItemHeight = (int) (66 * tdxAppFuncs.getInstance().GetVRate());
        mDividerHeight = (int) tdxAppFuncs.getInstance().GetValueByVRate(1);
        // Left offset between each row's label and its value widget, scaled by the horizontal
        // rate.
        nLeftMargin = (int) (45 * tdxAppFuncs.getInstance().GetHRate());
        mStrCfgKzzjcxFunc = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "DYHKZZJCX", "");
        LoadXtColorSet();
    }

    /**
     * Runs from the constructor, so all five colors are set before InitView builds any row.
     */
    protected void LoadXtColorSet()
    {
        mHintTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("SubTxtColor");
        mTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("TxtColor");
        mLabelColor = tdxColorSetV2.getInstance().GetTradeTransferColor("ListTxtColor");
        mBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor");
        mEditBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor2");

    }

    @Override
    public View InitView(Handler handler, Context context) {
        // Base setup runs first. The typed controller handle is only assigned when the cast fits,
        // and later calls such as ReqYhcx_922 go through it.
        super.InitView(handler, context);
        if (mV2JyViewCtroller instanceof V2JyZJDBController) {
            mJyZJDBController = (V2JyZJDBController) mV2JyViewCtroller;
        }

        mContext = context;

        // 设置字体大小
        mFontSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.9F;

        lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        lp_item.setMargins(0, 0, 0, mDividerHeight);

        LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The whole form starts 30 scaled units below whatever sits above it.
        lp_content.setMargins(0, (int) (30 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(lp_content);
        mLayout.setBackgroundColor(mBackColor);

        // Rows appear top to bottom in the order these calls run.
        addAccountOutView();  //转出账户
        addAccountInView(); // 转入账户
        //QSID为28时不显示选择币种
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) != 28){
            addXZBZView();  //选择币种
        }
        addKqzjView();   //可取资金
        addTransferAmountView();   //转账金额
        // A value other than 1, including the 0 default, leaves the password row out.
        int nCfgZCMM = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZJDBZCMM",0);
        if (nCfgZCMM == 1)
             addZcMMView();   //转出密码
        addConfirmBtn(); // 确定
        // The bank query is sent only after every row and field has been created.
        mJyZJDBController.ReqYhcx_922(); //请求银行查询
        // The same layout is registered as the shown view and returned to the caller.
        SetShowView(mLayout);
        return mLayout;
    }

    /**
     * 选择币种
     */
    private void addXZBZView() {
        tdxLabel lableInfo = new tdxLabel(mContext, this);
        // The label carries XZBZ_LABLE, not XZBZ_CONTENT.
        lableInfo.setId(XZBZ_LABLE);
        lableInfo.SetLabelText("选择币种");
        lableInfo.setTextColor(mLabelColor);
        lableInfo.SetLabelHeight(mItemHeight);
        lableInfo.setTextSize(mFontSize);
        lableInfo.setBackgroundColor(mEditBackColor);

        mChooseBzView = new tdxJyChooseBzView(mContext, 1);
        lableInfo.SetLabelLayoutParamsView(mChooseBzView.getShowView(), nLeftMargin);
        // The cast expects SetLabelLayoutParamsView to have given the chooser RelativeLayout
        // params; only the right margin (30 scaled units) is changed, and the params are set again
        // so it takes effect.
        RelativeLayout.LayoutParams r_lp = (RelativeLayout.LayoutParams) mChooseBzView.getShowView().getLayoutParams();
        r_lp.rightMargin = (int) (30 * tdxAppFuncs.getInstance().GetHRate());
        mChooseBzView.getShowView().setLayoutParams(r_lp);
        // On a currency change the controller recomputes available funds, then both amount labels
        // get the new unit suffix. The null checks cover a change that comes before the funds and
        // amount rows exist, since those rows are built after this one.
        mChooseBzView.setOnBzChangeListener(new tdxJyChooseBzView.OnBzChangeListener() {
            @Override
            public void OnBzChange() {
                mJyZJDBController.setCurKqzj();
                if (mLabelZjye != null){
                    mLabelZjye.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));
                }
                if (mLabelZzje != null){
                    mLabelZzje.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));
                }
            }
        });
        mLayout.addView(lableInfo.GetLabelView(), lp_item);

    }

    /**
     * 转出账号
     */
    private void addAccountOutView() {
        tdxLabel lableInfo = new tdxLabel(mContext, this);
        lableInfo.SetLabelText("转出账号");
        lableInfo.setTextColor(mLabelColor);
        lableInfo.setBackgroundColor(mEditBackColor);
        lableInfo.SetLabelHeight(mItemHeight);
        lableInfo.setTextSize(mFontSize);

        // A read-only text view drawn as a combo box; the account is chosen through the controller
        // on click, not typed.
        mEditZczh = new tdxTextView(mContext, 1);
        mEditZczh.setId(ACCOUNT_OUT_CONTENT);
        mEditZczh.setTextSize(mFontSize);
        // Unlike the other rows, the value view is attached with SetLabelView, so its margins
        // (left nLeftMargin, right 20 scaled units) are written directly on its RelativeLayout
        // params below.
        lableInfo.SetLabelView(mEditZczh);
        mEditZczh.SetPadding(0, 0, 0, 0);
        mEditZczh.setTextColor(mTextColor);
        mEditZczh.SetCommboxFlag(true);
        mEditZczh.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        RelativeLayout.LayoutParams r_lp = (RelativeLayout.LayoutParams) mEditZczh.getLayoutParams();
        r_lp.setMargins(nLeftMargin, 0, (int) (20 * tdxAppFuncs.getInstance().GetHRate()), 0);
        mEditZczh.setLayoutParams(r_lp);

        mLayout.addView(lableInfo.GetLabelView(), lp_item);
        Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("img_zk");
        int pic_size =(int)(20*tdxAppFuncs.getInstance().GetHRate());
        // setCompoundDrawables draws with the drawable's own bounds, so the arrow must be given a
        // size first, here 20 scaled units square.
        drawable.setBounds(0, 0, pic_size, pic_size);
        mEditZczh.setCompoundDrawables(null,null,drawable,null);
        mEditZczh.setOnClickListener(clickListener);
    }

    /**
     * 转入账号
     */
    private void addAccountInView() {
        tdxLabel lableInfo = new tdxLabel(mContext, this);
        lableInfo.SetLabelText("转入账号");
        lableInfo.setTextColor(mLabelColor);
        lableInfo.setBackgroundColor(mEditBackColor);
        lableInfo.SetLabelHeight(mItemHeight);
        lableInfo.setTextSize(mFontSize);

        mEditZrzh = new tdxTextView(mContext, 1);
        mEditZrzh.setId(ACCOUNT_IN_CONTENT);
        mEditZrzh.setTextSize(mFontSize);
        mEditZrzh.SetCommboxFlag(true);
        mEditZrzh.SetPadding(0, 0, 0, 0);
        mEditZrzh.setTextColor(mTextColor);
        mEditZrzh.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);

        // Attached with the left margin here; only the right margin is adjusted afterwards.
        lableInfo.SetLabelLayoutParamsView(mEditZrzh, nLeftMargin);
        RelativeLayout.LayoutParams r_lp = (RelativeLayout.LayoutParams) mEditZrzh.getLayoutParams();
        r_lp.rightMargin = (int) (20 * tdxAppFuncs.getInstance().GetHRate());
        mEditZrzh.setLayoutParams(r_lp);
        mLayout.addView(lableInfo.GetLabelView(), lp_item);
        Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("img_zk");
        int pic_size =(int)(20*tdxAppFuncs.getInstance().GetHRate());
        drawable.setBounds(0, 0, pic_size, pic_size);
        mEditZrzh.setCompoundDrawables(null, null, drawable, null);
        mEditZrzh.setOnClickListener(clickListener);
    }

    /**
     * 可取资金
     */
    private void addKqzjView() {
        mLabelZjye = new tdxLabel(mContext, this);
        // The label text can come from the ZJDBGJ_KQZJLABLE trade setting, with 可用资金 as the
        // default.
        mLabelZjye.SetLabelText(tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "ZJDBGJ_KQZJLABLE", "可用资金"));
        mLabelZjye.setTextColor(mLabelColor);
        mLabelZjye.setTextSize(mFontSize);
        mLabelZjye.setBackgroundColor(mEditBackColor);
        mLabelZjye.SetLabelHeight(mItemHeight);

        // No ID is assigned here, so the shared listener acts on its clicks only if the view
        // already carries one of the IDs it lists.
        mTextViewKqzj = new tdxTextView(mContext, 1);
        mTextViewKqzj.SetCommboxFlag(true);
        mTextViewKqzj.setOnClickListener(clickListener);
        mTextViewKqzj.setTextColor(mTextColor);
        mTextViewKqzj.setTextSize(mFontSize);
        mTextViewKqzj.SetPadding(0, 0, 0, 0);
        mTextViewKqzj.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        mLabelZjye.SetLabelLayoutParamsView(mTextViewKqzj, nLeftMargin);
        // Sets up the label's side area, 100 scaled units wide with an empty starting text; the
        // currency listener later fills the unit through SetSuffixText.
        mLabelZjye.SetLabelStyle(2, "", (int)(100 * tdxAppFuncs.getInstance().GetHRate()),mLabelColor, (int) (mFontSize));
        mLayout.addView(mLabelZjye.GetLabelView(), lp_item);

    }

    /**
     * 转账金额
     */
    private void addTransferAmountView() {
        // This local lp_item hides the shared field: the amount row gets an extra 30-unit top gap
        // that sets it apart from the rows above, and keeps the divider bottom gap.
        LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        lp_item.setMargins(0, (int) (30 * tdxAppFuncs.getInstance().GetVRate()), 0, mDividerHeight);

        mLabelZzje = new tdxLabel(mContext, this);
        mLabelZzje.SetLabelText("转账金额");
        mLabelZzje.setTextColor(mLabelColor);
        mLabelZzje.setTextSize(mFontSize);
        mLabelZzje.setBackgroundColor(mEditBackColor);
        mLabelZzje.SetLabelHeight(mItemHeight);

        mEditZzje = new tdxEditText(mContext,this,mHandler);
        mEditZzje.setId(TRANSFER_AMOUNT);

        mEditZzje.setHint("请输入转账金额");
        mEditZzje.setHintTextColor(mHintTextColor);
        mEditZzje.setTextColor(mTextColor);
        mEditZzje.setPadding(0, 0, 0, 0);
        //清除所有背景色
        mEditZzje.setBackgroundDrawable(null);
        // Whichever way focus moves, the background is set back to null.
        mEditZzje.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                view.setBackgroundDrawable(null);
            }
        });
        mEditZzje.setTextSize(mFontSize);
        // CENTER ORed with LEFT leaves LEFT as the horizontal rule, so text is left-aligned and
        // vertically centered.
        mEditZzje.setGravity(Gravity.CENTER | Gravity.LEFT);

        mLabelZzje.SetLabelLayoutParamsView(mEditZzje, nLeftMargin);
        mLabelZzje.SetLabelStyle(2, "", (int)(100 * tdxAppFuncs.getInstance().GetHRate()),mLabelColor, (int) (mFontSize));

        mLayout.addView(mLabelZzje.GetLabelView(), lp_item);
    }


    /**
     * 转出密码
     */
    private void addZcMMView() {
        tdxLabel lableInfo = new tdxLabel(mContext, this);
        lableInfo.SetLabelText("转出密码");
        lableInfo.setTextColor(mLabelColor);
        lableInfo.SetLabelHeight(mItemHeight);
        lableInfo.setTextSize(mFontSize);
        lableInfo.setBackgroundColor(mEditBackColor);

        mEditZcmm = new tdxEditText(mContext,this, mHandler);
        mEditZcmm.setTextSize(mFontSize);
        mEditZcmm.setHint("请输入转出密码");
        mEditZcmm.setHintTextColor(mHintTextColor);
        mEditZcmm.setTextColor(mTextColor);
        mEditZcmm.setPadding(0, 0, 0, 0);
        mEditZcmm.setBackgroundDrawable(null);
        mEditZcmm.setGravity(Gravity.CENTER | Gravity.LEFT);
        //清除所有背景色
        mEditZcmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                view.setBackgroundDrawable(null);
            }
        });

        // Masks the typed characters as a password.
        mEditZcmm.SetTypePassword();
        lableInfo.SetLabelLayoutParamsView(mEditZcmm, nLeftMargin);
        // Its own params have no bottom divider gap, unlike the shared rows.
        LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        mLayout.addView(lableInfo.GetLabelView(), lp_item);
    }


    /**
     * 确定按钮
     */
    private void addConfirmBtn() {
        // The button is 60 scaled units tall, inset 15 units on each side and 30 units below the
        // last row.
        LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (60 * tdxAppFuncs.getInstance().GetVRate()));
        tdxButton btnConfirm = new tdxButton(mContext);
        btnConfirm.setId(CONFIRM);
        btnConfirm.setText("确     定");
        btnConfirm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        btnConfirm.setTextColor(Color.WHITE);
        btnConfirm.setGravity(Gravity.CENTER);
        lp_item.setMargins(
                (int) (15 * tdxAppFuncs.getInstance().GetHRate()),
                (int) (30 * tdxAppFuncs.getInstance().GetVRate()),
                (int) (15 * tdxAppFuncs.getInstance().GetHRate()),
                0);
        btnConfirm.setLayoutParams(lp_item);
        // Added without params, so the LinearLayout uses the ones already set on the button.
        mLayout.addView(btnConfirm);
        btnConfirm.setOnClickListener(clickListener);
    }


    /**
     * A field initializer, so it exists before the constructor body and before InitView attaches
     * it to views. Confirm is dropped while mbLockJy is set; the account and currency IDs pass the
     * view itself, so the controller can tell which one was tapped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int nID = view.getId();
            switch (nID) {
                case CONFIRM:
                    if (! mbLockJy)
                        mV2JyViewCtroller.onBtnOkClick();
                    break;
                case ACCOUNT_IN_CONTENT:
                case ACCOUNT_OUT_CONTENT:
                case XZBZ_CONTENT:
                    mV2JyViewCtroller.onViewClick(view);
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * Shows the entry at index. If getString throws JSONException, for example for an index past
     * the end, the stack trace is printed and the field keeps its old text.
     */
    void setAccountInText(JSONArray JsonAcountIn, int index) {
        try {
            mEditZrzh.setText(JsonAcountIn.getString(index));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setAccountInText, but for the outgoing-account field.
     */
    void setAccountOutText(JSONArray JsonAcountOut, int index) {
        try {
            mEditZczh.setText(JsonAcountOut.getString(index));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置可取资金
     */
    void setTextKqzj(String textKqzj) {
        // Null or empty input is shown as "0".
        if (TextUtils.isEmpty(textKqzj)){
            textKqzj = "0";
        }

        // The check lets the controller call this before InitView has built the funds row.
        if (mTextViewKqzj != null){
            mTextViewKqzj.setText(textKqzj);
        }
    }

    @Override
    public String GetCtrlStrById(int CtrlID) {
        switch (CtrlID) {
            case TRANSFER_AMOUNT:
                return mEditZzje.getText().toString().trim();
            case INFO_BZ:
                return mChooseBzView.getBzStr();
            case INFO_ZCMM:
                if (mEditZcmm == null)
                    return "";
                return mEditZcmm.getText().toString().trim();
            case ACCOUNT_IN_CONTENT:
                return mEditZrzh.getText().toString().trim();
            case ACCOUNT_OUT_CONTENT:
                return mEditZczh.getText().toString().trim();
            default:
                return super.GetCtrlStrById(CtrlID);
        }
    }

    //清空的是转账金额
    void clearEditText() {
        // Only the amount is reset; the account fields and password keep their contents.
        mEditZzje.setText("");
        mEditZzje.clearFocus();
    }

    /**
     * Maps a currency flag to a chooser position: "0" to 1, "2" to 2, "1" to 3. Any other flag
     * leaves the selection as it is.
     */
    public void setBzByFlag(String flag) {
        if (flag.equals("0"))
            mChooseBzView.processClick(1);
        else if (flag.equals("2"))
            mChooseBzView.processClick(2);
        else if (flag.equals("1"))
            mChooseBzView.processClick(3);


    }

    /**
     * Returns the unit with a leading space, for example "1" gives " 美元". An unknown code gives an
     * empty string, which clears the suffix.
     */
    private String getBzUnit(String bz){
        String bzStr = "";
        if (bz.equals("0")) {
            bzStr += " 元";
        }
        if (bz.equals("1")) {
            bzStr += " 美元";
        }
        if (bz.equals("2")) {
            bzStr += " 港元";
        }
        return bzStr;
    }

    /**
     * The Boolean is unboxed into mbLockJy.
     */
    public void setLockJy(Boolean lock) {
        mbLockJy = lock;
    }

    @Override
    public void onHqRefresh() {
        // Only the "1176" setting sends a request on refresh; the empty default and any other
        // value do nothing.
        if (mStrCfgKzzjcxFunc.equals("1176")) {
            mJyZJDBController.ReqKzzjcx_1176();
        }
    }
}
