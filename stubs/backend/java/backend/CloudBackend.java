/*
 * Serves the app's API on the loopback address; dispatch is synchronized, so calls run one at a
 * time, rebuilds the route table per request and keys it by method and path with /app/ stripped.
 * It reads query, urlencoded or multipart fields into a Form and checks the NB-Authorization
 * header against in-memory access tokens outside auth/. Handlers return data that send wraps in
 * the JSON envelope, or throw ApiError, whose code goes back in it. Signed file URLs carry an HMAC
 * over path and expiry under a per-instance key. A semaphore, drained by holdTransfers, gates
 * uploads and file serving.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's cloud backend, which can't be had: a small HTTP server on this machine that
 * keeps accounts (passwords hashed with PBKDF2), e-mailed verification codes (written to an outbox
 * file instead of mail) and access/refresh tokens with expiry, and answers in the envelope the app
 * reads ({code, data, errorCode, errorMsg, msg, path, timestamp}, code 20000 on success). Business
 * errors come back as HTTP 200 with their code; a missing or expired access token as HTTP 401, which
 * makes the app refresh it, and a bad refresh token as HTTP 401 too, which logs the app out.
 *
 * Routes are those of the app's NiceBuildApi under /app/; the account routes are here, the cloud
 * recordings in CloudRecordings and their mark points in MarkPoints. All but the auth/ routes need
 * the access token. Files (the avatars and recordings) are kept on disk beside the outbox, and the
 * app's download-path route (/rec/file/download/{path}) and the recordings' download route hand out
 * a signed URL under /files/ that serves them back until it expires.
 * Run alone: {@code mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.CloudBackend -Dexec.args=8080}.
 */
public final class CloudBackend {
    static final int OK = 20000;
    static final int ACCOUNT_MISSING = 40311;
    static final int WRONG_PASSWORD = 40312;
    static final int NOT_LOGGED_IN = 40331;
    static final int WRONG_CODE = 40511;
    static final int CODE_EXPIRED = 40512;
    static final int SEND_LIMIT = 40522;
    static final int EMAIL_USED = 40913;
    static final int CLIENT_ERROR = 40000;

    static final Duration ACCESS_TTL = Duration.ofMinutes(60);
    static final Duration REFRESH_TTL = Duration.ofDays(30);
    static final Duration CODE_TTL = Duration.ofMinutes(10);
    static final Duration CODE_INTERVAL = Duration.ofSeconds(60);

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final Map<String, Session> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Session> refreshTokens = new ConcurrentHashMap<>();
    private final Path outbox;
    private final Path files;
    private final byte[] urlKey = randomBytes(32);
    private final CloudRecordings recordings;
    private long lastId;
    private final HttpServer server;
    private final ExecutorService exchanges = Executors.newCachedThreadPool();
    private Clock clock;
    private final MarkPoints markPoints;
    private final ObjectStore objects;
    /** The recorders and their firmware; tests publish firmware and hide signal lights through it. */
    public final Devices devices;

    static final class User {
        long id;
        String email;
        String username;
        String nickname;
        String salt;
        String passwordHash;
        String avatar = "";
        /** Milliseconds of audio the account keeps in the cloud, as user/info reports it. */
        long usedSpace;
    }

    static final class Code {
        String code;
        Instant expires;
        Instant sent;
    }

    static final class Session {
        String email;
        Instant expires;
    }

    interface Route {
        Object handle(Form params, User user) throws ApiError;
    }

    /** A request's form fields; a multipart request's file parts are in files. */
    static final class Form extends HashMap<String, String> {
        final Map<String, Part> files = new HashMap<>();
        /** Every value of each field in order, as a repeated field (ids=1&ids=2) sends several. */
        final Map<String, List<String>> values = new HashMap<>();

        @Override
        public String put(String name, String value) {
            values.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
            return super.put(name, value);
        }
    }

    static final class ApiError extends Exception {
        final int code;
        final Object data;

