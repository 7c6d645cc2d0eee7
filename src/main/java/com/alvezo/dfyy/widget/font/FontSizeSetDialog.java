/*
 * Shows the font-size slider as a full-width dialog pinned to the bottom of the screen and passes
 * its listener on to the slider. The listener can be set before or after onCreate. If set before,
 * it is kept in mListener and applied once the view is found in initView. If set after, it is
 * forwarded at once.
 */
package com.alvezo.dfyy.widget.font;

import app.util.DisplayUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

public class FontSizeSetDialog extends BaseDialog {

    public FontSizeAdjustView mFontSizeAdjustView;
    public FontSizeAdjustView.OnFontSizeChangeListener mListener;

    public FontSizeSetDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps do not dismiss the dialog; the cancel text view calls cancel().
        setCanceledOnTouchOutside(false);
        Window window = getWindow();

        // Removing the decor padding and setting the width to the screen width lets the content
        // reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(lp);
        initView();
    }


    private void initView() {
        setContentView(R.layout.dialog_font_size_set);
        mFontSizeAdjustView = findViewById(R.id.font_size_adjust_view);
        findViewById(R.id.font_set_cancel_tv).setOnClickListener(this::onCancelClick);
        mFontSizeAdjustView.setOnFontSizeChangeListener(mListener);
    }

    private void onCancelClick(View view) {
        cancel();
    }

    public void setOnFontSizeChangeListener(FontSizeAdjustView.OnFontSizeChangeListener listener) {
        mListener = listener;
        if (mFontSizeAdjustView != null) mFontSizeAdjustView.setOnFontSizeChangeListener(listener);
    }
}
