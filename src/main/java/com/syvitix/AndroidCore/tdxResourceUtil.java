/*
 * Looks up resource ids by name and type, first in the running app's package, then in one fixed
 * second package when the first gives nothing. Each public method only fixes the type, such as
 * "id", "layout" or "raw".
 */
package com.syvitix.AndroidCore;

import android.content.Context;

/** Resource ids of the app by name. */
public final class tdxResourceUtil {
    private tdxResourceUtil() {
    }

    private static int Get(Context context, String szName, String szType) {
        int id = context.getResources().getIdentifier(szName, szType, context.getPackageName());
        // getIdentifier returns 0 when nothing matches, so a result of 0 means neither package has
        // the resource. Callers test for 0, as tdxQsCfg does for its raw file.
        return id != 0 ? id : context.getResources().getIdentifier(szName, szType, "com.alvezo.dfyy");
    }

    public static int getId(Context context, String szName) {
        return Get(context, szName, "id");
    }

    public static int getLayoutId(Context context, String szName) {
        return Get(context, szName, "layout");
    }

    public static int getStyleId(Context context, String szName) {
        return Get(context, szName, "style");
    }

    public static int getDrawableId(Context context, String szName) {
        return Get(context, szName, "drawable");
    }

    public static int getStringId(Context context, String szName) {
        return Get(context, szName, "string");
    }

    public static int getAnimId(Context context, String szName) {
        return Get(context, szName, "anim");
    }

    public static int getRawId(Context context, String szName) {
        return Get(context, szName, "raw");
    }
}
