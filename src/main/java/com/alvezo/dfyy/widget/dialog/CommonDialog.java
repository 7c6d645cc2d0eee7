/*
 * Confirm/cancel dialog with an optional title, description and up to two buttons. Values passed
 * to the constructors or setters are kept in fields. The views exist only after onCreate runs
 * initView, which applies the stored values, so each setter writes its field and touches its view
 * only when that view is already bound. A button click first runs the overridable onNegativeClick
 * or onPositiveClick, which cancel or dismiss the dialog, and then the caller's listener.
 */
package com.alvezo.dfyy.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvezo.dfyy.R;

public class CommonDialog extends BaseDialog {
    public TextView mTitleTv;
    public TextView mDescTv;
    public TextView mCancelTv;
    public TextView mConfirmTv;
    public TextView mDivider;

    public CharSequence mTitle;
    public CharSequence mDesc;

    public CharSequence mNegativeText;
    public CharSequence mPositiveText;
    public View.OnClickListener mNegativeClickListener;
    public View.OnClickListener mPositiveClickListener;

    public CommonDialog(Context context) {
        this(context, R.style.CommonDialog);
    }

    /**
     * Single-button form: there is no title and no negative text, so updateBtns hides the cancel
     * view and the divider.
     */
    public CommonDialog(Context context, CharSequence desc, CharSequence confirmText,
                        View.OnClickListener listener) {
        this(context);

        mDesc = desc;
        setPositiveBtn(confirmText, listener);
    }

    public CommonDialog(Context context, CharSequence title, CharSequence desc,
                        CharSequence cancelText, View.OnClickListener cancelListener,
                        CharSequence confirmText, View.OnClickListener confirmListener) {
        this(context);

        mTitle = title;
        mDesc = desc;
        setNegativeBtn(cancelText, cancelListener);
        setPositiveBtn(confirmText, confirmListener);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        setContentView(R.layout.dialog_common);

        mTitleTv = findViewById(R.id.common_dialog_title_tv);
        mDescTv = findViewById(R.id.common_dialog_desc_tv);
        mCancelTv = findViewById(R.id.common_dialog_cancel_tv);
        mConfirmTv = findViewById(R.id.common_dialog_confirm_tv);
        mDivider = findViewById(R.id.common_dialog_action_divider);

        // The lambdas delegate to handlers that read the listener fields at click time, so
        // listeners replaced later through setNegativeBtn or setPositiveBtn still take effect.
        mCancelTv.setOnClickListener(v -> handleNegativeClick(v));
        mConfirmTv.setOnClickListener(v -> handlePositiveClick(v));

        setTitle(mTitle);
        setDesc(mDesc);

        updateBtns();
    }

    /**
     * The built-in cancel runs before the caller's listener, so the listener sees a dialog that is
     * already cancelled. Subclasses change that step by overriding onNegativeClick.
     */
    private void handleNegativeClick(View view) {
        onNegativeClick();

        if (mNegativeClickListener != null) {
            mNegativeClickListener.onClick(view);
        }
    }

    private void handlePositiveClick(View view) {
        onPositiveClick();

        if (mPositiveClickListener != null) {
            mPositiveClickListener.onClick(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Outside touches do not close the dialog, though the back key still cancels it because
        // setCancelable is not called.
        setCanceledOnTouchOutside(false);

        initView();
    }

    public void setDesc(CharSequence desc) {
        mDesc = desc;

        if (mDescTv != null) {
            mDescTv.setText(mDesc);
            mDescTv.setVisibility(TextUtils.isEmpty(mDesc) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Overrides Dialog.setTitle without calling super, so the text goes only to the layout's title
     * view, which is hidden when the text is null or empty.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;

        if (mTitleTv != null) {
            mTitleTv.setText(mTitle);
            mTitleTv.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        }
    }

    public void setNegativeBtn(CharSequence text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeClickListener = listener;

        updateBtns();
    }

    public void setNegativeText(CharSequence text) {
        mNegativeText = text;

        updateBtns();
    }

    public void setPositiveBtn(CharSequence text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveClickListener = listener;

        updateBtns();
    }

    public void setPositiveText(CharSequence text) {
        mPositiveText = text;

        updateBtns();
    }

    /**
     * Returns early until initView binds the views, and initView then calls it again. An empty
     * text hides its button, and the divider shows only when both buttons are visible. With empty
     * negative text and set positive text, cancel and the divider are hidden and confirm is shown.
     */
    private void updateBtns() {
        if (mCancelTv == null || mConfirmTv == null || mDivider == null) {
            return;
        }

        boolean showDivider = true;

        mCancelTv.setText(mNegativeText);
        if (!TextUtils.isEmpty(mNegativeText)) {
            mCancelTv.setVisibility(View.VISIBLE);
        } else {
            mCancelTv.setVisibility(View.GONE);
            showDivider = false;
        }

        mConfirmTv.setText(mPositiveText);
        if (!TextUtils.isEmpty(mPositiveText)) {
            mConfirmTv.setVisibility(View.VISIBLE);
        } else {
            mConfirmTv.setVisibility(View.GONE);
            showDivider = false;
        }

        mDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    public void onNegativeClick() {
        cancel();
    }

    public void onPositiveClick() {
        dismiss();
    }
}
