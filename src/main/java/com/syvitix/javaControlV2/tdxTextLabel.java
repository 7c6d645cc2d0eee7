/*
 * Builds a captioned single-line field: a fixed-size caption cell on the left, a value text
 * filling the rest and an optional square suffix button on the right. The caller embeds the
 * RelativeLayout returned by GetShowView, not this View. The constructor creates the three
 * TextViews at once, but InitView builds the cell layouts only on the first GetShowView and caches
 * them. Because of that, label size and suffix style must be set before that first call. Taps on
 * the value text go to the registered OnTextLabelBtnClickListener.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxTextLabel extends View {

    /**
     * Style constants for SetStyle; only STYLE_NOSUFFIX is handled differently in the shown code,
     * forcing the suffix width to zero, while STYLE_TEXT and STYLE_BTN both keep the width passed
     * in.
     */
    public static final int STYLE_NOSUFFIX = 1; //无后缀功能
    public static final int STYLE_TEXT = 2;
    public static final int STYLE_BTN = 3;

    /**
     * Registered through SetOnTextLabelBtnClickListener; the shown code calls it from the click
     * handler of the value text mText, and the suffix button gets no click handler here.
     */
    public static interface OnTextLabelBtnClickListener{
        /**
         * 当控件的文本部分被点击时进行回调。
         * */
        public void onClick(View v);
    }

    /**
     * Outer wrapper returned by GetShowView; its background shows through the one-unit bottom
     * margin of the inner row, which is the strip SetDivideColor recolors.
     */
    private RelativeLayout mLayout = null;

    /**
     * Inner row built once by InitView; once non-null, later InitView calls return it as it is.
     */
    private RelativeLayout mLayoutTdxLabel = null;
    private RelativeLayout mLayoutLabel = null;
    private RelativeLayout mLayoutView  = null;
    private RelativeLayout mLayoutSuffix = null;

    /**
     * Text size in sp shared by all three TextViews; the constructor replaces this default with
     * 85% of GetNormalSize, so a normal size of 20 gives 17.
     */
    private float nLabelTextSize = 12.0f;
    private int mBackColor = 0;
    private Handler mHandler = null;
    private Context mContext = null;

    private TextView mTxtLabel = null;
    private ImageView mImageLabel = null;
    private TextView mText = null;
    private TextView mTxtBtn = null;

    private int mStyle = STYLE_NOSUFFIX;
    /**
     * Side length of the square suffix cell; it stays 0 for STYLE_NOSUFFIX, so that cell gets no
     * size.
     */
    private int mSuffixWidth = 0;

    /**
     * Caption cell size, both sides GetValueByVRate(33) by default; read only when InitView
     * creates the cell's layout params.
     */
    private int mLabelWidth = 0;
    private int mLabelHeight = 0;

    private OnTextLabelBtnClickListener mOnBtnClickListener = null;

    private boolean mbImageLabelMode = false;
    private String mstrImageLabelName = "";

    /**
     * @desc 构造函数。
     * @param: Handler 需要接收事件的句柄。
     * @param: Context tdxView的上下文内容。
     */
    public tdxTextLabel(Handler handler, Context context) {
        super(context);
        mHandler = handler;
        mContext = context;
        nLabelTextSize = tdxAppFuncs.getInstance().GetNormalSize()*0.85f;
        mLayout = new RelativeLayout(mContext);
        mBackColor = (tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
        // The caption cell starts square; SetLabelWidth and SetLabelHeight can change either side,
        // but only before the first GetShowView.
        mLabelHeight = mLabelWidth = tdxAppFuncs.getInstance()
                .GetValueByVRate( 33.0f);
        // Creating the TextViews here lets text and color setters work before the layout exists.
        CreateCtrl();
    }

    /***
     *
     * @param style 指定后缀按钮类型：STYLE_NOSUFFIX-没有后缀功能
     * @param suffixWidth 按钮区域宽度
     */
    public void SetStyle(int style, int suffixWidth) {
        // Must run before the first GetShowView, since InitView reads mSuffixWidth only once when
        // it sizes the suffix cell.
        mStyle = style;
        if (mStyle == STYLE_NOSUFFIX)
            mSuffixWidth = 0;
        else
            mSuffixWidth = suffixWidth;
    }

    /*** 根据图片名称设置标签类型
     *
     * @param imageLable 图片名称
     */
    public void SetImageLabelModel(String imageLable) {
        // A null or empty name turns image mode off but keeps the previously stored name; any
        // other name is stored and turns the mode on.
        if (imageLable == null || imageLable.isEmpty())
            mbImageLabelMode = false;
        else {
            mbImageLabelMode = true;
            mstrImageLabelName = imageLable;
        }
    }

    private void CreateCtrl() {
        // One MATCH_PARENT params object is shared by the three TextViews, so each fills the cell
        // it is later added to.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mTxtLabel = new TextView(mContext);
        mTxtLabel.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mTxtLabel.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("CTRL_TextColor"));
        mTxtLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxtLabel.setSingleLine(true);
        // Single line plus end ellipsis cuts long captions down to the fixed caption width.
        mTxtLabel.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // nLabelTextSize is sp (from GetNormalSize), which GetTextSize hands on as it is.
        mTxtLabel.setTextSize(GetTextSize(nLabelTextSize));
        mTxtLabel.setLayoutParams(layoutParams);

        mText = new TextView(mContext);
        mText.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mText.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("JY_LabelTextColor"));
        mText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mText.setSingleLine(true);
        // Equal left and right padding keeps the value text clear of the caption and suffix cells.
        mText.setPadding(tdxAppFuncs.getInstance().GetMarginLeft(), 0, tdxAppFuncs.getInstance().GetMarginLeft(), 0);
        mText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        mText.setTextSize(GetTextSize(nLabelTextSize));
        mText.setLayoutParams(layoutParams);
        // The listener is looked up at tap time, so one set after construction still receives
        // clicks; with none set, the tap does nothing.
        mText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onClick(v);
                }
            }
        });

        mTxtBtn = new TextView(mContext);
        mTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_button"));
        mTxtBtn.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mTxtBtn.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("CTRL_BtnTextColor"));
        mTxtBtn.setGravity(Gravity.CENTER);
        mTxtBtn.setSingleLine(true);
        mTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        mTxtBtn.setTextSize(GetTextSize(nLabelTextSize));
        mTxtBtn.setLayoutParams(layoutParams);
    }

    /**
     * Builds the caption, value and suffix cells on the first call and returns the cached row
     * afterwards, so label size, suffix width and style changes made later are not applied.
     */
    private View InitView() {
        if (mLayoutTdxLabel != null)
            return mLayoutTdxLabel;

        mLayoutTdxLabel = new RelativeLayout(mContext);
        // Fixed ids let the RelativeLayout rules refer to sibling cells; the value cell is placed
        // right of id 101.
        mLayoutTdxLabel.setId(10);
        LinearLayout.LayoutParams playout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLayoutTdxLabel.setLayoutParams(playout);
        // The caption cell gets 5 units of margin on each side; the suffix cell sits 3 units from
        // top and bottom and 5 from the right edge.
        RelativeLayout.LayoutParams pLabel = new RelativeLayout.LayoutParams(mLabelWidth, mLabelHeight);
        RelativeLayout.LayoutParams pItem = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams pBtn = new RelativeLayout.LayoutParams(mSuffixWidth, mSuffixWidth);
        pLabel.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5.0f), 0,
                tdxAppFuncs.getInstance().GetValueByVRate(5.0f),0);
        pItem.setMargins(0, 0, 0, 0);
        pBtn.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0.0f),
                tdxAppFuncs.getInstance().GetValueByVRate(3.0f),
                tdxAppFuncs.getInstance().GetValueByVRate(5.0f),
                tdxAppFuncs.getInstance().GetValueByVRate(3.0f));
        mLayoutLabel = new RelativeLayout(mContext);
        mLayoutLabel.setId(101);
        mLayoutLabel.setLayoutParams(pLabel);
        mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);
        mLayoutView = new RelativeLayout(mContext);
        mLayoutView.setId(102);
        mLayoutView.setLayoutParams(pItem);
        mLayoutView.setGravity(Gravity.CENTER_VERTICAL);
        mLayoutSuffix = new RelativeLayout(mContext);
        mLayoutSuffix.setId(103);
        mLayoutSuffix.setLayoutParams(pBtn);
        mLayoutSuffix.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        pLabel.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        pLabel.addRule(RelativeLayout.CENTER_VERTICAL);
        pItem.addRule(RelativeLayout.RIGHT_OF, mLayoutLabel.getId());// RelativeLayout.RIGHT_OF
        pBtn.addRule(RelativeLayout.ABOVE, RelativeLayout.TRUE);
        pBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        pBtn.addRule(RelativeLayout.CENTER_VERTICAL);

        mLayoutLabel.addView(mTxtLabel);

        mLayoutSuffix.addView(mTxtBtn);
        mLayoutView.addView(mText);

        // Adding order is caption, suffix, then value.
        mLayoutTdxLabel.addView(mLayoutLabel);
        mLayoutTdxLabel.addView(mLayoutSuffix);
        mLayoutTdxLabel.addView(mLayoutView);

        // Uses mBackColor as it stands now, so a SetLayoutBackgroundColor call made before the
        // first GetShowView takes effect here.
        mLayoutTdxLabel.setBackgroundColor(mBackColor);
        return mLayoutTdxLabel;
    }

    public View GetShowView() {
        ViewGroup.LayoutParams tmpParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams tParams=(RelativeLayout.LayoutParams) tmpParams;
        // The one-unit bottom margin leaves a strip of mLayout's own background visible under the
        // row as a divider.
        tParams.setMargins(0, 0, 0, (int)tdxAppFuncs.getInstance().GetValueByVRate(1.0f));

        if (mLayout == null)
        {
            mLayout = new RelativeLayout(mContext);
            mLayout.setBackgroundColor(Color.rgb(74, 145, 214));
        }

        // The cached row still has mLayout as parent from an earlier call; removing all children
        // first lets addView take it again instead of throwing.
        mLayout.removeAllViews();
        mLayout.addView(InitView(), tParams);
        return mLayout;
    }

    /**
     * Stores the color for an InitView still to come and also applies it at once if the row
     * already exists.
     */
    public void SetLayoutBackgroundColor(int iColor) {
        mBackColor = iColor;
        if (mLayoutTdxLabel != null)
            mLayoutTdxLabel.setBackgroundColor(iColor);
    }

    /**
     * Colors the divider strip left by the inner row's bottom margin.
     */
    public void SetDivideColor(int iColor){
        if(mLayout != null){
            mLayout.setBackgroundColor(iColor);
        }
    }

    /**
     * The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
     */
    public float GetTextSize(float iTextSize) {
        return iTextSize;
    }

    /**
     * @desc 设置mTxtLabel的背景图片
     */
    public void SetImage(String ImageResName) {
        // A null resource name is ignored and the current caption background stays.
        if (mTxtLabel != null && ImageResName != null) {
            mTxtLabel.setBackgroundDrawable((tdxAppFuncs.getInstance().GetResDrawable(ImageResName)));
        }
    }

    /**
     * Has effect only before the first GetShowView, because InitView copies this value into layout
     * params once.
     */
    public void SetLabelWidth(int iWidth) {
        mLabelWidth = iWidth;
    }

    public void SetLabelHeight(int iHeight) {
        mLabelHeight = iHeight;
    }

    /**
     * @desc 设置mTxtLabel的显示文字内容
     */
    public void SetLabelTxt(String strText) {
        // A null text is ignored, keeping the current caption; SetText below passes null through
        // instead.
        if (mTxtLabel != null && strText != null)
            mTxtLabel.setText(strText);
    }

    /**
     * @desc 设置mTxtLabel的显示文字的颜色
     */
    public void SetLabelTxtColor(int iColor) {
        if (mTxtLabel != null)
            mTxtLabel.setTextColor(iColor);
    }

    public void SetTextColor(int iColor) {
        if (mText != null)
            mText.setTextColor(iColor);
    }

    public void SetTextHintColor(int iColor) {
        if (mText != null)
            mText.setHintTextColor(iColor);
    }

    public void SetTextHint(String text) {
        if (mText != null)
            mText.setHint(text);
    }

    /**
     * @desc 设置TextLabel控件的显示文字内容
     */
    public void SetText(String strText) {
        if (mText != null)
            mText.setText(strText);
    }

    /**
     * @desc 设置TextLabel控件的ID
     */
    @Override
    public void setId(int iViewID) {
        // The value TextView takes the same id, so looking up this id in the shown tree finds
        // mText.
        super.setId(iViewID);
        if (mText != null)
            mText.setId(iViewID);
    }

    /**
     * @desc 设置控件的后缀按钮的显示文字内容
     */
    public void SetBtnText(String strText) {
        if (mTxtBtn != null && strText != null) {
            mTxtBtn.setText(strText);
        }
    }

    public  void SetBtnImage(String imageResName){
        if (mTxtBtn != null && imageResName != null) {
            mTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(imageResName));
        }

    }

    /**
     * @desc 获取控件的后缀按钮的显示文字
     */
    public String GetBtnText() {
        String strReturn = "";
        if (mTxtBtn != null) {
            // Returns the button text trimmed, or an empty string if there is no button.
            strReturn = mTxtBtn.getText().toString().trim();
        }
        return strReturn;
    }


    /**
     * @desc 获取控件的显示文字
     */
    public String GetText(){
        String mStrReturn = "";
        // Trimmed like GetBtnText, so leading and trailing spaces typed into the value are
        // dropped.
        if(mText != null)
            mStrReturn = mText.getText().toString().trim();

        return mStrReturn;
    }

    /**
     * Changes only the caption cell's left margin and the suffix cell's right margin; before the
     * first GetShowView both cells are null and the call does nothing.
     */
    public void setLRMargin(int leftMargin, int rightMargin) {
        RelativeLayout.LayoutParams lp1 = null;
        RelativeLayout.LayoutParams lp2 = null;
        if (mLayoutLabel != null){
            lp1 = (RelativeLayout.LayoutParams) mLayoutLabel.getLayoutParams();
            lp1.leftMargin = leftMargin;
            mLayoutLabel.setLayoutParams(lp1);
        }

        if (mLayoutSuffix != null){
            lp2 = (RelativeLayout.LayoutParams) mLayoutSuffix
                    .getLayoutParams();
            lp2.rightMargin = rightMargin;
            mLayoutSuffix.setLayoutParams(lp2);
        }
    }

    public void SetOnTextLabelBtnClickListener(OnTextLabelBtnClickListener listener){
        mOnBtnClickListener = listener;
    }
}
