/*
 * Holds a single app-wide colour table keyed "domain.key". The constructor seeds it with a few
 * TopBar, BottomBar, Keyboard and TradeBar colours, and lookups go through GetTdxColorSet. A pair
 * not in the table falls back to DefaultColor, which picks a colour from words inside the key
 * alone, so every lookup yields some colour. The string overload parses a colour written in
 * configuration and, when parsing fails, treats the text as a key of the Default domain. Each
 * Get...Color wrapper only fixes the domain name before the same lookup; the stored skin name is
 * kept alongside but plays no part in choosing colours here.
 */
package com.syvitix.AndroidCore;

import android.graphics.Color;

import java.util.HashMap;

/**
 * The colour scheme: a colour for each domain (TopBar, Grid, Setting...) and key (BackColor,
 * TxtColor...). Keys not set for a domain take the colour their kind has in the day skin.
 */
public class tdxColorSetV2 {
    /**
     * Created on the first getInstance call. The constructor is private, so this is the only
     * instance.
     */
    private static tdxColorSetV2 sInstance;
    /**
     * The key is domain + "." + key. A later SetColor for the same pair replaces the earlier
     * value.
     */
    private final HashMap<String, Integer> mColors = new HashMap<>();
    private String mSkin = "";

    public static tdxColorSetV2 getInstance() {
        if (sInstance == null) {
            sInstance = new tdxColorSetV2();
        }
        return sInstance;
    }

    /**
     * These seeds are the only entries until someone calls SetColor.
     */
    private tdxColorSetV2() {
        SetColor("TopBar", "BackColor", 0xFFC8102E);
        SetColor("TopBar", "TxtColor", Color.WHITE);
        SetColor("TopBar", "BtnTxtColor", Color.WHITE);
        SetColor("TopBar", "CtrlTxtColor", Color.WHITE);
        SetColor("TopBar", "StatusBarColor", 0xFFC8102E);
        SetColor("TopBar", "NavigationBarColor", Color.BLACK);
        SetColor("BottomBar", "BackColor", 0xFFF8F8F8);
        SetColor("BottomBar", "TxtColor", 0xFF666666);
        SetColor("BottomBar", "TxtColor_Sel", 0xFFC8102E);
        SetColor("Keyboard", "BackColor", 0xFFD1D5DB);
        SetColor("Keyboard", "BtnbackColor", Color.WHITE);
        SetColor("TradeBar", "TipBackColor", 0xFFFFF4E5);
        SetColor("TradeBar", "TipTxtColor", 0xFFB26A00);
    }

    /**
     * Java string concatenation turns a null domain or key into the text "null", so such an entry
     * is found only by lookups that pass the same nulls.
     */
    public void SetColor(String szDomain, String szKey, int nColor) {
        mColors.put(szDomain + "." + szKey, nColor);
    }

    public void SetSkin(String szSkin) {
        // Null is stored as "", so GetSkin never returns null.
        mSkin = szSkin == null ? "" : szSkin;
    }

    public String GetSkin() {
        return mSkin;
    }

    /** The colour of a key in a domain. */
    public int GetTdxColorSet(String szDomain, String szKey) {
        // The exact pair is tried first. For example, ("TopBar", "BackColor") finds its seeded
        // value, while ("Grid", "BackColor") is not seeded; it falls through to DefaultColor,
        // where "backcolor" first matches the back test and gets white.
        Integer c = mColors.get(szDomain + "." + szKey);
        if (c != null) {
            return c;
        }
        // A null key is passed on as an empty one, so DefaultColor's toLowerCase call cannot
        // throw.
        return DefaultColor(szKey == null ? "" : szKey);
    }

    /** A colour written in a configuration ("#RRGGBB", "0xAARRGGBB", a number or a key of the default domain). */
    public int GetTdxColorSet(String szColor) {
        // Missing text means no colour, which is fully transparent.
        if (szColor == null || szColor.isEmpty()) {
            return Color.TRANSPARENT;
        }
        String c = szColor.trim();
        try {
            if (c.startsWith("#")) {
                // Color.parseColor accepts #RRGGBB and #AARRGGBB and throws
                // IllegalArgumentException for anything else; the catch below turns that into a
                // key lookup.
                return Color.parseColor(c);
            }
            if (c.startsWith("0x") || c.startsWith("0X")) {
                // Parses the hex digits after the prefix. When the whole text is at most 8
                // characters, meaning up to six digits, an opaque alpha is ORed in: "0x336699"
                // becomes 0xFF336699. Eight digits keep their own alpha, and narrowing the long to
                // int keeps the low 32 bits.
                long v = Long.parseLong(c.substring(2), 16);
                return c.length() <= 8 ? (int) (0xFF000000L | v) : (int) v;
            }
            // Decimal text, as for a colour stored as a signed int. For example, "-1" gives
            // 0xFFFFFFFF, and so does "4294967295" after narrowing.
            return (int) Long.parseLong(c);
        } catch (RuntimeException e) {
            // NumberFormatException and IllegalArgumentException both land here. The trimmed text
            // becomes a key of the Default domain, which, unless set, resolves through
            // DefaultColor, so this path also always yields a colour.
            return GetTdxColorSet("Default", c);
        }
    }

