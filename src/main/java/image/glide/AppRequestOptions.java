/*
 * Request options whose chained calls return AppRequestOptions. Most overrides call the superclass
 * and cast the result, so code that starts with this subtype keeps it through a chain.
 * applyOptions is the typed entry to apply that AppRequestManager uses to turn other options into
 * this type.
 */
package image.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import app.transform.Key;
import app.transform.Option;
import app.transform.Transformation;
import engine.DiskCacheStrategy;
import request.BaseRequestOptions;
import image.glide.RequestOptions;

public final class AppRequestOptions extends RequestOptions {
    @Override
    public BaseRequestOptions B(boolean enabled) {
        // The cast relies on the superclass returning this object or a copy of the same class; a
        // result of any other type throws ClassCastException here.
        return (AppRequestOptions) super.B(enabled);
    }

    /**
     * Same as apply, but it takes BaseRequestOptions<?> and returns AppRequestOptions, so the call
     * site needs no cast.
     */
    public AppRequestOptions applyOptions(BaseRequestOptions<?> baseOptions) {
        return (AppRequestOptions) super.apply(baseOptions);
    }

    @Override
    public Object clone() {
        // clone and c_5 share one path, so both produce the same copy.
        return (AppRequestOptions) super.c_5();
    }

    @Override
    public BaseRequestOptions decode(Class cls) {
        return (AppRequestOptions) super.decode(cls);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public BaseRequestOptions g(int value) {
        return (AppRequestOptions) super.g(value);
    }

    @Override
    public BaseRequestOptions i(Drawable drawable) {
        return (AppRequestOptions) super.i(drawable);
    }

    @Override
    public BaseRequestOptions j(int value) {
        return (AppRequestOptions) super.j(value);
    }

    @Override
    public BaseRequestOptions k(Drawable drawable) {
        return (AppRequestOptions) super.k(drawable);
    }

    @Override
    public BaseRequestOptions n() {
        // Sets G directly and returns this without calling the superclass n.
        this.G = true;
        return this;
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public BaseRequestOptions p(int value) {
        return (AppRequestOptions) super.p(value);
    }

    @Override
    public BaseRequestOptions q(Drawable drawable) {
        return (AppRequestOptions) super.q(drawable);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public BaseRequestOptions sizeMultiplier(float multiplier) {
        return (AppRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public BaseRequestOptions w(boolean enabled) {
        return (AppRequestOptions) super.w(enabled);
    }

    @Override
    public BaseRequestOptions y(Transformation transformation) {
        // Passes true as the second argument of transform, matching AppRequestBuilder.y.
        return (AppRequestOptions) transform(transformation, true);
    }

    @Override
    public BaseRequestOptions apply(BaseRequestOptions baseOptions) {
        return (AppRequestOptions) super.apply(baseOptions);
    }

    @Override
    public BaseRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public BaseRequestOptions c_5() {
        return (AppRequestOptions) super.c_5();
    }
}
