/*
 * Adapts four extractor functions into one Function that builds a QuadTuple by running each
 * extractor on the same input, in first-to-fourth order.
 */
package app.audio

import androidx.arch.core.util.Function

class QuadTupleMapper<I, A, B, C, D>(
    val firstExtractor: (I) -> A,
    val secondExtractor: (I) -> B,
    val thirdExtractor: (I) -> C,
    val fourthExtractor: (I) -> D
) : Function<I, QuadTuple<A, B, C, D>> {
    override fun apply(input: I): QuadTuple<A, B, C, D> {
        return QuadTuple(
            firstExtractor(input), secondExtractor(input),
            thirdExtractor(input), fourthExtractor(input)
        )
    }
}
