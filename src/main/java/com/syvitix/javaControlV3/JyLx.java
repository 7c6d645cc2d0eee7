/*
 * Pairs a trade type's display name with the host-type key that selection compares against.
 */
package com.syvitix.javaControlV3;

/** 交易类型：显示名和主机类型 */
public class JyLx {
	public String mName;
	public int mKey;

	public JyLx(String name, int key) {
		mName = name;
		mKey = key;
	}
}
