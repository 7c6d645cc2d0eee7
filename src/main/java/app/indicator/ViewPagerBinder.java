/*
 * Links an indicator to a ViewPager by forwarding each of the pager's three page-change callbacks
 * to the indicator, unchanged.
 */
package app.indicator;

import android.support.v4.view.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPagerBinder {

    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        // Each call adds another listener and nothing here removes one, so binding the same pair
        // twice delivers every event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
