/*
 * Implementers report their kind and receive operations addressed by control id, operation name
 * and parameters.
 */
package com.syvitix.Control;

/** 注册到网页管理器的对象：网页发来的操作通知它 */
public interface IRegWebInterface {
	/** 1 网页控制器，2 弹框等其他对象 */
	int GetRegWebType();

	void onSendOper(String szControlID, String szControlOper, String szParams);
}
