/*
 * Glide transformation that draws a stroked border, either as a circle over a centre-cropped
 * square or as a rectangle over a copy of the image. Its ID and three parameters form the cache
 * key, equals and hashCode.
 */
package app.transform2

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.min

/**
 * Draws a [borderWidth] px border of [borderColor] round the image. Shape 1 crops the image to a
 * centred circle with a round border; any other shape keeps the rectangle.
 */
class BorderTransformation(
    private val borderWidth: Int,
    private val borderColor: Int,
    private val shape: Int,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            color = borderColor
        }
        // A stroke is centred on its path, so insetting by half the width keeps all of it inside
        // the bitmap. With width 4, the path sits at 2 px and paints from 0 to 4 px.
        val half = borderWidth / 2f
        if (shape == 1) {
            // An 800×600 image gives a 600-pixel square, and the shader shifts by -100, 0 so that
            // the middle of the image fills it.
            val size = min(toTransform.width, toTransform.height)
            val output = pool.get(size, size, Bitmap.Config.ARGB_8888)
            // Pixels outside the circle must stay transparent.
            output.setHasAlpha(true)
            val canvas = Canvas(output)
            val image = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                    setLocalMatrix(android.graphics.Matrix().apply {
                        setTranslate(-(toTransform.width - size) / 2f, -(toTransform.height - size) / 2f)
                    })
                }
            }
            val r = size / 2f
            canvas.drawCircle(r, r, r, image)
            // The border circle shrinks by half the stroke so that its outer edge meets the edge
            // of the image.
            if (borderWidth > 0) canvas.drawCircle(r, r, r - half, border)
            return output
        }
        // The rectangle copy keeps the source size and config, falling back to ARGB_8888 when
        // config is null.
        val output = pool.get(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawBitmap(toTransform, 0f, 0f, null)
        if (borderWidth > 0) {
            canvas.drawRect(half, half, toTransform.width - half, toTransform.height - half, border)
        }
        return output
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$borderWidth$borderColor$shape".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BorderTransformation && other.borderWidth == borderWidth && other.borderColor == borderColor &&
            other.shape == shape

    override fun hashCode(): Int = (ID.hashCode() * 31 + borderWidth) * 31 + borderColor * 7 + shape

    private companion object {
        const val ID = "app.transform2.BorderTransformation.1"
    }
}
