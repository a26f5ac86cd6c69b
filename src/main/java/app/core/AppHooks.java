/*
 * Holds one stateless Consumer that turns any Throwable into an error log entry tagged RxJava and
 * does nothing else.
 */
package app.core;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import io.reactivex.functions.Consumer;

/**
 * Process-wide RxJava hooks installed when the scheduler provider is first built.
 */
final class AppHooks {
    /**
     * Errors that reach no subscriber (for example after a disposal) are logged instead of
     * crashing the app.
     */
    static final Consumer<Throwable> schedulerHook = throwable -> Logger2.error("RxJava", throwable, "undeliverable error");

    private AppHooks() {
    }
}
