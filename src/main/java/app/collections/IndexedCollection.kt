/*
 * Minimal positional read contract: a size and a get by index.
 */
package app.collections

/**
 * A collection read by position, from 0 to size() - 1 (ReadOnlyIterators iterates its values).
 */
interface IndexedCollection<T> {
    fun size(): Int

    fun get(index: Int): T
}
