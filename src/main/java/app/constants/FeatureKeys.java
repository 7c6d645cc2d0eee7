/*
 * Groups page keys and integer result codes as constants nested in interfaces, so every field is
 * implicitly public, static and final.
 */
package app.constants;

public class FeatureKeys {

    /**
     * Each value is DF_ followed by the field name without its page prefix, in upper snake case.
     */
    public interface PageKeys {
        String pageMe = "DF_ME";
        String pageMeSetting = "DF_ME_SETTING";
        String pageWebpage = "DF_WEBPAGE";
        String pageSy = "DF_SY";
        String pageSq = "DF_SQ";
        String pageSqWebpage = "DF_SQ_WEBPAGE";
        String pageMeSafeAcc = "DF_ME_SAFE_ACC";
        String pageSettingPolicy = "DF_SETTING_POLICY";
        String pageIpoCenter = "DF_IPO_CENTER";
        String pageSettingLanguage = "DF_SETTING_LANGUAGE";
        String pageTrade = "DF_TRADE";
        String pageGgtabSq = "DF_GGTAB_SQ";
    }

    /**
     * Codes A through K have the top bit set, so as Java ints they are negative; L is positive.
     */
    public interface ResultCodes {
        int statusCodeA = 0x80010000;
        int statusCodeB = 0x80020000;
        int statusCodeC = 0x80030000;
        int statusCodeD = 0x80040000;
        int statusCodeE = 0x80050000;
        int statusCodeF = 0x80060000;
        int statusCodeG = 0x80070000;
        int statusCodeH = 0x80080000;
        int statusCodeI = 0x80090000;
        int statusCodeJ = 0x800a0000;
        int statusCodeK = 0x800b0000;
        int statusCodeL = 0x15030000;
    }

}
