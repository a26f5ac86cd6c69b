package app.image.transform

import android.graphics.Bitmap
import app.size.Size

/**
 * A suspending bitmap transform identified by a cache key string.
 */
interface ImageTransformation {
    /**
     * Transform the input [Bitmap] and return the result.
     */
    suspend fun transform(input: Bitmap, size: Size): Bitmap

    /**
     * A key representing the transformation.
     */
    fun cacheKey(): String
}
