/*
 * Glide request listener that forwards a load's drawable or error text to the callbacks in its
 * ImageOptions, skipping them when none are set.
 */
package image.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenlero.nicebuild.android.nicebuild.common.util.image.core.ImageOptions

class ImageLoadListener constructor(val imageOptions: ImageOptions) : RequestListener<Drawable> {
    companion object {
        /** Progress listeners of the loads under way, by the source's string form. */
        val map = HashMap<String, (Boolean, Int, Long, Long) -> Unit>()
    }

    //resource 资源返回
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        imageOptions.callbacks?.onSuccess?.invoke(resource)
        // Returning false lets Glide go on to set the resource on the target itself.
        return false
    }

    //exception 错误提示
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // A null exception is passed as the text null; returning false keeps Glide's own failure
        // handling, such as the error placeholder.
        imageOptions.callbacks?.onFail?.invoke(e.toString())
        return false
    }
}