    /** The day-skin colour of a key by what it names. */
    private static int DefaultColor(String k) {
        // The tests run in order and the first match wins, so a key's colour depends on which word
        // is checked first. Lower-casing makes matching case-insensitive, and all tests are on
        // substrings, so the letters may appear anywhere in the key.
        String key = k.toLowerCase();
        // && binds tighter than ||, so "updown" is excluded only from the "up" test. For example,
        // "TxtColor_Up" gets the up colour, while "UpDownTxt" fails this test and the down test
        // and is caught by the level test.
        if (key.contains("up") && !key.contains("updown") || key.equals("buy") || key.contains("zdfbkgup")) {
            return 0xFFE53935;
        }
        if (key.contains("down") && !key.contains("updown") || key.equals("sell")) {
            return 0xFF2E9D4F;
        }
        if (key.equals("level") || key.contains("updown")) {
            return 0xFF333333;
        }
        // Line-like keys: divide, fgx, underline and axis.
        if (key.contains("divide") || key.contains("fgx") || key.contains("underline") || key.contains("axis")) {
            return 0xFFE5E5E5;
        }
        // A selected background stays light, so the selected text (red) shows on it.
        if (key.contains("_sel") && (key.contains("back") || key.contains("bkg"))) {
            return 0xFFF5F5F5;
        }
        // Only _sel keys without back or bkg reach this test, because those returned above. Keys
        // containing "ok", "click" or "login" share the same colour.
        if (key.contains("_sel") || key.contains("click") || key.contains("ok") || key.contains("login")) {
            return 0xFFC8102E;
        }
        if (key.contains("hint") || key.contains("note") || key.contains("subtxt") || key.contains("time")
                || key.contains("date") || key.contains("code") || key.contains("label")) {
            return 0xFF999999;
        }
        // Background keys get white, but a second shade goes to keys ending in 2 or 3 and to
        // odd-row and tab backgrounds. For example, "BackColor2" gets 0xFFF5F5F5. The whole key
        // "xt" counts as a background.
        if (key.contains("back") || key.contains("bkg") || key.equals("xt")) {
            if (key.endsWith("2") || key.endsWith("3") || key.contains("oddrow") || key.contains("tab")) {
                return 0xFFF5F5F5;
            }
            return Color.WHITE;
        }
        // Text-like keys and any key left over both get 0xFF333333.
        if (key.contains("txt") || key.contains("text") || key.contains("color") || key.contains("name")
                || key.contains("title") || key.contains("price")) {
            return 0xFF333333;
        }
        return 0xFF333333;
    }

