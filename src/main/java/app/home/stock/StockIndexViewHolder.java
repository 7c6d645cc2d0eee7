/*
 * Renders one market index cell on the home page. Each cell takes a third of the screen width.
 * bindItem shows the name and price and strips the signs from the change amount and change
 * percent. It then shows the direction with colors and triangle icons. The sign of changeAmount
 * alone drives all three colors and both icons. StockUtil.enabled switches between red-for-rise
 * and green-for-rise. Tapping the cell reports the item through StockUtil.reportStockView.
 */
package app.home.stock;

import app.ui.pager.BaseItemView;
import app.util.DisplayUtil;
import app.util.StockUtil;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.home.stock.StockBean;

/**
 * 首页 - 股票指数 数据项
 */

public class StockIndexViewHolder extends BaseItemView<StockBean> {

    public TextView nameTv;
    public TextView priceTv;
    public ImageView changeAmountIcon;
    public TextView changeAmountTv;
    public ImageView changePercentIcon;
    public TextView changePercentTv;
    public View dividerView;

    public StockIndexViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Inflated without attaching. The params set next replace any width from the layout file,
        // so three cells span exactly one screen width.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_home_stock_index_item, parent, false);
        // 调整宽度为：屏幕总宽 / 3
        itemView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.getScreenWidth(this.context) / 3, ViewGroup.LayoutParams.MATCH_PARENT));

        nameTv = itemView.findViewById(R.id.home_stock_index_name_tv);
        priceTv = itemView.findViewById(R.id.home_stock_index_price_tv);
        changeAmountIcon = itemView.findViewById(R.id.home_stock_index_change_amount_iv);
        changeAmountTv = itemView.findViewById(R.id.home_stock_index_change_amount_tv);
        changePercentIcon = itemView.findViewById(R.id.home_stock_index_change_percent_iv);
        changePercentTv = itemView.findViewById(R.id.home_stock_index_change_percent_tv);
        dividerView = itemView.findViewById(R.id.home_stock_index_divider);
        itemView.setOnClickListener(this::onItemClick);
        return itemView;
    }

    private void onItemClick(View view) {
        StockUtil.reportStockView(item);
    }

    @Override
    public void bindItem(StockBean item) {
        // A null item leaves the cell unchanged.
        if (item != null) {
            // 名称
            nameTv.setText(item.name);
            // 价格
            final String price = (TextUtils.isEmpty(item.price) ? "0.00" : item.price);
            // An empty price shows as "0.00", so the span below always has text to cover.
            SpannableStringBuilder priceSSB = new SpannableStringBuilder(price);
            int fontSize = 15;
            // Only the digits after the last '.' get the 15dp size, e.g. "3245.67": lastIndexOf
            // gives 4, so the span covers indexes 5 to 7, "67". Without a '.', lastIndexOf returns
            // -1 and the span covers the whole string.
            priceSSB.setSpan(new AbsoluteSizeSpan(fontSize, true), price.lastIndexOf(".") + 1, priceSSB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTv.setText(priceSSB);
            // 涨跌值
            String changeAmount = "0.00";
            // Signs are removed from the text because the triangle icons show the direction; empty
            // values show "0.00".
            if (!TextUtils.isEmpty(item.changeAmount)) {
                changeAmount = item.changeAmount.replace("+", "").replace("-", "");
            }
            // 涨跌幅度
            String changePercent = "0.00%";
            if (!TextUtils.isEmpty(item.changePercent)) {
                // The same sign stripping for the percent, which defaults to "0.00%".
                changePercent = item.changePercent.replace("+", "").replace("-", "");
            }
            // The unsigned texts are set before the colors; the sign is read again from the raw
            // item.changeAmount.
            changeAmountTv.setText(changeAmount);
            changePercentTv.setText(changePercent);
            // 设置文本颜色
            int changeAmountSign = StockUtil.parsePercent(item.changeAmount);
            // 红涨绿跌
            if (changeAmountSign > 0) {
                // True gives red with up-triangles for a rise; false gives the green set instead.
                if (StockUtil.enabled) {
                    priceTv.setTextColor(ContextCompat.getColor(context, R.color.common_red));
                    changeAmountTv.setTextColor(ContextCompat.getColor(context, R.color.common_red));
                    changePercentTv.setTextColor(ContextCompat.getColor(context, R.color.common_red));
                    changeAmountIcon.setImageResource(R.drawable.triangle_up_red);
                    changePercentIcon.setImageResource(R.drawable.triangle_up_red);
                } else {
                    // 绿涨红跌
                    priceTv.setTextColor(ContextCompat.getColor(context, R.color.common_green));
                    changeAmountTv.setTextColor(ContextCompat.getColor(context, R.color.common_green));
                    changePercentTv.setTextColor(ContextCompat.getColor(context, R.color.common_green));
                    changeAmountIcon.setImageResource(R.drawable.triangle_up_green);
                    changePercentIcon.setImageResource(R.drawable.triangle_up_green);
                }
                // Icons are made visible again because an earlier zero bind may have hidden them
                // on this reused cell.
                changeAmountIcon.setVisibility(View.VISIBLE);
                changePercentIcon.setVisibility(View.VISIBLE);
            } else if (changeAmountSign < 0) {
                if (StockUtil.enabled) {
                    // 红涨绿跌
                    priceTv.setTextColor(ContextCompat.getColor(context, R.color.common_green));
                    changeAmountTv.setTextColor(ContextCompat.getColor(context, R.color.common_green));
                    changePercentTv.setTextColor(ContextCompat.getColor(context, R.color.common_green));
                    changeAmountIcon.setImageResource(R.drawable.triangle_down_green);
                    changePercentIcon.setImageResource(R.drawable.triangle_down_green);
                } else {
                    // 绿涨红跌
                    priceTv.setTextColor(ContextCompat.getColor(context, R.color.common_red));
                    changeAmountTv.setTextColor(ContextCompat.getColor(context, R.color.common_red));
                    changePercentTv.setTextColor(ContextCompat.getColor(context, R.color.common_red));
                    changeAmountIcon.setImageResource(R.drawable.triangle_down_red);
                    changePercentIcon.setImageResource(R.drawable.triangle_down_red);
                }
                changeAmountIcon.setVisibility(View.VISIBLE);
                changePercentIcon.setVisibility(View.VISIBLE);
            } else {
                // Zero or unparsable change: all three texts are grey.
                priceTv.setTextColor(ContextCompat.getColor(context, R.color.common_primary_text_grey));
                changeAmountTv.setTextColor(ContextCompat.getColor(context, R.color.common_primary_text_grey));
                changePercentTv.setTextColor(ContextCompat.getColor(context, R.color.common_primary_text_grey));
                // 不显示箭头，保留占位
                changeAmountIcon.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the icons' space, so the numbers do not shift sideways between
                // flat and moving cells.
                changePercentIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** 设置分割线是否可见 */
    public void setDividerVisible(boolean visible) {
        // GONE removes the divider's space as well.
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
