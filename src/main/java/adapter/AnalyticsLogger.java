/*
 * Wraps one string parameter, keyed by type, into a Bundle and logs it as the named event on the
 * given FirebaseAnalytics instance.
 */
package adapter;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {
    public static void logEvent(String type, String paramValue, FirebaseAnalytics analyticsInstance, String eventName) {
        Bundle eventBundle = new Bundle();
        eventBundle.putString(type, paramValue);
        // logEvent 需要两个参数，此处eventName是触发事件 ，eventBundle是一个键值对参数传入事件
        analyticsInstance.logEvent(eventName, eventBundle);
    }
}