    /**
     * Each wrapper from here on only fixes the domain name. Keys not set for that domain fall back
     * through DefaultColor in the same way.
     */
    public int GetBottomBarColor(String szKey) {
        return GetTdxColorSet("BottomBar", szKey);
    }
    public int GetChangePwdColor(String szKey) {
        return GetTdxColorSet("ChangePwd", szKey);
    }
    public int GetDGLeftMenu(String szKey) {
        return GetTdxColorSet("DGLeftMenu", szKey);
    }
    public int GetDPJL(String szKey) {
        return GetTdxColorSet("DPJL", szKey);
    }
    /**
     * Default is also the domain the string overload falls back to when a colour text does not
     * parse.
     */
    public int GetDefaultColor(String szKey) {
        return GetTdxColorSet("Default", szKey);
    }
    public int GetDstxColor(String szKey) {
        return GetTdxColorSet("Dstx", szKey);
    }
    public int GetGGBOTTOMBARColor(String szKey) {
        return GetTdxColorSet("GGBOTTOMBAR", szKey);
    }
    public int GetGGFlaTrdColor(String szKey) {
        return GetTdxColorSet("GGFlaTrd", szKey);
    }
    public int GetGGFlaTrdMsgBoxColor(String szKey) {
        return GetTdxColorSet("GGFlaTrdMsgBox", szKey);
    }
    public int GetGGKColor(String szKey) {
        return GetTdxColorSet("GGK", szKey);
    }
    public int GetGGKPanKouColor(String szKey) {
        return GetTdxColorSet("GGKPanKou", szKey);
    }
    public int GetGgHqColor(String szKey) {
        return GetTdxColorSet("GgHq", szKey);
    }
    public int GetGgPopUIColor(String szKey) {
        return GetTdxColorSet("GgPopUI", szKey);
    }
    public int GetGgTabColor(String szKey) {
        return GetTdxColorSet("GgTab", szKey);
    }
    public int GetGridColor(String szKey) {
        return GetTdxColorSet("Grid", szKey);
    }
    public int GetGridHeadColor(String szKey) {
        return GetTdxColorSet("GridHead", szKey);
    }
    public int GetGznhgColor(String szKey) {
        return GetTdxColorSet("Gznhg", szKey);
    }
    public int GetHPGGKColor(String szKey) {
        return GetTdxColorSet("HPGGK", szKey);
    }
    public int GetHQJKJLBARColor(String szKey) {
        return GetTdxColorSet("HQJKJLBAR", szKey);
    }
    public int GetHpZxgListColor(String szKey) {
        return GetTdxColorSet("HpZxgList", szKey);
    }
    public int GetHqDpydJlColor(String szKey) {
        return GetTdxColorSet("HqDpydJl", szKey);
    }
    /**
     * Only BackColor and BtnbackColor are seeded for Keyboard; every other Keyboard key goes to
     * DefaultColor.
     */
    public int GetKeyboardColor(String szKey) {
        return GetTdxColorSet("Keyboard", szKey);
    }
    public int GetLevel2(String szKey) {
        return GetTdxColorSet("Level2", szKey);
    }
    public int GetLevel2Bar(String szKey) {
        return GetTdxColorSet("Level2Bar", szKey);
    }
    public int GetMiscColor(String szKey) {
        return GetTdxColorSet("Misc", szKey);
    }
    public int GetMsgBoxColor(String szKey) {
        return GetTdxColorSet("MsgBox", szKey);
    }
    public int GetNoticeBoxColor(String szKey) {
        return GetTdxColorSet("NoticeBox", szKey);
    }
    public int GetPopZsBarColor(String szKey) {
        return GetTdxColorSet("PopZsBar", szKey);
    }
    public int GetPullToRefreshColor(String szKey) {
        return GetTdxColorSet("PullToRefresh", szKey);
    }
    public int GetSCSCROLLColor(String szKey) {
        return GetTdxColorSet("SCSCROLL", szKey);
    }
    public int GetSCXgrlColor(String szKey) {
        return GetTdxColorSet("SCXgrl", szKey);
    }
    public int GetSettingColor(String szKey) {
        return GetTdxColorSet("Setting", szKey);
    }
    /**
     * All six seeded TopBar keys answer from the constructor's values; others, such as TopBar
     * lines or hints, fall back by key.
     */
    public int GetTopBarColor(String szKey) {
        return GetTdxColorSet("TopBar", szKey);
    }
    /**
     * TipBackColor and TipTxtColor are seeded; every other TradeBar key falls back by key.
     */
    public int GetTradeBarColor(String szKey) {
        return GetTdxColorSet("TradeBar", szKey);
    }
    public int GetTradeLogin2Color(String szKey) {
        return GetTdxColorSet("TradeLogin2", szKey);
    }
    public int GetTradeLoginColor(String szKey) {
        return GetTdxColorSet("TradeLogin", szKey);
    }
    public int GetTradeTransferColor(String szKey) {
        return GetTdxColorSet("TradeTransfer", szKey);
    }
    public int GetXSKXColor1(String szKey) {
        return GetTdxColorSet("XSKX", szKey);
    }
    public int GetXgrlColor(String szKey) {
        return GetTdxColorSet("Xgrl", szKey);
    }
    public int GetXgrlHeadColor(String szKey) {
        return GetTdxColorSet("XgrlHead", szKey);
    }
    public int GetXgrlTitleColor(String szKey) {
        return GetTdxColorSet("XgrlTitle", szKey);
    }
    public int GetZXGridColor(String szKey) {
        return GetTdxColorSet("ZXGrid", szKey);
    }
    public int GetZXGridHeadColor(String szKey) {
        return GetTdxColorSet("ZXGridHead", szKey);
    }
    public int GetZXNullColor(String szKey) {
        return GetTdxColorSet("ZXNull", szKey);
    }
    public int GetZbUIColor(String szKey) {
        return GetTdxColorSet("ZbUI", szKey);
    }
    public int GetZdyFxtZqColor(String szKey) {
        return GetTdxColorSet("ZdyFxtZq", szKey);
    }
    public int GetZhglColor(String szKey) {
        return GetTdxColorSet("Zhgl", szKey);
    }
    public int GetZxZsColor(String szKey) {
        return GetTdxColorSet("ZxZs", szKey);
    }
    public int GetRootViewColor(String szKey) {
        return GetTdxColorSet("RootView", szKey);
    }
}
