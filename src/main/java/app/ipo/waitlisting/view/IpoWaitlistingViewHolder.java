/*
 * Inflates one row of the grey-market list and binds the stock name, code and latest quote, along
 * with a collapsible trade panel. Tapping the stock info bar flips the expanded flag stored on the
 * item bean, so bindItem can restore the panel state when the view is reused. The buy, sell and
 * quote taps are forwarded to an OnItemClickListener together with the row position and item.
 * bindQuote can also be called on its own to refresh only the quote, and it writes the new quote
 * back into the bound item.
 */
package app.ipo.waitlisting.view;

import app.ui.pager.BaseItemView;
import app.util.NumberUtil;
import app.util.StockUtil;
import app.util.ViewUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.trade.bean.GreyListBean;
import com.alvezo.dfyy.api.trade.bean.GreyListQuoteBean;
import com.alvezo.dfyy.page.ipo.waitlisting.bean.IpoWaitlistingItemBean;
import com.alvezo.dfyy.tdx.TdxUtil;

/**
 * IPO 暗盘样式
 */
public class IpoWaitlistingViewHolder extends BaseItemView<IpoWaitlistingItemBean> implements View.OnClickListener {

    public TextView stockNameTv;   // 股票名称
    public TextView stockCodeTv;   // 股票代码
    public TextView issuePriceTv;  // 发行价
    public TextView currentPriceTv;// 当前价
    public TextView changePercentTv;// 涨跌幅
    public ImageView indicatorIv;  // 交易面板指示器
    public LinearLayout tradePanelLl;  // 交易面板

    public TextView buyInTv;       // 买入入口
    public TextView sellOutTv;     // 卖出入口
    public TextView quotesTv;      // 报价

    /**
     * Buy, sell and quote taps are dropped while this listener is null, and the panel toggle works
     * without it.
     */
    public OnItemClickListener itemClickListener;

