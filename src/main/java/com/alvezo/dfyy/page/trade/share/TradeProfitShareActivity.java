/*
 * Shows a full-screen card for sharing the profit of a trade. start runs after login and passes a
 * TradeProfitShareBean in the intent. onCreate closes the screen if the bean is missing; otherwise
 * it inflates the layout and gives the bean to ProfitSharePresenter. The presenter then drives the
 * ProfitShareContract.View2 callbacks implemented here: colour theme, status band, value, stock
 * row, tab state, timestamp and user name. contentLayout is the view offered for sharing. A single
 * click listener sends close, share and tab clicks to the presenter. finish and onDestroy notify
 * the presenter when it exists.
 */
package com.alvezo.dfyy.page.trade.share;

import app.account.UserSession;
import app.trade.profitshare.ProfitShareContract;
import app.trade.profitshare.ProfitSharePresenter;
import app.web.WebViewHelper;
import app.util.IntentUtil;
import app.util.StringUtil;
import app.util.ViewUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.trade.share.bean.TradeProfitShareBean;
import com.alvezo.dfyy.page.trade.share.bean.TradeStockBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TradeProfitShareActivity extends AppBaseActivity implements ProfitShareContract.View2 {

    public static final String TAG = "TradeProfitShareActivity";

    /**
     * Key under which start stores the Serializable bean and under which onCreate reads it back.
     */
    public static final String EXTRA_BEAN = "EXTRA_BEAN";

    /**
     * 创建用户示例数据
     */
    public static TradeProfitShareBean buildSampleBean() {
        // Builds a demo bean with zero profit and a sample HK stock. The link is the web base URL
        // plus a path that carries the current invite code.
        TradeProfitShareBean shareBean = new TradeProfitShareBean();

        String invite = UserSession.getInviteCode();
        String path = "app/open-hk-h5/index.html?invite=" + invite + "&channelId=11187";
        shareBean.url = WebViewHelper.getBaseUrl() + path;
        shareBean.prof = "0.00";
        shareBean.profType = 5;
        shareBean.profZdf = "0.00%";

        TradeStockBean stockBean = new TradeStockBean();
        stockBean.name = "中国生物制药";
        stockBean.code = "01177";
        stockBean.xj = "8.34";
        stockBean.cost = "5.93";
        stockBean.type = "HK";

        shareBean.stock = stockBean;
        return shareBean;
    }

    public View.OnClickListener clickListener;
    public ProfitShareContract.Presenter presenter;

    public RelativeLayout rootLayout; // 底层 bg

    public RelativeLayout contentLayout; // 中间层 bg
    public ImageView shareIcon;

    public LinearLayout frameLayout; // 顶层 bg
    public ImageView statusIcon;
    public TextView statusText;
    public TextView valueText; // 收益 value
    public LinearLayout usernameLayout; // 用户信息
    public TextView usernameText; // 用户 name
    public TextView typeDescText;

    public View stockDividerTop;
    public LinearLayout stockLayout;
    public TextView stockNameText;
    public TextView stockCodeText;
    public View stockDivider1;
    public LinearLayout priceLayout;
    public TextView priceText;
    public TextView priceValueText;
    public View stockDivider2;
    public LinearLayout costLayout;
    public TextView costText;
    public TextView costValueText;

    public TextView timeText;
    public TextView hintText;

    public ImageView ratioIcon; // 收益率 ic
    public TextView ratioText; // 收益率
    public ImageView amountIcon; // 收益金额 ic
    public TextView amountText; // 收益金额

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or non-TradeProfitShareBean extra makes this null, or fails the cast, before
        // any layout is set.
        TradeProfitShareBean bean = (TradeProfitShareBean) getIntent().getSerializableExtra(EXTRA_BEAN);

        if (bean == null) {
            // finish runs here before presenter is assigned, which is why finish and onDestroy
            // check presenter for null.
            finish();
            return;
        }

        // 透明蒙层
        Window window = getWindow();
        // Set before setContentView so the window background is transparent from the first frame.
        window.setBackgroundDrawableResource(R.drawable.bg_transparent);

        setContentView(R.layout.activity_trade_profit_share);

        // The activity is passed both as context and as the View2 the presenter reports back to.
        // The bean is delivered right away, so the presenter's first callbacks arrive during
        // onCreate.
        presenter = new ProfitSharePresenter(this, this);
        presenter.onProfitBean(bean);
    }

    @Override
    public int getAnimType() {
        return 2;
    }

    @Override
    public void onResumed(boolean firstTime) {
        super.onResumed(firstTime);
        // initViews hides the share icon, and it is made visible here on every resume, so it only
        // appears once the activity has resumed.
        shareIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        if (presenter != null) {
            // The share UI is dismissed before the activity finishes, for every path that reaches
            // finish: the close button, an empty bean or a system call.
            presenter.dismissShare();
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the presenter after the base class has handled them.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initViews() {
        rootLayout = findViewById(R.id.trade_profit_share_rl);

        shareIcon = findViewById(R.id.trade_profit_share_share_iv); // 非 share layout

        contentLayout = findViewById(R.id.trade_profit_share_content_rl); // share layout

        frameLayout = findViewById(R.id.trade_profit_share_frame_ll);
        statusIcon = findViewById(R.id.trade_profit_share_status_iv);
        statusText = findViewById(R.id.trade_profit_share_status_tv);
        valueText = findViewById(R.id.trade_profit_share_value_tv);
        usernameLayout = findViewById(R.id.trade_profit_share_username_ll);
        usernameText = findViewById(R.id.trade_profit_share_username_tv);
        typeDescText = findViewById(R.id.trade_profit_share_type_desc_tv);

        stockDividerTop = findViewById(R.id.trade_profit_share_stock_divider_top);
        stockLayout = findViewById(R.id.trade_profit_share_stock_ll);
        stockNameText = findViewById(R.id.trade_profit_share_stock_name_tv);
        stockCodeText = findViewById(R.id.trade_profit_share_stock_code_tv);
        stockDivider1 = findViewById(R.id.trade_profit_share_stock_divider1);
        priceLayout = findViewById(R.id.trade_profit_share_price_ll);
        priceText = findViewById(R.id.trade_profit_share_price_tv);
        priceValueText = findViewById(R.id.trade_profit_share_price_value_tv);
        stockDivider2 = findViewById(R.id.trade_profit_share_stock_divider2);
        costLayout = findViewById(R.id.trade_profit_share_cost_ll);
        costText = findViewById(R.id.trade_profit_share_cost_tv);
        costValueText = findViewById(R.id.trade_profit_share_cost_value_tv);

        timeText = findViewById(R.id.trade_profit_share_time_tv);
        hintText = findViewById(R.id.trade_profit_share_hint_tv);

        ratioIcon = findViewById(R.id.trade_profit_share_type_ratio_iv);
        ratioText = findViewById(R.id.trade_profit_share_type_ratio_tv);

        amountIcon = findViewById(R.id.trade_profit_share_type_amount_iv);
        amountText = findViewById(R.id.trade_profit_share_type_amount_tv);

        shareIcon.setVisibility(View.GONE); // 初始化时先隐藏分享按钮

        // The listener is created before the four setOnClickListener calls below; done the other
        // way round, they would attach null.
        initClickListener();

        findViewById(R.id.trade_profit_share_close_iv).setOnClickListener(clickListener);
        shareIcon.setOnClickListener(clickListener);
        findViewById(R.id.trade_profit_share_type_ratio_ll).setOnClickListener(clickListener);
        findViewById(R.id.trade_profit_share_type_amount_ll).setOnClickListener(clickListener);
    }

    @Override
    public View getShareView() {
        // contentLayout is the layout given out for sharing. Everything the presenter wants in the
        // shared content has to sit inside it.
        return contentLayout;
    }

    @Override
    public void showProfitRatio(double value) {
        // 盈利按照此收益数值范围划分--收益数值范围/0-10/10-100/100+
        if (Double.compare(value, 100) >= 0) {
            statusIcon.setImageResource(R.drawable.xiaoyi_up_100);
            statusText.setText(R.string.trade_profit_share_status_profit_above_100);
        } else if (Double.compare(value, 10) >= 0) {
            statusIcon.setImageResource(R.drawable.xiaoyi_up_10_100);
            statusText.setText(R.string.trade_profit_share_status_profit_10_100);
        } else {
            statusIcon.setImageResource(R.drawable.xiaoyi_up_0_10);
            statusText.setText(R.string.trade_profit_share_status_profit_0_10);
        }
    }

    @Override
    public void showProfitStatus() {
        // Every themed view is recoloured, not only the ones that differ, so switching from
        // another status leaves no old colours behind. The matching icon and text come from
        // showProfitRatio.
        rootLayout.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_status_profit_bg));
        frameLayout.setBackgroundResource(R.drawable.bg_trade_profit_share_profit_frame);

        statusText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_white_light));
        valueText.setTextColor(getResources().getColor(R.color.trade_profit_share_value_profit));
        usernameText.setTextColor(getResources().getColor(R.color.common_white));
        typeDescText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_white_light));

        stockDividerTop.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_stock_profit_divider));
        stockDivider1.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_stock_profit_divider));
        stockDivider2.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_stock_profit_divider));
        stockNameText.setTextColor(getResources().getColor(R.color.common_white));
        stockCodeText.setTextColor(getResources().getColor(R.color.common_white));
        priceText.setTextColor(getResources().getColor(R.color.common_white));
        priceValueText.setTextColor(getResources().getColor(R.color.common_white));
        costText.setTextColor(getResources().getColor(R.color.common_white));
        costValueText.setTextColor(getResources().getColor(R.color.common_white));

        timeText.setTextColor(getResources().getColor(R.color.trade_profit_share_value_profit));
        hintText.setTextColor(getResources().getColor(R.color.trade_profit_share_profit_share_hint_text));
    }

    @Override
    public void showLossRatio(double value) {
        // 亏损按照此收益数值范围划分--收益数值范围/0-20/20+
        if (Double.compare(value, 20) >= 0) {
            statusIcon.setImageResource(R.drawable.xiaoyi_down_20);
            statusText.setText(R.string.trade_profit_share_status_lose_above_20);
        } else {
            statusIcon.setImageResource(R.drawable.xiaoyi_down_0_20);
            statusText.setText(R.string.trade_profit_share_status_lose_0_20);
        }
    }

    @Override
    public void showLossStatus() {
        rootLayout.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_status_loss_bg));
        frameLayout.setBackgroundResource(R.drawable.bg_trade_profit_share_loss_frame);
        statusText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_white_light));
        valueText.setTextColor(getResources().getColor(R.color.trade_profit_share_value_loss));
        usernameText.setTextColor(getResources().getColor(R.color.common_white));
        typeDescText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_white_light));

        stockDividerTop.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_stock_loss_divider));
        stockDivider1.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_stock_loss_divider));
        stockDivider2.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_stock_loss_divider));
        stockNameText.setTextColor(getResources().getColor(R.color.common_white));
        stockCodeText.setTextColor(getResources().getColor(R.color.common_white));
        priceText.setTextColor(getResources().getColor(R.color.common_white));
        priceValueText.setTextColor(getResources().getColor(R.color.common_white));
        costText.setTextColor(getResources().getColor(R.color.common_white));
        costValueText.setTextColor(getResources().getColor(R.color.common_white));

        timeText.setTextColor(getResources().getColor(R.color.common_white));
        hintText.setTextColor(getResources().getColor(R.color.trade_profit_share_loss_share_hint_text));
    }

    @Override
    public void showBreakevenRatio(double value) {
        // 打平展示
        statusIcon.setImageResource(R.drawable.xiaoyi_equal_0);
        statusText.setText(R.string.trade_profit_share_status_breakeven);
    }

    @Override
    public void showBreakevenStatus() {
        // Unlike the profit and loss themes, which use white text, breakeven switches the status,
        // name and stock texts to black or grey.
        rootLayout.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_status_breakeven_bg));
        frameLayout.setBackgroundResource(R.drawable.bg_trade_profit_share_breakeven_frame);
        statusText.setTextColor(getResources().getColor(R.color.common_black));
        valueText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_grey));
        usernameText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_grey));
        typeDescText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_grey_light));

        stockDividerTop.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_stock_breakeven_divider));
        stockDivider1.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_stock_breakeven_divider));
        stockDivider2.setBackgroundColor(getResources().getColor(R.color.trade_profit_share_stock_breakeven_divider));
        stockNameText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_grey));
        stockCodeText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_grey));
        priceText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_grey));
        priceValueText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_grey));
        costText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_grey));
        costValueText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_grey));

        timeText.setTextColor(getResources().getColor(R.color.common_black));
        hintText.setTextColor(getResources().getColor(R.color.trade_profit_share_breakeven_share_hint_text));
    }

    @Override
    public void showProfitValue(CharSequence text) {
        // A CharSequence lets the presenter pass styled text, which is shown as given.
        valueText.setText(text);
    }

    private void initClickListener() {
        // One listener serves all four clickable views, and onClick tells them apart by id.
        clickListener = (v) -> onClick(v);
    }

    private void onClick(View view) {
        // Ids are compared one by one; a view with any other id does nothing.
        if (R.id.trade_profit_share_close_iv == view.getId()) {
            finish();
        } else if (R.id.trade_profit_share_share_iv == view.getId()) {
            presenter.onShare();
        } else if (R.id.trade_profit_share_type_ratio_ll == view.getId()) {
            presenter.onTabRatioChoose();
        } else if (R.id.trade_profit_share_type_amount_ll == view.getId()) {
            presenter.onTabAmountChoose();
        }
    }

    @Override
    public void showRatioTab() {
        // The two tab methods are exact opposites: the chosen tab gets the chosen icon and white
        // text, the other gets the unchosen icon and light text.
        ratioIcon.setImageResource(R.drawable.sharetype_percent_chosen);
        amountIcon.setImageResource(R.drawable.sharetype_money_unchosen);
        ratioText.setTextColor(getResources().getColor(R.color.common_white));
        amountText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_white_light));
    }

    @Override
    public void showAmountTab() {
        ratioIcon.setImageResource(R.drawable.sharetype_percent_unchosen);
        amountIcon.setImageResource(R.drawable.sharetype_money_chosen);
        ratioText.setTextColor(getResources().getColor(R.color.trade_profit_share_text_white_light));
        amountText.setTextColor(getResources().getColor(R.color.common_white));
    }

    @Override
    public void enableShare() {
        // Stamps the card with the current local time to the minute, using the device's default
        // locale.
        String pattern = "yyyy.MM.dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        String timeText = sdf.format(new Date());

        this.timeText.setText(timeText);
    }

    @Override
    public void showDescription(String text) {
        typeDescText.setText(text);
    }

    @Override
    public void showStock(TradeStockBean stockBean) {
        // Visibility is set both ways, so a null call after a stock was shown hides the row and
        // its top divider again.
        if (stockBean == null) {
            stockDividerTop.setVisibility(View.GONE);
            stockLayout.setVisibility(View.GONE);
            return;
        } else {
            stockDividerTop.setVisibility(View.VISIBLE);
            stockLayout.setVisibility(View.VISIBLE);
        }

        priceValueText.setText(stockBean.xj);
        costValueText.setText(stockBean.cost);

        // Code and market type are joined with a dot after each passes through
        // StringUtil.nullToEmpty. With the sample bean this gives 01177.HK.
        String code = StringUtil.nullToEmpty(stockBean.code) + "." + StringUtil.nullToEmpty(stockBean.type);
        stockCodeText.setText(code);

        final String stockName = stockBean.name;
        // View widths are only known after layout, so the name is sized inside a global layout
        // callback that removes itself after its first run.
        stockNameText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The name gets what is left of the frame width. For example, frame 1000 minus
                // paddings 40 and 40, four margins of 10, dividers 2 and 2, and price and cost
                // blocks of 200 each leaves 476 pixels.
                int frameRightWidth = frameLayout.getWidth()
                        - stockLayout.getPaddingLeft()
                        - stockLayout.getPaddingRight()
                        - 4 * getResources().getDimensionPixelSize(R.dimen.trade_profit_share_stock_divider_margin)
                        - stockDivider1.getWidth()
                        - priceLayout.getWidth()
                        - stockDivider2.getWidth()
                        - costLayout.getWidth();

                stockNameText.setMinHeight(stockNameText.getHeight()); // 保存 stockNameText 原有高度
                // The name is fitted to the width computed above through ViewUtil.setAutoSizeText,
                // using the size arguments given here.
                ViewUtil.setAutoSizeText(stockName, stockNameText, frameRightWidth,
                        13, 10, 1);

                stockNameText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void showShareContent() {
        // When no user is logged in, the name is not set. A non-empty username is preferred;
        // otherwise the masked mobile number is shown.
        User user = UserSession.getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.username)) {
                setUsername(user.username);
            } else {
                setUsername(StringUtil.maskString(user.mobile));
            }
        }
    }

    private void setUsername(final String username) {
        // The width depends on the laid-out frame and description, so the text is set in a
        // one-shot layout callback.
        usernameText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The name gets the frame width minus the row's paddings and the width of the
                // description text, then is cut with an ellipsis to fit.
                int usernameWidth = frameLayout.getWidth()
                        - usernameLayout.getPaddingLeft()
                        - usernameLayout.getPaddingRight()
                        - typeDescText.getWidth();

                ViewUtil.setEllipsizedText(username, usernameText, usernameWidth);
                usernameText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 分享交易收益
     *
     * @param context
     * @param bean    分享的业务数据
     */
    public static void start(Context context, TradeProfitShareBean bean) {
        // The launch is wrapped in IntentUtil.runAfterLogin, so the intent is built and started
        // only through that callback.
        IntentUtil.runAfterLogin(context, () -> {
            Intent intent = new Intent(context, TradeProfitShareActivity.class);
            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // Context that is not an Activity, such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_BEAN, bean);
            context.startActivity(intent);
        });
    }
}
