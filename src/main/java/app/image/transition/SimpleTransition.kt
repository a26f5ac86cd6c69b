/*
 * Applies an image result with no animation: success drawables go to the target's onDrawableHidden
 * and error drawables to onDrawableChanged. Its factory holds no state, so all instances compare
 * equal and share a hash taken from the class.
 */
package app.image.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

internal class SimpleTransition(
    private val target: TransitionTarget,
    private val result: ImageResult,
) : Transition {
    override fun transition() {
        when (result) {
            is SuccessResult -> target.onDrawableHidden(result.drawable)
            is ErrorResult -> target.onDrawableChanged(result.drawable)
        }
    }

    internal class SimpleTransitionFactory : Transition.Factory {

        override fun create(target: TransitionTarget, result: ImageResult): Transition {
            return SimpleTransition(target, result)
        }

        override fun equals(other: Any?) = other is SimpleTransitionFactory

        override fun hashCode() = this::class.java.hashCode()
    }
}
