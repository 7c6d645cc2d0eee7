/*
 * Builds a horizontal row: a single-line EditText that takes the spare width, then a 20dp clear
 * icon. It then copies text, hint, max length and input type from the layout onto the EditText.
 * The icon's visibility is recomputed after every text change and focus change, and tapping the
 * icon empties the text, which in turn hides it.
 */
package com.alvezo.dfyy.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvezo.dfyy.R;

/**
 * Input box: an EditText with a clear button that shows while the box has focus and text.
 * Takes android:hint, android:inputType, android:maxLength and android:text from the layout.
 */
public class CommonEditText extends LinearLayout {
    // sorted by attribute id, as obtainStyledAttributes needs
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint,
            android.R.attr.maxLength, android.R.attr.inputType};

    public EditText mEditText;
    public ImageView mClearIv;

    public CommonEditText(Context context) {
        this(context, null);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mEditText.setPadding(0, 0, 0, 0);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mClearIv = new ImageView(context);
        mClearIv.setImageResource(R.drawable.user_ic_input_clear);
        // 20dp converted to pixels, used for both the icon's width and height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        addView(mClearIv, new LayoutParams(size, size));
        mClearIv.setOnClickListener(v -> mEditText.setText(""));

        if (attrs != null) {
            // TypedArray indexes follow ATTRS: 0 text, 1 hint, 2 maxLength, 3 inputType.
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            CharSequence hint = a.getText(1);
            if (hint != null) {
                mEditText.setHint(hint);
            }
            // TYPE_NULL marks a missing attribute, keeping the EditText's default type.
            int inputType = a.getInt(3, InputType.TYPE_NULL);
            if (inputType != InputType.TYPE_NULL) {
                mEditText.setInputType(inputType);
            }
            // -1 means no limit was given; 0 would allow no text at all.
            int maxLength = a.getInt(2, -1);
            if (maxLength >= 0) {
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            // The text is set after the length filter, so layout text longer than maxLength is cut
            // to it.
            CharSequence text = a.getText(0);
            if (text != null) {
                mEditText.setText(text);
            }
            a.recycle();
        }

        // The watcher is added after the layout text is set, so that text raises no callback; the
        // explicit call below sets the starting state instead.
        mEditText.addTextChangedListener(new DFTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshClearButton();
            }
        });
        mEditText.setOnFocusChangeListener((v, hasFocus) -> refreshClearButton());
        refreshClearButton();
    }

    private void refreshClearButton() {
        // All three must hold: a disabled, unfocused or empty box hides the icon.
        boolean show = mEditText.isEnabled() && mEditText.hasFocus() && !TextUtils.isEmpty(mEditText.getText());
        mClearIv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public Editable getText() {
        return mEditText.getText();
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
    }
}
