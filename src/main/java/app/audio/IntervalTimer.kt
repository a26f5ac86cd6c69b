/*
 * Runs RxJava timers that call back once per period or once per second, delivering values on the
 * Android main thread or an IO scheduler. Each start method subscribes an inner Observer, and that
 * Observer's onSubscribe stores the subscription in disposable, which dispose() cancels. Errors
 * and completion also go through dispose(). Only the subscription from the latest start call is
 * held, so dispose() stops just that timer.
 */
package app.audio

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import schedulers.SchedulerProvider
import java.util.concurrent.TimeUnit

/**
 * 定时器
 */
open class IntervalTimer {
    /**
     * Overwritten by each start call's onSubscribe, so it holds only the most recent subscription.
     */
    var disposable: Disposable? = null
    private val schedulers = SchedulerProvider()

    /**
     * Returns null when no timer was ever started. Otherwise it returns Unit, after disposing the
     * held subscription if it is still active.
     */
    fun dispose(): Unit? {
        return disposable?.run {
            if (!isDisposed) {
                dispose()
            }
            Unit
        }
    }

    fun startInterval(
            period: Long,
            isMainThread: Boolean,
            next: (Long) -> Unit
    ) {
        // The first tick arrives after one period and then every period seconds. The value passed
        // to next counts ticks from 0.
        Observable
                .interval(
                        period,
                        period,
                        TimeUnit.SECONDS
                )
                .observeOn(if (isMainThread) AndroidSchedulers.mainThread() else schedulers.io())
                .subscribe(object : Observer<Long> {
                    override fun onComplete() {
                        Logger2.d("已经完成")
                        dispose()
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(t: Long) {
                        next.invoke(t)
                    }

                    override fun onError(e: Throwable) {
                        Logger2.e("e $e")
                        dispose()
                    }
                })
    }

    /**
     * With count 3, next receives 3, 2 and 1: the first right away, then one per second, after
     * which onComplete runs. A count of 0 emits nothing and goes straight to completion.
     */
    fun startCountdown(
            count: Long,
            isMainThread: Boolean,
            next: (Long) -> Unit,
            onComplete: () -> Unit
    ) {
        Observable
                .intervalRange(
                        0,
                        count,
                        0,
                        1,
                        TimeUnit.SECONDS
                )
                .map {
                    // intervalRange yields 0 up to count - 1, so subtracting from count turns it
                    // into a countdown that ends at 1 rather than 0.
                    count - it
                }
                .subscribeOn(schedulers.io())
                .observeOn(if (isMainThread) AndroidSchedulers.mainThread() else schedulers.io())
                .subscribe(object : Observer<Long> {
                    override fun onComplete() {
                        Logger2.d("已经完成")
                        // The caller's callback runs before the subscription is released.
                        onComplete.invoke()
                        dispose()
                    }

                    override fun onSubscribe(d: Disposable) {
                        this@IntervalTimer.disposable = d
                    }

                    override fun onNext(t: Long) {
                        next.invoke(t)
                    }

                    override fun onError(e: Throwable) {
                        Logger2.e("e $e")
                        dispose()
                    }
                })
    }
}
