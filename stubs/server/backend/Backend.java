package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.imageio.ImageIO;

/**
 * Backend stand-in: the app's server, holding its data in memory. Each endpoint the jobs call does
 * its work on that data (users, tokens, SMS codes, balances, rooms and their seats, chats) and
 * answers in the app's envelope {"code", "errCode", "message", "data"}; a request body encrypted
 * the app's way is decrypted first. Parts add endpoints with {@link #on}.
 */
public final class Backend {

    /** Key name the app encrypts request bodies and frames with (App.initCommonConfig). */
    public static final String BODY_KEY = "YOUR_ENCRYPT_KEY";
    /** Key name UserApi2.getDecryptedUserBaseInfo decrypts the base info with. */
    public static final String BASE_INFO_KEY = "ossEncrypt,thank";

    /** Business error: answered with HTTP 200 and a non-zero code, as the app's server does. */
    public static final class Fail extends RuntimeException {
        final int code;
        final int status;

        public Fail(int code, String message) {
            this(200, code, message);
        }

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One request: its path, its parameters (query, form or JSON body) and the signed-in user. */
    public static final class Call {
        public final String path;
        public final JSONObject params;
        public final JSONObject user;

        Call(String path, JSONObject params, JSONObject user) {
            this.path = path;
            this.params = params;
            this.user = user;
        }

        public String str(String key) {
            return params.getString(key);
        }

        public String need(String key) {
            String value = params.getString(key);
            if (value == null || value.isEmpty()) {
                throw new Fail(1, "缺少参数 " + key);
            }
            return value;
        }

        public String userId() {
            return user.getString("userId");
        }
    }

    public interface Endpoint {
        Object handle(Call call);
    }

    /** Handles one event frame a signed-in socket sent; what it returns answers the event. */
    public interface SocketEndpoint {
        Object handle(JSONObject user, JSONObject data);
    }

    /** What the transport answers: an HTTP status and the JSON text. */
    public static final class Reply {
        public final int status;
        public final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * A connected WebSocket. One whose handshake came encrypted gets its frames encrypted:
     * {"message": ciphertext}.
     */
    public interface Socket {
        void send(String text);

        boolean encrypted();
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, SocketEndpoint> socketEndpoints = new ConcurrentHashMap<>();
    private final Set<String> open = new CopyOnWriteArraySet<>();
    private final Map<String, String> encryptedReplies = new HashMap<>();
    /** Paths whose request body and reply use their own key (the app's @CryptoConfig methods). */
    private final Map<String, String> endpointKeys = new HashMap<>();

    final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Set<String> verifiedPhones = new CopyOnWriteArraySet<>();
    private final Map<String, Set<Socket>> sockets = new ConcurrentHashMap<>();
    final Map<String, JSONObject> rooms = new ConcurrentHashMap<>();
    /** Uploaded files by path ("/bucket/key"), as the app's object storage client puts them. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Guilds, reports and the verification state (Community). */
    public final Community community;
    /** Follows and the feed; one-to-one chat and the inbox. */
    public final Dynamics dynamics;
    public final Chats chats;
    /** Profiles, relations and notes; wallet, recharge orders, bank cards and the dress-up mall. */
    public final Profiles profiles;
    public final Home home;
    public final Assets assets;
    /** Gifts, boxes, guards, rankings, room admin, statistics, PK and karaoke. */
    public final RoomFeatures roomFeatures;

    private String apiUrl = "";
    private String socketUrl = "";
    private int nextNumber = 100001;

    /** Whether user/base/info answers with its data encrypted (user/base/whetherEncryptedVersion). */
    public volatile boolean encryptedVersion;

    public Backend() {
        openEndpoint("user/base/info", this::baseInfo);
        encryptReplyWhenVersionEncrypted("user/base/info", BASE_INFO_KEY);
        openEndpoint("user/base/whetherEncryptedVersion", c -> encryptedVersion);
        openEndpoint("mobile", this::sendSmsCode);
        openEndpoint("user/app/checkCode", c -> {
            checkSmsCode(c.need("mobile"), c.need("code"), false);
            verifiedPhones.add(c.need("mobile"));
            return Community.ok();
        });
        openEndpoint("auth/oauth2/token", this::token);
        openEndpoint("user/userInfo/resetPwd", this::resetPassword);
        on("user/app/user/logout", this::logout);
        on("user/userInfo/cancel", c -> {
            c.user.put("cancelApplied", true);
            return Community.ok();
        });
        on("user/userInfo/info", c -> myInfo(c.user));
        on("user/userInfo/infoById", c -> publicInfo(userById(c.need("userId"))));
        on("user/userInfo/editUser", this::editUser);
        on("user/app/device/checkDevice", c -> c.user.getBooleanValue("banned") ? "1" : "0");
        on("user/app/useraccounts/info", c -> account(c.user));
        on("user/app/userBans/allStop", this::ban);
        Rooms.register(this);
        RoomCore.register(this);
        community = new Community(this);
        dynamics = new Dynamics(this);
        chats = new Chats(this, dynamics);
        new Search(this);
        home = new Home(this);
        profiles = new Profiles(this);
        assets = new Assets(this);
        roomFeatures = new RoomFeatures(this);
    }

