/*
 * Moves work off the caller's thread in three ways: a shared cached pool of daemon threads, a
 * main-thread Handler for post, and new one-thread executors from createExecutor. execute is the
 * one path into the pool, and submit, executeNamed and runAsync only forward to it, runAsync with
 * the fixed name tnt-async. Each pooled task runs under its given thread name, and the pool's name
 * comes back afterwards. An Exception from the task is logged instead of reaching the pool.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

/**
 * Runs the SDK's callbacks and background steps off the caller's thread: named one-off threads
 * from a shared pool, the main thread for post, and single-thread executors for loops.
 */
public final class TaskRunner {
    /**
     * A cached pool reuses idle threads and adds new ones without a limit; daemon threads don't
     * keep the JVM running at exit.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(
            new ThreadFactoryBuilder().setNameFormat("tnt-task-%d").setDaemon(true).build());
    /**
     * Created lazily by post; volatile so the double-checked creation publishes a fully built
     * Handler to every thread.
     */
    private static volatile Handler mainHandler;

    private TaskRunner() {
    }

    /** Runs task on the shared pool; name labels its thread while it runs. */
    public static void execute(Runnable task, String name) {
        POOL.execute(() -> {
            Thread thread = Thread.currentThread();
            String previous = thread.getName();
            thread.setName(name);
            try {
                task.run();
            } catch (Exception e) {
                Logger2.error("TaskRunner", e, name);
            } finally {
                // In finally, so a pool thread reused by a later task never keeps this task's
                // name, even after an exception.
                thread.setName(previous);
            }
        });
    }

    public static void submit(Runnable task, String name) {
        execute(task, name);
    }

    public static void executeNamed(Runnable task, String name) {
        execute(task, name);
    }

    public static void runAsync(Runnable task) {
        execute(task, "tnt-async");
    }

    /** Runs task on the main thread. */
    public static void post(Runnable task) {
        if (mainHandler == null) {
            synchronized (TaskRunner.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // Queued on the main looper: post returns before the task runs, even when called on the
        // main thread.
        mainHandler.post(task);
    }

    /** A single-thread executor whose thread is named name. */
    public static ThreadPoolExecutor createExecutor(String name) {
        // One core thread, at most one, and an unbounded queue: tasks run one at a time in
        // submission order, and the first thread is named name-0.
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                new ThreadFactoryBuilder().setNameFormat(name + "-%d").build());
    }

    public static ThreadPoolExecutor newExecutor(String name) {
        return createExecutor(name);
    }
}
