package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tencent's MMKV, whose native library is built for Android devices alone and loads on
 * no build machine. It keeps the same key-value store in the app's shared preferences, written at
 * once, so values last across restarts as MMKV's do. Only the members the app calls are here.
 */
public final class MMKV {
    private static SharedPreferences preferences;
    private static MMKV defaultInstance;

    private MMKV() {
    }

    public static String initialize(Context context) {
        synchronized (MMKV.class) {
            if (preferences == null) {
                preferences = context.getApplicationContext().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
            }
        }
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        synchronized (MMKV.class) {
            if (preferences == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            if (defaultInstance == null) {
                defaultInstance = new MMKV();
            }
            return defaultInstance;
        }
    }

    public boolean encode(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * A key stored as another type makes these SharedPreferences reads throw ClassCastException,
     * where MMKV does not throw.
     */
    public int decodeInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long decodeLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public double decodeDouble(String key) {
        return Double.longBitsToDouble(preferences.getLong(key, 0L));
    }

    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * MMKV implements SharedPreferences and SharedPreferences.Editor, and these return that
     * editor; this class implements neither.
     */
    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    public MMKV putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    public MMKV putLong(String key, long value) {
        encode(key, value);
        return this;
    }

    public void removeValueForKey(String key) {
        preferences.edit().remove(key).commit();
    }

    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }
}
