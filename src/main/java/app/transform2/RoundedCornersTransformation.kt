/*
 * Glide transformation that paints the image through a path whose chosen corners are rounded. The
 * path's rect is inset by the margin, and radius, margin and cornerType form the cache key, equals
 * and hashCode.
 */
package app.transform2

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.zenlero.nicebuild.android.nicebuild.common.util.image.core.ImageOptions
import java.security.MessageDigest

/**
 * Rounds the corners named by [cornerType] with [radius] px, inset by [margin] px.
 */
class RoundedCornersTransformation(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: ImageOptions.CornerType,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val output = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Everything outside the path, both the rounded corners and the margin band, stays
        // transparent.
        output.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The shader is not offset, so the margin crops the image's own edge pixels rather
            // than shrinking the image.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val r = radius.toFloat()
        // Because this when is an expression, it must cover every CornerType, so a new constant
        // fails to compile until it is listed here. Each list runs clockwise from the top left.
        val (tl, tr, br, bl) = when (cornerType) {
            ImageOptions.CornerType.ALL -> listOf(r, r, r, r)
            ImageOptions.CornerType.TOP_LEFT -> listOf(r, 0f, 0f, 0f)
            ImageOptions.CornerType.TOP_RIGHT -> listOf(0f, r, 0f, 0f)
            ImageOptions.CornerType.BOTTOM_RIGHT -> listOf(0f, 0f, r, 0f)
            ImageOptions.CornerType.BOTTOM_LEFT -> listOf(0f, 0f, 0f, r)
            ImageOptions.CornerType.TOP -> listOf(r, r, 0f, 0f)
            ImageOptions.CornerType.BOTTOM -> listOf(0f, 0f, r, r)
            ImageOptions.CornerType.LEFT -> listOf(r, 0f, 0f, r)
            ImageOptions.CornerType.RIGHT -> listOf(0f, r, r, 0f)
        }
        // A 200×100 image with margin 10 gives the rect 10, 10, 190, 90.
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        val path = Path().apply {
            // Each corner takes an x and a y radius, in addRoundRect's order: top-left, top-right,
            // bottom-right, bottom-left.
            addRoundRect(rect, floatArrayOf(tl, tl, tr, tr, br, br, bl, bl), Path.Direction.CW)
        }
        Canvas(output).drawPath(path, paint)
        return output
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$margin$cornerType".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is RoundedCornersTransformation && other.radius == radius && other.margin == margin &&
            other.cornerType == cornerType

    /**
     * The hash uses the enum ordinal, while the cache key uses the enum's string form.
     */
    override fun hashCode(): Int = ID.hashCode() + radius * 10000 + margin * 1000 + cornerType.ordinal * 10

    override fun toString(): String = "RoundedCornersTransformation(radius=$radius, margin=$margin, cornerType=$cornerType)"

    private companion object {
        const val ID = "app.transform2.RoundedCornersTransformation.1"
    }
}
