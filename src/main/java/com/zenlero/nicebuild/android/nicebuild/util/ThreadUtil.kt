package com.zenlero.nicebuild.android.nicebuild.util

import android.os.Looper
import app.audio.TaskQueueHandler
import com.google.common.util.concurrent.ThreadFactoryBuilder
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

object ThreadUtil {
    private val mainThreadHandler = TaskQueueHandler(Looper.getMainLooper(), 20)

    /**
     * 除了常规的创建线程池方法，可以通过自定义ThreadFactory来达到自定义线程的目的
     * 创建线程池所需要传递的参数：
     * (int corePoolSize,
     * int maximumPoolSize,
     * long keepAliveTime,
     * TimeUnit unit,
     * BlockingQueue<Runnable> workQueue
     * threadFactory,
     * RejectedExecutionHandler handler)
     * 其中RejectedExecutionHandler,handler为拒绝策略：
     * AbortPolicy: 线程池丢弃任务并抛出RejectedExecutionException异常(默认)
     * DiscardOldestPolicy：移除下一个开始执行任务，接着尝试执行当前提交的任务（也就是等待时间最久的任务）
     * CallerRunsPolicy：当任务无法被线程池执行时，交由调用方去运行该任务
     * DiscardPolicy：不处理新任务直接丢弃掉,是一个空方法
     *
     * @param threadName 线程名
     */
    fun createNamedExecutor(threadName: String): ThreadPoolExecutor {
        // The executor has one thread and a queue of one. While one task runs and another waits, a
        // third submit throws RejectedExecutionException from AbortPolicy. keepAliveTime has no
        // effect because core and max are equal.
        Logger2.instance.d("$threadName-threadName")
        // The timestamp keeps executors created with the same threadName distinguishable.
        // ThreadFactoryBuilder fills %d with each thread's sequence number.
        val nameFormat = "tnt-" + threadName + "-" + System.currentTimeMillis() + "-%d"
        // 包装方式，实现 ThreadFactory 接口
        val threadFactory = ThreadFactoryBuilder()
            .setThreadFactory(Executors.defaultThreadFactory())
            .setNameFormat(nameFormat)
            .build()

        // 参数描述
        // corePoolSize 核心线程数
        // maximumPoolSize 线程池维持线程的最大数量
        // keepAliveTime 当超过了核心线程出之外的线程在空闲时间到达之后会被销毁
        // unit 时间单位 TimeUnit.MINUTES表示分钟
        // workQueue 线程池所使用的缓冲队列，该队列保存任务的存储队列，仅仅用来保存 Runnable任务
        // threadFactory 用于设置创建线程的工厂，可以通过线程你工厂给每个创建出来的线程设置有意义的名字（可方便排查问题）
        // handler 线程池对拒绝任务的处理策略  设置不以往任务，则抛出异常  ThreadPoolExecutor.AbortPolicy这里指定了Handler采取抛出异常拒绝任务
        return ThreadPoolExecutor(
            1,
            1,
            0,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(1),
            threadFactory,
            ThreadPoolExecutor.AbortPolicy()
        )
    }

    /**
     * 在主线程中执行 runnable，当前已在主线程时直接执行
     */
    fun runOnUiThread(runnable: Runnable) {
        // Off the main thread, the runnable is queued and runs after this returns. On the main
        // thread, it runs synchronously before returning.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            GlobalScope.launch(Dispatchers.Main) {
                runnable.run()
            }
        } else {
            runnable.run()
        }
    }
}
