/*
 * Loading indicator dialog with an optional caption. Text set before onCreate is held in mText and
 * applied once initView binds the views, and a null or empty caption hides the text view.
 */
package com.alvezo.dfyy.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;

public class LoadingDialog extends BaseDialog {
    public ImageView mLoadingIv;
    public TextView mLoadingTv;
    public String mText;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
    }

    private void initView() {
        setContentView(R.layout.dialog_loading_common);

        mLoadingIv = findViewById(R.id.loading_image_iv);
        mLoadingTv = findViewById(R.id.loading_text_tv);

        setText(mText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Touches outside the dialog do not close it; the back key still can, because
        // setCancelable is not called.
        setCanceledOnTouchOutside(false);

        initView();
    }

    public void setText(String text) {
        mText = text;

        if (mLoadingTv != null) {
            mLoadingTv.setText(mText);
            mLoadingTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
