/*
 * Data-class equals compares every field, so equal picks mean an unchanged holder.
 */
package app.audio

/** Holders whose equals lets distinctUntilChanged compare the values picked out of a state. */
data class Tuple1<A>(val a: A)

data class Tuple3<A, B, C>(val a: A, val b: B, val c: C)

data class QuadTuple<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)
