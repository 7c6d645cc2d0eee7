/*
 * Builds one input row: an icon label on the left, a tdxEditText filling the middle and a button
 * column on the right, plus, when constructed with yytype 1, a second button between the edit and
 * the right column. The constructors create the child views through CreateCtrl. InitView arranges
 * them once and caches the row, and GetShowView wraps that row with a bottom line in the outer
 * container. Clicks on either button container go to the one OnEditLabelBtnClickListener. Most
 * setters forward to the inner edit after a null check.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxEditText;

public class tdxEditLabel extends View {
    /**
     * Only STYLE_NOSUFFIX is tested in this class; any other value takes the suffix branch of
     * SetStyle.
     */
    public static final int STYLE_NOSUFFIX = 1;
    public static final int STYLE_TEXT = 2;
    public static final int STYLE_BTN  = 3;

    /**
     * Used as the view ids of the suffix and second-button containers, so a click listener can
     * tell them apart with v.getId().
     */
    public static final int LAYOUT_SUFFIX = 4;
    public static final int LAYOUT_YYBTN = 5;

    /**
     * Outer container returned by GetShowView; the constructors create it, so it is never null
     * after construction.
     */
    private RelativeLayout mLayout = null ;
    /**
     * The row built by InitView; once non-null, InitView returns it unchanged and later SetStyle
     * calls no longer resize it.
     */
    private RelativeLayout mLayoutTdxLabel = null;
    private RelativeLayout mLayoutLabel = null;
    private RelativeLayout mLayoutView = null;
    private RelativeLayout mLayoutSuffix = null;
    /**
     * Zero means "use the theme BackColor"; read only when InitView builds the row.
     */
    private int mBackColor = 0;
    private RelativeLayout mLayoutYy = null;

    private UIViewBase mOwnerView = null;

    /**
     * Replaced in each constructor by 0.85 times the normal font size; the label and the edit both
     * use it.
     */
    private float nLabelTextSize = 12;

    private Handler mHandler = null;
    private Context mContext = null;

    private TextView mTxtLabel = null;
    private tdxEditText mEdit = null;
    private TextView mTxtBtn = null;
    private TextView mYyTxtBtn = null;
    private int  mStyle = STYLE_NOSUFFIX;
    /**
     * Suffix column width in pixels; 0 under STYLE_NOSUFFIX, read by InitView.
     */
    private int mSuffixWidth = 0;
    private OnEditLabelBtnClickListener mOnBtnClickListener = null;

    /**
     * Value 1 adds the second button; it must be set before CreateCtrl runs, because CreateCtrl
     * and InitView decide on it.
     */
    private int mBtnType = 0; //1预约验证码

    private TextView mDivideView = null;
    /**
     * Fallback divider color, also reapplied in CreateCtrl when the theme returns 0.
     */
    private int mDivideColor = Color.rgb(0x4a, 0x91, 0xd6);

    public tdxEditLabel(Handler handler, Context context, UIViewBase vparent){
        super(context);
        mHandler = handler;
        mContext = context;
        mOwnerView = vparent;
        nLabelTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.85f;

        mLayout = new RelativeLayout(mContext);
        CreateCtrl();
    }

    public tdxEditLabel(Handler handler, Context context, UIViewBase vparent,int yytype){ //带预约获取验证码按钮
        super(context);
        mHandler = handler;
        mContext = context;
        mOwnerView = vparent;
        nLabelTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.85f;

        mLayout = new RelativeLayout(mContext);

        // Assigned before CreateCtrl, which checks mBtnType to decide whether to create mYyTxtBtn.
        mBtnType = yytype;

        CreateCtrl();
    }

    /**
     * Call before the first GetShowView; InitView reads mSuffixWidth only once. For example
     * SetStyle(STYLE_BTN, 40) makes the button a 40 by 40 square and the suffix column 40 wide.
     */
    public void SetStyle(int nStyle,int nWidth){
        mStyle = nStyle;
        if(nStyle == STYLE_NOSUFFIX){
            mSuffixWidth = 0;  //不显示
        }else{
            mSuffixWidth = nWidth;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mSuffixWidth,mSuffixWidth);
            mTxtBtn.setLayoutParams(lp);
        }
    }

    private void CreateCtrl()

    {
        // A theme result of 0 counts as "not configured".
        mDivideColor = tdxColorSetV2.getInstance().GetTradeLoginColor("DivideBackColor");
        if (mDivideColor==0)
            mDivideColor = Color.rgb(0x4a, 0x91, 0xd6);
        // One params object is shared by the label, the edit and both buttons; each later sits
        // alone in its own RelativeLayout container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mTxtLabel = new TextView(mContext);
        mTxtLabel.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mTxtLabel.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("TxtColor"));
        mTxtLabel.setGravity(Gravity.CENTER);
        mTxtLabel.setSingleLine(true);
        mTxtLabel.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        mTxtLabel.setTextSize(nLabelTextSize);
        mTxtLabel.setLayoutParams(params);


        // The edit gets the owner view and handler, which tdxEditText needs for its own behavior.
        mEdit = new tdxEditText(mContext, mOwnerView,mHandler);

        mEdit.setHint("");
        mEdit.setHintTextColor(tdxColorSetV2.getInstance().GetMiscColor("HintTxtColor"));
        mEdit.setTextSize(nLabelTextSize);
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // Default tdx type 4; callers can replace it through SetTdxType.
        mEdit.SetTdxType(4);
        mEdit.setBackgroundDrawable(null);
        mEdit.SetNoBackGround();
        mEdit.setLayoutParams(params);

        mTxtBtn = new TextView(mContext);
        mTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_icon_getyzm"));
        mTxtBtn.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mTxtBtn.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("BtnTxtColor"));
        mTxtBtn.setGravity(Gravity.CENTER);
        mTxtBtn.setSingleLine(true);
        mTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // GetTextSize returns its argument, so the button text is 0.65 of the normal size.
        mTxtBtn.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.65f));
        mTxtBtn.setLayoutParams(params);

        // Without this branch mYyTxtBtn stays null, which is why SetBtnTextColor and SetYyBtnText
        // check it.
        if(mBtnType == 1){//预约获取验证码
            mYyTxtBtn = new TextView(mContext);
            mYyTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_icon_getyzm"));  //与获取验证码按钮样式一样
            mYyTxtBtn.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
            mYyTxtBtn.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("BtnTxtColor"));
            mYyTxtBtn.setGravity(Gravity.CENTER);
            mYyTxtBtn.setSingleLine(true);
            mYyTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            mYyTxtBtn.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.65f));
            mYyTxtBtn.setLayoutParams(params);
        }

    }

    public void SetEditPriceTypeXsNum(int nNum){
        if(mEdit != null){
            mEdit.SetPriceTypeXsNum(nNum);
        }
    }

    public void SetEditRequest(){
        if(mEdit != null){
            mEdit.requestFocus();
        }
    }

    public void SetEditDigitalTdxType(Boolean bright){
        if(mEdit != null){
            mEdit.SetDigitalTdxType(bright);
        }
    }

    /**
     * Builds the row on the first call and returns the same instance afterwards, so the children
     * are added to their containers only once.
     */
    private View InitView(){

        if(mLayoutTdxLabel != null){
            return mLayoutTdxLabel;
        }

        mLayoutTdxLabel = new RelativeLayout(mContext);

        // The ids 10, 101, 102, LAYOUT_SUFFIX and LAYOUT_YYBTN give the RIGHT_OF and LEFT_OF rules
        // below something to reference.
        mLayoutTdxLabel.setId(10);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLayoutTdxLabel.setLayoutParams(params);

        // Narrow suffix widths are doubled. If GetValueByVRate(45) returns 60, a width of 30
        // becomes 60 and 70 stays 70. A width of 0 stays 0, so the column collapses.
        int nSuffixWidth = mSuffixWidth;
        if(nSuffixWidth < tdxAppFuncs.getInstance().GetValueByVRate(45)){
            nSuffixWidth = mSuffixWidth * 2;
        }
        // The label box is a fixed square of 33 scaled units; SetImage stretches its drawable to
        // fill it.
        RelativeLayout.LayoutParams paramsLabel = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(33),tdxAppFuncs.getInstance().GetValueByVRate(33));
        RelativeLayout.LayoutParams paramsView  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams paramsSuffix= new RelativeLayout.LayoutParams(nSuffixWidth,RelativeLayout.LayoutParams.MATCH_PARENT);

        paramsLabel.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15), 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
        paramsView.setMargins(0, 0, 0, 0);
        paramsSuffix.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(3), tdxAppFuncs.getInstance().GetValueByVRate(5), tdxAppFuncs.getInstance().GetValueByVRate(3));

        // The second button copies the suffix column's width and margins.
        RelativeLayout.LayoutParams paramsYy= new RelativeLayout.LayoutParams(nSuffixWidth,RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsYy.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(3), tdxAppFuncs.getInstance().GetValueByVRate(5), tdxAppFuncs.getInstance().GetValueByVRate(3));

        mLayoutLabel = new RelativeLayout(mContext);
        mLayoutLabel.setId(101);

        mLayoutLabel.setLayoutParams(paramsLabel);
        mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);

        mLayoutView = new RelativeLayout(mContext);
        mLayoutView.setId(102);
        mLayoutView.setLayoutParams(paramsView);
        mLayoutView.setGravity(Gravity.CENTER_VERTICAL);

        mLayoutSuffix = new RelativeLayout(mContext);
        mLayoutSuffix.setId(LAYOUT_SUFFIX);
        mLayoutSuffix.setLayoutParams(paramsSuffix);
        mLayoutSuffix.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
        // Passes the container, not the text view, so the listener receives the view with id
        // LAYOUT_SUFFIX.
        mLayoutSuffix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBtnClickListener != null){
                    mOnBtnClickListener.onClick(mLayoutSuffix);
                }
            }
        });

        if(mBtnType == 1){
            mLayoutYy = new RelativeLayout(mContext); //预约
            mLayoutYy.setId(LAYOUT_YYBTN);
            mLayoutYy.setLayoutParams(paramsYy);
            mLayoutYy.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
            mLayoutYy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnBtnClickListener != null){
                        mOnBtnClickListener.onClick(mLayoutYy);
                    }
                }
            });

        }

        // -1 is RelativeLayout.TRUE for the ALIGN_PARENT rules.
        paramsLabel.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        paramsLabel.addRule(RelativeLayout.CENTER_VERTICAL);

        //view占满除去label和suffix的剩余区域
        paramsView.addRule(RelativeLayout.RIGHT_OF,mLayoutLabel.getId());
        // With the second button the chain is label, edit, second button, suffix. Otherwise the
        // edit reaches the suffix directly.
        if(mBtnType == 1){
            paramsView.addRule(RelativeLayout.LEFT_OF,mLayoutYy.getId()); //预约放在编辑框右边
            paramsYy.addRule(RelativeLayout.LEFT_OF,mLayoutSuffix.getId());
        }else {
            paramsView.addRule(RelativeLayout.LEFT_OF,mLayoutSuffix.getId());
        }

        paramsSuffix.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        paramsSuffix.addRule(RelativeLayout.CENTER_VERTICAL);

        mLayoutLabel.addView(mTxtLabel);
        mLayoutSuffix.addView(mTxtBtn);
        mLayoutView.addView(mEdit);

        if(mBtnType == 1){
            mLayoutYy.addView(mYyTxtBtn);
        }

        // Rules resolve by id, so the add order only sets drawing order; the edit container goes
        // last and draws above the others.
        mLayoutTdxLabel.addView(mLayoutLabel);
        mLayoutTdxLabel.addView(mLayoutSuffix);

        if(mBtnType == 1){
            mLayoutTdxLabel.addView(mLayoutYy);
        }

        mLayoutTdxLabel.addView(mLayoutView);

        // Applies a color stored earlier by SetLayoutBackgroundColor, otherwise the theme
        // BackColor.
        if(mBackColor == 0){
            mLayoutTdxLabel.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
        }else{
            mLayoutTdxLabel.setBackgroundColor(mBackColor);
        }

        return mLayoutTdxLabel;
    }

    /**
     * Safe to call repeatedly. removeAllViews detaches the cached row and line from mLayout before
     * they are added again, because addView throws IllegalStateException for a child that already
     * has a parent.
     */
    public View GetShowView(){

        RelativeLayout.LayoutParams paramsEdit = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsEdit.setMargins(0, 0, 0, 0);

        if(mLayout == null){
            mLayout = new RelativeLayout(mContext);
            mLayout.setBackgroundColor(Color.rgb(0x4a, 0x91, 0xd6));
        }

        mLayout.removeAllViews();

        mLayout.addView(InitView(), paramsEdit);

        // The line is created once, one scaled unit tall and pinned to the bottom. It is added
        // after the row, so it draws on top of it.
        if(mDivideView == null){
            RelativeLayout.LayoutParams tdxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(1f));
            tdxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mDivideView = new TextView(mContext);
            mDivideView.setBackgroundColor(mDivideColor);
            mDivideView.setLayoutParams(tdxParams);
        }
        mLayout.addView(mDivideView);


        return mLayout;
    }

    /**
     * Before the row exists, the color is stored for InitView. Afterwards it is applied directly
     * and mBackColor is left as it was.
     */
    public void SetLayoutBackgroundColor(int nColor){
        if(mLayoutTdxLabel != null){
            mLayoutTdxLabel.setBackgroundColor(nColor);
        }else{
            mBackColor = nColor;
        }
    }

    public void SetEditHintTextColor(int nColor){
        if(mEdit != null){
            mEdit.setHintTextColor(nColor);
        }
    }

    /**
     * Colors the outer container, not the bottom line; SetLineColor colors the line.
     */
    public void SetDivideColor(int color)
    {
        if(mLayout !=null)
            mLayout.setBackgroundColor(color);
    }


    /**
     * Has an effect only once GetShowView has created the line; an earlier call changes nothing.
     */
    public void SetLineColor(int color)
    {
        if(mDivideView !=null)
            mDivideView.setBackgroundColor(color);
    }

    public void SetEditTextColor(int nColor){
        if(mEdit != null){
            mEdit.setTextColor(nColor);
        }
    }

    /**
     * Applies to both buttons when the second one exists.
     */
    public void SetBtnTextColor(int nColor){
        if(mTxtBtn != null){
            mTxtBtn.setTextColor(nColor);
        }
        if(mYyTxtBtn != null){
            mYyTxtBtn.setTextColor(nColor);
        }
    }

    /**
     * The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
     */
    public float GetTextSize(float fSize){
        return fSize;
    }

    /**
     * Mirrors the id onto the inner edit as well, so both views carry the id given here.
     */
    @Override
    public void setId(int id){
        super.setId(id);
        if(mEdit != null){
            mEdit.setId(id);
        }

    }

    /**
     * Sets the label's background, not its text, so the drawable fills the 33-unit label box.
     */
    public void SetImage(String res){
        if(mTxtLabel != null && res != null){
            mTxtLabel.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(res));
        }
    }

    public void SetEditHint(String hint){
        if(mEdit != null){
            mEdit.setHint(hint);
        }
    }

    public void SetEditText(String text){
        if(mEdit != null){
            mEdit.setText(text);
        }
    }

    public void SetEditTypePassword(){
        if(mEdit != null){
            mEdit.SetTypePassword();
        }
    }

    public void SetInputType(int type){
        if(mEdit != null){
            mEdit.setInputType(type);
        }
    }

    public void SetTdxType(int type){
        if(mEdit != null){
            mEdit.SetTdxType(type);
        }
    }

    public void SetTdxLen(int nLen){
        if(mEdit != null){
            mEdit.SetTdxLen(nLen);
        }
    }

    public void SetBtnText(String text){
        if(mTxtBtn != null && text != null){
            mTxtBtn.setText(text);
        }
    }

    public void SetYyBtnText(String text){
        if(mYyTxtBtn != null && text != null){
            mYyTxtBtn.setText(text);
        }
    }

    public void SetBtnImage(String res){
        if(mTxtBtn != null && res != null){
            mTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(res));
        }
    }

    /**
     * Trimmed, so a button showing " 60s " returns "60s".
     */
    public String GetBtnText(){
        if(mTxtBtn != null ){
            return mTxtBtn.getText().toString().trim();
        }else{
            return "";
        }
    }

    public void SetReadOnly(boolean bReadOnly){
        if(mEdit != null){
            mEdit.SetReadOnly(bReadOnly);
        }
    }

    /**
     * Trimmed, so typed input "  12 " comes back as "12"; callers never see leading or trailing
     * spaces.
     */
    public String GetEditText(){
        if(mEdit != null){
            return mEdit.getText().toString().trim();
        }else{
            return "";
        }
    }

    public void SetOnEditLabelBtnClickListener(OnEditLabelBtnClickListener l){
        mOnBtnClickListener = l;
    }

    /**
     * v is the clicked container (mLayoutSuffix or mLayoutYy), so a listener branches on its id.
     */
    public static abstract interface OnEditLabelBtnClickListener{
        public abstract void onClick(View v);
    }


}
