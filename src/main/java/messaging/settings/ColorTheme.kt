/*
 * Holds one theme's colors as strings, with a helper that turns a color string into an Android
 * color int, or null when parsing throws either caught exception.
 */
package messaging.settings

import android.graphics.Color

data class ColorTheme(
    val primaryColor: String,
    val messageColor: String,
    val actionColor: String,
    val notifyColor: String?,
    val iconColor: String?
) {
    fun parseColorOrNull(colorCode: String) = try {
        Color.parseColor(colorCode)
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: StringIndexOutOfBoundsException) {
        null
    }
}
