/*
 * Exposes a java.util.Random, supplied by subclasses, through Kotlin's Random API by forwarding
 * each call to impl.
 */
package app.random

import kotlin.random.Random

internal abstract class DelegatingRandom : Random() {
    /**
     * Read again on every call, so a subclass may return a different instance each time.
     */
    abstract val impl: java.util.Random

    // Keeps the upper bitCount bits of a random int; yields 0 when bitCount is 0.
    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    override fun nextBoolean(): Boolean = impl.nextBoolean()
    /**
     * Fills the caller's array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray = array.apply { impl.nextBytes(this) }
    override fun nextDouble(): Double = impl.nextDouble()
    override fun nextFloat(): Float = impl.nextFloat()
    override fun nextInt(): Int = impl.nextInt()
    override fun nextInt(until: Int): Int = impl.nextInt(until)
    override fun nextLong(): Long = impl.nextLong()
}
