/*
 * Stand-in for the broker's quote server: an in-process server (registered as BrokerServers.quote) that
 * answers the quote requests the app sends by name, from a small table of securities, sectors and
 * watchlist groups that it holds. Prices move along a fixed seeded path, so answers are repeatable.
 *
 * Requests the app's code sends (reply formats as its callers parse them):
 *   HQREQ_MPFINDSYMBOL  {"m_szCode","m_nOffset","m_cWantCount"} -> JSON array of strings "[setcode,code,name]"
 *   HQREQ_GGTIPINFO     {"code","setcode"}                       -> {"txt":"[\"tip\",...]"}
 *   HQGGXXPKREQ         {"code","setcode"}                       -> order book JSON
 *   HQREQ_WEBTQLPROXY   {"tqlname","tqldata","JSCALLBACK","WEBID"} -> the same object, tqldata = result set JSON
 *   HQREQ_XMLBLOCK      OpenParam {"blockcode"?}                 -> {"buf":"[[blockcode,name,[codes]],...]"}
 *   XGSLREQ             (new-issue count)                         -> {"ErrorCode":0,"xgsl":n}
 *   tdxGetCombHq        {"StkInfo":[[setcode,code],..],"ColID":[..]} -> {"ColID":[..],"StkInfo":[[setcode,code,name,col values..]]}
 *                       (ColID 2 close, 3 open, 4 high, 5 low, 6 now, 7 volume, 8 amount, 12 change, 14 change %, 16 turnover %)
 * Binary (answerBytes, param = Base64 of the protobuf request of ProtocolMp.proto):
 *   HQServ.PBZBCJ (pb_tick2_req -> pb_tick2_ans), HQServ.PBCombHQ (pb_combhq_req -> pb_combhq_ans)
 * Requests for the quote controls (engine stand-in / control peers), all JSON:
 *   HQREQ_QUOTE {"stks":[{"setcode","code"}]} (none = all), HQREQ_FST {"date"?: yyyyMMdd of a past day bar: its
 *       minutes from its open to its close within its high and low; none: today's} (the reply names its "date"), HQREQ_FXT {"period":"day|week","num"} (with the "capital"; the last day bar is the quote's day),
 *   HQREQ_TICK {"num"}, HQREQ_BSQUEUE (book + buyq/sellq: orders queued at level 1),
 *   HQREQ_BLOCKLIST {"type"?: 1 industry|2 concept|3 region} -> [[blockcode,name,change %,lead code,lead name,
 *       index close,index now,speed %,lead setcode],..] by change,
 *   HQREQ_BLOCKSTK {"blockcode"|"name"},
 *   HQREQ_XGRL {"type":"HKXG"|""} -> {"date":today,"list":[new issue JSON text {setcode,code,name,SGCode,SGPrice,PE_Issue,MaxSG,SGDate,SuccessDate,PublicDate}]}
 *   HQREQ_STKBLOCK {"code","setcode"} -> [[blockcode,name,change %],..] (the sectors a security belongs to),
 *   HQREQ_AHINFO {"code","setcode"} -> the other listing (A or H) {"code","setcode","name","now","zaf","premium" (A over H, %)} or {}
 *   HQREQ_RANK {"col":"ZAF|NOW|VOL|AMOUNT|HSL","desc":1,"start","num","domain":-1 (all)|10000 and up (沪深: 0 and 1)|0|1|31|74},
 *   HQREQ_ZXGHQ {"stks":[..]} -> watchlist rows [setcode,code,name,close,change %,price,volume,volume lots,change,
 *       total value text,P/E,turnover %,total value,speed %,flags,volume ratio]
 *   HQREQ_ZLJK {"code"?,"setcode"?,"zxg":0|1,"num"} -> {"list":[[time,setcode,code,name,"大笔买入|大笔卖出",volume,price],..]} newest first
 *       (minutes whose volume is over 1.8 times the security's average)
 *   HQREQ_ZXLIST {"type"?: category index} -> {"types":[category names],"list":[[id,title,time,source],..]} (that category's news)
 *   HQREQ_ZXCONT {"id"} -> {"id","title","time","source","text"} (one news item)
 *   HQREQ_ZXG_GET {"group"?} -> groups, HQREQ_ZXG_SYNC {"group","op":"add|del|set|newgroup|delgroup|rename","stks":[..],"newname"}
 *       (with "user", the quote login's token: that account's own groups, empty at first; without: the groups
 *       the server starts with)
 */
