/*
 * Glide transformation that blurs a downscaled copy: transform shrinks the image onto a pooled
 * bitmap, runs boxBlur on its pixel array and returns that copy. The ID, radius and sampling feed
 * the cache key, equals and hashCode, so Glide can reuse results.
 */
package app.transform2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the image: it is scaled down by [sampling], box-blurred with [radius] px (three passes
 * each way, close to a Gaussian) and drawn back at full size.
 */
class BlurTransformation(
    context: Context,
    private val radius: Int,
    private val sampling: Int,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Sampling below 1 is treated as 1, and each side stays at least one pixel. For example,
        // 1080×720 with sampling 4 gives 270×180, and a 3-pixel-wide source still gives width 1.
        val sample = sampling.coerceAtLeast(1)
        val width = (toTransform.width / sample).coerceAtLeast(1)
        val height = (toTransform.height / sample).coerceAtLeast(1)
        val small = pool.get(width, height, Bitmap.Config.ARGB_8888)
        Canvas(small).apply {
            // Scaling the canvas by 1/sample before drawing at the origin fits the whole source
            // into the small bitmap, and the filter flag smooths the reduction.
            scale(1f / sample, 1f / sample)
            drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        // Blurring works on the int array rather than the bitmap. The result, still width ×
        // height, is written back and returned.
        repeat(3) {
            boxBlur(pixels, width, height, radius, horizontal = true)
            boxBlur(pixels, width, height, radius, horizontal = false)
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height)
        return small
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        if (r <= 0) return
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        // Each row or column is copied first, so every average uses unblurred neighbours rather
        // than values already overwritten in this pass.
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[if (horizontal) l * width + i else i * width + l]
            for (i in 0 until length) {
                var a = 0; var red = 0; var g = 0; var b = 0
                // At the edges the window is clamped and n shrinks: with r = 2, pixel 0 averages
                // pixels 0 to 2, so n = 3.
                val from = (i - r).coerceAtLeast(0)
                val to = (i + r).coerceAtMost(length - 1)
                for (k in from..to) {
                    val c = line[k]
                    // Channels are summed separately. ushr keeps alpha unsigned, and the later
                    // integer division truncates each average.
                    a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                }
                val n = to - from + 1
                pixels[if (horizontal) l * width + i else i * width + l] =
                    ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$sampling".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + sampling * 10

    private companion object {
        const val ID = "app.transform2.BlurTransformation.1"
    }
}
