/*
 * Answers layout sizes by domain and key from two maps, edges and fonts, each keyed "domain.key".
 * Values put by SetEdge or SetFont, including the constructor's presets, win; any other key gets a
 * size chosen from words in its name. The singleton is shared, so a SetEdge from one page changes
 * what every later caller in that domain reads. The many Get...Edge and Get...FontInfo methods
 * only fix the domain name.
 */
package com.syvitix.AndroidCore;

import java.util.HashMap;

/**
 * The size scheme: an edge (height, width, space) for each domain and key in the units that
 * GetValueByVRate scales (960 to a screen's long side), a font in 1080x1920 design pixels. Keys not set
 * for a domain take the size their kind has by default; a ratio not set is 0, which callers take as
 * "keep your own".
 */
public class tdxSizeSetV2 {
    /**
     * m_strName carries the key that was asked for, not a typeface, and m_fSize holds the size.
     */
    public static class tdxFontInfo {
        public String m_strName = "";
        public float m_fSize;

        public tdxFontInfo(String szName, float fSize) {
            m_strName = szName;
            m_fSize = fSize;
        }
    }

    private static tdxSizeSetV2 sInstance;
    /**
     * Edges and fonts live in separate maps, so GetTdxEdge never returns a SetFont value:
     * GetTdxEdge("GgBottomBar2", "FontPrice") still gives the fallback 42.
     */
    private final HashMap<String, Float> mEdges = new HashMap<>();
    private final HashMap<String, Float> mFonts = new HashMap<>();

    private tdxSizeSetV2() {
        // The trade login's rows are as high as Space2: a row holds a label and a field of the normal font.
        SetEdge("JYLogin", "Space2", 65f);
        // The index bar above the watchlist holds a name, a price and a change line (mobileZsZxg's own default).
        SetEdge("ZXZS", "Height", 81.5f);
        // A watchlist row's code line is pulled up into its name's line by Space (mobileZsZxg's own default: none).
        SetEdge("ZXGrid", "Space", 0f);
        // The detail's index tool (ZdyToolZsxs) stacks its icon, price and name/change line in one bottom-bar button.
        SetEdge("GgBottomBar2", "Icon1", 12f);
        // These presets are read only through GetTdxFontInfo or getGgBottomBar2_FontInfo.
        SetFont("GgBottomBar2", "FontPrice", 32f);
        SetFont("GgBottomBar2", "FontUpDown", 20f);
    }

    /**
     * Created on first use, so the constructor's presets are in place before any lookup.
     */
    public static tdxSizeSetV2 getInstance() {
        if (sInstance == null) {
            sInstance = new tdxSizeSetV2();
        }
        return sInstance;
    }

    public void SetEdge(String szDomain, String szKey, float fValue) {
        mEdges.put(szDomain + "." + szKey, fValue);
    }

    public void SetFont(String szDomain, String szKey, float fSize) {
        mFonts.put(szDomain + "." + szKey, fSize);
    }

    /** An edge of a domain in GetValueByVRate units. */
    public float GetTdxEdge(String szDomain, String szKey) {
        Float v = mEdges.get(szDomain + "." + szKey);
        if (v != null) {
            return v;
        }
        String key = szKey == null ? "" : szKey.toLowerCase();
        // Fallback rules run in this order on the lower-cased key, and the first match wins: fonts
        // 42, ratios 0, heights 60 or 65, widths 150, icons 30, spacings 15, anything else 20. A
        // null key is treated as "".
        if (key.startsWith("font") || key.endsWith("txtsize")) {
            return 42f;
        }
        // Ratio is tested before width and height, so "WidthRatio" gives 0, not 150.
        if (key.contains("ratio")) {
            return 0f;
        }
        if (key.contains("height")) {
            // Example: "TitleHeight" and "ItemHeight" give 60, while "RowHeight" gives 65.
            return key.contains("title") || key.contains("item") ? 60f : 65f;
        }
        // Any key ending in "w" counts as a width, so "ItemW" and "ColW" give 150.
        if (key.contains("width") || key.endsWith("w")) {
            return 150f;
        }
        if (key.startsWith("icon")) {
            return 30f;
        }
        // Example: "SpaceLR" gives 15, "Icon1" already stopped at 30, and "Margin" falls through
        // to 20.
        if (key.startsWith("space") || key.startsWith("edge") || key.contains("spacing") || key.endsWith("lr")) {
            return 15f;
        }
        return 20f;
    }

    /** A font of a domain, its size in design pixels. */
    public tdxFontInfo GetTdxFontInfo(String szDomain, String szKey) {
        Float v = mFonts.get(szDomain + "." + szKey);
        if (v != null) {
            // A set size comes back under the key that was asked for. GgBottomBar2/FontPrice gives
            // 32, while FontPrice in any other domain gives 48 by the rules below.
            return new tdxFontInfo(szKey, v);
        }
        String key = szKey == null ? "" : szKey.toLowerCase();
        float size = 42f;
        // Title and price are tested first, so "SubTitle" gets 48, not 36; "Code2" gets 36 and
        // "Name" gets 42.
        if (key.contains("title") || key.contains("price")) {
            size = 48f;
        } else if (key.contains("sub") || key.contains("des") || key.contains("tip") || key.contains("code")
                || key.endsWith("2") || key.endsWith("3")) {
            size = 36f;
        }
        return new tdxFontInfo(szKey, size);
    }

