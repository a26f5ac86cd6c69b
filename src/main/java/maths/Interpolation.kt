package maths

/**
 * Linear interpolation helpers.
 */
object Interpolation {
    /**
     * Moves [fraction] of the way from [start] to [end], counted from [offset]: offset 0, start 0,
     * end 100 and fraction 0.25 give 25.
     */
    fun lerp(end: Float, start: Float, fraction: Float, offset: Float): Float =
        (end - start) * fraction + offset
}
