/*
 * Value holder for three Int fields defaulting to 0, with field-wise equality and a matching hash.
 */
package app.ui.popup

class PopupsEntity(val drawable: Int = 0, val title: Int = 0, val type: Int = 0) {
    /**
     * Entries with the same drawable, title and type are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupsEntity) return false

        return drawable == other.drawable && title == other.title && type == other.type
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier hash, so drawable 1, title 2 and type 3 give (1*31+2)*31+3 =
        // 1026.
        return (drawable * 31 + title) * 31 + type
    }

    override fun toString(): String {
        return "PopupsEntity(drawable=$drawable, title=$title, type=$type)"
    }
}
