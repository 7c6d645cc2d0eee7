/*
 * Supplies the pages of a titled pager: position 0 gets the subscribing page, and every other
 * position gets the waitlisting page.
 */
package com.alvezo.dfyy.page.ipo;

import ipo.subscribing.IpoSubscribingPage;
import app.ipo.waitlisting.IpoWaitlistingPage;
import app.ui.pager.PageItemView;

import android.content.Context;
import android.view.ViewGroup;

import com.alvezo.dfyy.view.adapter.TitlePagerAdapter;

public class IpoCenterPagerAdapter extends TitlePagerAdapter {

    public IpoCenterPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public PageItemView createPageView(ViewGroup parent, int position) {
        // Any position other than 0, including 2 or more, falls to the waitlisting page.
        if (position == 0) {
            return new IpoSubscribingPage(context, parent);
        } else {
            return new IpoWaitlistingPage(context, parent);
        }
    }
}
