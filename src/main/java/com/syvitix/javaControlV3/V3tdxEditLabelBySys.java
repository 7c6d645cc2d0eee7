/*
 * Builds a labelled single-line input row: a label on the left, an edit box in the middle with an
 * optional clear icon, and an optional button column on the right. The class extends View only to
 * hold the pieces. The constructor creates the widgets, but the row layout is assembled once by
 * InitView on the first GetShowView call and then reused, so width, height and style setters must
 * run before that call to take effect. GetShowView wraps the row in an outer layout whose one-unit
 * bottom margin shows the outer background as a divider line. Text, focus and click events on the
 * edit box drive the clear icon and forward to the caller's listeners.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.AsteriskPasswordTransformationMethod;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxYzmCodeBitmap;

public class V3tdxEditLabelBySys extends View {
    /**
     * Called when the right-hand column is tapped; it receives the edit box rather than the tapped
     * view.
     */
    static public interface OnEditLabelBtnClickListener {
        void onClick(View v);
    }

    /**
     * Called after the clear icon has already emptied the edit box.
     */
    public static interface OnDelImgBtnClickListener {
        void onDelImgClick(View v);
    }
    
    /**
     * Asked to fill the edit box when it is tapped while still empty.
     */
    public static interface OnCopyFromClipBoardListener {
        void setDataFromClipBoard();
    }
    
    /**
     * Called on every text change, before the clear icon's visibility is updated.
     */
    public static interface tdxEditTextChangeListener {
        void checkInput();
    }

    /**
     * Outer wrapper returned by GetShowView. Its background shows through the row's bottom margin
     * as the divider line, which SetDivideColor recolours.
     */
    private RelativeLayout mLayout = null;
    private RelativeLayout mLayoutTdxLabel = null;//整体
    private RelativeLayout mLayoutLabel = null;//左边标签
    private RelativeLayout mLayoutView = null;//中间编辑框
    private RelativeLayout mLayoutSuffix = null;//右边按钮
    private UIViewBase mOwnerView = null;
    private float nLabelTextSize = 12f;
    /**
     * Scale applied to the platform normal font size; the 0.85 default stays unless the size set
     * supplies a positive Ratio.
     */
    private float ratio = 0.85f;
    private Handler mHandler = null;
    private Context mContext = null;
    private TextView mTxtLabel = null;
    private EditText mEdit = null;
    private TextView mTxtBtn = null;
    private int mBackColor = 0;
    private int mStyle = 1;
    /**
     * Right column width in pixels, taken from SetStyle and 0 for STYLE_NOSUFFIX. It also sizes
     * the bitmap built in SetBtnTextDrawable.
     */
    private int mSuffixWidth = 0;
    private int mLabelWidth = 0;
    private int mLabelHeight = 0;
    private OnEditLabelBtnClickListener mOnBtnClickListener = null;
    private OnDelImgBtnClickListener mOnDelImgBtnClickListener = null;
    private ImageView mDelImg;
    private OnCopyFromClipBoardListener mOnCopyFromClipBoardListener;
    private tdxEditTextChangeListener editTextChangeListener;
    /**
     * Enables the clear icon; while false, both listeners keep it hidden.
     */
    private boolean mDelImgVisible = false;
    /**
     * Password display style read once from the JYLOGINMMSTYLE configuration key: 1 selects
     * platform dots, any other value selects asterisks.
     */
    private int mJyLoginMMStyle = 0;

    /**
     * STYLE_NOSUFFIX collapses the right column to zero width; the other two keep the width passed
     * to SetStyle.
     */
    public static final int STYLE_NOSUFFIX = 1;
    public static final int STYLE_TEXT = 2;
    public static final int STYLE_BTN = 3;

    public V3tdxEditLabelBySys(Handler handle, Context con, UIViewBase owner, boolean isTdxEdit) {
        super(con);
        mHandler = handle;
        mContext = con;
        mOwnerView = owner;
        float fRatio = tdxSizeSetV2.getInstance().GetTdxEdge("Default", "Ratio");
        // A missing or non-positive Ratio keeps the default; for example, a normal size of 16 at
        // 0.85 gives a label text size of 13.6.
        if (fRatio > 0)
            ratio = fRatio;
        tdxAppFuncs instance = tdxAppFuncs.getInstance();
        nLabelTextSize = instance.GetNormalSize() * ratio;
        mLayout = new RelativeLayout(mContext);
        mBackColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
        mLabelWidth = instance.GetValueByVRate(33);
        // The label box starts square, 33 units scaled by GetValueByVRate on each side, until
        // SetLabelWidth or SetLabelHeight changes it.
        mLabelHeight = mLabelWidth;
        mJyLoginMMStyle = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMMSTYLE", 0);
        // Only the widgets are built here, using the sizes and owner set above; the layout waits
        // for GetShowView.
        CreateCtrl(isTdxEdit);
    }

    public void SetTdxType(int type) {
    }

    /**
     * Must run before the first GetShowView, because InitView reads mSuffixWidth only once when it
     * sizes the right column. For any other style, the button also gets square params of width by
     * width.
     */
    public void SetStyle(int style, int width) {
        mStyle = style;
        if (mStyle == STYLE_NOSUFFIX)
            mSuffixWidth = 0;
        else {
            mSuffixWidth = width;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(mSuffixWidth, mSuffixWidth);
            (mTxtBtn).setLayoutParams(param);
        }
    }

    private void CreateCtrl(boolean isTdxEdit) {
        // This one params object is shared by the label, the edit box and the button, so mutating
        // it changes all three.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTxtLabel = new TextView(mContext);
        mTxtLabel.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mTxtLabel.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
        mTxtLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxtLabel.setSingleLine(true);
        mTxtLabel.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        mTxtLabel.setTextSize(GetTextSize(nLabelTextSize));
        mTxtLabel.setLayoutParams(param);

        // isTdxEdit chooses the project's tdxEditText, which takes the owner and handler and has
        // its background cleared, instead of a plain EditText.
        if (isTdxEdit) {
            mEdit = new tdxEditText(mContext, mOwnerView, mHandler);
            mEdit.setTextSize(nLabelTextSize);
            ((tdxEditText) mEdit).SetNoBackGround();
        } else {
            mEdit = new EditText(mContext);
            mEdit.setTextSize(GetTextSize(nLabelTextSize));
        }
        mEdit.setHint("");
        mEdit.setHintTextColor(tdxColorSetV2.getInstance().GetDefaultColor("NoteTxtColor"));
        mEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // 设置文字间隔
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEdit.setLetterSpacing(0.02f);
        }

        // Plain single-line text by default; SetInputType and SetEditTypePassword can override it
        // later. The background is removed so the row colour shows through.
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mEdit.setBackgroundDrawable(null);
        mEdit.setLayoutParams(param);

        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
               // The listener runs first, so checkInput sees the new text before the icon is
               // toggled.
               if (editTextChangeListener != null) {
                    editTextChangeListener.checkInput();
                }

                String contentString = mEdit.getText().toString();

                // The icon shows only when the feature is on and there is text. Focus is not
                // checked here, so text set through SetEditText also reveals it.
                if (mDelImgVisible && !TextUtils.isEmpty(contentString)) {
                    mDelImg.setVisibility(View.VISIBLE);
                } else {
                    mDelImg.setVisibility(View.GONE);
                }
            }
        });

        mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String contentString = mEdit.getText().toString();

                // On focus the icon needs all three conditions; losing focus always hides it.
                if (mDelImgVisible && hasFocus && !TextUtils.isEmpty(contentString)) {
                    mDelImg.setVisibility(View.VISIBLE);
                } else {
                    mDelImg.setVisibility(View.GONE);
                }
            }
        });

        mEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String contentString = mEdit.getText().toString();

                // A tap on an empty box lets the caller paste from the clipboard; a tap on a box
                // with text does nothing here.
                if (TextUtils.isEmpty(contentString) && mOnCopyFromClipBoardListener != null) {
                    mOnCopyFromClipBoardListener.setDataFromClipBoard();
                }
            }
        });

        mTxtBtn = new TextView(mContext);
        // This default background is replaced by SetBtnImage or SetBtnTextDrawable.
        mTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_button"));
        mTxtBtn.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mTxtBtn.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("BtnTxtColor"));
        mTxtBtn.setGravity(Gravity.CENTER);
        mTxtBtn.setSingleLine(true);
        mTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        mTxtBtn.setTextSize(GetTextSize(nLabelTextSize));
        mTxtBtn.setLayoutParams(param);

        // The listeners above refer to mDelImg even though it is created here. They only run on
        // later events, after CreateCtrl has returned.
        mDelImg = new ImageView(mContext);
        mDelImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_clear"));
        mDelImg.setVisibility(View.GONE);

        mDelImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which calls checkInput and hides the
                // icon because the box is now empty, before the delete listener is told.
                mEdit.setText("");
                if (mOnDelImgBtnClickListener != null) {
                    mOnDelImgBtnClickListener.onDelImgClick(v);
                }
            }
        });

    }

    private View InitView() {
        // The row is built once and cached; later calls return the same instance, so size fields
        // changed afterwards are ignored.
        if (mLayoutTdxLabel != null)
            return mLayoutTdxLabel;
        
        //整体
        mLayoutTdxLabel = new RelativeLayout(mContext);
        // Fixed ids let the RelativeLayout rules below place the middle column between the label
        // (101) and the suffix (103).
        mLayoutTdxLabel.setId(10);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mLayoutTdxLabel.setLayoutParams(param);

        int nSuffixWidth = mSuffixWidth;
        // 右侧宽度过窄时加倍
        if (nSuffixWidth < tdxAppFuncs.getInstance().GetValueByVRate((float)45.0)) {
            nSuffixWidth = 2 * mSuffixWidth;
        }

        // 左边标签布局
        RelativeLayout.LayoutParams paramLeft = new RelativeLayout.LayoutParams(mLabelWidth, mLabelHeight);
        paramLeft.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // 中间编辑框
        RelativeLayout.LayoutParams paramCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // 右侧按钮布局
        RelativeLayout.LayoutParams paramRight = new RelativeLayout.LayoutParams(nSuffixWidth,
                LayoutParams.MATCH_PARENT);
        // 右侧清除图标
        RelativeLayout.LayoutParams paramClear = new RelativeLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetValueByVRate(25), tdxAppFuncs.getInstance().GetValueByVRate(25));
        // Aligns the clear icon to the right edge of the edit box, using the id that setId copied
        // onto mEdit.
        paramClear.addRule(RelativeLayout.ALIGN_RIGHT, mEdit.getId());
        paramClear.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramLeft.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
        paramCenter.setMargins(0, 0, 0, 0);
        paramRight.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(3), tdxAppFuncs
                .getInstance().GetValueByVRate(5), tdxAppFuncs.getInstance().GetValueByVRate(3));

        mLayoutLabel = new RelativeLayout(mContext); // 左边标签
        mLayoutLabel.setId(101);
        mLayoutLabel.setLayoutParams(paramLeft);//设置左边标签布局
        mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);
        
        mLayoutView = new RelativeLayout(mContext); // 中间显示
        mLayoutView.setId(102);
        mLayoutView.setLayoutParams(paramCenter);//设置中间显示布局
        mLayoutView.setGravity(Gravity.CENTER_VERTICAL);

        mLayoutSuffix = new RelativeLayout(mContext); // 右侧按钮
        mLayoutSuffix.setId(103);
        mLayoutSuffix.setLayoutParams(paramRight);//设置按钮布局
        mLayoutSuffix.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);



        // The whole right column is the click target, and the edit box is handed out so the caller
        // can read or change its text.
        mLayoutSuffix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onClick(mEdit); // 把编辑框传出去。
                }
            }
        });

        paramLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        paramLeft.addRule(RelativeLayout.CENTER_VERTICAL);
        // The middle column fills whatever space lies between the left label and the right suffix.
        paramCenter.addRule(RelativeLayout.RIGHT_OF, mLayoutLabel.getId());
        paramCenter.addRule(RelativeLayout.LEFT_OF, mLayoutSuffix.getId());
        paramRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        paramRight.addRule(RelativeLayout.CENTER_VERTICAL);

        mLayoutLabel.addView(mTxtLabel);
        mLayoutSuffix.addView(mTxtBtn);
        mLayoutView.addView(mEdit);
        mLayoutView.addView(mDelImg, paramClear);

        mLayoutTdxLabel.addView(mLayoutLabel);
        mLayoutTdxLabel.addView(mLayoutSuffix);
        // The middle column is added last, so it draws over the side columns wherever they
        // overlap.
        mLayoutTdxLabel.addView(mLayoutView);

        // Uses the colour from SetLayoutBackgroundColor if that was called before this point.
        mLayoutTdxLabel.setBackgroundColor(mBackColor);

        return mLayoutTdxLabel;
    }

    public View GetShowView() {
        // 底部留出一条分隔线，颜色为外层背景色
        RelativeLayout.LayoutParams pv = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The one-unit bottom margin lets mLayout's background show as a divider under the row.
        pv.setMargins(0, 0, 0, tdxAppFuncs.getInstance().GetValueByVRate((float) 1));

        if (mLayout == null) {
            mLayout = new RelativeLayout(mContext);
            mLayout.setBackgroundColor(Color.rgb(74,145,214));
        }
        // The cached row may still be attached from an earlier call, and a view can have only one
        // parent, so the old children are removed first.
        mLayout.removeAllViews();
        mLayout.addView(InitView(), pv);

        return mLayout;
    }

    /**
     * The colour is stored for a later InitView, or applied at once if the row already exists.
     */
    public void SetLayoutBackgroundColor(int argb) {
        mBackColor = argb;
        if (mLayoutTdxLabel != null) {
            mLayoutTdxLabel.setBackgroundColor(mBackColor);
        }
    }

    public void SetLabelWidth(int nWidth) {
        // Read only by InitView, so this has no effect once the row is built; the same holds for
        // SetLabelHeight.
        mLabelWidth = nWidth;
    }

    public void SetLabelHeight(int nHeight) {
        mLabelHeight = nHeight;
    }

    public void SetEditHintTextColor(int argb) {
        if (mEdit != null) {
            mEdit.setHintTextColor(argb);
        }
    }

    public void SetDivideColor(int argb) {
        // mLayout is created in the constructor, so this applies immediately.
        if (mLayout != null) {
            mLayout.setBackgroundColor(argb);
        }
    }
    
    public void SetEditTextColor(int argb) {
        if (mEdit != null) {
            mEdit.setTextColor(argb);
        }
    }

    public void SetEditTextDrawable(Drawable drawable, int drawablePadding) {
        if (mEdit == null || drawable == null) {
            return;
        }
        
        // setCompoundDrawables uses the drawable's existing bounds, so the caller must set them.
        // The padding is given in VRate units and scaled here.
        mEdit.setCompoundDrawables(null, null, drawable, null);
        mEdit.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(drawablePadding));
    }

    // The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
    public float GetTextSize(float oriSize) {
        return oriSize;
    }

    public void setId(int id) {
        // The edit box shares this id, so a lookup by this id in the shown hierarchy finds the
        // EditText; this View itself is not placed in that hierarchy here.
        super.setId(id);
        if (mEdit != null) {
            mEdit.setId(id);
        }
    }

    public void SetImage(String resName) {
        if (mTxtLabel != null && resName != null) {
            // The image becomes the label's background, behind any label text.
            mTxtLabel.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(resName));
        }
    }

    public void SetLabelTxt(String value) {
        if (mTxtLabel != null && value != null) {
            mTxtLabel.setText(value);
        }
    }

    public void SetLabelTxtColor(int argb) {
        if (mTxtLabel != null) {
            mTxtLabel.setTextColor(argb);
        }
    }

    public void SetEditHint(String value) {
        if (mEdit != null) {
            mEdit.setHint(value);
        }
    }

    public void SetEditText(String value) {
        if (mEdit != null) {
            mEdit.setText(value);
        }
    }

    public void SetEditReadOnly(boolean value) {
        if (mEdit != null) {
            // Clearing both focus flags stops the box from taking focus by touch or key
            // navigation, so the keyboard does not open; SetEditText can still change the text.
            if (value) {
                mEdit.setCursorVisible(false);
                mEdit.setFocusable(false);
                mEdit.setFocusableInTouchMode(false);
            } else {
                mEdit.setCursorVisible(true);
                mEdit.setFocusable(true);
                mEdit.setFocusableInTouchMode(true);
            }
        }
    }

    public void SetEditTypePassword() {
        if (mEdit != null) {
            // Only the on-screen transformation changes; the input type stays as it was set.
            if (mJyLoginMMStyle == 1) {
                mEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                // 设置密文显示
                mEdit.setTransformationMethod(AsteriskPasswordTransformationMethod.getInstance());
            }
        }
    }
    
    public void SetInputType(int InputType) {
        if (mEdit != null) {
            mEdit.setInputType(InputType);
        }
    }
    
    public void SetTdxLen(int nLen) {
        if (mEdit != null) {
            // Only a tdxEditText supports this length setting; a plain EditText ignores the call.
            if (mEdit instanceof tdxEditText) {
                ((tdxEditText)mEdit).SetTdxLen(nLen);
            }
        }
    }

    public void SetBtnText(String value) {
        if (mTxtBtn != null && value != null) {
            mTxtBtn.setText(value);
        }
    }

    public void SetBtnTextDrawable(String value) {
        if (mTxtBtn == null || value == null) {
            return;
        }

        // The bitmap is 1.7 times as wide as the suffix and as tall as it; for example, a width of
        // 40 gives 68 by 40. It replaces the button background.
        Bitmap bitmap = tdxYzmCodeBitmap.getInstance().cratebitmap(mContext, 
                (int)(mSuffixWidth * 1.7), mSuffixWidth, value);
        Drawable bgDrawable = new BitmapDrawable(bitmap);
        mTxtBtn.setBackgroundDrawable(bgDrawable);
    }
    
    public void SetBtnTextColor(int argb) {
        if (mTxtBtn != null) {
            mTxtBtn.setTextColor(argb);
        }
    }

    public void SetBtnImage(String resName) {
        if (mTxtBtn != null) {
            // A null name removes the background entirely instead of keeping the default.
            if (resName != null) {
                mTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(resName));
            } else {
                mTxtBtn.setBackgroundDrawable(null);
            }
        }
    }

    public String GetBtnText() {
        if (mTxtBtn != null) {
            // Returned text is trimmed of surrounding whitespace.
            return (mTxtBtn.getText().toString().trim());
        }
        return "";
    }

    public void SetTxtBtnVisi(int vis) {
        if (mTxtBtn != null) {
            mTxtBtn.setVisibility(vis);
        }
    }

    public void SetReadOnly(boolean value) {
        if (mEdit != null) {
            // Applies the same three switches as SetEditReadOnly.
            if (value) {
                mEdit.setCursorVisible(false);
                mEdit.setFocusable(false);
                mEdit.setFocusableInTouchMode(false);
            } else {
                mEdit.setCursorVisible(true);
                mEdit.setFocusable(true);
                mEdit.setFocusableInTouchMode(true);
            }
        }
    }

    public String GetEditText() {
        if (mEdit != null) {
            // Trimmed, so a box holding only spaces reads as empty.
            return (mEdit.getText().toString().trim());
        }
        return "";
    }


    public View GetEditTextView(){
        // Returns the real edit widget, which is a tdxEditText when the constructor was asked for
        // one.
        return mEdit;
    }

    public void  setHasDelImg(boolean has){
        // Only read on the next text or focus event; the icon's current visibility is not changed
        // here.
        mDelImgVisible = has;
    }
    
    public void setLRMargin(int leftMargin,int rightMargin){
       // Does nothing before the first GetShowView. After it, only the label's left margin and the
       // suffix's right margin are changed.
       if(mLayoutLabel != null){
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mLayoutLabel.getLayoutParams();
            p.leftMargin= leftMargin;
            mLayoutLabel.setLayoutParams(p);
       }
       if(mLayoutSuffix != null){
           RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mLayoutSuffix.getLayoutParams();
           p.rightMargin = rightMargin;
           mLayoutSuffix.setLayoutParams(p);
       }
    }

    public void SetOnEditLabelBtnClickListener(OnEditLabelBtnClickListener btnClickListener) {
        // Each listener setter keeps a single listener, replacing the previous one; null disables
        // the callback.
        this.mOnBtnClickListener = btnClickListener;
    }

    public void SetOnDelImgBtnClickListener(OnDelImgBtnClickListener delBtnClickListener) {
        this.mOnDelImgBtnClickListener = delBtnClickListener;
    }
    
    public void setOnCopyFromClipBoardListener(OnCopyFromClipBoardListener listener) {
        mOnCopyFromClipBoardListener = listener;
    }
    
    public void setOnTextChangeListener(tdxEditTextChangeListener listener) {
        editTextChangeListener = listener;
    }
    
}
