// Stands in for the company's HTTP API server (the Retrofit services in app/api/*): an in-process
// HTTP server on loopback with in-memory users, passwords, tokens, the SMS and picture codes it
// issues, banners, notices, news, funds, IPO lists, quote products and purchase records. Every
// answer is the CommonReturn wrapper {code, message, result}; code 1004 means "log in first".
// It also stands in for the company's web hosts: the app's web pages (app/…) and the community's
// H5 pages (advisor-h5…), served in plain form; and for the SMS gateway: each code it sends is printed.
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import stubs.broker.BrokerServers;
import stubs.broker.TradeServer;

public class ApiServer {
    public static final int CODE_OK = 0;
    public static final int CODE_LOGIN_REQUIRED = 1004;
    public static final int CODE_BAD_PARAM = 1001;
    public static final int CODE_WRONG_PASSWORD = 2001;
    public static final int CODE_WRONG_CODE = 2002;
    public static final int CODE_MOBILE_REGISTERED = 2003;
    public static final int CODE_MOBILE_NOT_REGISTERED = 2004;
    public static final int CODE_IDENTITY_MISMATCH = 2005;
    public static final int CODE_BOUND_ELSEWHERE = 2006;
    public static final int CODE_NOT_FOUND = 2007;
    /** 第三方账号未绑定手机号 */
    public static final int CODE_THIRD_NOT_BOUND = 2016;
    /** 手机号未注册，需设置登录密码完成第三方注册 */
    public static final int CODE_THIRD_NEED_REGISTER = 2017;

    private static ApiServer instance;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private String baseUrl;

    // ---- state ----
    public static class UserRec {
        public String uid, gcode, mobile, password, username, avatar, profile, sex = "unknow", inviteCode, language = "";
        public final Map<String, Map<String, String>> bind = new LinkedHashMap<>(); // type -> info
        public int avatarVersion;
        public byte[] avatarBytes;
    }

    public static class TradeAccount {
        public String account, idCard, email, gcode, mobile, tradePassword;
        public boolean locked;
    }

    public final Map<String, UserRec> users = new LinkedHashMap<>();      // uid -> user
    public final Map<String, String> tokens = new HashMap<>();             // token -> uid
    public final Map<String, String> quoteTokens = new HashMap<>();        // quote login token -> uid
    public final Map<String, String> smsCodes = new HashMap<>();           // func|gcode|mobile -> code
    public final Map<String, String> captchas = new HashMap<>();           // codeId -> code
    public final Map<String, Map<String, String>> pendingThird = new HashMap<>(); // type|openid -> info
    public final Map<String, TradeAccount> tradeAccounts = new LinkedHashMap<>();
    public final List<Map<String, Object>> banners = new ArrayList<>();
    public final List<Map<String, Object>> splashes = new ArrayList<>();
    public final Map<String, Object> notice = new LinkedHashMap<>();
    public final List<Map<String, Object>> news = new ArrayList<>();
    public final List<Map<String, Object>> funds = new ArrayList<>();
    public final List<Map<String, Object>> ipoList = new ArrayList<>();
    public final List<Map<String, Object>> ipoRecords = new ArrayList<>();   // with fundAccount
    public final List<Map<String, Object>> greyList = new ArrayList<>();
    public final List<Map<String, Object>> greyQuotes = new ArrayList<>();
    public final List<Map<String, Object>> quotesProducts = new ArrayList<>();
    public final List<Map<String, Object>> quotesRecords = new ArrayList<>(); // with uid/tradeAccount
    public final Map<String, String> agreements = new HashMap<>();           // type|account -> clientId
    public final Map<String, Map<String, Object>> risk = new HashMap<>();    // account -> rpq
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    public final Map<String, Object> popup = new LinkedHashMap<>();
    public final Map<String, String> popupReported = new HashMap<>();       // uid|device -> tapId
    private int nextUid = 10002;

    // ---- start / stop ----

    /** Starts the server (port from system property dfyy.api.port, default 18080: the app's default address; 0 = any free port), points the
     * app's base-URL setting (dfyy.api.url) and H5 host setting (dfyy.h5.url) at it and returns the base URL. */
    public static synchronized String start() {
        if (instance == null) {
            ApiServer s = new ApiServer();
            try {
                try {
                    s.open(Integer.parseInt(System.getProperty("dfyy.api.port", "18080")));
                } catch (java.net.BindException busy) {
                    // The address is taken (another class loader's server in the same JVM): any free port.
                    s.open(0);
                }
            } catch (IOException e) {
                throw new IllegalStateException("API server failed to start", e);
            }
            instance = s;
        }
        System.setProperty("dfyy.api.url", instance.baseUrl);
        System.setProperty("dfyy.h5.url", instance.baseUrl);
        return instance.baseUrl;
    }

    /** Runs the server on its own: java stubs.api.ApiServer [-Ddfyy.api.port=N] */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("API server at " + start());
        Thread.currentThread().join();
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    public static synchronized ApiServer get() {
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The last SMS code issued for a mobile (any purpose), or null. */
    public synchronized String lastSmsCode(String mobile) {
        String found = null;
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            if (e.getKey().endsWith("|" + mobile)) found = e.getValue();
        }
        return found;
    }

