package app.ui.popup

class PopupsEntity {
    /**
     * There are no fields, so every PopupsEntity equals every other one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupsEntity) return false

        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "PopupsEntity(drawable=0, title=0, type=0)"
    }
}
