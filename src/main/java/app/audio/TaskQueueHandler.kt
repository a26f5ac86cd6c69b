/*
 * Runs queued Runnables on the looper's thread in time-bounded batches. A message with what 1
 * drains mRunnableQueue until the queue is empty or mMaxMillisPerBatch milliseconds have passed.
 * It then reposts itself, so other messages on the looper can run between batches.
 */
package app.audio

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import java.util.LinkedList
import java.util.Queue

/**
 * 按时间片批量执行队列任务的处理器
 */
internal class TaskQueueHandler(
    looper: Looper,
    private val mMaxMillisPerBatch: Int,
) : Handler(looper) {
    private val mRunnableQueue: Queue<Runnable> = LinkedList()

    private val mMessageQueue: Queue<TaskItem> = LinkedList()

    /**
     * 在Handler线程中调用。在一个时间片内依次执行可运行队列中的任务，超时后重新发送消息继续执行
     *
     * @param message 目标信息
     */
    override fun handleMessage(message: Message) {
        if (message.what == 1) {
            val startTime = SystemClock.uptimeMillis()
            while (true) {
                // 先不加锁取任务，取不到时再加锁重试
                val runnable = mRunnableQueue.poll() ?: synchronized(mRunnableQueue) {
                    mRunnableQueue.poll()
                } ?: break
                runnable.run()

                val currentTime = SystemClock.uptimeMillis()
                val elapsedTimeForTask = currentTime - startTime

                // Time is checked only after a task finishes, so one long task can overrun the
                // budget. With a 16 ms budget and 10 ms tasks, the second task ends at 20 ms and
                // triggers the repost.
                if (elapsedTimeForTask >= mMaxMillisPerBatch) {
                    if (!sendMessage(obtainMessage(1))) {
                        Logger2.warn("Could not send handler message")
                    }
                    return
                }
            }
        } else if (message.what == 2) {
            SystemClock.uptimeMillis()
            // 同上，先不加锁取任务，取不到时再加锁重试
            mMessageQueue.poll() ?: synchronized(mMessageQueue) {
                mMessageQueue.poll()
            } ?: return
            // 取到任务时抛出空指针异常
            throw NullPointerException()
        } else {
            super.handleMessage(message)
        }
    }
}
