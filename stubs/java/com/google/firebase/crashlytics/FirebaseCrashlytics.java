/*
 * setUserId ignores its ID here, whereas Crashlytics attaches it to later crash reports.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics' {@code FirebaseCrashlytics}: crash reporting is an outside
 * service that needs the maker's Firebase project, so recorded exceptions go to the device log
 * only. Only the members the app calls are here.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "recorded exception", throwable);
    }

    public void setUserId(String identifier) {
    }
}
