package com.syvitix.AndroidCore;

import java.util.ArrayList;
import java.util.HashMap;

/** Quote zones (a ranking or an index strip): the securities shown, their columns and sort. */
public class tdxHqZoneInfoUtil {
    /** One security of a zone. */
    public static class tdxHqZoneStkInfo {
        public String mstrSetCode = "";
        public String mstrCode = "";
        public String mstrName = "";
    }

    /** One column of a zone: title, width weight and column id. */
    public static class tdxHqZoneShowCont {
        public String mstrTitle = "";
        public String mstrWidth = "";
        public String mstrColID = "";
    }

    public static class tdxHqZoneInfo {
        public String mstrName = "";
        public String mstrHostType = "0";
        public String mstrColType = "";
        public String mstrSortColID = "0";
        public String mstrSortColType = "0";
        public ArrayList<tdxHqZoneStkInfo> mStkInfoList = new ArrayList<>();
        public ArrayList<tdxHqZoneShowCont> mShowContList = new ArrayList<>();
    }

    /** The zones configured by name. */
    public static HashMap<String, tdxHqZoneInfo> mMapHqZontInfo = new HashMap<>();

    public tdxHqZoneInfo CreateTdxHqZoneInfo() {
        return new tdxHqZoneInfo();
    }

    public tdxHqZoneStkInfo CreateHqZoneStkInfo(int nSetcode, String szCode, String szName) {
        tdxHqZoneStkInfo s = new tdxHqZoneStkInfo();
        s.mstrSetCode = String.valueOf(nSetcode);
        s.mstrCode = szCode;
        s.mstrName = szName;
        return s;
    }

    public tdxHqZoneShowCont CreateHqZoneShowCont(String szTitle, String szWidth, String szColId) {
        tdxHqZoneShowCont c = new tdxHqZoneShowCont();
        c.mstrTitle = szTitle;
        c.mstrWidth = szWidth;
        c.mstrColID = szColId;
        return c;
    }
}