        ApiError(int code, String message) {
            this(code, message, null);
        }

        ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    public CloudBackend(int port, Path outbox, Clock clock) throws IOException {
        this.outbox = outbox;
        this.files = outbox.resolveSibling("cloud-files");
        this.clock = clock;
        recordings = new CloudRecordings(files, () -> this.clock);
        markPoints = new MarkPoints(recordings, () -> this.clock.instant());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Exchanges on threads of their own: the API answers one call at a time (dispatch), while a
        // file held up, or given up by the app, keeps no other request waiting.
        server.setExecutor(exchanges);
        server.createContext("/", this::dispatch);
        server.createContext("/files/", this::serveFile);
        // The reverse geocoder's host, answered here too (the app's geocoder setting names this origin).
        server.createContext("/reverse.php", exchange -> send(exchange, 200, Geocoder.reverse(params(exchange))));
        objects = new ObjectStore(clock);
        devices = new Devices(objects, clock);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        letTransfersThrough(1000);
        server.stop(0);
        exchanges.shutdown();
        objects.stop();
    }

    /** The origin the app's server setting (system property nicebuild.server) should name. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setClock(Clock clock) {
        this.clock = clock;
    }

    private Map<String, Route> routes() {
        Map<String, Route> routes = new HashMap<>();
        routes.put("POST auth/login", (p, u) -> login(p));
        routes.put("POST auth/refreshToken", (p, u) -> refresh(p));
        routes.put("POST auth/sendCode", (p, u) -> sendCode(p));
        routes.put("POST auth/register", (p, u) -> register(p));
        routes.put("POST auth/forgetPassword", (p, u) -> forgetPassword(p));
        routes.put("GET user/info", (p, u) -> userInfo(u));
        routes.put("POST user/edit", (p, u) -> editUser(p, u));
        routes.put("POST user/changePassword", (p, u) -> changePassword(p, u));
        routes.put("POST user/delete", (p, u) -> deleteUser(p, u));
        // Firmware files are in the device side's object store; the rest (avatars) on disk here.
        routes.put("GET " + DOWNLOAD, (p, u) -> p.get("path").startsWith(Devices.FIRMWARE_DIR)
                ? devices.downloadUrl(p.get("path")) : downloadUrl(p.get("path")));
        markPoints.addRoutes(routes);
        routes.put("POST device/add", (p, u) -> devices.add(required(p, "sn")));
        routes.put("POST device/bindUser", (p, u) -> devices.bind(required(p, "sn"), u));
        routes.put("POST device/unbindUser", (p, u) -> devices.unbind(required(p, "sn"), u));
        routes.put("GET device/userBindDevices", (p, u) -> devices.bound(u.email));
        routes.put("GET device/hideSignalLight", (p, u) -> devices.signalLightHidden(required(p, "sn")));
        routes.put("GET auth/tempToken", (p, u) -> devices.tempToken(required(p, "sn"), newToken()));
        routes.put("GET ota/latest", (p, u) -> devices.latestFirmware(required(p, "model")));
        routes.put("POST audio/upload", (p, u) -> recordings.upload(p, u));
        routes.put("GET audio/list", (p, u) -> recordings.list(u));
        routes.put("GET audio/bySnSession", (p, u) -> recordings.bySnSession(p, u));
        routes.put("POST audio/update", (p, u) -> recordings.update(p, u));
        routes.put("POST audio/delete", (p, u) -> recordings.delete(p, u));
        routes.put("POST audio/deleteBatch", (p, u) -> recordings.deleteBatch(p, u));
        routes.put("GET audio/downloadUrl", (p, u) -> downloadUrl(recordings.path(p, u)));
        return routes;
    }

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String route = path.startsWith("/app/") ? path.substring("/app/".length()) : path.substring(1);
        String key = exchange.getRequestMethod() + " " + (route.startsWith(DOWNLOAD) ? DOWNLOAD : route);
        Route handler = routes().get(key);
        if (handler == null) {
            send(exchange, 404, envelope(404, null, "no route " + key, path));
            return;
        }
        Form params = params(exchange);
        if (route.startsWith(DOWNLOAD)) {
            params.put("path", route.substring(DOWNLOAD.length()));
        }
        User user = null;
        if (!route.startsWith("auth/")) {
            String token = exchange.getRequestHeaders().getFirst("NB-Authorization");
            user = authenticate(token);
            // A guest's temporary token reads the firmware only.
            boolean firmware = key.equals("GET ota/latest") || key.equals("GET " + DOWNLOAD);
            if (user == null && !(firmware && devices.isTempToken(token))) {
                send(exchange, 401, envelope(NOT_LOGGED_IN, null, "token invalid or expired", path));
                return;
            }
        }
        if (key.equals("POST audio/upload")) {
            awaitTransfers();
        }
        try {
            Object data = handler.handle(params, user);
            send(exchange, 200, envelope(OK, data, "success", path));
        } catch (ApiError e) {
            // A refused refresh must not be a 2xx: the app treats any 2xx as a new token.
            int status = key.equals("POST auth/refreshToken") ? 401 : 200;
            send(exchange, status, envelope(e.code, e.data, e.getMessage(), path));
        }
    }

    private Map<String, Object> envelope(int code, Object data, String message, String path) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("data", data);
        body.put("errorCode", code == OK ? "" : String.valueOf(code));
        body.put("errorMsg", code == OK ? "" : message);
        body.put("msg", message);
        body.put("path", path);
        body.put("timestamp", String.valueOf(clock.millis()));
        return body;
    }

    private void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Form params(HttpExchange exchange) throws IOException {
        Form params = new Form();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/")) {
            for (Part part : multipart(type, body)) {
                if (part.filename == null) {
                    params.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                } else {
                    params.files.put(part.name, part);
                }
            }
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(name, value);
        }
    }

    static String required(Map<String, String> params, String name) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(CLIENT_ERROR, name + " is required");
        }
        return value;
    }

    private User authenticate(String token) {
        Session session = token == null ? null : accessTokens.get(token);
        if (session == null || !clock.instant().isBefore(session.expires)) {
            return null;
        }
        return users.get(session.email);
    }

    private Object login(Map<String, String> params) throws ApiError {
        User user = users.get(required(params, "username").toLowerCase());
        if (user == null) {
            throw new ApiError(ACCOUNT_MISSING, "account does not exist");
        }
        if (!hash(required(params, "password"), user.salt).equals(user.passwordHash)) {
            throw new ApiError(WRONG_PASSWORD, "wrong password");
        }
        Map<String, String> tokens = new LinkedHashMap<>();
        tokens.put("token", issue(accessTokens, user.email, ACCESS_TTL));
        tokens.put("refreshToken", issue(refreshTokens, user.email, REFRESH_TTL));
        return tokens;
    }

    private Object refresh(Map<String, String> params) throws ApiError {
        Session session = refreshTokens.get(required(params, "refreshToken"));
        if (session == null || !clock.instant().isBefore(session.expires)) {
            throw new ApiError(NOT_LOGGED_IN, "refresh token invalid or expired");
        }
        return Map.of("token", issue(accessTokens, session.email, ACCESS_TTL));
    }

    private Object sendCode(Map<String, String> params) throws ApiError {
        String target = required(params, "target").toLowerCase();
        String type = required(params, "type");
        String key = type + ":" + target;
        Code previous = codes.get(key);
        Instant now = clock.instant();
        if (previous != null && now.isBefore(previous.sent.plus(CODE_INTERVAL))) {
            throw new ApiError(SEND_LIMIT, "codes are sent at most once a minute");
        }
        Code code = new Code();
        code.code = String.format("%06d", random.nextInt(1_000_000));
        code.sent = now;
        code.expires = now.plus(CODE_TTL);
        codes.put(key, code);
        String mail = now + " to=" + target + " type=" + type + " code=" + code.code + System.lineSeparator();
        try {
            Files.writeString(outbox, mail, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new ApiError(50000, "mail not sent");
        }
        return null;
    }

    private void useCode(String type, String target, String given) throws ApiError {
        Code code = codes.get(type + ":" + target);
        if (code == null || !code.code.equals(given)) {
            throw new ApiError(WRONG_CODE, "wrong verification code");
        }
        if (!clock.instant().isBefore(code.expires)) {
            throw new ApiError(CODE_EXPIRED, "verification code expired");
        }
        codes.remove(type + ":" + target);
    }

    private Object register(Map<String, String> params) throws ApiError {
        String email = required(params, "email").toLowerCase();
        if (users.containsKey(email)) {
            throw new ApiError(EMAIL_USED, "e-mail already registered");
        }
        useCode(REGISTER_CODE_TYPE, email, required(params, "verifyCode"));
        User user = new User();
        user.id = ++lastId;
        user.email = email;
        user.username = params.getOrDefault("username", email);
        user.nickname = email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
        user.salt = Base64.getEncoder().encodeToString(randomBytes(16));
        user.passwordHash = hash(required(params, "password"), user.salt);
        users.put(email, user);
        return null;
    }

    private Object forgetPassword(Map<String, String> params) throws ApiError {
        String email = required(params, "username").toLowerCase();
        User user = users.get(email);
        if (user == null) {
            throw new ApiError(ACCOUNT_MISSING, "account does not exist");
        }
        useCode(RESET_CODE_TYPE, email, required(params, "verifyCode"));
        user.salt = Base64.getEncoder().encodeToString(randomBytes(16));
        user.passwordHash = hash(required(params, "password"), user.salt);
        // Sessions opened with the old password end.
        accessTokens.values().removeIf(s -> s.email.equals(email));
        refreshTokens.values().removeIf(s -> s.email.equals(email));
        return null;
    }

    private Object userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id);
        info.put("username", user.username);
        info.put("nickname", user.nickname);
        info.put("email", user.email);
        info.put("avatarUrl", user.avatar);
        info.put("usedSpace", user.usedSpace);
        info.put("totalSpace", Duration.ofHours(10).toMillis());
        return info;
    }

    /** The type the app sends with a register code request; a password-reset code uses "2". */
    static final String REGISTER_CODE_TYPE = "1";
    static final String RESET_CODE_TYPE = "2";

