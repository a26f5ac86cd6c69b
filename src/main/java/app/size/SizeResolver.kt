package app.size

/**
 * Resolves the size of an image.
 */
interface SizeResolver {
    /**
     * Return the size of the target this instance is associated with.
     *
     * This method can suspend the coroutine until the size is resolved if necessary.
     */
    suspend fun size(): Size
}
