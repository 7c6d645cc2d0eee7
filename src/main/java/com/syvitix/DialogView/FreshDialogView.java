/*
 * Singleton that keeps a single ProgressDialog reference. createDialog dismisses a showing dialog
 * before creating and showing a new one with the stored message. setMessage only affects the next
 * createDialog call. A back-key press dismisses the dialog, and the listener returns false so the
 * key event still reaches default handling.
 */
package com.syvitix.DialogView;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class FreshDialogView {
    private static FreshDialogView instance;
    private ProgressDialog progressDialog = null;

    /**
     * Applied only when createDialog builds a dialog; changing it does not update a dialog already
     * shown.
     */
    private String mMessage = "正在刷新";

    public static FreshDialogView getInstance() {
        if (instance == null)
            instance = new FreshDialogView();
        return instance;
    }

    /**
     * The previous dialog is dismissed first, so replacing it does not leave an orphaned dialog on
     * screen.
     */
    public void createDialog(Context context) {
        if (isShow()) {
            dismiss();
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(mMessage);
        progressDialog.setTitle("请稍等...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Acts on ACTION_DOWN only, so one back press dismisses the dialog once rather
                // than on both down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        });
        progressDialog.show();
    }

    public void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public boolean isShow() {
        if (progressDialog != null)
            return progressDialog.isShowing();
        return false;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }
}
