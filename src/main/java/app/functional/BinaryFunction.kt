package app.functional

/**
 * A function that takes 2 arguments, and returns a single value.
 *
 * @param P1 Parameter type 1
 * @param P2 Parameter type 2
 * @param R Result type
 */
interface BinaryFunction<in P1, in P2, out R> : Function<R> {

    /**
     * Invokes this function with parameters [first] and [second] and returns a
     * function result.
     */
    operator fun invoke(first: P1, second: P2): R
}
