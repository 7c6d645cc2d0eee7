/*
 * Keeps the broker configuration as one flat map keyed "SECTION.KEY". The map is filled once from
 * the raw resource, on the first getInstance call made after the app's context is available.
 * Values put through Set before that read win over the file, and a key repeated in the file keeps
 * its first value.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The broker configuration values by section (FRAME, HQ, TRADE...), as the app ships them in the raw
 * resource "fwcore_qscfg" (an ini file: [SECTION] lines, then KEY=VALUE lines); unset keys give the caller's default.
 */
public class tdxQsCfg {
    private static tdxQsCfg sInstance;
    private final HashMap<String, String> mValues = new HashMap<>();
    /**
     * Set once a context was available and loading was attempted, whether or not the file was
     * found.
     */
    private boolean mbLoaded = false;

    public static tdxQsCfg getInstance() {
        if (sInstance == null) {
            sInstance = new tdxQsCfg();
        }
        sInstance.LoadIfNeeded();
        return sInstance;
    }

    private void LoadIfNeeded() {
        // With no context yet this returns without setting mbLoaded, so the next getInstance tries
        // again.
        Context c = mbLoaded ? null : tdxAppFuncs.getInstance().GetContext();
        if (c == null) {
            return;
        }
        // Marked before reading, so a missing resource or a read exception is never retried.
        mbLoaded = true;
        int id = tdxResourceUtil.getRawId(c, "fwcore_qscfg");
        if (id == 0) {
            return;
        }
        try (InputStream in = c.getResources().openRawResource(id)) {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String section = "";
            // Keys before any section header are stored under section "", as ".KEY". Lines
            // starting with ';', lines without '=' and lines starting with '=' are skipped.
            // Example: "[HQ]" followed by " Port = 7709 " stores "HQ.Port" as "7709".
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = line.substring(1, line.length() - 1).trim();
                } else if (!line.startsWith(";") && line.indexOf('=') > 0 && !mValues.containsKey(section + "." + line.substring(0, line.indexOf('=')).trim())) {
                    // a value set by the app before the file was read stays
                    Set(section, line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
                }
            }
        } catch (Exception e) {
            // Values read before the failure stay in the map.
            e.printStackTrace();
        }
    }

    public void Set(String szSection, String szKey, String szValue) {
        mValues.put(szSection + "." + szKey, szValue);
    }

    public String GetString(String szSection, String szKey, String szDef) {
        String v = mValues.get(szSection + "." + szKey);
        return v != null ? v : szDef;
    }

    public int GetInt(String szSection, String szKey, int nDef) {
        String v = mValues.get(szSection + "." + szKey);
        if (v == null) {
            return nDef;
        }
        try {
            // Example: " 12 " gives 12, while "12a" or a number beyond int range falls back to
            // nDef.
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return nDef;
        }
    }
}
