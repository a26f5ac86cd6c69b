package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Provides the schedulers used for background work.
 */
class SchedulerProvider {

    /**
     * Nothing is built or cached here; every call returns RxJava's shared IO scheduler.
     */
    fun io(): Scheduler = Schedulers.io()

    /** RxAndroid's main-thread scheduler, for work that touches views. */
    val mainThread: Scheduler
        get() = AndroidSchedulers.mainThread()
}
