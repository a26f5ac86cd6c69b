/*
 * Holds one help-center question: its type, number, text resource, optional icon and link.
 */
package helpcenter

data class HelpCenterEntity(
    val questionType: Int,
    val drawableRes: Int? = null,
    val contentRes: Int,
    val questionNumber: Int,
    val url: String? = null
)
