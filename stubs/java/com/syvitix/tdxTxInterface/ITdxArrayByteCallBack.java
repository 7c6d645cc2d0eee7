/* Stand-in for the maker's engine callback interface (binary replies). */
package com.syvitix.tdxTxInterface;

public interface ITdxArrayByteCallBack {
    void onCallBack(Object userObj, byte[] byData);

    void exception(int nErrCode, String szErrInfo);
}
