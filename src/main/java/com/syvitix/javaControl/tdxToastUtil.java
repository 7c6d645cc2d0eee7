/*
 * Reads a whole text file as UTF-8 and trims it, giving an empty string for anything not a file or
 * any failure.
 */
package com.syvitix.javaControl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class tdxToastUtil {
	/** 读出提示文本文件的内容，文件不存在或读不出时返回空串 */
	public static String ResolveTxtFile(String szPath) {
		try {
			File f = new File(szPath);
			return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim() : "";
		} catch (Exception e) {
			return "";
		}
	}
}
