/*
 * Builds and runs image loads through Glide's request builder, and also holds small standalone
 * helpers for view lookup, navigation, input events, URIs and sizes. loadImage fills a fresh
 * ImageOptions with fixed settings plus the caller's corner radius, corner type, placeholder and
 * disk cache choice, then passes it to load. load turns each option into a call on one Glide
 * request in a set order: source, thumbnail, cache and priority, drawables, format and animation,
 * scaling, then transformations and listener. It finally loads into an ImageTarget, then registers
 * any progress callback. The only shared state is the progress listener map on ImageLoadListener,
 * keyed by the source's text.
 */
package app.image.loading

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.model.Variant
import app.transform2.BlurTransformation
import app.transform2.BorderTransformation
import app.transform2.GrayscaleTransformation
import app.transform2.RoundedCornersTransformation
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.zenlero.nicebuild.android.nicebuild.common.util.image.core.ImageOptions
import com.bumptech.glide.RequestBuilder as ImageRequest
import image.glide.RequestManagerProvider
import image.glide.ImageLoadListener
import image.target.ImageTarget
import java.io.File
import java.net.URL
import java.util.Objects

object ImageLoader {

    /**
     * Searches the direct children of [view] (when it is a ViewGroup) for a view with the given id.
     */
    fun <T : View> findChildViewById(view: View, id: Int): T? {
        if (view !is ViewGroup) {
            return null
        }
        val childCount = view.childCount
        // Each child's findViewById also checks the child and its subtree, so a match at any depth
        // below a child is returned, and the first child in index order that holds the id wins;
        // the parent view itself is never checked.
        for (index in 0 until childCount) {
            val child = view.getChildAt(index).findViewById<T>(id)
            if (child != null) {
                return child
            }
        }
        return null
    }

    /**
     * Finds the NavController of [fragment] through its NavHostFragment parents, its view or its dialog window.
     */
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController {
        // Walks up from the fragment itself through parentFragment links; at each level it returns
        // the fragment if it is a NavHostFragment, otherwise it tries the primary navigation
        // fragment of that level's parent fragment manager.
        var current: Fragment? = fragment
        while (current != null) {
            if (current is NavHostFragment) {
                return current.navController
            }
            val primaryNavigationFragment = current.parentFragmentManager.primaryNavigationFragment
            if (primaryNavigationFragment is NavHostFragment) {
                return primaryNavigationFragment.navController
            }
            current = current.parentFragment
        }
        // Reached only when no host was found on the chain; the fragment's own view is tried
        // first, and a DialogFragment with no view falls back to its dialog window's decor view.
        val view = fragment.view
        if (view != null) {
            return Navigation.findNavController(view)
        }
        val dialogDecorView = (fragment as? DialogFragment)?.dialog?.window?.decorView
            ?: throw IllegalStateException("Fragment $fragment does not have a NavController set")
        return Navigation.findNavController(dialogDecorView)
    }

    fun isFromSource(event: MotionEvent, source: Int): Boolean {
        // True only when every bit of source is set in the event's source, e.g. event bits 0b0110
        // with source 0b0010 gives true, but source 0b0011 gives false because bit 0b0001 is
        // missing.
        return (event.source and source) == source
    }

    fun isMediaStoreUri(uri: Uri?): Boolean {
        // Both the scheme and the authority must match exactly; a null uri gives false.
        return uri != null && "content" == uri.scheme && "media" == uri.authority
    }

    fun isPrimary(variant: Variant?): Boolean {
        return variant == Variant.PRIMARY
    }

