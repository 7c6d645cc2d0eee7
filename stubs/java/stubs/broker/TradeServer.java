/*
 * Stand-in for the broker's trade server behind the engine (com.syvitix.tdxTx routes trade function numbers to
 * BrokerServers.trade). An in-process table of accounts (trade and fund passwords, locked state), holdings,
 * funds, bank accounts and orders, changed by the requests. Requests: the function number and the rows
 * [{"F<id>":"value",...}] of the request table; replies: a result set [[ret,msg,count],[names],[ids],row...].
 * Fields: 120 account, 121 fund account, 122 client name, 123 holder code, 125 account kind, 130 quantity,
 * 132 currency, 134/136 old/new login password, 135/137 old/new trade password, 140 code, 141 name, 144 price,
 * 145 last price, 946 previous close, 949 last price (quote), 146 order number, 147 order state, 149 message, 166 side (0 buy, 1 sell), 187 lot,
 * 200 holding, 201 available, 300 balance, 301 available funds, 1109 bank balance, 1110 bank name, 1111 amount,
 * 1112 bank password, 1113 transfer direction (0 bank->securities, 1 securities->bank), 1114 paying fund account, 1200 one-time code, 1230 token,
 * 1231 serial number, 1232 SMS number, 1233 phone.
 * Functions: 100 login, 102/1124 security, 106 password, 110 max quantity, 202 order, 204 cancel, 506/1176 funds,
 * 1114 holdings, 1122 orders, 908/922 bank, 718 bank transfer, 914 transfers, 1175 fund accounts, 1177 allot, 1178 collect, 322 one-time code check, 198 suitability, 2122 trade password on/off (1227),
 * 104 capital by currency, 5010 single sign-on token, 154 client info (950), 152 bound devices, 150 bind/unbind device,
 * 1156 new issues, 1116 the account's new issue subscriptions, 2000 quote account login,
 * 2001 one-key register serial number, 2002 its bind check (receiveSms is the SMS gateway side).
 * 1157 subscribes to a new issue (140 code, 130 quantity in whole board lots, paid at the offer price); a 1114 row
 * carries its stock's market in 100.
 */
