/*
 * Subclasses the image request builder so that each chained option call returns AppRequestBuilder
 * rather than the base type, which lets callers keep using the methods added here. Most overrides
 * call the superclass and cast the result. A few set state directly: C collects listeners, L and
 * the Bitmap and Drawable loads set the model, and transform chooses among several, one or no
 * transformations. setDiskCacheStrategy, setPriority and setSkipMemoryCache are named wrappers
 * over diskCacheStrategy, priority and w.
 */
package image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import image.glide.RequestBuilder;
import image.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import app.transform.Key;
import app.transform.MultiTransformation;
import app.transform.Option;
import app.transform.Transformation;
import engine.DiskCacheStrategy;
import request.BaseRequestOptions;
import request.RequestListener;
import image.glide.RequestOptions;

import java.util.ArrayList;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder {
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public BaseRequestOptions B(boolean enabled) {
        // Casts like this one hold only while the superclass returns an instance of this class,
        // such as itself or a copy.
        return (AppRequestBuilder) super.B(enabled);
    }

    /**
     * Listeners are appended to T, which is created on first use, so several calls add several
     * listeners; a null listener is skipped and the list is left as it is.
     */
    @Override
    public RequestBuilder C(RequestListener requestListener) {
        if (requestListener != null) {
            if (this.T == null) {
                this.T = new ArrayList<>();
            }
            this.T.add(requestListener);
        }
        return this;
    }

    @Override
    public RequestBuilder D_2(BaseRequestOptions baseOptions) {
        return (AppRequestBuilder) super.D_2(baseOptions);
    }

    @Override
    public RequestBuilder load(Bitmap bitmap) {
        // The Bitmap becomes the model S, and X marks that a model is set; then the options from
        // diskCacheStrategyOf(DiskCacheStrategy.b) are passed to D_2.
        this.S = bitmap;
        this.X = true;
        return (AppRequestBuilder) D_2(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.b));
    }

    @Override
    public RequestBuilder load(Drawable drawable) {
        // Same steps as the Bitmap load, with a Drawable as the model.
        this.S = drawable;
        this.X = true;
        return (AppRequestBuilder) D_2(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.b));
    }

    @Override
    public RequestBuilder load(Integer num) {
        return (AppRequestBuilder) super.load(num);
    }

    @Override
    public RequestBuilder load(byte[] bytes) {
        return (AppRequestBuilder) super.load(bytes);
    }

    @Override
    public AppRequestBuilder<TranscodeType> i(Drawable drawable) {
        return (AppRequestBuilder) super.i(drawable);
    }

    public AppRequestBuilder<TranscodeType> setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    public AppRequestBuilder<TranscodeType> setPriority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    public AppRequestBuilder<TranscodeType> setSkipMemoryCache(boolean enabled) {
        return (AppRequestBuilder) super.w(enabled);
    }

    /**
     * Two or more transformations are combined into one MultiTransformation, exactly one goes
     * through y, and an empty call runs s and returns this builder.
     */
    public AppRequestBuilder transform(Transformation... transformations) {
        BaseRequestOptions options;
        if (transformations.length > 1) {
            options = transform(new MultiTransformation<>(transformations), true);
        } else if (transformations.length == 1) {
            options = y(transformations[0]);
        } else {
            s();
            options = this;
        }
        return (AppRequestBuilder) options;
    }

    @Override
    public AppRequestBuilder<TranscodeType> c_5() {
        return (AppRequestBuilder) super.c_5();
    }

    @Override
    public AppRequestBuilder<TranscodeType> g(int value) {
        return (AppRequestBuilder) super.g(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> j(int value) {
        return (AppRequestBuilder) super.j(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> k(Drawable drawable) {
        return (AppRequestBuilder) super.k(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> p(int value) {
        return (AppRequestBuilder) super.p(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> q(Drawable drawable) {
        return (AppRequestBuilder) super.q(drawable);
    }

    @Override
    public Object clone() {
        // Delegates to c_5, so clone and c_5 produce the same kind of copy.
        return c_5();
    }

    /**
     * Unlike the Bitmap and Drawable loads, this sets the model and X without applying any
     * options.
     */
    @Override
    public RequestBuilder L(Object obj) {
        this.S = obj;
        this.X = true;
        return this;
    }

    @Override
    public BaseRequestOptions decode(Class cls) {
        return (AppRequestBuilder) super.decode(cls);
    }

    @Override
    public BaseRequestOptions apply(BaseRequestOptions baseOptions) {
        // Routes to D_2 rather than to the superclass apply, so both names do the same thing here.
        return (AppRequestBuilder) super.D_2(baseOptions);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        return (AppRequestBuilder) super.signature(key);
    }

    @Override
    public BaseRequestOptions sizeMultiplier(float multiplier) {
        return (AppRequestBuilder) super.sizeMultiplier(multiplier);
    }

    @Override
    public BaseRequestOptions w(boolean enabled) {
        return (AppRequestBuilder) super.w(enabled);
    }

    @Override
    public BaseRequestOptions y(Transformation transformation) {
        // Passes true as the second argument of transform, the same call the
        // several-transformation path makes.
        return (AppRequestBuilder) transform(transformation, true);
    }
}
