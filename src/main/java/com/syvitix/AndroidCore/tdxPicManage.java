/*
 * Looks up a drawable resource by name, decodes it into a bitmap and caches it under the name as
 * given, so later calls skip both the lookup and the decoding. Resources come from the main
 * activity when there is one, else from the app context. The sized and drawable variants build on
 * the cached bitmap without changing it.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/** Pictures of the app's drawables by name, decoded once and kept. */
public class tdxPicManage {
    private static tdxPicManage sInstance;
    /**
     * Keyed by the name exactly as passed, so "Logo.png" and "logo" are decoded and kept as two
     * separate entries.
     */
    private final HashMap<String, Bitmap> mCache = new HashMap<>();

    public static tdxPicManage getInstance() {
        if (sInstance == null) {
            sInstance = new tdxPicManage();
        }
        return sInstance;
    }

    private Context Ctx() {
        Context c = tdxAppFuncs.getInstance().getMainActivity();
        return c != null ? c : tdxAppFuncs.getInstance().GetContext();
    }

    /**
     * Gives 0 when there is no context, the name is empty, or nothing matches. After both packages
     * miss, a mixed-case name retries once in lower case, e.g. "Icon" and then "icon".
     */
    private int ResId(String szName) {
        Context c = Ctx();
        if (c == null || szName == null || szName.isEmpty()) {
            return 0;
        }
        // Drops everything from the first dot, so "icon.png" looks up "icon"; a name that starts
        // with a dot is kept whole.
        String name = szName.indexOf('.') > 0 ? szName.substring(0, szName.indexOf('.')) : szName;
        int id = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
        if (id == 0) {
            // When the app's own package has no match, one fixed second package is tried.
            id = c.getResources().getIdentifier(name, "drawable", "com.alvezo.dfyy");
        }
        // Resource file names are lower case.
        return id == 0 && !name.equals(name.toLowerCase()) ? ResId(name.toLowerCase()) : id;
    }

    public boolean IsExistPic(String szName) {
        return ResId(szName) != 0;
    }

    /** The picture of that name, null when the app has none. */
    public Bitmap GetCachePic(String szName) {
        Bitmap b = mCache.get(szName);
        if (b == null) {
            int id = ResId(szName);
            if (id == 0) {
                return null;
            }
            // A failed decode is not cached, so the next call decodes again.
            b = BitmapFactory.decodeResource(Ctx().getResources(), id);
            if (b != null) {
                mCache.put(szName, b);
            }
        }
        return b;
    }

    public Bitmap GetCachePic(String szName, int nWidth, int nHeight) {
        Bitmap b = GetCachePic(szName);
        // Non-positive sizes, or an exact size match, return the cached bitmap itself; any other
        // size makes a new filtered copy on each call, and that copy is not cached.
        if (b == null || nWidth <= 0 || nHeight <= 0 || (b.getWidth() == nWidth && b.getHeight() == nHeight)) {
            return b;
        }
        return Bitmap.createScaledBitmap(b, nWidth, nHeight, true);
    }

    public Drawable GetCacheDrawable(String szName) {
        Bitmap b = GetCachePic(szName);
        // Each call wraps the shared cached bitmap in a new drawable.
        return b == null ? null : new BitmapDrawable(Ctx().getResources(), b);
    }

    /**
     * Only empties the map; bitmaps already handed out stay usable, and the next request decodes
     * again.
     */
    public void Clear() {
        mCache.clear();
    }
}
