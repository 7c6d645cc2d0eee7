/*
 * Renders one row of the home page optional-stock list. bindItem picks one of three ways to get
 * the price and change. Items whose dataType is not 2 use preformatted text. Items with dataType 2
 * have both values computed from raw number strings, with separate source fields for bond markets.
 * Bond rows may also show an extra mg price and mg change pair. updateChangeColor and
 * setMarketIcon are shared helpers, and a tap is reported through StockUtil.reportStockView.
 */
package app.home.stock;

import app.ui.pager.BaseItemView;
import app.util.NumberUtil;
import app.util.StockUtil;
import app.util.ViewUtil;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.home.stock.StockBean;
import com.alvezo.dfyy.tdx.TdxUtil;

/**
 * 首页 - 自选股列表 数据项
 */

public class OptionalStockViewHolder extends BaseItemView<StockBean> {

    /**
     * Child views are filled in by createView; the mg views are hidden by default on every bind.
     */
    public ImageView marketIcon;
    public TextView nameTv;
    public TextView codeTv;
    public TextView priceTv;
    public TextView changePercentTv;
    public TextView mgPriceTv;
    public TextView mgChangePercentTv;
    public View dividerView;

    public OptionalStockViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }
    
    /**
     * A positive sign means a rise. StockUtil.enabled selects red-for-rise when true and
     * green-for-rise when false. Zero is always grey whatever the flag says.
     */
    private void updateChangeColor(int sign) {
        if (sign > 0) {
            if (StockUtil.enabled) {
                priceTv.setTextColor(ContextCompat.getColor(context, R.color.common_red));
                changePercentTv.setBackgroundResource(R.drawable.bg_round_rect_red_normal);
            } else {
                priceTv.setTextColor(ContextCompat.getColor(context, R.color.common_green));
                changePercentTv.setBackgroundResource(R.drawable.bg_round_rect_green);
            }
        } else if (sign < 0) {
            if (StockUtil.enabled) {
                priceTv.setTextColor(ContextCompat.getColor(context, R.color.common_green));
                changePercentTv.setBackgroundResource(R.drawable.bg_round_rect_green);
            } else {
                priceTv.setTextColor(ContextCompat.getColor(context, R.color.common_red));
                changePercentTv.setBackgroundResource(R.drawable.bg_round_rect_red_normal);
            }
        } else {
            priceTv.setTextColor(ContextCompat.getColor(context, R.color.common_primary_text_grey));
            changePercentTv.setBackgroundResource(R.drawable.bg_round_rect_grey);
        }
    }
    
    /**
     * setCode values are mapped only to icon resources; values that are not listed fall to the
     * default icon.
     */
    private void setMarketIcon(int setCode) {
        switch (setCode) {
            default:
                // Placed first in the switch, but it still runs only for values that match no
                // case.
                marketIcon.setImageResource(R.drawable.stock_market_no);
                break;
            case 0: // 深交所
                marketIcon.setImageResource(R.drawable.stock_market_sz);
                break;
            case 1: // 上交所
                marketIcon.setImageResource(R.drawable.stock_market_sh);
                break;
            case 22:
            case 27:
            case 43:
            case 31:
            case 32:
            case 48:
            case 49:
                // setCode values 22, 27, 31, 32, 43, 48 and 49 all share this icon.
                marketIcon.setImageResource(R.drawable.stock_market_hk);
                break;
            case 74:
                // 74, 40 and 41 all end on stock_market_us, through two separate case groups.
                marketIcon.setImageResource(R.drawable.stock_market_us);
                break;
            case 40:
            case 41:
                marketIcon.setImageResource(R.drawable.stock_market_us);
                break;
        }
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_home_optional_stock_item, parent, false);
        marketIcon = itemView.findViewById(R.id.home_optional_stock_type_label_iv);
        nameTv = itemView.findViewById(R.id.home_optional_stock_name_tv);
        codeTv = itemView.findViewById(R.id.home_optional_stock_code_tv);
        priceTv = itemView.findViewById(R.id.home_optional_stock_price_tv);
        changePercentTv = itemView.findViewById(R.id.home_optional_stock_change_percent_tv);
        dividerView = itemView.findViewById(R.id.home_optional_stock_divider);
        mgPriceTv = itemView.findViewById(R.id.home_optional_stock_mg_price_tv);
        mgChangePercentTv = itemView.findViewById(R.id.home_optional_stock_mg_change_percent_tv);
        // The whole row reports the current item when tapped; there is no listener to set.
        itemView.setOnClickListener(this::onItemClick);
        return itemView;
    }

    private void onItemClick(View view) {
        // Uses the inherited item field, not a value saved during bindItem.
        StockUtil.reportStockView(item);
    }

    @Override
    public void bindItem(StockBean item) {
        // A null item leaves the row unchanged.
        if (item != null) {
            // 股票名
            final String stockName = TdxUtil.toTraditional(item.name);
            // The name is converted first and compared with the text already shown, so an
            // unchanged name is not fitted again. The fit is posted because it needs the view's
            // measured width, which may still be zero during binding.
            if (!stockName.equals(nameTv.getText().toString())) {
                // 设置名称时，将超出显示区域的文本大小缩小显示
                nameTv.post(() -> fitNameText(stockName));
            }
            // 股票代码
            codeTv.setText(item.code);
            // 市场图标
            setMarketIcon(item.setCode);
            // 清空并隐藏 mg 价格与涨跌幅标签
            mgPriceTv.setText("");
            mgChangePercentTv.setText("");
            // Reset on every bind so a reused row never keeps mg values from an earlier bond item;
            // only the bond branch below can make them visible again.
            mgPriceTv.setVisibility(View.GONE);
            mgChangePercentTv.setVisibility(View.GONE);
            // 股票价格
            if (item.dataType != 2) {
                // Items whose dataType is not 2 arrive already formatted. Their color comes from
                // changeAmount, not from the percent text.
                priceTv.setText(item.price);
                // 涨跌幅
                changePercentTv.setText(item.changePercent);
                // 修改价格颜色与涨跌幅背景
                updateChangeColor(StockUtil.parsePercent(item.changeAmount));
            } else {
                // Bond-market items read their current and reference values from jjjz and yield
                // instead of now and close.
                if (StockUtil.isBondMarket(item.setCode)) {
                    double now = NumberUtil.toDouble(item.jjjz);
                    double close = NumberUtil.toDouble(item.yield);
                    // A zero current value falls back to the reference value, which makes the
                    // change exactly 0 and the row grey.
                    if (NumberUtil.compare(now, 0) == 0) now = close;
                    priceTv.setText(NumberUtil.format(now, item.xsflag));
                    // 涨跌幅
                    double changePercent = (NumberUtil.compare(close, 0) != 0 ?
                            (now - close) * 100 / close : 0);
                    // E.g. now 10.5 and reference 10 give (0.5 × 100) / 10 = 5. A zero reference
                    // gives 0 instead of dividing by zero.
                    String changePercentStr = NumberUtil.formatPercentValue(changePercent);
                    // The sign is parsed from the formatted string, so the color and the "+"
                    // prefix match the text shown.
                    int sign = StockUtil.parsePercent(changePercentStr);
                    if (sign > 0) {
                        changePercentTv.setText("+" + changePercentStr + "%");
                    } else {
                        changePercentTv.setText(changePercentStr + "%");
                    }
                    // 更新颜色
                    updateChangeColor(sign);
                    // openStatus "0" leaves the mg views hidden. "3" appends the stock_mg_pq
                    // suffix, and any other value appends stock_mg_ph.
                    if (!"0".equals(item.openStatus)) {
                        // mg 价格
                        double mgPrice = NumberUtil.toDouble(item.us2500px);
                        String mgPriceStr = NumberUtil.format(mgPrice, item.xsflag);
                        if ("3".equals(item.openStatus)) {
                            mgPriceStr += context.getString(R.string.stock_mg_pq);
                        } else {
                            mgPriceStr += context.getString(R.string.stock_mg_ph);
                        }
                        mgPriceTv.setText(mgPriceStr);
                        // mg 价格或现价为 0 时，不显示 mg 价格与涨跌幅标签
                        if (NumberUtil.compare(mgPrice, 0) != 0 && NumberUtil.compare(now, 0) != 0) {
                            // (mg 价格 - 现价) * 100 / 现价
                            double mgChangePercent = (mgPrice - now) * 100 / now;
                            // E.g. mg price 10.2 against now 10 gives (0.2 × 100) / 10 = 2. Both
                            // values are non-zero here, so the division is defined.
                            String mgChangePercentStr = NumberUtil.formatPercentValue(mgChangePercent);
                            int mgSign = StockUtil.parsePercent(mgChangePercentStr);
                            if (mgSign > 0) {
                                mgChangePercentStr = "+" + mgChangePercentStr + "%";
                            } else {
                                mgChangePercentStr = mgChangePercentStr + "%";
                            }
                            mgChangePercentTv.setText(mgChangePercentStr);
                            // 显示 mg 价格与涨跌幅
                            mgPriceTv.setVisibility(View.VISIBLE);
                            // Both mg views become visible together, and only when both prices are
                            // non-zero.
                            mgChangePercentTv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // 现价
                    double now = NumberUtil.toDouble(item.now);
                    // 昨收
                    double close = NumberUtil.toDouble(item.close);
                    // Same zero fallback as the bond branch, here using the now and close fields.
                    if (NumberUtil.compare(now, 0) == 0) now = close;
                    priceTv.setText(NumberUtil.format(now, item.xsflag));
                    // 涨跌幅
                    double changePercent = (NumberUtil.compare(close, 0) != 0 ?
                            (now - close) * 100 / close : 0);
                    // Same sign-from-text rule and "+" prefix as the bond branch, without any mg
                    // views.
                    String changePercentStr = NumberUtil.formatPercentValue(changePercent);
                    int sign = StockUtil.parsePercent(changePercentStr);
                    if (sign > 0) {
                        changePercentTv.setText("+" + changePercentStr + "%");
                    } else {
                        changePercentTv.setText(changePercentStr + "%");
                    }
                    // 修改颜色
                    updateChangeColor(sign);
                }
            }
        }
    }
    
    /** 按视图宽度调整股票名称的显示 */
    private void fitNameText(String text) {
        // Also sets the text. It reads nameTv's width at call time, which is why bindItem posts
        // this call.
        ViewUtil.setAutoSizeText(text, nameTv, nameTv.getWidth(), 15, 10, 1);
    }

    /** 设置分割线是否可见 */
    public void setDividerVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden divider takes no space.
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
