/*
 * Lets a caller update rendered state by passing a function from the old state to the new one.
 */
package ui.renderable

interface Renderable<T> {
    fun render(transform: (T) -> T)
}
