// Stand-in for the SDK's server (the real one can't be had): a small working replacement of the account/config/pay API
// (POST {lang}/v1, dispatched on api_params.api_key with the client's ApiEndpoints pairing), the CPS install report
// (POST /trigger/app-installed), the CDN's /assets/android/onlinecfg.json, the QoS GET and an APK download path.
// Accounts, guests, tokens, bindings, codes, orders and levels live in memory (and in a JSON file when a path is given).
// Requests arrive through the JVM's http.proxyHost/http.proxyPort (absolute URLs) or directly; it routes by path.
// A plain socket loop is used rather than com.sun.net.httpserver: the QoS GET carries raw '{' '}' in its query, which
// that server rejects with 400 before any handler runs.
package sdkserver;

import account.api.ApiEndpoints;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrenia.welfaresdk.utils.CryptUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SdkServer {
    // failure codes (envelope "code")
    public static final int E_REQUEST = 1000, E_SIGN = 1001, E_API_KEY = 1002, E_TOKEN = 1003, E_NO_ACCOUNT = 2001,
            E_PASSWORD = 2002, E_EXISTS = 2003, E_MISMATCH = 2004, E_CODE = 2005, E_BOUND = 2006, E_NOT_BOUND = 2007,
            E_NO_ORDER = 3001, E_ORDER = 3002;

    public final String appId, appKey, cpsKey;
    /** The SDK's online config (STRING_RESULT), from stubs/data/sdk_config.json; a test may change it. */
    public final Map<String, String> config = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** The CDN's onlinecfg.json (stubs/data/onlinecfg.json); Adjust config and share info (data files). */
    public volatile JsonObject onlineCfg, adjustConfig, shareInfo;
    /** Every QoS `data` received, CPS installs reported (device ids), APK paths downloaded. */
    public final List<String> qos = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> installs = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> downloads = Collections.synchronizedList(new ArrayList<String>());
    /** The last email code, reset code and removal code issued (also printed). */
    public volatile String lastEmailCode, lastResetCode, lastRemovalCode;

    private static final Pattern API_PATH = Pattern.compile("/[A-Za-z_-]+/v1/?");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final File stateFile;
    private State st = new State();
    private ServerSocket socket;
    private ExecutorService pool;

    static final class User {
        int uid, tourist, icon;
        String username, nickname, email, pwdHash, device, google, facebook;
        long created, lastLoginDay = -1;
        Map<String, Integer> levels = new HashMap<>();
    }

    static final class Order {
        String order_id, username, pay_tag, productId, goods_name, price, currency, cp_param, server_id, role_id,
                auth_code, order_google = "", is_first = "0";
        int uid, pay_status;
        long micros, created;
        boolean paid;
    }

    static final class State {
        int nextUid = 100001;
        int nextOrder = 1;
        Map<Integer, User> users = new LinkedHashMap<>();
        Map<String, Integer> tokens = new HashMap<>();
        Map<String, String> emailCodes = new HashMap<>();   // "uid|email" -> code
        Map<Integer, String> resetCodes = new HashMap<>();
        Map<Integer, Integer> removalCodes = new HashMap<>();
        Map<String, Order> orders = new LinkedHashMap<>();
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private SdkServer(String appId, String appKey, String cpsKey, File stateFile) {
        this.appId = appId;
        this.appKey = appKey;
        this.cpsKey = cpsKey;
        this.stateFile = stateFile;
        for (Map.Entry<String, JsonElement> e : data("sdk_config.json").entrySet()) {
            config.put(e.getKey(), e.getValue().getAsString());
        }
        onlineCfg = data("onlinecfg.json");
        adjustConfig = data("adjust_config.json");
        shareInfo = data("share_info.json");
        if (stateFile != null && stateFile.isFile()) {
            try (Reader r = new InputStreamReader(Files.newInputStream(stateFile.toPath()), StandardCharsets.UTF_8)) {
                st = GSON.fromJson(r, State.class);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + stateFile, e);
            }
        }
    }

    public static SdkServer start(int port, String appId, String appKey, String cpsKey) {
        return start(port, appId, appKey, cpsKey, null);
    }

    /** Starts on 127.0.0.1:port (0 = a free port); state kept in stateFile when it is not null. */
    public static SdkServer start(int port, String appId, String appKey, String cpsKey, String stateFile) {
        final SdkServer s = new SdkServer(appId, appKey, cpsKey, stateFile == null ? null : new File(stateFile));
        try {
            s.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdk-server-conn");
            t.setDaemon(true);
            return t;
        });
        Thread accept = new Thread(() -> {
            while (!s.socket.isClosed()) {
                try {
                    final Socket c = s.socket.accept();
                    s.pool.execute(() -> s.serve(c));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "sdk-server");
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Direct base URL (for pref other_route), e.g. http://127.0.0.1:1234/ */
    public String baseUrl() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** args: [port=8477] [appId=1001] [appKey=appkey1001] [cpsKey=cpskey1001] [stateFile] */
    public static void main(String[] args) throws InterruptedException {
        SdkServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8477, arg(args, 1, "1001"),
                arg(args, 2, "appkey1001"), arg(args, 3, "cpskey1001"), arg(args, 4, null));
        System.out.println("[server] listening on " + s.baseUrl() + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
                + s.port() + ")");
        Thread.currentThread().join();
    }

    private static String arg(String[] args, int i, String def) {
        return args.length > i ? args[i] : def;
    }

    // ---------------------------------------------------------------- test accessors

    /** The account by username or email: its member JSON (uid, username, email, is_tourist, pwd_status, ...), or null. */
    public synchronized JsonObject account(String nameOrEmail) {
        User u = find(nameOrEmail);
        return u == null ? null : member(u);
    }

    public synchronized boolean checkPassword(String nameOrEmail, String password) {
        User u = find(nameOrEmail);
        return u != null && pwOk(u, password);
    }

    /** The order by id (order_id, uid, pay_status, paid, pay_money, ...), or null. */
    public synchronized JsonObject order(String orderId) {
        Order o = st.orders.get(orderId);
        if (o == null) {
            return null;
        }
        JsonObject j = GSON.toJsonTree(o).getAsJsonObject();
        j.addProperty("pay_money", money(o));
        return j;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(Socket c) {
        try (Socket sock = c) {
            sock.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            String line = readLine(in);
            if (line == null || line.indexOf(' ') < 0) {
                return;
            }
            int a = line.indexOf(' '), b = line.lastIndexOf(' ');
            String method = line.substring(0, a), target = b > a ? line.substring(a + 1, b) : line.substring(a + 1);
            int len = 0;
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int k = h.indexOf(':');
                if (k > 0 && h.substring(0, k).trim().equalsIgnoreCase("Content-Length")) {
                    len = Integer.parseInt(h.substring(k + 1).trim());
                }
            }
            byte[] body = new byte[len];
            int n = 0;
            for (int r; n < len && (r = in.read(body, n, len - n)) > 0; ) {
                n += r;
            }
            Object[] reply = route(method, target, new String(body, 0, n, StandardCharsets.UTF_8));
            byte[] out = reply[2] instanceof byte[] ? (byte[]) reply[2] : ((String) reply[2]).getBytes(StandardCharsets.UTF_8);
            OutputStream os = sock.getOutputStream();
            os.write(("HTTP/1.1 " + reply[0] + ("200".equals(reply[0]) ? " OK" : " Not Found") + "\r\nContent-Type: "
                    + reply[1] + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            os.write(out);
            os.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("[server] connection error: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int ch;
        while ((ch = in.read()) >= 0 && ch != '\n') {
            if (ch != '\r') {
                sb.append((char) ch);
            }
        }
        return ch < 0 && sb.length() == 0 ? null : sb.toString();
    }

    /** -> {status, content type, String or byte[] body}; a proxied request carries an absolute URL. */
    private Object[] route(String method, String target, String body) {
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q), query = q < 0 ? "" : target.substring(q + 1);
        String json = "application/json; charset=utf-8";
        if (method.equals("POST") && API_PATH.matcher(path).matches()) {
            return new Object[]{"200", json, api(body, false)};
        }
        if (method.equals("POST") && path.equals("/trigger/app-installed")) {
            return new Object[]{"200", json, api(body, true)};
        }
        if (method.equals("GET") && path.equals("/assets/android/onlinecfg.json")) {
            return new Object[]{"200", json, onlineCfg.toString()};
        }
        if (method.equals("GET") && path.equals("/qos")) {
            String data = param(query, "data");
            qos.add(data);
            System.out.println("[server] qos " + data);
            return new Object[]{"200", "text/plain; charset=utf-8", "ok"};
        }
        if (method.equals("GET") && path.startsWith("/apk/")) {
            downloads.add(path);
            System.out.println("[server] apk download " + path);
            byte[] apk = new byte[64 * 1024];
            new Random(path.hashCode()).nextBytes(apk);
            return new Object[]{"200", "application/vnd.android.package-archive", apk};
        }
        return new Object[]{"404", "text/plain; charset=utf-8", "not found: " + path};
    }

    private static String param(String query, String name) {
        for (String kv : query.split("&")) {
            if (kv.startsWith(name + "=")) {
                String v = kv.substring(name.length() + 1);
                try {
                    return v.indexOf('%') >= 0 ? URLDecoder.decode(v, "UTF-8") : v;
                } catch (Exception e) {
                    return v;
                }
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- API

    private synchronized String api(String body, boolean cps) {
        JsonObject res;
        try {
            JsonObject env, p;
            try {
                JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                env = req.getAsJsonObject("client_env");
                JsonElement ap = req.get("api_params");
                p = ap == null ? new JsonObject() : ap.isJsonPrimitive()
                        ? JsonParser.parseString(ap.getAsString()).getAsJsonObject() : ap.getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(E_REQUEST, "bad request");
            }
            need(env != null && appId.equals(s(env, "gid")), E_SIGN, "unknown app");
            Map<String, Object> signed = new HashMap<>();
            for (String k : new String[]{"gid", "os", "ts", "device_id_uuid"}) {
                signed.put(k, s(env, k));
            }
            need(CryptUtil.encrypt(cps ? cpsKey : appKey, signed).equals(s(env, "sign")), E_SIGN, "sign error");
            res = obj("status", 1, "code", "0", "msg", "ok", "data", cps ? installed(env) : dispatch(s(p, "api_key"), env, p));
        } catch (Fail f) {
            res = obj("status", 0, "code", String.valueOf(f.code), "msg", f.getMessage());
        }
        save();
        return GSON.toJson(res);
    }

    private JsonElement dispatch(String k, JsonObject env, JsonObject p) {
        if (k.equals(ApiEndpoints.SEND_CODE)) return removeAccount(env, p);
        if (k.equals(ApiEndpoints.FORGET_EMAIL_CODE)) return forgetEmailCode(p);
        if (k.equals(ApiEndpoints.LOGIN_TOKEN)) return login(user(s(p, "auth_token")), s(p, "auth_token"));
        if (k.equals(ApiEndpoints.LOGIN_PASSWORD)) return loginPassword(p);
        if (k.equals(ApiEndpoints.LOGIN_THIRD_PARTY)) return bindThirdParty(env, p);
        if (k.equals(ApiEndpoints.LOGIN_SOCIAL)) return loginSocial(env, p);
        if (k.equals(ApiEndpoints.LOGIN_EMAIL)) return sendEmailCode(env, p);
        if (k.equals(ApiEndpoints.UPDATE_PASSWORD)) return updatePassword(env, p);
        if (k.equals(ApiEndpoints.RESET_PASSWORD)) return setPassword(me(env), pwd(p, "password", "re_password"), env);
        if (k.equals(ApiEndpoints.REGISTER)) return register(env, p);
        if (k.equals(ApiEndpoints.REGISTER_CONFIRM)) return upgradeGuest(env, p);
        if (k.equals(ApiEndpoints.ADJUST_NETWORK_CONF)) return adjustConf();
        if (k.equals(ApiEndpoints.SHARE_INFO)) return shareInfo(env);
        if (k.equals(ApiEndpoints.REPORT_USER_LEVEL)) return level(me(env), p, i(p, "cur_level"));
        if (k.equals(ApiEndpoints.USER_LEVEL)) return level(me(env), p, 0);
        if (k.equals(ApiEndpoints.BIND_EMAIL)) return member(checkEmail(env, p));
        if (k.equals(ApiEndpoints.CHECK_EMAIL_CODE)) return checkEmail(env, p) == null ? null : new JsonArray();
        if (k.equals(ApiEndpoints.CHANGE_EMAIL)) return changeEmail(env, p);
        if (k.equals(ApiEndpoints.USER_INFO)) return guestLogin(env);
        if (k.equals(ApiEndpoints.UNBIND_ACCOUNT)) return unbind(env, p);
        if (k.equals(ApiEndpoints.STRING_RESULT)) return stringResult();
        if (k.equals(ApiEndpoints.VERIFY_CANCEL_GAME)) return verifyRemoval(env, p);
        if (k.equals(ApiEndpoints.CHANGE_PASSWORD)) return changeForgottenPassword(p);
        if (k.equals(ApiEndpoints.CHECK_USER)) return checkUser(p);
        if (k.equals(ApiEndpoints.CREATE_ORDER)) return createOrder(env, p);
        if (k.equals(ApiEndpoints.UPDATE_PAY_STATUS)) return updatePayStatus(p);
        if (k.equals(ApiEndpoints.PAY_ORDER)) return payOrder(env, p, s(p, "auth_code"), null);
        if (k.equals(ApiEndpoints.NOTIFY_PAYMENT)) return payOrder(env, p, null, s(p, "client_json"));
        throw new Fail(E_API_KEY, "unknown api_key " + k);
    }

    private JsonElement installed(JsonObject env) {
        installs.add(s(env, "device_id_uuid"));
        System.out.println("[server] install reported by device " + s(env, "device_id_uuid"));
        return null;
    }

    // ---- accounts and logins

    private JsonElement loginPassword(JsonObject p) {
        User u = find(s(p, "username"));
        need(u != null, E_NO_ACCOUNT, "account does not exist");
        need(pwOk(u, s(p, "password")), E_PASSWORD, "wrong password");
        return login(u, newToken(u));
    }

    private JsonElement register(JsonObject env, JsonObject p) {
        String name = s(p, "username").trim();
        need(!name.isEmpty() && !s(p, "password").isEmpty(), E_REQUEST, "username and password are required");
        need(find(name) == null, E_EXISTS, "account already exists");
        User u = newUser(name, 0, s(env, "device_id_uuid"));
        u.pwdHash = hash(u, s(p, "password"));
        return login(u, newToken(u));
    }

    /** REGISTER_CONFIRM: the current guest becomes a named account with a password, same uid. */
    private JsonElement upgradeGuest(JsonObject env, JsonObject p) {
        User u = me(env);
        String name = s(p, "username").trim(), password = pwd(p, "password", "re_password");
        need(u.tourist == 1, E_EXISTS, "this account is not a guest account");
        need(!name.isEmpty() && find(name) == null, E_EXISTS, "account already exists");
        if (u.nickname.equals(u.username)) {
            u.nickname = name;
        }
        u.username = name;
        u.tourist = 0;
        return setPassword(u, password, env);
    }

    /** USER_INFO: the token's user, else the guest of this device (created on first use). */
    private JsonElement guestLogin(JsonObject env) {
        Integer uid = st.tokens.get(s(env, "auth_token"));
        if (uid != null && st.users.containsKey(uid)) {
            return login(st.users.get(uid), s(env, "auth_token"));
        }
        String device = s(env, "device_id_uuid");
        for (User u : st.users.values()) {
            if (u.tourist == 1 && device.equals(u.device)) {
                return login(u, newToken(u));
            }
        }
        User u = newUser(freeName("guest"), 1, device);
        return login(u, newToken(u));
    }

    private JsonElement loginSocial(JsonObject env, JsonObject p) {
        String type = loginType(p), id = s(p, "user_id");
        need(!id.isEmpty(), E_REQUEST, "user_id is required");
        User u = bound(type, id);
        if (u == null) {
            u = newUser(freeName(type), 0, s(env, "device_id_uuid"));
            u.nickname = s(p, "nickname").isEmpty() ? u.username : s(p, "nickname");
            setBinding(u, type, id);
        }
        return login(u, newToken(u));
    }

    private JsonElement bindThirdParty(JsonObject env, JsonObject p) {
        User u = me(env), other;
        String type = loginType(p), id = s(p, "user_id"), mine = type.equals("google") ? u.google : u.facebook;
        need(!id.isEmpty() && ((other = bound(type, id)) == null || other == u), E_BOUND,
                "this " + type + " account is bound to another account");
        need(mine == null || mine.equals(id), E_BOUND, "this account is already bound to another " + type + " account");
        setBinding(u, type, id);
        return login(u, s(env, "auth_token"));
    }

    private JsonElement unbind(JsonObject env, JsonObject p) {
        User u = me(env);
        String type = loginType(p);
        need((type.equals("google") ? u.google : u.facebook) != null, E_NOT_BOUND, "no " + type + " account is bound");
        setBinding(u, type, null);
        JsonObject m = member(u);
        m.addProperty("ios_bind", false);
        return m;
    }

    private JsonElement updatePassword(JsonObject env, JsonObject p) {
        User u = me(env);
        need(pwOk(u, s(p, "password")), E_PASSWORD, "wrong password");
        return setPassword(u, pwd(p, "new_password", "re_new_password"), env);
    }

    private JsonElement setPassword(User u, String password, JsonObject env) {
        u.pwdHash = hash(u, password);
        return login(u, s(env, "auth_token"));
    }

    // ---- forgotten password: CHECK_USER -> FORGET_EMAIL_CODE -> CHANGE_PASSWORD

    private JsonElement checkUser(JsonObject p) {
        User u = find(s(p, "username"));
        need(u != null, E_NO_ACCOUNT, "account does not exist");
        return obj("email", u.email, "username", u.username, "uid", u.uid);
    }

    private JsonElement forgetEmailCode(JsonObject p) {
        User u = st.users.get(i(p, "uid"));
        need(u != null && s(p, "username").equals(u.username), E_NO_ACCOUNT, "account does not exist");
        need(u.email != null && u.email.equalsIgnoreCase(s(p, "email").trim()), E_MISMATCH, "this email is not the account's email");
        String code = code6();
        st.resetCodes.put(u.uid, code);
        lastResetCode = code;
        System.out.println("[server] reset code for " + u.email + ": " + code);
        return obj();   // the code goes by mail only; CHANGE_PASSWORD checks it
    }

    private JsonElement changeForgottenPassword(JsonObject p) {
        User u = st.users.get(i(p, "uid"));
        need(u != null && s(p, "username").equals(u.username), E_NO_ACCOUNT, "account does not exist");
        need(s(p, "code").trim().equals(st.resetCodes.get(u.uid)), E_CODE, "wrong verification code");
        u.pwdHash = hash(u, pwd(p, "password", "re_password"));
        st.resetCodes.remove(u.uid);
        return obj("username", u.username, "uid", u.uid);
    }

    // ---- email: LOGIN_EMAIL issues a code for (user, email); BIND_EMAIL / CHECK_EMAIL_CODE / CHANGE_EMAIL check it

    private JsonElement sendEmailCode(JsonObject env, JsonObject p) {
        Integer uid = st.tokens.get(s(p, "auth_token"));
        User u = uid != null && st.users.containsKey(uid) ? st.users.get(uid) : me(env);
        String email = s(p, "email").trim().toLowerCase();
        need(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), E_REQUEST, "invalid email address");
        emailFree(u, email);
        String code = code6();
        st.emailCodes.put(u.uid + "|" + email, code);
        lastEmailCode = code;
        System.out.println("[server] email code for " + email + ": " + code);
        return new JsonObject();
    }

    private void checkCode(User u, String email, String code) {
        need(code.trim().equals(st.emailCodes.get(u.uid + "|" + email)), E_CODE, "wrong verification code");
    }

    private void emailFree(User u, String email) {
        User owner = byEmail(email);
        need(owner == null || owner == u, E_BOUND, "this email is used by another account");
    }

    /** Binds the email when the user has none; succeeds when it is the user's current one. */
    private User checkEmail(JsonObject env, JsonObject p) {
        User u = me(env);
        String email = s(p, "email").trim().toLowerCase();
        checkCode(u, email, s(p, "email_code"));
        if (u.email == null) {
            emailFree(u, email);
            u.email = email;
            st.emailCodes.remove(u.uid + "|" + email);
        }
        need(u.email.equalsIgnoreCase(email), E_MISMATCH, "this email is not the account's email");
        return u;
    }

    private JsonElement changeEmail(JsonObject env, JsonObject p) {
        User u = me(env);
        String email = s(p, "email").trim().toLowerCase(), next = s(p, "new_email").trim().toLowerCase();
        need(email.equalsIgnoreCase(u.email), E_MISMATCH, "this email is not the account's email");
        checkCode(u, email, s(p, "email_code"));
        checkCode(u, next, s(p, "new_email_code"));
        emailFree(u, next);
        u.email = next;
        st.emailCodes.remove(u.uid + "|" + email);
        st.emailCodes.remove(u.uid + "|" + next);
        return new JsonArray();
    }

    // ---- account removal: VERIFY_CANCEL_GAME issues a code, SEND_CODE with it deletes the account

    private JsonElement verifyRemoval(JsonObject env, JsonObject p) {
        User u = me(env);
        String type = s(p, "type"), id = s(p, "user_id");
        need(type.equals("account") || type.equals("google") || type.equals("facebook"), E_REQUEST, "unknown type " + type);
        boolean ok = type.equals("account") ? (id.equals(u.username) || id.equalsIgnoreCase(u.email)) && pwOk(u, s(p, "token"))
                : !s(p, "token").isEmpty() && id.equals(type.equals("google") ? u.google : u.facebook);
        need(ok, E_PASSWORD, "verification failed");
        int code = 100000 + random.nextInt(900000);
        st.removalCodes.put(u.uid, code);
        lastRemovalCode = String.valueOf(code);
        System.out.println("[server] removal code for " + u.username + ": " + code);
        return obj("code", code);
    }

    private JsonElement removeAccount(JsonObject env, JsonObject p) {
        User u = me(env);
        need(Integer.valueOf(i(p, "code")).equals(st.removalCodes.get(u.uid)), E_CODE, "wrong verification code");
        st.users.remove(u.uid);
        st.tokens.values().removeIf(v -> v == u.uid);
        st.emailCodes.keySet().removeIf(k -> k.startsWith(u.uid + "|"));
        st.resetCodes.remove(u.uid);
        st.removalCodes.remove(u.uid);
        System.out.println("[server] account removed: " + u.username);
        return null;
    }

    // ---- config, share, levels

    private JsonElement stringResult() {
        synchronized (config) {
            return GSON.toJsonTree(config);
        }
    }

    private JsonElement adjustConf() {
        JsonObject o = adjustConfig.deepCopy();
        JsonElement levels = o.get("level_arrive_event");
        if (levels != null && !levels.isJsonPrimitive()) {
            o.addProperty("level_arrive_event", levels.toString());   // the client reads a string holding JSON
        }
        return o;
    }

    private JsonElement shareInfo(JsonObject env) {
        JsonObject o = shareInfo.deepCopy();
        o.addProperty("gid", i(env, "gid"));
        Integer uid = st.tokens.get(s(env, "auth_token"));
        if (uid != null) {
            String url = s(o, "share_url");
            o.addProperty("share_url", url + (url.contains("?") ? "&" : "?") + "gid=" + appId + "&uid=" + uid);
        }
        return o;
    }

    /** The highest level reported for (sid, role), raised to `reported`. */
    private JsonElement level(User u, JsonObject p, int reported) {
        String key = s(p, "sid") + "/" + s(p, "role");
        Integer old = u.levels.get(key);
        int level = Math.max(old == null ? 0 : old, reported);
        u.levels.put(key, level);
        return obj("level", level);
    }

    // ---- orders

    private JsonElement createOrder(JsonObject env, JsonObject p) {
        User u = me(env);
        String tag = s(p, "pay_tag");
        need(tag.equals("google_pay") || tag.equals("mycard_pay"), E_REQUEST, "unknown pay_tag " + tag);
        Order o = new Order();
        o.order_id = appId + (System.currentTimeMillis() / 1000) + String.format("%05d", st.nextOrder++);
        o.uid = u.uid;
        o.username = u.username;
        o.pay_tag = tag;
        o.productId = s(p, "productId");
        o.goods_name = s(p, "goods_name");
        o.price = s(p, "price");
        o.cp_param = s(p, "cp_param");
        o.server_id = s(p, "server_id");
        o.role_id = s(p, "role_id");
        o.micros = (long) Double.parseDouble("0" + s(p, "price_amount_micros").replaceAll("[^0-9.]", ""));
        o.currency = s(p, "price_currency_code").isEmpty() ? "USD" : s(p, "price_currency_code");
        o.auth_code = token(12);
        o.created = System.currentTimeMillis();
        st.orders.put(o.order_id, o);
        System.out.println("[server] order created: " + o.order_id + " " + tag + " " + o.productId + " " + money(o) + " " + o.currency + " cp " + o.cp_param);
        return obj("order_id", o.order_id, "pay_money", money(o), "auth_code", o.auth_code);
    }

    private JsonElement updatePayStatus(JsonObject p) {
        Order o = st.orders.get(s(p, "order_id"));
        need(o != null, E_NO_ORDER, "order does not exist");
        o.pay_status = i(p, "pay_status");
        System.out.println("[server] order " + o.order_id + " pay_status " + o.pay_status);
        return null;
    }

    /** PAY_ORDER (MyCard: the order's auth_code) and NOTIFY_PAYMENT (Google: the purchase JSON) mark the order paid. */
    private JsonElement payOrder(JsonObject env, JsonObject p, String authCode, String purchaseJson) {
        User u = me(env);
        Order o = st.orders.get(s(p, "order_id"));
        need(o != null && o.uid == u.uid, E_NO_ORDER, "order does not exist");
        need(authCode == null || authCode.equals(o.auth_code), E_ORDER, "order verification failed");
        if (purchaseJson != null) {
            JsonElement purchase;
            try {
                purchase = JsonParser.parseString(purchaseJson);
            } catch (RuntimeException e) {
                purchase = null;
            }
            // the purchase must be for this order (GooglePaySDK sets obfuscatedAccountId to the order id) and its product
            need(purchase != null && purchase.isJsonObject()
                    && o.order_id.equals(s(purchase.getAsJsonObject(), "obfuscatedAccountId"))
                    && o.productId.equals(s(purchase.getAsJsonObject(), "productId")), E_ORDER, "order verification failed");
            o.order_google = s(purchase.getAsJsonObject(), "orderId");
        }
        if (!o.paid) {
            boolean first = true;
            for (Order other : st.orders.values()) {
                first &= !(other.paid && other.uid == u.uid);
            }
            o.paid = true;
            o.is_first = first ? "1" : "0";
            System.out.println("[server] order paid: " + o.order_id + " " + money(o) + " " + o.currency);
        }
        return obj("order_id", o.order_id, "pay_money", money(o), "order_google", o.order_google, "is_first", o.is_first,
                "money_type", o.currency);
    }

    private static String money(Order o) {
        if (o.micros > 0) {
            return BigDecimal.valueOf(o.micros).movePointLeft(6).stripTrailingZeros().toPlainString();
        }
        Matcher m = Pattern.compile("[0-9]+(\\.[0-9]+)?").matcher(o.price == null ? "" : o.price.replace(",", ""));
        return m.find() ? m.group() : "0";
    }

    // ---------------------------------------------------------------- helpers

    private User me(JsonObject env) {
        return user(s(env, "auth_token"));
    }

    private User user(String token) {
        Integer uid = st.tokens.get(token);
        need(uid != null && st.users.containsKey(uid), E_TOKEN, "login expired, please log in again");
        return st.users.get(uid);
    }

    private static void need(boolean ok, int code, String msg) {
        if (!ok) {
            throw new Fail(code, msg);
        }
    }

    /** A JSON object from name, value pairs (null values kept as null). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            o.add((String) kv[n], GSON.toJsonTree(kv[n + 1]));
        }
        return o;
    }

    /** The new password when it is not empty and matches its repeat. */
    private static String pwd(JsonObject p, String key, String repeat) {
        need(!s(p, key).isEmpty() && s(p, key).equals(s(p, repeat)), E_MISMATCH, "the passwords do not match");
        return s(p, key);
    }

    private static boolean pwOk(User u, String password) {
        return u.pwdHash != null && u.pwdHash.equals(hash(u, password));
    }

    private User find(String nameOrEmail) {
        if (nameOrEmail == null || nameOrEmail.trim().isEmpty()) {
            return null;
        }
        for (User u : st.users.values()) {
            if (nameOrEmail.trim().equals(u.username)) {
                return u;
            }
        }
        return byEmail(nameOrEmail);
    }

    private User byEmail(String email) {
        for (User u : st.users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private User bound(String type, String id) {
        for (User u : st.users.values()) {
            if (id.equals(type.equals("google") ? u.google : u.facebook)) {
                return u;
            }
        }
        return null;
    }

    private static void setBinding(User u, String type, String id) {
        if (type.equals("google")) {
            u.google = id;
        } else {
            u.facebook = id;
        }
    }

    private static String loginType(JsonObject p) {
        String type = s(p, "login_type");
        need(type.equals("google") || type.equals("facebook"), E_REQUEST, "unknown login_type " + type);
        return type;
    }

    private User newUser(String name, int tourist, String device) {
        User u = new User();
        u.uid = st.nextUid++;
        u.username = name;
        u.nickname = name;
        u.tourist = tourist;
        u.device = device;
        u.icon = 1 + u.uid % 6;
        u.created = System.currentTimeMillis();
        st.users.put(u.uid, u);
        return u;
    }

    private String freeName(String prefix) {
        String name = prefix + st.nextUid;
        while (find(name) != null) {
            name += "_";
        }
        return name;
    }

    private String newToken(User u) {
        String t = token(16);
        st.tokens.put(t, u.uid);
        return t;
    }

    /** MyLoginBean; retain_day 1 on the first login of the day after the account was made. */
    private JsonObject login(User u, String token) {
        long today = System.currentTimeMillis() / 86400000L;
        JsonObject o = new JsonObject();
        o.addProperty("auth_token", token);
        o.addProperty("retain_day", today == u.created / 86400000L + 1 && u.lastLoginDay != today ? 1 : 0);
        o.add("member", member(u));
        u.lastLoginDay = today;
        return o;
    }

    private static JsonObject member(User u) {
        return obj("uid", u.uid, "username", u.username, "nickname", u.nickname, "email", u.email, "is_tourist", u.tourist,
                "pwd_status", u.pwdHash != null ? 1 : 0, "icon", u.icon, "google_bind", u.google != null,
                "facebook_bind", u.facebook != null);
    }

    private static String hash(User u, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((u.uid + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private String code6() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject data(String name) {
        InputStream in = SdkServer.class.getResourceAsStream("/stubs/" + name);
        if (in == null) {
            throw new IllegalStateException("missing data file /stubs/" + name);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save() {
        if (stateFile == null) {
            return;
        }
        try {
            File tmp = new File(stateFile.getPath() + ".tmp");
            Files.write(tmp.toPath(), GSON.toJson(st).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), stateFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.out.println("[server] cannot save state: " + e);
        }
    }
}
