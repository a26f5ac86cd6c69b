/*
 * Contract for applying an ImageResult to a TransitionTarget. Factory picks a Transition per
 * result, and NONE yields the animation-free one.
 */
package app.image.transition

import coil.request.ImageResult

interface Transition {
    fun transition()

    fun interface Factory {
        fun create(
            target: TransitionTarget,
            result: ImageResult,
        ): Transition

        companion object {
            val NONE: Factory = SimpleTransition.SimpleTransitionFactory()
        }
    }
}
