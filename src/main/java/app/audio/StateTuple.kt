/*
 * Immutable pair that prints as StateTuple2(a=x, b=y).
 */
package app.audio

data class StateTuple<A, B>(val first: A, val second: B) {
    override fun toString(): String {
        return "StateTuple2(a=$first, b=$second)"
    }
}
