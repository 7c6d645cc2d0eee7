/*
 * Two-tab pager for the IPO center. Its pages come from IpoCenterPagerAdapter, and getTitles names
 * the subscribing tab first and the awaiting-listing tab second.
 */
package app.ipo.center;

import android.content.Context;
import android.view.ViewGroup;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.ipo.IpoCenterPagerAdapter;
import com.alvezo.dfyy.view.adapter.TitlePagerAdapter;

import app.ui.pager.BasePagerView;

import java.util.ArrayList;
import java.util.List;

public class IpoCenterPage extends BasePagerView {
    public IpoCenterPage(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public TitlePagerAdapter createAdapter() {
        return new IpoCenterPagerAdapter(context);
    }

    /**
     * Lets callers rebuild the tabs through the base class's reloadPages.
     */
    public void refresh() {
        reloadPages();
    }

    @Override
    public List<String> getTitles() {
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.ipo_subscribing));
        list.add(context.getString(R.string.ipo_tab_wait_listing));
        return list;
    }
}
