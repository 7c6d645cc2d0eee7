/*
 * Implementers receive the sent item's id, name, target, domain, data and callback.
 */
package com.syvitix.Control;

/** 网页Android_SendData的前置处理，返回大于0表示已处理 */
public interface tdxWebViewInterface {
	int onSendData(String id, String name, String target, int domain, String data, String callback);
}
