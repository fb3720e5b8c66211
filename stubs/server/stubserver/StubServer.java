// Stands in for the app maker's server (the API at common_url = http://localhost:PORT/app/<endpoint>) and, on every
// other path, for the Aliyun OSS object store (OssStore). Plain JDK; state is kept in memory while it runs.
// Start: java -cp <classes> stubserver.StubServer   (port: -Dstub.port, else env STUB_PORT, else 8765; localhost only)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Runs a JDK HttpServer bound to loopback only, sending /app/ to api and every other path to an
 * OssStore built from the settings, after reading the appkey from strings.xml or the settings and
 * putting the bound port in for {port} in every setting value. api answers a GET for the
 * configured download file with a generated zip, parses any other request body as a URL-encoded
 * form, and runs call under the server's lock only for a POST whose sign matches. call picks the
 * reply by endpoint name over in-memory maps of devices, users, pending SMS codes, tickets,
 * feedback and orders, and returns null for an unknown endpoint, which api answers with 404. Login
 * codes are printed to standard output, and orders are recorded but nothing marks them paid.
 * Replies are built as insertion-ordered maps and written out by json.
 */
public class StubServer {
    static final SecureRandom RND = new SecureRandom();
    public final int port;
    final HttpServer http;
    final Properties cfg;
    final String appkey;
    final OssStore oss;
    final ExecutorService pool = Executors.newCachedThreadPool();
    // device -> its record (VIP state); tel -> user; tel -> pending SMS code; tickets by id
    final Map<String, Map<String, Object>> devices = new HashMap<>();
    final Map<String, Map<String, Object>> users = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<Integer, Map<String, Object>> tickets = new LinkedHashMap<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>(), orders = new ArrayList<>();
    int lastUserId = 10000, lastTicketId = 0;

