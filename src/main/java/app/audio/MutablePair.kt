/*
 * Two-slot holder whose values can be reassigned, and which prints as (first, second).
 */
package app.audio

data class MutablePair<A, B>(var first: A, var second: B) {
    override fun toString(): String {
        return "($first, $second)"
    }
}
