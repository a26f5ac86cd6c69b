/*
 * Holds bytes in memory by path and serves them over HTTP on a loopback port picked at start. A
 * URL carries its expiry in epoch seconds and an HMAC-SHA256 of path and expiry, under a key drawn
 * at random for each instance. A URL therefore lasts neither past that instance nor past 30
 * minutes, and any failed check answers 403.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend's object store (firmware files, by their path): it hands out signed download URLs that
 * expire, and serves them itself, on a free port of this machine.
 */
final class ObjectStore {
    static final Duration URL_TTL = Duration.ofMinutes(30);

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final byte[] key = new byte[32];
    private final Clock clock;
    private final HttpServer server;

    ObjectStore(Clock clock) throws IOException {
        this.clock = clock;
        new SecureRandom().nextBytes(key);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    void put(String path, byte[] bytes) {
        objects.put(path, bytes);
    }

    /** A URL for path that the store serves until it expires; null for an unknown path. */
    String signedUrl(String path) {
        if (!objects.containsKey(path)) {
            return null;
        }
        long expires = clock.instant().plus(URL_TTL).getEpochSecond();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path
                + "?expires=" + expires + "&sig=" + sign(path + "\n" + expires);
    }

    void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().substring(1);
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        String expires = parameter(query, "expires");
        byte[] body = objects.get(path);
        boolean valid = body != null && expires != null
                && MessageDigest.isEqual(sign(path + "\n" + expires).getBytes(StandardCharsets.US_ASCII),
                        String.valueOf(parameter(query, "sig")).getBytes(StandardCharsets.US_ASCII))
                && clock.instant().getEpochSecond() < Long.parseLong(expires);
        if (!valid) {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String parameter(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
