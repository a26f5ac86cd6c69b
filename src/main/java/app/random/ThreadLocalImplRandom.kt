/*
 * Supplies DelegatingRandom with the calling thread's own Random, which is created on that
 * thread's first use.
 */
package app.random

import java.util.Random

/**
 * Keeps one java.util.Random instance per thread.
 */
internal class ThreadLocalImplRandom : DelegatingRandom() {
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = java.util.Random()
    }
    override val impl: Random
        get() = implStorage.get()
}
