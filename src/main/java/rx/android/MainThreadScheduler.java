package rx.android;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;

import vd.m_2;

public final class MainThreadScheduler {
  public static final m_2 mainThread;

  static {
    // Any failure here, including the null check, is thrown while MainThreadScheduler is being
    // initialised.
    m_2 scheduler;
    try {
      scheduler = MainThreadHolder.mainScheduler;
      if (scheduler == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
    } catch (Throwable ex) {
      throw ExceptionHelper.a(ex);
    }
    mainThread = scheduler;
  }

  /**
   * The main-Looper Handler is created only when this holder class is first loaded.
   */
  public static final class MainThreadHolder {
    public static final m_2 mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }

  public static m_2 getMainThread() {
    m_2 scheduler = mainThread;
    Objects.requireNonNull(scheduler, "scheduler == null");

    return scheduler;
  }
}
