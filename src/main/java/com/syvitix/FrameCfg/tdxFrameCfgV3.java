/*
 * Holds the app's frame configuration as a lazily loaded singleton. getInstance creates it and,
 * once a context exists, parses the raw XML resource into top-level items and an id map that each
 * item's loader receives. Lookups by id, the choice of first page and the last menu id are
 * answered from this state. Views of items marked for caching stay in a map until they are
 * released against the view stack. A failed parse leaves no items.
 */
package com.syvitix.FrameCfg;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxFrameworkModuleInterface;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The frame configuration: a tree of items read from the app's raw resource "fwcore_tdxframe"
 * (an XML whose top-level elements are the frame's bottom-bar buttons), the items by id, the
 * views cached by item and the last page chosen.
 */
public class tdxFrameCfgV3 {
    /** The web pages' colour name of the skin on show. */
    public static class tdxSkinInfo {
        public String GetWebColor() {
            String skin = tdxAppFuncs.getInstance().GetSkinFlag();
            // An empty or missing skin flag counts as "white".
            return TextUtils.isEmpty(skin) ? "white" : skin;
        }
    }

    public static class tdxSkinMan {
        private final tdxSkinInfo mCur = new tdxSkinInfo();

        public tdxSkinInfo GetCurSkinInfo() {
            return mCur;
        }
    }

    private static tdxFrameCfgV3 sInstance;
    private final ArrayList<tdxItemInfo> mFrameItems = new ArrayList<>();
    private final HashMap<String, tdxItemInfo> mItemMap = new HashMap<>();
    private final HashMap<String, UIViewBase> mCacheViewMap = new HashMap<>();
    private final tdxSkinMan mSkinMan = new tdxSkinMan();
    private String mLastMenuId = "";
    private boolean mbLoaded = false;

    public static tdxFrameCfgV3 getInstance() {
        // The load check runs on every call, so a load skipped while there was no context is tried
        // again later.
        if (sInstance == null) {
            sInstance = new tdxFrameCfgV3();
        }
        sInstance.LoadIfNeeded();
        return sInstance;
    }

    private void LoadIfNeeded() {
        if (mbLoaded) {
            return;
        }
        Context c = tdxAppFuncs.getInstance().GetContext();
        if (c == null) {
            return;
        }
        // Set before the resource lookup, so a missing resource or a failed parse is not retried.
        mbLoaded = true;
        int id = tdxResourceUtil.getRawId(c, "fwcore_tdxframe");
        if (id == 0) {
            return;
        }
        try (InputStream in = c.getResources().openRawResource(id)) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            LoadFrame(doc.getDocumentElement());
        } catch (Exception e) {
            // A failed parse leaves the item list and the id map empty rather than half filled.
            mFrameItems.clear();
            mItemMap.clear();
        }
    }

    /** Reads the frame's items from the root element of a frame configuration. */
    public void LoadFrame(Element root) {
        // Replaces any earlier frame: both the top-level list and the id map start empty.
        mFrameItems.clear();
        mItemMap.clear();
        NodeList nodes = root.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            // Text and comment nodes between elements are skipped, so only elements become items.
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            tdxItemInfo item = new tdxItemInfo();
            // a top-level item is one of the frame's own (bottom-bar) items: jumps go through the bottom bar
            item.SetFrameItemFlag(true);
            // mItemMap is handed to the item's loader. Apart from AddTdxItemInfo, this is the path
            // by which ids reach the map.
            item.LoadItemInfoByElment(null, (Element) n, mItemMap, null);
            mFrameItems.add(item);
        }
    }

    public void AddTdxItemInfo(tdxItemInfo item) {
        if (item != null && item.mstrID != null) {
            mItemMap.put(item.mstrID, item);
        }
    }

    public tdxItemInfo FindTdxItemInfoByKey(String szKey) {
        return szKey == null ? null : mItemMap.get(szKey);
    }

    public tdxItemInfo FindHQItemInfoByID(String szId) {
        tdxItemInfo item = FindTdxItemInfoByKey(szId);
        // Tries the id as given, then with the "HQ." prefix: "ZXG" first, then "HQ.ZXG".
        return item != null ? item : FindTdxItemInfoByKey("HQ." + szId);
    }

    public tdxItemInfo FindTradeItemInfoByID(String szId) {
        tdxItemInfo item = FindTdxItemInfoByKey(szId);
        return item != null ? item : FindTdxItemInfoByKey("Trade." + szId);
    }

    public int GetFrameBtnNum() {
        return mFrameItems.size();
    }

    public tdxItemInfo GetItemInfo(int nIndex) {
        // Out-of-range indexes, including the -1 used when no preference exists, give null instead
        // of throwing.
        return nIndex >= 0 && nIndex < mFrameItems.size() ? mFrameItems.get(nIndex) : null;
    }

    /** The first page: the tab of the home preference (setting #GetFrameMenuName#, -1 the configured first). */
    public tdxItemInfo GetFisrtItem() {
        Context c = tdxAppFuncs.getInstance().GetContext();
        // The stored value is a bottom-bar index, and it is -1 when unset or when there is no
        // context.
        int n = c == null ? -1 : new tdxSharedReferences(c).getIntValue(tdxFrameworkModuleInterface.PrefKey("#GetFrameMenuName#"), -1);
        tdxItemInfo item = GetItemInfo(n);
        // Falls back to the first configured item when the stored index is out of range, for
        // example a stored 5 with four items. The result is null only when there are no items.
        return item != null ? item : GetItemInfo(0);
    }

    public String GetFirstItemID() {
        tdxItemInfo first = GetFisrtItem();
        return first != null ? first.mstrID : "";
    }

    public void RecordLastMenuId(String szId) {
        mLastMenuId = szId == null ? "" : szId;
    }

    public String GetLastMenuId() {
        return mLastMenuId;
    }

    public tdxSkinMan GetTdxSkinMan() {
        return mSkinMan;
    }

    // ------------------------------------------------------------ cached views
    /** An item with RunParam CacheFlag:1 keeps its view when it leaves the stack. */
    public boolean IsCanCacheView(String szItemId) {
        tdxItemInfo item = FindTdxItemInfoByKey(szItemId);
        // Only the exact string "1" enables caching.
        return item != null && "1".equals(item.getRunParamValue(tdxItemInfo.RUMPARAM_CACHEFLAG));
    }

    public UIViewBase GetCacheView(String szItemId) {
        return szItemId == null ? null : mCacheViewMap.get(szItemId);
    }

    public void SetCacheView(String szItemId, UIViewBase view) {
        // Views of items not marked cacheable are not stored, and no error is reported.
        if (IsCanCacheView(szItemId) && view != null) {
            mCacheViewMap.put(szItemId, view);
        }
    }

    public boolean IsCacheView(UIViewBase view) {
        return view != null && mCacheViewMap.containsValue(view);
    }

    public void ReleaseCacheView() {
        // Loops over a copy of the values, and the map is cleared only after every view has
        // exited.
        for (UIViewBase v : new ArrayList<>(mCacheViewMap.values())) {
            v.ExitView();
        }
        mCacheViewMap.clear();
    }

    /** Exits the cached views that are not on the given stack and forgets them. */
    public void ReleaseCacheView(Stack<UIViewBase> stack) {
        // The explicit iterator allows entries to be removed while the map is walked. With a null
        // stack, every cached view is exited and dropped.
        for (Iterator<Map.Entry<String, UIViewBase>> it = mCacheViewMap.entrySet().iterator(); it.hasNext(); ) {
            UIViewBase v = it.next().getValue();
            if (stack == null || !stack.contains(v)) {
                v.ExitView();
                it.remove();
            }
        }
    }

    public void onTdxLayout(boolean changed, int left, int top, int right, int bottom, Stack<UIViewBase> stack) {
        for (UIViewBase v : mCacheViewMap.values()) {
            // Only cached views that are off the stack get the layout pass here.
            if (stack == null || !stack.contains(v)) {
                v.onTdxLayout(changed, left, top, right, bottom);
            }
        }
    }
}
