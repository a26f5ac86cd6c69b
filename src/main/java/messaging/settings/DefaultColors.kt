/*
 * Holds up to three optional color ints, each null unless passed in.
 */
package messaging.settings

class DefaultColors(
    val firstValue: Int? = null,
    val secondValue: Int? = null,
    val thirdValue: Int? = null
)
