package app.functional

/**
 * A function that takes 1 argument, and returns a single value.
 *
 * @param P1 Parameter type
 * @param R Result type
 */
interface UnaryFunction<in P1, out R> : Function<R> {

    /**
     * Invokes this function with [first] as the parameter of the function and returns a
     * function result.
     */
    operator fun invoke(first: P1): R
}
