/*
 * Provides one Scheduler that posts work to the main Looper through a HandlerScheduler built
 * without asynchronous messages. It is created once when the class initializes and returned by
 * getMainThread.
 */
package rx.android;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;

import io.reactivex.Scheduler;

public final class MainThreadScheduler {
  public static final Scheduler mainThread;

  static {
    Scheduler scheduler;
    try {
      // Reading MainThreadHolder here triggers that class's initialization, which builds the
      // Handler.
      scheduler = MainThreadHolder.mainScheduler;
      if (scheduler == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
    } catch (Throwable ex) {
      // Any throwable goes through ExceptionHelper.wrapOrThrow and is thrown, so this class's
      // initialization fails instead of leaving mainThread unset.
      throw ExceptionHelper.wrapOrThrow(ex);
    }
    mainThread = scheduler;
  }

  public static final class MainThreadHolder {
    /**
     * Passing false means workers created by this scheduler never mark their messages
     * asynchronous.
     */
    public static final Scheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }

  public static Scheduler getMainThread() {
    Scheduler scheduler = mainThread;
    Objects.requireNonNull(scheduler, "scheduler == null");

    return scheduler;
  }
}
