/*
 * Composes several transformations into one, applying them in constructor order. Each step takes
 * the previous step's resource, and intermediate results are recycled as the chain moves on. The
 * disk cache key, equality and hash all come from the same ordered list. Two chains with the same
 * steps in a different order therefore differ.
 */
package app.transform;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

import com.bumptech.glide.load.engine.Resource;

public class MultiTransformation<T> implements Transformation<T> {

  public final Collection<? extends Transformation<T>> transforms;

  @SafeVarargs
  public MultiTransformation(Transformation<T>... transformations) {
    // An empty chain is rejected at construction, so transform always runs at least one step.
    if (transformations.length == 0) {
      throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }

    // The list keeps the argument order, and that order drives transform, the cache key and
    // equals.
    transforms = Arrays.asList(transformations);
  }

  @Override
  public Resource<T> transform(
          Context context,
          Resource<T> resource,
          int outWidth,
          int outHeight
  ) {
    Resource<T> previous = resource;
    // Example with steps A, B, C: input r0 becomes r1 and r0 is kept as the caller's. B gives r2,
    // and r1 is recycled. C returns r2 unchanged, so r2 is kept and returned.
    for (Transformation<T> transformation : transforms) {
      Resource<T> transformed =
              transformation.transform(context, previous, outWidth, outHeight);
      // Intermediate results that are neither the input nor the new output are no longer needed.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }

    return previous;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Each step feeds the digest in chain order, so reordering the steps changes the cache key.
    for (Transformation<T> transformation : transforms) {
      transformation.updateDiskCacheKey(messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    // Equal only to another MultiTransformation whose step lists match element by element.
    // hashCode uses the same list, so the two stay consistent.
    if (o instanceof MultiTransformation) {
      MultiTransformation<?> other = (MultiTransformation<?>) o;
      return transforms.equals(other.transforms);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transforms.hashCode();
  }
}
