/*
 * Lets a bitmap transformation work on a gif resource by transforming its first frame and then
 * handing both the transformation and the new frame to the gif's frame loader, which uses them for
 * later frames. The same resource is returned, changed in place. Equality, hash code and the disk
 * cache key all delegate to the wrapped transformation, so two wrappers of equal transformations
 * count as equal.
 */
package gif;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import engine.Resource;

import app.transform.Transformation;

import media.BitmapResource;

import pool.BitmapPool;

import java.security.MessageDigest;
import java.util.Objects;

// Applies a bitmap transformation to the first frame of a gif and hands it to the gif's frame loader
public class GifDrawableTransformation implements Transformation<GifDrawable> {
    public final Transformation<Bitmap> bitmapTransformation;

    public GifDrawableTransformation(Transformation<Bitmap> transformation) {
        this.bitmapTransformation = Objects.requireNonNull(transformation, "Argument must not be null");
    }

    @Override
    public Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable gifDrawable = resource.get();
        BitmapPool bitmapPool = Glide.get(context).bitmapPool;
        Bitmap firstFrame = gifDrawable.getFirstFrame();

        BitmapResource firstFrameResource = new BitmapResource(firstFrame, bitmapPool);
        // Apply the given bitmapTransformation operation on the first frame of the gif.
        Resource<Bitmap> transformed = bitmapTransformation.transform(context, firstFrameResource, outWidth, outHeight);
        // If the transformation produced a different resource, the untransformed first-frame
        // wrapper is recycled; if it returned the same object, recycling it would free the frame
        // still in use.
        if (!firstFrameResource.equals(transformed)) {
            firstFrameResource.recycle();
        }

        Bitmap newFirstFrame = transformed.get();
        gifDrawable.state.frameLoader.setFrameTransformation(bitmapTransformation, newFirstFrame);
        // The original resource is returned because the change was made inside the drawable's
        // frame loader.
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GifDrawableTransformation) {
            GifDrawableTransformation other = (GifDrawableTransformation) obj;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }
}
