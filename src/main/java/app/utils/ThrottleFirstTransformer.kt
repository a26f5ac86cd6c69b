package app.utils

import common.Unit
import io.reactivex.internal.operators.observable.ObservableThrottleFirstTimed
import java.util.Objects
import java.util.concurrent.TimeUnit
import scheduling.Schedulers
import stream.Stream
import stream.StreamSource
import stream.StreamTransformer

class ThrottleFirstTransformer : StreamTransformer<Unit, Unit> {

    /**
     * Lets the first event through, then drops any that follow within one second on the default
     * scheduler. For example, taps at 0, 0.4 and 1.2 s emit at 0 and 1.2 s.
     */
    override fun apply(upstream: Stream<Unit>): StreamSource<Unit> {
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.defaultScheduler
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        return ObservableThrottleFirstTimed(upstream, 1L, unit, scheduler)
    }
}
