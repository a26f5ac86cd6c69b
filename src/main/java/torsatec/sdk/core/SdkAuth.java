/*
 * Decides whether this app and the connected pen may use the SDK, using two server checks:
 * checkCustomer for the app key and package, and checkSn for the device serials. Both post a
 * signed form built by buildSignedUrl. Each records a strict result (customerValid, snValid) and a
 * lenient one (customerAllowed, snAllowed), and isTwoHandshakeEnabled and isAuthorized accept
 * either. When the server cannot be reached, a failure time kept in shared preferences grants
 * seven days of offline use counted from the first failure.
 */
package torsatec.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import util.TaskRunner;

public class SdkAuth {
    public static SdkAuth instance;
    public String appKey;
    public String sn;
    public String ssn;
    public String swVersion;
    public Context context;
    public boolean snValid = false;
    public boolean customerValid = false;
    public boolean snAllowed = false;
    public boolean customerAllowed = false;
    /** Set while a device check started by the BLE agent is running. */
    public boolean checking = false;
    public ArrayList<String> whiteList;
    public SdkAuth(){
        whiteList =  new ArrayList<>();
        whiteList.add("WbOY5/rYgwHmPLuFB9MV5alJE0nOwdHZDEUcTmMrph3w9NfBcnZfBw==");
        whiteList.add("vsHP3ebfGMxw8REL1r9hyLf1ebPhmEltf47/Ev3l6mb/xe0gEtOM0g==");
        whiteList.add("AXoojPLLzNXsmpzq3WoZKJYWdJuoePQg79CMUg/WPje6Ae24YMu3Tg==");
        whiteList.add("iofM89gEH0s4CYKZz/LaJlstY4Xg31Kllf6Q5QNXB1q5hhmSdIBgCA==");
        whiteList.add("OdyGVY8i/J02ujDpR8BuCU0u2xlzPlHh6WSVR4AImINaT0f9ALYbpA==");
        whiteList.add("H+aaRmjm/q+dh9Mv8NkdQZsA10gWHCpPJ4J6D4sCeMIMhUOdJIXfKg==");
        whiteList.add("gHdEUckBJETKkXY4WspejbrIkTNjcLZ6qD6PYHDbhXNtun1bAUMbbw==");
        whiteList.add("oyQdem5379/03K2sC0sT7WDUgrWeUK7bPUZl5Z7Zazsv4zRQ1QiMJw==");
    }

    public static SdkAuth getInstance() {
        if (instance == null) {
            synchronized (SdkAuth.class) {
                if (instance == null) {
                    instance = new SdkAuth();
                }
            }
        }
        return instance;
    }
    /**
     * Returns false for a null context or an empty key, although the context is stored first. A
     * key that was already verified returns true without a new request.
     */
    public boolean init(Context c, String appKey ) {
        this.context = c;
        if (c == null || TextUtils.isEmpty(appKey)) {
            return false;
        }
        if (customerValid && Objects.equals(this.appKey, appKey)){
            return true;
        }
        // customerAllowed is set before the background check runs, so the second handshake step is
        // enabled until checkCustomer finishes and may clear it.
        customerAllowed = true;
        this.appKey = appKey;
        Logger2.info("HttpUtils", "appKey is in the white list");
        TaskRunner.execute(() -> checkCustomer(c, appKey), "checkCustomer");
        return true;
    }

    /**
     * The query carries the key, the current time in seconds and a lowercase hash of secret,
     * random and timestamp joined by commas. Uri.encode leaves the listed characters as they are
     * and percent-encodes the rest, such as spaces.
     */
    public final String buildSignedUrl(String path) {
        StringBuilder url = new StringBuilder("https://api.example:8008");
        url.append(path);
        url.append("?");
        String appKey = "API_KEY_PLACEHOLDER";
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        url.append("apikey=");
        url.append(appKey);
        url.append("&timestamp=");
        url.append(timestamp);
        url.append("&sign=");
        String apiSec = "API_KEY_PLACEHOLDER";
        String random = "API_SECRET_PLACEHOLDER";
        String apiSign = HexUtils.hashHex(apiSec+","+random+","+timestamp);
        url.append(apiSign.toLowerCase());
        // percent20Encode
        String result = Uri.encode(url.toString(), "~!@#$%^&*()_+:|\\=-,./?><;'][");
        return result;
    }

