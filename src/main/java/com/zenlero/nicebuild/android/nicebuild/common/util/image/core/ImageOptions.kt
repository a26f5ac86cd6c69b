/*
 * Mutable option bag for one image load: callers set its fields and the loader reads them. Nested
 * types cover placeholders and callbacks, and enums cover caching, priority and corner choice.
 */
package com.zenlero.nicebuild.android.nicebuild.common.util.image.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.Transformation

/**
 * Everything one image load through ImageLoader needs: the source, the target view and how the
 * image is cached, decoded and transformed.
 */
class ImageOptions {
    var source: Any? = null
    var imageView: ImageView? = null
    /** Context, activity, fragment or view that picks the request manager. */
    var context: Any? = null
    /**
     * Drawables is a data class held by reference, so editing options.drawables changes this
     * instance; copy() gives a separate one.
     */
    var drawables: Drawables = Drawables()
    var crossFade = false
    var skipMemoryCache = false
    var animate = true
    var diskCacheStrategy: DiskCache = DiskCache.AUTOMATIC
    var priority: LoadPriority = LoadPriority.NORMAL
    var thumbnailSizeMultiplier = 0.0f
    var thumbnail: Any? = null
    var isCircle = false
    var grayscale = false
    /**
     * centerCrop and fitCenter are independent flags, both off by default.
     */
    var centerCrop = false
    var fitCenter = false
    var decodeConfig: Bitmap.Config? = null
    var borderWidth = 0
    var borderColor = 0
    var blur = false
    var blurRadius = 25
    var blurSampling = 4
    var roundCorners = false
    var cornerRadius = 0
    var cornerType: CornerType = CornerType.ALL
    /**
     * Null when no transformations are set; when set, each element is a Glide
     * Transformation<Bitmap>.
     */
    var transformations: Array<Transformation<Bitmap>>? = null
    /** Progress of the load: (done, percent, bytes read, total bytes). */
    var onProgress: ((Boolean, Int, Long, Long) -> Unit)? = null
    var requestListener: Any? = null
    var callbacks: Callbacks? = null

    /** Placeholder, error and fallback images; a drawable wins over a resource id, 0 is none. */
    data class Drawables(
        var placeholderResId: Int = 0,
        var placeholderDrawable: Drawable? = null,
        var errorResId: Int = 0,
        var errorDrawable: Drawable? = null,
        var fallbackResId: Int = 0,
        var fallbackDrawable: Drawable? = null,
    )

    /**
     * Both callbacks are optional; a failure arrives as a String.
     */
    class Callbacks(
        val onSuccess: ((Drawable?) -> Unit)? = null,
        val onFail: ((String) -> Unit)? = null,
    )

    enum class Placeholder(
        val placeholderResId: Int,
        val placeholderDrawable: Drawable?,
        val errorDrawable: Drawable?,
        val fallbackResId: Int,
        val fallbackDrawable: Drawable?,
    ) {
        /**
         * DEFAULT uses 0 ids and null drawables, which by the Drawables rule means no images.
         */
        DEFAULT(0, null, null, 0, null)
    }

    enum class CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT
    }

    /**
     * DiskCache and LoadPriority reuse the constant names of Glide's DiskCacheStrategy and
     * Priority.
     */
    enum class DiskCache { ALL, NONE, RESOURCE, DATA, AUTOMATIC }

    enum class LoadPriority { LOW, NORMAL, HIGH, IMMEDIATE }
}
