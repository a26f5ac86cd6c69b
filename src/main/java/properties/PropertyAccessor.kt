/*
 * A fun interface, so both lambdas and property references convert to it.
 */
package properties

/**
 * Reads one value out of a state object; a property reference such as `State::isLoading` is one.
 */
fun interface PropertyAccessor<T, out R> {
    operator fun get(t: T): R
}
