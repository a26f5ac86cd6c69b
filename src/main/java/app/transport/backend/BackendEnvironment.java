package app.transport.backend;

import android.content.Context;

import time.TimeSource;

/**
 * Holds the application context plus a wall clock and a monotonic clock for transport backends.
 */
public class BackendEnvironment {
    public final Context appContext;

    public final TimeSource wallClock;

    /**
     * Kept separate from the wall clock so elapsed-time measurements are not moved by clock
     * changes.
     */
    public final TimeSource monotonicClock;

    public BackendEnvironment(Context appContext, TimeSource wallClock, TimeSource monotonicClock) {
        this.appContext = appContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
