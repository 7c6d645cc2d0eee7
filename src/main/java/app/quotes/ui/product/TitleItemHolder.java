/*
 * Renders a section header in the quotes product list from a TitleBean: a market-specific title
 * with a count, and an optional link that opens the purchase-record screen. When showRecord is
 * true, the header also gets a top margin, so it sits lower than headers without the link.
 */
package app.quotes.ui.product;

import app.ui.pager.BaseItemView;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.quotes.list.bean.TitleBean;
import com.alvezo.dfyy.page.quotes.record.QuotesBuyRecordActivity;

public class TitleItemHolder extends BaseItemView<TitleBean> {

    public TitleItemHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_quotes_product_item_title, parent, false);
        titleView = rootView.findViewById(R.id.quotes_product_item_title_tv);
        recordView = rootView.findViewById(R.id.quotes_product_item_title_record_tv);
        // A tap starts QuotesBuyRecordActivity from this holder's context, whatever the header is
        // bound to.
        recordView.setOnClickListener(this::openRecordPage);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = this.context.getResources().getDimensionPixelSize(R.dimen.common_item_padding_horizontal);
        int bottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.quotes_product_list_margin_vertical);
        layoutParams.setMargins(margin, 0, margin, bottomMargin);
        rootView.setLayoutParams(layoutParams);
        return rootView;
    }

    @Override
    public void bindItem(TitleBean item) {
        if (item == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // Any market type other than "hk" or "usa" clears the text, so a reused header does
            // not keep a stale title.
            if ("hk".equals(item.marketType)) {
                titleView.setText(context.getString(R.string.quotes_hk_stock_count, item.count));

            } else if ("usa".equals(item.marketType)) {
                titleView.setText(context.getString(R.string.quotes_us_stock_count, item.count));

            } else {
                titleView.setText("");
            }

            // The cast expects the MarginLayoutParams set in createView. Only the top margin is
            // changed; the side and bottom margins stay as they were set there.
            ViewGroup.MarginLayoutParams layoutParams
                    = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (item.showRecord) {
                layoutParams.topMargin
                        = context.getResources().getDimensionPixelSize(R.dimen.quotes_product_list_margin_vertical);
                recordView.setVisibility(View.VISIBLE);
            } else {
                layoutParams.topMargin = 0;
                recordView.setVisibility(View.GONE);
            }
            // The params are set again so that the changed top margin takes effect.
            itemView.setLayoutParams(layoutParams);
        }
    }

    public TextView titleView;
    public TextView recordView;

    private void openRecordPage(View view) {
        Intent intent = new Intent(context, QuotesBuyRecordActivity.class);
        context.startActivity(intent);
    }
}
