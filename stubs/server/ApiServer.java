/*
 * Stand-in for the app's backend server: the shop API behind com.talrino.client.api.ApiService
 * (paths in ApiConfig), plus the SMS gateway (codes are printed on this console) and the image and
 * download host. It does the real work in memory: users, SMS login, shipping addresses, orders and
 * their states, coupons, messages, feedback, housekeepers and the invitation activity. The catalogue
 * (cities, menus, brands, goods, banners, times, activities, version) is read from catalog.json
 * beside this file. Runs on the JDK alone:
 *     java stubs/server/ApiServer.java [PORT]        (default 8765, bound to 127.0.0.1)
 * Tests: ApiServer s = ApiServer.start(0); ... s.port() ... s.stop();  (package-less on purpose; from a
 * named package reach it by reflection: Class.forName("ApiServer").getMethod("start", int.class)).
 * Every path answers at "/" and under "/test/" (the app's test switch).
 * Replies: HTTP 200, {"resp_code":2000,"resp_msg":"...","result":...}; errors carry another code and
 * a Chinese resp_msg; 403 = unknown session token. The token travels in the form key "deviceId".
 * user/avatar (the image upload) answers resp_code 200 on success, the code that the app checks there.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Runs the app's backend API in one object. handle() turns each HTTP request into a Req, looks its
 * path up in routes, and runs the matching handler while holding this object's lock, so every
 * handler reads and changes the indexes, users, orders and counters one at a time. A handler
 * returns the "result" value or throws ApiError, and handle() wraps either one in the reply
 * envelope written by json(). Catalogue records reach the client through pub(), which hides "_"
 * keys and turns "img:"/"file:" values into URLs on this server.
 */
@SuppressWarnings("unchecked")
public class ApiServer {
    /**
     * Codes put in resp_code. Handlers throw BAD for empty or wrong input, NOT_FOUND for an
     * unknown id, STATE when the record is in the wrong state for the call, and NO_LOGIN when
     * deviceId names no session.
     */
    static final int OK = 2000, BAD = 4001, NOT_FOUND = 4004, STATE = 4009, NO_LOGIN = 403;
    /**
     * One day in milliseconds, as a long so that days * DAY cannot overflow an int.
     */
    static final long DAY = 24L * 3600 * 1000;

    /**
     * One route handler: it gets the parsed request and returns the value placed under "result",
     * or throws ApiError to answer with that error's code and message instead.
     */
    interface Api {
        Object call(Req r) throws ApiError;
    }

    /**
     * Ends a call with the given resp_code and resp_msg; handle() answers it with a null result,
     * and nothing after the throw runs.
     */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its form/query values, its Host (for URLs) and the reply message. */
    static class Req {
        /**
         * Form values by name, from the query string, a urlencoded body or the text parts of a
         * multipart body; a later source overwrites an earlier one of the same name.
         */
        final Map<String, String> p = new HashMap<>();
        /**
         * File parts of a multipart body by field name, as the raw bytes sent.
         */
        final Map<String, byte[]> files = new HashMap<>();
        /**
         * Base URL of this server as the client reached it, ending in "/"; pub() builds image and
         * file links from it.
         */
        String host;
        /**
         * Success message and code for the envelope; a handler may overwrite them before
         * returning, as avatar does with code 200.
         */
        String msg = "成功";
        int code = OK;

