// Plain stand-in for the game platform's server (not the real thing): an HTTP server on 127.0.0.1 that answers the
// endpoints the SDK sends, computed from the requests and its own memory, for tests and the start example.
package com.fennotix.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the game platform's server. Every reply is {@code {"state":int,"msg":str,"data":str}} where data is
 * JSON text ("" when none): state 1 success, 0 refused (msg shown), 2 error data {code, info}.
 * The xutils stand-in sends {@code https://HOST/PATH} to {@code <fennotix.server.url>/HOST/PATH}.
 *
 * <p>Control API (static): {@link #start()} (idempotent, always sets the system property fennotix.server.url to
 * http://127.0.0.1:PORT, returns PORT), {@link #reset()} (forgets everything, knobs to default),
 * {@link #requests(String)} (form params received on "/yk/reg" from any host, or "/mpay.gameplatform.example/order/index"),
 * {@link #lastSmsCode(String)}, {@link #addAccount(String, String, String)} (returns uid).
 *
 * <p>Knobs [default]:
 * <ul>
 * <li>setPaid(boolean) [false]: /cbk/banhao answers unpaid (state 0) unless true.</li>
 * <li>offerUpdate(force, url, desc) [none]: /active/init carries "update"; url null = the stand-in's own APK
 * https://dl.gameplatform.example/apk/game-update.apk (Content-Length, Range; other dl paths 404).</li>
 * <li>setMaintenance(enter, url, leftSeconds) [1, "", 0]: /maintain/index; left counts down from when it is set.</li>
 * <li>setHeartbeat(code, info) [0 = none]: /verify/polling answers state 2 {code, info}.</li>
 * <li>setLoginCode(code, info) [0]: /login/index and /mobile/regloginverify answer state 2 with the login fields plus
 * {code, info} while the account is not verified.</li>
 * <li>setOrderCode(code, info) [0]: mpay /order/index answers state 2 {code, info} while the account is not verified.</li>
 * <li>setBlankMoid(boolean) [false]: mpay /order/index answers an empty moid.</li>
 * <li>setRegisterCode(int) [0]: "code" of the /yk/reg reply (1 bind phone forced, 2 optional).</li>
 * <li>setNoticeUrl(String) [null = own page]: url of /gnotice/index; "" = empty url.</li>
 * </ul>
 *
 * <p>Endpoints (params read, reply data). A failed check answers state 0 with a msg; an unknown path HTTP 404.
 * <ul>
 * <li>sapi /yk/reg: new visitor account tied to the request's duid: {uid, uname, upwd, token, isverify, code, info}.</li>
 * <li>sapi /login/index: uname (name, uid or phone), upwd; source "yk" without uname = this duid's visitor account;
 * uname = uid with upwd = that account's phone, or for a visitor without a phone source "yk" from its duid, also
 * logs in: {uid, uname, upwd, token (new), phone?, isverify 0|1, birth? (yyyy-MM-dd, when verified)}.</li>
 * <li>sapi /mobile/reglogincode: uname = phone (11 digits starting 1): issues a 6-digit code; data "".</li>
 * <li>sapi /mobile/regloginverify: uname (phone), scode (last code, used once): account with that phone (created
 * if new); data as /login/index.</li>
 * <li>sapi /verify/idcard: uid (known), name (2-20 chars, no digit), id_card_number (17 digits + digit/X with a valid
 * birth date): account verified; data "".</li>
 * <li>sapi /verify/polling: uid (known): data "".</li>
 * <li>mapi and sapi /active/init: {duid (stable per imei+mac), fwswitch 1, update? {force 0|1, url, desc}}.</li>
 * <li>mapi /maintain/index: {enter, url, left}.</li>
 * <li>mapi /gnotice/index: notice_type (non-empty), act, token (issued): {url}.</li>
 * <li>mapi /role/info (token issued), /report/conversion, /custom/index (token issued): data "".</li>
 * <li>verify /client/token: puid, puname: {uid, uname, token}.</li>
 * <li>mpay /order/index: uid (known), doid, dmoney (&gt; 0): {moid, pay, dradio, dcn, gname, pdata?}.</li>
 * <li>spay /order/index: token (issued), moid (from mpay), pway: wxpay {appid, partnerid, prepayid, noncestr,
 * timestamp, package, sign}; alipay: a non-JSON order string.</li>
 * <li>spay /cbk/banhao: token (issued): state 0 "order not paid" unless setPaid(true).</li>
 * </ul>
 */
public final class PlatformServer {

    private static final Object LOCK = new Object();
    private static final String APK_PATH = "/apk/game-update.apk";
    private static final int APK_SIZE = 256 * 1024;

    private static HttpServer server;
    private static int port;
    private static final Random random = new Random();

    private static final List<String[]> requestPaths = new ArrayList<String[]>();
    private static final List<Map<String, String>> requestParams = new ArrayList<Map<String, String>>();
    private static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private static final Map<String, String> tokens = new HashMap<String, String>();
    private static final Map<String, String> smsCodes = new HashMap<String, String>();
    private static final Map<String, String> orderMoney = new HashMap<String, String>();
    private static final Map<String, String> devices = new HashMap<String, String>();
    private static int nextUid;
    private static int nextOrder;

    private static boolean paid;
    private static JSONObject update;
    private static int maintainEnter;
    private static String maintainUrl;
    private static long maintainLeft;
    private static long maintainSetAt;
    private static int heartbeatCode;
    private static String heartbeatInfo;
    private static int loginCode;
    private static String loginInfo;
    private static int orderCode;
    private static String orderInfo;
    private static boolean blankMoid;
    private static int registerCode;
    private static String noticeUrl;

    static {
        reset();
    }

    private PlatformServer() {
    }

    private static class Account {
        String uid;
        String uname;
        String upwd;
        String phone;
        String duid;
        boolean verified;
        String birth;
    }

    public static int start() {
        synchronized (LOCK) {
            if (server == null) {
                try {
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                } catch (IOException e) {
                    throw new IllegalStateException("platform server stand-in cannot start", e);
                }
                server.createContext("/", new Handler());
                server.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "platform-server");
                        t.setDaemon(true);
                        return t;
                    }
                }));
                // started from a daemon thread, so that its dispatcher thread is a daemon too and never keeps the JVM up
                Thread starter = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        server.start();
                    }
                });
                starter.setDaemon(true);
                starter.start();
                try {
                    starter.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                port = server.getAddress().getPort();
            }
            System.setProperty("fennotix.server.url", "http://127.0.0.1:" + port);
            return port;
        }
    }

    public static void reset() {
        synchronized (LOCK) {
            requestPaths.clear();
            requestParams.clear();
            accounts.clear();
            tokens.clear();
            smsCodes.clear();
            orderMoney.clear();
            devices.clear();
            nextUid = 100001;
            nextOrder = 1;
            paid = false;
            update = null;
            maintainEnter = 1;
            maintainUrl = "";
            maintainLeft = 0;
            maintainSetAt = System.currentTimeMillis();
            heartbeatCode = 0;
            heartbeatInfo = null;
            loginCode = 0;
            loginInfo = null;
            orderCode = 0;
            orderInfo = null;
            blankMoid = false;
            registerCode = 0;
            noticeUrl = null;
        }
    }

    public static List<Map<String, String>> requests(String path) {
        synchronized (LOCK) {
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (int i = 0; i < requestPaths.size(); i++) {
                String[] hp = requestPaths.get(i);
                if (path.equals(hp[1]) || path.equals("/" + hp[0] + hp[1])) {
                    list.add(new LinkedHashMap<String, String>(requestParams.get(i)));
                }
            }
            return list;
        }
    }

    public static String lastSmsCode(String phone) {
        synchronized (LOCK) {
            return smsCodes.get(phone);
        }
    }

    public static String addAccount(String uname, String upwd, String phone) {
        synchronized (LOCK) {
            Account a = newAccount(uname, upwd, "");
            a.phone = phone;
            return a.uid;
        }
    }

    public static void setPaid(boolean yes) {
        synchronized (LOCK) {
            paid = yes;
        }
    }

    public static void offerUpdate(boolean force, String url, String desc) {
        synchronized (LOCK) {
            update = new JSONObject();
            put(update, "force", force ? 1 : 0);
            put(update, "url", url != null ? url : "https://dl.gameplatform.example" + APK_PATH);
            put(update, "desc", desc != null ? desc : "");
        }
    }

    public static void setMaintenance(int enter, String url, long leftSeconds) {
        synchronized (LOCK) {
            maintainEnter = enter;
            maintainUrl = url != null ? url : "";
            maintainLeft = leftSeconds;
            maintainSetAt = System.currentTimeMillis();
        }
    }

    public static void setHeartbeat(int code, String info) {
        synchronized (LOCK) {
            heartbeatCode = code;
            heartbeatInfo = info;
        }
    }

    public static void setLoginCode(int code, String info) {
        synchronized (LOCK) {
            loginCode = code;
            loginInfo = info;
        }
    }

    public static void setOrderCode(int code, String info) {
        synchronized (LOCK) {
            orderCode = code;
            orderInfo = info;
        }
    }

    public static void setBlankMoid(boolean yes) {
        synchronized (LOCK) {
            blankMoid = yes;
        }
    }

    public static void setRegisterCode(int code) {
        synchronized (LOCK) {
            registerCode = code;
        }
    }

    public static void setNoticeUrl(String url) {
        synchronized (LOCK) {
            noticeUrl = url;
        }
    }

    /** A reply: envelope, page or file. */
    private static class Reply {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        Map<String, String> headers = new HashMap<String, String>();

        static Reply envelope(int state, String msg, Object data) {
            JSONObject json = new JSONObject();
            put(json, "state", state);
            put(json, "msg", msg);
            put(json, "data", data == null ? "" : data.toString());
            Reply r = new Reply();
            r.body = utf8(json.toString());
            return r;
        }

        static Reply ok(Object data) {
            return envelope(1, "success", data);
        }

        static Reply refuse(String msg) {
            return envelope(0, msg, null);
        }

        static Reply error(int code, String info, JSONObject data) {
            JSONObject d = data != null ? data : new JSONObject();
            put(d, "code", code);
            put(d, "info", info != null ? info : "");
            return envelope(2, "error", d);
        }
    }

    private static class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String full = exchange.getRequestURI().getPath();
                int slash = full.indexOf('/', 1);
                String host = slash < 0 ? full.substring(1) : full.substring(1, slash);
                String path = slash < 0 ? "/" : full.substring(slash);
                Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
                params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8")));
                Reply reply;
                synchronized (LOCK) {
                    requestPaths.add(new String[]{host, path});
                    requestParams.add(params);
                    reply = answer(host, path, params, exchange.getRequestHeaders().getFirst("Range"));
                }
                for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                    exchange.getResponseHeaders().set(h.getKey(), h.getValue());
                }
                exchange.getResponseHeaders().set("Content-Type", reply.type);
                exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply.body);
                out.close();
            } catch (RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        }
    }

    private static Reply answer(String host, String path, Map<String, String> p, String range) {
        String h = host.replace(".gameplatform.example", "");
        String key = h + path;
        if (key.equals("sapi/yk/reg")) {
            return register(p);
        } else if (key.equals("sapi/login/index")) {
            return login(p);
        } else if (key.equals("sapi/mobile/reglogincode")) {
            return smsCode(p);
        } else if (key.equals("sapi/mobile/regloginverify")) {
            return smsVerify(p);
        } else if (key.equals("sapi/verify/idcard")) {
            return idCard(p);
        } else if (key.equals("sapi/verify/polling")) {
            return polling(p);
        } else if (key.equals("mapi/active/init") || key.equals("sapi/active/init")) {
            return activeInit(p);
        } else if (key.equals("mapi/maintain/index")) {
            return maintain();
        } else if (key.equals("mapi/gnotice/index")) {
            return notice(p);
        } else if (key.equals("mapi/role/info") || key.equals("mapi/custom/index")) {
            return byToken(p) == null ? Reply.refuse("token invalid, please log in again") : Reply.ok(null);
        } else if (key.equals("mapi/report/conversion")) {
            return Reply.ok(null);
        } else if (key.equals("verify/client/token")) {
            return clientToken(p);
        } else if (key.equals("mpay/order/index")) {
            return order(p);
        } else if (key.equals("spay/order/index")) {
            return prepay(p);
        } else if (key.equals("spay/cbk/banhao")) {
            return testOrder(p);
        } else if (host.equals("dl.gameplatform.example") && path.equals(APK_PATH)) {
            return apk(range);
        } else if (host.equals("notice.gameplatform.example")) {
            Reply r = new Reply();
            r.type = "text/html; charset=UTF-8";
            r.body = utf8("<html><body><h3>Notice</h3><p>" + p + "</p></body></html>");
            return r;
        }
        Reply r = new Reply();
        r.status = 404;
        r.body = new byte[0];
        return r;
    }

    private static Reply register(Map<String, String> p) {
        Account a = newAccount(null, String.valueOf(100000 + random.nextInt(900000)), nonNull(p.get("duid")));
        JSONObject data = loginData(a);
        put(data, "code", registerCode);
        put(data, "info", registerCode == 0 ? "" : "please bind a phone");
        return Reply.ok(data);
    }

    private static Reply login(Map<String, String> p) {
        String uname = p.get("uname");
        Account a = null;
        if (isEmpty(uname) && "yk".equals(p.get("source"))) {
            String duid = nonNull(p.get("duid"));
            for (Account each : accounts.values()) {
                if (duid.equals(each.duid)) {
                    a = each;
                }
            }
        } else if (!isEmpty(uname)) {
            a = find(uname);
        }
        if (a == null) {
            return Reply.refuse("account does not exist");
        }
        // the SDK's login after a bind prompt or a verification: uid with its phone, or a phoneless
        // visitor's uid ("yk") from the device it was registered on
        boolean again = a.uid.equals(uname) && (isEmpty(a.phone)
                ? "yk".equals(p.get("source")) && nonNull(p.get("duid")).equals(a.duid)
                : a.phone.equals(p.get("upwd")));
        if (!again && !nonNull(a.upwd).equals(nonNull(p.get("upwd")))) {
            return Reply.refuse("wrong password");
        }
        return loggedIn(a);
    }

    private static Reply smsCode(Map<String, String> p) {
        String phone = nonNull(p.get("uname"));
        if (!phone.matches("1\\d{10}")) {
            return Reply.refuse("invalid phone number");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        return Reply.envelope(1, "verification code sent", null);
    }

    private static Reply smsVerify(Map<String, String> p) {
        String phone = nonNull(p.get("uname"));
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(p.get("scode"))) {
            return Reply.refuse("wrong verification code");
        }
        smsCodes.remove(phone);
        Account a = find(phone);
        if (a == null) {
            a = newAccount(phone, String.valueOf(100000 + random.nextInt(900000)), nonNull(p.get("duid")));
            a.phone = phone;
        }
        return loggedIn(a);
    }

    private static Reply idCard(Map<String, String> p) {
        Account a = accounts.get(nonNull(p.get("uid")));
        if (a == null) {
            return Reply.refuse("unknown user");
        }
        String name = nonNull(p.get("name")).trim();
        if (name.length() < 2 || name.length() > 20 || name.matches(".*\\d.*")) {
            return Reply.refuse("invalid name");
        }
        String id = nonNull(p.get("id_card_number")).trim();
        String birth = id.matches("\\d{17}[\\dXx]") ? birthOf(id.substring(6, 14)) : null;
        if (birth == null) {
            return Reply.refuse("invalid ID number");
        }
        a.verified = true;
        a.birth = birth;
        return Reply.ok(null);
    }

    private static Reply polling(Map<String, String> p) {
        if (!accounts.containsKey(nonNull(p.get("uid")))) {
            return Reply.refuse("unknown user");
        }
        if (heartbeatCode != 0) {
            return Reply.error(heartbeatCode, heartbeatInfo, null);
        }
        return Reply.ok(null);
    }

    private static Reply activeInit(Map<String, String> p) {
        String device = nonNull(p.get("imei")) + "|" + nonNull(p.get("mac"));
        String duid = devices.get(device);
        if (duid == null) {
            duid = "D" + Long.toHexString(0x100000000000L + random.nextInt(Integer.MAX_VALUE));
            devices.put(device, duid);
        }
        JSONObject data = new JSONObject();
        put(data, "duid", duid);
        put(data, "fwswitch", 1);
        if (update != null) {
            put(data, "update", update);
        }
        return Reply.ok(data);
    }

    private static Reply maintain() {
        long left = Math.max(0, maintainLeft - (System.currentTimeMillis() - maintainSetAt) / 1000);
        JSONObject data = new JSONObject();
        put(data, "enter", maintainEnter);
        put(data, "url", maintainUrl);
        put(data, "left", left);
        return Reply.ok(data);
    }

    private static Reply notice(Map<String, String> p) {
        if (byToken(p) == null) {
            return Reply.refuse("token invalid, please log in again");
        }
        if (isEmpty(p.get("notice_type"))) {
            return Reply.refuse("notice type required");
        }
        String url = noticeUrl;
        if (url == null) {
            url = "http://127.0.0.1:" + port + "/notice.gameplatform.example/notice?act=" + enc(p.get("act"))
                    + "&type=" + enc(p.get("notice_type")) + "&dsid=" + enc(p.get("dsid"));
        }
        JSONObject data = new JSONObject();
        put(data, "url", url);
        return Reply.ok(data);
    }

    private static Reply clientToken(Map<String, String> p) {
        String puid = p.get("puid");
        if (isEmpty(puid) || isEmpty(p.get("puname"))) {
            return Reply.refuse("channel user required");
        }
        Account a = find("p" + puid);
        if (a == null) {
            a = newAccount("p" + puid, null, nonNull(p.get("duid")));
        }
        return Reply.ok(loginData(a));
    }

    private static Reply order(Map<String, String> p) {
        Account a = accounts.get(nonNull(p.get("uid")));
        if (a == null) {
            return Reply.refuse("unknown user");
        }
        if (isEmpty(p.get("doid"))) {
            return Reply.refuse("game order id required");
        }
        double money;
        try {
            money = Double.parseDouble(nonNull(p.get("dmoney")));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return Reply.refuse("invalid amount");
        }
        if (orderCode != 0 && !a.verified) {
            return Reply.error(orderCode, orderInfo, null);
        }
        String moid = "M" + System.currentTimeMillis() + (nextOrder++);
        orderMoney.put(moid, p.get("dmoney"));
        JSONObject data = new JSONObject();
        put(data, "moid", blankMoid ? "" : moid);
        put(data, "pay", "");
        put(data, "dradio", "10");
        put(data, "dcn", ((long) (money * 10)) + " coins");
        put(data, "gname", "Game " + nonNull(p.get("gid")));
        if (!isEmpty(p.get("pdata"))) {
            put(data, "pdata", p.get("pdata"));
        }
        return Reply.ok(data);
    }

    private static Reply prepay(Map<String, String> p) {
        if (byToken(p) == null) {
            return Reply.refuse("token invalid, please log in again");
        }
        String moid = nonNull(p.get("moid"));
        String money = orderMoney.get(moid);
        if (money == null) {
            return Reply.refuse("order does not exist");
        }
        String pway = p.get("pway");
        String nonce = Long.toHexString(random.nextLong());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if ("wxpay".equals(pway)) {
            JSONObject data = new JSONObject();
            put(data, "appid", "wx" + nonNull(p.get("gid")));
            put(data, "partnerid", "1900000109");
            put(data, "prepayid", "wx" + time + moid);
            put(data, "noncestr", nonce);
            put(data, "timestamp", time);
            put(data, "package", "Sign=WXPay");
            put(data, "sign", Integer.toHexString((moid + nonce + time).hashCode()).toUpperCase());
            return Reply.ok(data);
        } else if ("alipay".equals(pway)) {
            return Reply.ok("app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + time
                    + "&biz_content=" + enc("{\"out_trade_no\":\"" + moid + "\",\"total_amount\":\"" + money + "\"}")
                    + "&sign=" + nonce);
        }
        return Reply.refuse("unsupported payment way");
    }

    private static Reply testOrder(Map<String, String> p) {
        if (byToken(p) == null) {
            return Reply.refuse("token invalid, please log in again");
        }
        return paid ? Reply.ok(null) : Reply.refuse("order not paid");
    }

    private static Reply apk(String range) {
        long start = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            try {
                start = Math.min(APK_SIZE, Long.parseLong(range.substring(6, range.length() - 1)));
            } catch (NumberFormatException ignored) {
                start = 0;
            }
        }
        Reply r = new Reply();
        r.type = "application/vnd.android.package-archive";
        r.body = new byte[(int) (APK_SIZE - start)];
        for (int i = 0; i < r.body.length; i++) {
            r.body[i] = (byte) ((start + i) % 251);
        }
        if (start > 0) {
            r.status = 206;
            r.headers.put("Content-Range", "bytes " + start + "-" + (APK_SIZE - 1) + "/" + APK_SIZE);
        }
        return r;
    }

    private static Reply loggedIn(Account a) {
        JSONObject data = loginData(a);
        if (loginCode != 0 && !a.verified) {
            return Reply.error(loginCode, loginInfo, data);
        }
        return Reply.ok(data);
    }

    private static JSONObject loginData(Account a) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, a.uid);
        JSONObject data = new JSONObject();
        put(data, "uid", a.uid);
        put(data, "uname", a.uname);
        put(data, "upwd", nonNull(a.upwd));
        put(data, "token", token);
        if (!isEmpty(a.phone)) {
            put(data, "phone", a.phone);
        }
        put(data, "isverify", a.verified ? 1 : 0);
        if (a.verified) {
            put(data, "birth", a.birth);
        }
        return data;
    }

    private static Account newAccount(String uname, String upwd, String duid) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.uname = uname != null ? uname : "yk" + a.uid;
        a.upwd = upwd;
        a.duid = duid;
        accounts.put(a.uid, a);
        return a;
    }

    private static Account find(String name) {
        for (Account a : accounts.values()) {
            if (name.equals(a.uname) || name.equals(a.uid) || name.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private static Account byToken(Map<String, String> p) {
        String uid = tokens.get(nonNull(p.get("token")));
        return uid == null ? null : accounts.get(uid);
    }

    private static String birthOf(String yyyymmdd) {
        SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd");
        in.setLenient(false);
        try {
            Date date = in.parse(yyyymmdd);
            return date.after(new Date()) ? null : new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(nonNull(s), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
