/*
 * Starts the app, opens the 交易 tab and calls the trade web page's tdx_java bridge to request an
 * order page for 00700. It then signs in to trading through the dialog that follows and taps the
 * number-type price field to raise the app's soft keyboard. Finally it checks that the 删除 and 隐藏
 * keys show layered art, that 删除 deletes a typed digit and that 隐藏 hides the keyboard.
 */
package softKeyboard;

import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alvezo.dfyy.page.FromStartTestBase;
import com.alvezo.dfyy.page.trade.home.TradeHomeWebUIView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 交易 → the trade page asks for a buy order → the trade login → the price field's keyboard: its delete and hide keys. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardKeysFromStartTest extends FromStartTestBase {

    @Test
    public void deleteAndHideKeysShowTheirWordAndArtAndWork() throws Exception {
        View root = startApp();
        tap(root, "交易");
        // The bridge is held only as Object, so TdxWebCall is found and invoked by reflection with
        // its four String arguments.
        Object bridge = shadowOf(((TradeHomeWebUIView) current()).webPageHolder.webView).getJavascriptInterface("tdx_java");
        bridge.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class)
                .invoke(bridge, "tdxOpenJyFunc", "{\"OpID\":0,\"setcode\":31,\"zqdm\":\"00700\"}", "", "k1");
        idle(1000);
        // the order page opens after the trade login it asks for
        tradeLogin(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        EditText price = null;
        // If several number-type fields exist, the last one in edits(root)'s order is kept.
        for (EditText e : edits(root)) {
            if (e instanceof tdxEditText && ((tdxEditText) e).GetTdxType() == tdxEditText.TDXTYPE_NUMBER) price = e;
        }
        assertNotNull(price);
        // Emptying the field first makes the text checked after typing exactly what the keys
        // produced.
        price.setText("");
        // A down and an up at the same point, 10 ms apart, form a tap that focuses the field and
        // raises the keyboard checked below.
        price.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        price.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(500);
        tdxKeyBoardView keyboard = tdxAppFuncs.getInstance().GetTdxKeyBoard().GetKeyBoardView();
        assertTrue(keyboard.IsShow());
        View keys = keyboard.GetKeyBoardView();

        View del = find(keys, "删除");
        View hide = find(keys, "隐藏");
        assertNotNull(del);
        assertNotNull(hide);
        // the key's picture lies over its background
        assertTrue(del.getBackground() instanceof LayerDrawable);
        assertTrue(hide.getBackground() instanceof LayerDrawable);

        tap(keys, "1");
        tap(keys, "2");
        tap(keys, "删除");
        // Typing 1 then 2 gives "12", and one delete removes the last digit, leaving "1".
        assertEquals("1", price.getText().toString());
        tap(keys, "隐藏");
        assertFalse(keyboard.IsShow());
    }
}
