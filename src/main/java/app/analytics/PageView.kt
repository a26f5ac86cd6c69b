package app.analytics

class PageView {
    /**
     * Every PageView equals every other PageView, because only the type is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PageView) {
            return false
        }
        return true
    }

    // This class carries no state to hash; all instances share one hash
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        return "PageView(url=null, pageTitle=null)"
    }
}
