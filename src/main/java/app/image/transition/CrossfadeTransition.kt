/*
 * Builds transitions for image results. CrossfadeFactory chooses one per result: non-success
 * results and memory-cache hits get a SimpleTransition, and other successes get a
 * CrossfadeTransition. A CrossfadeTransition wraps the target's current drawable and the result
 * drawable in a CrossfadeDrawable and hands it to the target. Both classes reject a duration of
 * zero or less.
 */
package app.image.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.drawable.CrossfadeDrawable
import coil.decode.DataSource

internal class CrossfadeTransition(
    private val target: TransitionTarget,
    private val result: ImageResult,
    private val durationMillis: Int,
    private val preferExactIntrinsicSize: Boolean,
) : Transition {

    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // fadeStart is true for error results and for successes whose placeholder was not cached;
        // only a success with a cached placeholder turns it off.
        val drawable = CrossfadeDrawable(
            start = target.getDrawable(),
            end = result.drawable,
            scale = result.request.scale,
            durationMillis = durationMillis,
            fadeStart = result !is SuccessResult || !result.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize,
        )
        // The combined drawable is routed by result kind, the same way SimpleTransition routes a
        // bare result drawable.
        when (result) {
            is SuccessResult -> target.onDrawableHidden(drawable)
            is ErrorResult -> target.onDrawableChanged(drawable)
        }
    }

    internal class CrossfadeFactory(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false,
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, result: ImageResult): Transition {
            if (result !is SuccessResult) return SimpleTransition(target, result)

            // Results served from the memory cache are shown without a crossfade.
            if (result.dataSource == DataSource.MEMORY_CACHE) return SimpleTransition(target, result)

            return CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is CrossfadeFactory &&
                    this.durationMillis == other.durationMillis &&
                    this.preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        /**
         * Uses the same two fields as equals, so equal factories hash alike. For example, 100 and
         * false give 31 * 100 + 1237 = 4337.
         */
        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + preferExactIntrinsicSize.hashCode()
            return result
        }
    }
}
