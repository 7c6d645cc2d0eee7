/*
 * Walks the app from its start screen through the user centre and settings to switch the language,
 * using the navigation helpers of FromStartTestBase. The first test checks that the settings page,
 * the user centre and the frame's bottom bar show Traditional text and that the framework reports
 * Traditional mode. It then switches back to Simplified and checks that the Simplified texts
 * return. The second test follows two settings rows into the pages they open. Because the language
 * is kept in both the application and the user session, it is reset to Simplified after every
 * test.
 */
package com.alvezo.dfyy.page.setting.language;

import android.app.Activity;
import android.view.View;

import com.alvezo.dfyy.page.FromStartTestBase;
import com.alvezo.dfyy.page.setting.SettingUIView;
import com.alvezo.dfyy.util.LanguageUtil;
import com.syvitix.AndroidCore.tdxAppFuncs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.UserSession;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 我的 → 设置 → 语言设置: 繁體中文 turns the pages and the frame to Traditional characters, and back. */
@RunWith(RobolectricTestRunner.class)
public class LanguageFromStartTest extends FromStartTestBase {

    @After
    public void simplifiedAgain() {
        // Both the application's applied language and the session's stored choice are reset, so
        // the next test does not start in Traditional characters.
        LanguageUtil.applyLanguage(RuntimeEnvironment.getApplication(), LanguageUtil.SIMPLE);
        UserSession.setLanguage(LanguageUtil.SIMPLE);
    }

    /** From the start: 我的 → 设置 → 语言设置 → 繁體中文. */
    private View traditional() throws Exception {
        View root = startApp();
        tap(root, "我的");
        tap(root, "设置");
        tap(root, "语言设置");
        tap(root, "繁體中文");
        return root;
    }

    @Test
    public void traditionalChineseChangesThePageTextsAndBack() throws Exception {
        View root = traditional();

        // back on the settings page, now in Traditional characters
        assertTrue(String.valueOf(current()), current() instanceof SettingUIView);
        // The title is searched only inside the current view's toolbar, so a matching text
        // elsewhere in the tree cannot satisfy this check.
        assertNotNull(find(((SettingUIView) current()).toolBar, "設置"));
        assertNotNull(find(root, "語言設置"));
        assertNotNull(find(root, "關於我們"));
        // The Simplified label must be gone, which shows the old text did not survive beside the
        // new one.
        assertNull(find(root, "语言设置"));
        // IsFtVersion is the framework's own flag for Traditional mode, and it must follow the
        // app's setting.
        assertTrue(tdxAppFuncs.getInstance().IsFtVersion());

        // the user centre and the frame's bottom bar follow
        main.onBackPressed();
        // idle advances the looper by 1000 ms before the search, so the page returned to is in the
        // tree.
        idle(1000);
        assertNotNull(find(root, "意見反饋"));
        assertNotNull(find(root, "社區"));

        // From here on, navigation has to use the Traditional labels, since the rows now carry
        // that text.
        tap(root, "設置");
        tap(root, "語言設置");
        tap(root, "簡體中文");
        assertNotNull(find(((SettingUIView) current()).toolBar, "设置"));
        assertNotNull(find(root, "语言设置"));
        assertFalse(tdxAppFuncs.getInstance().IsFtVersion());
        main.onBackPressed();
        idle(1000);
        assertNotNull(find(root, "意见反馈"));
        assertNotNull(find(root, "社区"));
    }

    @Test
    public void traditionalChineseReachesTheSettingsRowsAndTheirPages() throws Exception {
        View root = traditional();
        // the framework's up/down colour option
        assertNotNull(find(root, "紅漲綠跌"));

        tap(root, "時間間隔");
        // The interval row opens a separate activity, taken from main's started activities, rather
        // than a view inside the frame.
        Activity times = next(main);
        assertNotNull(find(times.getWindow().getDecorView(), "行情刷新時間"));
        assertNotNull(find(times.getWindow().getDecorView(), "交易鎖定時間"));
        // Finishing that page and idling returns to the settings page before the next row is
        // tapped.
        times.finish();
        idle(500);

        // the home preference's title and the frame's pages it offers
        tap(root, "首頁偏好");
        View pref = next(main).getWindow().getDecorView();
        assertNotNull(find(pref, "首頁偏好"));
        assertNotNull(find(pref, "社區"));
        // The Simplified frame label is absent, so the offered pages are listed by their
        // Traditional names.
        assertNull(find(pref, "首页"));
    }
}
