// Stands in for the app's backend server http://api.kitchen.example, which can't be had here: a small
// working replacement that keeps its state in memory for the run and answers the 43 endpoints that
// Service/KitchenService calls, in the JSON its model classes read. Reached through the JVM proxy
// setting (http.proxyHost=127.0.0.1, http.proxyPort=port()). Its https side, which alone takes the
// identity documents, is reached through https.proxyHost=127.0.0.1, https.proxyPort=tlsProxyPort()
// and trusted through javax.net.ssl.trustStore=trustStore() (a certificate made at start for
// api.kitchen.example, password PASSWORD). Seed data: seed.json beside this file.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class KitchenBackend {

    public static final String HOST = "http://api.kitchen.example";
    static final String FILES = HOST + "/files/";
    static final long HOUR = 3600_000L;
    static final int REFUSED = 300;

    // ---- state -------------------------------------------------------------------------------

    /** A member; the non-transient fields are the UserProfile JSON. */
    static class Account {
        String token, nickName = "", realname = "", tel = "", headimg = "", qq = "", wechat = "";
        int type, isRealNameAuth;
        String idCard = "", frontImg = "", backImg = "";
        String qqNickName = "", qqHeadImg = "", wechatNickName = "", wechatHeadImg = "";
        transient int id;
        transient double balance, settlement, auditCashout;
        transient String appId;
    }

    static class Store {
        JsonObject info;          // the StoreInfo JSON
        int ownerId;
        String doorPassword, openTime;
        JsonArray items = new JsonArray();
        int id() { return info.get("id").getAsInt(); }
        double num(String key) { return info.get(key).getAsDouble(); }
    }

    /** An order; the non-transient fields are the OrderRecord JSON. */
    static class Order {
        String orderSN, store_img, store_title, createTime, lockpwd = "", memberNickName;
        int store_id, state = 1, paymentType;
        double store_price, store_orderprice;
        long beginTime, endTime;
        transient Store store;
        transient Account member, cleaner;
        transient int cleanState;
        transient String pendingMethod, cleanInfo, cleanComment;
        transient List<String> cleanImages = new ArrayList<>();
        int hours() { return (int) ((endTime - beginTime) / HOUR); }
        double rent() { return store_price * hours(); }
        double total() { return store_orderprice + rent(); }
    }

    static class Recharge {
        String rechargeNO;
        int state;
        transient Account owner;
        transient double money;
        transient String method;
    }

    static class Trade {
        int tradeType, tradeState;
        String tradeTime, orderNo;
        double tradeMoney;
        transient Account owner;
        transient long at;
    }

    static class Feedback {
        String createTime, lastModifyTime, content, reply = "";
        int state;
        transient Account owner;
    }

    private final Gson gson = new Gson();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<Integer, Store> stores = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Recharge> recharges = new LinkedHashMap<>();
    private final List<Trade> trades = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonObject seed;
    private JsonObject edition;
    private int serial;

    private HttpServer server;
    private HttpsServer secureServer;
    private ServerSocket tunnel;
    private Path trustStore;
    private ExecutorService executor;
    public static final String PASSWORD = "kitchen";

    // ---- public API ----------------------------------------------------------------------------

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with the seed data loaded. */
    public static KitchenBackend start(int port) throws IOException {
        KitchenBackend backend = new KitchenBackend();
        backend.load();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::handle);
        backend.executor = Executors.newCachedThreadPool();
        backend.server.setExecutor(backend.executor);
        backend.server.start();
        backend.secureServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backend.secureServer.setHttpsConfigurator(new HttpsConfigurator(backend.certificate()));
        backend.secureServer.createContext("/", backend::handle);
        backend.secureServer.setExecutor(backend.executor);
        backend.secureServer.start();
        backend.tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        backend.executor.execute(backend::tunnel);
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The port that takes a proxy's CONNECT for https://api.kitchen.example. */
    public int tlsProxyPort() {
        return tunnel.getLocalPort();
    }

    /** The PKCS12 file holding the certificate of the https side, to be trusted by its clients. */
    public String trustStore() {
        return trustStore.toString();
    }

    public void stop() {
        server.stop(0);
        secureServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    /** A key and self-signed certificate for api.kitchen.example, made with the JDK's keytool. */
    private SSLContext certificate() throws IOException {
        trustStore = Files.createTempDirectory("kitchen-tls").resolve("api.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=api.kitchen.example", "-ext", "SAN=dns:api.kitchen.example",
                "-keystore", trustStore.toString(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (keytool.waitFor() != 0) throw new IOException("keytool: " + output);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(trustStore)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (InterruptedException | GeneralSecurityException ex) {
            throw new IOException(ex);
        }
    }

    /** Takes proxy connections, as a proxy would, for the https side. */
    private void tunnel() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                executor.execute(() -> connect(client));
            } catch (IOException ex) {
                return;
            }
        }
    }

    /** Answers a CONNECT and relays the encrypted bytes both ways between the client and the https side. */
    private void connect(Socket client) {
        try (Socket near = client;
             Socket far = new Socket(InetAddress.getLoopbackAddress(), secureServer.getAddress().getPort())) {
            InputStream in = near.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) != -1; ) {
                head.append((char) b);
            }
            OutputStream out = near.getOutputStream();
            // Unlike an HTTP proxy, which opens the host and port named in the CONNECT request,
            // this stub reads the request only to check the method. It always joins the local
            // https side, opened before the request is read. Any other method gets 405, where a
            // forward proxy would pass a plain request on.
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            executor.execute(() -> relay(in, far));
            relay(far.getInputStream(), near);
        } catch (IOException ignored) {
        }
    }

    private static void relay(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** Stands for the payment provider's notification: marks a pending order or recharge paid. */
    public synchronized boolean markPaid(String orderOrRechargeNo) {
        Order order = orders.get(orderOrRechargeNo);
        if (order != null && order.pendingMethod != null && order.state <= 2) {
            order.paymentType = "alipay".equals(order.pendingMethod) ? 1 : 2;
            paid(order);
            return true;
        }
        Recharge recharge = recharges.get(orderOrRechargeNo);
        if (recharge != null && recharge.state == 0) {
            recharge.state = 1;
            recharge.owner.balance += recharge.money;
            trade(recharge.owner, 1, 2, recharge.money, recharge.rechargeNO);
            return true;
        }
        return false;
    }

    /** Publishes a new app edition (version name); its file is served at the edition's path. */
    public synchronized void setEdition(String versionName) {
        String name = "kitchen-" + versionName + ".apk";
        files.put(name, ("kitchen app " + versionName).getBytes(StandardCharsets.UTF_8));
        edition = new JsonObject();
        edition.addProperty("edition", versionName);
        edition.addProperty("path", FILES + name);
    }

    public static void main(String[] args) throws IOException {
        KitchenBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in for " + HOST + " on port " + backend.port()
                + "; https proxy port " + backend.tlsProxyPort() + ", trust store " + backend.trustStore());
    }

    // ---- seed ----------------------------------------------------------------------------------

    private void load() throws IOException {
        String text;
        try (InputStream in = KitchenBackend.class.getResourceAsStream("seed.json")) {
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Paths.get("stubs/backend/seed.json"));
        }
        seed = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pictures").entrySet()) {
            files.put(e.getKey(), png(e.getValue().getAsString()));
        }
        for (JsonElement guide : seed.getAsJsonArray("guides")) {
            JsonObject g = guide.getAsJsonObject();
            g.addProperty("path", FILES + g.get("path").getAsString());
        }
        for (JsonElement a : seed.getAsJsonArray("accounts")) {
            Account account = gson.fromJson(a, Account.class);
            account.id = accounts.size() + 1;
            accounts.add(account);
        }
        for (JsonElement s : seed.getAsJsonArray("stores")) {
            JsonObject info = s.getAsJsonObject();
            Store store = new Store();
            store.ownerId = byTel(info.remove("owner").getAsString()).id;
            store.doorPassword = info.remove("doorPassword").getAsString();
            store.openTime = info.remove("openTime").getAsString();
            store.items = info.remove("items").getAsJsonArray();
            for (String key : new String[]{"storeFrontImgs", "storeInnerImgs"}) {
                JsonArray urls = new JsonArray();
                info.getAsJsonArray(key).forEach(n -> urls.add(FILES + n.getAsString()));
                info.add(key, urls);
            }
            info.addProperty("tel", accounts.get(store.ownerId - 1).tel);
            info.addProperty("contractPath", "");
            store.info = info;
            stores.put(store.id(), store);
        }
        setEdition(seed.getAsJsonObject("edition").get("edition").getAsString());
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    /** A request's form fields (urlencoded, multipart or query) and uploaded files. */
    static class Req {
        final Map<String, List<String>> fields = new HashMap<>();
        final Map<String, List<byte[]>> files = new HashMap<>();
        final Map<String, List<String>> fileNames = new HashMap<>();

        String get(String name) {
            List<String> values = fields.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String need(String name) {
            String value = get(name);
            if (value == null || value.trim().isEmpty()) throw refuse("缺少参数 " + name);
            return value.trim();
        }

        double number(String name) {
            try {
                return Double.parseDouble(need(name).replace(',', '.'));
            } catch (NumberFormatException ex) {
                throw refuse("参数格式不正确 " + name);
            }
        }

        List<byte[]> files(String name) {
            return files.getOrDefault(name, new ArrayList<>());
        }
    }

    static class Refusal extends RuntimeException {
        final int status;
        Refusal(int status, String message) { super(message); this.status = status; }
    }

    static Refusal refuse(String message) {
        return new Refusal(REFUSED, message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (this) { file = files.get(path.substring(7)); }
                send(exchange, file == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "application/octet-stream",
                        file == null ? new byte[0] : file);
                return;
            }
            // Identity documents are taken over https alone.
            if (path.equals("/api/member/certification") && !(exchange instanceof HttpsExchange)) {
                send(exchange, 403, "text/plain", "https only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = parse(exchange, body);
            JsonObject reply;
            synchronized (this) { reply = answer(path, req); }
            if (reply == null) {
                send(exchange, 404, "text/plain", ("no such endpoint " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(ex).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Req parse(HttpExchange exchange, byte[] body) {
        Req req = new Req();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), req);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), req);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void parseUrlEncoded(String text, Req req) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            req.fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    req.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(content);
                    req.fileNames.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(fileName.group(1));
                } else {
                    req.fields.computeIfAbsent(name.group(1), k -> new ArrayList<>())
                            .add(new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- answers -------------------------------------------------------------------------------

    private JsonObject answer(String path, Req req) {
        try {
            Object data = dispatch(path, req);
            if (data == NONE) return null;
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 200);
            reply.addProperty("msg", "成功");
            if (data != null) reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            return reply;
        } catch (Refusal refusal) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", refusal.status);
            reply.addProperty("msg", refusal.getMessage());
            return reply;
        }
    }

    private static final Object NONE = new Object();

    private Object dispatch(String path, Req req) {
        switch (path) {
            // member/
            case "/api/member/checkLogin": {
                String phone = req.need("phone");
                Account account = byTel(phone);
                if (account == null) {
                    account = newAccount();
                    account.tel = phone;
                    account.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
                }
                return login(account, req);
            }
            case "/api/member/checkLoginForQQ":
            case "/api/member/checkLoginForWechat": {
                boolean qq = path.endsWith("QQ");
                String openId = req.need(qq ? "qq" : "wechat");
                Account account = accounts.stream().filter(a -> openId.equals(qq ? a.qq : a.wechat)).findFirst().orElse(null);
                if (account == null) {
                    account = newAccount();
                    account.nickName = value(req.get(qq ? "qqNickName" : "wechatNickName"));
                    account.headimg = value(req.get(qq ? "qqHeadImg" : "wechatHeadImg"));
                }
                bindSocial(account, qq, openId, req);
                return login(account, req);
            }
            case "/api/member/bindPhone": {
                Account me = me(req);
                String phone = req.need("phone");
                Account other = byTel(phone);
                if (other != null && other != me) throw refuse("该手机号已绑定其他账号");
                me.tel = phone;
                return null;
            }
            case "/api/member/bindQQ":
            case "/api/member/bindWechat": {
                Account me = me(req);
                boolean qq = path.endsWith("QQ");
                String openId = req.need(qq ? "qq" : "wechat");
                if (accounts.stream().anyMatch(a -> a != me && openId.equals(qq ? a.qq : a.wechat))) {
                    throw refuse(qq ? "该QQ已绑定其他账号" : "该微信已绑定其他账号");
                }
                bindSocial(me, qq, openId, req);
                return null;
            }
            case "/api/member/setNickname":
                me(req).nickName = req.need("nickName");
                return null;
            case "/api/member/uploadHeadImg": {
                Account me = me(req);
                if (req.files("headImg").isEmpty()) throw refuse("缺少头像图片");
                me.headimg = save(req, "headImg", 0);
                return me.headimg;
            }
            case "/api/member/certification": {
                Account me = me(req);
                String realName = req.need("realName");
                String idCard = req.need("idCard");
                if (!idCard.matches("\\d{17}[\\dXx]")) throw refuse("身份证号格式不正确");
                if (req.files("idCardImg").size() < 2) throw refuse("请上传身份证正反面照片");
                me.realname = realName;
                me.idCard = idCard;
                me.frontImg = save(req, "idCardImg", 0);
                me.backImg = save(req, "idCardImg", 1);
                me.isRealNameAuth = 1;
                return null;
            }
            case "/api/member/getCertificationInfo": {
                Account me = me(req);
                if (me.isRealNameAuth != 1) throw refuse("尚未实名认证");
                JsonObject info = new JsonObject();
                info.addProperty("realName", me.realname);
                info.addProperty("idCard", me.idCard);
                info.addProperty("frontImg", me.frontImg);
                info.addProperty("backImg", me.backImg);
                return info;
            }
            case "/api/member/changeToCleaner": {
                Account me = me(req);
                if (me.isRealNameAuth != 1) throw refuse("请先完成实名认证");
                me.type = 2;
                return null;
            }
            // store/
            case "/api/store/getStores": {
                Account me = me(req);
                JsonArray list = new JsonArray();
                stores.values().stream().filter(s -> me.type == 1 ? s.ownerId == me.id : s.info.get("state").getAsInt() == 5).forEach(s -> list.add(s.info));
                return list;
            }
            case "/api/store/getStoresCondition":
                me(req);
                return storesByCondition(req);
            case "/api/store/getStoreByID":
                me(req);
                return store(req.need("storeId")).info;
            case "/api/store/addStore":
                return addStore(me(req), req);
            case "/api/storeitem/getstoreitem":
                me(req);
                return store(req.need("storeid")).items;
            // order/
            case "/api/order/gettimelist": {
                me(req);
                Store store = store(req.need("storeId"));
                String day = req.need("nowTime");
                return bookedSlots(store, parseTime(day.length() >= 10 ? day.substring(0, 10) + " 00:00:00" : day));
            }
            case "/api/order/placeOrder":
                return placeOrder(me(req), req);
            case "/api/order/getOrderByState": {
                Account me = me(req);
                String tab = value(req.get("state"));
                List<Order> list = new ArrayList<>();
                for (Order o : orders.values()) {
                    boolean mine = me.type == 1 ? o.store.ownerId == me.id : o.member == me;
                    if (mine && inTab(o.state, tab)) list.add(0, o);
                }
                return list;
            }
            case "/api/order/getOrder": {
                Account me = me(req);
                Order order = order(req.need("orderSn"));
                if (order.member != me && order.cleaner != me && order.store.ownerId != me.id) throw refuse("订单不存在");
                return order;
            }
            case "/api/order/cancelOrder": {
                Order order = myOrder(me(req), req);
                if (order.state == 3 && order.paymentType == 3) order.member.balance += order.total();
                else if (order.state != 1 && order.state != 2 && order.state != 3) throw refuse("订单当前状态不能取消");
                order.state = -1;
                order.pendingMethod = null;
                order.lockpwd = "";
                return null;
            }
            case "/api/order/checkIn": {
                Order order = myOrder(me(req), req);
                if (order.store_id != (int) req.number("storeId")) throw refuse("订单不属于该门店");
                if (order.state != 3 && order.state != 5) throw refuse("订单未付款或已使用，不能签到");
                order.state = 5;
                return order.store.doorPassword;
            }
            case "/api/order/checkOut": {
                Order order = myOrder(me(req), req);
                if (order.store_id != (int) req.number("storeId")) throw refuse("订单不属于该门店");
                if (order.state != 5) throw refuse("订单不在使用中，不能签退");
                order.state = 6;
                order.member.balance += order.store_orderprice;
                Account owner = accounts.get(order.store.ownerId - 1);
                owner.balance += order.rent();
                owner.settlement += order.rent();
                return null;
            }
            case "/api/order/balancePayRequest": {
                Account me = me(req);
                Order order = payable(me, req);
                if (me.balance + 1e-9 < order.total()) throw refuse("余额不足");
                me.balance -= order.total();
                order.paymentType = 3;
                paid(order);
                return null;
            }
            case "/api/order/alipayRequest": {
                Order order = payable(me(req), req);
                order.pendingMethod = "alipay";
                return alipayOrderString(order.orderSN, order.total(), order.store_title);
            }
            case "/api/order/wxpayRequest": {
                Order order = payable(me(req), req);
                order.pendingMethod = "wxpay";
                return wechatParams(order.orderSN, order.total());
            }
            case "/api/order/getOrderByCleanState": {
                Account me = cleaner(req);
                String state = req.need("state");
                JsonArray list = new JsonArray();
                for (Order o : orders.values()) {
                    boolean waiting = "1".equals(state) && o.state == 6 && o.cleaner == null;
                    if (waiting || (o.cleaner == me && String.valueOf(o.cleanState).equals(state))) list.add(storeOrder(o));
                }
                return list;
            }
            // cleanorder/
            case "/api/cleanorder/placeOrder": {
                Account me = cleaner(req);
                Order order = order(req.need("orderSn"));
                if (order.state != 6 || order.cleaner != null) throw refuse("该订单已被接单或无需打扫");
                order.cleaner = me;
                order.cleanState = 2;
                order.state = 9;
                return one(storeOrder(order));
            }
            case "/api/cleanorder/startClean": {
                Order order = cleaning(cleaner(req), req, 2);
                order.cleanState = 3;
                order.state = 10;
                return one(storeOrder(order));
            }
            case "/api/cleanorder/finishClean": {
                Order order = cleaning(cleaner(req), req, 3);
                if (req.files("desImg").isEmpty()) throw refuse("请上传打扫后的照片");
                String info = value(req.get("desInfo"));
                try {
                    if (!info.isEmpty()) JsonParser.parseString(info).getAsJsonArray();
                } catch (RuntimeException ex) {
                    throw refuse("物品清点数据格式不正确");
                }
                for (int i = 0; i < req.files("desImg").size(); i++) order.cleanImages.add(save(req, "desImg", i));
                order.cleanInfo = info;
                order.cleanComment = value(req.get("desComment"));
                order.cleanState = 4;
                order.state = 11;
                return null;
            }
            // wallet, recharge, cash-out, trades
            case "/api/wallet/getwalletinfo": {
                Account me = me(req);
                JsonObject wallet = new JsonObject();
                wallet.addProperty("blance", me.balance);
                wallet.addProperty("settlement", me.settlement);
                wallet.addProperty("auditCashout", me.auditCashout);
                return wallet;
            }
            case "/api/recharge/rechargeByAlipay":
            case "/api/recharge/rechargeByWxpay": {
                Account me = me(req);
                double money = req.number("payMoney");
                if (money <= 0) throw refuse("充值金额必须大于0");
                Recharge recharge = new Recharge();
                recharge.rechargeNO = number("R");
                recharge.owner = me;
                recharge.money = money;
                recharge.method = path.endsWith("Alipay") ? "alipay" : "wxpay";
                recharges.put(recharge.rechargeNO, recharge);
                JsonObject data = new JsonObject();
                data.add("order_data", gson.toJsonTree(recharge));
                if (path.endsWith("Alipay")) {
                    data.addProperty("alipay_data", alipayOrderString(recharge.rechargeNO, money, "余额充值"));
                } else {
                    data.add("weipay_data", wechatParams(recharge.rechargeNO, money));
                }
                return data;
            }
            case "/api/recharge/getRechargeOrder": {
                Account me = me(req);
                Recharge recharge = recharges.get(req.need("orderSN"));
                if (recharge == null || recharge.owner != me) throw refuse("充值订单不存在");
                return recharge;
            }
            case "/api/cashout/addcashout": {
                Account me = me(req);
                double money = req.number("money");
                req.need("account");
                if (money <= 0) throw refuse("取现金额必须大于0");
                if (money > me.balance + 1e-9) throw refuse("余额不足");
                me.balance -= money;
                me.settlement -= Math.min(money, me.settlement);
                me.auditCashout += money;
                trade(me, 2, 1, money, number("C"));
                return null;
            }
            case "/api/tradedetail/gettradedetail":
                return tradePage(me(req), req);
            // feedback, messages, articles, regions, images, edition
            case "/api/feedback/addfeedback": {
                Feedback feedback = new Feedback();
                feedback.owner = me(req);
                feedback.content = req.need("content");
                feedback.createTime = feedback.lastModifyTime = format(System.currentTimeMillis());
                feedbacks.add(0, feedback);
                return null;
            }
            case "/api/feedback/getfeedback": {
                Account me = me(req);
                List<Feedback> list = new ArrayList<>();
                feedbacks.stream().filter(f -> f.owner == me).forEach(list::add);
                return list;
            }
            case "/api/message/actionmeg":
                return seed.get("messages");
            case "/api/article/getarticle": {
                String type = req.need("type");
                JsonArray list = new JsonArray();
                for (JsonElement a : seed.getAsJsonArray("articles")) {
                    if (a.getAsJsonObject().get("type").getAsString().equals(type)) list.add(a);
                }
                return list;
            }
            case "/api/region/getregions":
                return seed.get("regions");
            case "/api/images/getimages":
                return seed.get("guides");
            case "/api/edition/getnewlyedition":
                return edition;
            default:
                return NONE;
        }
    }

    // ---- accounts ------------------------------------------------------------------------------

    private Account me(Req req) {
        Account account = req.get("token") == null ? null : tokens.get(req.get("token"));
        if (account == null) throw new Refusal(400, "登录已失效，请重新登录");
        return account;
    }

    private Account cleaner(Req req) {
        Account me = me(req);
        if (me.type != 2) throw refuse("只有保洁员可以操作");
        return me;
    }

    private Account byTel(String tel) {
        return accounts.stream().filter(a -> tel.equals(a.tel)).findFirst().orElse(null);
    }

    private Account newAccount() {
        Account account = new Account();
        account.id = accounts.size() + 1;
        accounts.add(account);
        return account;
    }

    private Account login(Account account, Req req) {
        if (account.token != null) tokens.remove(account.token);
        account.token = UUID.randomUUID().toString().replace("-", "");
        account.appId = req.get("appId");
        tokens.put(account.token, account);
        return account;
    }

    private static void bindSocial(Account account, boolean qq, String openId, Req req) {
        if (qq) {
            account.qq = openId;
            account.qqNickName = value(req.get("qqNickName"));
            account.qqHeadImg = value(req.get("qqHeadImg"));
        } else {
            account.wechat = openId;
            account.wechatNickName = value(req.get("wechatNickName"));
            account.wechatHeadImg = value(req.get("wechatHeadImg"));
        }
    }

    // ---- stores --------------------------------------------------------------------------------

    private Store store(String id) {
        try {
            Store store = stores.get(Integer.parseInt(id.trim()));
            if (store != null) return store;
        } catch (NumberFormatException ignored) {
        }
        throw refuse("门店不存在");
    }

    /** Operating stores in a region, or within distance metres of a point; orderByTag 1 nearest, 2 cheapest first. */
    private JsonArray storesByCondition(Req req) {
        boolean byDistance = req.get("distance") != null;
        double lon = byDistance ? req.number("longitude") : 0, lat = byDistance ? req.number("latitude") : 0;
        double distance = byDistance ? req.number("distance") : 0;
        List<Store> list = new ArrayList<>();
        for (Store s : stores.values()) {
            if (s.info.get("state").getAsInt() != 5) continue;
            if (byDistance && metres(lon, lat, s.num("longitude"), s.num("latitude")) > distance) continue;
            if (!byDistance && (!matches(req.get("province"), s, "region_province") || !matches(req.get("city"), s, "region_city")
                    || !matches(req.get("district"), s, "region_area"))) continue;
            list.add(s);
        }
        String tag = value(req.get("orderByTag"));
        if ("1".equals(tag) && byDistance) {
            list.sort(Comparator.comparingDouble(s -> metres(lon, lat, s.num("longitude"), s.num("latitude"))));
        }
        if ("2".equals(tag)) list.sort(Comparator.comparingDouble(s -> s.num("price")));
        JsonArray result = new JsonArray();
        list.forEach(s -> result.add(s.info));
        return result;
    }

    private static boolean matches(String wanted, Store store, String key) {
        return wanted == null || wanted.isEmpty() || wanted.equals(store.info.get(key).getAsString());
    }

    private static double metres(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object addStore(Account me, Req req) {
        JsonObject info = new JsonObject();
        int id = stores.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        info.addProperty("id", id);
        info.addProperty("title", req.need("title"));
        info.addProperty("description", value(req.get("description")));
        info.addProperty("price", positive(req, "price"));
        info.addProperty("orderprice", req.number("orderprice"));
        info.addProperty("num", (int) req.number("num"));
        info.addProperty("area", value(req.get("area")));
        info.addProperty("floor", leadingInt(req.get("floor")));
        info.addProperty("notice", value(req.get("notice")));
        info.addProperty("tel", me.tel);
        info.addProperty("longitude", req.number("longitude"));
        info.addProperty("latitude", req.number("latitude"));
        info.addProperty("region_province", req.need("province"));
        info.addProperty("region_city", req.need("city"));
        info.addProperty("region_area", value(req.get("district")));
        info.addProperty("detailAddress", req.need("detailAddress"));
        if (req.files("contract").isEmpty()) throw refuse("请上传合同照片");
        if (req.files("storeFrontImg").isEmpty()) throw refuse("请上传门店照片");
        info.addProperty("contractPath", save(req, "contract", 0));
        info.addProperty("state", 1);
        for (String part : new String[]{"storeFrontImg", "storeInnerImg"}) {
            JsonArray urls = new JsonArray();
            for (int i = 0; i < req.files(part).size(); i++) urls.add(save(req, part, i));
            info.add(part + "s", urls);
        }
        Store store = new Store();
        store.info = info;
        store.ownerId = me.id;
        store.doorPassword = value(req.get("remark"));
        String open = value(req.get("openTime"));
        store.openTime = open.matches("\\d{1,2}:\\d{2}-\\d{1,2}:\\d{2}") ? open : "08:00-22:00";
        stores.put(id, store);
        me.type = 1;
        return null;
    }

    private static double positive(Req req, String name) {
        double value = req.number(name);
        if (value <= 0) throw refuse("参数必须大于0 " + name);
        return value;
    }

    private static int leadingInt(String text) {
        Matcher m = Pattern.compile("-?\\d+").matcher(value(text));
        return m.find() ? Integer.parseInt(m.group()) : 0;
    }

    // ---- time slots and orders -----------------------------------------------------------------

    /** The store's free one-hour slots on the day starting at dayStart (local time). */
    private List<Map<String, Object>> freeSlots(Store store, long dayStart) {
        String[] hours = store.openTime.split("-");
        long open = dayStart + minutes(hours[0]) * 60_000L, close = dayStart + minutes(hours[1]) * 60_000L;
        List<Map<String, Object>> slots = new ArrayList<>();
        for (long begin = open; begin + HOUR <= close; begin += HOUR) {
            long b = begin;
            boolean taken = orders.values().stream().anyMatch(o -> o.store == store && o.state != -1 && o.state != 7
                    && o.beginTime < b + HOUR && o.endTime > b);
            if (taken) continue;
            Map<String, Object> slot = new LinkedHashMap<>();
            slot.put("id", slots.size() + 1);
            slot.put("timeString", format(b).substring(11, 16) + "-" + format(b + HOUR).substring(11, 16));
            slot.put("beginTime", b);
            slot.put("endTime", b + HOUR);
            slots.add(slot);
        }
        return slots;
    }

    /** The day's booked ranges (the app offers the hours around them). */
    private List<Map<String, Object>> bookedSlots(Store store, long dayStart) {
        List<Map<String, Object>> slots = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.store != store || o.state == -1 || o.state == 7 || o.endTime <= dayStart || o.beginTime >= dayStart + 24 * HOUR) continue;
            Map<String, Object> slot = new LinkedHashMap<>();
            slot.put("id", slots.size() + 1);
            slot.put("timeString", format(o.beginTime).substring(11, 16) + "-" + format(o.endTime).substring(11, 16));
            slot.put("beginTime", o.beginTime);
            slot.put("endTime", o.endTime);
            slots.add(slot);
        }
        return slots;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private Order placeOrder(Account me, Req req) {
        Store store = store(req.need("storeId"));
        if (store.info.get("state").getAsInt() != 5) throw refuse("门店未在运营");
        long begin = (long) req.number("beginTime"), end = (long) req.number("endTime");
        if (end <= begin || (end - begin) % HOUR != 0) throw refuse("请选择整小时的时段");
        long dayStart = parseTime(format(begin).substring(0, 10) + " 00:00:00");
        List<Object> free = new ArrayList<>();
        freeSlots(store, dayStart).forEach(s -> free.add(s.get("beginTime")));
        for (long t = begin; t < end; t += HOUR) {
            if (!free.contains(t)) throw refuse("所选时段不在营业时间内或已被预订");
        }
        Order order = new Order();
        order.orderSN = number("K");
        order.store = store;
        order.store_id = store.id();
        order.store_title = store.info.get("title").getAsString();
        JsonArray images = store.info.getAsJsonArray("storeFrontImgs");
        order.store_img = images.size() > 0 ? images.get(0).getAsString() : "";
        order.store_price = store.num("price");
        order.store_orderprice = store.num("orderprice");
        order.beginTime = begin;
        order.endTime = end;
        order.createTime = format(System.currentTimeMillis());
        order.member = me;
        order.memberNickName = me.nickName;
        orders.put(order.orderSN, order);
        return order;
    }

    /** Order list tabs: "" all, 1 unpaid, 2 paid, 4 in use, 3 finished (with the cleaning states). */
    private static boolean inTab(int state, String tab) {
        switch (tab) {
            case "": return true;
            case "1": return state == 1 || state == 2;
            case "2": return state == 3;
            case "4": return state == 5;
            case "3": return state == 4 || state == 6 || state == 7 || state >= 9;
            default: return String.valueOf(state).equals(tab);
        }
    }

    private Order order(String orderSn) {
        Order order = orders.get(orderSn);
        if (order == null) throw refuse("订单不存在");
        return order;
    }

    private Order myOrder(Account me, Req req) {
        Order order = order(req.need("orderSn"));
        if (order.member != me) throw refuse("订单不存在");
        return order;
    }

    /** An unpaid order of me whose sent amounts match its deposit and rent. */
    private Order payable(Account me, Req req) {
        Order order = myOrder(me, req);
        if (order.state != 1 && order.state != 2) throw refuse("订单不是待付款状态");
        if (Math.abs(req.number("depositMoney") - order.store_orderprice) > 0.01
                || Math.abs(req.number("payMoney") - order.rent()) > 0.01) throw refuse("支付金额与订单不符");
        return order;
    }

    private static void paid(Order order) {
        order.state = 3;
        order.pendingMethod = null;
        order.lockpwd = order.store.doorPassword;
    }

    private Order cleaning(Account me, Req req, int cleanState) {
        Order order = order(req.need("orderSn"));
        if (order.cleaner != me) throw refuse("不是你的打扫订单");
        if (order.cleanState != cleanState) throw refuse("打扫订单当前状态不能进行此操作");
        return order;
    }

    private static JsonObject storeOrder(Order o) {
        JsonObject info = o.store.info, json = new JsonObject();
        json.addProperty("orderSN", o.orderSN);
        json.addProperty("store_id", o.store_id);
        json.addProperty("store_title", o.store_title);
        json.addProperty("store_img", o.store_img);
        json.addProperty("store_province", info.get("region_province").getAsString());
        json.addProperty("store_city", info.get("region_city").getAsString());
        json.addProperty("store_district", info.get("region_area").getAsString());
        json.addProperty("store_detailAddress", info.get("detailAddress").getAsString());
        json.addProperty("store_area", info.get("area").getAsString());
        json.addProperty("store_floor", info.get("floor").getAsString());
        json.addProperty("lockpwd", o.cleaner != null ? o.store.doorPassword : "");
        json.addProperty("cleanState", o.cleanState == 0 ? 1 : o.cleanState);
        json.addProperty("createTime", o.createTime);
        json.addProperty("endTime", o.endTime);
        return json;
    }

    private static JsonArray one(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    // ---- payments and trades -------------------------------------------------------------------

    /** The order string an Alipay SDK would be handed; payment stays pending until markPaid. */
    private static String alipayOrderString(String no, double amount, String subject) {
        // Alipay's server-side SDK produces an order string that carries sign, sign_type,
        // timestamp and version, with the trade fields inside biz_content. This stub's string is
        // unsigned and puts out_trade_no, total_amount and subject at the top level.
        return "app_id=kitchen&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + no
                + "&total_amount=" + String.format("%.2f", amount)
                + "&subject=" + URLEncoder.encode(subject, StandardCharsets.UTF_8);
    }

    private static JsonObject wechatParams(String no, double amount) {
        JsonObject params = new JsonObject();
        params.addProperty("appid", "kitchen");
        params.addProperty("partnerid", "kitchen-partner");
        params.addProperty("prepayid", "wx" + no);
        params.addProperty("package", "Sign=WXPay");
        params.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay takes prepayid from its unified order call and signs by taking an MD5 of the
        // sorted key=value pairs joined with & plus the merchant key. Here appid and partnerid are
        // fixed, prepayid is made from the order number, and sign is the MD5 of this JSON text
        // with the amount appended.
        params.addProperty("sign", md5(params.toString() + String.format("%.2f", amount)));
        return params;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private void trade(Account owner, int type, int state, double money, String no) {
        Trade trade = new Trade();
        trade.owner = owner;
        trade.tradeType = type;
        trade.tradeState = state;
        trade.tradeMoney = money;
        trade.orderNo = no;
        trade.at = System.currentTimeMillis();
        trade.tradeTime = format(trade.at);
        trades.add(0, trade);
    }

    /** The account's trades between beginTime and endTime ("" = open), ten a page from pageNumber 1. */
    private JsonObject tradePage(Account me, Req req) {
        String from = value(req.get("beginTime")), to = value(req.get("endTime"));
        long begin = from.isEmpty() ? Long.MIN_VALUE : parseTime(from), end = to.isEmpty() ? Long.MAX_VALUE : parseTime(to);
        int page = req.get("pageNumber") == null ? 1 : Math.max(1, (int) req.number("pageNumber"));
        List<Trade> list = new ArrayList<>();
        trades.stream().filter(t -> t.owner == me && t.at >= begin && t.at <= end).forEach(list::add);
        JsonObject result = new JsonObject();
        result.addProperty("totlepage", (list.size() + 9) / 10);
        int first = Math.min(list.size(), (page - 1) * 10);
        result.add("data", gson.toJsonTree(list.subList(first, Math.min(list.size(), page * 10))));
        return result;
    }

    // ---- helpers -------------------------------------------------------------------------------

    private String number(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++serial);
    }

    private String save(Req req, String part, int index) {
        String original = req.fileNames.get(part).get(index).replaceAll("[^A-Za-z0-9._-]", "_");
        String name = "up" + (++serial) + "-" + original;
        files.put(name, req.files(part).get(index));
        return FILES + name;
    }

    private static String value(String text) {
        return text == null ? "" : text.trim();
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text.trim()).getTime();
        } catch (ParseException ex) {
            throw refuse("时间格式不正确");
        }
    }

    /** A small solid-colour PNG. */
    static byte[] png(String colour) {
        int rgb = Integer.parseInt(colour.replace("#", ""), 16), size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[65536];
        byte[] idat = Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(out, data.length);
        out.writeBytes(name);
        out.writeBytes(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
