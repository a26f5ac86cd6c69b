/*
 * Exposes one shared Lifecycle constant so callers can pass a never-ending lifecycle wherever one
 * is required.
 */
package app.common;

import androidx.lifecycle.Lifecycle;

import coil.request.GlobalLifecycle;

/**
 * The lifecycle that AppLifecycleOwner reports: Coil's global lifecycle, always resumed, for work
 * that no screen owns.
 */
public final class AppLifecycle {
    public static final Lifecycle instance = GlobalLifecycle.INSTANCE;
}
