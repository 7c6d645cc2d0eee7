package com.syvitix.tdxUtil;

/** Receives pushed quote data for a subscription: key "<listener hash>:<job type>". */
public interface ITdxHQPushInterface {
	void onHqPushDataRec(String szDataKey, int type, Object obj);
}
