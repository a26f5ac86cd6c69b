package app.functional

/**
 * A function that takes 3 arguments, and returns a single value.
 *
 * @param P1 Parameter type 1
 * @param P2 Parameter type 2
 * @param P3 Parameter type 3
 * @param R Result type
 */
interface TernaryFunction<in P1, in P2, in P3, out R> : Function<R> {

    /**
     * Invokes this function with parameters [first], [second] and [third] and returns a
     * function result.
     */
    operator fun invoke(
        first: P1,
        second: P2,
        third: P3
    ): R
}
