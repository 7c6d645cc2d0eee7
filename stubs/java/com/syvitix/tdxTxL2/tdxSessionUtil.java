/* Stand-in for the maker's level-2 session helper: sends protobuf requests through the engine stand-in. */
package com.syvitix.tdxTxL2;

import com.google.protobuf.GeneratedMessageV3;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;

public class tdxSessionUtil {
    private static final tdxSessionUtil sInstance = new tdxSessionUtil();

    public static tdxSessionUtil getInstance() {
        return sInstance;
    }

    public int SendTqlData(String szSession, String szFuncName, GeneratedMessageV3 req, Object userObj, ITdxArrayByteCallBack cb) {
        return tdxTx.mtdxTxEngine.SendTqlData(szSession, szFuncName, req == null ? new byte[0] : req.toByteArray(), userObj, cb);
    }
}