    /**
     * Domain "BottomBar2" is not "GgBottomBar2", which getGgBottomBar2_Edge reads, so the
     * constructor's GgBottomBar2 presets do not reach these wrappers.
     */
    public float GetBottomBar2Edge(String szKey) {
        return GetTdxEdge("BottomBar2", szKey);
    }
    public tdxFontInfo GetBottomBar2FontInfo(String szKey) {
        return GetTdxFontInfo("BottomBar2", szKey);
    }
    public tdxFontInfo GetBottomBarFontInfo(String szKey) {
        return GetTdxFontInfo("BottomBar", szKey);
    }
    public float GetDGLeftMenuEdge(String szKey) {
        return GetTdxEdge("DGLeftMenu", szKey);
    }
    public tdxFontInfo GetDGLeftMenuFontInfo(String szKey) {
        return GetTdxFontInfo("DGLeftMenu", szKey);
    }
    public float GetHQJKJLBAREdge(String szKey) {
        return GetTdxEdge("HQJKJLBAR", szKey);
    }
    public tdxFontInfo GetHqZdjsBarFontInfo(String szKey) {
        return GetTdxFontInfo("HqZdjsBar", szKey);
    }
    public float GetJYLoginEdge(String szKey) {
        return GetTdxEdge("JYLogin", szKey);
    }
    public tdxFontInfo GetJYLoginFontInfo(String szKey) {
        return GetTdxFontInfo("JYLogin", szKey);
    }
    public float GetMsgBoxEdge(String szKey) {
        return GetTdxEdge("MsgBox", szKey);
    }
    public tdxFontInfo GetMsgBoxFontInfo(String szKey) {
        return GetTdxFontInfo("MsgBox", szKey);
    }
    public float GetSCGridEdge(String szKey) {
        return GetTdxEdge("SCGrid", szKey);
    }
    public float GetSCGridHeadEdge(String szKey) {
        return GetTdxEdge("SCGridHead", szKey);
    }
    public float GetSCXgrlEdge(String szKey) {
        return GetTdxEdge("SCXgrl", szKey);
    }
    public tdxFontInfo GetSCXgrlFontInfo(String szKey) {
        return GetTdxFontInfo("SCXgrl", szKey);
    }
    public float GetScScrollEdge(String szKey) {
        return GetTdxEdge("ScScroll", szKey);
    }
    public tdxFontInfo GetScScrollFontInfo(String szKey) {
        return GetTdxFontInfo("ScScroll", szKey);
    }
    public float GetSetting2Edge(String szKey) {
        return GetTdxEdge("Setting2", szKey);
    }
    public tdxFontInfo GetSetting2FontInfo(String szKey) {
        return GetTdxFontInfo("Setting2", szKey);
    }
    public float GetSettingEdge(String szKey) {
        return GetTdxEdge("Setting", szKey);
    }
    public tdxFontInfo GetSettingFontInfo(String szKey) {
        return GetTdxFontInfo("Setting", szKey);
    }
    public float GetSettingLeft2Edge(String szKey) {
        return GetTdxEdge("SettingLeft2", szKey);
    }
    public tdxFontInfo GetTopBarFontInfo(String szKey) {
        return GetTdxFontInfo("TopBar", szKey);
    }
    public float GetZXGridEdge(String szKey) {
        return GetTdxEdge("ZXGrid", szKey);
    }
    public tdxFontInfo GetZXGridFontInfo(String szKey) {
        return GetTdxFontInfo("ZXGrid", szKey);
    }
    public float GetZXGridHeadEdge(String szKey) {
        return GetTdxEdge("ZXGridHead", szKey);
    }
    public tdxFontInfo GetZXGridHeadFontInfo(String szKey) {
        return GetTdxFontInfo("ZXGridHead", szKey);
    }
    public float GetZXNullEdge(String szKey) {
        return GetTdxEdge("ZXNull", szKey);
    }
    public tdxFontInfo GetZXNullFontInfo(String szKey) {
        return GetTdxFontInfo("ZXNull", szKey);
    }
    public float GetZXXGRLEdge(String szKey) {
        return GetTdxEdge("ZXXGRL", szKey);
    }
    public tdxFontInfo GetZXXGRLFontInfo(String szKey) {
        return GetTdxFontInfo("ZXXGRL", szKey);
    }
    public float GetZXXGRLHeadEdge(String szKey) {
        return GetTdxEdge("ZXXGRLHead", szKey);
    }
    public tdxFontInfo GetZXXGRLHeadFontInfo(String szKey) {
        return GetTdxFontInfo("ZXXGRLHead", szKey);
    }
    public float GetZXXGRLTitleEdge(String szKey) {
        return GetTdxEdge("ZXXGRLTitle", szKey);
    }
    public tdxFontInfo GetZXXGRLTitleFontInfo(String szKey) {
        return GetTdxFontInfo("ZXXGRLTitle", szKey);
    }
    public float GetZXZSEdge(String szKey) {
        return GetTdxEdge("ZXZS", szKey);
    }
    public tdxFontInfo GetZhgl1FontInfo(String szKey) {
        return GetTdxFontInfo("Zhgl1", szKey);
    }
    /**
     * Reads domain "Gznhg".
     */
    public float GetGznhg_JyTipsPopupWindow(String szKey) {
        return GetTdxEdge("Gznhg", szKey);
    }
    public float getGgBottomBar2_Edge(String szKey) {
        return GetTdxEdge("GgBottomBar2", szKey);
    }
    public tdxFontInfo getGgBottomBar2_FontInfo(String szKey) {
        return GetTdxFontInfo("GgBottomBar2", szKey);
    }
    public float getKeyboardEdge(String szKey) {
        return GetTdxEdge("Keyboard", szKey);
    }
    public tdxFontInfo getKeyboardFontInfo(String szKey) {
        return GetTdxFontInfo("Keyboard", szKey);
    }
}
