/*
 * Stand-in for the maker's native JNI bridge (T2EE) behind JIXCommon: each "native object" is a Java table
 * of fields and rows held in a map by its handle. Writers fill rows (SetItemValue... AddEOL/SetEOR), readers
 * walk them (MoveToFirst/MoveNext/GetItemValue...). Int field arguments of the Set* calls are field IDs
 * (key "F<id>"); Get*(int FieldIndex) reads by position. The engine stand-in (com.syvitix.tdxTx) turns tables
 * into request records and result sets ([[ret,msg,count],[names],[ids],row...]) back into tables.
 */
package com.syvitix.tdxJniBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class T2EEJavaBridgeJNI {
    /** One table: the stand-in for one native JIXCommon object. */
    public static final class Jix {
        public String funcIdStr = "";
        public int funcId, pkgVer, toDo, pkgOpt, retNo;
        public String errMsg = "", cookies = "", nextPageId = "";
        public long cache;
        public final List<String> keys = new ArrayList<>();
        public final List<Integer> ids = new ArrayList<>();
        public final List<Map<String, String>> rows = new ArrayList<>();
        Map<String, String> cur = new LinkedHashMap<>();
        int cursor;

        int field(String key, int id) {
            int i = keys.indexOf(key);
            if (i < 0) { keys.add(key); ids.add(id); i = keys.size() - 1; }
            return i;
        }

        String keyOfId(int id) {
            int i = ids.indexOf(id);
            return i >= 0 ? keys.get(i) : "F" + id;
        }

        boolean set(String key, int id, String val, boolean eol) {
            field(key, id);
            cur.put(key, val == null ? "" : val);
            if (eol) eol();
            return true;
        }

        boolean eol() {
            if (!cur.isEmpty()) { rows.add(cur); cur = new LinkedHashMap<>(); }
            return true;
        }

        String get(String key) {
            if (key == null || cursor < 0 || cursor >= rows.size()) return "";
            String v = rows.get(cursor).get(key);
            return v == null ? "" : v;
        }

        String at(int index) { return index >= 0 && index < keys.size() ? get(keys.get(index)) : ""; }

        boolean create(String str, int id) {
            funcIdStr = str == null ? "" : str; funcId = id;
            keys.clear(); ids.clear(); rows.clear(); cur = new LinkedHashMap<>(); cursor = 0;
            return true;
        }
    }

    private static final Map<Long, Jix> sObjs = new ConcurrentHashMap<>();
    private static final AtomicLong sNext = new AtomicLong(1);

    public static Jix get(long ptr) {
        Jix j = sObjs.get(ptr);
        return j != null ? j : new Jix();
    }

    /** The rows of a table as the trade server's request records: [{"F<id>"|key: value, ...}, ...]. */
    public static JSONArray toRecords(long ptr) {
        JSONArray arr = new JSONArray();
        Jix j = get(ptr);
        List<Map<String, String>> rows = new ArrayList<>(j.rows);
        if (!j.cur.isEmpty()) rows.add(j.cur);
        for (Map<String, String> r : rows) arr.put(new JSONObject(r));
        return arr;
    }

    /** A new table from a result set text [[ret,msg,count],[names],[ids],row...] (or an error text). */
    public static long fromResultSet(String funcIdStr, String text) {
        long ptr = new_JIXCommon();
        Jix j = get(ptr);
        j.funcIdStr = funcIdStr == null ? "" : funcIdStr;
        try {
            JSONArray a = new JSONArray(text);
            JSONArray head = a.optJSONArray(0), names = a.optJSONArray(1), idArr = a.optJSONArray(2);
            if (head != null) { j.retNo = head.optInt(0); j.errMsg = head.optString(1, ""); }
            for (int i = 0; names != null && i < names.length(); i++) {
                String n = names.optString(i);
                int id = idArr != null ? idArr.optInt(i, -1) : -1;
                if (id < 0 && n.matches("F\\d+")) id = Integer.parseInt(n.substring(1));
                j.field(n, id);
            }
            for (int r = 3; r < a.length(); r++) {
                JSONArray row = a.optJSONArray(r);
                if (row == null) continue;
                Map<String, String> m = new LinkedHashMap<>();
                for (int c = 0; c < j.keys.size(); c++) m.put(j.keys.get(c), row.optString(c, ""));
                j.rows.add(m);
            }
        } catch (Exception e) {
            j.retNo = -1;
            j.errMsg = text == null ? "" : text;
        }
        return ptr;
    }

    public static long new_JIXCommon() {
        long p = sNext.getAndIncrement();
        sObjs.put(p, new Jix());
        return p;
    }

    public static void delete_JIXCommon(long p) { sObjs.remove(p); }

    public static void JIXCommon_SetCache(long p, JIXCommon o, long c) { get(p).cache = c; }

    public static boolean JIXCommon_CreateStructToNodeWrite__SWIG_0(long p, JIXCommon o, String s, long m, int id) { return get(p).create(s, id); }
    public static boolean JIXCommon_CreateStructToNodeWrite__SWIG_1(long p, JIXCommon o, int id, long m, int v) { return get(p).create(String.valueOf(id), id); }
    public static boolean JIXCommon_CreateStructToNodeWrite__SWIG_2(long p, JIXCommon o, String s) { return get(p).create(s, 0); }
    public static boolean JIXCommon_CreateStructToNodeWrite__SWIG_3(long p, JIXCommon o, int id) { return get(p).create(String.valueOf(id), id); }
    public static boolean JIXCommon_CreateStructToHostRead__SWIG_0(long p, JIXCommon o, String s, long m, int id) { return get(p).create(s, id); }
    public static boolean JIXCommon_CreateStructToHostRead__SWIG_1(long p, JIXCommon o, String s) { return get(p).create(s, 0); }
    public static boolean JIXCommon_CreateStructToHostRead__SWIG_2(long p, JIXCommon o, int id) { return get(p).create(String.valueOf(id), id); }
    public static boolean JIXCommon_CreateStructToHostWrite__SWIG_0(long p, JIXCommon o, String s, long m, int id, int v, boolean t) { return get(p).create(s, id); }
    public static boolean JIXCommon_CreateStructToHostWrite__SWIG_1(long p, JIXCommon o, String s, long m, int id, int v) { return get(p).create(s, id); }
    public static boolean JIXCommon_CreateStructToHostWrite__SWIG_2(long p, JIXCommon o, String s, int id, boolean t) { return get(p).create(s, id); }
    public static boolean JIXCommon_CreateStructToHostWrite__SWIG_3(long p, JIXCommon o, String s, int id) { return get(p).create(s, id); }
    public static boolean JIXCommon_CreateStructToNodeRead__SWIG_0(long p, JIXCommon o, String s, long m, int id) { return get(p).create(s, id); }
    public static boolean JIXCommon_CreateStructToNodeRead__SWIG_1(long p, JIXCommon o, int id, long m, int v) { return get(p).create(String.valueOf(id), id); }
    public static boolean JIXCommon_CreateStructToNodeRead__SWIG_2(long p, JIXCommon o, int id, String s) { return get(p).create(s, id); }
    public static boolean JIXCommon_CreateStructToNodeRead__SWIG_3(long p, JIXCommon o, String s, String n) { return get(p).create(n, 0); }
    public static boolean JIXCommon_CreateStructToNodeRead__SWIG_4(long p, JIXCommon o, String s) { return get(p).create(s, 0); }
    public static boolean JIXCommon_CreateStructNaked__SWIG_0(long p, JIXCommon o, long m, int v) { get(p).pkgVer = v; return get(p).create("", 0); }
    public static boolean JIXCommon_CreateStructNaked__SWIG_1(long p, JIXCommon o) { return get(p).create("", 0); }

    public static boolean JIXCommon_ModifyToDo(long p, JIXCommon o, int toDo, int delay) { get(p).toDo = toDo; return true; }
    public static boolean JIXCommon_ModifyPkgOpt(long p, JIXCommon o, int opt, int ext) { get(p).pkgOpt = opt; return true; }
    public static int JIXCommon_GetPkgFormat(long p, JIXCommon o) { return 0; }
    public static int JIXCommon_GetToDoMode(long p, JIXCommon o) { return get(p).toDo; }
    public static int JIXCommon_GetPkgVer(long p, JIXCommon o) { return get(p).pkgVer; }
    public static int JIXCommon_GetPkgType(long p, JIXCommon o) { return 0; }
    public static int JIXCommon_GetPkgOpt(long p, JIXCommon o) { return get(p).pkgOpt; }
    public static String JIXCommon_GetFuncIDStr(long p, JIXCommon o) { return get(p).funcIdStr; }
    public static int JIXCommon_GetFuncID(long p, JIXCommon o) { return get(p).funcId; }
    public static int JIXCommon_GetBuffer(long p, JIXCommon o) { return (int) p; }
    public static int JIXCommon_GetAttachPtr(long p, JIXCommon o) { return 0; }
    public static int JIXCommon_GetUsedBufferLen(long p, JIXCommon o) { return toRecords(p).toString().length(); }
    public static int JIXCommon_GetMaxBufferLen(long p, JIXCommon o) { return Integer.MAX_VALUE; }
    public static int JIXCommon_GetFatalError(long p, JIXCommon o) { return 0; }
    public static int JIXCommon_GetCommonError(long p, JIXCommon o) { return get(p).retNo; }
    public static int JIXCommon_GetFieldNum(long p, JIXCommon o) { return get(p).keys.size(); }
    public static boolean JIXCommon_AddField(long p, JIXCommon o, String key) { get(p).field(key, -1); return true; }

    public static boolean JIXCommon_SetItemFlagValue__SWIG_0(long p, JIXCommon o, String k, int v) { return get(p).set(k, -1, String.valueOf(v), false); }
    public static boolean JIXCommon_SetItemLongValue__SWIG_0(long p, JIXCommon o, String k, int v) { return get(p).set(k, -1, String.valueOf(v), false); }
    public static boolean JIXCommon_SetItemValue__SWIG_0(long p, JIXCommon o, String k, String v, boolean eol) { return get(p).set(k, -1, v, eol); }
    public static boolean JIXCommon_SetItemValue__SWIG_1(long p, JIXCommon o, String k, String v) { return get(p).set(k, -1, v, false); }
    public static boolean JIXCommon_SetItemFlagValue__SWIG_1(long p, JIXCommon o, int id, int v) { Jix j = get(p); return j.set(j.keyOfId(id), id, String.valueOf(v), false); }
    public static boolean JIXCommon_SetItemLongValue__SWIG_1(long p, JIXCommon o, int id, int v) { Jix j = get(p); return j.set(j.keyOfId(id), id, String.valueOf(v), false); }
    public static boolean JIXCommon_SetItemValue__SWIG_2(long p, JIXCommon o, int id, String v, boolean eol) { Jix j = get(p); return j.set(j.keyOfId(id), id, v, eol); }
    public static boolean JIXCommon_SetItemValue__SWIG_3(long p, JIXCommon o, int id, String v) { Jix j = get(p); return j.set(j.keyOfId(id), id, v, false); }
    public static boolean JIXCommon_SetItemValueWithLength__SWIG_0(long p, JIXCommon o, int id, int len, String v, boolean eol) {
        Jix j = get(p);
        return j.set(j.keyOfId(id), id, v != null && len >= 0 && len < v.length() ? v.substring(0, len) : v, eol);
    }
    public static boolean JIXCommon_SetItemValueWithLength__SWIG_1(long p, JIXCommon o, int id, int len, String v) { return JIXCommon_SetItemValueWithLength__SWIG_0(p, o, id, len, v, false); }
    public static boolean JIXCommon_SetItemQtValue__SWIG_0(long p, JIXCommon o, int id, int v) { Jix j = get(p); return j.set(j.keyOfId(id), id, String.valueOf(v), false); }
    public static boolean JIXCommon_SetItemQtValue__SWIG_1(long p, JIXCommon o, String k, int v) { return get(p).set(k, -1, String.valueOf(v), false); }

    public static boolean JIXCommon_SetEOR(long p, JIXCommon o) { return get(p).eol(); }
    public static boolean JIXCommon_AddEOL(long p, JIXCommon o) { return get(p).eol(); }
    public static boolean JIXCommon_IsDueToOverflow(long p, JIXCommon o) { return false; }

    private static boolean addNext(long p, String v) {
        Jix j = get(p);
        int i = j.cur.size();
        if (i >= j.keys.size()) j.field("F" + i, -1);
        j.cur.put(j.keys.get(i), v);
        return true;
    }
    public static boolean JIXCommon_AddItemFlagValue(long p, JIXCommon o, int v) { return addNext(p, String.valueOf(v)); }
    public static boolean JIXCommon_AddItemLongValue(long p, JIXCommon o, int v) { return addNext(p, String.valueOf(v)); }
    public static boolean JIXCommon_AddItemValue(long p, JIXCommon o, String v) { return addNext(p, v == null ? "" : v); }

    public static boolean JIXCommon_SetReturn__SWIG_0(long p, JIXCommon o, int no, String msg, int toDo) {
        Jix j = get(p); j.retNo = no; j.errMsg = msg == null ? "" : msg; j.toDo = toDo; return true;
    }
    public static boolean JIXCommon_SetReturn__SWIG_1(long p, JIXCommon o, int no, String msg, int fc, String fields, int dc, String details) {
        Jix j = get(p); j.retNo = no; j.errMsg = msg == null ? "" : msg; return true;
    }

    public static boolean JIXCommon_More(long p, JIXCommon o) { Jix j = get(p); return j.cursor >= 0 && j.cursor < j.rows.size(); }
    public static boolean JIXCommon_MoveToLine(long p, JIXCommon o, int line) { Jix j = get(p); j.cursor = line - 1; return line >= 1 && line <= j.rows.size(); }
    public static boolean JIXCommon_MoveToFirst(long p, JIXCommon o) { Jix j = get(p); j.cursor = 0; return !j.rows.isEmpty(); }
    public static boolean JIXCommon_MoveNext(long p, JIXCommon o) { Jix j = get(p); j.cursor++; return j.cursor < j.rows.size(); }

    private static int toInt(String s) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; }
    }
    public static int JIXCommon_GetItemFlagValue(long p, JIXCommon o, int idx) { return toInt(get(p).at(idx)); }
    public static int JIXCommon_GetItemFlagValueFromKey(long p, JIXCommon o, String k) { return toInt(get(p).get(k)); }
    public static int JIXCommon_GetItemFlagValueFromID(long p, JIXCommon o, int id) { Jix j = get(p); return toInt(j.get(j.keyOfId(id))); }
    public static int JIXCommon_GetItemLongValue(long p, JIXCommon o, int idx) { return toInt(get(p).at(idx)); }
    public static int JIXCommon_GetItemLongValueFromKey(long p, JIXCommon o, String k) { return toInt(get(p).get(k)); }
    public static int JIXCommon_GetItemLongValueFromID(long p, JIXCommon o, int id) { Jix j = get(p); return toInt(j.get(j.keyOfId(id))); }
    public static String JIXCommon_GetItemValue__SWIG_0(long p, JIXCommon o, int idx, boolean eol) { return get(p).at(idx); }
    public static String JIXCommon_GetItemValue__SWIG_1(long p, JIXCommon o, int idx) { return get(p).at(idx); }
    public static String JIXCommon_GetItemValue__SWIG_2(long p, JIXCommon o, String k, boolean eol) { return get(p).get(k); }
    public static String JIXCommon_GetItemValue__SWIG_3(long p, JIXCommon o, String k) { return get(p).get(k); }
    public static String JIXCommon_GetItemValueFromKey__SWIG_0(long p, JIXCommon o, String k, boolean eol) { return get(p).get(k); }
    public static String JIXCommon_GetItemValueFromKey__SWIG_1(long p, JIXCommon o, String k) { return get(p).get(k); }
    public static String JIXCommon_GetItemValueFromID__SWIG_0(long p, JIXCommon o, int id, boolean eol) { Jix j = get(p); return j.get(j.keyOfId(id)); }
    public static String JIXCommon_GetItemValueFromID__SWIG_1(long p, JIXCommon o, int id) { Jix j = get(p); return j.get(j.keyOfId(id)); }
    public static String JIXCommon_GetFieldKeyAt(long p, JIXCommon o, int idx) { Jix j = get(p); return idx >= 0 && idx < j.keys.size() ? j.keys.get(idx) : ""; }
    public static int JIXCommon_GetFieldIDAt(long p, JIXCommon o, int idx) { Jix j = get(p); return idx >= 0 && idx < j.ids.size() ? j.ids.get(idx) : -1; }
    public static int JIXCommon_GetReturnNo(long p, JIXCommon o) { return get(p).retNo; }
    public static String JIXCommon_GetErrmsg(long p, JIXCommon o) { return get(p).errMsg; }
    public static int JIXCommon_GetTotalReturn(long p, JIXCommon o) { return get(p).rows.size(); }
    public static String JIXCommon_GetCookies(long p, JIXCommon o) { return get(p).cookies; }
    public static String JIXCommon_GetNextPageId(long p, JIXCommon o) { return get(p).nextPageId; }
    public static String JIXCommon_GetFieldInfoAt(long p, JIXCommon o, int idx) { return JIXCommon_GetFieldKeyAt(p, o, idx); }
    public static String JIXCommon_GetFieldInfoByID(long p, JIXCommon o, int id) { return get(p).keyOfId(id); }
    public static boolean JIXCommon_InitBuffer(long p, JIXCommon o) { Jix j = get(p); j.rows.clear(); j.cur = new LinkedHashMap<>(); j.cursor = 0; return true; }
    public static long JIXCommon_GetIXCommonPtr(long p, JIXCommon o) { return p; }
}
