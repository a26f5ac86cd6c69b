package app.common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

// Owner that always reports the shared application-wide lifecycle.
public final class AppLifecycleOwner implements LifecycleOwner {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final AppLifecycleOwner instance = new AppLifecycleOwner();

    @Override
    public final Lifecycle getLifecycle() {
        return AppLifecycle.instance;
    }
}
