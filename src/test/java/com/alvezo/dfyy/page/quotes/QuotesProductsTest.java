/*
 * Walks the quotes-product flow against a test API: from picking a region, to the grouped product
 * list, to the buy page with its month picker, and on to the purchase-record list. The server
 * starts once for the class and the main frame is readied before each test. Lists and the picker
 * wheel are measured and laid out by hand so their child views exist before the tests find or
 * touch them. Asynchronous loads are awaited with Waits.until, which the assertions check.
 */
package com.alvezo.dfyy.page.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.quotes.bean.QuotesBean;
import com.alvezo.dfyy.page.home.Waits;
import com.alvezo.dfyy.page.quotes.buy.QuotesProductBuyActivity;
import com.alvezo.dfyy.page.quotes.list.QuotesProductListActivity;
import com.alvezo.dfyy.page.quotes.list.bean.ProductBean;
import com.alvezo.dfyy.page.quotes.record.QuotesBuyRecordActivity;
import com.alvezo.dfyy.page.quotes.record.QuotesRecordPagerHolder;
import com.alvezo.dfyy.widget.xrecyclerview.XRecyclerView;
import com.contrarywind.view.WheelView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuotesProductsTest {
    /**
     * Runs once, before any test in the class.
     */
    @BeforeClass
    public static void startServer() {
        Waits.startApi();
    }

    /**
     * Runs before every test.
     */
    @Before
    public void mainFrameReady() {
        Waits.mainFrameReady();
    }

    @Test
    public void otherRegionOpensListForOtherRegion() {
        QuotesSelectRegionActivity a = Robolectric.buildActivity(QuotesSelectRegionActivity.class).setup().get();
        a.findViewById(R.id.quotes_region_other_rl).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuotesProductListActivity.class.getName(), next.getComponent().getClassName());
        // Region type 1 is expected for the "other" row; the mainland list below is opened with
        // type 0.
        assertEquals(1, next.getIntExtra("EXTRA_REGION_TYPE", -1));
    }

    @Test
    public void mainlandListGroupsProductsByMarketAndOpensBuyPage() {
        Intent intent = new Intent().putExtra("EXTRA_REGION_TYPE", 0);
        QuotesProductListActivity a = Robolectric.buildActivity(QuotesProductListActivity.class, intent).setup().get();
        // hk title, Q1, Q2, usa title, Q3
        assertTrue(Waits.until(() -> a.adapter.getItemCount() == 5));
        // Index 4 is the last adapter item: the USA group's only product.
        assertEquals("Q3", ((ProductBean) a.adapter.getItem(4)).quotesBean.quotesId);

        // Without a measure and layout pass the layout manager has no child views, and
        // findViewByPosition would return null.
        a.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        a.recyclerView.layout(0, 0, 480, 1600);
        // row 0 of the list is XRecyclerView's refresh header
        View hkTitle = a.recyclerView.getLayoutManager().findViewByPosition(1);
        // The group title shows its product count: Q1 and Q2 give 2.
        assertEquals("港股行情（2）", ((TextView) hkTitle.findViewById(R.id.quotes_product_item_title_tv)).getText().toString());
        // Header at 0 and HK title at 1 put Q1 at layout position 2.
        a.recyclerView.getLayoutManager().findViewByPosition(2).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuotesProductBuyActivity.class.getName(), next.getComponent().getClassName());
        // The clicked product's bean travels to the buy page as a serializable extra.
        assertEquals("Q1", ((QuotesBean) next.getSerializableExtra("EXTRA_PRODUCT")).quotesId);
    }

    @Test
    public void pickingThreeMonthsOfDiscountedProductShowsAmount() {
        QuotesBean q = new QuotesBean();
        q.quotesId = "Q1";
        q.productName = "港股 LV2 实时行情";
        q.marketType = "hk";
        q.price = "120.00";
        // With isDiscount "yes", the amount is worked out from reducePrice rather than price.
        q.isDiscount = "yes";
        q.reducePrice = "99.00";
        Intent intent = new Intent().putExtra("EXTRA_PRODUCT", q);
        QuotesProductBuyActivity a = Robolectric.buildActivity(QuotesProductBuyActivity.class, intent).setup().get();

        // Tapping the count opens the picker as a dialog; ShadowDialog returns the latest one
        // shown.
        a.findViewById(R.id.quotes_buy_select_count_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        WheelView wheel = picker.findViewById(R.id.region_pick_wheelview);
        // A height of 500 puts the wheel's centre row at y=250, and the tap below assumes rows 100
        // px tall.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 480, 500);
        // tap the row two below the centre row: 1 个月 -> 3 个月
        tap(wheel, 240, 250 + 2 * 100);
        picker.findViewById(R.id.region_pick_confirm_tv).performClick();

        assertEquals("3个月", ((TextView) a.findViewById(R.id.quotes_buy_select_count_tv)).getText().toString());
        // Three months at the discounted 99.00 gives 297.00; the full price would have given
        // 360.00.
        assertEquals("297.00", ((TextView) a.findViewById(R.id.quotes_buy_amount_value_tv)).getText().toString());
    }

    @Test
    public void pullingRecordsWithoutTradeLoginEndsTheRefresh() {
        QuotesBuyRecordActivity a = Robolectric.buildActivity(QuotesBuyRecordActivity.class).setup().get();
        // The pager builds its page asynchronously, so the test waits until a current page exists.
        assertTrue(Waits.until(() -> a.recordHolder.getCurrentPageView() != null));
        XRecyclerView list = ((QuotesRecordPagerHolder) a.recordHolder.getCurrentPageView()).recyclerView;
        // This simulates a pull-down gesture: a press at y=100, moves in 20 px steps down to
        // y=500, then a release, which is enough to start the header refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 500; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        // With no trade login, the refresh must still end rather than stay spinning.
        assertTrue(Waits.until(() -> !list.isRefreshing));
    }

    /**
     * A press and release at the same point 50 ms apart, which the wheel handles as a tap on the
     * row under that point.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
