/*
 * Binds one purchase-record row: the product name, a count label, a formatted money amount and the
 * creation time, then styles the row by status. "succ" and "pending" both get the colored market
 * icon and the normal text colors. Any other status, including null, gets the grey icon and
 * tertiary grey for all text. createView must run before bindRecord or setDividerVisible, because
 * both use the views it caches.
 */
package app.quotes.ui.record;

import app.quotes.ui.MarketIcons;
import app.ui.pager.BaseItemView;
import app.util.NumberUtil;
import app.util.StringUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.quotes.bean.QuotesRecordBean;

/**
 * The raw type means bindItem accepts any Object. Anything other than a QuotesRecordBean fails the
 * cast, while null passes it and hides the view.
 */
public class RecordItemHolder extends BaseItemView {
    public static final String TAG = "QuotesRecordItemHolder";

    public RecordItemHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_quotes_buy_record_item, viewGroup, false);

        divider = rootView.findViewById(R.id.quotes_record_divider);
        marketIcon = rootView.findViewById(R.id.quotes_record_market_iv);
        nameView = rootView.findViewById(R.id.quotes_record_name_tv);
        countTitleView = rootView.findViewById(R.id.quotes_record_count_title_tv);
        countValueView = rootView.findViewById(R.id.quotes_record_count_value_tv);
        amountTitleView = rootView.findViewById(R.id.quotes_record_total_amount_title_tv);
        amountValueView = rootView.findViewById(R.id.quotes_record_total_amount_value_tv);
        amountUnitView = rootView.findViewById(R.id.quotes_record_total_amount_unit_tv);
        timeTitleView = rootView.findViewById(R.id.quotes_record_time_title_tv);
        timeValueView = rootView.findViewById(R.id.quotes_record_time_value_tv);
        return rootView;
    }

    @Override
    public void bindItem(Object item) {
        // bindRecord is public, so callers that already hold a QuotesRecordBean can bind it
        // directly without going through this cast.
        bindRecord((QuotesRecordBean) item);
    }

    public void bindRecord(QuotesRecordBean record) {
        // A null record hides the row.
        if (record == null) {
            itemView.setVisibility(View.GONE);

        } else {
            itemView.setVisibility(View.VISIBLE);
            nameView.setText(record.productName);
            // The count label comes from the record's amount field, while the amount column below
            // shows its money field.
            countValueView.setText(context.getString(R.string.quotes_buy_count_with_unit,
                    StringUtil.nullToEmpty(record.amount)));
            // The money string is parsed into a number and then formatted again by NumberUtil
            // before display.
            amountValueView.setText(NumberUtil.formatAmount(NumberUtil.parseAmount(record.money)));
            timeValueView.setText(record.createTime);

            // The comparisons put the constant first, so a null status does not throw and falls to
            // the failed style. For example, "succ" and "pending" give the colored look, while
            // "fail" or null give the grey one.
            if ("succ".equals(record.status)) {
                applySuccessStyle(record);
            } else if ("pending".equals(record.status)) {
                applyPendingStyle(record);
            } else {
                applyFailedStyle(record);
            }
        }
    }

    private void applySuccessStyle(QuotesRecordBean record) {
        MarketIcons.setMarketIcon(marketIcon, record.marketType, true);
        applyNormalStyle();
    }

    /**
     * A pending row gets exactly the same icon and colors as a successful one.
     */
    private void applyPendingStyle(QuotesRecordBean record) {
        MarketIcons.setMarketIcon(marketIcon, record.marketType, true);
        applyNormalStyle();
    }

    private void applyFailedStyle(QuotesRecordBean record) {
        MarketIcons.setMarketIcon(marketIcon, record.marketType, false);
        applyGreyStyle();
    }

    /**
     * The values use primary dark grey, the titles use secondary grey, the amount value is red and
     * the unit has its own color.
     */
    private void applyNormalStyle() {
        nameView.setTextColor(context.getResources().getColor(R.color.common_primary_text_dark_grey));
        countTitleView.setTextColor(context.getResources().getColor(R.color.common_secondary_text_dark_grey));
        countValueView.setTextColor(context.getResources().getColor(R.color.common_primary_text_dark_grey));
        amountTitleView.setTextColor(context.getResources().getColor(R.color.common_secondary_text_dark_grey));
        amountValueView.setTextColor(context.getResources().getColor(R.color.common_red));
        amountUnitView.setTextColor(context.getResources().getColor(R.color.quotes_buy_money_unit_text));
        timeTitleView.setTextColor(context.getResources().getColor(R.color.common_secondary_text_dark_grey));
        timeValueView.setTextColor(context.getResources().getColor(R.color.common_primary_text_dark_grey));
    }

    /**
     * This method and applyNormalStyle each set all eight text views, so a reused row that
     * switches status never keeps a color from its previous record.
     */
    private void applyGreyStyle() {
        nameView.setTextColor(context.getResources().getColor(R.color.common_tertiary_text_dark_grey));
        countTitleView.setTextColor(context.getResources().getColor(R.color.common_tertiary_text_dark_grey));
        countValueView.setTextColor(context.getResources().getColor(R.color.common_tertiary_text_dark_grey));
        amountTitleView.setTextColor(context.getResources().getColor(R.color.common_tertiary_text_dark_grey));
        amountValueView.setTextColor(context.getResources().getColor(R.color.common_tertiary_text_dark_grey));
        amountUnitView.setTextColor(context.getResources().getColor(R.color.common_tertiary_text_dark_grey));
        timeTitleView.setTextColor(context.getResources().getColor(R.color.common_tertiary_text_dark_grey));
        timeValueView.setTextColor(context.getResources().getColor(R.color.common_tertiary_text_dark_grey));
    }

    /**
     * GONE removes the divider's space from the layout rather than just hiding it.
     */
    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View divider;
    public ImageView marketIcon;
    public TextView nameView;
    public TextView countTitleView;
    public TextView countValueView;
    public TextView amountTitleView;
    public TextView amountValueView;
    public TextView amountUnitView;
    public TextView timeTitleView;
    public TextView timeValueView;
}
