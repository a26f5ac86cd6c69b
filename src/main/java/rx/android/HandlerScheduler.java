/*
 * A RxJava Scheduler that runs work on a Handler's thread by wrapping each Runnable in a
 * ScheduledRunnable and posting it as a delayed Message. scheduleDirect posts straight to the
 * handler, while createWorker returns HandlerWorker instances that tag their messages with
 * themselves. That tag lets one dispose() call drop all of a worker's pending work, and a single
 * task is cancelled by removing its ScheduledRunnable from the handler.
 */
package rx.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class HandlerScheduler extends Scheduler {
  public final Handler handler;

  /**
   * The async argument is not stored, and createWorker passes false, so messages from this
   * scheduler's workers are never marked asynchronous.
   */
  public HandlerScheduler(Handler handler, boolean async) {
    this.handler = handler;
  }

  @Override
  public Scheduler.Worker createWorker() {
    return new HandlerWorker(handler, false);
  }

  @SuppressLint("NewApi")
  @Override
  public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    Objects.requireNonNull(run, "run == null");
    Objects.requireNonNull(unit, "unit == null");

    // No obj is set here, so direct tasks belong to no worker and only the returned
    // ScheduledRunnable can cancel them.
    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

    Message message = Message.obtain(handler, scheduled);
    // The delay is converted to milliseconds, for example 2 SECONDS becomes 2000; a zero delay
    // still queues the message instead of running inline.
    handler.sendMessageDelayed(message, unit.toMillis(delay));

    return scheduled;
  }

  public static final class HandlerWorker extends Scheduler.Worker {
    public final Handler handler;
    public final boolean async;

    public volatile boolean disposed;

    public HandlerWorker(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      Objects.requireNonNull(run, "run == null");
      Objects.requireNonNull(unit, "unit == null");
      // A disposed worker takes no new work and hands back the shared EmptyDisposable.
      if (disposed) {
        return EmptyDisposable.INSTANCE;
      }

      ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

      Message message = Message.obtain(handler, scheduled);
      // Tagging the message with this worker is what lets removeCallbacksAndMessages(this) in
      // dispose() find it.
      message.obj = this;

      if (async) {
        // Asynchronous messages are not held back by synchronization barriers in the looper's
        // queue.
        message.setAsynchronous(true);
      }

      handler.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return EmptyDisposable.INSTANCE;
      }

      return scheduled;
    }

    @Override
    public void dispose() {
      // The flag is set before pending messages are removed, so a concurrent schedule call sees it
      // in its re-check and removes its own runnable.
      disposed = true;
      handler.removeCallbacksAndMessages(this);
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }
  }

  public static final class ScheduledRunnable implements Runnable, Disposable {
    public final Handler handler;
    public final Runnable runnable;

    public volatile boolean disposed; // Tracked solely for isDisposed().

    public ScheduledRunnable(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
    }

    @Override
    public void dispose() {
      // run() does not check disposed, so a task whose run has already started finishes; removal
      // only stops runs still queued.
      handler.removeCallbacks(this);
      disposed=true;
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }

    @Override
    public void run() {
      // A throwable from the task is caught and passed to RxJavaPlugins.onError instead of escaping run() into
      // the Looper.
      try {
        runnable.run();
      } catch (Throwable t) {
        RxJavaPlugins.onError(t);
      }
    }
  }
}
