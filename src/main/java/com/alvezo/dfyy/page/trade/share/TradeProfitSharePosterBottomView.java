/*
 * Builds the bottom strip of a trade profit-share poster. It inflates a layout into itself and
 * caches its child views. Callers then recolor the strip for one of three states and set a QR code
 * bitmap with a caption. All three style methods set the same six properties: the content and
 * frame backgrounds, the caption color, the app icon, the app label background and the company
 * label background. Calling a later style method therefore fully replaces an earlier one. The QR
 * setters work independently of the style setters.
 */
package com.alvezo.dfyy.page.trade.share;

import app.util.QrCodeUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.util.LogUtil;

public class TradeProfitSharePosterBottomView extends LinearLayout {
    public static final String TAG = "TradeProfitSharePosterBottomView";

    public LinearLayout contentLayout;
    /**
     * Typed as LinearLayout, so the view with the frame id in the layout must be a LinearLayout or
     * the assignment in initViews fails with a ClassCastException.
     */
    public LinearLayout frameLayout;
    public ImageView qrCodeImage;
    public TextView qrTipsText;

    public FrameLayout appLabelLayout;
    public ImageView appLabelImage;
    public FrameLayout companyLabelLayout;

    public TradeProfitSharePosterBottomView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initViews runs on every
        // construction path and the cached view fields are set before any setter can be called.
        this(context, null);
    }

    public TradeProfitSharePosterBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeProfitSharePosterBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true, inflate returns this view itself, so rootView is this
        // LinearLayout and the layout's children become its direct children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_trade_profit_share_poster_bottom, this, true);

        contentLayout = rootView.findViewById(R.id.trade_profit_share_poster_bottom_ll);
        frameLayout = rootView.findViewById(R.id.trade_profit_share_poster_frame_ll);
        qrCodeImage = rootView.findViewById(R.id.trade_profit_share_poster_qrcode_iv);
        qrTipsText = rootView.findViewById(R.id.trade_profit_share_poster_qrcode_desc_tv);

        appLabelLayout = rootView.findViewById(R.id.trade_profit_share_poster_app_label_fl);
        appLabelImage = rootView.findViewById(R.id.trade_profit_share_poster_app_label_iv);
        companyLabelLayout = rootView.findViewById(R.id.trade_profit_share_poster_company_label_fl);
    }

    /**
     * 切换亏损状态
     */
    public void setLossStyle() {
        // The loss and profit styles differ only in the resource ids they pick; both use white for
        // the caption.
        contentLayout.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_status_loss_bg));
        frameLayout.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_status_loss_frame));
        qrTipsText.setTextColor(getResources().getColor(R.color.common_white));

        appLabelImage.setImageResource(R.drawable.poster_app_down);
        appLabelLayout.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_app_label_loss));
        companyLabelLayout.setBackground(getResources().getDrawable(R.drawable.bg_trade_profit_share_company_label_loss));
    }

    /**
     * 切换盈利状态
     */
    public void setProfitStyle() {
        contentLayout.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_status_profit_bg));
        frameLayout.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_status_profit_frame));
        qrTipsText.setTextColor(getResources().getColor(R.color.common_white));

        appLabelImage.setImageResource(R.drawable.poster_app_up);
        appLabelLayout.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_app_label_profit));
        companyLabelLayout.setBackground(getResources().getDrawable(R.drawable.bg_trade_profit_share_company_label_profit));
    }

    /**
     * 切换持平状态
     */
    public void setBreakevenStyle() {
        contentLayout.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_status_breakeven_bg));
        frameLayout.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_status_breakeven_frame));
        // Unlike the loss and profit styles, the breakeven style uses grey caption text.
        qrTipsText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_grey));

        appLabelImage.setImageResource(R.drawable.poster_app_equal);
        // The breakeven style reuses the profit colors for the app label and the company label,
        // and changes only the backgrounds, caption color and icon.
        appLabelLayout.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_app_label_profit));
        companyLabelLayout.setBackground(getResources().getDrawable(R.drawable.bg_trade_profit_share_company_label_profit));
    }

    /**
     * 设置二维码链接
     */
    public void setQrCodeUrl(String url) {
        LogUtil.d(TAG, "setQrCodeUrl " + url);
        // A null or empty url returns early, so any QR bitmap set by an earlier call stays on
        // screen.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 196 is passed unchanged as the size argument to createQrCode.
        final int QR_CODE_WIDTH = 196;
        // A new bitmap is generated on every non-empty call, using the black and transparent color
        // resources as the colors passed in.
        Bitmap bitmap =
            QrCodeUtil.createQrCode(url, QR_CODE_WIDTH,
                getContext().getResources().getColor(R.color.common_black),
                getContext().getResources().getColor(R.color.transparent));
        qrCodeImage.setImageBitmap(bitmap);
    }

    /**
     * 设置二维码下方描述文字
     */
    public void setQrTips(String qrTips) {
        // A null or empty caption leaves the text view's current text in place.
        if (!TextUtils.isEmpty(qrTips)) {
            qrTipsText.setText(qrTips);
        }
    }
}
