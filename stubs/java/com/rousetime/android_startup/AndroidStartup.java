/*
 * Lacks android-startup's dependencies(), so start-ups here are never ordered by dependency.
 */
package com.rousetime.android_startup;

import android.content.Context;

/**
 * Stand-in for android-startup's AndroidStartup (io.github.idisfkj:android-startup, not served by
 * Maven): one piece of start-up work that StartupProvider runs when the process starts.
 */
public abstract class AndroidStartup<T> {

    public abstract T create(Context context);

    /** Whether create runs on the main thread; otherwise it runs on a worker thread. */
    public abstract boolean callCreateOnMainThread();

    /** Whether the main thread waits (up to the configured timeout) for a worker-thread create. */
    public abstract boolean waitOnMainThread();
}
