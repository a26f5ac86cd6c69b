/*
 * Bridges a download's Rx stream and byte progress to a TransferListener: start, each emitted
 * path, completion and errors go straight through, while progress reports move to the Android main
 * thread.
 */
package download

import app.progress.ProgressListener
import app.progress.TransferListener
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subscribers.ResourceSubscriber

internal class ProgressSubscriber(
    val callback: TransferListener
) : ResourceSubscriber<String>(), ProgressListener {

    override fun onProgress(current: Long, total: Long, done: Boolean) {
        // Each report becomes a one-item Flowable observed on the main thread and handed to
        // ProgressConsumer with this subscriber.
        Flowable.just(done)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProgressConsumer(current, total, done, this))
    }

    override fun onStart() {
        super.onStart()
        callback.onStart()
    }

    override fun onComplete() {
        callback.onComplete()
    }

    override fun onError(e: Throwable?) {
        // A null error is dropped without a callback.
        e ?: return
        callback.onError(e)
    }

    override fun onNext(t: String) {
        callback.onPathReady(t)
    }
}
