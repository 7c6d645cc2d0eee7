/*
 * Tests tdxAdjustEdit on its own, outside any page. Each test builds an edit with the application
 * context, a main-looper handler, an adjust type and a step string. It then drives the edit
 * through its up and down buttons or by appending characters, and checks the resulting text. Type
 * 2 with step 0.01 and two decimals is used as the price box, and type 1 with step 100 as the
 * quantity box.
 */
package com.syvitix.javaControl;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The order-entry price and quantity boxes as a user steps and types them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class tdxAdjustEditTest {
    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // The singleton's context is set in setUp, so it points at this test's application before
        // any edit is created.
        tdxAppFuncs.getInstance().SetContext(mContext);
    }

    private tdxAdjustEdit NewEdit(int nType, String strStep) {
        // The null and the 4 go straight into the constructor; the handler uses the main looper,
        // which under Robolectric runs on the test's own thread.
        tdxAdjustEdit edit = new tdxAdjustEdit(mContext, null, new Handler(Looper.getMainLooper()), 4);
        edit.SetAdjustType(nType);
        // The step string sets how far one up or down click moves the value.
        edit.SetAdjustButtonData(strStep);
        return edit;
    }

    @Test
    public void priceStepsByTickWithItsDecimals() {
        tdxAdjustEdit price = NewEdit(2, "0.01");
        price.SetFloatWs(2);
        price.setText("10.00");
        // 10.00 plus one 0.01 step gives 10.01, shown with the two decimals set by SetFloatWs(2).
        price.mBtnUp.performClick();
        assertEquals("10.01", price.getText().toString());
        price.setText("0.01");
        price.mBtnDown.performClick();
        // From 0.01 the first down click reaches 0.00, and the second is expected to leave it at
        // 0.00 rather than go negative.
        price.mBtnDown.performClick();
        assertEquals("0.00", price.getText().toString());
    }

    @Test
    public void quantityStepsByLot() {
        tdxAdjustEdit qty = NewEdit(1, "100");
        qty.setText("250");
        // 250 down gives 200 and then up gives 300, so a click lands on a multiple of 100 instead
        // of simply adding or subtracting 100 (which would give 150 from 250).
        qty.mBtnDown.performClick();
        assertEquals("200", qty.getText().toString());
        qty.mBtnUp.performClick();
        assertEquals("300", qty.getText().toString());
        qty.setText("");
        // An empty box stepped up is treated as zero and becomes one lot, 100.
        qty.mBtnUp.performClick();
        assertEquals("100", qty.getText().toString());
    }

    @Test
    public void typedPriceKeepsAllowedDecimalsOnly() {
        tdxAdjustEdit price = NewEdit(2, "0.01");
        price.SetFloatWs(2);
        price.setText("");
        // Each keystroke is appended on its own, so the box's handling of text changes runs per
        // character; the third decimal and the letter are expected to be dropped, leaving 10.12.
        for (char c : "10.123a".toCharArray())
            price.getText().append(String.valueOf(c));
        assertEquals("10.12", price.getText().toString());
    }
}
