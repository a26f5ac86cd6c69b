/*
 * Adds a list's hash code to a seed, then multiplies by a factor.
 */
package app.common;

import java.util.List;

public final class HashCombiner {

    public static int combineHash(List items, int seed, int factor) {
        return (items.hashCode() + seed) * factor;
    }
}
