/*
 * Parses numeric text leniently. NumPart cuts the input down to its leading number, and each
 * parser feeds that prefix to the JDK parser. When that parse throws, the parser returns the
 * caller's default, which is 0 when none is given.
 */
package com.syvitix.tdxUtil;

/**
 * Lenient number parsing: surrounding blanks, thousands commas, a leading '+' and trailing text
 * ("12.5%", "100股") are accepted; text with no leading number gives the default.
 */
public class tdxTransfersDataTypeUtil {

	/**
	 * Keeps the longest leading number after trimming, removing commas and dropping one '+':
	 * "+1,234.5%" gives "1234.5", "-3.2.1" stops at the second dot giving "-3.2", and "abc" or
	 * null gives "".
	 */
	private static String NumPart(String str)
	{
		if (str == null)
			return "";
		String s = str.trim().replace(",", "");
		if (s.startsWith("+"))
			s = s.substring(1);
		int i = 0;
		if (i < s.length() && s.charAt(i) == '-')
			i++;
		boolean bDot = false;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (c == '.' && !bDot)
				bDot = true;
			else if (!Character.isDigit(c))
				break;
			i++;
		}
		return s.substring(0, i);
	}

	public static double GetParseDouble(String str, double dDefault)
	{
		String s = NumPart(str);
		try {
			// An empty, "-" or "." prefix throws here, so text with no leading number ends in the
			// default.
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return dDefault;
		}
	}

	public static double GetParseDouble(String str)
	{
		return GetParseDouble(str, 0.0);
	}

	public static Float GetParseFloat(String str, float fDefault)
	{
		return (float) GetParseDouble(str, fDefault);
	}

	public static Float GetParseFloat(String str)
	{
		return GetParseFloat(str, 0.0f);
	}

	public static int GetParseInt(String str, int nDefault)
	{
		String s = NumPart(str);
		try {
			// Integer.parseInt rejects "12.7" and values beyond int range; the fallback casts the
			// double, truncating "12.7" to 12 and clamping huge values to the int limits.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(s);
			} catch (NumberFormatException e2) {
				return nDefault;
			}
		}
	}

	public static int GetParseInt(String str)
	{
		return GetParseInt(str, 0);
	}
}
