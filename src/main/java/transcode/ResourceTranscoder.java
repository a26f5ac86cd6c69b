package transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * Implementations may recycle the input, so callers must not reuse it afterwards.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Converts a resource of type {@code Z} into a resource of type {@code R}.
     */
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
