/* Stand-in for the maker's engine callback interface (quote replies by request name). */
package com.syvitix.tdxTxInterface;

public interface ITdxHqRecCallBack {
    /** nRetCode 0 = success; szPkgType = request name; szStrData = reply text; szBinData = extra reply info. */
    void onHqRec(Object userObj, int nRetCode, String szPkgType, String szStrData, String szBinData);

    void exception(int nErrCode, String szErrInfo);
}
