package com.syvitix.tdxUtil;

/** Emoji in user names (from QQ/Weibo) are replaced by "[emoji]" so the text fits the framework's text fields. */
public class tdxConvertEmojiWithStr {

	public static String getEmojiStr(String str)
	{
		if (str == null)
			return "";
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < str.length()) {
			int cp = str.codePointAt(i);
			boolean bEmoji = (cp >= 0x1F000 && (cp < 0x20000 || cp > 0x3FFFF)) || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D;
			if (!bEmoji)
				sb.appendCodePoint(cp);
			else if (cp != 0xFE0F && cp != 0x200D)
				sb.append("[emoji]");
			i += Character.charCount(cp);
		}
		return sb.toString();
	}
}
