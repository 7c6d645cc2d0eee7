package com.alvezo.dfyy.page.trade.share;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.trade.share.bean.TradeProfitShareBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TradeProfitShareActivityTest {

    /**
     * The bean travels in the intent under EXTRA_BEAN, and setup() runs create, start and resume
     * so the views are filled before they are read.
     */
    private TradeProfitShareActivity open(TradeProfitShareBean bean) {
        Intent intent = new Intent().putExtra(TradeProfitShareActivity.EXTRA_BEAN, bean);
        return Robolectric.buildActivity(TradeProfitShareActivity.class, intent).setup().get();
    }

    private static String text(TradeProfitShareActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The url is fixed because these tests only check the status, value and stock rows, not the
     * link the poster carries.
     */
    private static TradeProfitShareBean bean(String prof, String zdf, int type) {
        TradeProfitShareBean b = new TradeProfitShareBean();
        b.prof = prof;
        b.profZdf = zdf;
        b.profType = type;
        b.url = "http://127.0.0.1/app/open-hk-h5/index.html";
        return b;
    }

    @Test
    public void samplePosterShowsBreakevenAndSwitchesToAmount() {
        // The sample bean is at breakeven: the status is the flat-result text, the rate shows with
        // an explicit plus sign, and the stock row with its HK code is visible.
        TradeProfitShareActivity a = open(TradeProfitShareActivity.buildSampleBean());
        assertEquals("不赚不亏，静待时机", text(a, R.id.trade_profit_share_status_tv));
        assertEquals("+0.00%", text(a, R.id.trade_profit_share_value_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.trade_profit_share_stock_ll).getVisibility());
        assertEquals("01177.HK", text(a, R.id.trade_profit_share_stock_code_tv));

        // Switching to the amount shows the same profit in HK dollars, which is +0.00 港币 for the
        // sample.
        a.findViewById(R.id.trade_profit_share_type_amount_ll).performClick();
        assertEquals("+0.00 港币", text(a, R.id.trade_profit_share_value_tv));
    }

    @Test
    public void profitAboveHundredPercentOnTotalAssets() {
        // profType 0 is read as total assets. A rate above 100% picks the 翻倍 status, and the stock
        // row is hidden because no single stock is shown.
        TradeProfitShareActivity a = open(bean("+23456.70", "+150.00%", 0));
        assertEquals("收益翻倍，人生赢家", text(a, R.id.trade_profit_share_status_tv));
        assertEquals("总资产盈利", text(a, R.id.trade_profit_share_type_desc_tv));
        assertEquals(View.GONE, a.findViewById(R.id.trade_profit_share_stock_ll).getVisibility());
    }

    @Test
    public void largeUsdLossIsShownInTenThousands() {
        // profType 3 is read as US-dollar assets with a loss status. Once switched to the amount,
        // −1250000 ÷ 10000 = −125.00 is shown with the 万美元 unit.
        TradeProfitShareActivity a = open(bean("-1250000", "-25.00%", 3));
        assertEquals("暂时失利，调整再战", text(a, R.id.trade_profit_share_status_tv));
        assertEquals("美元资产亏损", text(a, R.id.trade_profit_share_type_desc_tv));
        a.findViewById(R.id.trade_profit_share_type_amount_ll).performClick();
        assertEquals("-125.00 万美元", text(a, R.id.trade_profit_share_value_tv));
    }
}
