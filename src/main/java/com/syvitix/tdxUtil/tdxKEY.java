package com.syvitix.tdxUtil;

/** Keys shared by framework parts. */
public class tdxKEY {
	/** Operation kind of a user-behaviour (行为统计) record: a command run from a menu or button. */
	public static final String KEY_XWTJ_CMD = "CMD";
}
