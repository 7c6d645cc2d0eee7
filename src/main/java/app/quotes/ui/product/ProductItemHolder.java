/*
 * Builds and binds one product row in the quotes list. createView inflates the layout, caches its
 * child views in public fields and sets margins, and bindItem fills those views from a QuotesBean.
 * A row shows a discount price, the original price struck through and a discount badge only when
 * isDiscount is "yes" and reducePrice is non-empty; otherwise it shows only the regular price. A
 * tap anywhere on the row goes through dispatchClick to the QuotesItemClickListener together with
 * the bound item.
 */
package app.quotes.ui.product;

import app.quotes.ui.MarketIcons;
import app.ui.pager.BaseItemView;
import app.util.StringUtil;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.quotes.bean.QuotesBean;

public class ProductItemHolder extends BaseItemView<QuotesBean> {

    public static final String TAG = "QuotesProductItemHolder";

    /**
     * Set through setOnQuotesItemClickListener; while it is null, clicks are ignored.
     */
    public QuotesItemClickListener clickListener;

    public ProductItemHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_quotes_product_item, parent, false);

        marketIcon = rootView.findViewById(R.id.quotes_product_market_iv);
        nameView = rootView.findViewById(R.id.quotes_product_name_tv);
        descView = rootView.findViewById(R.id.quotes_product_desc_tv);
        priceView = rootView.findViewById(R.id.quotes_product_price_tv);
        originalPriceView = rootView.findViewById(R.id.quotes_product_original_price_tv);
        // The strike-through flag is added once at creation and kept for the life of the view;
        // bindItem only toggles the view's visibility.
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountIcon = rootView.findViewById(R.id.quotes_product_discount_iv);

        rootView.setOnClickListener(this::onItemClick);

        // The row spans the parent with the horizontal padding on both sides and a bottom gap
        // between rows, and has no top margin.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = this.context.getResources().getDimensionPixelSize(R.dimen.common_item_padding_horizontal);
        int bottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.quotes_product_list_margin_vertical);
        layoutParams.setMargins(margin, 0, margin, bottomMargin);
        rootView.setLayoutParams(layoutParams);
        return rootView;
    }

    public void setOnQuotesItemClickListener(QuotesItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    @Override
    public void bindItem(QuotesBean data) {
        // A null bean hides the row instead of showing empty fields.
        if (data == null) {
            itemView.setVisibility(View.GONE);

        } else {
            itemView.setVisibility(View.VISIBLE);

            // Product rows always pass true, so the market icon here is never the grey variant.
            MarketIcons.setMarketIcon(marketIcon, data.marketType, true);
            nameView.setText(data.productName);
            descView.setText(data.proDesc);

            // For example, isDiscount "yes", reducePrice "80" and price "100" show 80 as the price
            // and 100 struck through. If reducePrice is empty, the row falls to the regular branch
            // even though isDiscount is "yes".
            if ("yes".equals(data.isDiscount) && !TextUtils.isEmpty(data.reducePrice)) {
                priceView.setText(context.getString(R.string.quotes_price_with_unit, StringUtil.nullToEmpty(data.reducePrice)));
                originalPriceView.setText(context.getString(R.string.quotes_price_with_unit, StringUtil.nullToEmpty(data.price)));
                originalPriceView.setVisibility(View.VISIBLE);
                discountIcon.setVisibility(View.VISIBLE);

            } else {
                priceView.setText(context.getString(R.string.quotes_price_with_unit, StringUtil.nullToEmpty(data.price)));
                // Both extra views are hidden again here, so a reused row that last showed a
                // discount does not keep the badge.
                originalPriceView.setVisibility(View.GONE);
                discountIcon.setVisibility(View.GONE);
            }
        }
    }

    private void dispatchClick() {
        // item is the holder's inherited bound item; nothing is dispatched when it or the listener
        // is null.
        if (item != null && clickListener != null) {
            clickListener.onQuotesItemClick(item);
        }
    }

    public ImageView marketIcon;
    public TextView nameView;
    public TextView descView;
    public TextView priceView;
    public TextView originalPriceView;
    public ImageView discountIcon;

    private void onItemClick(View view) {
        dispatchClick();
    }

    public interface QuotesItemClickListener {
        void onQuotesItemClick(QuotesBean data);
    }
}
