/*
 * Maps a saved language setting to one of two Chinese variants and applies it to a Context's
 * resources. toAppLanguage resolves unsupported or null settings from the system locale, and
 * toLocale turns the result into a Locale. applyLanguage and wrap then push that Locale into the
 * resources' configuration.
 */
package com.alvezo.dfyy.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 应用语言：simple 简体，traditional 繁体；空值跟随系统
 */
public class LanguageUtil {
    public static final String SIMPLE = "simple";
    public static final String TRADITIONAL = "traditional";

    public static boolean isSupported(String language) {
        return SIMPLE.equals(language) || TRADITIONAL.equals(language);
    }

    /** 保存的语言设置转为应用语言，跟随系统时按系统区域判断简繁 */
    public static String toAppLanguage(String language) {
        if (isSupported(language)) {
            return language;
        }
        // Falls back to the system locale; for example, zh-HK gives traditional and en-US gives
        // simple.
        Locale locale = Resources.getSystem().getConfiguration().locale;
        return isTraditional(locale) ? TRADITIONAL : SIMPLE;
    }

    private static boolean isTraditional(Locale locale) {
        if (locale == null || !"zh".equals(locale.getLanguage())) {
            return false;
        }
        String country = locale.getCountry();
        // A zh locale counts as traditional for TW, HK or MO, or with the Hant script, so
        // zh-Hant-SG is traditional while zh-SG is not.
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                || "Hant".equals(locale.getScript());
    }

    public static Locale toLocale(String language) {
        return TRADITIONAL.equals(toAppLanguage(language)) ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE;
    }

    /** 替换该 Context 资源的语言 */
    public static void applyLanguage(Context context, String language) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // Changes the Configuration object in place, then pushes it back with updateConfiguration.
        config.setLocale(toLocale(language));
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** attachBaseContext 时替换资源语言，返回原 Context */
    public static Context wrap(Context base, String language) {
        // An empty language leaves the resources untouched; the same Context is returned, not a
        // new wrapped one.
        if (base != null && !TextUtils.isEmpty(language)) {
            applyLanguage(base, language);
        }
        return base;
    }
}
