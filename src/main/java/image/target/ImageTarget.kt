package image.target

import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget

/**
 * Shows the loaded drawable in [view]; [source] is the model it was loaded from.
 */
class ImageTarget(view: ImageView?, val source: Any?) : DrawableImageViewTarget(view)
