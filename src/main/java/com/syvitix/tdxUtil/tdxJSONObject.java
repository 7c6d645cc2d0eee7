package com.syvitix.tdxUtil;

import org.json.JSONObject;

/** A JSONObject whose getters don't throw: a missing or mistyped value reads as "", 0 or null. */
public class tdxJSONObject extends JSONObject {

	@Override
	public String getString(String name)
	{
		return optString(name, "");
	}

	@Override
	public int getInt(String name)
	{
		return optInt(name, 0);
	}

	@Override
	public JSONObject getJSONObject(String name)
	{
		return optJSONObject(name);
	}
}
