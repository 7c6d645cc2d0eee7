/*
 * Offers four parts of a sellable amount and reports the chosen label with the computed quantity.
 * The quantity is derived from szMax, which is parsed when an item is tapped. mbLock is raised
 * while the dialog is open and cleared on dismiss.
 */
package com.syvitix.View;

import android.app.Activity;
import android.app.AlertDialog;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;

/**
 * Sell-quantity keyboard for a web trade page: the whole holding or a part of it (1/2, 1/3, 1/4 of the
 * sellable szMax, in lots of 100); the choice, the quantity and the sellable amount are returned.
 */
public class tdxWebKeyBoardSellDialog {
    public interface tdxWebKeySellResultListener {
        void KeyboardElvesSellResult(String strQuanCangDengjimoxiang, String strYueAllStr, String strIntNumAll, int intStockNeedHave, String strMaxStockNum, tdxModuleInterface.tdxActionResultListener listener);
    }

    /**
     * The item index picks the divisor: index 0 is the whole amount, and index k divides by k + 1.
     */
    private static final String[] PARTS = {"全仓", "1/2仓", "1/3仓", "1/4仓"};
    private boolean mbLock;

    public boolean GetLockDialogState() {
        return mbLock;
    }

    public void ShowViewDialog(Activity activity, String szTitle, final String szMax, final tdxWebKeySellResultListener listener, final tdxModuleInterface.tdxActionResultListener l, String szFunId) {
        if (activity == null)
            return;
        mbLock = true;
        String[] items = new String[PARTS.length];
        for (int i = 0; i < items.length; i++) items[i] = tdxAppFuncs.getInstance().ConvertJT2FT(PARTS[i]);
        AlertDialog dlg = new AlertDialog.Builder(activity)
                .setTitle(tdxAppFuncs.getInstance().ConvertJT2FT(szTitle))
                .setItems(items, (d, which) -> {
                    // If szMax does not parse as a whole number, max stays 0 and every choice
                    // gives 0.
                    long max = 0;
                    try {
                        max = Long.parseLong(szMax.trim());
                    } catch (NumberFormatException e) {
                    }
                    // Parts are rounded down to whole hundreds, but the whole amount is not. For
                    // example, max 1050 gives 1050 for whole, 525 to 500 for 1/2, 350 to 300 for
                    // 1/3, and 262 to 200 for 1/4.
                    long n = which == 0 ? max : max / (which + 1) / 100 * 100;
                    // The untranslated label is returned, and the same quantity fills both
                    // quantity strings. The flag is 1 only when the parsed amount is positive.
                    if (listener != null) listener.KeyboardElvesSellResult(PARTS[which], String.valueOf(n), String.valueOf(n), max > 0 ? 1 : 0, szMax, l);
                })
                .create();
        dlg.setOnDismissListener(d -> mbLock = false);
        dlg.show();
    }
}