    public synchronized String smsCode(String func, String gcode, String mobile) {
        return smsCodes.get(func + "|" + gcode + "|" + mobile);
    }

    public synchronized String captchaCode(String codeId) {
        return captchas.get(codeId);
    }

    public synchronized UserRec findUser(String gcode, String mobile) {
        for (UserRec u : users.values()) {
            if (u.mobile.equals(mobile) && (gcode == null || u.gcode.equals(gcode))) return u;
        }
        return null;
    }

    private void open(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        seed();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    // ---- seed data ----

    private Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void seed() {
        UserRec u = new UserRec();
        u.uid = "10001"; u.gcode = "0086"; u.mobile = "13800000000"; u.password = "abc12345";
        u.username = "远航用户"; u.profile = "价值投资"; u.inviteCode = "DF10001";
        users.put(u.uid, u);

        // The broker's trade accounts (stubs.broker.TradeServer holds the same ones) with their owners' identity.
        TradeAccount a = new TradeAccount();
        a.account = "880001234"; a.idCard = "A1234567"; a.email = "demo@example.com";
        a.gcode = "0086"; a.mobile = "13800000000"; a.tradePassword = "111111";
        tradeAccounts.put(a.account, a);
        TradeAccount b = new TradeAccount();
        b.account = "880005678"; b.idCard = "B7654321"; b.email = "locked@example.com";
        b.gcode = "00852"; b.mobile = "91234567"; b.tradePassword = "222222"; b.locked = true;
        tradeAccounts.put(b.account, b);
        risk.put("880001234", map("status", "Y", "level", "3", "expireDate", "2027-12-31"));

        long now = System.currentTimeMillis(), year = 365L * 24 * 3600 * 1000;
        banners.add(map("bId", 1, "position", "home", "title", "开户有礼", "url", "dfyyopen://dl/ipo/subscribe", "img", "files/banner/1.png"));
        banners.add(map("bId", 2, "position", "home", "title", "港股打新", "url", "web/activity/ipo.html", "img", "files/banner/2.png"));
        banners.add(map("bId", 3, "position", "ipo", "title", "新股日历", "url", "dfyyopen://dl/ipo/appointment", "img", "files/banner/3.png"));
        splashes.add(map("bId", 11, "title", "远航启航", "url", "", "img", "files/splash/11.png", "startTime", now - year, "endTime", now + year));
        splashes.add(map("bId", 12, "title", "新股认购", "url", "dfyyopen://dl/ipo/subscribe", "img", "files/splash/12.png", "startTime", now - year, "endTime", now + year));
        notice.putAll(map("id", 1, "text", "系统将于本周六凌晨 2:00-4:00 升级维护，期间暂停服务。", "url", ""));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = 1; i <= 25; i++) {
            news.add(map("newsId", i, "title", "远航观点第" + i + "期：港股市场展望", "publishTime", df.format(new Date(now - i * 86400000L)),
                    "img", "files/news/" + i + ".png", "pdfUrl", "files/news/" + i + ".pdf", "url", ""));
        }
        funds.add(map("fundID", 101, "fundName", "远航稳健债券基金", "returnRate", "0.0412", "returnText", "近一年收益率", "riskLevel", "2", "tagList", List.of(map("tagName", "债券型"), map("tagName", "低波动"))));
        funds.add(map("fundID", 102, "fundName", "远航港股精选基金", "returnRate", "-0.0357", "returnText", "近一年收益率", "riskLevel", "4", "tagList", List.of(map("tagName", "股票型"))));
        funds.add(map("fundID", 103, "fundName", "远航美元货币基金", "returnRate", "0.0186", "returnText", "七日年化", "riskLevel", "1", "tagList", List.of(map("tagName", "货币型"))));
        // the same new issues that the trade server lists for subscription
        ipoList.add(map("id", "9001", "stockCode", "02599", "stockName", "祥生控股", "orderEndTime", df.format(new Date(now + 3 * 86400000L)), "financingRatio", "90,80,50"));
        ipoList.add(map("id", "9002", "stockCode", "09966", "stockName", "康诺生物", "orderEndTime", df.format(new Date(now + 5 * 86400000L)), "financingRatio", "50"));
        ipoRecords.add(map("fundAccount", "880001234", "stockCode", "02501", "status", 1));
        greyList.add(map("STOCK_CODE", "02588", "STOCK_NAME", "海港物流"));
        greyList.add(map("STOCK_CODE", "06699", "STOCK_NAME", "蓝湾能源"));
        greyQuotes.add(map("stkcode", "02588", "stkname", "海港物流", "nominal_px", "5.86", "changeper", "3.5", "pre_clsepx", "5.66"));
        greyQuotes.add(map("stkcode", "06699", "stkname", "蓝湾能源", "nominal_px", "12.10", "changeper", "-2.1", "pre_clsepx", "12.36"));
        quotesProducts.add(map("quotesId", "Q1", "productId", "HKL2", "productName", "港股 LV2 实时行情", "marketType", "hk", "price", "120.00", "isDiscount", "yes", "reducePrice", "99.00", "deviceType", "mobile", "zone", "mainland", "userType", "pi", "proDesc", "十档买卖盘，实时推送"));
        quotesProducts.add(map("quotesId", "Q2", "productId", "HKBMP", "productName", "港股 BMP 行情", "marketType", "hk", "price", "30.00", "isDiscount", "no", "reducePrice", "", "deviceType", "mobile", "zone", "mainland", "userType", "pi", "proDesc", "基本市场报价"));
        quotesProducts.add(map("quotesId", "Q3", "productId", "USL1", "productName", "美股 LV1 实时行情", "marketType", "usa", "price", "10.00", "isDiscount", "no", "reducePrice", "", "deviceType", "mobile", "zone", "mainland", "userType", "npi", "proDesc", "纳斯达克基本报价"));
        quotesProducts.add(map("quotesId", "Q4", "productId", "HKL2O", "productName", "港股 LV2 实时行情", "marketType", "hk", "price", "150.00", "isDiscount", "no", "reducePrice", "", "deviceType", "mobile", "zone", "other", "userType", "pi", "proDesc", "十档买卖盘，实时推送"));
        quotesProducts.add(map("quotesId", "Q5", "productId", "USL1O", "productName", "美股 LV1 实时行情", "marketType", "usa", "price", "12.00", "isDiscount", "no", "reducePrice", "", "deviceType", "mobile", "zone", "other", "userType", "npi", "proDesc", "纳斯达克基本报价"));
        popup.putAll(map("tapId", "act-2026", "title", "新春开户礼", "image", "files/popup/act-2026.png", "url", "web/activity/newyear.html"));
    }