    // ---- wiring ----------------------------------------------------------------------------

    /** Adds an endpoint that needs a signed-in user (a valid Authorization token). */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(normalize(path), endpoint);
    }

    /** Adds an endpoint that answers without a token. */
    public void openEndpoint(String path, Endpoint endpoint) {
        on(path, endpoint);
        open.add(normalize(path));
    }

    /** Adds an endpoint whose request body comes, and whose reply goes, encrypted with keyName. */
    public void onEncrypted(String path, String keyName, Endpoint endpoint) {
        on(path, endpoint);
        endpointKeys.put(normalize(path), keyName);
    }

    String apiUrl() {
        return apiUrl;
    }

    private void encryptReplyWhenVersionEncrypted(String path, String keyName) {
        encryptedReplies.put(normalize(path), keyName);
    }

    void setAddresses(String apiUrl, String socketUrl) {
        this.apiUrl = apiUrl;
        this.socketUrl = socketUrl;
    }

    private static String normalize(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    /** Runs one HTTP request. */
    public Reply handle(String rawPath, JSONObject params, String authorization) {
        String path = normalize(rawPath);
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null && path.contains("/") && endpoints.containsKey(path.substring(0, path.lastIndexOf('/')))) {
            // A path parameter ({id}, the last segment) goes to the endpoint of the path before it.
            params.put("id", path.substring(path.lastIndexOf('/') + 1));
            path = path.substring(0, path.lastIndexOf('/'));
            endpoint = endpoints.get(path);
        }
        if (endpoint == null) {
            return reply(404, 404, "no such endpoint: " + path, null, null);
        }
        String bodyKey = endpointKeys.getOrDefault(path, BODY_KEY);
        JSONObject plain = decryptBody(params, bodyKey);
        JSONObject user = userByToken(authorization);
        if (user == null && !open.contains(path)) {
            return reply(401, 401, "登录已失效", null, null);
        }
        try {
            Object data = endpoint.handle(new Call(path, plain, user));
            // An encrypted request gets its data back encrypted with the same key; a path with its
            // own key (the base info) uses that one while the version is the encrypted one.
            String key = plain != params ? bodyKey : null;
            if (encryptedVersion && encryptedReplies.containsKey(path)) {
                key = encryptedReplies.get(path);
            }
            return reply(200, 0, "success", data, key);
        } catch (Fail fail) {
            return reply(fail.status, fail.code, fail.getMessage(), null, null);
        }
    }

    /** A body the app encrypted arrives as {"data": ciphertext}; anything else is taken as is. */
    private static JSONObject decryptBody(JSONObject params, String keyName) {
        if (params.size() == 1 && params.get("data") instanceof String) {
            String text = Crypto.decrypt(params.getString("data"), keyName);
            if (text != null && JSON.isValidObject(text)) {
                return JSON.parseObject(text);
            }
        }
        return params;
    }

    private static Reply reply(int status, int code, String message, Object data, String keyName) {
        JSONObject body = new JSONObject(new LinkedHashMap<>());
        body.put("code", code);
        body.put("errCode", 0);
        body.put("message", message);
        if (keyName != null && data != null) {
            body.put("encryptData", true);
            body.put("data", Crypto.encrypt(JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect), keyName));
        } else {
            body.put("data", data);
        }
        return new Reply(status, JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect));
    }

    // ---- sockets ---------------------------------------------------------------------------

    /** A socket whose handshake carried this token (raw or "bearer ..."); false if none matches. */
    boolean attach(String token, Socket socket) {
        JSONObject user = userByToken(token);
        if (user == null) {
            return false;
        }
        sockets.computeIfAbsent(user.getString("userId"), k -> new CopyOnWriteArraySet<>()).add(socket);
        return true;
    }

    /** Adds a handler for the event frames with this key that sockets send. */
    public void onSocket(String key, SocketEndpoint endpoint) {
        socketEndpoints.put(key, endpoint);
    }

