/*
 * Builds and caches a label configuration for each kind of security, taken from the frame
 * configuration's item keyed "GGV2_" plus the kind, and holds the detail page style read from the
 * broker's quote configuration. LoadBreedCfg looks the kind up in a map. On the first request it
 * finds the root item, sets V2 mode when that item exists, and derives a single period node from
 * the root's first FixTab child with children. Later calls return the same cached object. The
 * nested config answers lookups of a menu by node name and menu name or action, and of an item by
 * id anywhere under the root. GetGGStyle returns 0 until LoadGGStyle has run.
 */
package com.syvitix.AndroidCore;

import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;

import java.util.ArrayList;
import java.util.HashMap;

/** The stock-detail label (tab) configuration of each kind of security, and the detail page style. */
public class tdxBreedLabelUtil {
    /** One menu of a label node: its name and action. */
    public static class tdxBreedLabelMenu {
        public String mstrMenuName = "";
        public String mstrAction = "";

        public tdxBreedLabelMenu(String szName, String szAction) {
            mstrMenuName = szName;
            mstrAction = szAction;
        }
    }

    /** A label node (a row of tabs) and its menus. */
    public static class tdxBreedLabelNode {
        public String mstrName = "";
        public ArrayList<tdxBreedLabelMenu> mMenuList = new ArrayList<>();

        /**
         * Names come back in menu order, duplicates included, whatever type is passed.
         */
        public ArrayList<String> GetItemMenuNameList(int nType) {
            ArrayList<String> list = new ArrayList<>();
            for (tdxBreedLabelMenu m : mMenuList) {
                list.add(m.mstrMenuName);
            }
            return list;
        }

        /**
         * The first menu whose name matches wins. The result is "" both when no menu matches and
         * when the matching menu's action is empty, so a caller cannot tell these apart.
         */
        public String GetLbMenuActionByName(String szName) {
            for (tdxBreedLabelMenu m : mMenuList) {
                if (m.mstrMenuName.equals(szName)) {
                    return m.mstrAction;
                }
            }
            return "";
        }
    }

    /** The labels of one kind of security. */
    public static class tdxBreedLabelCfg {
        public String mstrBreedType = "";
        /**
         * True exactly when LoadBreedCfg found a root item for the kind.
         */
        public boolean mbGgV2Mode = false;
        public tdxItemInfo mGgV2RootItem = null;
        /** The label nodes; null when the kind of security has none configured. */
        public ArrayList<tdxBreedLabelNode> mListNode = null;