    public IpoWaitlistingViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_ipo_waitlisting_item, parent, false);
        // A tap on the stock info bar toggles the trade panel instead of reaching the listener.
        v.findViewById(R.id.ipo_stock_info_ll).setOnClickListener(this);
        // 股票基本信息栏
        stockNameTv = v.findViewById(R.id.ipo_stock_name_tv);
        stockCodeTv = v.findViewById(R.id.ipo_stock_code_tv);
        issuePriceTv = v.findViewById(R.id.ipo_stock_issue_price_tv);
        currentPriceTv = v.findViewById(R.id.ipo_stock_current_price_tv);
        changePercentTv = v.findViewById(R.id.ipo_stock_changepercent_tv);
        indicatorIv = v.findViewById(R.id.ipo_grey_trade_panel_indicator_iv);

        // 暗盘交易面板
        tradePanelLl = v.findViewById(R.id.ipo_grey_trade_panel_ll);

        v.findViewById(R.id.ipo_grey_buyin_ll).setOnClickListener(this);
        buyInTv = v.findViewById(R.id.ipo_grey_buyin_tv);
        v.findViewById(R.id.ipo_grey_sellout_ll).setOnClickListener(this);
        sellOutTv = v.findViewById(R.id.ipo_grey_sellout_tv);
        v.findViewById(R.id.ipo_grey_quotes_ll).setOnClickListener(this);
        quotesTv = v.findViewById(R.id.ipo_grey_quotes_tv);
        return v;
    }

    @Override
    public void onClick(View v) {
        if (R.id.ipo_stock_info_ll == v.getId()) {
            // 展开/收起交易面板
            IpoWaitlistingItemBean item = this.item;
            if (item != null) {
                item.expanded = !item.expanded;
                setTradePanelExpanded(item.expanded);
            }
        } else if (R.id.ipo_grey_buyin_ll == v.getId()) {
            // 买入
            if (itemClickListener != null) {
                // The item field is passed as is, so the listener can receive null when nothing is
                // bound.
                itemClickListener.onBuyIn(position, item);
            }
        } else if (R.id.ipo_grey_sellout_ll == v.getId()) {
            // 卖出
            if (itemClickListener != null) {
                itemClickListener.onSellOut(position, item);
            }
        } else if (R.id.ipo_grey_quotes_ll == v.getId()) {
            // 报价
            if (itemClickListener != null) {
                itemClickListener.onQuotes(position, item);
            }
        }
    }

    /**
     * 设置item 点击回调器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onBuyIn(int position, IpoWaitlistingItemBean item);

        void onSellOut(int position, IpoWaitlistingItemBean item);

        void onQuotes(int position, IpoWaitlistingItemBean item);
    }

    /**
     * 更新当前价 涨幅的颜色
     */
    private void updatePriceColor(String percent) {
        int color;
        // Only the sign of the parsed percent matters here; StockUtil.enabled picks the
        // convention, where true means a rise is red and a fall green, and false swaps them.
        int per = StockUtil.parsePercent(percent);
        if (per > 0) {
            if (StockUtil.enabled) {
                color = context.getResources().getColor(R.color.common_red);
            } else {
                color = context.getResources().getColor(R.color.common_green);
            }
        } else if (per < 0) {
            if (StockUtil.enabled) {
                color = context.getResources().getColor(R.color.common_green);
            } else {
                color = context.getResources().getColor(R.color.common_red);
            }
        } else {
            // A zero change, or a value that parses to zero, is shown in neutral dark grey.
            color = context.getResources().getColor(R.color.common_primary_text_dark_grey);
        }
        // The current price and the change percent always share one color.
        currentPriceTv.setTextColor(color);
        changePercentTv.setTextColor(color);
    }

    @Override
    public void bindItem(IpoWaitlistingItemBean item) {
        // The action labels are reset on every bind, whatever the item holds.
        buyInTv.setText(R.string.ipo_grey_buyin);
        sellOutTv.setText(R.string.ipo_grey_sellout);
        quotesTv.setText(R.string.ipo_grey_quotes);

        if (item == null) {
            // A null item hides the whole row instead of showing blank fields.
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // 暗盘基本信息
            GreyListBean greyBean = item.greyListBean;
            if (greyBean != null) {
                // The name is converted to traditional characters before it is compared with the
                // text already shown.
                String traditionalStockName = TdxUtil.toTraditional(greyBean.stockName);
                if (TextUtils.isEmpty(traditionalStockName)) {
                    stockNameTv.setText("");
                } else {
                    // Fitting runs only when the name differs from the displayed text, and it is
                    // posted so that it runs after layout, when the view has a real width; without
                    // posting, getWidth can still be zero on a freshly created view.
                    if (!traditionalStockName.equals(stockNameTv.getText().toString())) {
                        // 字体优化
                        stockNameTv.post(() -> fitStockName(traditionalStockName));
                    }
                }
                stockCodeTv.setText(StockUtil.padStockCode(greyBean.stockCode));
            } else {
                stockNameTv.setText("");
                stockCodeTv.setText("");
            }

            // 交易面板展开状态
            setTradePanelExpanded(item.expanded);

            // 报价情况
            bindQuote(item.greyListQuoteBean);
        }
    }

    /**
     * 调整字体显示
     */
    private void fitStockName(String name) {
        // The name is sized against the current measured width of the view, so this must run after
        // layout.
        ViewUtil.setAutoSizeText(name, stockNameTv, stockNameTv.getWidth(), 15, 10, 1);
    }

    /**
     * 设置交易面板是否可见
     */
    private void setTradePanelExpanded(boolean expanded) {
        // The panel and its indicator are always shown or hidden together.
        tradePanelLl.setVisibility(expanded ? View.VISIBLE : View.GONE);
        indicatorIv.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /**
     * 单独更新报价情况
     */
    public void bindQuote(GreyListQuoteBean bean) {
        // Without a bound item, nothing is drawn and the bean is not stored.
        if (item != null) {
            // Storing the quote on the item lets a later bindItem redraw the same values without a
            // new fetch.
            item.greyListQuoteBean = bean;
            if (bean != null) {
                issuePriceTv.setText(bean.preClsepx);
                currentPriceTv.setText(bean.nominalPx);
                // Only positive values get an explicit plus sign: "3.25" shows "+3.25%", "-1.2"
                // shows "-1.2%" using its own minus sign, and "0" shows "0%".
                if (NumberUtil.compare(NumberUtil.toDouble(bean.changeper), 0.0) > 0) {
                    changePercentTv.setText("+" + bean.changeper + "%");
                } else {
                    changePercentTv.setText(bean.changeper + "%");
                }
                updatePriceColor(bean.changeper);
            } else {
                // A null quote clears the three texts but leaves their last colors in place.
                issuePriceTv.setText("");
                currentPriceTv.setText("");
                changePercentTv.setText("");
            }
        }
    }
}
