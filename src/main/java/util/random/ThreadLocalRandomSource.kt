/*
 * Sends every random call to ThreadLocalRandom.current(), looked up on each call, so each thread
 * uses its own generator without shared state or locking.
 */
package util.random

import app.random.DelegatingRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A source of randomness that is backed by a {@link ThreadLocalRandom}.
 */
internal class ThreadLocalRandomSource : DelegatingRandom() {

    /**
     * A getter rather than a stored field, because the ThreadLocalRandom instance belongs to the
     * calling thread and must not be cached across threads.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    override fun nextLong(bound: Long): Long =
        ThreadLocalRandom.current().nextLong(bound)

    /**
     * Origin is inclusive and bound exclusive; ThreadLocalRandom throws IllegalArgumentException
     * when origin is not below bound, or when a single bound is not positive.
     */
    override fun nextLong(origin: Long, bound: Long): Long =
        ThreadLocalRandom.current().nextLong(origin, bound)

    override fun nextInt(origin: Int, bound: Int): Int =
        ThreadLocalRandom.current().nextInt(origin, bound)

    override fun nextDouble(bound: Double): Double =
        ThreadLocalRandom.current().nextDouble(bound)
}