    /**
     * A frame from a socket: {"key", "data"} (inside {"message": ciphertext} on an encrypted
     * socket). A handled key is answered on that socket as {"key", "response": {"code", "msg",
     * "data"}}.
     */
    void receive(Socket socket, String text) {
        if (!JSON.isValidObject(text)) {
            return;
        }
        JSONObject frame = JSON.parseObject(text);
        if (socket.encrypted() && frame.get("message") instanceof String) {
            String plain = Crypto.decrypt(frame.getString("message"), BODY_KEY);
            if (plain == null || !JSON.isValidObject(plain)) {
                return;
            }
            frame = JSON.parseObject(plain);
        }
        String key = frame.getString("key");
        SocketEndpoint endpoint = key == null ? null : socketEndpoints.get(key);
        JSONObject user = null;
        for (Map.Entry<String, Set<Socket>> e : sockets.entrySet()) {
            if (e.getValue().contains(socket)) {
                user = users.get(e.getKey());
            }
        }
        if (endpoint == null || user == null) {
            return;
        }
        JSONObject data = frame.getJSONObject("data");
        JSONObject response = new JSONObject(new LinkedHashMap<>());
        try {
            response.put("code", 0);
            response.put("msg", "success");
            response.put("data", endpoint.handle(user, data == null ? new JSONObject() : data));
        } catch (Fail fail) {
            response.put("code", fail.code);
            response.put("msg", fail.getMessage());
            // a refused event carries its code in data too, where the app reads it (error_code)
            JSONObject error = new JSONObject();
            error.put("error_code", fail.code);
            response.put("data", error);
        }
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("key", key);
        reply.put("response", response);
        reply.put("timeStamp", System.currentTimeMillis());
        String out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
        if (socket.encrypted()) {
            JSONObject sealed = new JSONObject();
            sealed.put("message", Crypto.encrypt(out, BODY_KEY));
            out = sealed.toJSONString();
        }
        socket.send(out);
    }

    /** The ids of the users with an open socket. */
    public Set<String> onlineUsers() {
        Set<String> online = new java.util.HashSet<>();
        for (Map.Entry<String, Set<Socket>> e : sockets.entrySet()) {
            if (!e.getValue().isEmpty()) {
                online.add(e.getKey());
            }
        }
        return online;
    }

    void detach(Socket socket) {
        for (Set<Socket> set : sockets.values()) {
            set.remove(socket);
        }
    }

    /** Sends one event frame {"key": key, "data": data} to every socket of the user. */
    public void push(String userId, String key, Object data) {
        JSONObject frame = new JSONObject(new LinkedHashMap<>());
        frame.put("key", key);
        frame.put("data", data);
        frame.put("message", data);
        frame.put("timeStamp", System.currentTimeMillis());
        String text = JSON.toJSONString(frame, SerializerFeature.DisableCircularReferenceDetect);
        for (Socket socket : sockets.getOrDefault(userId, Set.of())) {
            if (socket.encrypted()) {
                JSONObject sealed = new JSONObject();
                sealed.put("message", Crypto.encrypt(text, BODY_KEY));
                socket.send(sealed.toJSONString());
            } else {
                socket.send(text);
            }
        }
    }

    public boolean isOnline(String userId) {
        return !sockets.getOrDefault(userId, Set.of()).isEmpty();
    }

    // ---- accounts --------------------------------------------------------------------------

    /** The code last sent to this phone by the "mobile" endpoint, or null (for tests). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Adds an account that can sign in with phone and password (for tests and the start run). */
    public JSONObject addUser(String phone, String password, String nickname) {
        JSONObject user = newUser(phone);
        user.put("password", password);
        user.put("nickname", nickname);
        return user;
    }

    public JSONObject user(String userId) {
        return users.get(userId);
    }

    JSONObject userById(String userId) {
        JSONObject user = users.get(userId);
        if (user == null) {
            throw new Fail(1, "用户不存在");
        }
        return user;
    }

