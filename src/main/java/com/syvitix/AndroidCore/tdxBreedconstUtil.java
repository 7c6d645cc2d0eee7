package com.syvitix.AndroidCore;

import java.util.HashMap;

/** Industry and sector boards by the industry id of a security; "" when not known. */
public class tdxBreedconstUtil {
    private static final HashMap<String, String[]> sBoards = new HashMap<>();

    /** Records a board: industry id of a market -> board code and industry name. */
    public static void SetBoard(int nSetcode, int nHyId, String szBkCode, String szHyName) {
        sBoards.put(nSetcode + "_" + nHyId, new String[] {szBkCode, szHyName});
    }

    public String GetBkCodeByID(int nSetcode, int nHyId) {
        String[] b = sBoards.get(nSetcode + "_" + nHyId);
        return b == null ? "" : b[0];
    }

    public String GetHyByID(int nSetcode, int nHyId) {
        String[] b = sBoards.get(nSetcode + "_" + nHyId);
        return b == null ? "" : b[1];
    }
}
