package app.collections

/**
 * Iterates the values of an [IndexedCollection] by index; [Iterator.remove] is not supported.
 */
internal object ReadOnlyIterators {
    @JvmStatic
    fun <T> IndexedCollection<T>.iterator(): Iterator<T> {
        return object : Iterator<T> {
            private var n = 0

            override fun hasNext(): Boolean {
                // Size is read on every call, so changes during iteration change how far it goes.
                return n < this@iterator.size()
            }

            override fun next(): T {
                val r = this@iterator.get(n)
                n++
                return r
            }
        }
    }
}
