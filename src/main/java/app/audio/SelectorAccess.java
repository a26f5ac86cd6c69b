/*
 * Holds no state, and its private constructor keeps other classes from creating one.
 */
package app.audio;

/**
 * Type of the unused accessor argument of a nested class constructor; never instantiated.
 */
public final class SelectorAccess {
    private SelectorAccess() {
    }
}
