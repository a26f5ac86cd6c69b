/*
 * hashCode always throws NullPointerException, so instances cannot be hashed.
 */
package ui.showcase

class UnhashableMarker {
    override fun hashCode(): Int {
        throw NullPointerException()
    }
}
