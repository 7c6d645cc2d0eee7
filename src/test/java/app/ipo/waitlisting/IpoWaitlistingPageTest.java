/*
 * Runs the waitlisting page inside a Robolectric activity and waits for its grey-market list to
 * load. It then checks the quotes shown per row and checks that tapping a stock's info area
 * reveals that row's trade panel. Waits.startApi runs once before all tests.
 */
package app.ipo.waitlisting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.home.Waits;
import com.alvezo.dfyy.page.ipo.waitlisting.bean.IpoGreyTimeItemBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IpoWaitlistingPageTest {
    @BeforeClass
    public static void startServer() {
        Waits.startApi();
    }

    /**
     * Measures and lays out the recycler at 480 by 1600 pixels before each lookup so that its rows
     * exist as views. findViewByPosition returns null for a position with no attached view, and
     * text then passes that null on.
     */
    private static View row(IpoWaitlistingPage page, int i) {
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 1600);
        return page.recyclerView.getLayoutManager().findViewByPosition(i);
    }

    private static String text(View v, int id) {
        return v == null ? null : ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void greyMarketListShowsQuotesAndOpensTradePanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        IpoWaitlistingPage page = new IpoWaitlistingPage(activity, parent);
        parent.addView(page.getItemView());
        page.setUserVisible(true);

        // two grey-market stocks, then the trading-time hint
        assertTrue(Waits.until(() -> page.adapter.getItemCount() == 3));
        assertTrue(page.adapter.getItem(2) instanceof IpoGreyTimeItemBean);
        // The row count can be right before the quote text is bound, so the price is polled
        // instead of asserted once.
        assertTrue(Waits.until(() -> "5.86".equals(text(row(page, 0), R.id.ipo_stock_current_price_tv))));
        assertEquals("+3.5%", text(row(page, 0), R.id.ipo_stock_changepercent_tv));
        assertEquals("-2.1%", text(row(page, 1), R.id.ipo_stock_changepercent_tv));

        View first = row(page, 0);
        assertEquals(View.GONE, first.findViewById(R.id.ipo_grey_trade_panel_ll).getVisibility());
        // Row 0 is looked up again after the click, because the adapter may rebind or replace its
        // view.
        first.findViewById(R.id.ipo_stock_info_ll).performClick();
        assertEquals(View.VISIBLE, row(page, 0).findViewById(R.id.ipo_grey_trade_panel_ll).getVisibility());
    }
}
