/*
 * Immutable form appearance and status; null colors and false flags are the defaults.
 */
package form

internal data class FormState(
    val colorAccent: Int? = null,
    val focusedFieldBorderColor: Int? = null,
    val fieldBorderColor: Int? = null,
    val onActionColor: Int? = null,
    val pending: Boolean = false,
    val hasFailed: Boolean = false
)
