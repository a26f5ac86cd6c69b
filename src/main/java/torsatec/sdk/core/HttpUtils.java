/*
 * Sends a form to a URL as an HTTP POST and returns the reply body as UTF-8 text, or null when
 * anything goes wrong. postForm url-encodes the map into one body and opens an HttpURLConnection
 * with the same timeout for connecting and reading. It writes the body, then reads whichever
 * stream the status code selects. Every exception, from a bad URL to a timeout, is logged with the
 * URL and becomes null, and the connection is disconnected in finally on every path.
 */
package torsatec.sdk.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

/**
 * The SDK's requests to its licence server: a form POST whose reply body is returned as text.
 */
public final class HttpUtils {
    /**
     * Fifteen seconds, applied separately to the connect and to each read, so a silent server ends
     * in a logged timeout and a null result.
     */
    private static final int TIMEOUT_MS = 15000;

    private HttpUtils() {
    }

    /** POSTs form as application/x-www-form-urlencoded; null when the request fails. */
    public static String postForm(Context context, String url, Map<String, String> form) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                // The separator goes only between pairs: entries a=1 and b=2 give a=1&b=2, with no
                // leading or trailing ampersand, and an empty map sends an empty body.
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are both encoded, so a space becomes + and an & or = inside a
                // value cannot split a pair; a null value is sent as an empty one, e.g. k=.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and up are read from the error stream, so a 404 or 500 still returns
            // its body as text; only a missing stream gives null.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            // Loops until read returns -1 at the end of the stream, appending only the bytes each
            // read filled.
            while ((read = in.read(buffer)) > 0) {
                result.write(buffer, 0, read);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (Exception e) {
            Logger2.error("HttpUtils", e, "postForm " + url);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