    public static void main(String[] args) throws IOException {
        String p = System.getProperty("stub.port", System.getenv("STUB_PORT"));
        StubServer s = start(p == null || p.isEmpty() ? 8765 : Integer.parseInt(p));
        System.out.println("stub server on http://localhost:" + s.port + "/app/ (OSS store on http://localhost:" + s.port + ")");
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    StubServer(int port) throws IOException {
        cfg = new Properties();
        String f = System.getProperty("stub.settings", "stubs/server/settings.properties");
        try (InputStream in = new File(f).exists() ? Files.newInputStream(new File(f).toPath()) : StubServer.class.getResourceAsStream("/settings.properties")) {
            if (in == null) throw new IOException("settings not found: " + f);
            cfg.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        // the app signs with its string resource "appkey": read it from the app's strings.xml, else from the settings
        String key = cfg.getProperty("appkey");
        File strings = new File(System.getProperty("stub.strings", "src/main/res/values/strings.xml"));
        if (strings.exists()) {
            Matcher m = Pattern.compile("<string name=\"appkey\">([^<]*)</string>").matcher(Files.readString(strings.toPath()));
            if (m.find()) key = m.group(1);
        }
        if (key == null || key.isEmpty()) throw new IllegalStateException("no appkey: neither " + strings + " nor the setting appkey");
        appkey = key;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.port = http.getAddress().getPort();
        cfg.replaceAll((k, v) -> v.toString().replace("{port}", String.valueOf(this.port)));
        oss = new OssStore(cfg.getProperty("oss.bucket"), cfg.getProperty("oss.accessKeyId"), cfg.getProperty("oss.accessKeySecret"));
        http.createContext("/", oss);
        http.createContext("/app/", this::api);
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void api(HttpExchange x) throws IOException {
        String ep = x.getRequestURI().getPath().substring(5);
        try {
            if (x.getRequestMethod().equals("GET") && ep.equals("download/" + cfg.getProperty("new.file"))) {
                x.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                send(x, 200, apk());
                return;
            }
            Map<String, String> form = new TreeMap<>();
            for (String kv : new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                form.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            Object r;
            if (!x.getRequestMethod().equals("POST")) r = fail("请使用POST");
            else if (!signOk(form)) r = fail("签名错误");
            else synchronized (this) { r = call(ep, form); }
            System.out.println("[api] " + ep + " " + form + " -> " + json(r));
            x.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            send(x, r == null ? 404 : 200, json(r == null ? fail("接口不存在") : r).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, json(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** HttpUtils.buildRequestBody: sign = SHA-1 hex of "k=Base64(v)&...&key=appkey" over the sorted form, sign itself null,
     *  null values left out (the key is appended after the last value only when no other value was null). A null value
     *  arrives as "", so every choice of the empty values as null is tried. */
    boolean signOk(Map<String, String> form) throws Exception {
        List<String> empty = new ArrayList<>();
        form.forEach((k, v) -> { if (v.isEmpty() && !k.equals("sign")) empty.add(k); });
        for (int mask = 0; mask < 1 << Math.min(empty.size(), 8); mask++) {
            Map<String, String> params = new TreeMap<>(form);
            params.put("sign", null);
            for (int i = 0; i < empty.size(); i++) if ((mask >> i & 1) == 1) params.put(empty.get(i), null);
            String src = "";
            boolean first = true;
            int count = 0;
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null) continue;
                count++;
                String b64 = Base64.getEncoder().encodeToString(e.getValue().getBytes(StandardCharsets.UTF_8));
                if (first) {
                    src = src + e.getKey() + "=" + b64;
                    first = false;
                    continue;
                }
                src = src.trim() + "&" + e.getKey() + "=" + b64;
                if (count == params.size() - 1) src = src + "&key=" + appkey;
            }
            if (hex(MessageDigest.getInstance("SHA-1").digest(src.replace("\n", "").replace("\\s", "").getBytes(StandardCharsets.UTF_8))).equals(form.get("sign"))) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    Object call(String ep, Map<String, String> f) throws Exception {
        String device = f.getOrDefault("device", ""), tel = f.getOrDefault("mobile", "");
        Map<String, Object> dev = devices.get(device);
        Map<String, Object> user = users.values().stream().filter(u -> u.get("user_id").equals(f.get("user_id")) && u.get("ukey").equals(f.get("ukey"))).findFirst().orElse(null);
        switch (ep) {
            case "reg":
                if (device.isEmpty()) return fail("缺少设备标识");
                // a new device is not VIP; nothing here ever changes that (only a real payment could)
                if (dev == null) devices.put(device, map("time", "", "isout", true, "count", 0));
                return ok("注册成功");
            case "update": {
                if (dev == null) return fail("设备未注册");
                List<Object> swt = new ArrayList<>(), gds = new ArrayList<>();
                for (String k : new TreeSet<>(cfg.stringPropertyNames())) {
                    String v = cfg.getProperty(k);
                    if (k.startsWith("swt.")) swt.add(map("code", k.substring(4), "val1", Integer.parseInt(v.trim())));
                    if (k.startsWith("gds.")) {
                        String[] g = v.split("\\|");
                        gds.add(map("gid", Integer.parseInt(k.substring(4)), "name", g[0], "price", g[1], "xwprice", g[2], "payway", g[3]));
                    }
                }
                Map<String, Object> r = ok("");
                r.put("swt", swt);
                r.put("gds", gds);
                r.put("vip", dev);
                r.put("contract", map("txt", cfg.getProperty("contact.txt"), "num", cfg.getProperty("contact.num")));
                r.put("config", map("share_url", cfg.getProperty("share_url")));
                if (!cfg.getProperty("wxpay.appid", "").isEmpty()) r.put("wxpay", map("appid", cfg.getProperty("wxpay.appid")));
                return r;
            }
            case "getnew": {
                String nv = cfg.getProperty("new.vername", "");
                boolean has = !nv.isEmpty() && newer(nv, f.getOrDefault("ver", ""));
                Map<String, Object> r = ok("");
                r.put("hasnew", has);
                r.put("downurl", has ? "http://localhost:" + port + "/app/download/" + cfg.getProperty("new.file") : "");
                r.put("vername", nv);
                r.put("vercode", Integer.parseInt(cfg.getProperty("new.vercode", "0")));
                r.put("log", cfg.getProperty("new.log", ""));
                return r;
            }
            case "get_ali_oss": {
                Map<String, Object> r = ok("");
                r.put("data", map("bucketName", oss.bucket, "accessKeyId", oss.ak, "accessKeySecret", oss.sk, "endpoint", "http://localhost:" + port));
                return r;
            }
            case "getvarcode": {
                if (!tel.matches("1[0-9]{10}")) return fail("手机号格式错误");
                String code = String.format("%04d", RND.nextInt(10000)), token = token();
                codes.put(tel, new String[]{code, token, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
                System.out.println("[sms] 验证码 for " + tel + ": " + code);
                Map<String, Object> r = ok("发送成功");
                r.put("code", token);
                return r;
            }
            case "sms.userlogin": {
                if (!codeOk(tel, f.get("varcode")) || !codes.get(tel)[1].equals(f.get("logpub"))) return fail("验证码错误");
                codes.remove(tel);
                Map<String, Object> u = users.computeIfAbsent(tel, t -> map("user_id", String.valueOf(++lastUserId), "tel", t, "headimg", ""));
                u.put("ukey", token());
                Map<String, Object> r = ok("登录成功");
                r.put("data", u);
                return r;
            }
            case "sms.statelogin":
                return user == null ? fail("登录已失效") : ok("已登录");
            case "user.cancel": {
                String t = f.getOrDefault("tel", "");
                if (!codeOk(t, f.get("code"))) return fail("验证码错误");
                codes.remove(t);
                if (users.remove(t) == null) return fail("用户不存在");
                return ok("注销成功");
            }
            case "order.one":
            case "order.od": {
                Integer gid = Integer.valueOf(f.getOrDefault("gid", "0"));
                String g = cfg.getProperty("gds." + gid), payway = f.getOrDefault("payway", "");
                if (g == null) return fail("商品不存在");
                String[] gd = g.split("\\|");
                if (!gd[3].contains("[" + payway + "]")) return fail("不支持的支付方式");
                String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + RND.nextInt(9000));
                // the order stays unpaid: nothing here marks it paid
                orders.add(map("out_trade_no", no, "device", device, "gid", gid, "payway", payway, "amount", gd[1], "paid", false));
                Map<String, Object> r = ok("下单成功");
                if (payway.equals("1")) {
                    if (cfg.getProperty("wxpay.appid", "").isEmpty()) return fail("软件未开通微信支付");
                    Map<String, Object> w = new TreeMap<>(map("appid", cfg.getProperty("wxpay.appid"), "noncestr", token(), "package", "Sign=WXPay",
                            "partnerid", cfg.getProperty("wxpay.partnerid"), "prepayid", "wx" + no, "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
                    StringBuilder s = new StringBuilder();
                    w.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
                    s.append("key=").append(cfg.getProperty("wxpay.key"));
                    r.putAll(map("appid", w.get("appid"), "partnerId", w.get("partnerid"), "prepayid", w.get("prepayid"), "nonce_str", w.get("noncestr"),
                            "timestramp", w.get("timestamp"), "package_str", "Sign=WXPay", "sign", hex(MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase()));
                } else {
                    String biz = json(map("out_trade_no", no, "total_amount", gd[1], "subject", gd[0], "product_code", "QUICK_MSECURITY_PAY"));
                    r.putAll(map("appid", cfg.getProperty("alipay.appid"), "amount", Float.parseFloat(gd[1]), "package_str", "app_id=" + cfg.getProperty("alipay.appid")
                            + "&biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&charset=utf-8&method=alipay.trade.app.pay&timestamp="
                            + URLEncoder.encode(now(), "UTF-8") + "&version=1.0"));
                }
                return r;
            }
            case "feedback":
                if (f.getOrDefault("feedmsg", "").trim().isEmpty()) return fail("请输入反馈内容");
                feedbacks.add(map("device", device, "feedmsg", f.get("feedmsg"), "contact", f.getOrDefault("contact", ""), "addtime", now()));
                return ok("反馈成功");
            case "sup.add_service_oss": {
                // HttpHelper.addFeedback sends: realname = type, mobile = title, address = content, context = image urls
                if (f.getOrDefault("address", "").trim().isEmpty()) return fail("请输入反馈内容");
                Map<String, Object> t = map("id", ++lastTicketId, "addtime", now(), "type", f.getOrDefault("realname", ""), "title", tel,
                        "describe", f.get("address"), "status", 0, "img", images(f.get("context")), "replies", new ArrayList<>(), "device", device);
                tickets.put(lastTicketId, t);
                Map<String, Object> r = ok("提交成功");
                r.put("code", String.valueOf(lastTicketId));
                return r;
            }
            case "sup.get_service": {
                List<Map<String, Object>> mine = new ArrayList<>();
                tickets.values().forEach(t -> { if (t.get("device").equals(device)) mine.add(0, item(t)); });
                int page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1"))), from = Math.min(mine.size(), (page - 1) * 10);
                Map<String, Object> r = ok("");
                r.put("data", new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + 10))));
                return r;
            }
            case "sup.get_service_details_oss":
            case "sup.add_reply_oss":
            case "sup.end_service": {
                Map<String, Object> t = tickets.get(Integer.valueOf(f.getOrDefault("serid", "0")));
                if (t == null || !t.get("device").equals(device)) return fail("工单不存在");
                if (ep.equals("sup.get_service_details_oss")) {
                    Map<String, Object> d = item(t), r = ok("");
                    d.put("img", t.get("img"));
                    d.put("replies", t.get("replies"));
                    r.put("data", d);
                    return r;
                }
                if ((int) t.get("status") == 99) return fail("工单已结束");
                if (ep.equals("sup.end_service")) {
                    t.put("status", 99);
                    return ok("已结束");
                }
                if (f.getOrDefault("content", "").trim().isEmpty()) return fail("请输入回复内容");
                ((List<Object>) t.get("replies")).add(map("type", 1, "staff", "", "describe", f.get("content"), "addtime", now(), "img", images(f.get("oss_code"))));
                t.put("status", 1);
                return ok("回复成功");
            }
            default:
                return null;
        }
    }

    boolean codeOk(String tel, String code) {
        String[] c = codes.get(tel);
        return c != null && c[0].equals(code) && System.currentTimeMillis() < Long.parseLong(c[2]);
    }

    /** "url1,url2," as the app sends them (its OSS urls or plain keys) -> [{path}] urls this store serves */
    List<Object> images(String urls) {
        List<Object> l = new ArrayList<>();
        for (String u : urls == null ? new String[0] : urls.split(",")) {
            if (u.trim().isEmpty()) continue;
            String k = u.trim().contains("://") ? URI.create(u.trim()).getPath().substring(1) : u.trim();
            if (k.startsWith(oss.bucket + "/")) k = k.substring(oss.bucket.length() + 1);
            l.add(map("path", "http://localhost:" + port + "/" + oss.bucket + "/" + k));
        }
        return l;
    }

    static Map<String, Object> item(Map<String, Object> t) {
        return map("id", t.get("id"), "addtime", t.get("addtime"), "type", t.get("type"), "title", t.get("title"), "describe", t.get("describe"), "status", t.get("status"));
    }

    /** a placeholder package for the newer version (a zip with one text entry), made when it is asked for */
    byte[] apk() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write(("placeholder package, version " + cfg.getProperty("new.vername") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return b.toByteArray();
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0, q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    static Map<String, Object> ok(String msg) {
        return map("issucc", true, "msg", msg, "code", "");
    }

    static Map<String, Object> fail(String msg) {
        return map("issucc", false, "msg", msg, "code", "");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String token() {
        return hex(RND.generateSeed(16));
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte d : b) s.append(String.format("%02x", d));
        return s.toString();
    }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        if (o instanceof Map) {
            StringBuilder s = new StringBuilder("{");
            ((Map<?, ?>) o).forEach((k, v) -> s.append(s.length() > 1 ? "," : "").append(json(k)).append(':').append(json(v)));
            return s.append('}').toString();
        }
        if (o instanceof List) {
            StringBuilder s = new StringBuilder("[");
            for (Object v : (List<?>) o) s.append(s.length() > 1 ? "," : "").append(json(v));
            return s.append(']').toString();
        }
        StringBuilder s = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) s.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return s.append('"').toString();
    }

    static void send(HttpExchange x, int status, byte[] body) throws IOException {
        x.sendResponseHeaders(status, body.length);
        try (OutputStream o = x.getResponseBody()) { o.write(body); }
    }
}