    private String issue(Map<String, Session> into, String email, Duration ttl) {
        Session session = new Session();
        session.email = email;
        session.expires = clock.instant().plus(ttl);
        String token = newToken();
        into.put(token, session);
        return token;
    }

    private String newToken() {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes(32));
    }

    private byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }

    private static String hash(String password, String salt) {
        try {
            KeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), 120_000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(hash);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps a cloud recording of the account's (email), as its upload does; returns its id. */
    public long addAudio(String email, String sn, long sessionId) {
        return recordings.add(users.get(email), sn, sessionId);
    }

    /** The starts, in seconds, of the mark points of the cloud recording audioId. */
    public List<Long> markPoints(long audioId) {
        return markPoints.starts(audioId);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CloudBackend backend = new CloudBackend(port, Path.of("target/outbox.txt"), Clock.systemUTC());
        backend.start();
        System.out.println("backend on " + backend.origin() + ", mail in target/outbox.txt");
    }

    // The personal centre's routes: profile edit with the avatar, password change, account deletion,
    // and the files they keep.

    /** The download-path route; what follows it is the stored object's path. */
    static final String DOWNLOAD = "rec/file/download/";
    static final int FILE_MISSING = 40201;
    static final int DATA_EXISTS = 40202;

    private Object editUser(Form params, User user) throws ApiError {
        if (!String.valueOf(user.id).equals(params.get("id"))) {
            throw new ApiError(CLIENT_ERROR, "not this account");
        }
        Part avatar = params.files.get("avatar");
        if (avatar != null) {
            String name = "avatar/" + user.id + "/" + clock.millis() + "-" + Path.of(avatar.filename).getFileName();
            try {
                Files.createDirectories(files.resolve(name).getParent());
                Files.write(files.resolve(name), avatar.bytes);
                if (!user.avatar.isEmpty()) {
                    Files.deleteIfExists(files.resolve(user.avatar));
                }
            } catch (IOException e) {
                throw new ApiError(50000, "avatar not stored");
            }
            user.avatar = name;
        }
        if (params.containsKey("nickname")) {
            user.nickname = required(params, "nickname");
        }
        return null;
    }

    private Object changePassword(Form params, User user) throws ApiError {
        if (!user.email.equalsIgnoreCase(required(params, "username"))) {
            throw new ApiError(CLIENT_ERROR, "not this account");
        }
        if (!hash(required(params, "oldPassword"), user.salt).equals(user.passwordHash)) {
            throw new ApiError(WRONG_PASSWORD, "wrong password");
        }
        user.passwordHash = hash(required(params, "newPassword"), user.salt);
        return null;
    }

    private Object deleteUser(Form params, User user) throws ApiError {
        if (!String.valueOf(user.id).equals(params.get("id"))) {
            throw new ApiError(CLIENT_ERROR, "not this account");
        }
        if (!hash(required(params, "password"), user.salt).equals(user.passwordHash)) {
            throw new ApiError(WRONG_PASSWORD, "wrong password");
        }
        users.remove(user.email);
        accessTokens.values().removeIf(s -> s.email.equals(user.email));
        refreshTokens.values().removeIf(s -> s.email.equals(user.email));
        recordings.deleteAll(user);
        try {
            if (!user.avatar.isEmpty()) {
                Files.deleteIfExists(files.resolve(user.avatar));
            }
        } catch (IOException e) {
            throw new ApiError(50000, "files not deleted");
        }
        return null;
    }

    private Object downloadUrl(String path) throws ApiError {
        if (path.isEmpty() || !Files.isRegularFile(files.resolve(path))) {
            throw new ApiError(FILE_MISSING, "no such file");
        }
        long expires = clock.instant().plus(URL_TTL).toEpochMilli();
        return Map.of("url", origin() + "/files/" + path + "?expires=" + expires + "&signature=" + sign(path + "?" + expires));
    }

    /** How long a signed download URL serves its file. */
    static final Duration URL_TTL = Duration.ofMinutes(15);

    private String sign(String path) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(urlKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(path.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves a stored file to the URL that the download-path route signed for it, until it expires. */
    private void serveFile(HttpExchange exchange) throws IOException {
        awaitTransfers();
        String path = exchange.getRequestURI().getPath().substring("/files/".length());
        Map<String, String> query = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), query);
        Path file = files.resolve(path);
        String expires = query.getOrDefault("expires", "0");
        if (!sign(path + "?" + expires).equals(query.get("signature")) || !expires.matches("\\d{1,18}")
                || clock.millis() >= Long.parseLong(expires) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One part of a multipart body: a form field (no filename) or a file. */
    static final class Part {
        String name;
        String filename;
        byte[] bytes;
    }

    /** Reads a multipart/form-data (or multipart/mixed) body into its parts. */
    static List<Part> multipart(String contentType, byte[] body) {
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // Latin-1 maps each byte to one char, so indices in text are indices in body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        List<Part> parts = new ArrayList<>();
        int at = text.indexOf(delimiter);
        while (at >= 0 && !text.startsWith("--", at + delimiter.length())) {
            int headersEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(at + delimiter.length(), headersEnd);
            Part part = new Part();
            part.name = headers.replaceFirst("(?s).*[;\\s]name=\"([^\"]*)\".*", "$1");
            part.filename = headers.contains("filename=\"")
                    ? headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
            part.bytes = Arrays.copyOfRange(body, headersEnd + 4, next);
            parts.add(part);
            at = next + 2;
        }
        return parts;
    }

    // A network that the test holds up: uploads are not answered and files not served, but for as
    // many as it lets through.

    private final Semaphore transfers = new Semaphore(Integer.MAX_VALUE / 2);

    public void holdTransfers() {
        transfers.drainPermits();
    }

    public void letTransfersThrough(int count) {
        transfers.release(count);
    }

    private void awaitTransfers() {
        transfers.acquireUninterruptibly();
    }
}
