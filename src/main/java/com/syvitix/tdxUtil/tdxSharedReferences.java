/*
 * Writes store a typed value through an editor and apply it. Reads take the raw stored object from
 * getAll and convert it, so no getter depends on the type used when writing. The int getter goes
 * through the long one.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The framework's settings store: a SharedPreferences file ("tdxSharedReferences" unless named).
 * Reads convert between number, boolean and text values, so a value read with another type than
 * it was written with still comes back.
 */
public class tdxSharedReferences {
	public static final String DEF_NAME = "tdxSharedReferences";
	private final SharedPreferences mPref;

	public tdxSharedReferences(Context context)
	{
		this(context, DEF_NAME);
	}

	public tdxSharedReferences(Context context, String strName)
	{
		// A null or empty name falls back to DEF_NAME, so both constructors can share one file.
		mPref = context.getSharedPreferences(strName == null || strName.isEmpty() ? DEF_NAME : strName, Context.MODE_PRIVATE);
	}

	/**
	 * apply updates memory at once and writes to disk later, without reporting a failed write.
	 */
	public void putValue(String key, String value)
	{
		mPref.edit().putString(key, value).apply();
	}

	public void putValue(String key, int value)
	{
		mPref.edit().putInt(key, value).apply();
	}

	public void putValue(String key, boolean value)
	{
		mPref.edit().putBoolean(key, value).apply();
	}

	public void putValue(String key, float value)
	{
		mPref.edit().putFloat(key, value).apply();
	}

	public void putValue(String key, long value)
	{
		mPref.edit().putLong(key, value).apply();
	}

	public void putLongValue(String key, long value)
	{
		putValue(key, value);
	}

	private Object get(String key)
	{
		// Reading the raw object avoids the ClassCastException that typed SharedPreferences
		// getters throw on a type mismatch.
		return key == null ? null : mPref.getAll().get(key);
	}

	public String getStringValue(String key, String def)
	{
		Object o = get(key);
		// Any stored type becomes text, e.g. true gives "true" and 5 gives "5".
		return o == null ? def : String.valueOf(o);
	}

	public String getStringValue(String key)
	{
		return getStringValue(key, "");
	}

	public long getLongValue(String key, long def)
	{
		Object o = get(key);
		// Numbers are truncated, e.g. a stored 3.9f gives 3. Text goes through GetParseDouble with
		// def as the fallback. A Boolean gives def.
		if (o instanceof Number)
			return ((Number) o).longValue();
		if (o instanceof String)
			return (long) tdxTransfersDataTypeUtil.GetParseDouble((String) o, def);
		return def;
	}

	public long getLongValue(String key)
	{
		return getLongValue(key, 0);
	}

	public int getIntValue(String key, int def)
	{
		// The narrowing cast wraps values outside the int range, e.g. 4294967297L gives 1.
		return (int) getLongValue(key, def);
	}

	public int getIntValue(String key)
	{
		return getIntValue(key, 0);
	}

	public boolean getBooleanValue(String key, boolean def)
	{
		Object o = get(key);
		if (o instanceof Boolean)
			return (Boolean) o;
		// intValue truncates first, so 0.5f reads as false.
		if (o instanceof Number)
			return ((Number) o).intValue() != 0;
		// Text other than "1" or "true" (in any case) gives false, not def.
		if (o instanceof String)
			return "1".equals(o) || "true".equalsIgnoreCase((String) o);
		return def;
	}

	public boolean getBooleanValue(String key)
	{
		return getBooleanValue(key, false);
	}
}
