/*
 * Parses an INI-style text file into a map from section names to Properties. The constructor reads
 * every line in turn. Each line is trimmed; lines starting with ";" and empty lines are skipped;
 * "[name]" opens a new section, and later key=value lines go into it. Lines before the first
 * header are dropped.
 */
package com.syvitix.tdxQsTrade;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

public class tdxIniLoad {
    protected HashMap sections = new HashMap();

    private transient String currentSecion;

    private transient Properties current;

    public tdxIniLoad(String filename) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(filename));
        read(reader);
        reader.close();
    }

    protected void read(BufferedReader reader) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) parseLine(line);
    }

    protected void parseLine(String line) {
        line = line.trim();
        if (line.startsWith(";") || line.matches("\\s*$")) {
            return;
        }
        if (line.matches("\\[.*\\]")) {
            // A repeated section name replaces the earlier section in the map, discarding its
            // keys.
            currentSecion = line.replaceFirst("\\[(.*)\\]", "$1");
            current = new Properties();
            sections.put(currentSecion, current);
        } else if (line.matches(".*=.*") && current != null) {
            // The line is split at the first "=", so "a=b=c" gives key "a" and value "b=c". Spaces
            // around "=" are kept, so "a = b" gives key "a ".
            int i = line.indexOf('=');
            String name = line.substring(0, i);
            String value = line.substring(i + 1);
            current.setProperty(name, value);
        }

    }

    /**
     * Returns null when either the section or the key is missing.
     */
    public String getValue(String section, String key) {
        Properties p = (Properties) sections.get(section);
        if (p == null) {
            return null;
        } else return p.getProperty(key);
    }

    public Properties GetHashMap(String section) {
        Properties p = (Properties) sections.get(section);

        return p;
    }
}
