/*
 * Wraps SharedPreferences with static put and get calls that take the preferences file name on
 * every call. Each call looks the file up through getPrefs, using the application context in
 * private mode, so no instance needs to be held. A null or empty file name or key makes a put do
 * nothing and a get return the caller's default. Writes use apply(), which updates the in-memory
 * values at once and writes to disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvezo.dfyy.app.DFApp;

public class SpUtil {
    /**
     * Returns the same file the helpers below read and write, so edits made through it are seen by
     * them.
     */
    public static SharedPreferences getPrefs(String spName) {
        return DFApp.getInstance().getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void putString(String spName, String key, String value) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = getPrefs(spName);
        SharedPreferences.Editor editor = sp.edit();
        // A null value deletes the key instead of storing null, so a later getString2 returns its
        // default.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    public static void remove(String spName, String key) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = getPrefs(spName);
        // An empty key is skipped here just as in the puts, so an empty-string key cannot be
        // cleared through these helpers.
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Returns defValue when the key is absent. Reading a key that was stored as another type makes
     * SharedPreferences throw ClassCastException, which is not caught here. The same holds for
     * getInt2, getLong2, getFloat2 and getBoolean2.
     */
    public static String getString2(String spName, String key, String defValue) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SharedPreferences sp = getPrefs(spName);
        return sp.getString(key, defValue);
    }

    public static void putInt(String spName, String key, int value) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = getPrefs(spName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt2(String spName, String key, int defValue) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SharedPreferences sp = getPrefs(spName);
        return sp.getInt(key, defValue);
    }

    public static void putLong(String spName, String key, long value) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = getPrefs(spName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong2(String spName, String key, long defValue) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SharedPreferences sp = getPrefs(spName);
        return sp.getLong(key, defValue);
    }

    public static float getFloat2(String spName, String key, float defValue) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SharedPreferences sp = getPrefs(spName);
        return sp.getFloat(key, defValue);
    }

    public static void putFloat(String spName, String key, float value) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = getPrefs(spName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static boolean getBoolean2(String spName, String key, boolean defValue) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SharedPreferences sp = getPrefs(spName);
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String spName, String key, boolean value) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = getPrefs(spName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

}
