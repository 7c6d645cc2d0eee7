/*
 * Drives ShareHelper on a plain themed Activity: share2 gets a bean of platform keys, function
 * keys and link params, the test clicks a row in the item dialog, and ShareAction.lastShared shows
 * what was sent. The checks cover the platform chosen, the description each platform gets, the
 * success toast, the QR-code dialog, and the case where sharing permission is off.
 */
package com.alvezo.dfyy.share;

import android.app.Activity;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.share.bean.ShareBean;
import com.alvezo.dfyy.share.bean.ShareParamsBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.account.ShareConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareHelperTest {
    private Activity activity;
    private ShareHelper helper;

    @Before
    public void setUp() {
        // ShareConfig.permissionGranted and ShareAction.lastShared are static, so both are reset
        // before each test so that no earlier test's share leaks in.
        ShareConfig.permissionGranted = true;
        ShareAction.lastShared = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Applies the app theme to the activity before ShareHelper is built on it and inflates its
        // dialogs.
        activity.setTheme(R.style.AppTheme);
        helper = new ShareHelper(activity);
    }

    /**
     * Platform keys keep the given order, one copy function is always added, and the params carry
     * type 2 with a fixed title, text and url.
     */
    private ShareBean linkBean(String... platforms) {
        ShareParamsBean params = new ShareParamsBean();
        params.type = 2;
        params.title = "港股通开通";
        params.text = "三步完成";
        params.url = "http://127.0.0.1/app/help/index.html";
        ShareBean bean = new ShareBean();
        bean.platforms = new ArrayList<>(Arrays.asList(platforms));
        bean.functions = new ArrayList<>(Arrays.asList("df_funcs_copy"));
        bean.params = params;
        return bean;
    }

    @Test
    public void sharingALinkToWeiboFromTheMenu() {
        helper.share2(linkBean("df_platm_wechat", "df_platm_sina"));
        ShadowLooper.idleMainLooper();
        // The platform row follows the bean's order, so with wechat first and sina second, child 1
        // is the SINA item.
        View sina = helper.itemDialog.platformsLayout.getChildAt(1);
        sina.performClick();

        ShareAction shared = ShareAction.lastShared;
        assertSame(SHARE_MEDIA.SINA, shared.platform);
        UMWeb web = (UMWeb) shared.media;
        assertEquals("http://127.0.0.1/app/help/index.html", web.url);
        // For SINA the description joins title and text with "。": "港股通开通" and "三步完成" give
        // "港股通开通。三步完成".
        assertEquals("港股通开通。三步完成", web.description);
        // The share completes during the click, so the success toast is already shown when it
        // returns.
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        // platforms and the function row are both shown
        assertEquals(View.VISIBLE, helper.itemDialog.functionsLayout.getVisibility());
    }

    @Test
    public void wechatKeepsTheTextAsDescription() {
        helper.share2(linkBean("df_platm_wechat"));
        ShadowLooper.idleMainLooper();
        helper.itemDialog.platformsLayout.getChildAt(0).performClick();
        assertSame(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.platform);
        // For WEIXIN the description is the text alone, with no title in front.
        assertEquals("三步完成", ((UMWeb) ShareAction.lastShared.media).description);
    }

    @Test
    public void qrCodeItemShowsTheLinkAsQrCode() {
        ShareBean bean = linkBean("df_platm_wechat");
        // Only the QR-code function is listed, so it is child 0 of the function row.
        bean.functions = new ArrayList<>(Arrays.asList("df_funcs_qrcode"));
        helper.share2(bean);
        ShadowLooper.idleMainLooper();
        helper.itemDialog.functionsLayout.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(helper.qrCodeDialog.isShowing());
        android.widget.ImageView qr = helper.qrCodeDialog.findViewById(R.id.qrcode_panel_image_iv);
        // The link is drawn into a bitmap on the dialog's image view, and no platform share is
        // made.
        assertTrue(qr.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertNull(ShareAction.lastShared);
    }

    @Test
    public void withoutPermissionNoPlatformIsOffered() {
        ShareConfig.permissionGranted = false;
        ShareBean bean = linkBean("df_platm_sina");
        // With no functions and no permission there is nothing to offer, so no item dialog is
        // created at all.
        bean.functions = null;
        helper.share2(bean);
        assertNull(helper.itemDialog);
        assertNull(ShareAction.lastShared);
    }
}
