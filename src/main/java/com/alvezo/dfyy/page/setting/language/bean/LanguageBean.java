/*
 * Pairs a string resource id used as the row title with the language code that the settings screen
 * compares against and stores in UserSession; toString prints both for logging.
 */
package com.alvezo.dfyy.page.setting.language.bean;

import java.io.Serializable;

/**
 * LanguageBean
 *
 * 语言类型
 *
 */
public class LanguageBean implements Serializable {
    public static final long serialVersionUID = 7522578451486260687L;

    public int    titleResId;
    public String language;

    public LanguageBean(int titleResId,
                        String language) {
        this.titleResId = titleResId;
        this.language = language;
    }

    @Override
    public String toString() {
        return "LanguageBean{" + "titleResId=" + titleResId + ", language='" + language + '\'' + '}';
    }
}
