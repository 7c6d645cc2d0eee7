package com.syvitix.jyView;

import com.syvitix.tdxJyInfo.tdxUserRecored;

import java.util.ArrayList;

/** Helpers of the trade account management. */
public class AccountManageUtil {
    /** All recorded login accounts (read fresh). */
    public static ArrayList<tdxUserRecored.UserInfo> getAllUserRecoredList(tdxUserRecored record) {
        if (record == null) record = new tdxUserRecored();
        record.LoadTdxUserRecored();
        return record.GetUserRecoredList();
    }

    /** Account type text of a login kind for the binding service: 0 普通 "0", 1 信用 "1", 4 期权 "4", else "0". */
    public static String getAtypeByZhlb(int nDlfs) {
        return nDlfs == 1 || nDlfs == 4 ? String.valueOf(nDlfs) : "0";
    }
}