package stubs.broker;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import stubs.api.ApiServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class QuoteServer implements BrokerServers.Handler {
    /** One security of the table with its day's generated series. */
    static final class Sec {
        final int setcode; final String code, name, py; final double close; final long capital; final boolean index;
        final double[] min = new double[241]; final long[] minVol = new long[241];
        final List<String> tips = new ArrayList<>();
        Sec(int setcode, String code, String name, String py, double close, long capital, boolean index) {
            this.setcode = setcode; this.code = code; this.name = name; this.py = py; this.close = close;
            this.capital = capital; this.index = index;
            Random r = new Random(code.hashCode());
            double p = close * (1 + (r.nextDouble() - 0.5) * 0.02);
            for (int i = 0; i < 241; i++) {
                p = Math.max(close * 0.9, Math.min(close * 1.1, p * (1 + (r.nextDouble() - 0.5) * 0.004)));
                min[i] = round(p, index ? 2 : 2);
                minVol[i] = (index ? 100000 : 100) * (10 + r.nextInt(200));
            }
        }
        double now() { return min[240]; }
        double open() { return min[0]; }
        double high() { double h = 0; for (double v : min) h = Math.max(h, v); return h; }
        double low() { double l = Double.MAX_VALUE; for (double v : min) l = Math.min(l, v); return l; }
        long vol() { long s = 0; for (long v : minVol) s += v; return s; }
        double amount() { double s = 0; for (int i = 0; i < 241; i++) s += min[i] * minVol[i]; return s; }
        double zaf() { return round((now() - close) * 100 / close, 2); }
        /** Change % over the last 5 minutes. */
        double speed() { return round((min[240] - min[235]) * 100 / min[235], 2); }
        String key() { return setcode + ":" + code; }
    }

    static final class Block {
        final String code, name; final int type; final List<Sec> stks = new ArrayList<>();
        Block(String code, String name, int type) { this.code = code; this.name = name; this.type = type; }
        double zaf() { double s = 0; for (Sec x : stks) s += x.zaf(); return stks.isEmpty() ? 0 : round(s / stks.size(), 2); }
        double speed() { double s = 0; for (Sec x : stks) s += x.speed(); return stks.isEmpty() ? 0 : round(s / stks.size(), 2); }
    }

    private final Map<String, Sec> secs = new LinkedHashMap<>();
    private final Map<String, Block> blocks = new LinkedHashMap<>();
    private final Map<String, List<String>> groups = new LinkedHashMap<>();
    private final Map<String, Map<String, List<String>>> userGroups = new HashMap<>();
    private final List<JSONObject> xgs = new ArrayList<>();
    /** News categories, and news items: [category, id, title, time, source, text]. */
    private final String[] newsTypes = {"要闻", "公司"};
    private final List<String[]> news = new ArrayList<>();
    static final java.time.LocalDate TODAY = java.time.LocalDate.of(2026, 12, 17);
    /** A share -> H share of the same company. */
    private final Map<String, String> ah = new LinkedHashMap<>();
    static final double HKD_CNY = 0.92;

    public QuoteServer() {
        add(1, "999999", "上证指数", "SZZS", 3050.12, 0, true);
        add(0, "399001", "深证成指", "SZCZ", 9650.48, 0, true);
        add(0, "399006", "创业板指", "CYBZ", 1890.33, 0, true);
        add(1, "000300", "沪深300", "HS300", 3560.70, 0, true);
        add(27, "HSI", "恒生指数", "HSZS", 17500.30, 0, true);
        add(27, "HZ5014", "恒生科技指数", "HSKJ", 3800.15, 0, true);
        add(27, "GEM", "恒生中国企业指数", "GQZS", 6100.80, 0, true);
        add(40, "DJI", "道琼斯", "DQS", 43800.25, 0, true);
        add(40, "IXIC", "纳斯达克", "NSDK", 19650.40, 0, true);
        add(1, "600000", "浦发银行", "PFYH", 7.21, 29352000000L, false);
        add(1, "600036", "招商银行", "ZSYH", 32.50, 25220000000L, false);
        add(1, "600519", "贵州茅台", "GZMT", 1680.00, 1256000000L, false);
        add(1, "601318", "中国平安", "ZGPA", 44.86, 18280000000L, false);
        add(1, "688981", "中芯国际", "ZXGJ", 50.12, 7940000000L, false);
        add(0, "000001", "平安银行", "PAYH", 10.35, 19400000000L, false);
        add(0, "000858", "五粮液", "WLY", 140.20, 3880000000L, false);
        add(0, "300750", "宁德时代", "NDSD", 190.66, 4390000000L, false);
        add(0, "002415", "海康威视", "HKWS", 31.08, 9330000000L, false);
        add(31, "00700", "腾讯控股", "TXKG", 300.40, 9500000000L, false);
        add(31, "03968", "招商银行", "ZSYH", 30.80, 4590000000L, false);
        add(31, "02318", "中国平安", "ZGPA", 40.05, 7450000000L, false);
        add(74, "AAPL", "苹果", "PG", 189.95, 15550000000L, false);
        sec(1, "600519").tips.add("该股为沪股通标的");
        sec(1, "600519").tips.add("该股为融资融券标的");
        sec(1, "688981").tips.add("科创板股票，涨跌幅限制20%");
        sec(0, "300750").tips.add("创业板股票，涨跌幅限制20%");
        ah.put("1:600036", "31:03968");
        ah.put("1:601318", "31:02318");
        block("880471", "银行", "1:600000", "1:600036", "0:000001");
        block("880380", "酿酒", "1:600519", "0:000858");
        block("880491", "半导体", "1:688981");
        block("880446", "电气设备", "0:300750");
        block("880482", "保险", "1:601318");
        block("880490", "电子", "0:002415", "1:688981");
        block(2, "880562", "人工智能", "1:688981", "0:002415");
        block(2, "880951", "AH股", "1:600036", "1:601318");
        block(3, "880218", "上海板块", "1:600000", "1:600036", "1:601318", "1:688981");
        block(3, "880207", "贵州板块", "1:600519");
        // New issues: [setcode, code, name, subscribe code, price, P/E, max lots (10k), subscribe, pay, listing (days from today)]
        xg(1, "732766", "华源新材", 732766, 18.60, 22.9, 1.2, 0, 2, 9);
        xg(0, "301688", "德芯科技", 301688, 35.20, 28.4, 0.9, -2, 0, 7);
        xg(1, "603398", "沐泰股份", 732398, 12.05, 19.6, 1.6, -9, -7, 0);
        xg(0, "001389", "广合电气", 1389, 20.80, 21.3, 1.4, 3, 5, 12);
        xg(31, "02590", "极星医疗", 2590, 16.50, 0, 0, 0, 4, 8);
        xg(31, "09881", "远航物流", 9881, 7.20, 0, 0, -6, -2, 0);
        news(0, "央行开展逆回购操作 市场流动性保持合理充裕", "09:15", "证券时报", "央行今日以利率招标方式开展了1200亿元7天期逆回购操作，中标利率持平。业内人士认为，年末资金面将保持平稳。");
        news(0, "两市成交额连续三日放量 科技板块领涨", "11:32", "上海证券报", "沪深两市午间成交额合计超过6000亿元，半导体、人工智能板块涨幅居前，银行板块小幅调整。");
        news(0, "恒生指数低开低走 科技股普遍回落", "12:05", "香港经济日报", "恒生指数早盘低开，午间收跌逾百点，恒生科技指数跌幅较大，南向资金净流入。");
        news(1, "贵州茅台发布年度分红预案", "08:40", "公司公告", "贵州茅台公告拟每10股派发现金红利，分红总额占年度净利润的比例较上年提高。");
        news(1, "宁德时代新一代电池进入量产", "10:20", "中国证券报", "宁德时代表示新一代电池已在国内基地进入量产阶段，能量密度较上一代提升约一成。");
        news(1, "招商银行零售客户数突破两亿户", "14:10", "金融时报", "招商银行披露零售客户总数突破两亿户，管理零售客户总资产稳步增长。");
        groups.put("自选股", new ArrayList<>(List.of("1:999999", "0:399001", "1:600519", "0:000001", "0:300750")));
    }

    private void news(int type, String title, String time, String source, String text) {
        news.add(new String[]{String.valueOf(type), "zx" + (news.size() + 1), title, TODAY + " " + time, source, text});
    }

    /** Registers a new server as the broker's quote server and returns it. */
    public static QuoteServer start() {
        QuoteServer s = new QuoteServer();
        BrokerServers.quote = s;
        return s;
    }

    private void add(int setcode, String code, String name, String py, double close, long capital, boolean index) {
        Sec s = new Sec(setcode, code, name, py, close, capital, index);
        secs.put(s.key(), s);
    }

    private void block(String code, String name, String... keys) {
        block(1, code, name, keys);
    }

    /** A sector of a kind: 1 industry, 2 concept, 3 region. */
    private void block(int type, String code, String name, String... keys) {
        Block b = new Block(code, name, type);
        for (String k : keys) b.stks.add(secs.get(k));
        blocks.put(code, b);
    }

    static int day(int n) { return Integer.parseInt(TODAY.plusDays(n).toString().replace("-", "")); }

    private void xg(int setcode, String code, String name, int sgCode, double price, double pe, double maxSg, int sg, int pay, int pub) {
        try {
            JSONObject o = new JSONObject().put("setcode", setcode).put("code", code).put("name", name).put("SGCode", sgCode)
                    .put("SGPrice", price).put("PE_Issue", pe).put("MaxSG", maxSg).put("SGDate", day(sg)).put("SuccessDate", day(pay)).put("PublicDate", day(pub));
            if (setcode == 31) o.put("SuccessRate", round(price * 0.9, 2));
            xgs.add(o);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    Sec sec(int setcode, String code) {
        Sec s = secs.get(setcode + ":" + code);
        if (s != null || code == null) return s;
        for (Sec x : secs.values()) if (x.code.equals(code)) return x;
        return null;
    }

    static double round(double v, int n) { double f = Math.pow(10, n); return Math.round(v * f) / f; }
    static String fmt(double v) { return String.format(Locale.US, "%.2f", v); }

    private Sec secOf(JSONObject p) {
        String code = p.optString("code", p.optString("Code", p.optString("zqdm", p.optString("m_szCode", ""))));
        return sec(p.optInt("setcode", p.optInt("Setcode", -1)), code);
    }

    @Override
    public synchronized String answer(String name, String param) {
        if (name == null) return null;
        try {
            JSONObject p = param != null && param.trim().startsWith("{") ? new JSONObject(param) : new JSONObject();
            switch (name) {
                case "HQREQ_MPFINDSYMBOL": return findSymbol(p.optString("m_szCode", p.optString("Code", p.optString("code", param == null ? "" : param))),
                        p.optInt("m_nOffset", 0), p.optInt("m_cWantCount", 30));
                case "HQREQ_GGTIPINFO": {
                    Sec s = secOf(p);
                    JSONArray a = new JSONArray();
                    if (s != null) for (String t : s.tips) a.put(t);
                    return new JSONObject().put("txt", a.length() == 0 ? "" : a.toString()).toString();
                }
                case "HQGGXXPKREQ": case "HQREQ_BSQUEUE": {
                    Sec s = secOf(p);
                    return s == null ? new JSONObject().put("ErrorCode", -1).put("ErrorInfo", "证券不存在").toString() : book(s, p.optInt("num", 5)).toString();
                }
                case "HQREQ_WEBTQLPROXY": {
                    String data = p.optString("tqldata", "");
                    JSONObject q = data.trim().startsWith("{") ? new JSONObject(data) : new JSONObject();
                    p.put("tqldata", resultSet(stks(q)).toString());
                    return p.toString();
                }
                case "HQREQ_XMLBLOCK": {
                    JSONArray a = new JSONArray();
                    String want = p.optString("blockcode", "");
                    for (Block b : blocks.values()) {
                        if (!want.isEmpty() && !want.equals(b.code)) continue;
                        JSONArray m = new JSONArray();
                        for (Sec s : b.stks) m.put(s.setcode + ":" + s.code);
                        a.put(new JSONArray().put(b.code).put(b.name).put(m));
                    }
                    return new JSONObject().put("ErrorCode", 0).put("buf", a.toString()).toString();
                }
                case "XGSLREQ": return new JSONObject().put("ErrorCode", 0).put("xgsl", 2).toString();
                case "tdxGetCombHq": {
                    JSONArray ids = p.optJSONArray("ColID"), in = p.optJSONArray("StkInfo"), out = new JSONArray();
                    if (ids == null) ids = new JSONArray();
                    if (in != null) for (int i = 0; i < in.length(); i++) {
                        JSONArray k = in.optJSONArray(i);
                        Sec s = k == null ? null : sec(k.optInt(0, -1), k.optString(1));
                        if (s == null) continue;
                        JSONArray r = new JSONArray().put(s.setcode).put(s.code).put(s.name);
                        for (int j = 0; j < ids.length(); j++) r.put(colId(s, ids.optInt(j)));
                        out.put(r);
                    }
                    return new JSONObject().put("ColID", ids).put("StkInfo", out).toString();
                }
                case "HQREQ_QUOTE": return resultSet(stks(p)).toString();
                case "HQREQ_FST": return p.has("date") ? hisFst(secOf(p), p.getString("date")) : fst(secOf(p));
                case "HQREQ_FXT": return fxt(secOf(p), p.optString("period", "day"), p.optInt("num", 120));
                case "HQREQ_TICK": return ticks(secOf(p), p.optInt("num", 20));
                case "HQREQ_BLOCKLIST": {
                    JSONArray a = new JSONArray();
                    List<Block> l = new ArrayList<>();
                    for (Block b : blocks.values()) if (p.optInt("type", b.type) == b.type) l.add(b);
                    l.sort(Comparator.comparingDouble(Block::zaf).reversed());
                    for (Block b : l) {
                        Sec lead = b.stks.stream().max(Comparator.comparingDouble(Sec::zaf)).orElse(null);
                        a.put(new JSONArray().put(b.code).put(b.name).put(fmt(b.zaf())).put(lead == null ? "" : lead.code).put(lead == null ? "" : lead.name)
                                .put(fmt(1000)).put(fmt(1000 * (1 + b.zaf() / 100))).put(fmt(b.speed())).put(lead == null ? 0 : lead.setcode));
                    }
                    return a.toString();
                }
                case "HQREQ_STKBLOCK": {
                    Sec s = secOf(p);
                    JSONArray a = new JSONArray();
                    for (Block b : blocks.values()) if (b.stks.contains(s)) a.put(new JSONArray().put(b.code).put(b.name).put(fmt(b.zaf())));
                    return a.toString();
                }
                case "HQREQ_BLOCKSTK": {
                    Block b = blocks.get(p.optString("blockcode"));
                    if (b == null) for (Block x : blocks.values()) if (x.name.equals(p.optString("name"))) b = x;
                    return resultSet(b == null ? new ArrayList<>() : b.stks).toString();
                }
                case "HQREQ_AHINFO": {
                    Sec s = secOf(p);
                    Sec o = null;
                    if (s != null) for (Map.Entry<String, String> e : ah.entrySet()) {
                        if (e.getKey().equals(s.key())) o = secs.get(e.getValue());
                        else if (e.getValue().equals(s.key())) o = secs.get(e.getKey());
                    }
                    if (o == null) return "{}";
                    Sec a = o.setcode == 31 ? s : o, h = o.setcode == 31 ? o : s;
                    double prem = (a.now() / (h.now() * HKD_CNY) - 1) * 100;
                    return new JSONObject().put("code", o.code).put("setcode", o.setcode).put("name", o.name).put("now", fmt(o.now()))
                            .put("zaf", fmt(o.zaf())).put("premium", fmt(prem)).toString();
                }
                case "HQREQ_RANK": return rank(p);
                case "HQREQ_XGRL": {
                    JSONArray a = new JSONArray();
                    boolean hk = "HKXG".equals(p.optString("type"));
                    for (JSONObject o : xgs) if ((o.optInt("setcode") == 31) == hk) a.put(o.toString());
                    return new JSONObject().put("date", day(0)).put("list", a).toString();
                }
                case "HQREQ_ZLJK": return zljk(p);
                case "HQREQ_ZXLIST": {
                    JSONArray a = new JSONArray();
                    for (String[] n : news) if (n[0].equals(String.valueOf(p.optInt("type", 0)))) a.put(new JSONArray().put(n[1]).put(n[2]).put(n[3]).put(n[4]));
                    return new JSONObject().put("types", new JSONArray(newsTypes)).put("list", a).toString();
                }
                case "HQREQ_ZXCONT": {
                    for (String[] n : news)
                        if (n[1].equals(p.optString("id"))) return new JSONObject().put("id", n[1]).put("title", n[2]).put("time", n[3]).put("source", n[4]).put("text", n[5]).toString();
                    return new JSONObject().put("ErrorCode", -1).put("ErrorInfo", "资讯不存在").toString();
                }
                case "HQREQ_ZXGHQ": {
                    JSONArray out = new JSONArray();
                    for (Sec s : stks(p)) {
                        double zsz = s.now() * s.capital, hsl = s.capital == 0 ? 0 : s.vol() * 100.0 / s.capital;
                        double speed = s.speed();
                        out.put(new JSONArray().put(s.setcode).put(s.code).put(s.name).put(fmt(s.close)).put(fmt(s.zaf()) + "%")
                                .put(fmt(s.now())).put(String.valueOf(s.vol() / 100)).put((int) (s.vol() / 100)).put(fmt(s.now() - s.close))
                                .put(zsz >= 1e12 ? fmt(zsz / 1e12) + "万亿" : fmt(zsz / 1e8) + "亿").put(s.index ? "--" : fmt(s.now() / (s.close * 0.05)))
                                .put(fmt(hsl) + "%").put(zsz).put(fmt(speed) + "%").put(0).put("1.00"));
                    }
                    return out.toString();
                }
                case "HQREQ_ZXG_GET": return zxg(groupsOf(p.optString("user", "")), p.optString("group", ""));
                case "HQREQ_ZXG_SYNC": return zxgSync(groupsOf(p.optString("user", "")), p);
                default: return null;
            }
        } catch (JSONException e) {
            return "{\"ErrorCode\":-1,\"ErrorInfo\":\"参数错误\"}";
        }
    }

    private String findSymbol(String key, int offset, int want) {
        JSONArray a = new JSONArray();
        String k = key == null ? "" : key.trim().toUpperCase(Locale.ROOT);
        int n = 0;
        if (!k.isEmpty()) for (Sec s : secs.values()) {
            if (s.code.toUpperCase(Locale.ROOT).startsWith(k) || s.py.startsWith(k) || s.name.contains(key.trim())) {
                if (n++ < offset) continue;
                if (a.length() >= want) break;
                a.put(new JSONArray().put(s.setcode).put(s.code).put(s.name).toString());
            }
        }
        return a.toString();
    }

    private JSONObject book(Sec s, int num) throws JSONException {
        JSONArray bp = new JSONArray(), bv = new JSONArray(), sp = new JSONArray(), sv = new JSONArray();
        double tick = s.index ? 0 : 0.01;
        for (int i = 0; i < Math.max(5, Math.min(10, num)); i++) {
            bp.put(fmt(s.now() - tick * (i + 1))); bv.put(100L * (5 + (i * 37 + s.code.length() * 11) % 90));
            sp.put(fmt(s.now() + tick * i)); sv.put(100L * (3 + (i * 53 + s.code.length() * 7) % 80));
        }
        return new JSONObject().put("code", s.code).put("setcode", s.setcode).put("name", s.name).put("now", fmt(s.now()))
                .put("close", fmt(s.close)).put("open", fmt(s.open())).put("high", fmt(s.high())).put("low", fmt(s.low()))
                .put("buyp", bp).put("buyv", bv).put("sellp", sp).put("sellv", sv)
                .put("buyq", queue(bv.getLong(0), 7)).put("sellq", queue(sv.getLong(0), 11));
    }

    /** The single orders (in shares) queued at the first level, adding up to its volume. */
    private static JSONArray queue(long vol, int seed) {
        JSONArray q = new JSONArray();
        long left = vol;
        for (int i = 0; left > 0; i++) {
            long o = Math.min(left, 100L * (1 + (i * seed + 3) % 9));
            q.put(o);
            left -= o;
        }
        return q;
    }

    private List<Sec> stks(JSONObject p) {
        List<Sec> l = new ArrayList<>();
        JSONArray a = p.optJSONArray("stks");
        if (a == null) {
            Sec s = secOf(p);
            if (s != null) l.add(s); else if (p.optString("code", p.optString("Code", "")).isEmpty()) l.addAll(secs.values());
            return l;
        }
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            Sec s = o != null ? secOf(o) : keyed(a.optString(i));
            if (s != null) l.add(s);
        }
        return l;
    }

    private Sec keyed(String key) {
        int c = key.indexOf(':');
        return c < 0 ? sec(-1, key) : sec(Integer.parseInt(key.substring(0, c)), key.substring(c + 1));
    }

    static final String[] COLS = {"ZQSETCODE", "ZQCODE", "ZQNAME", "NOW", "CLOSE", "OPEN", "MAX", "MIN", "ZD", "ZAF", "VOL", "AMOUNT", "HSL", "XSFLAG"};

    private static JSONArray row(Sec s) {
        double hsl = s.capital == 0 ? 0 : round(s.vol() * 100.0 / s.capital, 2);
        return new JSONArray().put(s.setcode).put(s.code).put(s.name).put(fmt(s.now())).put(fmt(s.close)).put(fmt(s.open()))
                .put(fmt(s.high())).put(fmt(s.low())).put(fmt(s.now() - s.close)).put(fmt(s.zaf())).put(s.vol())
                .put(String.format(Locale.US, "%.0f", s.amount())).put(fmt(hsl)).put(2);
    }

    /** A result set: [[ErrorCode, "", rowCount, colCount], [column names], [column types], rows...]. */
    private static JSONArray resultSet(List<Sec> l) {
        JSONArray a = new JSONArray().put(new JSONArray().put(0).put("").put(l.size()).put(COLS.length));
        JSONArray names = new JSONArray(), types = new JSONArray();
        for (String c : COLS) { names.put(c); types.put(c.startsWith("ZQ") ? "S" : "N"); }
        a.put(names).put(types);
        for (Sec s : l) a.put(row(s));
        return a;
    }

    private String fst(Sec s) throws JSONException {
        if (s == null) return "{\"ErrorCode\":-1}";
        JSONArray pts = new JSONArray();
        double amt = 0; long vol = 0;
        for (int i = 0; i < 241; i++) {
            amt += s.min[i] * s.minVol[i]; vol += s.minVol[i];
            int t = i <= 120 ? 570 + i : 780 + i - 120;
            pts.put(new JSONArray().put(String.format(Locale.US, "%02d%02d", t / 60, t % 60)).put(fmt(s.min[i])).put(fmt(amt / vol)).put(s.minVol[i]));
        }
        return new JSONObject().put("code", s.code).put("setcode", s.setcode).put("name", s.name).put("close", fmt(s.close)).put("points", pts).put("date", TODAY.toString().replace("-", "")).toString();
    }

    /** The minutes of one past day bar of the daily K-line: from its open to its close within its high and low, against the close of the bar before. */
    private String hisFst(Sec s, String date) throws JSONException {
        if (s == null) return "{\"ErrorCode\":-1}";
        JSONArray bars = new JSONObject(fxt(s, "day", 120)).getJSONArray("bars");
        int n = -1;
        for (int i = 0; i < bars.length(); i++) if (bars.getJSONArray(i).getString(0).equals(date)) n = i;
        if (n < 0) return "{\"ErrorCode\":-1}";
        if (n == bars.length() - 1) return fst(s);
        JSONArray bar = bars.getJSONArray(n);
        double open = bar.getDouble(1), high = bar.getDouble(2), low = bar.getDouble(3), close = bar.getDouble(4);
        double prev = n == 0 ? open : bars.getJSONArray(n - 1).getDouble(4);
        Random r = new Random(s.code.hashCode() * 31L + date.hashCode());
        double[] walk = new double[241];
        double amp = 0;
        for (int i = 1; i < 241; i++) walk[i] = walk[i - 1] + r.nextDouble() - 0.5;
        for (int i = 0; i < 241; i++) { walk[i] -= walk[240] * i / 240; amp = Math.max(amp, Math.abs(walk[i])); }
        double[] weight = new double[241];
        double weights = 0;
        for (int i = 0; i < 241; i++) weights += weight[i] = 0.5 + r.nextDouble();
        long dayVol = bar.getLong(5), left = dayVol;
        JSONArray pts = new JSONArray();
        double amt = 0; long vol = 0;
        for (int i = 0; i < 241; i++) {
            double p = Math.max(low, Math.min(high, open + (close - open) * i / 240 + (amp == 0 ? 0 : walk[i] / amp * (high - low) / 2)));
            long v = i == 240 ? left : Math.min(left, (long) (dayVol * weight[i] / weights));
            left -= v;
            amt += p * v; vol += v;
            int t = i <= 120 ? 570 + i : 780 + i - 120;
            pts.put(new JSONArray().put(String.format(Locale.US, "%02d%02d", t / 60, t % 60)).put(fmt(p)).put(fmt(vol == 0 ? p : amt / vol)).put(v));
        }
        return new JSONObject().put("code", s.code).put("setcode", s.setcode).put("name", s.name).put("close", fmt(prev)).put("points", pts).put("date", date).toString();
    }

    private String fxt(Sec s, String period, int num) throws JSONException {
        if (s == null) return "{\"ErrorCode\":-1}";
        int step = period.startsWith("week") ? 7 : 1;
        Random r = new Random(s.code.hashCode() * 31L + step);
        JSONArray bars = new JSONArray();
        double c = s.now();
        double[][] b = new double[num][];
        for (int i = num - 1; i >= 0; i--) {
            double o = c * (1 + (r.nextDouble() - 0.5) * 0.03);
            double h = Math.max(o, c) * (1 + r.nextDouble() * 0.01), lo = Math.min(o, c) * (1 - r.nextDouble() * 0.01);
            b[i] = new double[]{o, h, lo, c, (s.index ? 1e8 : 1e5) * (1 + r.nextInt(50))};
            c = o * (1 + (r.nextDouble() - 0.5) * 0.01);
            // The day's bar is the quote's own day, and the bar before closes at its previous close.
            if (i == num - 1 && step == 1) { b[i] = new double[]{s.open(), s.high(), s.low(), s.now(), s.vol()}; c = s.close; }
        }
        java.time.LocalDate d = TODAY;
        String[] dates = new String[num];
        for (int i = num - 1; i >= 0; i--) {
            while (d.getDayOfWeek().getValue() > 5) d = d.minusDays(1);
            dates[i] = d.toString().replace("-", "");
            d = d.minusDays(step);
        }
        for (int i = 0; i < num; i++)
            bars.put(new JSONArray().put(dates[i]).put(fmt(b[i][0])).put(fmt(b[i][1])).put(fmt(b[i][2])).put(fmt(b[i][3])).put((long) b[i][4]).put(String.format(Locale.US, "%.0f", b[i][4] * b[i][3])));
        return new JSONObject().put("code", s.code).put("setcode", s.setcode).put("period", period).put("bars", bars).put("capital", s.capital).toString();
    }

    private JSONArray tickRows(Sec s, int num) {
        JSONArray a = new JSONArray();
        for (int i = 0; i < Math.min(num, 241); i++) {
            int m = 240 - i, t = m <= 120 ? 570 + m : 780 + m - 120;
            a.put(new JSONArray().put(String.format(Locale.US, "%02d:%02d", t / 60, t % 60)).put(fmt(s.min[m]))
                    .put(s.minVol[m] / 100).put(m > 0 && s.min[m] < s.min[m - 1] ? 1 : 0));
        }
        return a;
    }

    private String ticks(Sec s, int num) throws JSONException {
        if (s == null) return "{\"ErrorCode\":-1}";
        return new JSONObject().put("code", s.code).put("setcode", s.setcode).put("ticks", tickRows(s, num)).toString();
    }

    /** The domain the app names SPE_ALL (tdxWebView; its other SPE_ domains follow it): the Shanghai and Shenzhen stocks. */
    static final int SPE_ALL = 10000;

    private String rank(JSONObject p) {
        String col = p.optString("col", "ZAF");
        int domain = p.optInt("domain", -1), start = p.optInt("start", 0), num = p.optInt("num", 20);
        List<Sec> l = new ArrayList<>();
        for (Sec s : secs.values())
            if (!s.index && (domain < 0 || domain == s.setcode || domain >= SPE_ALL && (s.setcode == 0 || s.setcode == 1))) l.add(s);
        Comparator<Sec> c;
        switch (col) {
            case "NOW": c = Comparator.comparingDouble(Sec::now); break;
            case "VOL": c = Comparator.comparingLong(Sec::vol); break;
            case "AMOUNT": c = Comparator.comparingDouble(Sec::amount); break;
            case "HSL": c = Comparator.comparingDouble(s -> s.capital == 0 ? 0 : s.vol() * 1.0 / s.capital); break;
            default: c = Comparator.comparingDouble(Sec::zaf);
        }
        l.sort(p.optInt("desc", 1) != 0 ? c.reversed() : c);
        return resultSet(l.subList(Math.min(start, l.size()), Math.min(start + num, l.size()))).toString();
    }

    private String zljk(JSONObject p) throws JSONException {
        List<Sec> l = new ArrayList<>();
        Sec one = secOf(p);
        if (one != null) l.add(one);
        else if (p.optInt("zxg", 0) == 1) { for (String k : groups.getOrDefault("自选股", new ArrayList<>())) if (secs.containsKey(k)) l.add(secs.get(k)); }
        else l.addAll(secs.values());
        List<Object[]> ev = new ArrayList<>();
        for (Sec s : l) {
            if (s.index) continue;
            long avg = s.vol() / 241;
            for (int m = 1; m < 241; m++) {
                if (s.minVol[m] * 10 <= 18 * avg) continue;
                int t = m <= 120 ? 570 + m : 780 + m - 120;
                ev.add(new Object[]{t, s, s.min[m] >= s.min[m - 1] ? "大笔买入" : "大笔卖出", s.minVol[m] / 100, s.min[m]});
            }
        }
        ev.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
        JSONArray a = new JSONArray();
        for (int i = 0; i < Math.min(ev.size(), p.optInt("num", 50)); i++) {
            Object[] e = ev.get(i);
            Sec s = (Sec) e[1];
            int t = (Integer) e[0];
            a.put(new JSONArray().put(String.format(Locale.US, "%02d:%02d", t / 60, t % 60)).put(s.setcode).put(s.code).put(s.name).put(e[2]).put(e[3]).put(fmt((Double) e[4])));
        }
        return new JSONObject().put("list", a).toString();
    }

    /** The groups of an account; the quote login's token stands for the account the API server issued it to. */
    private Map<String, List<String>> groupsOf(String user) {
        ApiServer api = ApiServer.get();
        String uid = api == null ? null : api.quoteTokens.get(user);
        return user.isEmpty() ? groups : userGroups.computeIfAbsent(uid != null ? uid : user, u -> new LinkedHashMap<>());
    }

    private String zxg(Map<String, List<String>> groups, String group) throws JSONException {
        JSONArray a = new JSONArray();
        for (Map.Entry<String, List<String>> e : groups.entrySet()) {
            if (!group.isEmpty() && !group.equals(e.getKey())) continue;
            List<Sec> l = new ArrayList<>();
            for (String k : e.getValue()) { Sec s = secs.get(k); if (s != null) l.add(s); }
            a.put(new JSONObject().put("group", e.getKey()).put("stks", resultSet(l)));
        }
        return new JSONObject().put("ErrorCode", 0).put("groups", a).toString();
    }

    private String zxgSync(Map<String, List<String>> groups, JSONObject p) throws JSONException {
        String g = p.optString("group", "自选股"), op = p.optString("op", "set");
        JSONArray a = p.optJSONArray("stks");
        List<String> keys = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            Sec s = o != null ? secOf(o) : keyed(a.optString(i));
            if (s == null) return new JSONObject().put("ErrorCode", -1).put("ErrorInfo", "证券不存在").toString();
            keys.add(s.key());
        }
        switch (op) {
            case "newgroup":
                if (groups.containsKey(g)) return new JSONObject().put("ErrorCode", -1).put("ErrorInfo", "分组已存在").toString();
                groups.put(g, new ArrayList<>(keys)); break;
            case "delgroup": groups.remove(g); break;
            case "rename": {
                String nn = p.optString("newname", "");
                if (nn.isEmpty() || groups.containsKey(nn) || !groups.containsKey(g)) return new JSONObject().put("ErrorCode", -1).put("ErrorInfo", "分组名无效").toString();
                Map<String, List<String>> m = new LinkedHashMap<>();
                for (Map.Entry<String, List<String>> e : groups.entrySet()) m.put(e.getKey().equals(g) ? nn : e.getKey(), e.getValue());
                groups.clear(); groups.putAll(m); g = nn; break;
            }
            default: {
                List<String> l = groups.computeIfAbsent(g, x -> new ArrayList<>());
                if (op.equals("add")) { for (String k : keys) { l.remove(k); l.add(0, k); } }
                else if (op.equals("del")) l.removeAll(keys);
                else { l.clear(); l.addAll(keys); }
            }
        }
        return zxg(groups, groups.containsKey(g) ? g : "");
    }

    // ---- protobuf requests (field numbers of src/main/proto/ProtocolMp.proto) ----

    @Override
    public synchronized byte[] answerBytes(String name, String param) {
        if (!"HQServ.PBZBCJ".equals(name) && !"HQServ.PBCombHQ".equals(name)) return null;
        try {
            CodedInputStream in = CodedInputStream.newInstance(Base64.getDecoder().decode(param == null ? "" : param));
            List<Integer> setcodes = new ArrayList<>(); List<String> codes = new ArrayList<>(), cols = new ArrayList<>();
            int want = 20;
            boolean comb = name.equals("HQServ.PBCombHQ");
            for (int tag; (tag = in.readTag()) != 0; ) {
                int f = tag >>> 3;
                if (f == 2 && (tag & 7) == 0) setcodes.add(in.readInt32());
                else if (f == 2 && (tag & 7) == 2 && comb) { int lim = in.pushLimit(in.readRawVarint32()); while (in.getBytesUntilLimit() > 0) setcodes.add(in.readInt32()); in.popLimit(lim); }
                else if (f == 3) codes.add(in.readString());
                else if (f == 4 && comb) cols.add(in.readString());
                else if (f == 5 && !comb) want = in.readInt32();
                else in.skipField(tag);
            }
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bo);
            if (comb) {
                List<String> head = new ArrayList<>(List.of("Code", "Name", "Setcode", "XSFLAG"));
                head.addAll(cols);
                out.writeByteArray(1, list(head, 1));
                for (int i = 0; i < codes.size(); i++) {
                    Sec s = sec(i < setcodes.size() ? setcodes.get(i) : -1, codes.get(i));
                    if (s == null) continue;
                    List<String> r = new ArrayList<>(List.of(s.code, s.name, "" + s.setcode, "2"));
                    for (String c : cols) r.add(col(s, c));
                    out.writeByteArray(2, list(r, 1));
                }
            } else {
                Sec s = sec(setcodes.isEmpty() ? -1 : setcodes.get(0), codes.isEmpty() ? null : codes.get(0));
                if (s == null) return new byte[0];
                out.writeInt32(1, s.setcode); out.writeString(2, s.code); out.writeInt64(3, 241);
                JSONArray t = tickRows(s, want);
                for (int i = 0; i < t.length(); i++) {
                    JSONArray r = t.getJSONArray(i);
                    out.writeByteArray(4, list(List.of(r.getString(0).replace(":", ""), String.valueOf(Math.round(r.getDouble(1) * 10000)),
                            r.get(2).toString(), "1", String.valueOf(241 - i), r.get(3).toString()), 1));
                }
            }
            out.flush();
            return bo.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] list(List<String> items, int field) throws java.io.IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        CodedOutputStream o = CodedOutputStream.newInstance(bo);
        for (String s : items) o.writeString(field, s);
        o.flush();
        return bo.toByteArray();
    }

    private static String colId(Sec s, int id) {
        switch (id) {
            case 2: return fmt(s.close);
            case 3: return fmt(s.open());
            case 4: return fmt(s.high());
            case 5: return fmt(s.low());
            case 6: return fmt(s.now());
            case 7: return String.valueOf(s.vol());
            case 8: return String.format(Locale.US, "%.0f", s.amount());
            case 12: return fmt(s.now() - s.close);
            case 14: return fmt(s.zaf()) + "%";
            case 16: return s.capital == 0 ? "0.00" : fmt(s.vol() * 100.0 / s.capital);
            default: return "";
        }
    }

    private static String col(Sec s, String c) {
        switch (c) {
            case "NOW": return fmt(s.now());
            case "CLOSE": return fmt(s.close);
            case "ZSSJL": return "0";
            case "HSBF": return fmt(s.zaf());
            case "JJJZ": return "0";
            case "YIELD": return "0";
            case "OPENSTATUS": return s.setcode == 74 ? "1" : "0";
            case "US2500PX": return s.setcode == 74 ? fmt(s.now()) : "--";
            default: return "";
        }
    }
}