    /**
     * Loads an image into an ImageView.
     *
     * @param imageView The ImageView to load the image into.
     * @param imageSource The source of the image.
     * @param cornerRadius The corner radius; corners are rounded only when it is positive.
     * @param type The corners to round.
     * @param placeholder The placeholder image resource, also used on error.
     * @param diskCacheStrategy The disk cache strategy for the image.
     */
    fun loadImage(
        imageView: ImageView?,
        imageSource: String?,
        cornerRadius: Int = 0,
        type: ImageOptions.CornerType = ImageOptions.CornerType.ALL,
        placeholder: Int = ImageOptions.Placeholder.DEFAULT.placeholderResId,
        diskCacheStrategy: ImageOptions.DiskCache = ImageOptions.DiskCache.AUTOMATIC
    ) {
        val defaults = ImageOptions.Placeholder.DEFAULT
        val options = ImageOptions()
        options.source = imageSource
        options.imageView = imageView
        // The view doubles as the context, so load obtains its request manager for the view
        // itself.
        options.context = imageView
        // The given resource serves as placeholder and error image; the other drawables keep their defaults.
        options.drawables = options.drawables.copy().apply { placeholderResId = placeholder }
        options.drawables = options.drawables.copy().apply { placeholderDrawable = defaults.placeholderDrawable }
        options.drawables = options.drawables.copy().apply { errorResId = placeholder }
        options.drawables = options.drawables.copy().apply { errorDrawable = defaults.errorDrawable }
        options.drawables = options.drawables.copy().apply { fallbackResId = defaults.fallbackResId }
        options.drawables = options.drawables.copy().apply { fallbackDrawable = defaults.fallbackDrawable }
        // With crossFade off and animate on, load neither sets a cross-fade transition nor calls
        // dontAnimate.
        options.crossFade = false
        options.skipMemoryCache = false
        options.animate = true
        options.diskCacheStrategy = diskCacheStrategy
        options.priority = ImageOptions.LoadPriority.NORMAL
        // A zero multiplier and a null thumbnail make load skip both thumbnail requests.
        options.thumbnailSizeMultiplier = 0.0f
        options.thumbnail = null
        options.isCircle = false
        options.grayscale = false
        options.centerCrop = false
        options.fitCenter = false
        options.decodeConfig = null
        options.borderWidth = 0
        options.borderColor = 0
        // Blur is off, so this radius and sampling have no effect in load.
        options.blur = false
        options.blurRadius = 25
        options.blurSampling = 4
        // Only a positive radius enables rounding, e.g. 8 rounds the corners given by type, while
        // 0 or -4 adds no rounded corners transformation.
        options.roundCorners = cornerRadius > 0
        options.cornerRadius = cornerRadius
        options.cornerType = type
        // The array is non-null, so load passes it to transform with no elements.
        options.transformations = arrayOf()
        options.onProgress = null
        load(options)
    }