    private JSONObject userByPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (phone.equals(user.getString("tel")) || phone.equals(user.getString("number"))) {
                return user;
            }
        }
        return null;
    }

    private JSONObject userByToken(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        String userId = accessTokens.get(token);
        return userId == null ? null : users.get(userId);
    }

    private synchronized JSONObject newUser(String phone) {
        JSONObject user = new JSONObject(new LinkedHashMap<>());
        String number = String.valueOf(nextNumber++);
        user.put("userId", number);
        user.put("number", number);
        user.put("tel", phone);
        user.put("nickname", "用户" + number);
        user.put("avator", "");
        user.put("sex", 0);
        user.put("age", 0); // no birthday yet (editUser)
        user.put("gradeId", 1);
        user.put("diamond", 0L);
        user.put("charm", 0.0);
        user.put("registerTime", String.valueOf(System.currentTimeMillis()));
        user.put("newUser", true);
        users.put(number, user);
        return user;
    }

    private Object sendSmsCode(Call c) {
        String phone = c.need("mobile");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return Community.ok();
    }

    private void checkSmsCode(String phone, String code, boolean consume) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Fail(1, "验证码错误");
        }
        if (consume) {
            smsCodes.remove(phone);
        }
    }

    private Object token(Call c) {
        String grant = c.need("grant_type");
        JSONObject user;
        switch (grant) {
            case "refresh_token": {
                String userId = refreshTokens.remove(c.need("refresh_token"));
                if (userId == null) {
                    throw new Fail(401, 401, "refresh_token 无效");
                }
                return issueTokens(users.get(userId), false);
            }
            case "password": {
                user = userByPhone(c.need("username"));
                if (user == null || !c.need("password").equals(user.getString("password"))) {
                    throw new Fail(1, "用户名或密码错误");
                }
                return signIn(user, false);
            }
            case "onekey": {
                // The one-key token stands for the phone line it was issued for (OneKey).
                String phone = OneKey.phone(c.need("token"));
                user = userByPhone(phone);
                boolean created = user == null;
                if (created) {
                    user = newUser(phone);
                }
                return signIn(user, created);
            }
            default: {
                String phone = c.need("phone");
                checkSmsCode(phone, c.need("code"), true);
                user = userByPhone(phone);
                boolean created = user == null;
                if (created) {
                    user = newUser(phone);
                }
                return signIn(user, created);
            }
        }
    }

    /**
     * A new sign-in ends the account's other sessions: their tokens stop working and their
     * sockets are told (user206).
     */
    private JSONObject signIn(JSONObject user, boolean created) {
        String userId = user.getString("userId");
        accessTokens.values().removeIf(id -> id.equals(userId));
        refreshTokens.values().removeIf(id -> id.equals(userId));
        JSONObject notice = new JSONObject();
        notice.put("msg", "您的账号已在其他设备登录");
        push(userId, "user206", notice);
        return issueTokens(user, created);
    }

    private JSONObject issueTokens(JSONObject user, boolean created) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user.getString("userId"));
        refreshTokens.put(refresh, user.getString("userId"));
        JSONObject login = new JSONObject(new LinkedHashMap<>());
        login.put("access_token", access);
        login.put("refresh_token", refresh);
        login.put("userId", user.getString("userId"));
        login.put("phone", user.getString("tel"));
        login.put("isNewUser", created);
        return login;
    }

    private Object logout(Call c) {
        accessTokens.values().removeIf(id -> id.equals(c.userId()));
        refreshTokens.values().removeIf(id -> id.equals(c.userId()));
        return null;
    }

    /**
     * An administrator bans an account: it can no longer sign in to the app's features, its
     * tokens end and its sockets get the forced logout (99).
     */
    private Object ban(Call c) {
        if (!c.user.getBooleanValue("superAdmin")) {
            throw new Fail(403, 403, "没有权限");
        }
        JSONObject target = userById(c.need("userId"));
        String userId = target.getString("userId");
        target.put("banned", true);
        accessTokens.values().removeIf(id -> id.equals(userId));
        refreshTokens.values().removeIf(id -> id.equals(userId));
        push(userId, "99", null);
        return null;
    }

    /** The signed-in user, or the owner of a phone that just passed user/app/checkCode. */
    private Object resetPassword(Call c) {
        JSONObject user = c.user;
        if (user == null) {
            String phone = c.need("phone");
            if (!verifiedPhones.remove(phone)) {
                throw new Fail(1, "请先验证手机号");
            }
            user = userByPhone(phone);
        }
        if (user == null) {
            throw new Fail(1, "用户不存在");
        }
        user.put("password", c.need("password"));
        return Community.ok();
    }

    private Object editUser(Call c) {
        for (String key : new String[]{"nickname", "birthday", "sex", "inviteCode", "signature",
                "avator", "rankInvisible", "roomInvisible", "profession", "images"}) {
            if (c.params.containsKey(key)) {
                c.user.put(key, c.params.get(key));
            }
        }
        if (c.params.containsKey("birthday")) {
            c.user.put("age", java.time.Period.between(java.time.LocalDate.parse(c.user.getString("birthday")),
                    java.time.LocalDate.now()).getYears());
        }
        c.user.put("newUser", false);
        return myInfo(c.user);
    }

    JSONObject myInfo(JSONObject user) {
        JSONObject info = new JSONObject(new LinkedHashMap<>(user));
        info.remove("password");
        info.remove("banned");
        info.putIfAbsent("nobleId", "");
        info.put("isSelf", true);
        profiles.putRelationCounts(info, user.getString("userId"));
        // A new nickname is taken at once (no review, no limit): it can always be changed.
        info.put("canUpdateNickName", 1);
        info.put("hasHome", rooms.values().stream().anyMatch(room -> user.getString("userId").equals(room.getString("userId"))));
        return info;
    }

    static JSONObject publicInfo(JSONObject user) {
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        for (String key : new String[]{"userId", "number", "nickname", "avator", "sex", "age",
                "gradeId", "signature", "charm"}) {
            info.put(key, user.get(key));
        }
        info.put("nobleId", user.getString("nobleId") == null ? "" : user.getString("nobleId"));
        return info;
    }

    static JSONObject account(JSONObject user) {
        JSONObject account = new JSONObject(new LinkedHashMap<>());
        account.put("diamond", user.getLongValue("diamond"));
        account.put("charm", user.getDoubleValue("charm"));
        return account;
    }

    // ---- start-up config -------------------------------------------------------------------

    /** The picture the splash shows, a file in objects (served like an upload). */
    private final String startImage = keep("/media/start/splash.png", picture(90, 160, 0xFF8FB1));
    /**
     * The newest build of the app, offered to an older one: versionName, updateDesc, isForce and
     * apk, its file in objects.
     */
    public final JSONObject latestVersion = newestBuild();

    private String keep(String path, byte[] file) {
        objects.put(path, file);
        return path;
    }

    /** A plain picture of one colour, as PNG. */
    static byte[] picture(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private JSONObject newestBuild() {
        JSONObject build = new JSONObject(new LinkedHashMap<>());
        build.put("versionName", "1.0.6");
        build.put("updateDesc", "修复了一些问题");
        build.put("isForce", false);
        build.put("apk", keep("/media/app/yuecha-1.0.6.apk", RoomMedia.zipped("AndroidManifest.xml",
                "<manifest package=\"com.lordalix.cn\" android:versionName=\"1.0.6\" />")));
        return build;
    }

    /** The address of a stored file "/bucket/key": the bucket's own host on this server, as the app builds it. */
    String objectUrl(String path) {
        int slash = path.indexOf('/', 1);
        return "http://" + path.substring(1, slash) + "." + URI.create(apiUrl).getAuthority() + path.substring(slash);
    }

    /** Compares versions such as "1.0.5" part by part; a missing or non-numeric part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d{1,9}") ? Integer.parseInt(parts[i]) : 0;
    }

    private Object baseInfo(Call c) {
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("apiUrl", apiUrl);
        info.put("phpurl", apiUrl);
        info.put("tiourl", socketUrl);
        info.put("socketHost", socketUrl);
        info.put("isVerify", false);
        info.put("showInviteCode", true);
        info.put("radioHallRestriction", 0);
        info.put("appId", "");
        // Uploads go to this server's object store (BackendServer takes PUT /media/<key>).
        info.put("accessKeyId", "stand-in");
        info.put("accessKeySecret", "stand-in");
        info.put("bucketName", "media");
        // host:port without a scheme: the app puts the bucket before it ("media.127.0.0.1:port")
        info.put("endpoint", URI.create(apiUrl).getAuthority());
        info.put("shareAppUrl", apiUrl + "share/app");
        info.put("shareRoomUrl", apiUrl + "share/room");
        info.put("shareDynamicUrl", apiUrl + "share/dynamic");
        info.put("nobleList", assets.nobleIcons());
        JSONObject image = new JSONObject(new LinkedHashMap<>());
        image.put("title", "启动图");
        image.put("url", objectUrl(startImage));
        info.put("startupdiagram", image);
        // the newest build is offered to an app older than it
        boolean older = compareVersions(latestVersion.getString("versionName"), c.str("app_version")) > 0;
        JSONObject version = new JSONObject(new LinkedHashMap<>());
        version.put("online", true);
        version.put("isNormal", true);
        version.put("isUpdate", older);
        version.put("isForce", older && latestVersion.getBooleanValue("isForce"));
        version.put("updateDesc", older ? latestVersion.getString("updateDesc") : "");
        version.put("updateAddress", older ? objectUrl(latestVersion.getString("apk")) : "");
        info.put("version", version);
        return info;
    }
}