package stubs.broker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TradeServer implements BrokerServers.Handler {
    public static final int MAX_FAILS = 5;

    public static final class Stock {
        public final String code, name, market;
        public final double price, close;
        public final int lot;

        Stock(String code, String name, String market, double price, double close, int lot) {
            this.code = code; this.name = name; this.market = market; this.price = price; this.close = close; this.lot = lot;
        }
    }

    public static final class Holding {
        public final String code;
        public long amount, available;
        public double cost;

        Holding(String code, long amount, double cost) {
            this.code = code; this.amount = amount; this.available = amount; this.cost = cost;
        }
    }

    public static final class Order {
        public final String no, code, time;
        public final int side;
        public final double price;
        public final long qty;
        public String state;

        Order(String no, String code, int side, double price, long qty, String state) {
            this.no = no; this.code = code; this.side = side; this.price = price; this.qty = qty; this.state = state;
            this.time = new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
        }
    }

    public static final class Account {
        public final String id, name, holder;
        public String loginPwd, tradePwd;
        public final String fundPwd, bankPwd, bankName, otp = "888888";
        public boolean locked;
        /** Whether orders ask the trade password again (2122: 1227 = "2" on, "1" off). */
        public boolean tradePwdOn = true;
        public int fails;
        public double cash, bankCash, aux;
        public final Map<String, Holding> holdings = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<String[]> transfers = new ArrayList<>();
        /** Bound devices: machine info (1211), customer code (950), device name (108). */
        public final List<String[]> devices = new ArrayList<>();
        /** Codes of the new issues this account subscribed. */
        public final List<String> ipoSubs = new ArrayList<>();

        Account(String id, String name, String holder, String pwd, double cash, double bankCash) {
            this.id = id; this.name = name; this.holder = holder; this.loginPwd = pwd; this.tradePwd = pwd;
            this.fundPwd = pwd; this.bankPwd = "123456"; this.bankName = "工商银行"; this.cash = cash; this.bankCash = bankCash;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Stock> stocks = new LinkedHashMap<>();
    /** Accounts with a successful login; the others get "账号未登录". */
    public final java.util.Set<String> loggedIn = new java.util.HashSet<>();
    private int orderSeq = 1000;
    /** Quote (yht) accounts: user -> password. */
    final Map<String, String> yhtUsers = new LinkedHashMap<>();
    /** One-key register serial numbers: SN -> the phone whose SMS brought it ("" until received). */
    final Map<String, String> serials = new LinkedHashMap<>();
    /** The number the one-key register SMS goes to. */
    public static final String SMS_NUMBER = "10690000";

    /** A security at the quote server's last price and close when the quote server lists it (one price source),
     * else at the given ones. */
    private static Stock quoted(QuoteServer q, String code, String name, String market, double price, double close, int lot) {
        QuoteServer.Sec s = q.sec(-1, code);
        return s == null ? new Stock(code, name, market, price, close, lot) : new Stock(code, name, market, s.now(), s.close, lot);
    }

    public TradeServer() {
        QuoteServer q = BrokerServers.quote instanceof QuoteServer ? (QuoteServer) BrokerServers.quote : new QuoteServer();
        for (Stock s : new Stock[]{
                quoted(q, "600000", "浦发银行", "SH", 7.85, 7.80, 100), quoted(q, "000001", "平安银行", "SZ", 11.20, 11.32, 100),
                quoted(q, "600519", "贵州茅台", "SH", 1688.00, 1675.00, 100), quoted(q, "00700", "腾讯控股", "HK", 368.40, 362.00, 100),
                new Stock("09988", "阿里巴巴-SW", "HK", 82.35, 83.10, 100), quoted(q, "AAPL", "苹果", "US", 189.50, 187.20, 1),
                new Stock("BHP", "必和必拓", "AU", 45.20, 44.80, 1), new Stock("9434", "软银", "JP", 185.50, 184.00, 100),
                new Stock("D05", "星展银行", "SG", 35.10, 34.90, 100), new Stock("2884", "玉山金", "TW", 27.50, 27.40, 1000)})
            stocks.put(s.code, s);
        // The broker's accounts; the API server's replacement holds the same ones (the owner's identity) and its
        // unlock and password reset act on these.
        Account a = new Account("880001234", "张三", "A880001234", "111111", 100000.00, 50000.00);
        a.holdings.put("600000", new Holding("600000", 1000, 7.50));
        a.holdings.put("00700", new Holding("00700", 200, 350.00));
        a.ipoSubs.add("02599");
        accounts.put(a.id, a);
        Account b = new Account("880005678", "李四", "A880005678", "222222", 20000.00, 1000.00);
        b.locked = true;
        accounts.put(b.id, b);
        yhtUsers.put("hk001", "123456");
    }

    /** Makes a new server the one the engine reaches and returns it. */
    public static TradeServer start() {
        TradeServer s = new TradeServer();
        BrokerServers.trade = s;
        return s;
    }

    @Override
    public synchronized String answer(String name, String param) {
        int func;
        try {
            func = Integer.parseInt(name.trim());
        } catch (Exception e) {
            return null;
        }
        JSONObject req = new JSONObject();
        try {
            JSONArray rows = new JSONArray(param == null || param.isEmpty() ? "[]" : param);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.optJSONObject(i);
                if (r == null) continue;
                for (java.util.Iterator<String> k = r.keys(); k.hasNext(); ) {
                    String key = k.next();
                    req.put(key, r.get(key));
                }
            }
        } catch (Exception e) {
            try {
                req = new JSONObject(param);
            } catch (Exception ignored) {
                // plain text request: no fields
            }
        }
        switch (func) {
            case 100: return login(req);
            case 2000: return yhtLogin(req);
            case 2001: return applySn();
            case 2002: return bindCheck(req);
            default:
                Account a = accounts.get(f(req, 120));
                if (a == null || !loggedIn.contains(a.id)) return error(-1, "账号未登录");
                switch (func) {
                    case 102: case 1124: return stockInfo(a, req);
                    case 106: return changePwd(a, req);
                    case 110: return maxQty(a, req);
                    case 202: return order(a, req);
                    case 204: return cancel(a, req);
                    case 506: return funds(a, req);
                    case 1114: return holdings(a);
                    case 1122: return orders(a);
                    case 908: return bank(a);
                    case 922:
                        if (!f(req, 1112).isEmpty() && !a.bankPwd.equals(f(req, 1112))) return error(-1, "银行密码错误");
                        return bank(a);
                    case 1177: return allot(a, req);
                    case 1178: return collect(a, req);
                    case 1176: return funds(a, req);
                    case 1175: return zjzhList(a);
                    case 198: return one(new int[]{149, 1213}, "适当性匹配", f(req, 1213));
                    case 322: return a.otp.equals(f(req, 1200)) ? one(new int[]{149}, "验证通过") : error(-1, "动态口令错误");
                    case 718: return transfer(a, req);
                    case 104: return capital(a, req);
                    case 5010: return sso(a, req);
                    case 154: return one(new int[]{120, 950, 108}, a.id, a.holder, a.name);
                    case 152: return devices(a);
                    case 150: return bindDevice(a, req);
                    case 1156: return ipoList();
                    case 1116: return ipoRecords(a);
                    case 1157: return ipoSubscribe(a, req);
                    case 2122:
                        a.tradePwdOn = "2".equals(f(req, 1227));
                        return one(new int[]{149, 1227}, a.tradePwdOn ? "已启用交易密码" : "已取消交易密码", a.tradePwdOn ? "2" : "1");
                    case 914: return transfers(a);
                    default: return null;
                }
        }
    }

    static String f(JSONObject o, int id) {
        return o.optString("F" + id, o.optString(String.valueOf(id), ""));
    }

    static String num(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    static String error(int ret, String msg) {
        return new JSONArray().put(new JSONArray().put(ret).put(msg).put(0)).toString();
    }

    /** A result set of the given field ids and rows (each row one value per field). */
    static String table(int[] ids, List<Object[]> rows) {
        JSONArray a = new JSONArray(), names = new JSONArray(), idArr = new JSONArray();
        a.put(new JSONArray().put(0).put("").put(rows.size()));
        for (int id : ids) { names.put("F" + id); idArr.put(id); }
        a.put(names).put(idArr);
        for (Object[] r : rows) {
            JSONArray row = new JSONArray();
            for (Object v : r) row.put(String.valueOf(v));
            a.put(row);
        }
        return a.toString();
    }

    static String one(int[] ids, Object... values) {
        List<Object[]> rows = new ArrayList<>();
        rows.add(values);
        return table(ids, rows);
    }

    String login(JSONObject req) {
        Account a = accounts.get(f(req, 120));
        if (a == null) return error(-1, "账号不存在");
        if (a.locked) return error(-2, "账号已锁定,请联系券商解锁");
        if (!a.tradePwd.equals(f(req, 134))) {
            a.fails++;
            if (a.fails >= MAX_FAILS) {
                a.locked = true;
                return error(-2, "密码错误次数过多,账号已锁定");
            }
            return error(-1, "交易密码错误,还可尝试" + (MAX_FAILS - a.fails) + "次");
        }
        a.fails = 0;
        loggedIn.add(a.id);
        return one(new int[]{120, 121, 122, 123, 125}, a.id, a.id, a.name, a.holder, 0);
    }

    String changePwd(Account a, JSONObject req) {
        String oldTrade = f(req, 135), newTrade = f(req, 137), oldLogin = f(req, 134), newLogin = f(req, 136);
        if (!newTrade.isEmpty()) {
            if (!a.tradePwd.equals(oldTrade)) return error(-1, "原交易密码错误");
            a.tradePwd = newTrade;
        }
        if (!newLogin.isEmpty()) {
            if (!a.loginPwd.equals(oldLogin)) return error(-1, "原登录密码错误");
            a.loginPwd = newLogin;
        }
        if (newTrade.isEmpty() && newLogin.isEmpty()) return error(-1, "新密码不能为空");
        return one(new int[]{149}, "");
    }

    String stockInfo(Account a, JSONObject req) {
        Stock s = stocks.get(f(req, 140));
        if (s == null) return error(-1, "证券代码不存在");
        String step = s.price < 1 ? "0.001" : "0.01";
        return one(new int[]{140, 141, 145, 100, 187, 226, 227, 301, 302, 350, 946, 949},
                s.code, s.name, num(s.price), s.market, s.lot, step, step, num(a.cash), num(a.cash), num(a.cash), num(s.close), num(s.price));
    }

    String maxQty(Account a, JSONObject req) {
        Stock s = stocks.get(f(req, 140));
        if (s == null) return error(-1, "证券代码不存在");
        long n;
        if ("1".equals(f(req, 166))) {
            Holding h = a.holdings.get(s.code);
            n = h == null ? 0 : h.available;
        } else {
            double p = parse(f(req, 144), s.price);
            n = p <= 0 ? 0 : (long) (a.cash / p) / s.lot * s.lot;
        }
        return one(new int[]{140, 201}, s.code, n);
    }

    static double parse(String v, double def) {
        try {
            return v.isEmpty() ? def : Double.parseDouble(v);
        } catch (Exception e) {
            return def;
        }
    }

    /** An order is filled at once when its price reaches the last price; otherwise it waits (已报). */
    String order(Account a, JSONObject req) {
        Stock s = stocks.get(f(req, 140));
        if (s == null) return one(new int[]{146, 149}, "", "证券代码不存在");
        long qty = (long) parse(f(req, 130), 0);
        double price = parse(f(req, 144), s.price);
        int side = "1".equals(f(req, 166)) ? 1 : 0;
        if (qty <= 0) return one(new int[]{146, 149}, "", "委托数量必须大于0");
        if (price <= 0) return one(new int[]{146, 149}, "", "委托价格必须大于0");
        boolean fill = side == 0 ? price >= s.price : price <= s.price;
        Holding h = a.holdings.get(s.code);
        if (side == 0) {
            if (a.cash < price * qty) return one(new int[]{146, 149}, "", "可用资金不足");
            a.cash -= price * qty;
            if (fill) {
                if (h == null) a.holdings.put(s.code, h = new Holding(s.code, 0, 0));
                h.cost = (h.cost * h.amount + price * qty) / (h.amount + qty);
                h.amount += qty;
                h.available += qty;
            }
        } else {
            if (h == null || h.available < qty) return one(new int[]{146, 149}, "", "可用股份不足");
            h.available -= qty;
            if (fill) {
                h.amount -= qty;
                a.cash += price * qty;
                if (h.amount == 0) a.holdings.remove(s.code);
            }
        }
        Order o = new Order(String.valueOf(++orderSeq), s.code, side, price, qty, fill ? "已成" : "已报");
        a.orders.add(o);
        return one(new int[]{146, 147, 149}, o.no, o.state, "");
    }

    /** Cancels a waiting order and frees its funds or shares. */
    String cancel(Account a, JSONObject req) {
        for (Order o : a.orders) {
            if (!o.no.equals(f(req, 146))) continue;
            if (!"已报".equals(o.state)) return error(-1, "该委托不可撤单");
            o.state = "已撤";
            if (o.side == 0) a.cash += o.price * o.qty;
            else a.holdings.get(o.code).available += o.qty;
            return one(new int[]{146, 147, 149}, o.no, o.state, "");
        }
        return error(-1, "委托不存在");
    }

    String funds(Account a, JSONObject req) {
        double frozen = 0;
        for (Order o : a.orders) if ("已报".equals(o.state) && o.side == 0) frozen += o.price * o.qty;
        double value = 0;
        for (Holding h : a.holdings.values()) {
            Stock s = stocks.get(h.code);
            value += h.amount * (s == null ? h.cost : s.price);
        }
        String bz = f(req, 132).isEmpty() ? "0" : f(req, 132);
        return one(new int[]{132, 300, 301, 302, 303, 304}, bz, num(a.cash + frozen), num(a.cash), num(frozen),
                num(value), num(a.cash + frozen + value));
    }

    String holdings(Account a) {
        List<Object[]> rows = new ArrayList<>();
        for (Holding h : a.holdings.values()) {
            Stock s = stocks.get(h.code);
            double p = s == null ? h.cost : s.price;
            rows.add(new Object[]{h.code, s == null ? "" : s.name, h.amount, h.available, a.holder, 0, num(h.cost),
                    num(p), num(p * h.amount), num((p - h.cost) * h.amount), s == null ? "" : s.market});
        }
        return table(new int[]{140, 141, 200, 201, 123, 125, 202, 145, 205, 204, 100}, rows);
    }

    String orders(Account a) {
        List<Object[]> rows = new ArrayList<>();
        for (Order o : a.orders) {
            Stock s = stocks.get(o.code);
            rows.add(new Object[]{o.no, o.time, o.code, s == null ? "" : s.name, o.side, o.side == 0 ? "买入" : "卖出",
                    num(o.price), o.qty, o.state});
        }
        return table(new int[]{146, 143, 140, 141, 166, 161, 144, 130, 147}, rows);
    }

    String bank(Account a) {
        return one(new int[]{1110, 1109, 132, 301}, a.bankName, num(a.bankCash), 0, num(a.cash));
    }

    /** Bank-securities transfer: needs the fund password (135) and, bank to securities, the bank password. */
    String transfer(Account a, JSONObject req) {
        double amt = parse(f(req, 1111), 0);
        boolean toBank = "1".equals(f(req, 1113));
        if (amt <= 0) return error(-1, "转账金额必须大于0");
        if (toBank) {
            if (!a.fundPwd.equals(f(req, 135))) return error(-1, "资金密码错误");
            if (a.cash < amt) return error(-1, "可取资金不足");
            a.cash -= amt;
            a.bankCash += amt;
        } else {
            if (!a.bankPwd.equals(f(req, 1112))) return error(-1, "银行密码错误");
            if (a.bankCash < amt) return error(-1, "银行余额不足");
            a.bankCash -= amt;
            a.cash += amt;
        }
        a.transfers.add(new String[]{toBank ? "证券转银行" : "银行转证券", num(amt), "成功"});
        return one(new int[]{149, 301, 1109}, "转账成功", num(a.cash), num(a.bankCash));
    }

    /** 资金调拨 between the main (F121 = account) and the second fund account (account + "01"); a fund
     * password, when the page asks one, must be right. */
    String allot(Account a, JSONObject req) {
        double amt = parse(f(req, 1111), 0);
        if (!f(req, 135).isEmpty() && !a.fundPwd.equals(f(req, 135))) return error(-1, "资金密码错误");
        if (amt <= 0) return error(-1, "调拨金额必须大于0");
        boolean fromMain = a.id.equals(f(req, 1114));
        if ((fromMain ? a.cash : a.aux) < amt) return error(-1, "转出账号可用资金不足");
        a.cash += fromMain ? -amt : amt;
        a.aux += fromMain ? amt : -amt;
        return one(new int[]{149, 301}, "调拨成功", num(a.cash));
    }

    /** 资金归集: the second account's funds back to the main one. */
    String collect(Account a, JSONObject req) {
        if (!f(req, 135).isEmpty() && !a.fundPwd.equals(f(req, 135))) return error(-1, "资金密码错误");
        double amt = a.aux;
        a.cash += amt;
        a.aux = 0;
        return one(new int[]{149, 301}, "归集成功,金额" + num(amt), num(a.cash));
    }

    /** The fund accounts of the client: main and second. */
    String zjzhList(Account a) {
        List<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{a.id, num(a.cash), "主账户"});
        rows.add(new Object[]{a.id + "01", num(a.aux), "辅账户"});
        return table(new int[]{121, 301, 1110}, rows);
    }

    /** 资金 by currency (132: 0 CNY, 1 USD, 2 HKD; the account's money is HKD): 300 balance, 301 available,
     * 302 withdrawable; 113 = 8 adds the combined withdrawable as "gf_fetch_balance_t:<n>;" in 1227. */
    String capital(Account a, JSONObject req) {
        List<Object[]> rows = new ArrayList<>();
        boolean total = "8".equals(f(req, 113));
        for (String bz : new String[]{"0", "1", "2"}) {
            double c = "2".equals(bz) ? a.cash : 0;
            rows.add(new Object[]{bz, num(c), num(c), num(c), total ? "gf_fetch_balance_t:" + num(c) + ";" : ""});
        }
        return table(new int[]{132, 300, 301, 302, 1227}, rows);
    }

    /** 单点登录 token (5010, 1202 = "SSO.applymmsso"): 1227 holds [[ret],[keys],[],[values]] with "Token". */
    String sso(Account a, JSONObject req) {
        if (!"SSO.applymmsso".equals(f(req, 1202))) return error(-1, "不支持的服务");
        String token = Integer.toHexString((a.id + System.nanoTime()).hashCode());
        JSONArray t = new JSONArray().put(new JSONArray().put(0).put("").put(1))
                .put(new JSONArray().put("TDXID").put("Token").put("TimeOut")).put(new JSONArray())
                .put(new JSONArray().put(a.id).put(token).put("60"));
        return one(new int[]{1227}, t.toString());
    }

    String devices(Account a) {
        List<Object[]> rows = new ArrayList<>();
        for (String[] d : a.devices) rows.add(new Object[]{d[0], d[1], d[2]});
        return table(new int[]{1211, 950, 108}, rows);
    }

    /** 设备绑定 (113 = 3, machine 1235, customer code 1227, name 1208) and 解绑 (113 = 4). */
    String bindDevice(Account a, JSONObject req) {
        String machine = f(req, 1235);
        if (machine.isEmpty()) return error(-1, "设备信息为空");
        a.devices.removeIf(d -> d[0].equals(machine));
        if ("3".equals(f(req, 113))) {
            if (!a.holder.equals(f(req, 1227))) return error(-1, "客户号不符");
            a.devices.add(new String[]{machine, a.holder, f(req, 1208)});
            return one(new int[]{149}, "绑定成功");
        }
        return one(new int[]{149}, "解绑成功");
    }

    /** 新股 on offer: 140 code, 141 name, 962 board lot, 418 price, 5531 deadline, 5532 listing, 5533 least margin
     * amount, 5534 highest margin ratio, 5535 refund date (dates from today). */
    String ipoList() {
        return table(new int[]{140, 141, 962, 418, 5531, 5532, 5533, 5534, 5535}, ipoRows());
    }

    private static List<Object[]> ipoRows() {
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy-MM-dd");
        long day = 86400000L, now = System.currentTimeMillis();
        List<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{"02599", "祥生控股", 1000, "3.20", fmt.format(now + 3 * day), fmt.format(now + 10 * day), "10000.00", "0.9", fmt.format(now + 8 * day)});
        rows.add(new Object[]{"09966", "康诺生物", 500, "15.80", fmt.format(now + 5 * day), fmt.format(now + 12 * day), "20000.00", "0.8", fmt.format(now + 10 * day)});
        return rows;
    }

    /** 认购 of a new issue on offer: whole board lots, once, paid from the available funds at the offer price. */
    String ipoSubscribe(Account a, JSONObject req) {
        for (Object[] r : ipoRows()) {
            if (!r[0].equals(f(req, 140))) continue;
            long qty = (long) parse(f(req, 130), 0), lot = (Integer) r[2];
            if (qty <= 0 || qty % lot != 0) return error(-1, "认购数量须为每手" + lot + "股的整数倍");
            if (a.ipoSubs.contains(f(req, 140))) return error(-1, "该新股已认购");
            double amount = qty * Double.parseDouble((String) r[3]);
            if (a.cash < amount) return error(-1, "可用资金不足");
            a.cash -= amount;
            a.ipoSubs.add(f(req, 140));
            return one(new int[]{140, 130, 149}, r[0], qty, "认购成功");
        }
        return error(-1, "没有该新股的招股");
    }

    String ipoRecords(Account a) {
        List<Object[]> rows = new ArrayList<>();
        for (String code : a.ipoSubs) rows.add(new Object[]{code, "已申购"});
        return table(new int[]{140, 147}, rows);
    }

    /** 实时港股 (yht) account login: a token for a known user and password. */
    String yhtLogin(JSONObject req) {
        String user = f(req, 120), pwd = f(req, 134);
        if (!yhtUsers.containsKey(user)) return error(-1, "账号不存在");
        if (!yhtUsers.get(user).equals(pwd)) return error(-1, "密码错误");
        return one(new int[]{120, 1230}, user, Integer.toHexString((user + pwd).hashCode()));
    }

    /** 一键注册: a serial number to send by SMS to SMS_NUMBER. */
    String applySn() {
        String sn = String.valueOf(100000 + serials.size() * 7919 % 900000);
        serials.put(sn, "");
        return one(new int[]{1231, 1232}, sn, SMS_NUMBER);
    }

    /** The SMS gateway's side: an SMS from a phone carrying a serial number binds that phone. */
    public synchronized boolean receiveSms(String phone, String text) {
        String sn = text == null ? "" : text.trim();
        if (!serials.containsKey(sn)) return false;
        serials.put(sn, phone);
        return true;
    }

    String bindCheck(JSONObject req) {
        String phone = serials.get(f(req, 1231));
        if (phone == null) return error(-1, "序列号无效");
        if (phone.isEmpty()) return error(-3, "尚未收到验证短信");
        return one(new int[]{1231, 1233}, f(req, 1231), phone);
    }

    String transfers(Account a) {
        List<Object[]> rows = new ArrayList<>();
        for (String[] t : a.transfers) rows.add(new Object[]{t[0], t[1], t[2], a.bankName});
        return table(new int[]{1113, 1111, 147, 1110}, rows);
    }
}
