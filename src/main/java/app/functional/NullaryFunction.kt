package app.functional

import re.a_2

/**
 * A function with zero parameter which returns a value.
 */
interface NullaryFunction<out R> : a_2<R> {

    /**
     * Invokes this function with no parameter and returns a result.
     */
    operator fun invoke(): R
}
