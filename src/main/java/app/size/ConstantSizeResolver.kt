/*
 * Resolves to one fixed size, and resolvers holding equal sizes compare equal and hash alike.
 */
package app.size

/** A [SizeResolver] that uses a static [size]. */
class ConstantSizeResolver(
    private val size: Size
) : SizeResolver {

    override suspend fun size(): Size {
        return size
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ConstantSizeResolver && size == other.size)
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
