/*
 * Sets up the purchase-record pager. createAdapter supplies a QuotesRecordPagerAdapter, and
 * getTitles builds a new list of three tab titles on each call.
 */
package app.quotes.ui.record;

import app.ui.pager.BasePagerView;

import android.content.Context;
import android.view.ViewGroup;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.quotes.record.QuotesRecordPagerAdapter;
import com.alvezo.dfyy.view.adapter.TitlePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecordPagerHolder extends BasePagerView {

    public RecordPagerHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public TitlePagerAdapter createAdapter() {
        return new QuotesRecordPagerAdapter(context);
    }

    @Override
    public List<String> getTitles() {
        // The titles come in the order success, processing, failed.
        List<String> titles = new ArrayList<>();
        titles.add(context.getString(R.string.quotes_buy_status_success));
        titles.add(context.getString(R.string.quotes_buy_status_processing));
        titles.add(context.getString(R.string.quotes_buy_status_failed));
        return titles;
    }
}
