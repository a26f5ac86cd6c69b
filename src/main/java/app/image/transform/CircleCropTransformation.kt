/*
 * Crops a bitmap to a centered circle: a square output sized to the shorter edge gets a filled
 * circle, then SRC_IN draws the input over it so only pixels inside the circle remain. Equality by
 * class and a class-name cache key make all instances interchangeable.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.createBitmap
import app.size.Size
import kotlin.math.min

class CircleCropTransformation : ImageTransformation {
    val cacheKey: String = CircleCropTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val minEdge = min(input.width, input.height)
        val radius = minEdge / 2f
        val output = createBitmap(minEdge, minEdge, input.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        canvas.drawCircle(radius, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Offsets center the input on the square; a 200x100 input gives radius 50 and is drawn at
        // (-50, 0), trimming 50 pixels from each side.
        canvas.drawBitmap(input, radius - input.width / 2f, radius - input.height / 2f, paint)

        return output
    }

    override fun cacheKey(): String = cacheKey

    override fun equals(other: Any?) = other is CircleCropTransformation
    override fun hashCode() = javaClass.hashCode()
}
