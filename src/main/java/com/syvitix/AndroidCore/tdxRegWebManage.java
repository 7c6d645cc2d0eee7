/*
 * Keeps registrations of object, name and callback, and hands an operation sent under a name to
 * every other live object registered with it, each with its own callback string. Objects are held
 * weakly, so a page that is gone is skipped and pruned rather than kept alive.
 */
package com.syvitix.AndroidCore;

import com.syvitix.Control.IRegWebInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/** Pages and dialogs registered for a notification name; one sends, the others receive it. */
public class tdxRegWebManage {
    private static class RegInfo {
        final WeakReference<IRegWebInterface> mObj;
        final String mName;
        final String mCallBack;

        RegInfo(IRegWebInterface obj, String name, String callBack) {
            mObj = new WeakReference<>(obj);
            mName = name;
            mCallBack = callBack;
        }
    }

    private final ArrayList<RegInfo> mList = new ArrayList<>();

    public boolean RegisterWeb(IRegWebInterface obj, String szName, String szCallBack) {
        if (obj == null || szName == null || szName.isEmpty()) {
            return false;
        }
        // Dropping an earlier entry of the same object and name makes re-registering replace the
        // callback instead of adding a second entry.
        UnRegisterWeb(obj, szName);
        mList.add(new RegInfo(obj, szName, szCallBack == null ? "" : szCallBack));
        return true;
    }

    public void UnRegisterWeb(IRegWebInterface obj, String szName) {
        for (Iterator<RegInfo> it = mList.iterator(); it.hasNext(); ) {
            RegInfo r = it.next();
            IRegWebInterface o = r.mObj.get();
            // A null name removes every registration of the object, and entries whose object was
            // collected are removed on any call.
            if (o == null || (o == obj && (szName == null || szName.equals(r.mName)))) {
                it.remove();
            }
        }
    }

    /** Hands the operation to every other object registered under the name; false when there is none. */
    public boolean SendWebOper(IRegWebInterface from, String szName, String szParam) {
        boolean sent = false;
        // Iterating a copy lets receivers register or unregister inside onSendOper.
        for (RegInfo r : new ArrayList<>(mList)) {
            IRegWebInterface o = r.mObj.get();
            if (o != null && o != from && r.mName.equals(szName)) {
                o.onSendOper(r.mCallBack, szName, szParam);
                sent = true;
            }
        }
        return sent;
    }
}
