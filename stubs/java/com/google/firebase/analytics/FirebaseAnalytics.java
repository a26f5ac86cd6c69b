/*
 * setUserId ignores its argument here; Firebase's real one tags later events with that ID.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics' {@code FirebaseAnalytics}, which is not served. Analytics is an
 * outside service: nothing is sent; each event goes to the device log (tag "FA"), where Firebase's
 * own verbose logging shows it. Only the members the app calls are here.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FA", "Logging event: name=" + name + ", params=" + params);
    }

    public void setUserId(String id) {
    }
}
