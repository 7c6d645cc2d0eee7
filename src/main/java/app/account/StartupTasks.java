/*
 * Installs a global RxJava error handler that unwraps UndeliverableException to its cause and logs
 * it, instead of letting RxJava pass undeliverable errors to the thread's uncaught handler.
 */
package app.account;

import com.alvezo.dfyy.util.LogUtil;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

public class StartupTasks {
    public static final String TAG = "CrashConfig";

    public static void installErrorHandler() {
        RxJavaPlugins.setErrorHandler(err -> {
            if (err instanceof UndeliverableException) {
                err = err.getCause();
            }
            LogUtil.i(TAG, "RxJava ErrorHandler:\n" + err.toString());
        });
    }
}
