/*
 * Bottom-sheet menu with two stacked panels: a main panel offering online service, phone service
 * and cancel, and a phone panel listing two numbers. onCreate pins the window to the bottom at
 * full screen width and builds the views. onStart refills the texts and resets to the main panel
 * each time the dialog starts. One shared click listener routes each row by view id: the phone row
 * swaps panels in place, while the online and number rows dismiss first and then hand off to
 * IntentUtil with the owning Activity.
 */
package com.alvezo.dfyy.widget.dialog;

import app.util.DisplayUtil;
import app.util.IntentUtil;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;

public class CSMemuDialog extends BaseDialog {
    public LinearLayout mPanelLl;
    public LinearLayout mTelPanelLl;
    public TextView mTelPanelTitleTv;

    public TextView mOnlineTv;
    public TextView mTelTv;
    public TextView mTelTv1;
    public TextView mTelTv2;

    public View.OnClickListener mClickListener;

    public CSMemuDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    /**
     * Dispatches on view id. Choosing the phone row keeps the dialog open and only swaps panels.
     * Cancel uses cancel(), so any cancel listener fires, while the action rows use dismiss().
     */
    private void onMenuItemClick(View view) {
        if (R.id.customer_service_online_ll == view.getId()) {
            dismiss();

            onOnlineClick();
        } else if (R.id.customer_service_tel_ll == view.getId()) {
            showTelPanel();
        } else if (R.id.customer_service_cancel_tv == view.getId()) {
            cancel();
        } else if (R.id.customer_service_tel_tv1 == view.getId()) {
            dismiss();

            onTelDefault();
        } else if (R.id.customer_service_tel_tv2 == view.getId()) {
            dismiss();

            onTelHk();
        }
    }

    private void initListener() {
        // Must run before the findViewById calls in initView, which pass mClickListener to each
        // view; otherwise those views would get a null listener.
        mClickListener = v -> onMenuItemClick(v);
    }

    private void initTelText() {
        // Builds each number line as the title text followed by the number, and colors only the
        // number. For a title of 4 characters and a number of 10, start is 4 and the blue span
        // covers 4 to 14.
        int start;
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        builder1.append(getContext().getString(R.string.customer_service_tel_title1));
        start = builder1.length();
        builder1.append(getContext().getString(R.string.customer_service_tel_1));
        builder1.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_blue)),
                start, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTelTv1.setText(builder1);

        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        builder2.append(getContext().getString(R.string.customer_service_tel_title2));
        start = builder2.length();
        builder2.append(getContext().getString(R.string.customer_service_tel_2));
        builder2.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_blue)),
                start, builder2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTelTv2.setText(builder2);
    }

    private void initView() {
        setContentView(R.layout.dialog_customer_service_menu);

        initListener();

        mPanelLl = findViewById(R.id.customer_service_panel_ll);

        mOnlineTv = findViewById(R.id.customer_service_online_tv);
        findViewById(R.id.customer_service_online_ll).setOnClickListener(mClickListener);
        mTelTv = findViewById(R.id.customer_service_tel_tv);
        findViewById(R.id.customer_service_tel_ll).setOnClickListener(mClickListener);
        findViewById(R.id.customer_service_cancel_tv).setOnClickListener(mClickListener);

        mTelPanelLl = findViewById(R.id.customer_service_tel_panel_ll);
        mTelPanelTitleTv = findViewById(R.id.customer_service_tel_panel_title_tv);
        mTelTv1 = findViewById(R.id.customer_service_tel_tv1);
        mTelTv1.setOnClickListener(mClickListener);
        mTelTv2 = findViewById(R.id.customer_service_tel_tv2);
        mTelTv2.setOnClickListener(mClickListener);
    }

    private void onOnlineClick() {
        IntentUtil.openCustomerService(getActivity());
    }

    private void onTelDefault() {
        IntentUtil.dialPhone(getActivity(), "tel:4001234567");
    }

    private void onTelHk() {
        IntentUtil.dialPhone(getActivity(), "tel:85212345678");
    }

    private void showTelPanel() {
        mPanelLl.setVisibility(View.GONE);
        mTelPanelLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        setCanceledOnTouchOutside(true);

        View decor = window.getDecorView();
        // Zero decor padding plus a width equal to the screen width lets the sheet span edge to
        // edge at the bottom.
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(params);

        initView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Texts and panel visibility are reset here rather than in onCreate, so reopening the same
        // instance after the phone panel was showing starts again on the main panel.
        mOnlineTv.setText(R.string.online_customer_service);
        mTelTv.setText(R.string.tel_customer_service);
        mTelPanelTitleTv.setText(R.string.customer_service_tel_panel_title);
        initTelText();

        mPanelLl.setVisibility(View.VISIBLE);
        mTelPanelLl.setVisibility(View.GONE);
    }
}
