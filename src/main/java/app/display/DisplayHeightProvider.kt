/*
 * Abstracts the usable height so callers can be given any implementation, measured per Context.
 */
package app.display

import android.content.Context

/**
 * Gives the height a floating window may use on the screen (ScreenHeightCalculator measures it).
 */
interface DisplayHeightProvider {
    fun getVisibleHeight(context: Context): Int
}
