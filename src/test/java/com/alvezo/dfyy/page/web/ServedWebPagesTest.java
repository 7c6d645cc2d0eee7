package com.alvezo.dfyy.page.web;

import static com.alvezo.dfyy.AppStart.current;
import static com.alvezo.dfyy.AppStart.fetch;
import static com.alvezo.dfyy.AppStart.idle;
import static com.alvezo.dfyy.AppStart.next;
import static com.alvezo.dfyy.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alvezo.dfyy.AppStart;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.community.CommunityWebUIView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The app's web pages, reached from the start as a user does, open on pages this machine serves. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ServedWebPagesTest extends UserPageTestBase {
    private final AppStart app = new AppStart();

    /** The address of the web page that {@code from} opened. */
    private static String pageOpenedBy(android.app.Activity from) {
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(WebPageActicity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra(WebPageActicity.EXTRA_URL);
    }

    private static View frame(AppStart app) {
        return app.main.getWindow().getDecorView();
    }

    @Test
    public void termsCustomerServiceAndPolicyPagesAreServed() throws Exception {
        Dialog consent = app.launch();
        TextView desc = consent.findViewById(R.id.dialog_privacy_desc_tv);
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class);
        links[0].onClick(desc);
        assertTrue(fetch(pageOpenedBy(app.splash)).contains("<h3>隐私政策</h3>"));
        links[1].onClick(desc);
        assertTrue(fetch(pageOpenedBy(app.splash)).contains("<h3>用户协议</h3>"));

        app.start();
        tap(frame(app), "我的");
        tap(frame(app), "联系客服");
        assertTrue(fetch(pageOpenedBy(app.main)).contains("<h3>在线客服</h3>"));
        tap(frame(app), "设置");
        tap(frame(app), "政策与协议");
        tap(frame(app), "用户协议");
        assertTrue(fetch(((WebPageUIView) current()).url).contains("<h3>用户协议</h3>"));
    }

    @Test
    public void accountOpeningAndFundShopAreServed() throws Exception {
        login();
        app.start();
        tap(frame(app), "开户");
        assertTrue(fetch(((WebPageUIView) current()).url).contains("<h3>开户</h3>"));
        app.main.onBackPressed();
        idle(500);
        tap(frame(app), "理财商城");
        String shop = fetch(((WebPageUIView) current()).url);
        assertTrue(shop, shop.contains("远航稳健债券基金"));
    }

    @Test
    public void communityTabLoadsFromThisMachine() throws Exception {
        app.start();
        tap(frame(app), "社区");
        String url = ((CommunityWebUIView) current()).url;
        assertTrue(url, url.startsWith(server.getBaseUrl() + "advisor-h5?StatusBarHeight="));
        assertTrue(fetch(url).contains("<h3>社区</h3>"));
    }

    @Test
    public void researchReportOpensInThePdfViewers() throws Exception {
        app.start();
        tap(frame(app), "远航观点第1期：港股市场展望");
        WebPageActicity report = next(app.main);
        String viewer = fetch(report.getIntent().getStringExtra(WebPageActicity.EXTRA_URL));
        String pdf = server.getBaseUrl() + "files/news/1.pdf";
        assertTrue(viewer, viewer.contains("src=\"" + pdf + "\""));
        assertTrue(fetch(pdf).startsWith("%PDF"));

        // the page hands the PDF to the app's own viewer, which the app ships
        Object bridge = shadowOf(report.viewHolder.webView).getJavascriptInterface("webpage");
        bridge.getClass().getMethod("openPdf", String.class).invoke(bridge, "{\"url\":\"" + pdf + "\",\"title\":\"研报\"}");
        idle(300);
        String bundled = pageOpenedBy(report);
        String prefix = "file:///android_asset/pdfjs/web/viewer.html?file=";
        assertTrue(bundled, bundled.startsWith(prefix));
        assertEquals(pdf, URLDecoder.decode(bundled.substring(prefix.length()), StandardCharsets.UTF_8));
        try (InputStream page = report.getAssets().open("pdfjs/web/viewer.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("get('file')"));
        }
    }
}
