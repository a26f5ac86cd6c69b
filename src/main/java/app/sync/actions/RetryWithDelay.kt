package app.sync.actions

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * Handler for repeatWhen/retryWhen: every completion (or error) of the source is answered by a new
 * subscription after delayMillis, so a one-shot status read becomes a poll.
 */
class RetryWithDelay(private val delayMillis: Long) : Function<Flowable<Any>, Publisher<Any>> {

    override fun apply(signals: Flowable<Any>): Publisher<Any> {
        return signals.delay(delayMillis, TimeUnit.MILLISECONDS)
    }
}
