package com.syvitix.jyViewV2.CfgDefine;

import java.util.ArrayList;

/** 报价方式 (order price types) of each market, with the current default of each. */
public class tdxBjfsMan {
    /** The HK price type a new version starts with: 增强限价盘. */
    public static int mGgVerInitBjfs = 0;

    public static class tdxBjfs {
        public int mBjfsNo;
        public String mstrBjfsDes;

        public tdxBjfs(int no, String des) {
            mBjfsNo = no;
            mstrBjfsDes = des;
        }
    }

    private final ArrayList<tdxBjfs> mAllMgBjfs = new ArrayList<>();
    private final ArrayList<tdxBjfs> mMgBjfs = new ArrayList<>();
    private final ArrayList<tdxBjfs> mGgBjfs = new ArrayList<>();
    private final ArrayList<tdxBjfs> mXgbgBjfs = new ArrayList<>();
    private final ArrayList<tdxBjfs> mHgtBjfs = new ArrayList<>();
    private final tdxBjfs mDefBjfs = new tdxBjfs(0, "限价委托");
    private tdxBjfs mDefGgBjfs;

    public tdxBjfsMan() {
        mGgBjfs.add(new tdxBjfs(0, "增强限价盘"));
        mGgBjfs.add(new tdxBjfs(1, "竞价限价盘"));
        mGgBjfs.add(new tdxBjfs(2, "特别限价盘"));
        mGgBjfs.add(new tdxBjfs(3, "竞价盘"));
        mXgbgBjfs.add(new tdxBjfs(0, "限价委托"));
        mXgbgBjfs.add(new tdxBjfs(1, "市价委托"));
        mHgtBjfs.add(new tdxBjfs(0, "增强限价盘"));
        mHgtBjfs.add(new tdxBjfs(1, "竞价限价盘"));
        mAllMgBjfs.add(new tdxBjfs(0, "限价委托"));
        mAllMgBjfs.add(new tdxBjfs(1, "市价委托"));
        mAllMgBjfs.add(new tdxBjfs(2, "限价止损"));
        mMgBjfs.addAll(mAllMgBjfs);
        mDefGgBjfs = mGgBjfs.get(0);
    }

    public tdxBjfs GetDefTdxBjfs() { return mDefBjfs; }

    public tdxBjfs GetDefGgTdxBjfs() { return mDefGgBjfs; }

    /** Makes the HK type numbered nNo the default; an unknown number keeps the current one. */
    public void SetGgDefaulBjfs(int nNo) {
        for (tdxBjfs b : mGgBjfs) if (b.mBjfsNo == nNo) mDefGgBjfs = b;
    }

    /** Keeps the US types whose numbers stand in the comma list, e.g. "0,1"; none known keeps all. */
    public void SetMgBjfs(String szChoose) {
        mMgBjfs.clear();
        for (String s : szChoose.split(",")) {
            for (tdxBjfs b : mAllMgBjfs) if (s.trim().equals(String.valueOf(b.mBjfsNo))) mMgBjfs.add(b);
        }
        if (mMgBjfs.isEmpty()) mMgBjfs.addAll(mAllMgBjfs);
    }

    public ArrayList<tdxBjfs> GetGGBjfs() { return new ArrayList<>(mGgBjfs); }

    public ArrayList<tdxBjfs> GetXGBGBjfs() { return new ArrayList<>(mXgbgBjfs); }

    public ArrayList<tdxBjfs> GetMgBjfs() { return new ArrayList<>(mMgBjfs); }

    public ArrayList<tdxBjfs> GetHGTBjfs() { return new ArrayList<>(mHgtBjfs); }
}
