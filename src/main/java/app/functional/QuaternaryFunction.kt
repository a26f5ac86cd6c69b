package app.functional

/**
 * A function that takes 4 arguments, and returns a single value.
 *
 * @param P1 Parameter type 1
 * @param P2 Parameter type 2
 * @param P3 Parameter type 3
 * @param P4 Parameter type 4
 * @param R Result type
 */
interface QuaternaryFunction<in P1, in P2, in P3, in P4, out R> : Function<R> {

    /**
     * Invokes this function with parameters [first], [second], [third] and [fourth] and returns a
     * function result.
     */
    operator fun invoke(
        first: P1,
        second: P2,
        third: P3,
        fourth: P4
    ): R
}
