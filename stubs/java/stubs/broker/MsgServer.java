/*
 * Stand-in for the broker's message-centre service behind the engine's service session (FWSession; the engine
 * stand-in com.syvitix.tdxTx asks BrokerServers.msg first for that session). An in-process store of pushed
 * messages (id, title, source, abstract, content, image list, signature, time, read flag).
 * Requests (param {"MsgID":..,"ReadFlag":..,"Oid":..}): CMS_PMContent = one message, CMS_SetReadFlag = set its
 * read flag, CMS_PMList = every message (in the order added). Replies: a result set [[ret,msg,count],[names],[ids],row...]; an unknown id gets [-1,"消息不存在",0].
 */
package stubs.broker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MsgServer implements BrokerServers.Handler {
    /** Column order as the message views read a row (by name, or by position 0..9). */
    static final String[] COLS = {"msg_id", "title", "source", "abstract", "content", "img_url", "msg_sign", "keyboarder", "timestamp", "status"};

    public static final class Msg {
        public final String id, title, source, content, sign, time;
        /** "0" unread, "1" read. */
        public String readFlag = "0";

        Msg(String id, String title, String source, String content, String sign, String time) {
            this.id = id; this.title = title; this.source = source; this.content = content; this.sign = sign; this.time = time;
        }
    }

    public final Map<String, Msg> msgs = new LinkedHashMap<>();

    public MsgServer() {
        add(new Msg("m1", "新股申购提醒", "系统消息", "明日可申购新股远航物流(09881)。", "小助手", "2026-12-17 09:30"));
        add(new Msg("m2", "账户安全提示", "安全中心", "请勿向他人透露交易密码。", "", "2026-12-16 18:00"));
    }

    private void add(Msg m) {
        msgs.put(m.id, m);
    }

    /** Makes a new server the message service the engine reaches and returns it. */
    public static MsgServer start() {
        MsgServer s = new MsgServer();
        BrokerServers.msg = s;
        return s;
    }

    @Override
    public synchronized String answer(String name, String param) {
        if (name.equals("CMS_PMList")) {
            JSONArray names = new JSONArray(), list = new JSONArray().put(new JSONArray().put(0).put("").put(msgs.size()));
            for (String c : COLS) names.put(c);
            list.put(names).put(new JSONArray());
            for (Msg m : msgs.values()) list.put(row(m));
            return list.toString();
        }
        if (!name.equals("CMS_PMContent") && !name.equals("CMS_SetReadFlag")) return null;
        JSONObject p;
        try {
            p = new JSONObject(param == null || param.isEmpty() ? "{}" : param);
        } catch (Exception e) {
            p = new JSONObject();
        }
        Msg m = msgs.get(p.optString("MsgID", ""));
        if (m == null) return "[[-1,\"消息不存在\",0],[],[]]";
        JSONArray names = new JSONArray(), ids = new JSONArray(), row = new JSONArray();
        if (name.equals("CMS_SetReadFlag")) {
            m.readFlag = p.optString("ReadFlag", "1");
            return new JSONArray().put(new JSONArray().put(0).put("").put(1)).put(names.put("msg_id").put("status"))
                    .put(ids).put(row.put(m.id).put(m.readFlag)).toString();
        }
        for (String c : COLS) names.put(c);
        return new JSONArray().put(new JSONArray().put(0).put("").put(1)).put(names).put(ids).put(row(m)).toString();
    }

    private static JSONArray row(Msg m) {
        return new JSONArray().put(m.id).put(m.title).put(m.source).put(m.content).put(m.content)
                .put("").put(m.sign).put("").put(m.time).put(m.readFlag);
    }
}
