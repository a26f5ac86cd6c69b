/*
 * Resolves a view's size by first trying an immediate result and otherwise suspending with a
 * pre-draw listener registered on the view's tree observer.
 */
package app.size

import android.view.View
import coil.size.`ViewSizeResolver$size$3$1`
import coil.size.a_2
import coil.size.b_2
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resolves the size of [view], waiting for it to be drawn if needed.
 *
 * @param view The [View] to measure.
 */
class ViewSizeResolver<T : View>(
    private val view: T,
    private val subtractPadding: Boolean
) : a_2<T> {

    override fun a() = view

    override fun c() = subtractPadding

    override suspend fun b(): Size {
        // Suspension happens only when this call returns null, and the listener is given this
        // resolver, the observer and the continuation.
        return a_2.a_3.c(this)
            ?: suspendCancellableCoroutine { continuation ->
                val viewTreeObserver = view.viewTreeObserver
                val preDrawListener = b_2(this, viewTreeObserver, continuation)
                viewTreeObserver.addOnPreDrawListener(preDrawListener)

                // The cancellation handler captures the same observer and listener instances that
                // were registered here.
                continuation.invokeOnCancellation(`ViewSizeResolver$size$3$1`(this, viewTreeObserver, preDrawListener))
            }
    }

    /**
     * Equality and hashing both use the view and the padding flag, so two resolvers for one view
     * with different flags differ.
     */
    override fun equals(other: Any?) = other is ViewSizeResolver<*> && view == other.view && subtractPadding == other.subtractPadding

    override fun hashCode() = 31 * view.hashCode() + subtractPadding.hashCode()
}