    private fun load(options: ImageOptions) {
        // The context falls back to the image view; if both are null, or the view alone is null on
        // the next line, a NullPointerException with the given message is thrown before any
        // request is built.
        val context: Any = Objects.requireNonNull<Any>(options.context ?: options.imageView, "Context is required")
        Objects.requireNonNull(options.imageView, "ImageView is required")

        val requests = RequestManagerProvider.getRequestManager(context)
        val source = options.source
        // Dispatches on the runtime type to the matching typed load overload; any other type,
        // including null, goes to the overload taking Any.
        val request: ImageRequest<Drawable> = when (source) {
            is String -> requests.load(source)
            is Bitmap -> requests.load(source)
            is Drawable -> requests.load(source)
            is Uri -> requests.load(source)
            is URL -> requests.load(source)
            is File -> requests.load(source)
            is Int -> requests.load(source)
            is ByteArray -> requests.load(source)
            else -> requests.load(source)
        }

        val sizeMultiplier = options.thumbnailSizeMultiplier
        // Only a positive multiplier adds a scaled thumbnail, e.g. 0.25 requests a quarter-size
        // version of the same source.
        if (sizeMultiplier > 0.0f) {
            request.thumbnail(sizeMultiplier)
        }
        if (options.thumbnail != null) {
            // A second request for the thumbnail source is made from a fresh manager lookup on the
            // same context.
            request.thumbnail(RequestManagerProvider.getRequestManager(context).load(options.thumbnail))
        }

        request.diskCacheStrategy(
            when (options.diskCacheStrategy) {
                ImageOptions.DiskCache.ALL -> DiskCacheStrategy.ALL
                ImageOptions.DiskCache.NONE -> DiskCacheStrategy.NONE
                ImageOptions.DiskCache.RESOURCE -> DiskCacheStrategy.RESOURCE
                ImageOptions.DiskCache.DATA -> DiskCacheStrategy.DATA
                ImageOptions.DiskCache.AUTOMATIC -> DiskCacheStrategy.AUTOMATIC
            }
        )
        request.priority(
            when (options.priority) {
                ImageOptions.LoadPriority.LOW -> Priority.LOW
                ImageOptions.LoadPriority.NORMAL -> Priority.NORMAL
                ImageOptions.LoadPriority.HIGH -> Priority.HIGH
                ImageOptions.LoadPriority.IMMEDIATE -> Priority.IMMEDIATE
            }
        )
        request.skipMemoryCache(options.skipMemoryCache)

        // A drawable takes precedence over a resource id; a resource id of 0 means none.
        val drawables = options.drawables
        val placeholderDrawable = drawables.placeholderDrawable
        if (placeholderDrawable != null) {
            request.placeholder(placeholderDrawable)
        } else {
            val placeholderResId = drawables.placeholderResId
            if (placeholderResId != 0) {
                request.placeholder(placeholderResId)
            }
        }
        val errorDrawable = drawables.errorDrawable
        if (errorDrawable != null) {
            request.error(errorDrawable)
        } else {
            val errorResId = drawables.errorResId
            if (errorResId != 0) {
                request.error(errorResId)
            }
        }
        val fallbackDrawable = drawables.fallbackDrawable
        if (fallbackDrawable != null) {
            request.fallback(fallbackDrawable)
        } else {
            val fallbackResId = drawables.fallbackResId
            if (fallbackResId != 0) {
                request.fallback(fallbackResId)
            }
        }

        // Only these two configs map to a decode preference; null or any other config uses
        // DecodeFormat.DEFAULT.
        val format = when (options.decodeConfig) {
            Bitmap.Config.ARGB_8888 -> DecodeFormat.PREFER_ARGB_8888
            Bitmap.Config.RGB_565 -> DecodeFormat.PREFER_RGB_565
            else -> DecodeFormat.DEFAULT
        }
        request.format(format)
        if (!options.animate) {
            request.dontAnimate()
        }
        if (options.crossFade) {
            // Cross-fades over 300 milliseconds with cross-fading enabled.
            request.transition(DrawableTransitionOptions().crossFade(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
        }
        if (options.centerCrop) {
            request.centerCrop()
        }
        if (options.fitCenter) {
            request.fitCenter()
        }

        val isCircle = options.isCircle
        // A border transformation is added for a circle or for a positive border width; a circle
        // with width 0 still gets one with width 0, and the third argument is 1 for a circle and 0
        // otherwise.
        if (isCircle || options.borderWidth > 0) {
            if (isCircle) {
                request.transform(BorderTransformation(options.borderWidth, options.borderColor, 1))
            } else {
                request.transform(BorderTransformation(options.borderWidth, options.borderColor, 0))
            }
        }

        if (options.roundCorners) {
            val scaleType = options.imageView?.scaleType
            var scaleTransformation: CenterCrop? = null
            // These four scale types get a center crop before the rounding, passed together in one
            // transform call so both apply in order; FIT_XY, MATRIX, START and END types, or a
            // null scale type, get the rounding alone.
            if (scaleType == ImageView.ScaleType.FIT_CENTER || scaleType == ImageView.ScaleType.CENTER_INSIDE ||
                scaleType == ImageView.ScaleType.CENTER || scaleType == ImageView.ScaleType.CENTER_CROP
            ) {
                scaleTransformation = CenterCrop()
            }
            if (scaleTransformation == null) {
                request.transform(RoundedCornersTransformation(options.cornerRadius, 0, options.cornerType))
            } else {
                request.transform(
                    scaleTransformation,
                    RoundedCornersTransformation(options.cornerRadius, 0, options.cornerType)
                )
            }
        }

        if (options.blur) {
            // The image view was required non-null at the start, so the assertion cannot fail
            // here.
            val blurContext = options.imageView!!.context
            request.transform(BlurTransformation(blurContext, options.blurRadius, options.blurSampling))
        }
        if (options.grayscale) {
            request.transform(GrayscaleTransformation())
        }
        // Caller transformations are passed after every built-in one.
        val transformations = options.transformations
        if (transformations != null) {
            request.transform(*transformations)
        }
        if (options.requestListener != null) {
            // The listener receives the whole options object.
            request.addListener(ImageLoadListener(options))
        }
        // The target gets both the view and the original source object.
        request.into(ImageTarget(options.imageView, options.source))

        // Registers the progress listener under the source key and reports the start of the load.
        if (options.onProgress != null) {
            // The key is the source's text; a null source gives the text "null", so the empty
            // check fails only for a source whose text is empty.
            val key = options.source.toString()
            val listener = options.onProgress
            if (!TextUtils.isEmpty(key) && listener != null) {
                ImageLoadListener.map[key] = listener
                listener.invoke(false, 1, 0L, 0L)
            }
        }
    }

    fun clamp(value: Int, min: Int, max: Int): Int {
        // Assumes min is not above max; clamp(15, 0, 10) gives 10, and with swapped bounds
        // clamp(5, 10, 3) gives 10 because the min check runs first.
        if (value < min) {
            return min
        }
        if (value > max) {
            return max
        }
        return value
    }

    fun isSmallImage(maxWidth: Int, maxHeight: Int): Boolean {
        // Int.MIN_VALUE on either side gives false; otherwise both must be within 512 by 384, e.g.
        // 512 by 384 is small and 513 by 100 is not, while zero or other negative values count as
        // small.
        return !((maxWidth == Int.MIN_VALUE) or (maxHeight == Int.MIN_VALUE)) && (maxWidth <= 512 && maxHeight <= 384)
    }
}
