package app.size

/** Defines the width/height of an image. */
data class Size(
    val width: Dimension,
    val height: Dimension
) {

    /**
     * UNDEFINED leaves both width and height undefined.
     */
    companion object {

        /** A [Size] that represents an undefined image dimension. */
        val UNDEFINED = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