    public final void checkCustomer(Context c,String appKey) {
        String packageName = c.getPackageName();
        String url = buildSignedUrl("/recorder/device/checkCustomer");
        ArrayMap<String, String> formData = new ArrayMap<>();
        formData.put("packageName", packageName);
        formData.put("appKey", appKey);
        String result = HttpUtils.postForm(c,url, formData);
        SharedPreferences preferences = c.getSharedPreferences("tnt_record_sdk", Context.MODE_PRIVATE);
        // No response and errcode 1000 are both treated as the server being unreachable.
        if (result == null || result.contains("\"errcode\":1000,")) {
            // the fail time is stored as (time / 2 - 6666); offline use is allowed for seven days
            long lastTime = (preferences.getLong("tnt_record_sdk_fail", -9999) + 6666) * 2;
            long currTime = System.currentTimeMillis();
            // A first failure records the current time and allows use. Later failures allow use
            // until 604,800,000 ms (seven days) have passed since that first failure, then deny.
            if ((currTime > lastTime && currTime - lastTime  < 1000L * 60 * 60 * 24 * 7) || lastTime < 0) {
                if (lastTime < 0) {
                    preferences.edit().putLong("tnt_record_sdk_fail", System.currentTimeMillis() / 2 - 6666).apply();
                }
                customerAllowed = true;
            } else {
                customerAllowed = false;
            }
        } else{
            // Any other reply clears the record, so the next outage starts a fresh seven-day
            // window.
            if (preferences.contains("tnt_record_sdk_fail")) {
                preferences.edit().remove("tnt_record_sdk_fail").apply();
            }
            // Counted as valid only when the body contains {"errcode":0,. This is a string match
            // made before any JSON is parsed.
            customerValid = result.contains("{\"errcode\":0,");
            if (customerValid) {
                this.appKey = appKey;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.has("data")) {
                        JSONObject data = object.getJSONObject("data");
                        if (data.has("token")) {
                            String token = data.getString("token");
                        }
                        if (data.has("expire")) {
                            long expire = data.getLong("expire");
                        }
                        long currTime = System.currentTimeMillis() / 1000L;
                    }
                } catch (Exception e) {
                    Logger2.error("checkCustomer", e, "checkCustomer result get Token info fail");
                }
            } else {
                // A rejected key clears customerAllowed. customerValid is also false here, so
                // isTwoHandshakeEnabled returns false.
                customerAllowed = false;
            }
        }
    }


    /**
     * Follows the same offline-window and clearing rules as checkCustomer and shares the same
     * stored failure time. The serials and version are kept only when the server accepts them.
     */
    public final void checkSn(Context c, String sn, String ssn, String swVersion) {
        String url = buildSignedUrl("/recorder/device/checkSn");
        ArrayMap<String, String> formData = new ArrayMap<>();
        formData.put("sn", sn);
        formData.put("ssn", ssn);
        formData.put("swVersion", swVersion);
        String result = HttpUtils.postForm(c, url, formData);

        Logger2.info("HttpUtils","result:"+result);
        SharedPreferences preferences = c.getSharedPreferences("tnt_record_sdk", Context.MODE_PRIVATE);
        if (result == null || result.contains("\"errcode\":1000,")) {
            long lastTime = (preferences.getLong("tnt_record_sdk_fail", -9999) + 6666) * 2;
            long currTime = System.currentTimeMillis();
            if ((currTime > lastTime && currTime - lastTime  < 1000L * 60 * 60 * 24 * 7) || lastTime < 0) {
                if (lastTime < 0) {
                    preferences.edit().putLong("tnt_record_sdk_fail", System.currentTimeMillis() / 2 - 6666).apply();
                }
                snAllowed = true;
            } else {
                snAllowed = false;
            }
        } else{
            if (preferences.contains("tnt_record_sdk_fail")) {
                preferences.edit().remove("tnt_record_sdk_fail").apply();
            }
            snValid = result.contains("{\"errcode\":0,");
            if (snValid) {
                this.sn = sn;
                this.ssn = ssn;
                this.swVersion = swVersion;
            } else {
                snAllowed = false;
            }
        }
    }



    /** The second handshake step (password packet) is sent only for an accepted app key. */
    public boolean isTwoHandshakeEnabled() {
        return customerValid || customerAllowed;
    }

    /**
     * True when the server accepted the serials, or when the offline window granted them.
     */
    public boolean isAuthorized() {
        return snValid || snAllowed;
    }

}
