/* Stand-in for the maker's engine callback interface (parsed protobuf replies). */
package com.syvitix.tdxTxInterface;

import com.google.protobuf.GeneratedMessageV3;

public interface ITdxProtobufCallBack {
    void onCallBack(Object userObj, GeneratedMessageV3 msg);

    void exception(int nErrCode, String szErrInfo);
}
