/*
 * Chooses how Glide animates drawables. Images served from the memory cache get the shared
 * NoTransition, and every other source gets one lazily created CrossFadeTransition that later
 * builds reuse.
 */
package ui.image.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public class TransitionFactory implements com.bumptech.glide.request.transition.TransitionFactory<Drawable> {
    public CrossFadeTransition crossFadeTransition;
    public final boolean crossFade;
    public final int duration;


    public TransitionFactory(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public Transition<Drawable> build(DataSource source, boolean isFirstResource) {
        // Memory-cache hits return NoTransition, whose transition reports that nothing was
        // animated.
        if (source == DataSource.MEMORY_CACHE) {
            return (Transition<Drawable>) NoTransition.instance;
        }
        // One instance serves every later build, because its only state is the fixed duration and
        // crossFade values.
        if (crossFadeTransition == null) {
            crossFadeTransition = new CrossFadeTransition(duration, crossFade);
        }
        return crossFadeTransition;
    }
}