        /**
         * A missing key gives "" and values are trimmed, so handlers test isEmpty() and never see
         * null.
         */
        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }
    }

    /**
     * Everything kept about one account, in memory only; it stays in byPhone for good and sits in
     * byToken under its current token.
     */
    static class User {
        /**
         * id comes from nextId(), memberId is "M" plus that id, and token is replaced on each
         * login.
         */
        String id, memberId, phone, token;
        byte[] avatar;
        final List<Map<String, Object>> addrs = new ArrayList<>(), coupons = new ArrayList<>(), msgs = new ArrayList<>(), feedback = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<String> keepers = new ArrayList<>();
        /**
         * Catalogue redeem codes this user has used, in the catalogue's spelling, so each code
         * gives one coupon per user.
         */
        final Set<String> redeemed = new HashSet<>();
        /**
         * How often the invitation activity was fetched with something shared; it is only shown
         * back in the activity text.
         */
        int shares;
    }

    static class Order {
        /**
         * The map sent out as the order record; payment, cancel and review change it in place.
         */
        final Map<String, Object> info = new LinkedHashMap<>();
        /**
         * items are the priced goods lines; ops is the timeline of {time, msg} steps appended by
         * op().
         */
        final List<Map<String, Object>> items = new ArrayList<>(), ops = new ArrayList<>();
        /**
         * evaluate stays null until reviewOrder(); keeper is the catalogue housekeeper map itself,
         * which keeperModel() matches by identity.
         */
        Map<String, Object> evaluate, keeper;
        /**
         * The client's submit UUID, used to return the same order when a submit is repeated.
         */
        String uuid;
    }

    /**
     * The parsed catalog.json, read through list() and direct key lookups and never written.
     */
    private final Map<String, Object> cat;
    /**
     * Catalogue goods and housekeepers indexed by their id text, in catalogue order; the values
     * are the catalogue records themselves.
     */
    private final Map<String, Map<String, Object>> goods = new LinkedHashMap<>(), keepers = new LinkedHashMap<>();
    /**
     * Route key (the path without leading "/", the "test/" prefix or a trailing "/") to its
     * handler.
     */
    private final Map<String, Api> routes = new LinkedHashMap<>();
    /**
     * Phone to {code, send time in ms as text}; a new request replaces the old code and a
     * successful login removes it.
     */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    /**
     * byPhone holds every user ever created; byToken holds only current sessions, each user under
     * its latest token.
     */
    private final Map<String, User> byPhone = new HashMap<>(), byToken = new HashMap<>();
    /**
     * Generated PNGs by hex colour, so each colour is drawn only once.
     */
    private final Map<String, byte[]> pngs = new HashMap<>();
    /**
     * Draws SMS codes, session tokens and WeChat nonces.
     */
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    /**
     * Shared counter behind nextId(). Users, coupons, addresses, orders, messages and feedback all
     * take their ids from it, the first being "1001".
     */
    private int seq = 1000;
    /**
     * When set, handle() prints each request's method, path and parameters; main() turns it on.
     */
    boolean verbose;

    /**
     * Indexes goods and housekeepers, then binds each route key to its handler. Several keys run
     * handlers whose names differ from the key, such as cart/update → deleteAddress and
     * order/confirm → cancelOrder; each handler's comment tells what it does.
     */
    ApiServer(Map<String, Object> catalogue) {
        cat = catalogue;
        // str() turns a whole-number id from JSON, such as 12, into "12", the id text the app
        // sends.
        for (Object g : list("goods")) goods.put(str(((Map<String, Object>) g).get("GOODS_ID")), (Map<String, Object>) g);
        for (Object k : list("housekeepers")) keepers.put(str(((Map<String, Object>) k).get("GUANJIA_ID")), (Map<String, Object>) k);
        routes.put("user/sms_code", this::sendCode);
        routes.put("user/login", this::login);
        routes.put("user/profile", r -> userModel(user(r), 0));
        routes.put("user/avatar", this::avatar);
        routes.put("user/account", this::agreement);
        routes.put("coupon/list", this::couponList);
        routes.put("coupon/detail", this::redeemCode);
        routes.put("coupon/redeem", this::checkCoupon);
        routes.put("coupon/use", this::payByCoupon);
        routes.put("address/list", this::addressList);
        routes.put("address/add", this::saveAddress);
        routes.put("address/update", this::saveAddress);
        routes.put("address/set_default", this::setDefaultAddress);
        routes.put("cart/update", this::deleteAddress);
        routes.put("housekeeper/info", this::keeperList);
        routes.put("housekeeper/order", this::bindKeeper);
        routes.put("area/city_list", this::cityList);
        routes.put("area/district_list", this::districtList);
        routes.put("goods/category_list", this::categoryList);
        routes.put("goods/list", this::goodsList);
        // goods/detail runs the same filtered listing as goods/list; there is no single-item
        // lookup.
        routes.put("goods/detail", this::goodsList);
        routes.put("order/list", this::orderList);
        routes.put("order/detail", this::orderDetail);
        routes.put("order/cancel", this::deleteOrder);
        routes.put("order/confirm", this::cancelOrder);
        routes.put("order/pay", this::alipayOrder);
        routes.put("order/payment", this::wechatOrder);
        routes.put("order/review", this::reviewOrder);
        routes.put("product/review", this::submitOrder);
        routes.put("reservation/times", this::reserveTimes);
        routes.put("message/list", this::messageList);
        routes.put("message/read", this::messageRead);
        routes.put("feedback/list", r -> newestFirst(user(r).feedback));
        routes.put("feedback/update", this::addFeedback);
        routes.put("feedback/reply", this::deleteFeedback);
        routes.put("banner/list", this::banners);
        routes.put("brand/list", r -> pubAll(list("brands"), r.host));
        routes.put("brand/detail", r -> grouped(pubAll(list("brands"), r.host), "BRAND_NAME_EN"));
        routes.put("home/menu", r -> pubAll(list("menus"), r.host));
        routes.put("price/list", this::priceList);
        routes.put("activity/list", this::activity);
        routes.put("app/version", this::version);
    }

    // ---------------------------------------------------------------- start / stop

    public static ApiServer start(int port) throws IOException {
        // The catalogue is parsed before the socket opens, so a missing or malformed catalog.json
        // makes start() fail with no port bound.
        ApiServer s = new ApiServer((Map<String, Object>) new JsonReader(readCatalogue()).value());
        // Binds only the loopback address. Port 0 lets the system pick a free port, which port()
        // then reports; backlog 0 asks for the system default.
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One context at "/" receives every path; handle() does its own routing.
        s.http.createContext("/", s::handle);
        // requests are read and answered on threads of their own; the calls on the store take turns
        s.http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public int port() {
        // The port actually bound, which differs from the one asked for when that was 0.
        return http.getAddress().getPort();
    }

    public void stop() {
        // Stops at once, without waiting for requests in progress.
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        // main() returns after printing, and the server goes on answering on its own threads.
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        s.verbose = true;
        System.out.println("ApiServer: http://127.0.0.1:" + s.port() + "/  (test environment: /test/)");
    }

    /** catalog.json: system property "api.server.data", else stubs/server/ or the working dir, else the class path. */
    static String readCatalogue() throws IOException {
        // The property is tried first, then two relative paths resolved against the working
        // directory; the null check below skips an unset property.
        String prop = System.getProperty("api.server.data");
        for (String name : new String[]{prop, "stubs/server/catalog.json", "catalog.json"}) {
            if (name != null && Files.isRegularFile(Paths.get(name))) {
                return new String(Files.readAllBytes(Paths.get(name)), StandardCharsets.UTF_8);
            }
        }
        // Last resort: catalog.json at the root of the class path.
        InputStream in = ApiServer.class.getResourceAsStream("/catalog.json");
        if (in == null) throw new IOException("catalog.json not found (set -Dapi.server.data=PATH)");
        try (InputStream i = in) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) throws IOException {
        try {
            // Raw path with its leading slashes removed, so "//user/login" and "/user/login" give
            // the same key; it is not URL-decoded.
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            // Only one "test/" prefix is stripped, which lets the test and the normal paths share
            // every route.
            if (path.startsWith("test/")) path = path.substring(5);
            Req r = new Req();
            String host = ex.getRequestHeaders().getFirst("Host");
            // Links in replies point to the host the client used; without a Host header they use
            // the loopback address and the real port.
            r.host = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            if (path.startsWith("img/")) {
                // Six hex digits name the colour: "img/ff8800.png" gives png(0xff8800), and
                // anything else under img/ is a 404.
                Matcher m = Pattern.compile("img/([0-9A-Fa-f]{6})\\.png").matcher(path);
                if (m.matches()) send(ex, 200, "image/png", png(Integer.parseInt(m.group(1), 16)));
                else send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            // Query values go in first and body values after, so a body field overwrites a query
            // field of the same name.
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            // String.valueOf turns a missing header into "null", so the checks below need no null
            // test.
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            // Takes the boundary with or without quotes, stopping at a quote or ';'.
            Matcher mb = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.toLowerCase().startsWith("multipart/form-data") && mb.find()) parseMultipart(body, mb.group(1), r);
            else parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            // Trailing slashes are dropped before the lookup.
            Api api = routes.get(path.replaceFirst("/+$", ""));
            if (api == null) {
                // loopj GET glues the params straight onto the URL (no "?"): split them off again
                String route = "";
                // Picks the longest route key the path starts with. For "order/paymentx=1", both
                // "order/pay" and "order/payment" are prefixes, and the longer one wins; the text
                // after the key is then parsed as a form.
                for (String key : routes.keySet()) if (path.startsWith(key) && key.length() > route.length()) route = key;
                // Used only when a '=' follows the first character, so a mistyped path without
                // parameters still gets NOT_FOUND.
                if (!route.isEmpty() && path.indexOf('=') > 0) {
                    api = routes.get(route);
                    parseForm(path.substring(route.length()), r.p);
                }
            }
            if (verbose) System.out.println(ex.getRequestMethod() + " /" + path + " " + r.p);
            Map<String, Object> env = new LinkedHashMap<>();
            try {
                if (api == null) throw new ApiError(NOT_FOUND, "接口不存在：" + path);
                Object result;
                // Handlers run one at a time across the thread pool, because they share the plain
                // HashMaps, lists and seq.
                synchronized (this) {
                    result = api.call(r);
                }
                // r.code and r.msg go out as the handler left them, so a handler that sets neither
                // answers 2000 with "成功".
                env.put("resp_code", r.code);
                env.put("resp_msg", r.msg);
                env.put("result", result);
            } catch (ApiError e) {
                env.put("resp_code", e.code);
                env.put("resp_msg", e.getMessage());
                env.put("result", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.put("resp_code", 5000);
                env.put("resp_msg", "服务器内部错误");
                env.put("result", null);
            }
            // API replies are always HTTP 200; errors show only in resp_code.
            send(ex, 200, "application/json; charset=utf-8", json(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closes the exchange even when parsing or sending throws.
            ex.close();
        }
    }

    /**
     * Sends the exact length first, then the bytes; closing the body stream ends the response.
     */
    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** app.apk (a few bytes standing in for the download) and the activities' pages. */
    void serveFile(HttpExchange ex, String name) throws IOException {
        Map<String, Object> version = (Map<String, Object>) cat.get("version");
        if (name.equals("app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", ("PK\3\4 stand-in apk " + version.get("VERSION_NAME")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // A page is matched by the activity's "_page" value plus ".html"; for example, "_page"
        // "abc" answers files/abc.html.
        for (Object a : ((Map<String, Object>) cat.get("activities")).values()) {
            Map<String, Object> act = (Map<String, Object>) a;
            if (name.equals(act.get("_page") + ".html")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + act.get("ACTIVITY_TITLE") + "</title></head><body><h1>"
                        + act.get("ACTIVITY_TITLE") + "</h1><p>" + act.get("ACTIVITY_DESC") + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
    }

    static void parseForm(String s, Map<String, String> p) {
        // Null or empty input adds nothing.
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no "=" or with an empty name are skipped; a repeated name keeps its last
            // value.
            if (eq <= 0) continue;
            p.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        try {
            // Decodes %XX as UTF-8 and '+' as a space; on a malformed escape it returns the text
            // unchanged.
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Text parts go to r.p, file parts (bytes as sent) to r.files. */
    static void parseMultipart(byte[] body, String boundary, Req r) {
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive the string split
        // unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        // The split also yields the piece before the first boundary and the closing "--" piece;
        // these usually have no blank line ending a header, so the next check skips them.
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4);
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            // Drops the CRLF before the next boundary line, which belongs to the framing and not
            // to the value.
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            // A part with filename= is kept as bytes; other parts are re-read as UTF-8 text.
            if (head.contains("filename=")) r.files.put(m.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            else r.p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** A 48x48 PNG of one colour, written by hand (no java.awt). */
    byte[] png(int rgb) throws IOException {
        // The cache key is lowercase hex without leading zeros: 0x00ff00 gives "ff00".
        String key = Integer.toHexString(rgb);
        // Returns the cached array itself, so callers must not change it.
        if (pngs.containsKey(key)) return pngs.get(key);
        int size = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // Each of the 48 rows starts with filter byte 0 (no filtering), then R, G and B for each
        // pixel: 48 × (1 + 144) = 6960 bytes before compression.
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                // For rgb 0xff8800, each pixel writes 255, 136, 0.
                raw.write(rgb >> 16 & 255);
                raw.write(rgb >> 8 & 255);
                raw.write(rgb & 255);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        // Closing the deflater finishes the zlib stream, so z holds complete data before it is
        // read.
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fixed eight-byte signature that starts every PNG file.
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        // Width and height as 4-byte big-endian ints, then bit depth 8 and colour type 2 (RGB,
        // three bytes per pixel as written above), with default compression and filter and no
        // interlace.
        chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        // The first caller gets a fresh copy while the cache keeps another; later callers share
        // the cached array.
        pngs.put(key, out.toByteArray());
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        // A chunk is the data length, the 4-byte type, the data, then a CRC-32 over type and data,
        // all written big-endian by DataOutputStream.
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        // The CRC is a 32-bit value in a long; the int cast keeps its bit pattern.
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- helpers

    List<Object> list(String key) {
        // A missing or non-list catalogue key gives a fresh empty list, so loops over it do
        // nothing.
        Object v = cat.get(key);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    static String str(Object o) {
        // Whole-number Doubles lose their ".0": 3.0 gives "3", while 2.5 stays "2.5". Null gives
        // "".
        return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : o.toString();
    }

    static double num(Object o) {
        try {
            // Anything that is not a number, "" included, counts as 0.
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double d) {
        // Always two decimals: 35 gives "35.00".
        return String.format("%.2f", d);
    }

    static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value, and the keys must be Strings; insertion order is
        // kept.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String time(long ms, String pattern) {
        // A new formatter on each call, using the JVM's default time zone.
        return new SimpleDateFormat(pattern).format(ms);
    }

    String nextId() {
        // Pre-increment, so after the call seq equals the returned id; addCoupon and submitOrder
        // rely on that to build matching ids.
        return String.valueOf(++seq);
    }

    static boolean isPhone(String s) {
        // Eleven digits, the first 1 and the second 3 to 9.
        return s.matches("1[3-9]\\d{9}");
    }

    /** A catalogue record for the wire: "_" (server-only) keys dropped, "img:"/"file:" made into URLs. */
    static Object pub(Object o, String host) {
        // Copies maps recursively and drops keys starting with "_", leaving the catalogue record
        // unchanged.
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                if (!e.getKey().startsWith("_")) m.put(e.getKey(), pub(e.getValue(), host));
            }
            return m;
        }
        // "img:ff8800" becomes host + "img/ff8800.png", which handle() draws, and "file:app.apk"
        // becomes host + "files/app.apk". Only strings and maps are rewritten; a list inside a
        // record passes through as it is.
        if (o instanceof String && ((String) o).startsWith("img:")) return host + "img/" + ((String) o).substring(4) + ".png";
        if (o instanceof String && ((String) o).startsWith("file:")) return host + "files/" + ((String) o).substring(5);
        return o;
    }

    static List<Object> pubAll(List<Object> l, String host) {
        List<Object> out = new ArrayList<>();
        for (Object o : l) out.add(pub(o, host));
        return out;
    }

    /** [{indexTitle:"A", dataList:[...]}...] by the first letter of the given key. */
    static List<Object> grouped(List<Object> items, String key) {
        // TreeMap keeps the groups sorted by letter; "#", used for an empty name, sorts before the
        // letters.
        TreeMap<String, List<Object>> groups = new TreeMap<>();
        for (Object o : items) {
            String name = str(((Map<String, Object>) o).get(key));
            // The first character is upper-cased, so "apple" and "Avon" share group "A".
            String letter = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
            groups.computeIfAbsent(letter, k -> new ArrayList<>()).add(o);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) out.add(rec("indexTitle", e.getKey(), "dataList", e.getValue()));
        return out;
    }

    static List<Object> newestFirst(List<? extends Object> l) {
        // Reverses a copy, leaving the stored list in insertion order.
        List<Object> out = new ArrayList<>(l);
        java.util.Collections.reverse(out);
        return out;
    }

    User user(Req r) throws ApiError {
        // The session token travels as deviceId; a missing one reads as "" and matches no session.
        User u = byToken.get(r.get("deviceId"));
        if (u == null) throw new ApiError(NO_LOGIN, "登录已失效，请重新登录");
        return u;
    }

    void message(User u, String type, Order o, String text) {
        // type is "2" when the message is about an order and "1" otherwise. READ_STATE 0 is unread
        // until messageList or messageRead sets it to 1.
        Map<String, Object> m = rec("MESSAGE_ID", nextId(), "MESSAGE_TYPE", type, "type", o == null ? "1" : "2",
                "ORDER_ID", o == null ? "" : o.info.get("ORDER_ID"), "ORDER_NO", o == null ? "" : o.info.get("ORDER_NO"),
                "RECEIVE_ID", u.id, "MESSAGE_CONTENT", text, "SEND_TIME", String.valueOf(System.currentTimeMillis()), "READ_STATE", 0);
        u.msgs.add(m);
    }

    /** FACE_VALUE: the total paid on paid orders; COUPON_PRICE: the money that this login's gift gave. */
    Map<String, Object> userModel(User u, int gift) {
        // Counts and money are recomputed from the user's orders on every call.
        int orders = 0, items = 0;
        double spent = 0;
        for (Order o : u.orders) {
            // Cancelled orders are left out of the order and item counts.
            if (!cancelled(o)) {
                orders++;
                items += ((Number) o.info.get("ORDER_ITEM_COUNT")).intValue();
            }
            // A paid order adds what was paid plus its coupon part. payByCoupon sets
            // ORDER_PAY_PRICE to 0 and COUPON_PRICE to the need-to-pay amount, so a 35.00 order
            // paid that way adds 35.00.
            if ((Integer) o.info.get("PAY_STATUS") == 1) spent += num(o.info.get("ORDER_PAY_PRICE")) + num(o.info.get("COUPON_PRICE"));
        }
        return rec("ACCOUNT_ID", u.id, "MEMBER_ID", u.memberId, "USERNAME", u.phone, "TOKEN", u.token,
                "ORDER_ITEM_COUNT", String.valueOf(items), "ORDER_COUNT", String.valueOf(orders),
                "FACE_VALUE", money(spent), "COUPON_PRICE", String.valueOf(gift));
    }

    // ---------------------------------------------------------------- login

    /** sessionToken = phone. Makes a 6-digit code, valid 10 minutes, printed instead of sent. */
    Object sendCode(Req r) throws ApiError {
        String phone = r.get("sessionToken");
        if (!isPhone(phone)) throw new ApiError(BAD, "请输入正确的手机号码");
        // Zero-padded to six digits: 4217 gives "004217".
        String code = String.format("%06d", random.nextInt(1000000));
        // Replaces any earlier code for this phone, so only the latest one works.
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS code for " + phone + ": " + code);
        r.msg = "验证码已发送";
        return "";
    }

    /** sessionToken = phone, mobile = the SMS code. Creates the user on first login; a new token each time. */
    Object login(Req r) throws ApiError {
        String phone = r.get("sessionToken"), code = r.get("mobile");
        if (!isPhone(phone)) throw new ApiError(BAD, "请输入正确的手机号码");
        if (code.isEmpty()) throw new ApiError(BAD, "请输入验证码");
        String[] sent = smsCodes.get(phone);
        if (sent == null) throw new ApiError(BAD, "请先获取验证码");
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > 600000) throw new ApiError(BAD, "验证码已过期，请重新获取");
        if (!sent[0].equals(code)) throw new ApiError(BAD, "验证码错误");
        // Removed only after every check passes: a wrong guess leaves the code usable until it
        // expires, while a used code cannot log in twice.
        smsCodes.remove(phone);
        User u = byPhone.get(phone);
        int gift = 0;
        if (u == null) {
            u = new User();
            u.id = nextId();
            u.memberId = "M" + u.id;
            u.phone = phone;
            byPhone.put(phone, u);
            // Each newUserCoupons entry gives one coupon; gift sums their whole-number faces, so
            // faces 10 and 20 give 30.
            for (Object c : list("newUserCoupons")) {
                Map<String, Object> nc = (Map<String, Object>) c;
                addCoupon(u, "", str(nc.get("face")), (int) num(nc.get("days")));
                gift += (int) num(nc.get("face"));
            }
            // The welcome message counts the coupons just added.
            message(u, "2", null, "欢迎使用！新用户礼包：" + u.coupons.size() + "张优惠券已放入您的账户。");
        } else {
            // The old token stops working, and a client still holding it now gets 403.
            byToken.remove(u.token);
        }
        byte[] t = new byte[16];
        random.nextBytes(t);
        // 16 random bytes as 32 lowercase hex digits; %032x keeps the leading zeros that
        // BigInteger would drop.
        u.token = String.format("%032x", new java.math.BigInteger(1, t));
        byToken.put(u.token, u);
        r.msg = "登录成功";
        // gift is 0 for a returning user.
        return userModel(u, gift);
    }

    /** account = account id, avatarFile = the image (multipart): kept as that user's avatar. Answers code 200. */
    Object avatar(Req r) throws ApiError {
        User u = null;
        // Found by account id and not by session token, so this route needs no deviceId.
        for (User x : byPhone.values()) if (x.id.equals(r.get("account"))) u = x;
        if (u == null) throw new ApiError(NOT_FOUND, "用户不存在");
        byte[] image = r.files.get("avatarFile");
        if (image == null || image.length == 0) throw new ApiError(BAD, "请选择头像图片");
        u.avatar = image;
        r.code = 200;
        r.msg = "头像上传成功";
        return "";
    }

    /** feedbackId = protocol type ("1" service agreement, "3" coupon rules). */
    Object agreement(Req r) throws ApiError {
        // Texts come from the catalogue's "protocols" map under that key.
        Object text = ((Map<String, Object>) cat.get("protocols")).get(r.get("feedbackId"));
        if (text == null) throw new ApiError(NOT_FOUND, "协议内容不存在");
        return rec("SERVICE_AGREEMENT_MARK", text);
    }

    // ---------------------------------------------------------------- coupons

    Map<String, Object> addCoupon(User u, String code, String face, int days) {
        // nextId() runs first, because arguments are evaluated left to right, so "C" + seq reuses
        // its number: COUPON_ID "1005" pairs with COUPON_CODE_ID "C1005". The face goes through
        // money(), so "20" is stored as "20.00".
        Map<String, Object> c = rec("COUPON_ID", nextId(), "COUPON_CODE_ID", "C" + seq, "CODE", code,
                "COUPON_CLOSE", System.currentTimeMillis() + days * DAY, "FACE_VALUE", money(num(face)), "IS_USED", "0");
        u.coupons.add(c);
        return c;
    }

    static boolean usable(Map<String, Object> c) {
        // Unused and not yet past its close time; anything else lands in invalidlist.
        return "0".equals(c.get("IS_USED")) && ((Number) c.get("COUPON_CLOSE")).longValue() > System.currentTimeMillis();
    }

    Map<String, Object> coupon(User u, String codeId) throws ApiError {
        // Looks the coupon up by COUPON_CODE_ID, not COUPON_ID.
        if (codeId.isEmpty()) throw new ApiError(BAD, "请选择优惠券");
        for (Map<String, Object> c : u.coupons) {
            if (codeId.equals(c.get("COUPON_CODE_ID"))) {
                // A known but unusable coupon tells which case applies: used if IS_USED is "1",
                // otherwise expired.
                if (!usable(c)) throw new ApiError(STATE, "1".equals(c.get("IS_USED")) ? "优惠券已使用" : "优惠券已过期");
                return c;
            }
        }
        throw new ApiError(NOT_FOUND, "优惠券不存在");
    }

    /** Coupon against need-to-pay: "1" more than enough, "0" exactly enough, "-1" not enough. */
    static Map<String, Object> withEnough(Map<String, Object> c, Order o) {
        // Works on a copy, so IS_ENOUGH_PAY is never stored on the coupon; without an order the
        // copy has no such key.
        Map<String, Object> out = new LinkedHashMap<>(c);
        if (o != null) {
            // A face of 20.00 against a need of 35.00 gives signum(-15) = -1.
            out.put("IS_ENOUGH_PAY", String.valueOf((int) Math.signum(num(c.get("FACE_VALUE")) - num(o.info.get("ORDER_NEED_PAY_PRICE")))));
        }
        return out;
    }

    /** startTime = orderId, endTime = orderNo (both optional). {effectlist, invalidlist}; null when the user has none. */
    Object couponList(Req r) throws ApiError {
        User u = user(r);
        // Either id alone is enough, but one that matches no order fails the whole call with
        // NOT_FOUND.
        Order o = r.get("startTime").isEmpty() && r.get("endTime").isEmpty() ? null : order(u, r.get("startTime"), r.get("endTime"));
        List<Object> ok = new ArrayList<>(), bad = new ArrayList<>();
        for (Map<String, Object> c : u.coupons) {
            if (usable(c)) ok.add(withEnough(c, o));
            else bad.add(c);
        }
        // Returns null, not two empty lists.
        if (ok.isEmpty() && bad.isEmpty()) return null;
        return rec("effectlist", ok, "invalidlist", bad);
    }

    /** useDate = redeem code, useTime = its verify code. Adds the coupon once per user. */
    Object redeemCode(Req r) throws ApiError {
        User u = user(r);
        String code = r.get("useDate");
        if (code.isEmpty()) throw new ApiError(BAD, "请输入兑换码");
        for (Object o : list("redeemCodes")) {
            Map<String, Object> rc = (Map<String, Object>) o;
            // Matched without regard to case, but the catalogue spelling is what gets recorded, so
            // "abc" and "ABC" count as one code.
            if (code.equalsIgnoreCase(str(rc.get("code")))) {
                // The verify code must match exactly, and it is checked before the repeat check.
                if (!str(rc.get("verify")).equals(r.get("useTime"))) throw new ApiError(BAD, "验证码错误");
                // Set.add returns false when the code is already there, which is how a second
                // redeem is caught.
                if (!u.redeemed.add(str(rc.get("code")))) throw new ApiError(STATE, "该兑换码已兑换过");
                Map<String, Object> c = addCoupon(u, str(rc.get("code")), str(rc.get("face")), (int) num(rc.get("days")));
                message(u, "1", null, "兑换成功：" + c.get("FACE_VALUE") + "元优惠券已放入您的账户。");
                r.msg = "兑换成功";
                return c;
            }
        }
        throw new ApiError(NOT_FOUND, "兑换码不存在");
    }

    /** startTime = orderId, endTime = orderNo, channelId = couponCodeId: the coupon with IS_ENOUGH_PAY for that order. */
    Object checkCoupon(Req r) throws ApiError {
        User u = user(r);
        Order o = order(u, r.get("startTime"), r.get("endTime"));
        // A cancelled or paid order is refused before the coupon is looked at.
        payable(o);
        return withEnough(coupon(u, r.get("channelId")), o);
    }

    /** Pays the order with the coupon when it covers the need-to-pay amount; the only path that marks an order paid. */
    Object payByCoupon(Req r) throws ApiError {
        User u = user(r);
        Order o = order(u, r.get("startTime"), r.get("endTime"));
        payable(o);
        Map<String, Object> c = coupon(u, r.get("channelId"));
        double face = num(c.get("FACE_VALUE")), need = num(o.info.get("ORDER_NEED_PAY_PRICE"));
        // A coupon that covers the need exactly or more pays. A face of 50.00 on a need of 35.00
        // pays, and COUPON_PRICE records 35.00, the need, not the face.
        if (face < need) throw new ApiError(STATE, "优惠券金额不足，请选择其他支付方式");
        c.put("IS_USED", "1");
        // The order goes straight to ORDER_STATUS 4 with PAY_STATUS 1, the states that deleteOrder
        // and reviewOrder accept.
        o.info.putAll(rec("COUPON_CODE_ID", c.get("COUPON_CODE_ID"), "COUPON_PRICE", money(need), "ORDER_NEED_PAY_PRICE", money(0),
                "ORDER_PAY_PRICE", money(0), "PAY_STATUS", 1, "PAY_TYPE", "3", "ORDER_STATUS", 4, "IS_GUANJIA_SUBMIT", "1"));
        op(o, "优惠券支付成功（" + c.get("FACE_VALUE") + "元），服务完成");
        message(u, "1", o, "订单" + o.info.get("ORDER_NO") + "已用优惠券支付成功，欢迎评价本次服务。");
        r.msg = "支付成功";
        return "";
    }

    // ---------------------------------------------------------------- addresses

    /** addressId = city code: that city's addresses (and those without a city); default first. */
    Object addressList(Req r) throws ApiError {
        User u = user(r);
        String city = r.get("addressId");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : u.addrs) {
            // Addresses saved with no city id are listed for every city.
            if (city.isEmpty() || city.equals(a.get("REGION_CITY_ID")) || "".equals(a.get("REGION_CITY_ID"))) {
                // The default goes to the front; the others keep the order they were saved in.
                if ("1".equals(a.get("IS_DEFAULT"))) out.add(0, a);
                else out.add(a);
            }
        }
        return out;
    }

    Map<String, Object> address(User u, String id) throws ApiError {
        // Searches only this user's list, so another user's address id is not found.
        for (Map<String, Object> a : u.addrs) if (id.equals(a.get("DELIVERY_ADDRESS_ID"))) return a;
        throw new ApiError(NOT_FOUND, "收货地址不存在");
    }

    /**
     * Add (address/add) or edit (address/update, pageNo = address id). Keys as ApiService sends them:
     * provinceId/cityId = province id/name, addressId/districtId = city id/name, streetId/receiverName =
     * district id/name, receiverPhone = consignee, detailAddress = street address, postcode = mobile,
     * status = the "default" box ("1" makes it the default address).
     */
    Object saveAddress(Req r) throws ApiError {
        User u = user(r);
        String name = r.get("receiverPhone"), mobile = r.get("postcode"), detail = r.get("detailAddress");
        if (name.isEmpty()) throw new ApiError(BAD, "请输入收货人姓名");
        if (!isPhone(mobile)) throw new ApiError(BAD, "请输入正确的手机号码");
        if (detail.isEmpty()) throw new ApiError(BAD, "请输入详细地址");
        Map<String, Object> a;
        if (r.get("pageNo").isEmpty()) {
            // The 10-address limit applies only to adding.
            if (u.addrs.size() >= 10) throw new ApiError(STATE, "最多只能保存10个收货地址");
            a = rec("DELIVERY_ADDRESS_ID", nextId());
            // The first address becomes the default by itself.
            a.put("IS_DEFAULT", u.addrs.isEmpty() ? "1" : "0");
            u.addrs.add(a);
            r.msg = "地址添加成功";
        } else {
            a = address(u, r.get("pageNo"));
            r.msg = "地址修改成功";
        }
        // The current flag is taken out and written back last through putAll. Editing therefore
        // keeps an address's default state, and the key always ends up after the others.
        String isDefault = (String) a.remove("IS_DEFAULT");
        a.putAll(rec("CONSIGNEE", name, "MOBILE", mobile, "TELEPHONE", "", "REGION_PROVINCE_ID", r.get("provinceId"), "REGION_PROVINCE", r.get("cityId"),
                "REGION_CITY_ID", r.get("addressId"), "REGION_CITY", r.get("districtId"), "REGION_COUNTRY_ID", r.get("streetId"),
                "REGION_COUNTRY", r.get("receiverName"), "ADDRESS", detail, "POST_CODE", "", "IS_DEFAULT", isDefault));
        // Ticking the box clears every flag first, so exactly one address is default afterwards.
        if ("1".equals(r.get("status"))) {
            for (Map<String, Object> other : u.addrs) other.put("IS_DEFAULT", "0");
            a.put("IS_DEFAULT", "1");
        }
        // Answers with the address id, new or edited.
        return a.get("DELIVERY_ADDRESS_ID");
    }

    /** pageNo = address id. */
    Object setDefaultAddress(Req r) throws ApiError {
        User u = user(r);
        Map<String, Object> a = address(u, r.get("pageNo"));
        // Clears every flag, this one included, then sets this one, so only one address stays
        // default.
        for (Map<String, Object> other : u.addrs) other.put("IS_DEFAULT", "0");
        a.put("IS_DEFAULT", "1");
        r.msg = "已设为默认地址";
        return "";
    }

    /** cart/update, pageNo = address id: deletes the address (the default moves to the first one left). */
    Object deleteAddress(Req r) throws ApiError {
        User u = user(r);
        Map<String, Object> a = address(u, r.get("pageNo"));
        u.addrs.remove(a);
        // Only when the removed address was the default does the first remaining one take over;
        // deleting the last address leaves none.
        if ("1".equals(a.get("IS_DEFAULT")) && !u.addrs.isEmpty()) u.addrs.get(0).put("IS_DEFAULT", "1");
        r.msg = "删除成功";
        return "";
    }

    // ---------------------------------------------------------------- housekeepers

    Map<String, Object> keeperModel(Map<String, Object> k, String host) {
        // Works on a pub() copy, so the keys added here do not touch the catalogue record.
        Map<String, Object> m = (Map<String, Object>) pub(k, host);
        // The count is the catalogue's past count plus the live orders of every user whose keeper
        // is this very record, matched by ==. Deleted orders stop counting: HISTORY_ORDER_NUM 12
        // with two orders gives "14".
        int count = (int) num(k.get("HISTORY_ORDER_NUM"));
        for (User u : byPhone.values()) for (Order o : u.orders) if (o.keeper == k) count++;
        m.put("ORDER_COUNT", String.valueOf(count));
        // GUAMJIA_ID is added next to the catalogue's GUANJIA_ID, with the same value.
        m.put("GUAMJIA_ID", k.get("GUANJIA_ID"));
        return m;
    }

    Object keeperList(Req r) throws ApiError {
        List<Object> out = new ArrayList<>();
        // Listed in binding order; submitOrder uses the first one.
        for (String id : user(r).keepers) out.add(keeperModel(keepers.get(id), r.host));
        return out;
    }

    /** reason = housekeeper id (GUAMJIA_ID from the scanned QR code). */
    Object bindKeeper(Req r) throws ApiError {
        User u = user(r);
        String id = r.get("reason");
        // Only catalogue ids can be bound, and each one only once.
        if (!keepers.containsKey(id)) throw new ApiError(NOT_FOUND, "管家不存在");
        if (u.keepers.contains(id)) throw new ApiError(STATE, "您已绑定该管家");
        u.keepers.add(id);
        r.msg = "绑定成功";
        return "";
    }

    // ---------------------------------------------------------------- catalogue

    Object cityList(Req r) {
        return grouped(pubAll(list("cities"), r.host), "AREA_EN");
    }

    /** keyword = city id. */
    Object districtList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Object o : list("cities")) {
            Map<String, Object> c = (Map<String, Object>) o;
            if (!r.get("keyword").equals(c.get("AREA_ID"))) continue;
            // "_districts" is one string of comma-separated "id name" pairs. Splitting at the
            // first space only lets names hold spaces: "101 North Bank" gives id "101" and name
            // "North Bank".
            for (String d : str(c.get("_districts")).split(",")) {
                String[] idName = d.trim().split(" ", 2);
                // Each district also carries its parent city's id and name.
                out.add(rec("AREA_ID", idName[0], "AREA_NAME", idName[1], "AREA_LEVEL_1_ID", c.get("AREA_ID"), "AREA_LEVEL_1_NAME", c.get("AREA_NAME")));
            }
        }
        return out;
    }

    /** The service type asked for: priceMax = home menu id; none but a brand (priceMin) = the luxury type. */
    String typeOf(Req r) {
        String type = r.get("priceMax");
        if (type.isEmpty() && !r.get("priceMin").isEmpty()) {
            // With no menu id but a brand, the type becomes the GOODS_TYPE_ID of the menu whose
            // SERVICE_TYPE_ID is 2. If several menus match, the last wins; if none does, the type
            // stays "".
            for (Object o : list("menus")) if (num(((Map<String, Object>) o).get("SERVICE_TYPE_ID")) == 2) type = str(((Map<String, Object>) o).get("GOODS_TYPE_ID"));
        }
        return type;
    }

    Object categoryList(Req r) {
        String type = typeOf(r);
        List<Object> out = new ArrayList<>();
        // An empty type lists every category; "_type" is compared before pub() drops it.
        for (Object o : list("categories")) if (type.isEmpty() || type.equals(((Map<String, Object>) o).get("_type"))) out.add(pub(o, r.host));
        return rec("categoryList", out);
    }

    Map<String, Object> goodsModel(Map<String, Object> g, String host) {
        Map<String, Object> m = (Map<String, Object>) pub(g, host);
        for (Object o : list("menus")) {
            // GOODS_TYPE_NAME comes from the menu with the same GOODS_TYPE_ID; when several match,
            // the last wins.
            if (g.get("GOODS_TYPE_ID").equals(((Map<String, Object>) o).get("GOODS_TYPE_ID"))) m.put("GOODS_TYPE_NAME", ((Map<String, Object>) o).get("GOODS_TYPE_NAME"));
        }
        // Goods without a short name use the full name.
        m.putIfAbsent("GOODS_NAME_SHORT", g.get("GOODS_NAME"));
        return m;
    }

    /** priceMin = brand id, priceMax = home menu id, sortOrder = category id; each filters when given. */
    Object goodsList(Req r) {
        String type = typeOf(r), brand = r.get("priceMin"), category = r.get("sortOrder");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : goods.values()) {
            // Only type and category filter here. The brand chooses the type in typeOf() and is
            // copied into each item's BRAND_ID.
            if (!type.isEmpty() && !type.equals(g.get("GOODS_TYPE_ID"))) continue;
            if (!category.isEmpty() && !category.equals(g.get("GOODS_CATEGORY_ID"))) continue;
            Map<String, Object> m = goodsModel(g, r.host);
            if (!brand.isEmpty()) m.put("BRAND_ID", brand);
            out.add(m);
        }
        return rec("goodsList", out);
    }

    /** pageSize = banner position ("2" home recommendations, "3" agreement page); AD_TYPE "2" carries its goods. */
    Object banners(Req r) {
        List<Object> out = new ArrayList<>();
        for (Object o : list("banners")) {
            Map<String, Object> b = (Map<String, Object>) o;
            // An empty pageSize lists banners of every position.
            if (!r.get("pageSize").isEmpty() && !r.get("pageSize").equals(b.get("_pos"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            Map<String, Object> g = goods.get(str(b.get("_goods")));
            // Goods fields go in first and the banner's own fields after, so on a shared key the
            // banner's value wins. A banner whose "_goods" names no goods carries only its own
            // fields.
            if (g != null) m.putAll(goodsModel(g, r.host));
            m.putAll((Map<String, Object>) pub(b, r.host));
            out.add(m);
        }
        return out;
    }

    Object priceList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Object o : list("menus")) {
            Map<String, Object> m = (Map<String, Object>) o;
            // One entry per home menu, with its image turned into a URL.
            out.add(rec("GOODS_TYPE_ID", m.get("GOODS_TYPE_ID"), "GOODS_TYPE_NAME", m.get("GOODS_TYPE_NAME"), "IMG_URL", pub(m.get("GOODS_IMG_URL"), r.host)));
        }
        return out;
    }

    static int[] workHours(Object spec) {
        // A spec "HH:MM-HH:MM" splits into four numbers: "08:00-20:00" gives {480, 1200}, in
        // minutes after midnight.
        String[] p = str(spec).split("[-:]");
        return new int[]{Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]), Integer.parseInt(p[2]) * 60 + Integer.parseInt(p[3])};
    }

    static int minuteOfDay() {
        Calendar c = Calendar.getInstance();
        // Local time of the JVM.
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    static boolean workingNow(Object spec) {
        int[] h = workHours(spec);
        int now = minuteOfDay();
        // The start is included and the end is not: with the spec above, 20:00 is no longer
        // working time.
        return now >= h[0] && now < h[1];
    }

    /** date = day index ("0" today, "1" tomorrow, "2" the day after; anything else = today). */
    Object reserveTimes(Req r) {
        // Any other date value counts as today.
        int day = "1".equals(r.get("date")) || "2".equals(r.get("date")) ? Integer.parseInt(r.get("date")) : 0;
        List<Object> slots = new ArrayList<>();
        int now = minuteOfDay();
        for (Object s : list("timeSlots")) {
            String[] hm = str(s).split(":");
            // For today, a slot is kept only if its start minute is still ahead: at 14:30 (870),
            // "14:00-16:00" (840) is dropped and "16:00-18:00" kept. Later days keep every slot.
            // Only the two digits after the first ':' are read as minutes.
            if (day > 0 || Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1].substring(0, 2)) > now) slots.add(s);
        }
        // isNow is "1" only for today inside work hours. With no slot left, isWork is "0" and time
        // is null.
        return rec("isNow", day == 0 && workingNow(cat.get("workHours")) ? "1" : "0", "isWork", slots.isEmpty() ? "0" : "1",
                "date", time(System.currentTimeMillis() + day * DAY, "yyyy-MM-dd"), "time", slots.isEmpty() ? null : slots);
    }

    /** image = activity type ("3" invitation, "5" order share), endTime = what was shared (counted) or the order no. */
    Object activity(Req r) throws ApiError {
        User u = user(r);
        // Activities are keyed by the type code sent in image.
        Object a = ((Map<String, Object>) cat.get("activities")).get(r.get("image"));
        if (a == null) throw new ApiError(NOT_FOUND, "活动不存在");
        Map<String, Object> m = (Map<String, Object>) pub(a, r.host);
        if ("3".equals(r.get("image"))) {
            // The share counter rises only when endTime is given; fetching without it just shows
            // the count.
            if (!r.get("endTime").isEmpty()) u.shares++;
            // Both the URL and the text carry the user's member id as the invitation code.
            m.put("ACTIVITY_URL", m.get("ACTIVITY_URL") + "?code=" + u.memberId);
            m.put("ACTIVITY_DESC", m.get("ACTIVITY_DESC") + "（您的邀请码：" + u.memberId + "，已分享" + u.shares + "次）");
        } else if (!r.get("endTime").isEmpty()) {
            // Other activities get the order number appended when one is given.
            m.put("ACTIVITY_URL", m.get("ACTIVITY_URL") + "?order=" + r.get("endTime"));
        }
        return m;
    }

    /** avatar = the app's version code: the newer version from the catalogue, or null when up to date. */
    Object version(Req r) {
        Map<String, Object> v = (Map<String, Object>) cat.get("version");
        // Codes compare as numbers, and a missing or non-numeric code from the app counts as 0.
        // Such an app is offered the catalogue version unless that version's code is 0 or less.
        if (num(r.get("avatar")) >= num(v.get("_code"))) {
            r.msg = "已是最新版本";
            return null;
        }
        r.msg = "发现新版本";
        // pub() hides "_code" and turns any "file:" value into a download URL that serveFile()
        // answers.
        return pub(v, r.host);
    }

    // ---------------------------------------------------------------- orders

    Order order(User u, String id, String no) throws ApiError {
        for (Order o : u.orders) {
            // Matches on either the id or the number, searching only this user's orders; if both
            // are empty, nothing matches and the call fails with NOT_FOUND.
            if ((!id.isEmpty() && id.equals(o.info.get("ORDER_ID"))) || (!no.isEmpty() && no.equals(o.info.get("ORDER_NO")))) return o;
        }
        throw new ApiError(NOT_FOUND, "订单不存在");
    }

    static boolean cancelled(Order o) {
        // IS_ENABLE "0" is set only by cancelOrder.
        return "0".equals(o.info.get("IS_ENABLE"));
    }

    static void payable(Order o) throws ApiError {
        if (cancelled(o)) throw new ApiError(STATE, "订单已取消");
        // PAY_STATUS 1 is set only by payByCoupon.
        if ((Integer) o.info.get("PAY_STATUS") == 1) throw new ApiError(STATE, "订单已支付");
    }

    static void op(Order o, String text) {
        // Each step is stamped with the current time in milliseconds, as text.
        o.ops.add(rec("time", String.valueOf(System.currentTimeMillis()), "msg", text));
    }

    /**
     * product/review is the order submit. rating = goods JSON (GOODS_ID, NUM), size = address id,
     * material = remark, couponCode = "1" pick up now / "2" reserved, date = day index, quantity = time
     * slot, comment = the client's UUID (a repeat returns the same order). Prices come from the
     * catalogue. The housekeeper (the user's bound one, else one in the address's city) takes the
     * order and prices it at once, so it waits for payment (PAY_STATUS 3, IS_GUANJIA_SUBMIT "0").
     */
    Object submitOrder(Req r) throws ApiError {
        User u = user(r);
        String uuid = r.get("comment");
        // A repeated submit with the same non-empty UUID returns the first order's number and
        // changes nothing; an empty UUID never matches.
        for (Order o : u.orders) {
            if (!uuid.isEmpty() && uuid.equals(o.uuid)) return o.info.get("ORDER_NO");
        }
        Object list;
        try {
            // Malformed goods JSON is treated like no goods at all.
            list = new JsonReader(r.get("rating")).value();
        } catch (RuntimeException e) {
            list = null;
        }
        if (!(list instanceof List) || ((List<Object>) list).isEmpty()) throw new ApiError(BAD, "请选择要下单的商品");
        if (r.get("size").isEmpty()) throw new ApiError(BAD, "请选择收货地址");
        Map<String, Object> addr = address(u, r.get("size"));
        String reser = r.get("couponCode"), date, slot;
        if ("1".equals(reser)) {
            // Immediate pickup is allowed only inside work hours; the date is today and the slot
            // is fixed text.
            if (!workingNow(cat.get("workHours"))) throw new ApiError(STATE, "当前不在服务时间（" + cat.get("workHours") + "），请预约取件时间");
            date = time(System.currentTimeMillis(), "yyyy-MM-dd");
            slot = "立即上门";
        } else if ("2".equals(reser)) {
            slot = r.get("quantity");
            // The slot must equal one of the catalogue's timeSlots strings exactly.
            if (!list("timeSlots").contains(slot)) throw new ApiError(BAD, "请选择取件时段");
            // Day index 0 to 2; anything else means today.
            int day = r.get("date").matches("[0-2]") ? Integer.parseInt(r.get("date")) : 0;
            date = time(System.currentTimeMillis() + day * DAY, "yyyy-MM-dd");
        } else {
            throw new ApiError(BAD, "请选择预约时间");
        }
        Order o = new Order();
        double total = 0;
        int count = 0;
        for (Object e : (List<Object>) list) {
            // A non-object element has no GOODS_ID, so it fails as unknown goods.
            Map<String, Object> sent = e instanceof Map ? (Map<String, Object>) e : new HashMap<>();
            Map<String, Object> g = goods.get(str(sent.get("GOODS_ID")));
            if (g == null) throw new ApiError(NOT_FOUND, "商品不存在：" + str(sent.get("GOODS_NAME")));
            // The quantity comes from NUM, else from num. Missing, zero or negative gives 1, and
            // fractions are cut off, so "2.7" gives 2.
            int n = (int) Math.max(1, num(sent.containsKey("NUM") ? sent.get("NUM") : sent.get("num")));
            Map<String, Object> item = goodsModel(g, r.host);
            item.put("NUM", String.valueOf(n));
            for (String k : new String[]{"ORDER_ITEM_COLOR", "ORDER_ITEM_ATTACHMENT_INFO", "ORDER_ITEM_GOODS_REMARK"}) {
                // Colour, attachment and remark are copied only when sent.
                if (sent.get(k) != null) item.put(k, str(sent.get(k)));
            }
            o.items.add(item);
            // Prices come from the catalogue, never from the client. Price 15 × 2 plus 20 × 1
            // gives a total of 50.00 and a count of 3.
            total += num(g.get("GOODS_PRICE")) * n;
            count += n;
        }
        // The first bound housekeeper wins. Failing that, the first in catalogue order whose
        // AREA_LEVEL_2 equals the address's city name; failing both, the first catalogue
        // housekeeper.
        o.keeper = u.keepers.isEmpty() ? null : keepers.get(u.keepers.get(0));
        for (Map<String, Object> k : keepers.values()) {
            // The null test keeps the first match once one is found.
            if (o.keeper == null && k.get("AREA_LEVEL_2").equals(addr.get("REGION_CITY"))) o.keeper = k;
        }
        if (o.keeper == null) o.keeper = keepers.values().iterator().next();
        long now = System.currentTimeMillis();
        o.uuid = uuid;
        Map<String, Object> i = o.info;
        // ORDER_ID takes nextId(), and ORDER_NO, evaluated next, appends the same seq to today's
        // date, so id "1042" pairs with yyyyMMdd + "1042". The order starts with ORDER_STATUS 0,
        // PAY_STATUS 3 (awaiting payment) and IS_VALUATE "1" (not yet reviewed).
        i.putAll(rec("MEMBER_ID", u.memberId, "ORDER_ID", nextId(), "ORDER_NO", time(now, "yyyyMMdd") + seq, "DELIVERY_ADDRESS_ID", addr.get("DELIVERY_ADDRESS_ID"),
                "COUPON_CODE_ID", "", "MEMBER_ADDRESS_CONSIGNEE", addr.get("CONSIGNEE"), "MEMBER_ADDRESS_TELEPHONE", addr.get("MOBILE"),
                "MEMBER_ADDRESS_INFO_1", addr.get("REGION_PROVINCE") + " " + addr.get("REGION_CITY") + " " + addr.get("REGION_COUNTRY"),
                "MEMBER_ADDRESS_INFO_2", addr.get("ADDRESS"), "SERVICE_IMG_URL", o.items.get(0).get("GOODS_IMG_URL"), "ORDER_TIME", now,
                "ORDER_STATUS", 0, "ORDER_PAY_PRICE", money(0), "COUPON_PRICE", money(0), "ORDER_TOTAL_PRICE", money(total),
                "ORDER_NEED_PAY_PRICE", money(total), "PAY_STATUS", 3, "PAY_TYPE", "", "ORDER_REMARK", r.get("material"), "ORDER_ITEM_COUNT", count,
                "ORDER_PICKUP_TYPE", reser, "ORDER_PICKUP_DATE", date, "ORDER_PICKUP_TIME", slot, "ADD_TIME", time(now, "yyyy-MM-dd HH:mm:ss"),
                "IS_ENABLE", "1", "IS_GUANJIA_SUBMIT", "0", "GUANJIA_SUBMIT_TIME", now, "IS_VALUATE", "1"));
        u.orders.add(o);
        op(o, "订单已提交");
        // The housekeeper's name is the catalogue record's NAME.
        op(o, "管家" + o.keeper.get("NAME") + "已接单，核定金额" + money(total) + "元，等待支付");
        message(u, "1", o, "订单" + i.get("ORDER_NO") + "已提交，管家" + o.keeper.get("NAME") + "将于" + date + " " + slot + "上门取件，应付" + money(total) + "元。");
        r.msg = "订单提交成功";
        return i.get("ORDER_NO");
    }

    /** orderNo = "2" all, "1" filtered; payType = the ORDER_STATUS wanted ("0" in service, "4" done). Newest first. */
    Object orderList(Req r) throws ApiError {
        User u = user(r);
        // The status filter applies only when orderNo is "1" and payType is given; otherwise every
        // order is listed.
        boolean filter = "1".equals(r.get("orderNo")) && !r.get("payType").isEmpty();
        List<Object> out = new ArrayList<>();
        for (Order o : u.orders) {
            // ORDER_STATUS is an Integer, so str() turns it into "0" or "4" for the comparison.
            if (filter && !r.get("payType").equals(str(o.info.get("ORDER_STATUS")))) continue;
            // Sends a copy plus the housekeeper's name, so the stored order is not changed.
            Map<String, Object> m = new LinkedHashMap<>(o.info);
            m.put("guanjiainfo", o.keeper.get("NAME"));
            // Inserting at the front gives newest first.
            out.add(0, m);
        }
        return out;
    }

    /** startTime = orderId, endTime = orderNo: {orderinfo, orderitem, operatetime, evaluate, guanjiainfo (JSON text)}. */
    Object orderDetail(Req r) throws ApiError {
        Order o = order(user(r), r.get("startTime"), r.get("endTime"));
        // keeperModel is encoded to a string here, so guanjiainfo goes out as quoted JSON text
        // inside the reply; evaluate is null before a review.
        return rec("orderinfo", o.info, "orderitem", o.items, "operatetime", o.ops, "evaluate", o.evaluate,
                "guanjiainfo", json(keeperModel(o.keeper, r.host)));
    }

    /** order/confirm (the app's "取消订单"): an unpaid order becomes cancelled (ORDER_STATUS 6, IS_ENABLE "0"). */
    Object cancelOrder(Req r) throws ApiError {
        User u = user(r);
        Order o = order(u, r.get("startTime"), r.get("endTime"));
        // Only orders that are neither cancelled nor paid can be cancelled.
        payable(o);
        // PAY_STATUS 0 keeps the order out of the spent total in userModel.
        o.info.putAll(rec("ORDER_STATUS", 6, "IS_ENABLE", "0", "PAY_STATUS", 0, "IS_GUANJIA_SUBMIT", "1"));
        op(o, "订单已取消");
        message(u, "1", o, "订单" + o.info.get("ORDER_NO") + "已取消。");
        r.msg = "订单已取消";
        return "";
    }

    /** order/cancel (the app's "删除订单"): only a finished or cancelled order can be deleted. */
    Object deleteOrder(Req r) throws ApiError {
        User u = user(r);
        Order o = order(u, r.get("startTime"), r.get("endTime"));
        // A live order counts as finished only at ORDER_STATUS 4.
        if (!cancelled(o) && (Integer) o.info.get("ORDER_STATUS") != 4) throw new ApiError(STATE, "订单服务中，请先取消订单");
        // The removed order stops counting in userModel and keeperModel; its messages stay.
        u.orders.remove(o);
        r.msg = "订单删除成功";
        return "";
    }

    /** The amount left to pay by Alipay/WeChat: need-to-pay less the coupon (channelId) when one is given. */
    double toPay(User u, Order o, Req r) throws ApiError {
        payable(o);
        double need = num(o.info.get("ORDER_NEED_PAY_PRICE"));
        // A given coupon must be usable; its face is taken off, but it is not marked used here.
        if (!r.get("channelId").isEmpty()) need -= num(coupon(u, r.get("channelId")).get("FACE_VALUE"));
        // A need of 35.00 with a 20.00 coupon leaves 15.00. With a 40.00 coupon the result is -5,
        // and the call is refused so the client pays by coupon instead.
        if (need <= 0) throw new ApiError(STATE, "优惠券已足额抵扣，请使用优惠券支付");
        return need;
    }

    static String sign(String s) {
        try {
            // SHA-256 of the UTF-8 text, Base64-encoded.
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Wrapped as unchecked so callers need no throws clause; handle() reports it as code
            // 5000.
            throw new IllegalStateException(e);
        }
    }

    /** order/pay: the Alipay order-info string (old mobile SDK format) for the amount left to pay. The order stays unpaid. */
    Object alipayOrder(Req r) throws ApiError {
        User u = user(r);
        Order o = order(u, r.get("startTime"), r.get("endTime"));
        double need = toPay(u, o, r);
        // The order number is out_trade_no and also goes in the subject; the body names the first
        // item and the item count; total_fee is the amount from toPay().
        String info = "partner=\"2088000000000000\"&seller_id=\"pay@talrino.example\"&out_trade_no=\"" + o.info.get("ORDER_NO")
                + "\"&subject=\"洗护订单" + o.info.get("ORDER_NO") + "\"&body=\"" + o.items.get(0).get("GOODS_NAME") + "等" + o.info.get("ORDER_ITEM_COUNT")
                + "件\"&total_fee=\"" + money(need) + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        // The signature covers all the text before "&sign".
        return info + "&sign=\"" + sign(info) + "\"&sign_type=\"RSA\"";
    }

    /** order/payment: the WeChat PayReq fields for the amount left to pay. The order stays unpaid. */
    Object wechatOrder(Req r) throws ApiError {
        User u = user(r);
        Order o = order(u, r.get("startTime"), r.get("endTime"));
        double need = toPay(u, o, r);
        // The timestamp is in seconds.
        String nonce = Long.toHexString(random.nextLong()), stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay id is built from the order number and the first six hex digits of the nonce.
        String prepay = "wx" + o.info.get("ORDER_NO") + nonce.substring(0, 6);
        Map<String, Object> m = rec("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", prepay, "noncestr", nonce,
                "timestamp", stamp, "package", "Sign=WXPay");
        // Signed over the JSON of the six fields above, before sign and o are added.
        m.put("sign", sign(json(m)));
        // o carries the order id, the full total and the amount asked for now.
        m.put("o", rec("orderId", o.info.get("ORDER_ID"), "goods_amount", o.info.get("ORDER_TOTAL_PRICE"), "order_price", money(need)));
        return m;
    }

    /** timeSlot = order no (or id), lat = the comment text, lng = grade 1..5. Only a finished order, once. */
    Object reviewOrder(Req r) throws ApiError {
        User u = user(r);
        // The one value is tried both as id and as number.
        Order o = order(u, r.get("timeSlot"), r.get("timeSlot"));
        // Only finished orders (ORDER_STATUS 4) can be reviewed, such as one paid by payByCoupon.
        if ((Integer) o.info.get("ORDER_STATUS") != 4) throw new ApiError(STATE, "订单尚未完成，暂不能评价");
        // IS_VALUATE "0" marks an order already reviewed; submitOrder starts it at "1".
        if ("0".equals(o.info.get("IS_VALUATE"))) throw new ApiError(STATE, "该订单已评价");
        if (r.get("lat").isEmpty()) throw new ApiError(BAD, "请输入评价内容");
        // A grade that is missing or outside 1..5 becomes 5.
        int grade = r.get("lng").matches("[1-5]") ? Integer.parseInt(r.get("lng")) : 5;
        o.evaluate = rec("IS_VALUATE", "0", "EVALUATE_CONTENT", r.get("lat"), "EVALUATE_GRADE", String.valueOf(grade));
        o.info.put("IS_VALUATE", "0");
        op(o, "用户已评价");
        r.msg = "评价成功";
        return "";
    }

    // ---------------------------------------------------------------- messages, feedback

    /** Newest first; they count as read once listed. */
    Object messageList(Req r) throws ApiError {
        User u = user(r);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : u.msgs) {
            // The copy is taken before the message is marked read, so this reply still shows
            // unread messages as 0 and the next list shows 1.
            out.add(0, new LinkedHashMap<>(m));
            m.put("READ_STATE", 1);
        }
        return out;
    }

    /** messageId = the message to delete (the app's "删除"); without one, every message is marked read. */
    Object messageRead(Req r) throws ApiError {
        User u = user(r);
        String id = r.get("messageId");
        if (id.isEmpty()) {
            // An empty id marks every message read and leaves the default success message.
            for (Map<String, Object> m : u.msgs) m.put("READ_STATE", 1);
            return "";
        }
        for (Iterator<Map<String, Object>> it = u.msgs.iterator(); it.hasNext(); ) {
            if (id.equals(it.next().get("MESSAGE_ID"))) {
                // Removing through the iterator avoids a ConcurrentModificationException inside
                // the loop.
                it.remove();
                r.msg = "删除成功";
                return "";
            }
        }
        throw new ApiError(NOT_FOUND, "消息不存在");
    }

    /** replyContent = the feedback text. */
    Object addFeedback(Req r) throws ApiError {
        User u = user(r);
        String text = r.get("replyContent");
        if (text.isEmpty()) throw new ApiError(BAD, "请输入反馈内容");
        // The length is counted in Java chars.
        if (text.length() > 500) throw new ApiError(BAD, "反馈内容不能超过500字");
        // New feedback has STATE "0" and an empty RESPONSE_CONTENT; nothing in this class fills in
        // a reply.
        u.feedback.add(rec("FEEDBACK_ID", nextId(), "ADD_TIME", System.currentTimeMillis(), "CONTENT", text, "STATE", "0", "RESPONSE_CONTENT", ""));
        r.msg = "感谢您的反馈";
        return "";
    }

    /** messageId = the feedback id to delete. */
    Object deleteFeedback(Req r) throws ApiError {
        User u = user(r);
        for (Iterator<Map<String, Object>> it = u.feedback.iterator(); it.hasNext(); ) {
            if (r.get("messageId").equals(it.next().get("FEEDBACK_ID"))) {
                it.remove();
                r.msg = "删除成功";
                return "";
            }
        }
        throw new ApiError(NOT_FOUND, "反馈不存在");
    }

    // ---------------------------------------------------------------- JSON

    static String json(Object o) {
        // Writes maps, collections, numbers, booleans and null as JSON; anything else becomes its
        // toString() in quotes.
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    static void write(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            // Doubles go through str(), so 10.0 prints as 10 and 2.5 as 2.5; Long and Integer
            // print as they are.
            sb.append(o instanceof Double ? str(o) : o.toString());
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            // Keys come out in the map's own order, which for LinkedHashMap records is insertion
            // order.
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(sb, e.getKey());
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object v : (Collection<Object>) o) {
                if (!first) sb.append(',');
                first = false;
                write(sb, v);
            }
            sb.append(']');
        } else {
            // Strings, and any other type through toString(), become quoted text.
            quote(sb, o.toString());
        }
    }

    static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c == '\n') sb.append("\\n");
            else if (c == '\r') sb.append("\\r");
            else if (c == '\t') sb.append("\\t");
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        sb.append('"');
    }

    /** Reads the catalogue and the goods JSON the app sends: objects, arrays, strings, numbers (Long/Double), literals. */
    static class JsonReader {
        /**
         * i is the read position, which every method moves past the text it consumes.
         */
        final String s;
        int i;

        JsonReader(String s) {
            this.s = s;
        }

        /**
         * Reads one value starting at i. Running past the end throws
         * StringIndexOutOfBoundsException and a syntax error throws IllegalArgumentException, both
         * unchecked.
         */
        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                // next() skips whitespace before the check, so "{ }" reads as an empty object.
                if (next() == '}') {
                    i++;
                    return m;
                }
                do {
                    ws();
                    String k = string();
                    // Keys must be strings followed by ':'.
                    if (next() != ':') throw new IllegalArgumentException("':' expected at " + i);
                    i++;
                    // A repeated key keeps its last value.
                    m.put(k, value());
                } while (sep('}'));
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (next() == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                } while (sep(']'));
                return l;
            }
            if (c == '"') return string();
            // Literals are matched by prefix, so "nullx" reads null and leaves "x" unread.
            for (String lit : new String[]{"true", "false", "null"}) {
                if (s.startsWith(lit, i)) {
                    i += lit.length();
                    return lit.equals("null") ? null : Boolean.valueOf(lit);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + start);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        /** After a member: true on ',', false on the closing bracket. */
        boolean sep(char close) {
            // next() skips whitespace, and i moves past the separator either way.
            char c = next();
            i++;
            if (c == ',') return true;
            if (c == close) return false;
            throw new IllegalArgumentException("',' or '" + close + "' expected at " + (i - 1));
        }

        char next() {
            ws();
            return s.charAt(i);
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        String string() {
            if (s.charAt(i) != '"') throw new IllegalArgumentException("string expected at " + i);
            StringBuilder sb = new StringBuilder();
            // Reads up to the next unescaped quote; a missing closing quote runs off the end and
            // throws.
            for (i++; s.charAt(i) != '"'; i++) {
                char c = s.charAt(i);
                if (c == '\\') {
                    c = s.charAt(++i);
                    if (c == 'u') {
                        sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                        i += 4;
                        continue;
                    }
                    // The known escapes map to their control chars; any other escaped char, such
                    // as a quote, '/' or a backslash, stands for itself.
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                }
                sb.append(c);
            }
            // Steps past the closing quote.
            i++;
            return sb.toString();
        }
    }
}
