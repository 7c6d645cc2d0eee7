/*
 * Opens the research report list page against the API server and checks paging: the first request
 * fills ten reports with the first report's title shown, and scrolling to the end and stopping
 * loads a second page of ten. mainFrameReady runs before each test because the app's pages close
 * themselves until it is set.
 */
package com.alvezo.dfyy.page.home.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.home.Waits;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResearchReportActivityTest {
    @BeforeClass
    public static void startServer() {
        Waits.startApi();
    }

    @Before
    public void mainFrameReady() {
        Waits.mainFrameReady();
    }

    @Test
    public void listShowsFirstPageAndLoadsMoreOnScrollToEnd() {
        ResearchReportActivity a = Robolectric.buildActivity(ResearchReportActivity.class).setup().get();
        // The first page holds ten items; the wait runs the main looper until the request's answer
        // is bound.
        assertTrue(Waits.until(() -> a.adapter.getItemCount() == 10));
        // The list is given an exact 480 by 800 size so its rows exist and can be looked up by
        // position.
        a.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        a.recyclerView.layout(0, 0, 480, 800);
        View first = a.recyclerView.getLayoutManager().findViewByPosition(1); // row 0 is the pull-refresh header
        assertEquals("远航观点第1期：港股市场展望",
                ((TextView) first.findViewById(R.id.research_report_title_tv)).getText().toString());

        // the user scrolls down to the end of the list and lets go
        a.recyclerView.scrollBy(0, 5000);
        a.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Twenty items means the second page was appended to the first rather than replacing it.
        assertTrue(Waits.until(() -> a.adapter.getItemCount() == 20));
    }
}
