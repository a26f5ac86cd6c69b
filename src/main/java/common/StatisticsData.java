/*
 * Holds one day of recorder statistics as plain public fields that the decoding code fills in and
 * reads directly. The two nested item classes each turn their own fields into a JSON object
 * string, using every field's name as its key. The outer toString embeds those JSON strings rather
 * than the items' default text. Array fields go through the shared toArray helper, so a null array
 * and an empty one give the same JSON.
 */
package common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One day of usage statistics decoded from the recorder (cmd 61), uploaded as JSON to the SDK's
 * saveOperation endpoint. The JSON names of the item fields are ours (the field names).
 */
public final class StatisticsData {
    /**
     * Device serial number, passed through as given; it is not checked here.
     */
    public String sn;
    public int version;
    public long rtcDay;
    public UserItem userItem;
    public SetItem setItem;

    @Override
    public String toString() {
        // A missing item prints as the word null, while a present item prints as its JSON text, so
        // the log shows the exact payload that would be uploaded.
        return "StatisticsData{sn=" + sn + ", version=" + version + ", rtcDay=" + rtcDay
                + ", userItem=" + (userItem != null ? userItem.toJson() : null)
                + ", setItem=" + (setItem != null ? setItem.toJson() : null) + "}";
    }

    /** Usage counters. */
    public static final class UserItem {
        public int hwVersion;
        public int fwVersion;
        public long runTime;
        public int powerOnCount;
        public int recCount;
        public int chargeCount;
        public int sleepCount;
        /**
         * May be null or any length; toJson writes it as a JSON array either way, empty when null.
         */
        public int[] keyCounts;
        /**
         * Same handling as keyCounts: a null array becomes [] in the JSON, not null.
         */
        public int[] pageCounts;
        public int lastPage;
        public long totalTime;
        public int errorCount;
        public int resetCount;
        public int bleCount;
        public long uptime;
        public int penDownCount;
        public int penUpCount;
        public int dataCount;
        public int syncCount;
        public int writeCount;
        public int readCount;
        public int extraCount;

        /**
         * Builds one flat object with each counter under its field name, in a single put chain;
         * the long fields (runTime, totalTime, uptime) keep their full 64-bit value.
         */
        public String toJson() {
            try {
                return new JSONObject()
                        .put("hwVersion", hwVersion).put("fwVersion", fwVersion).put("runTime", runTime)
                        .put("powerOnCount", powerOnCount).put("recCount", recCount)
                        .put("chargeCount", chargeCount).put("sleepCount", sleepCount)
                        .put("keyCounts", toArray(keyCounts)).put("pageCounts", toArray(pageCounts))
                        .put("lastPage", lastPage).put("totalTime", totalTime).put("errorCount", errorCount)
                        .put("resetCount", resetCount).put("bleCount", bleCount).put("uptime", uptime)
                        .put("penDownCount", penDownCount).put("penUpCount", penUpCount)
                        .put("dataCount", dataCount).put("syncCount", syncCount)
                        .put("writeCount", writeCount).put("readCount", readCount)
                        .put("extraCount", extraCount)
                        .toString();
            } catch (JSONException e) {
                // Any failed put discards the whole chain, so callers get either the complete
                // object or an empty one, never a partial object.
                return "{}";
            }
        }
    }

    /** Device settings. */
    public static final class SetItem {
        public int ledMode;
        public int vibration;
        public int penLock;
        public int autoOff;
        public int timeout;
        public int volume;
        public int language;
        public int brightness;
        public int keyTone;
        public int dpi;
        public int pageMode;
        public int orientation;
        public int sleepTime;
        public int offTime;
        public long rtcSetTime;
        public int sensitivity;
        public int recMode;
        public int autoRecord;
        public int period;
        public int extra;

        /**
         * Same scheme as UserItem.toJson: one key per setting, named after the field; rtcSetTime
         * is the only long value.
         */
        public String toJson() {
            try {
                return new JSONObject()
                        .put("ledMode", ledMode).put("vibration", vibration).put("penLock", penLock)
                        .put("autoOff", autoOff).put("timeout", timeout).put("volume", volume)
                        .put("language", language).put("brightness", brightness).put("keyTone", keyTone)
                        .put("dpi", dpi).put("pageMode", pageMode).put("orientation", orientation)
                        .put("sleepTime", sleepTime).put("offTime", offTime).put("rtcSetTime", rtcSetTime)
                        .put("sensitivity", sensitivity).put("recMode", recMode)
                        .put("autoRecord", autoRecord).put("period", period).put("extra", extra)
                        .toString();
            } catch (JSONException e) {
                // As in UserItem, a failure yields an empty object instead of partial settings.
                return "{}";
            }
        }
    }

    /**
     * Copies values in their original order. A null array gives an empty JSONArray, so the keys in
     * toJson are always present.
     */
    private static JSONArray toArray(int[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (int value : values) {
                array.put(value);
            }
        }
        return array;
    }
}
