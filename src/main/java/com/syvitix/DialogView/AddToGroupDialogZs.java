/*
 * Adds no members; its constructor just passes the context to the parent dialog.
 */
package com.syvitix.DialogView;

import android.content.Context;

/** 自选股分组（网页版分组配置下）的加入分组对话框，行为同AddToGroupDialog */
public class AddToGroupDialogZs extends AddToGroupDialog {
	public AddToGroupDialogZs(Context context) {
		super(context);
	}
}
