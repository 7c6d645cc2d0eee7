/*
 * Static helpers that turn app actions into Android intents: web pages shown in WebPageActicity or
 * in the tdx main activity, login and trade-login gates, mail, dialing, file sharing, app settings
 * and browser choice. URL openers funnel into openUrlWithEvents, which picks the tdx page or
 * openWebPage from the calling context and the inTdx flag; the JSON variants first parse url,
 * title and flags. Launchers add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity,
 * because starting an activity from a non-activity context requires a new task.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.login.LoginActivity;
import com.alvezo.dfyy.page.web.WebPageActicity;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.syvitix.AndroidCore.tdxAppFuncs;

import app.account.UserSession;
import app.web.WebViewHelper;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONObject;

public class IntentUtil {
    public static final String TAG = "IntentUtil";

    /**
     * Runs the callback at once when a session exists; otherwise it opens the login screen and
     * runs the callback only if login reports success, so a cancelled login drops it. A null
     * callback is accepted on both paths.
     */
    public static void runAfterLogin(Context context, Callback2 callback) {
        if (UserSession.isLoggedIn()) {
            if (callback != null) {
                callback.onDone();
            }
        } else {
            LoginActivity.start(context, loginSuccess -> {
                if (loginSuccess) {
                    if (callback != null) {
                        callback.onDone();
                    }
                }
            });
        }
    }

    /**
     * Non-blocking check: when logged out it starts the login screen and returns false
     * immediately, so the caller must abort its action.
     */
    public static boolean checkLogin(Context context) {
        if (UserSession.isLoggedIn()) {
            return true;
        } else {
            LoginActivity.start(context);
            return false;
        }
    }

    /**
     * mailTo is used as the complete data URI, so it has to carry the mailto: scheme itself; if no
     * app handles ACTION_SENDTO the exception is swallowed.
     */
    public static void sendEmail(Context context, String mailTo) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(mailTo));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            //no activity
        }
    }

    /**
     * Passes no tdx, top-bar or event options but still goes through openUrlWithEvents, so a call
     * from the tdx main activity opens the page inside tdx.
     */
    public static void openUrl(Context context, String url) {
        openUrlWithEvents(context, url, "", null, null, null);
    }

    /**
     * Bypasses the tdx routing and always targets WebPageActicity.
     */
    public static void openUrlSimple(Context context, String url) {
        openWebPage(context, url, "", null, null);
    }

    /**
     * The JSON url field is treated as a PDF location and handed to openPdf, which wraps it in the
     * bundled viewer. Null or missing fields become empty strings, and malformed JSON is only
     * logged.
     */
    public static void openUrlJson(Context context, String jsonUrl) {
        if (TextUtils.isEmpty(jsonUrl)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonUrl);
            String url = jsonObject.isNull("url") ? "" : jsonObject.optString("url");
            String title = jsonObject.isNull("title") ? "" : jsonObject.optString("title");
            String events = jsonObject.isNull("events") ? "" : jsonObject.optString("events");
            openPdf(context, url, title, events);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * When trade login is already active the callback runs at once. Otherwise it registers a
     * trade-login listener with the url and switches to the tdx main activity. The listener
     * re-checks isJyLoggedIn, so the callback fires only after a successful trade login.
     */
    public static void openTdxWithCallback(Context context, String url, Callback2 callback) {
        if (TdxUtil.isJyLoggedIn()) {
            if (callback != null) {
                callback.onDone();
            }
        } else {
            TdxUtil.loginTrade(url, (s, s1, i, s2) -> {
                LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);
                if (TdxUtil.isJyLoggedIn()) {
                    if (callback != null) {
                        callback.onDone();
                    }
                }
            });
            goToTdx(context);
        }
    }

    /**
     * The relative customer-service page gets client parameters appended and opens through
     * openWebTitled, so it never takes the tdx route.
     */
    public static void openCustomerService(Context context) {
        IntentUtil.openWebTitled(context, WebViewHelper.appendClientParams("app/cs.html"),
                context.getString(R.string.online_customer_service_title));
    }

    /**
     * Two gates in order: app login through runAfterLogin, then trade login through
     * openTdxWithCallback; the callback runs only when both succeed.
     */
    public static void openTdxAfterCheck(Context context, String url, Callback2 callback) {
        runAfterLogin(context, () -> {
            IntentUtil.openTdxWithCallback(context, url, callback);
        });
    }

    /**
     * Launches the class of the tdx main activity. It does nothing when no main activity is
     * registered, or when the caller already is that activity.
     */
    public static void goToTdx(Context context) {
        Activity mainActivity = tdxAppFuncs.getInstance().getMainActivity();
        LogUtil.d(TAG, "checkGoTdxActivity context=" + context + ", mainActivity=" + mainActivity);
        if (mainActivity != null && context != mainActivity) {
            Intent intent = new Intent(context, mainActivity.getClass());
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Opens the system details page for this app, addressed by a package: URI built from the
     * context's package name; a missing settings activity is swallowed.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            //no activity
        }
    }

    public static void openWebTitled(Context context, String url, String title) {
        openWebPage(context, url, title, null, null);
    }

    /**
     * Reads url, title, inTdx, noTopBarFlag and events, appends the token to url, and routes
     * through openUrlWithEvents. For example, {"url":..., "inTdx":"1"} opens inside tdx. Missing
     * fields become empty strings, which fail the "1" checks downstream.
     */
    public static void openUrlJsonFull(Context context, String jsonUrl) {
        if (TextUtils.isEmpty(jsonUrl)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonUrl);
            String url = jsonObject.isNull("url") ? "" : jsonObject.optString("url");
            String title = jsonObject.isNull("title") ? "" : jsonObject.optString("title");
            String inTdx = jsonObject.isNull("inTdx") ? "" : jsonObject.optString("inTdx");
            String noTopBarFlag = jsonObject.isNull("noTopBarFlag") ? "" : jsonObject.optString("noTopBarFlag");
            String events = jsonObject.isNull("events") ? "" : jsonObject.optString("events");
            openUrlWithEvents(context, WebViewHelper.appendToken(url),
                    title, inTdx, noTopBarFlag, events);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * An empty url returns without launching. Only the exact string "1" hides the top bar: the
     * status bar height is appended to the url and the NoTopBarFlag extra is set. The url and
     * title extras are always set, and title may be null.
     */
    public static void openWebPage(Context context, String url, String title, String noTopBar, String events) {
        LogUtil.i(TAG, "openWeb url=" + url + ", title=" + title + ", noTopBarFlag=" + noTopBar + ", events=" + events);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebPageActicity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if ("1".equals(noTopBar)) {
            url = WebViewHelper.appendStatusBarHeight(url);
            intent.putExtra("NoTopBarFlag", "1");
        }

        if (!TextUtils.isEmpty(events)) {
            intent.putExtra("events", events);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void shareFile(Context context, String file, String mimeType) {
        if (FileUtils.fileExists(file)) {
            File shareFile = new File(file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context,
                        AppUtil.getPackageName(context) + ".fileProvider", shareFile);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(shareFile);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            if (!TextUtils.isEmpty(mimeType)) {
                shareIntent.setType(mimeType);
            }
            if (!(context instanceof Activity)) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(shareIntent);
            } catch (Exception e) {
                // no activity
            }
        } else {
            ToastUtil.showShortToast(R.string.share_failed);
        }
    }

    public static void openUrlWithTitle(Context context, String url, String title) {
        openUrlWithEvents(context, url, title, null, null, null);
    }

    /**
     * If the caller is the tdx main activity, the page opens inside tdx directly. From any other
     * context, inTdx "1" loads the page in tdx and then switches there through goToTdx, while any
     * other value opens WebPageActicity. An empty url does nothing.
     */
    public static void openUrlWithEvents(Context context, String url, String title, String inTdx, String noTopBar, String events) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (context == tdxAppFuncs.getInstance().getMainActivity()) {
            TdxUtil.openWebPageFull(url, title, noTopBar, events);
        } else {
            if ("1".equals(inTdx)) {
                TdxUtil.openWebPageFull(url, title, noTopBar, events);
                goToTdx(context);
            } else {
                openWebPage(context, url, title, noTopBar, events);
            }
        }
    }

    /**
     * Shows a file in the bundled pdf.js viewer asset: filePath is URL-encoded as UTF-8 into the
     * viewer's file parameter, e.g. a/b c.pdf becomes viewer.html?file=a%2Fb+c.pdf, and the result
     * goes through openUrlWithEvents without tdx or top-bar options.
     */
    public static void openPdf(Context context, String filePath, String title, String events) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            String encodeFile = URLEncoder.encode(filePath, "UTF-8");
            String url = "file:///android_asset/pdfjs/web/viewer.html?file="
                    + encodeFile;
            openUrlWithEvents(context, url, title, null, null, events);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * phone is used as the whole data URI, so it needs the tel: scheme; ACTION_DIAL only fills in
     * the dialer and does not place the call.
     */
    public static void dialPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phone));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            //no activity
        }
    }

    /**
     * Wraps a VIEW intent limited to browsable activities in a titled chooser, so the user picks
     * an app each time. The new-task flag is also set on the chooser because the chooser is the
     * intent actually started.
     */
    public static void openBrowser(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            LogUtil.i(TAG, "browser " + uri);
            Intent chooser = Intent.createChooser(intent, context.getString(R.string.title_choose_browsable));
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } catch (Exception e) {
            // no activity
        }
    }

    /**
     * No-argument completion callback used by the login gates above.
     */
    public interface Callback2 {
        void onDone();
    }

    /**
     * Channel "10172" gets its own privacy page; every other channel, including a null id, gets
     * the default page.
     */
    public static String getPrivacyProtocolUrl() {
        String channel = ChannelInfo.getChannelId();
        if ("10172".equals(channel)) {
            return WebViewHelper.buildFullUrl("app/protocol/privacy-hw.html");
        } else {
            return WebViewHelper.buildFullUrl("app/protocol/privacy.html");
        }
    }
}
