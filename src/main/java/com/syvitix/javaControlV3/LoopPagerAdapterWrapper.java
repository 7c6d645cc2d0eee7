/*
 * Declares only the callback through which a looping pager's cached page views are reported as
 * reused or stored.
 */
package com.syvitix.javaControlV3;

/** 循环分页的页面缓存：页面视图放入缓存或从缓存取出重用时通知 */
public class LoopPagerAdapterWrapper {
	public interface OnUseCacheViewListener {
		/** 从缓存取出视图用于位置pos（key为该页的标识） */
		void onInitCacheView(Object viewStore, int pos, int key);

		/** 视图被放回缓存 */
		void onStoreCacheView(Object viewStore);
	}
}
