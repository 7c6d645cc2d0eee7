package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.javaControlV3.V3HisFstCtrl;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * History time-sharing of the stock detail (UIHqggViewV2): a tap on a bar of its daily K-line shows
 * that day's time-sharing under the chart (HISZST → V3HisFstCtrl), whose previous day and close work on the bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HistoryTimeSharingTest extends QuoteFrameTestBase {
    /** This class's own: the first text shown, its parents visible as well. */
    protected static TextView text(View root, String s) {
        for (TextView t : all(root, TextView.class, new ArrayList<>()))
            if (t.isShown() && s.contentEquals(t.getText())) return t;
        return null;
    }

    private V3HisFstCtrl hisFst() {
        ArrayList<V3HisFstCtrl> l = all(decor(), V3HisFstCtrl.class, new ArrayList<>());
        return l.isEmpty() ? null : l.get(0);
    }

    @Test
    public void aTappedDayOfTheDailyKLineShowsItsTimeSharingWithPreviousDayAndClose() throws Exception {
        TdxUtil.openNativeModuleWithParam("HQGG", "{\"ZQSETCODE\":1,\"ZQCODE\":\"600519\",\"ZQNAME\":\"贵州茅台\"}");
        waitFor(() -> text(decor(), "日K") != null);
        click(text(decor(), "日K"));
        waitFor(() -> !all(decor(), mobileFxt.class, new ArrayList<>()).isEmpty() && all(decor(), mobileFxt.class, new ArrayList<>()).get(0).mData != null);
        mobileFxt fxt = all(decor(), mobileFxt.class, new ArrayList<>()).get(0);
        JSONArray bars = fxt.mData.getJSONArray("bars");
        // the last 60 of 120 bars fill the width: a tap on the 31st of them picks bar 90
        float x = fxt.getWidth() / 60f * 30.5f;
        long t = SystemClock.uptimeMillis();
        fxt.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fxt.getHeight() / 2f, 0));
        fxt.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, fxt.getHeight() / 2f, 0));
        waitFor(() -> hisFst() != null && hisFst().mData != null);
        V3HisFstCtrl his = hisFst();
        assertNotNull(his);
        assertTrue(((View) his.getParent()).getLayoutParams().height > 0);
        // that day's minutes: from the bar's open to its close, against the close of the day before
        assertEquals(bars.getJSONArray(90).getString(0), his.mData.getString("date"));
        assertEquals(bars.getJSONArray(89).getDouble(4), his.mData.getDouble("close"), 0.001);
        JSONArray points = his.mData.getJSONArray("points");
        assertEquals(bars.getJSONArray(90).getDouble(1), points.getJSONArray(0).getDouble(1), 0.001);
        assertEquals(bars.getJSONArray(90).getDouble(4), points.getJSONArray(240).getDouble(1), 0.001);

        click(text(decor(), "前一日"));
        waitFor(() -> bars.optJSONArray(89).optString(0).equals(hisFst().mData.optString("date")));
        assertEquals(bars.getJSONArray(89).getString(0), his.mData.getString("date"));
        assertEquals(bars.getJSONArray(89).getString(0), fxt.GetCrossDate());

        click(text(decor(), "关闭"));
        assertEquals(0, ((View) his.getParent()).getLayoutParams().height);
        assertEquals("", fxt.GetCrossDate());
    }
}
