/*
 * Encoder for Glide resources that also reports its encode strategy for given options.
 */
package app.transform;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends FileEncoder<Resource<T>> {
  EncodeStrategy getEncodeStrategy(Options options);
}
