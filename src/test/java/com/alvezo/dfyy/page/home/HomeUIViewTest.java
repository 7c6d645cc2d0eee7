/*
 * Hosts the home page in a plain activity against the API and quote servers and checks what it
 * shows once its requests answer: a notice, three funds, three research reports, two banners and
 * six indexes whose prices come through, and that a closed notice stays hidden across a rebind.
 * Rows of the recycler view exist only after layout, so the helpers lay it out and read views from
 * it, returning null or -1 while a view is absent so a wait can poll again.
 */
package com.alvezo.dfyy.page.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.broker.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class HomeUIViewTest {
    @BeforeClass
    public static void startServer() {
        // Both servers start once for the class, before any home page is built.
        Waits.startApi();
        QuoteServer.start();
    }

    private static View layout(HomeUIView home) {
        // 6000 px of height lets every home section be bound at once, not only those that fit one
        // screen.
        home.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        home.recyclerView.layout(0, 0, 480, 6000);
        return home.recyclerView;
    }

    private static String text(View root, int id) {
        TextView tv = root.findViewById(id);
        // Null while the row is not bound yet, so a wait retries instead of throwing.
        return tv == null ? null : tv.getText().toString();
    }

    private static int rows(View root, int id) {
        ViewGroup g = root.findViewById(id);
        // -1 keeps an absent list from matching a wanted count of zero.
        return g == null ? -1 : g.getChildCount();
    }

    @Test
    public void homeShowsNoticeFundsReportsAndIndexes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeUIView home = new HomeUIView(activity);
        activity.setContentView(home.InitView(new Handler(Looper.getMainLooper()), activity));
        home.tdxActivity();

        // layout is redone inside each poll, because rows for answers that came in since the last
        // poll appear only after a new layout.
        assertTrue(Waits.until(() -> rows(layout(home), R.id.home_fund_choice_list_ll) == 3
                && rows(home.recyclerView, R.id.home_research_report_list_ll) == 3
                && "系统将于本周六凌晨 2:00-4:00 升级维护，期间暂停服务。".equals(text(home.recyclerView, R.id.home_notice_content_tv))
                && home.bannerItem.list != null));
        assertEquals(2, home.bannerItem.list.size());

        ViewGroup indexes = home.recyclerView.findViewById(R.id.home_stock_index_ll);
        assertEquals(6, indexes.getChildCount());
        assertEquals("恒生指数", text(indexes.getChildAt(0), R.id.home_stock_index_name_tv));
        // prices come from the quote server through the engine
        assertTrue(Waits.until(() -> !"0.00".equals(text(((ViewGroup) layout(home).findViewById(R.id.home_stock_index_ll)).getChildAt(3),
                R.id.home_stock_index_price_tv))));
    }

    @Test
    public void closingNoticeHidesItAndKeepsItClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeUIView home = new HomeUIView(activity);
        activity.setContentView(home.InitView(new Handler(Looper.getMainLooper()), activity));
        home.tdxActivity();
        assertTrue(Waits.until(() -> layout(home).findViewById(R.id.home_notice_rl) != null
                && home.recyclerView.findViewById(R.id.home_notice_rl).getVisibility() == View.VISIBLE));

        home.recyclerView.findViewById(R.id.home_notice_close_iv).performClick();
        assertEquals(View.GONE, home.recyclerView.findViewById(R.id.home_notice_rl).getVisibility());

        // A full rebind redraws the notice row from the adapter's data; staying GONE after it
        // shows the close is kept in that data and not only in the old view.
        home.adapter.notifyDataSetChanged();
        layout(home);
        assertEquals(View.GONE, home.recyclerView.findViewById(R.id.home_notice_rl).getVisibility());
    }
}
