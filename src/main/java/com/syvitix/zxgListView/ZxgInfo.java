package com.syvitix.zxgListView;

/** One watchlist row as the quote reply fills it (values as shown, plus the numbers sorting uses). */
public class ZxgInfo {
    public int nNo;
    public int nSetCode;
    public String szZqdm = "";
    public String szZqmc = "";
    public String szClose = "";
    public String szZdf = "";
    public String szNow = "";
    public String szCjl = "";
    public double dCjl;
    public String szZd = "";
    public String szZsz = "";
    public String szSyl = "";
    public String szHsl = "";
    public double fZsz;
    public String szZhangsu = "";
    public int nFlag;
    public String szLiangBi = "";
    public String us2500sz = "";
    public String us2500px = "";
    public String jjjz = "";
    public String openstatus = "";

    public String GetHashKey() {
        return nSetCode + "_" + szZqdm;
    }

    /**
     * The value a sort column compares: 0 the list order, 1 price, 2 change, 3.. the indicator columns
     * (change %, total value, P/E, turnover, volume ratio, speed).
     */
    public double GetColValue(int nColNo) {
        switch (nColNo) {
            case 0: return nNo;
            case 1: return Num(szNow.isEmpty() ? szClose : szNow);
            case 2: return Num(szZd);
            case 3: return Num(szZdf);
            case 4: return fZsz;
            case 5: return Num(szSyl);
            case 6: return Num(szHsl);
            case 7: return Num(szLiangBi);
            case 8: return Num(szZhangsu);
            default: return 0;
        }
    }

    private static double Num(String sz) {
        if (sz == null) return 0;
        try {
            return Double.parseDouble(sz.replace("%", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