        /**
         * Every node named szNode is searched, not only the first, and the first menu whose name
         * equals szMenu is returned. A null szNode or szMenu simply matches nothing, because
         * equals(null) is false.
         */
        public tdxBreedLabelMenu GetLbMenu(String szNode, String szMenu) {
            if (mListNode == null) {
                return null;
            }
            for (tdxBreedLabelNode n : mListNode) {
                if (n.mstrName.equals(szNode)) {
                    for (tdxBreedLabelMenu m : n.mMenuList) {
                        if (m.mstrMenuName.equals(szMenu)) {
                            return m;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Works like GetLbMenu but matches on the action, so the first of several menus sharing an
         * action is the one returned.
         */
        public tdxBreedLabelMenu GetLbMenuByAction(String szNode, String szAction) {
            if (mListNode == null) {
                return null;
            }
            for (tdxBreedLabelNode n : mListNode) {
                if (n.mstrName.equals(szNode)) {
                    for (tdxBreedLabelMenu m : n.mMenuList) {
                        if (m.mstrAction.equals(szAction)) {
                            return m;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Returns null in every case when the kind had no root item, since FindIn stops at a null
         * item.
         */
        public tdxItemInfo FindTdxItemByID(String szId) {
            return FindIn(mGgV2RootItem, szId);
        }

        /**
         * Pre-order depth-first search: a node is checked before its children, and children in
         * list order, so with duplicate ids the first one met wins. Example: for root R with
         * children A (which holds X) and B, a search for B visits R, A, X, then B.
         */
        private static tdxItemInfo FindIn(tdxItemInfo item, String szId) {
            if (item == null || szId == null) {
                return null;
            }
            if (szId.equals(item.mstrID)) {
                return item;
            }
            if (item.mChildList != null) {
                for (tdxItemInfo c : item.mChildList) {
                    tdxItemInfo r = FindIn(c, szId);
                    if (r != null) {
                        return r;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static tdxBreedLabelUtil sInstance;
    /**
     * One entry per kind, keyed by the kind string; a kind with no root item is cached too.
     * Entries are never removed or rebuilt.
     */
    private final HashMap<String, tdxBreedLabelCfg> mCfgMap = new HashMap<>();
    /**
     * Stays 0 until LoadGGStyle reads the configured value.
     */
    private int mGGStyle = 0;

    public static tdxBreedLabelUtil getInstance() {
        if (sInstance == null) {
            sInstance = new tdxBreedLabelUtil();
        }
        return sInstance;
    }

    /** The configuration of a kind of security; its root item is the configured item of that id. */
    public tdxBreedLabelCfg LoadBreedCfg(String szBreedType) {
        // Only the first request for a kind builds the config. Later requests return the same
        // object, so any changes callers make to it persist.
        tdxBreedLabelCfg cfg = mCfgMap.get(szBreedType);
        if (cfg == null) {
            cfg = new tdxBreedLabelCfg();
            cfg.mstrBreedType = szBreedType;
            cfg.mGgV2RootItem = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("GGV2_" + szBreedType);
            cfg.mbGgV2Mode = cfg.mGgV2RootItem != null;
            cfg.mListNode = LoadFxNodes(cfg.mGgV2RootItem);
            mCfgMap.put(szBreedType, cfg);
        }
        return cfg;
    }

    /**
     * The periods of the landscape detail (node "FxNodes"): the chart tabs (FixTab) of the kind's detail item, each
     * with the chart it shows (LAB_ZST the time-sharing, LAB_ZST_DR the days' time-sharing, a K-line its FXTZQ).
     */
    private static ArrayList<tdxBreedLabelNode> LoadFxNodes(tdxItemInfo rootItem) {
        // Null here is what tdxBreedLabelCfg treats as having no labels.
        if (rootItem == null || rootItem.mChildList == null) {
            return null;
        }
        // The method returns from inside the loop, so only the first FixTab child that has
        // children becomes the node; later FixTab children are ignored.
        for (tdxItemInfo tab : rootItem.mChildList) {
            if (!"FixTab".equals(tab.mstrTemplate) || tab.mChildList == null) {
                continue;
            }
            tdxBreedLabelNode node = new tdxBreedLabelNode();
            node.mstrName = "FxNodes";
            for (tdxItemInfo item : tab.mChildList) {
                // The run tag GGFST maps to LAB_ZST and GGDRFST to LAB_ZST_DR; any other item uses
                // its FXTZQ run parameter. Items whose resulting action is null or empty get no
                // menu.
                String szAction = "GGFST".equals(item.mstrRunTag) ? "LAB_ZST"
                        : "GGDRFST".equals(item.mstrRunTag) ? "LAB_ZST_DR" : item.getRunParamValue("FXTZQ");
                if (szAction != null && !szAction.isEmpty()) {
                    node.mMenuList.add(new tdxBreedLabelMenu(item.mstrTitle, szAction));
                }
            }
            // The list always holds exactly this one node, even when it ended up with no menus.
            ArrayList<tdxBreedLabelNode> list = new ArrayList<>();
            list.add(node);
            return list;
        }
        return null;
    }

    public void LoadGGStyle() {
        // Reads GGSTYLE from the quote part of the broker configuration, with a default of 0.
        mGGStyle = tdxAppFuncs.getInstance().GetQsCfgIntHQ("GGSTYLE", 0);
    }

    public int GetGGStyle() {
        return mGGStyle;
    }
}
