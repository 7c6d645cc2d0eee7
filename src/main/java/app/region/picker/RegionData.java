/*
 * Holds region codes and names as two static parallel lists loaded from app resources, and lookups
 * between them match by index. loadRegions must run before any other method, because the lists
 * start out null.
 */
package app.region.picker;

import app.util.StringUtil;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.DFApp;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 地区数据类
 */
public class RegionData {

    public static ArrayList<String> codes;  // 地区代码
    public static ArrayList<String> names;   // 地区名称

    public static String getCode(String name) {
        // A name that is not found gives an empty string; if a name appears twice, the first match
        // wins.
        int index = names.indexOf(name);
        if (index < 0) {
            return "";
        }
        return StringUtil.nullToEmpty(codes.get(index));
    }

    public static ArrayList<String> getCodes() {
        return codes;
    }

    public static ArrayList<String> getNames() {
        return names;
    }

    /**
     * Each call replaces both lists with fresh copies. Code-to-name matching relies on the two
     * resource arrays having the same order and length.
     */
    public static void loadRegions() {
        codes = new ArrayList<>();
        codes.addAll(Arrays.asList(DFApp.getInstance().getApplication().getResources().getStringArray(R.array.region_codes)));
        names = new ArrayList<>();
        names.addAll(Arrays.asList(DFApp.getInstance().getApplication().getResources().getStringArray(R.array.region_names)));
    }

    public static String toPhoneCode(String code) {
        try {
            // For example, "0086" parses to 86 and gives "+86". A null or non-numeric code throws,
            // which is caught, so the method returns an empty string.
            String phone = "+" + Integer.valueOf(code);
            return phone;
        } catch (Exception e) {

        }
        return "";
    }

    public static String getNameForCode(String code) {
        int index = codes.indexOf(code);
        if (index < 0) {
            return "";
        }
        return StringUtil.nullToEmpty(names.get(index));
    }

    public static String getDefaultCode() {
        return "0086";
    }
}