    // ---- HTTP plumbing ----

    private static class Req {
        String method, path;
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String token, language;
    }

    private static class Reply {
        int code; String message; Object result;
        Reply(int code, String message, Object result) { this.code = code; this.message = message; this.result = result; }
    }

    private Reply ok(Object result) { return new Reply(CODE_OK, "success", result); }

    private Reply fail(int code, String message) { return new Reply(code, message, null); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = parse(ex);
            if (req.path.startsWith("files/") || req.path.startsWith("web/")) {
                serveFile(ex, req.path);
                return;
            }
            if (PAGES.containsKey(req.path)) {
                servePage(ex, req);
                return;
            }
            Reply reply;
            synchronized (this) {
                reply = dispatch(req);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", reply.code);
            body.put("message", reply.message);
            body.put("result", reply.result);
            byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.code == 404 ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            byte[] out = ("{\"code\":500,\"message\":\"" + e.getClass().getSimpleName() + "\",\"result\":null}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String p = ex.getRequestURI().getPath();
        r.path = p.startsWith("/") ? p.substring(1) : p;
        r.token = ex.getRequestHeaders().getFirst("token");
        r.language = ex.getRequestHeaders().getFirst("language");
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
            } else if (type.startsWith("application/json")) {
                JsonObject o = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (String k : o.keySet()) {
                    r.params.put(k, o.get(k).isJsonNull() ? null : o.get(k).getAsString());
                }
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int ni = headers.indexOf("name=\"");
            if (ni < 0) continue;
            String name = headers.substring(ni + 6, headers.indexOf('"', ni + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                r.files.put(name, bytes);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] out;
        String type = "image/png";
        if (path.startsWith("web/")) {
            type = "text/html; charset=utf-8";
            out = ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("files/avatar/")) {
            UserRec u = users.get(path.substring("files/avatar/".length()));
            out = u != null && u.avatarBytes != null ? u.avatarBytes : png(64, 64, new Color(0x9E9E9E));
            type = "image/jpeg";
        } else if (path.endsWith(".pdf")) {
            type = "application/pdf";
            out = ("%PDF-1.4\n% " + path + "\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n").getBytes(StandardCharsets.UTF_8);
        } else {
            int h = Math.abs(path.hashCode());
            out = png(path.startsWith("files/splash/") ? 360 : 320, path.startsWith("files/splash/") ? 640 : 120,
                    new Color(0x20 + h % 0xC0, 0x20 + (h / 7) % 0xC0, 0x20 + (h / 49) % 0xC0));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Titles of the app's web pages (under app/) and the community's H5 page, as the app opens them. */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();
    static {
        PAGES.put("app/cs.html", "在线客服");
        PAGES.put("app/protocol/privacy.html", "隐私政策");
        PAGES.put("app/protocol/privacy-hw.html", "隐私政策");
        PAGES.put("app/protocol/userAgreement.html", "用户协议");
        PAGES.put("app/protocol/caServerProtocol.html", "CA 服务协议");
        PAGES.put("app/protocol/personInfoAuthorization.html", "个人信息授权书");
        PAGES.put("app/protocol/sensitivePersonInfoAuthorization.html", "敏感个人信息授权书");
        PAGES.put("app/protocol/ipoPop.html", "新股认购风险提示");
        PAGES.put("app/protocol/darkPop.html", "暗盘交易风险提示");
        PAGES.put("app/protocol/fundtips.html", "基金风险提示");
        PAGES.put("app/protocol/hqStatement.html", "行情声明");
        PAGES.put("app/protocol/unregister.html", "注销须知");
        PAGES.put("app/protocol/safeKnowledge.html", "安全知识");
        PAGES.put("app/protocol/deviceBindTips.html", "设备绑定须知");
        PAGES.put("app/pdfshare/web/viewer.html", "研报");
        PAGES.put("app/open-hk-h5/index.html", "开户");
        PAGES.put("app/fund/shop/index.html", "理财商城");
        PAGES.put("app/ipo/index.html", "新股认购");
        PAGES.put("app/risk/risk.html", "风险测评");
        PAGES.put("app/school-dfyy/index.html", "投资学堂");
        PAGES.put("app/esopH5/esop.html", "员工持股");
        PAGES.put("app/about/about.html", "关于我们");
        PAGES.put("advisor-h5", "社区");
        PAGES.put("advisor-h5/", "社区");
    }

    /** One of those pages in plain form: its title, and what the page shows from its query (the report's PDF, the funds on sale). */
    private void servePage(HttpExchange ex, Req r) throws IOException {
        String title = PAGES.get(r.path);
        StringBuilder body = new StringBuilder();
        if (r.path.equals("app/pdfshare/web/viewer.html")) {
            if (!p(r, "title").isEmpty()) title = p(r, "title");
            body.append("<p><a href=\"").append(esc(p(r, "pdf"))).append("\">PDF</a></p>")
                    .append("<embed type=\"application/pdf\" style=\"width:100%;height:80vh\" src=\"").append(esc(p(r, "pdf"))).append("\">");
        } else if (r.path.equals("app/fund/shop/index.html")) {
            body.append("<ul>");
            synchronized (this) {
                for (Map<String, Object> f : funds) {
                    body.append("<li>").append(esc(String.valueOf(f.get("fundName")))).append(" ").append(esc(String.valueOf(f.get("returnText"))))
                            .append(" ").append(String.format("%+.2f%%", Double.parseDouble((String) f.get("returnRate")) * 100)).append("</li>");
                }
            }
            body.append("</ul>");
        } else if (r.path.equals("app/open-hk-h5/index.html") && !p(r, "invite").isEmpty()) {
            body.append("<p>邀请码 ").append(esc(p(r, "invite"))).append("</p>");
        }
        byte[] out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] png(int w, int h, Color color) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    /** Picture code: four digits drawn as seven-segment bars (no fonts needed). */
    private static byte[] captchaPng(String code) throws IOException {
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0x1F3A93));
        for (int i = 0; i < code.length(); i++) {
            int s = seg[code.charAt(i) - '0'], x = 10 + i * 27, y = 6;
            int[][] bars = {{x + 3, y, 14, 3}, {x + 17, y + 3, 3, 14}, {x + 17, y + 19, 3, 14}, {x + 3, y + 32, 14, 3},
                    {x, y + 19, 3, 14}, {x, y + 3, 3, 14}, {x + 3, y + 16, 14, 3}};
            for (int b = 0; b < 7; b++) {
                if ((s >> b & 1) == 1) g.fillRect(bars[b][0], bars[b][1], bars[b][2], bars[b][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    // ---- helpers ----

    private UserRec auth(Req r) {
        String uid = r.token == null ? null : tokens.get(r.token);
        return uid == null ? null : users.get(uid);
    }

    private String p(Req r, String k) {
        String v = r.params.get(k);
        return v == null ? "" : v.trim();
    }

    private String issueToken(UserRec u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.uid);
        return t;
    }

    private Map<String, Object> userJson(UserRec u) {
        List<Map<String, String>> bindList = new ArrayList<>();
        for (Map<String, String> info : u.bind.values()) {
            Map<String, String> b = new LinkedHashMap<>(info);
            b.remove("access_token");
            b.remove("refresh_token");
            bindList.add(b);
        }
        Map<String, Object> m = map("uid", u.uid, "gcode", u.gcode, "mobile", u.mobile, "username", u.username,
                "avatar", u.avatar, "profile", u.profile, "sex", u.sex, "inviteCode", u.inviteCode,
                "isEditInfo", true, "editInfo", "", "bindList", bindList);
        return m;
    }

    private Map<String, Object> userInfoJson(UserRec u) {
        return map("user", userJson(u), "token", map("token", issueToken(u), "expireTime", System.currentTimeMillis() + 30L * 86400000));
    }

    private boolean checkSms(String func, String gcode, String mobile, String code) {
        String key = func + "|" + gcode + "|" + mobile;
        if (!code.isEmpty() && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    private String newCode(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private List<Map<String, Object>> withBase(List<Map<String, Object>> list, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) {
            Map<String, Object> c = new LinkedHashMap<>(m);
            for (String k : keys) {
                Object v = c.get(k);
                if (v instanceof String && (((String) v).startsWith("files/") || ((String) v).startsWith("web/"))) c.put(k, baseUrl + v);
            }
            out.add(c);
        }
        return out;
    }

    private Map<String, Object> page(List<Map<String, Object>> all, Req r) {
        int page = Math.max(1, parseInt(p(r, "page"), 1));
        int size = Math.max(1, parseInt(p(r, "pageSize"), 10));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return map("count", all.size(), "page", page, "pageSize", size, "list", new ArrayList<>(all.subList(from, to)));
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    // ---- endpoints ----

    private Reply dispatch(Req r) throws IOException {
        switch (r.path) {
            // common
            case "common/getSysTime": return ok(map("sysTime", System.currentTimeMillis()));
            case "banner/getStartup": return ok(map("list", withBase(splashes, "img")));
            case "banner/get": return banners(r);
            case "notice/get": return ok(map("notice", notice.isEmpty() ? null : notice));
            case "v1/otc/prd/choice": return ok(map("list", funds));
            case "news/get": return ok(map("count", news.size(), "page", 1, "pageSize", 3, "list", withBase(news.subList(0, Math.min(3, news.size())), "img", "pdfUrl")));
            case "news/more": {
                Map<String, Object> pg = page(news, r);
                @SuppressWarnings("unchecked") List<Map<String, Object>> l = (List<Map<String, Object>>) pg.get("list");
                pg.put("list", withBase(l, "img", "pdfUrl"));
                return ok(pg);
            }
            case "verify-code": return captcha();
            case "verify": return verifyCaptcha(r);
            case "sms/get": return sendSms(r);
            case "activity/popup/info": return popupInfo(r);
            case "activity/popup": return popupReport(r);
            case "help/suggest": return suggest(r);
            case "message/unread-count": {
                if (auth(r) == null) return fail(CODE_LOGIN_REQUIRED, "请先登录");
                return ok(map("UNREAD", 3, "SYSTEM", 1, "NOTICE", 1, "HEADLINE", 1));
            }
            // ipo / trade
            case "ipo/v2/list": return ok(ipoList);
            case "ipo/v2/recordList": return ipoRecords(r);
            case "user/getCurrentTodayGreyList": return ok(greyList);
            case "ipo/grey/quotes": return ok(greyQuotes);
            // quote products
            case "quotes/list": return quotesList(r);
            case "quotes/buy": return quotesBuy(r);
            case "quotes/recordList": return quotesRecords(r);
            // user
            case "user/login": return login(r);
            case "user/register": return register(r);
            case "user/logout": {
                tokens.remove(r.token);
                return ok(null);
            }
            case "user/info":
            case "user/info/self": {
                UserRec u = auth(r);
                return u == null ? fail(CODE_LOGIN_REQUIRED, "请先登录") : ok(userJson(u));
            }
            case "user/update": return updateUser(r);
            case "user/modifypass": return modifyPassword(r);
            case "user/unregister": return unregister(r);
            case "user/account/getUserSetting": {
                UserRec u = auth(r);
                return u == null ? fail(CODE_LOGIN_REQUIRED, "请先登录") : ok(map("language", u.language, "token", r.token));
            }
            case "user/account/setting": {
                UserRec u = auth(r);
                if (u == null) return fail(CODE_LOGIN_REQUIRED, "请先登录");
                u.language = p(r, "language");
                return ok(null);
            }
            case "user/quotes/getToken": {
                UserRec u = auth(r);
                if (u == null) return fail(CODE_LOGIN_REQUIRED, "请先登录");
                String token = "QT" + u.uid + newCode(8);
                quoteTokens.put(token, u.uid);
                return ok(map("token", token, "language", u.language));
            }
            case "user/agreement": return "GET".equals(r.method) ? getAgreement(r) : signAgreement(r);
            case "v1/otc/customer/rpq": {
                Map<String, Object> rpq = risk.get(p(r, "acctNO"));
                return ok(map("acctNo", p(r, "acctNO"), "rpq", rpq != null ? rpq : map("status", "N", "level", "", "expireDate", "")));
            }
            case "user/weixin/login": return thirdLogin(r);
            case "user/weixin/bind": return thirdBind(r);
            case "user/weixin/unbind": return thirdUnbind(r);
            case "user/weixin/bindMobile": return thirdBindMobile(r);
            case "user/weixin/register": return thirdRegister(r);
            // trade account
            case "user/account/sms/get": return accountSms(r);
            case "user/account/resetPwd": return accountResetPwd(r);
            case "user/account/unlock": return accountUnlock(r);
            default: return fail(404, "not found: " + r.path);
        }
    }

    private Reply banners(Req r) {
        String pos = p(r, "position");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : banners) {
            if (pos.isEmpty() || pos.equals(b.get("position"))) list.add(b);
        }
        return ok(map("list", withBase(list, "img", "url")));
    }

    private Reply captcha() throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        String code = newCode(4);
        captchas.put(id, code);
        return ok(map("codeId", id, "img", "data:image/png;base64," + Base64.getEncoder().encodeToString(captchaPng(code))));
    }

    private Reply verifyCaptcha(Req r) {
        String expected = captchas.remove(p(r, "codeId"));
        if (expected == null || !expected.equals(p(r, "code"))) return fail(CODE_WRONG_CODE, "图形验证码错误");
        return ok(null);
    }

    private Reply sendSms(Req r) {
        String gcode = p(r, "gcode"), mobile = p(r, "mobile"), func = p(r, "func");
        if (mobile.isEmpty() || gcode.isEmpty() || func.isEmpty()) return fail(CODE_BAD_PARAM, "参数错误");
        UserRec u = findUser(gcode, mobile);
        boolean third = !p(r, "type").isEmpty();
        if ("register".equals(func) && u != null && !third) return fail(CODE_MOBILE_REGISTERED, "该手机号已注册");
        if (("modpassword".equals(func) || "unregister".equals(func)) && u == null) return fail(CODE_MOBILE_NOT_REGISTERED, "该手机号未注册");
        String code = newCode(6);
        smsCodes.put(func + "|" + gcode + "|" + mobile, code);
        printSms(gcode, mobile, func, code);
        return ok(null);
    }

    /** The SMS a phone would receive: whoever runs the start reads the code here. */
    private static void printSms(String gcode, String mobile, String func, String code) {
        System.out.println("SMS to " + gcode + " " + mobile + " (" + func + "): " + code);
    }

    private String device(Req r) {
        return r.token != null && tokens.containsKey(r.token) ? tokens.get(r.token) : "guest";
    }

    private Reply popupInfo(Req r) {
        if (popup.isEmpty() || popup.get("tapId").equals(popupReported.get(device(r)))) return ok(null);
        return ok(withBase(List.of(popup), "image", "url").get(0));
    }

    private Reply popupReport(Req r) {
        popupReported.put(device(r), p(r, "tapId"));
        return ok(null);
    }

    private Reply suggest(Req r) {
        String content = p(r, "content");
        if (content.isEmpty()) return fail(CODE_BAD_PARAM, "请输入反馈内容");
        UserRec u = auth(r);
        feedbacks.add(map("uid", u == null ? "" : u.uid, "content", content, "images", r.files.size()));
        return ok(null);
    }

    private Reply ipoRecords(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> rec : ipoRecords) {
            if (rec.get("fundAccount").equals(p(r, "fundAccount"))) list.add(map("stockCode", rec.get("stockCode"), "status", rec.get("status")));
        }
        return ok(map("list", list));
    }

    private Reply quotesList(Req r) {
        String zone = "other".equals(p(r, "region")) ? "other" : "mainland";
        List<Map<String, Object>> hk = new ArrayList<>(), usa = new ArrayList<>();
        for (Map<String, Object> q : quotesProducts) {
            if (!zone.equals(q.get("zone"))) continue;
            ("hk".equals(q.get("marketType")) ? hk : usa).add(q);
        }
        return ok(map("hkList", hk, "usaList", usa));
    }

    private Map<String, Object> product(String id) {
        for (Map<String, Object> q : quotesProducts) if (q.get("quotesId").equals(id)) return q;
        return null;
    }

    private Reply quotesBuy(Req r) {
        UserRec u = auth(r);
        if (u == null) return fail(CODE_LOGIN_REQUIRED, "请先登录");
        Map<String, Object> q = product(p(r, "quotesId"));
        if (q == null) return fail(CODE_NOT_FOUND, "行情产品不存在");
        int count = parseInt(p(r, "amount"), 0);
        if (count <= 0 || p(r, "tradeAccount").isEmpty()) return fail(CODE_BAD_PARAM, "参数错误");
        if (p(r, "signature").isEmpty()) return fail(CODE_BAD_PARAM, "请先签名");
        String unit = "yes".equals(q.get("isDiscount")) && !((String) q.get("reducePrice")).isEmpty() ? (String) q.get("reducePrice") : (String) q.get("price");
        java.math.BigDecimal expected = new java.math.BigDecimal(unit).multiply(java.math.BigDecimal.valueOf(count)).setScale(2, java.math.RoundingMode.HALF_UP);
        java.math.BigDecimal money;
        try {
            money = new java.math.BigDecimal(p(r, "money")).setScale(2, java.math.RoundingMode.HALF_UP);
        } catch (Exception e) {
            return fail(CODE_BAD_PARAM, "金额错误");
        }
        if (expected.compareTo(money) != 0) return fail(CODE_BAD_PARAM, "金额与报价不符");
        quotesRecords.add(0, map("uid", u.uid, "tradeAccount", p(r, "tradeAccount"), "productName", q.get("productName"),
                "marketType", q.get("marketType"), "amount", String.valueOf(count), "money", money.toPlainString(), "status", "pending",
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return ok(null);
    }

    /** Marks a purchase record as processed (succ or fail), as the back office would. */
    public synchronized void settleQuotesRecord(int index, boolean success) {
        quotesRecords.get(index).put("status", success ? "succ" : "fail");
    }

    private Reply quotesRecords(Req r) {
        UserRec u = auth(r);
        if (u == null) return fail(CODE_LOGIN_REQUIRED, "请先登录");
        String status = p(r, "status"), account = p(r, "tradeAccount");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> rec : quotesRecords) {
            if (!u.uid.equals(rec.get("uid")) || (!account.isEmpty() && !account.equals(rec.get("tradeAccount")))) continue;
            if (!status.isEmpty() && !status.equals(rec.get("status"))) continue;
            Map<String, Object> c = new LinkedHashMap<>(rec);
            c.remove("uid");
            c.remove("tradeAccount");
            list.add(c);
        }
        return ok(page(list, r));
    }

    private Reply login(Req r) {
        UserRec u = findUser(p(r, "gcode"), p(r, "mobile"));
        if (u == null || !u.password.equals(p(r, "password"))) return fail(CODE_WRONG_PASSWORD, "手机号或密码错误");
        return ok(userInfoJson(u));
    }

    private UserRec newUser(String gcode, String mobile, String password) {
        UserRec u = new UserRec();
        u.uid = String.valueOf(nextUid++);
        u.gcode = gcode;
        u.mobile = mobile;
        u.password = password;
        u.username = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.inviteCode = "DF" + u.uid;
        users.put(u.uid, u);
        return u;
    }

    private Reply register(Req r) {
        String gcode = p(r, "gcode"), mobile = p(r, "mobile"), password = p(r, "password");
        if (findUser(gcode, mobile) != null) return fail(CODE_MOBILE_REGISTERED, "该手机号已注册");
        if (password.length() < 6) return fail(CODE_BAD_PARAM, "密码至少 6 位");
        if (!checkSms("register", gcode, mobile, p(r, "code"))) return fail(CODE_WRONG_CODE, "短信验证码错误");
        return ok(userInfoJson(newUser(gcode, mobile, password)));
    }

    private Reply updateUser(Req r) {
        UserRec u = auth(r);
        if (u == null) return fail(CODE_LOGIN_REQUIRED, "请先登录");
        if (r.params.containsKey("username")) {
            if (p(r, "username").isEmpty()) return fail(CODE_BAD_PARAM, "昵称不能为空");
            u.username = p(r, "username");
        }
        if (r.params.containsKey("sex")) u.sex = p(r, "sex");
        if (r.params.containsKey("profile")) u.profile = p(r, "profile");
        byte[] avatar = r.files.get("avatar");
        if (avatar != null) {
            u.avatarBytes = avatar;
            u.avatar = baseUrl + "files/avatar/" + u.uid + "?v=" + (++u.avatarVersion);
        }
        return ok(null);
    }

    private Reply modifyPassword(Req r) {
        String gcode = p(r, "gcode"), mobile = p(r, "mobile"), password = p(r, "password");
        UserRec u = findUser(gcode, mobile);
        if (u == null) return fail(CODE_MOBILE_NOT_REGISTERED, "该手机号未注册");
        if (password.length() < 6) return fail(CODE_BAD_PARAM, "密码至少 6 位");
        if (!checkSms("modpassword", gcode, mobile, p(r, "code"))) return fail(CODE_WRONG_CODE, "短信验证码错误");
        u.password = password;
        return ok(null);
    }

    private Reply unregister(Req r) {
        String gcode = p(r, "gcode"), mobile = p(r, "mobile");
        UserRec u = findUser(gcode, mobile);
        if (u == null) return fail(CODE_MOBILE_NOT_REGISTERED, "该手机号未注册");
        if (!checkSms("unregister", gcode, mobile, p(r, "code"))) return fail(CODE_WRONG_CODE, "短信验证码错误");
        users.remove(u.uid);
        tokens.values().removeIf(u.uid::equals);
        return ok(null);
    }

    private Reply getAgreement(Req r) {
        String type = p(r, "type"), account = p(r, "account");
        boolean signed = agreements.containsKey(type + "|" + account);
        List<String> list = new ArrayList<>();
        for (String k : agreements.keySet()) if (k.endsWith("|" + account)) list.add(k.substring(0, k.indexOf('|')));
        return ok(map("type", type, "account", signed ? account : null, "list", list));
    }

    private Reply signAgreement(Req r) {
        if (p(r, "type").isEmpty() || p(r, "account").isEmpty()) return fail(CODE_BAD_PARAM, "参数错误");
        agreements.put(p(r, "type") + "|" + p(r, "account"), p(r, "clientId"));
        return ok(null);
    }

    private UserRec boundUser(String type, String openid) {
        for (UserRec u : users.values()) {
            Map<String, String> info = u.bind.get(type);
            if (info != null && openid.equals(info.get("openid"))) return u;
        }
        return null;
    }

    private Map<String, String> thirdInfo(Req r) {
        Map<String, String> info = new LinkedHashMap<>();
        for (String k : new String[]{"type", "openid", "unionid", "nickname", "sex", "headimgurl", "access_token", "refresh_token"}) {
            if (r.params.containsKey(k)) info.put(k, p(r, k));
        }
        return info;
    }

    private Reply thirdLogin(Req r) {
        String type = p(r, "type"), openid = p(r, "openid");
        if (openid.isEmpty() || p(r, "access_token").isEmpty()) return fail(CODE_BAD_PARAM, "授权信息无效");
        UserRec u = boundUser(type, openid);
        if (u == null) {
            pendingThird.put(type + "|" + openid, thirdInfo(r));
            return fail(CODE_THIRD_NOT_BOUND, "请绑定手机号");
        }
        return ok(userInfoJson(u));
    }

    private Reply thirdBind(Req r) {
        UserRec u = auth(r);
        if (u == null) return fail(CODE_LOGIN_REQUIRED, "请先登录");
        String type = p(r, "type"), openid = p(r, "openid");
        UserRec other = boundUser(type, openid);
        if (other != null && other != u) return fail(CODE_BOUND_ELSEWHERE, "该账号已绑定其他用户");
        if (u.bind.containsKey(type) && other != u) return fail(CODE_BOUND_ELSEWHERE, "已绑定其他账号，请先解绑");
        u.bind.put(type, thirdInfo(r));
        return ok(null);
    }

    private Reply thirdUnbind(Req r) {
        UserRec u = auth(r);
        if (u == null) return fail(CODE_LOGIN_REQUIRED, "请先登录");
        if (u.bind.remove(p(r, "type")) == null) return fail(CODE_NOT_FOUND, "未绑定该账号");
        return ok(null);
    }

    private Reply thirdBindMobile(Req r) {
        String type = p(r, "type"), openid = p(r, "openid"), gcode = p(r, "gcode"), mobile = p(r, "mobile");
        Map<String, String> info = pendingThird.get(type + "|" + openid);
        if (info == null) return fail(CODE_BAD_PARAM, "授权已失效，请重新登录");
        if (!checkSms("register", gcode, mobile, p(r, "code"))) return fail(CODE_WRONG_CODE, "短信验证码错误");
        UserRec u = findUser(gcode, mobile);
        if (u == null) {
            info.put("verifiedMobile", gcode + "|" + mobile);
            return fail(CODE_THIRD_NEED_REGISTER, "请设置登录密码");
        }
        if (u.bind.containsKey(type)) return fail(CODE_BOUND_ELSEWHERE, "该手机号已绑定其他账号");
        pendingThird.remove(type + "|" + openid);
        u.bind.put(type, info);
        return ok(userInfoJson(u));
    }

    private Reply thirdRegister(Req r) {
        String type = p(r, "type"), openid = p(r, "openid"), gcode = p(r, "gcode"), mobile = p(r, "mobile"), password = p(r, "password");
        Map<String, String> info = pendingThird.get(type + "|" + openid);
        if (info == null || !(gcode + "|" + mobile).equals(info.get("verifiedMobile"))) return fail(CODE_BAD_PARAM, "请先验证手机号");
        if (findUser(gcode, mobile) != null) return fail(CODE_MOBILE_REGISTERED, "该手机号已注册");
        if (password.length() < 6) return fail(CODE_BAD_PARAM, "密码至少 6 位");
        pendingThird.remove(type + "|" + openid);
        info.remove("verifiedMobile");
        UserRec u = newUser(gcode, mobile, password);
        if (info.containsKey("nickname")) u.username = info.get("nickname");
        u.bind.put(type, info);
        return ok(userInfoJson(u));
    }

    private TradeAccount identity(Req r) {
        TradeAccount a = tradeAccounts.get(p(r, "account"));
        if (a == null || !a.idCard.equalsIgnoreCase(p(r, "idCard")) || !a.gcode.equals(p(r, "gcode")) || !a.mobile.equals(p(r, "mobile"))) return null;
        if (!p(r, "email").isEmpty() && !a.email.equalsIgnoreCase(p(r, "email"))) return null;
        return a;
    }

    private Reply accountSms(Req r) {
        TradeAccount a = identity(r);
        if (a == null) return fail(CODE_IDENTITY_MISMATCH, "身份信息与开户资料不符");
        String code = newCode(6);
        smsCodes.put(p(r, "operate") + "|" + a.gcode + "|" + a.mobile, code);
        printSms(a.gcode, a.mobile, p(r, "operate"), code);
        return ok(null);
    }

    private Reply accountResetPwd(Req r) {
        TradeAccount a = identity(r);
        if (a == null) return fail(CODE_IDENTITY_MISMATCH, "身份信息与开户资料不符");
        if (!p(r, "password").matches("[A-Za-z0-9]{8,16}")) return fail(CODE_BAD_PARAM, "交易密码须为 8-16 位字母或数字");
        if (!checkSms("modaccountpwd", a.gcode, a.mobile, p(r, "code"))) return fail(CODE_WRONG_CODE, "短信验证码错误");
        a.tradePassword = p(r, "password");
        a.locked = false;
        brokerAccount(a, a.tradePassword);
        return ok(null);
    }

    private Reply accountUnlock(Req r) {
        TradeAccount a = identity(r);
        if (a == null) return fail(CODE_IDENTITY_MISMATCH, "身份信息与开户资料不符");
        String code = p(r, "code");
        if (!checkSms("unlockaccount", a.gcode, a.mobile, code) && !checkSms("modaccountpwd", a.gcode, a.mobile, code)) {
            return fail(CODE_WRONG_CODE, "短信验证码错误");
        }
        a.locked = false;
        brokerAccount(a, null);
        return ok(null);
    }

    /** Unlocks the broker's account of the same number (and sets its new trade password, when given). */
    private static void brokerAccount(TradeAccount a, String tradePassword) {
        if (!(BrokerServers.trade instanceof TradeServer)) return;
        TradeServer.Account b = ((TradeServer) BrokerServers.trade).accounts.get(a.account);
        if (b == null) return;
        synchronized (BrokerServers.trade) {
            b.locked = false;
            b.fails = 0;
            if (tradePassword != null) b.tradePwd = tradePassword;
        }
    }
}
