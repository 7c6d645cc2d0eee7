/*
 * Shows toasts using the application context. Short toasts reuse the single static toast and
 * replace its text when it exists, so repeated calls update one toast. Long toasts are created new
 * each time.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvezo.dfyy.app.DFApp;

public class ToastUtil {

    public static Toast toast;

    public static void showLongToast(int resId) {
        Toast.makeText(DFApp.getInstance().getApplication(), resId, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(int resId) {
        // On API 28 a new Toast is made on every call instead of reusing the stored one.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || toast == null) {
            toast = Toast.makeText(DFApp.getInstance().getApplication(), resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        try {
            // An exception from show() is printed and otherwise ignored.
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongToastText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(DFApp.getInstance().getApplication(), text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortToastText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || toast == null) {
            toast = Toast.makeText(DFApp.getInstance().getApplication(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        try {
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
