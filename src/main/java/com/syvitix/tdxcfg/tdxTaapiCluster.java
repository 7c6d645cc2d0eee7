package com.syvitix.tdxcfg;

import java.util.ArrayList;

/** One server cluster of the taapi config (100 quotes, <QSID>1 normal trade, <QSID>2 credit trade). */
public class tdxTaapiCluster {
    public static class tdxTaapiHost {
        public String mstrID = "";
        public String mstrName = "";
        public String mstrAddr = "";
        public String mstrPort = "";
    }

    public String mstrID = "";
    public String mstrName = "";
    public ArrayList<tdxTaapiHost> mHostList = new ArrayList<>();
}
