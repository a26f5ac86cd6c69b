/*
 * Drives repeatWhen: each upstream completion signal is mapped by DownloadMapper into a delay, and
 * every emission of the returned publisher resubscribes the source.
 */
package app.sync.actions

import app.download.DownloadMapper
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/**
 * repeatWhen handler: each completion of the upstream is answered by DownloadMapper's delayed timer.
 */
class RetryWithDelay(i: Int) : Function<Flowable<Any>, Publisher<*>> {
    /**
     * If the returned publisher completes or errors, repeatWhen ends the chain with that signal
     * instead of resubscribing.
     */
    override fun apply(upstream: Flowable<Any>): Publisher<*> {
        // DownloadMapper is a raw Function (two mappers in one class); this kind yields the timer.
        @Suppress("UNCHECKED_CAST")
        return upstream.flatMap(DownloadMapper(this) as Function<Any, Publisher<Long>>)
    }
}
