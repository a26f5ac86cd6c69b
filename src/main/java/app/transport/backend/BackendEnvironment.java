/*
 * Holds the application context together with a wall clock and a monotonic clock in final fields.
 * ProviderSwitch builds it in case 0.
 */
package app.transport.backend;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

public class BackendEnvironment {
    public final Context appContext;

    public final Clock wallClock;

    public final Clock monotonicClock;

    public BackendEnvironment(Context appContext, Clock wallClock, Clock monotonicClock) {
        this.appContext = appContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
