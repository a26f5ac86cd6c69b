/*
 * A selectable choice pairing an identifier with its display label.
 */
package form

internal data class SelectOption(
    val id: String,
    val label: String
)
