/*
 * Glide transition that fades a newly loaded drawable in over whatever the ImageView shows, using
 * a TransitionDrawable with the stored duration and cross-fade setting.
 */
package ui.image.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class CrossFadeTransition implements Transition {
    public final boolean crossFade;
    public final int duration;


    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Object current, Transition.ViewAdapter adapter) {
        Drawable foreground = (Drawable) current;
        // The adapter must be an ImageViewTarget; any other view adapter throws ClassCastException
        // here.
        ViewTarget target = (ImageViewTarget) adapter;
        Drawable background = ((ImageView) target.getView()).getDrawable();
        // With no current image, a transparent ColorDrawable (color 0) takes its place, so the new
        // drawable fades in from empty.
        if (background == null) {
            background = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{background, foreground});
        // With cross-fade on, the old layer fades out as the new one fades in. With it off, the
        // old layer stays opaque under the new one.
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(duration);
        ((ImageView) target.getView()).setImageDrawable(transitionDrawable);
        // Returning true tells Glide that the drawable has already been set on the view, so Glide
        // does not set it again.
        return true;
    }
}
