package com.syvitix.AndroidCore;

/**
 * What a level-2 quote module offers: a protobuf request by TQL name. The callback is the
 * engine's protobuf callback; -9999 means the module does not serve that TQL.
 */
public interface ITdxSJSL2In {
    int SendSJSL2Req(String szTqlName, byte[] req, Object userData, Object callback);
}
