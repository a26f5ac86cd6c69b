/*
 * Declares a contract for reporting a canvas's pixel opacity as Coil's PixelOpacity.
 */
package app.image.transform

import android.graphics.Canvas
import coil.transform.PixelOpacity

interface PixelOpacityProvider {
    fun computeOpacity(canvas: Canvas): PixelOpacity
}
