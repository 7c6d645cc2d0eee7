/*
 * Checks how the coordinator turns a tab index into positions. An index inside the list returns
 * that tab's data, and an index beyond either end is extrapolated from the nearest end tab in
 * steps of that tab's width.
 */
package app.indicator;

import static org.junit.Assert.assertEquals;

import app.indicator.model.PositionData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class IndicatorCoordinatorTest {

    /**
     * Makes a tab spanning left to right with its content inset 10 on each side, so the content
     * edges can be checked after extrapolation too.
     */
    private static PositionData at(int left, int right) {
        PositionData p = new PositionData();
        p.left = left;
        p.right = right;
        p.contentLeft = left + 10;
        p.contentRight = right - 10;
        return p;
    }

    @Test
    public void indexPastTheEndsIsExtrapolatedInWholeWidths() {
        List<PositionData> tabs = new ArrayList<>();
        tabs.add(at(0, 100));
        tabs.add(at(100, 200));
        tabs.add(at(200, 300));

        assertEquals(100, IndicatorCoordinator.getPositionData(tabs, 1).left);
        // Index 4 is two past the last tab, which spans 200 to 300 with width 100. Both edges move
        // by 200, to 400 and 500, and the content left lands at 410.
        PositionData after = IndicatorCoordinator.getPositionData(tabs, 4);
        assertEquals(400, after.left);
        assertEquals(500, after.right);
        assertEquals(410, after.contentLeft);
        // Index -1 is one before the first tab, so everything shifts left by 100: left becomes
        // -100 and content right becomes 90 - 100 = -10.
        PositionData before = IndicatorCoordinator.getPositionData(tabs, -1);
        assertEquals(-100, before.left);
        assertEquals(-10, before.contentRight);
    }
}
