/*
 * Static helpers for UTF-8 text and "[Section] key=value" files. ReadText and WriteText move whole
 * files. GetString and GetInt rescan the file on every lookup. Write reads the file, replaces or
 * inserts one line, and writes all of it back. Section and key names match case-insensitively
 * after trimming.
 */
package com.syvitix.AndroidCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads and writes "[Section] key=value" files and whole text files. */
public final class tdxIniFile {
    private tdxIniFile() {
    }

    public static String ReadText(File f) {
        if (f == null || !f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            // The buffer is sized from the length at open time; if the file is shorter, reading
            // stops at its end and only n bytes are decoded.
            byte[] buf = new byte[(int) f.length()];
            int n = 0;
            while (n < buf.length) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            // An IOException also yields null, so callers cannot tell an unreadable file from a
            // missing one.
            return new String(buf, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean WriteText(File f, String szText) {
        File dir = f.getParentFile();
        if (dir != null) {
            // The mkdirs result is ignored; a missing folder surfaces as an IOException and false.
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(szText.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String GetString(String szPath, String szSection, String szKey, String szDef) {
        String text = ReadText(new File(szPath));
        if (text == null) {
            return szDef;
        }
        boolean in = false;
        // Key lines before any header never match, and the first matching key wins, e.g. "[Net]"
        // then " Port = 80" gives "80" for ("net","port").
        for (String line : text.split("\r?\n")) {
            String t = line.trim();
            if (t.startsWith("[") && t.endsWith("]")) {
                in = t.substring(1, t.length() - 1).trim().equalsIgnoreCase(szSection);
            } else if (in) {
                int eq = t.indexOf('=');
                if (eq > 0 && t.substring(0, eq).trim().equalsIgnoreCase(szKey)) {
                    return t.substring(eq + 1).trim();
                }
            }
        }
        return szDef;
    }

    public static int GetInt(String szPath, String szSection, String szKey, int nDef) {
        try {
            // The default goes in as text so a missing key parses back to nDef; a value like "abc"
            // also gives nDef.
            return Integer.parseInt(GetString(szPath, szSection, szKey, String.valueOf(nDef)).trim());
        } catch (NumberFormatException e) {
            return nDef;
        }
    }

    public static boolean Write(String szPath, String szSection, String szKey, String szValue) {
        File f = new File(szPath);
        String text = ReadText(f);
        // A file that exists but cannot be read is left alone rather than overwritten.
        if (text == null && f.exists()) {
            return false;
        }
        List<String> lines = new ArrayList<>();
        if (text != null && !text.isEmpty()) {
            for (String l : text.split("\r?\n")) {
                lines.add(l);
            }
        }
        int secAt = -1;
        int insertAt = -1;
        for (int i = 0; i < lines.size(); i++) {
            String t = lines.get(i).trim();
            if (t.startsWith("[") && t.endsWith("]")) {
                // insertAt records the first header after the matched section, where that section
                // ends and where a new key goes.
                if (secAt >= 0 && insertAt < 0) {
                    insertAt = i;
                }
                if (t.substring(1, t.length() - 1).trim().equalsIgnoreCase(szSection)) {
                    secAt = i;
                }
            } else if (secAt >= 0 && insertAt < 0) {
                int eq = t.indexOf('=');
                if (eq > 0 && t.substring(0, eq).trim().equalsIgnoreCase(szKey)) {
                    // The line becomes exactly szKey=szValue, losing its spacing; every line is
                    // rejoined with "\n".
                    lines.set(i, szKey + "=" + szValue);
                    return WriteText(f, String.join("\n", lines) + "\n");
                }
            }
        }
        if (secAt < 0) {
            lines.add("[" + szSection + "]");
            lines.add(szKey + "=" + szValue);
        } else {
            // For "[A]","x=1","[B]" writing A/y/2 gives insertAt 2, so "y=2" lands before "[B]";
            // when the section is last the key is appended.
            lines.add(insertAt < 0 ? lines.size() : insertAt, szKey + "=" + szValue);
        }
        return WriteText(f, String.join("\n", lines) + "\n");
    }
}
