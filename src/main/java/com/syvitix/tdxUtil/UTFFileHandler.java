package com.syvitix.tdxUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Opens text files with a UTF-8 byte order mark skipped. */
public class UTFFileHandler {

	/** The file's bytes without a leading UTF-8 BOM (strCharset is not used: files are read as bytes). */
	public static InputStream getInputStreamWithoutBom(String strPath, String strCharset) throws IOException
	{
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(strPath));
		in.mark(3);
		byte[] bom = new byte[3];
		int n = in.read(bom, 0, 3);
		if (n != 3 || (bom[0] & 0xFF) != 0xEF || (bom[1] & 0xFF) != 0xBB || (bom[2] & 0xFF) != 0xBF)
			in.reset();
		return in;
	}
}
