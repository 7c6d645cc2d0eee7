/*
 * Dialog base that keeps its Context when that Context is an Activity and uses it to gate the
 * window: show is skipped when there is no Activity or the Activity is finishing, and dismiss is
 * skipped when there is no Activity, so a dialog built from a non-Activity Context never appears.
 */
package com.alvezo.dfyy.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.alvezo.dfyy.R;

public class BaseDialog extends Dialog {
    public Activity mActivity;

    public BaseDialog(Context context) {
        this(context, R.style.CommonDialog);
        setActivity(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setActivity(context);
    }

    private void setActivity(Context context) {
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
    }

    @Override
    public void show() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (mActivity == null) {
            return;
        }
        super.dismiss();
    }

    public Activity getActivity() {
        return mActivity;
    }
}
