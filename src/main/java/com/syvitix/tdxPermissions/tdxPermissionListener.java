/*
 * The callback of a permission check: allowed flag, request code, permissions and their results.
 */
package com.syvitix.tdxPermissions;

public interface tdxPermissionListener {
	void OnPermissionListener(boolean IsAllow, int RequestCode, String[] Permissions, int[] PermissionRets);
}
