/*
 * Immutable button display values, all defaulted, so callers set only what differs.
 */
package app.ui.button

data class ButtonState(
    val text: String = "",
    val isLoading: Boolean = false,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val loadingColor: Int? = null
)
