package app.size

/** A component of a [Size]. */
sealed class Dimension {

    /** A [Size] component that is undefined. */
    object Undefined : Dimension() { override fun toString() = "Dimension.Undefined" }

    /** A [Size] component backed by a pixel size. */
    class Pixels(val px: Int) : Dimension() {

        init {
            // Zero or negative px throws IllegalArgumentException.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?) = this === other || other is Pixels && px == other.px

        /**
         * Equal px gives an equal hash, matching equals.
         */
        override fun hashCode() = px

        override fun toString() = px.toString()
    }
}
