/* Stand-in for the maker's engine callback interface (text replies). */
package com.syvitix.tdxTxInterface;

public interface ITdxJsonCallBack {
    void onCallBack(Object userObj, String szData);

    void exception(int nErrCode, String szErrInfo);
}
