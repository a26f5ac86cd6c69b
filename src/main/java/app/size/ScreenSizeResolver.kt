/*
 * Resolves a square size whose sides both equal the display's longer edge in pixels, read again on
 * each call.
 */
package app.size

import android.content.Context
import kotlin.math.max

/** A [SizeResolver] that uses the screen's longer edge as the size. */
class ScreenSizeResolver(
    private val context: Context
) : SizeResolver {

    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics
        // A 1080 by 2400 display gives 2400 for both sides; if both edges are zero, the
        // positive-pixel check throws.
        val dimension = Dimension.Pixels(max(metrics.widthPixels, metrics.heightPixels))
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is ScreenSizeResolver && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
