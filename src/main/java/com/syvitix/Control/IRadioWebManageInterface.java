/*
 * Both calls identify the caller by its registered web object and return a boolean result.
 */
package com.syvitix.Control;

/** 电台网页管理：网页注册操作回调、向电台发送操作 */
public interface IRadioWebManageInterface {
	boolean RegisterRadioweb(IRegWebInterface web, String szOperCallBack);

	boolean SendRadioWebOper(IRegWebInterface web, String szOperType, String szOperParam);
}
