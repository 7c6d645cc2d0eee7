/*
 * Keeps two lists of common indicators, one per chart type, in the main activity's private
 * preferences as comma-joined strings under "cyzb0" and "cyzb1". GetCyzb returns the stored list
 * or the built-in defaults. ChangeCyzb edits that list and writes it back.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;
import java.util.Arrays;

/** 常用指标: the user's common indicators of the K-line (0) and time-sharing (1) charts, kept in preferences. */
public class V2ZbArea {
    private static final String PREF = "V2ZbArea";
    private static final String[][] DEF = {{"VOL", "MACD", "KDJ", "RSI", "BOLL"}, {"VOL", "MACD", "LB"}};

    private static SharedPreferences Pref() {
        Context c = tdxAppFuncs.getInstance().getMainActivity();
        return c == null ? null : c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static ArrayList<String> GetCyzb(int nType) {
        // Any type other than 1 is treated as 0, so it selects the K-line list.
        int t = nType == 1 ? 1 : 0;
        SharedPreferences p = Pref();
        String s = p == null ? null : p.getString("cyzb" + t, null);
        ArrayList<String> list = new ArrayList<>();
        // The defaults apply when nothing is stored or no activity is available. A stored empty
        // string gives an empty list, not the defaults.
        if (s == null) list.addAll(Arrays.asList(DEF[t]));
        else for (String z : s.split(",")) if (!z.isEmpty()) list.add(z);
        return list;
    }

    /** Adds (bAdd) or removes an indicator from the common list of a chart type. */
    public static void ChangeCyzb(String szZb, boolean bAdd, int nType) {
        if (szZb == null || szZb.isEmpty()) return;
        ArrayList<String> list = GetCyzb(nType);
        // Removing first keeps the list free of duplicates, so adding an indicator already present
        // moves it to the end.
        list.remove(szZb);
        if (bAdd) list.add(szZb);
        SharedPreferences p = Pref();
        if (p != null) p.edit().putString("cyzb" + (nType == 1 ? 1 : 0), String.join(",", list)).apply();
    }
}
