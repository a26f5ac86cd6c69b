/*
 * Mutable integer point with value equality on x and y; hashCode is 31*x+y, so (1, 2) hashes to
 * 33.
 */
package ui.showcase

import strings.StringBuilderFactory

class CircleCenter(var x: Int, var y: Int) {
    override fun equals(other: Any?): Boolean =
        this === other || other is CircleCenter
                && x == other.x
                && y == other.y

    override fun hashCode(): Int =
        (31 * x) + y

    override fun toString(): String =
        StringBuilderFactory.create("CircleCenter(x=").append(x).append(", y=").append(y).append(")").toString()

}
