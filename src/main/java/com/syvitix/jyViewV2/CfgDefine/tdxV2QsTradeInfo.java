package com.syvitix.jyViewV2.CfgDefine;

/** The broker's trade set-up for one login: the login mode in use. */
public class tdxV2QsTradeInfo {
    public static class LoginMode {
        public int mType;
        public String mstrName = "";

        public LoginMode(int type, String name) {
            mType = type;
            mstrName = name;
        }
    }

    public LoginMode mCurLoginMode = new LoginMode(8, "资金账号");

    /** Name of a trade kind (host type): 0 普通, 1 信用, 2 期货, 4 期权, 99 模拟. */
    public static String GetHosttypeJylxStr(int nHostType) {
        switch (nHostType) {
            case 1: return "信用";
            case 2: return "期货";
            case 4: return "期权";
            case 99: return "模拟";
            default: return "普通";
        }
    }
}
