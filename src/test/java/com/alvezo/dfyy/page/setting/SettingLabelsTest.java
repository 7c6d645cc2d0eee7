/*
 * From a fresh start, signs in through 登录/注册, then opens 设置 and 账户与安全. It checks that each page's
 * toolbar title and row labels are present the first time the page is shown.
 */
package com.alvezo.dfyy.page.setting;

import android.view.View;

import com.alvezo.dfyy.page.FromStartTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 我的 → 设置 → 账户与安全, signed in: each page shows its labels from the first show on. */
@RunWith(RobolectricTestRunner.class)
public class SettingLabelsTest extends FromStartTestBase {

    @Test
    public void settingsAndAccountSafetyShowTheirTitlesAndRows() throws Exception {
        View root = startApp();
        tap(root, "我的");
        tap(root, "登录/注册");
        // Sign-in runs on whatever page the main activity started next, which is the login page
        // opened by the tap above.
        signIn(next(main));

        tap(root, "设置");
        assertTrue(String.valueOf(current()), current() instanceof SettingUIView);
        SettingUIView settings = (SettingUIView) current();
        // The title is looked up inside the page's toolbar, so a matching label elsewhere on
        // screen would not pass this check.
        assertNotNull(find(settings.toolBar, "设置"));
        assertNotNull(find(root, "退出登录"));
        // the rows read as strings.xml names them
        for (String row : new String[]{"行情主站", "时间间隔", "关于我们"}) assertNotNull(row, find(root, row));

        tap(root, "账户与安全");
        assertTrue(String.valueOf(current()), current() instanceof AccountSafeUIView);
        AccountSafeUIView safe = (AccountSafeUIView) current();
        assertNotNull(find(safe.toolBar, "账户与安全"));
        assertNotNull(find(root, "微信账号"));
    }
}
