/*
 * Shows an editable number field in a dialog and reports the outcome through the listener. OK
 * gives 0 with the text, while the negative button or a cancel gives -1 with empty text. mbLock is
 * raised before the dialog shows and cleared on dismiss, however the dialog closes.
 */
package com.syvitix.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;

/**
 * Number keyboard for a web trade page: a dialog titled by the page with the number given; OK returns
 * 0 with the number typed, cancel returns -1. While it is open a second call is refused (GetLockDialogState).
 */
public class tdxWebKeyBoardDialog {
    public interface tdxWebKeyResultListener {
        void KeyboardElvesResult(int intRet, String strBeTitle, String strIntNum, String strRec, tdxModuleInterface.tdxActionResultListener listener);
    }

    /**
     * True from ShowViewDialog until the dialog is dismissed, and read through GetLockDialogState.
     */
    private boolean mbLock;

    public boolean GetLockDialogState() {
        return mbLock;
    }

    public void ShowViewDialog(Activity activity, final String szTitle, String szNum, final tdxWebKeyResultListener listener, final tdxModuleInterface.tdxActionResultListener l) {
        if (activity == null)
            return;
        mbLock = true;
        final EditText edit = new EditText(activity);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setText(szNum);
        // Places the cursor after the prefilled number so typing continues from its end.
        edit.setSelection(edit.getText().length());
        AlertDialog dlg = new AlertDialog.Builder(activity)
                .setTitle(tdxAppFuncs.getInstance().ConvertJT2FT(szTitle))
                .setView(edit)
                .setPositiveButton(tdxAppFuncs.getInstance().ConvertJT2FT("确定"), (d, w) -> {
                    if (listener != null) listener.KeyboardElvesResult(0, szTitle, edit.getText().toString(), "", l);
                })
                .setNegativeButton(tdxAppFuncs.getInstance().ConvertJT2FT("取消"), (d, w) -> {
                    if (listener != null) listener.KeyboardElvesResult(-1, szTitle, "", "", l);
                })
                .setOnCancelListener(d -> {
                    // Back or an outside tap cancels the dialog, and this reports -1 just as the
                    // negative button does. A button press dismisses without cancelling, so each
                    // close reports once.
                    if (listener != null) listener.KeyboardElvesResult(-1, szTitle, "", "", l);
                })
                .create();
        // Clearing the lock on dismiss covers the OK, negative and cancel paths alike.
        dlg.setOnDismissListener(d -> mbLock = false);
        dlg.show();
    }
}
