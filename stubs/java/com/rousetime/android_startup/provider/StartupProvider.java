package com.rousetime.android_startup.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.model.LoggerLevel;
import com.rousetime.android_startup.model.StartupConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for android-startup's StartupProvider: created by Android before Application.onCreate,
 * it reads its manifest meta-data, where each AndroidStartup class is named with the value
 * "android.startup" and the StartupProviderConfig with "android.startup.provider.config", and runs
 * each start-up, on the main thread or on a worker thread as it asks.
 */
public class StartupProvider extends ContentProvider {
    private static final String TAG = "StartupProvider";

    @Override
    public boolean onCreate() {
        Context context = getContext().getApplicationContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, getClass()), PackageManager.GET_META_DATA).metaData;
            StartupConfig config = new StartupConfig.Builder().build();
            List<AndroidStartup<?>> startups = new ArrayList<>();
            if (metaData != null) {
                // Runs start-ups in the Bundle's key order, with no dependency sorting such as
                // android-startup does before dispatching.
                for (String name : metaData.keySet()) {
                    String value = metaData.getString(name);
                    if ("android.startup.provider.config".equals(value)) {
                        config = ((StartupProviderConfig) Class.forName(name).newInstance()).getConfig();
                    } else if ("android.startup".equals(value)) {
                        startups.add((AndroidStartup<?>) Class.forName(name).newInstance());
                    }
                }
            }
            run(context, startups, config);
        } catch (Exception e) {
            throw new IllegalStateException("start-up failed", e);
        }
        return true;
    }

    private static void run(Context context, List<AndroidStartup<?>> startups, StartupConfig config) throws InterruptedException {
        CountDownLatch awaited = new CountDownLatch((int) startups.stream()
                .filter(s -> !s.callCreateOnMainThread() && s.waitOnMainThread()).count());
        for (AndroidStartup<?> startup : startups) {
            long start = System.currentTimeMillis();
            if (startup.callCreateOnMainThread()) {
                startup.create(context);
                log(config, startup, start);
            } else {
                // Starts one new thread per worker-thread start-up, where android-startup runs
                // them on an executor.
                new Thread(() -> {
                    try {
                        startup.create(context);
                        log(config, startup, start);
                    } finally {
                        if (startup.waitOnMainThread()) {
                            awaited.countDown();
                        }
                    }
                }, "startup-" + startup.getClass().getSimpleName()).start();
            }
        }
        awaited.await(config.awaitTimeout, TimeUnit.MILLISECONDS);
    }

    private static void log(StartupConfig config, AndroidStartup<?> startup, long start) {
        if (config.openStatistics && config.loggerLevel != LoggerLevel.NONE) {
            Log.d(TAG, startup.getClass().getSimpleName() + " took " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
