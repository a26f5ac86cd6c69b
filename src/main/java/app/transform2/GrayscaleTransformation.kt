/*
 * Produces a desaturated copy of a Glide bitmap at the source's own size, ignoring the requested
 * output width and height. The cache key string, equals and hashCode together let Glide treat
 * every instance as the same transformation for memory and disk caching.
 */
package app.transform2

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Bitmap transformation that redraws the image with zero color saturation, keeping
 * its size.
 */
class GrayscaleTransformation : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(CACHE_KEY_UNIQUE.toByteArray(Key.CHARSET))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output comes from the pool at the input's size. A bitmap with no config falls back
        // to ARGB_8888, so pool.get always receives a config.
        val output = pool.get(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        android.graphics.Canvas(output).run {
            drawBitmap(toTransform, 0F, 0F, android.graphics.Paint().apply {
                colorFilter = android.graphics.ColorMatrixColorFilter(
                android.graphics.ColorMatrix().apply { setSaturation(0F) }) })
        }
        return output
    }

    /**
     * Any two instances compare equal, which matches the fixed hash code and cache key, since the
     * class holds no state.
     */
    override fun equals(other: Any?): Boolean = other is GrayscaleTransformation
    override fun hashCode(): Int = GRAYSCALE_HASH_CODE_KEY.hashCode()
    override fun toString(): String = "GrayscaleTransformation()"

    private companion object {

        /**
         * Key written into the cache digest for this transformation.
         */
        private const val CACHE_KEY_UNIQUE = "glide.transformations.GrayscaleTransformation.1"
        private const val GRAYSCALE_HASH_CODE_KEY = 426331110
    }
}
