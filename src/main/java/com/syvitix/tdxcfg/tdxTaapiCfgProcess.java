/*
 * LoadTaapiCfg rebuilds the cluster list from the file each time it is called. GetTaapiCluster
 * returns that same list object, so a caller keeping it sees the next reload.
 */
package com.syvitix.tdxcfg;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxQsTrade.tdxIniLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Reads the server clusters from taapi.ini in the user data folder: a section [CLUSTER] with
 * Num=n and ID<i>/Name<i>, and a section per cluster id with HostNum=n and Host<j>=name,addr,port.
 * Without the file the list stays empty.
 */
public class tdxTaapiCfgProcess {
    /**
     * Owned here and cleared in place, never replaced.
     */
    private final ArrayList<tdxTaapiCluster> mClusters = new ArrayList<>();

    public tdxTaapiCfgProcess(Context context) {
    }

    public void LoadTaapiCfg() {
        // A missing file leaves the list empty; an exception mid-read keeps the clusters added
        // before it.
        mClusters.clear();
        File f = new File(tdxAppFuncs.getInstance().GetUserDataPath() + "taapi.ini");
        if (!f.exists()) return;
        try {
            tdxIniLoad ini = new tdxIniLoad(f.getAbsolutePath());
            // A missing or non-numeric Num gives 0 through ToInt, so no clusters are read.
            int n = ToInt(ini.getValue("CLUSTER", "Num"));
            for (int i = 1; i <= n; i++) {
                tdxTaapiCluster c = new tdxTaapiCluster();
                c.mstrID = Def(ini.getValue("CLUSTER", "ID" + i));
                c.mstrName = Def(ini.getValue("CLUSTER", "Name" + i));
                // Hosts come from the section named by the cluster id; without that section
                // HostNum counts as 0.
                Properties sec = ini.GetHashMap(c.mstrID);
                int hosts = sec == null ? 0 : ToInt(sec.getProperty("HostNum"));
                for (int j = 1; j <= hosts; j++) {
                    // A missing Host line becomes "", which splits to one empty part, so a host
                    // with empty name, address and port is still added.
                    String[] p = Def(sec.getProperty("Host" + j)).split(",");
                    tdxTaapiCluster.tdxTaapiHost h = new tdxTaapiCluster.tdxTaapiHost();
                    // The host id is its 1-based position in the section, not a value from the
                    // file.
                    h.mstrID = String.valueOf(j);
                    h.mstrName = p.length > 0 ? p[0].trim() : "";
                    h.mstrAddr = p.length > 1 ? p[1].trim() : "";
                    h.mstrPort = p.length > 2 ? p[2].trim() : "";
                    c.mHostList.add(h);
                }
                mClusters.add(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<tdxTaapiCluster> GetTaapiCluster() {
        return mClusters;
    }

    private static String Def(String s) {
        return s == null ? "" : s;
    }

    private static int ToInt(String s) {
        try {
            // Null (via trim) and non-numeric text both land in the catch and give 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
