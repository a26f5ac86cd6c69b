package app.functional

/**
 * A function with zero parameter which returns a value.
 */
interface NullaryFunction<out R> : Function<R> {

    /**
     * Invokes this function with no parameter and returns a result.
     */
    operator fun invoke(): R
}
