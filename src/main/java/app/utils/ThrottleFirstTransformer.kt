/*
 * Rate-limits a Unit stream: the first item passes, and any item arriving within the following one
 * second is dropped, with timing on the computation scheduler.
 */
package app.utils

import kotlin.Unit
import io.reactivex.internal.operators.observable.ObservableThrottleFirstTimed
import java.util.Objects
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ThrottleFirstTransformer : ObservableTransformer<Unit, Unit> {

    override fun apply(upstream: Observable<Unit>): ObservableSource<Unit> {
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.computation()
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // This builds the internal operator directly, the same one throttleFirst(1, SECONDS)
        // creates.
        return ObservableThrottleFirstTimed(upstream, 1L, unit, scheduler)
    }
}
