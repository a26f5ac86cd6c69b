package ui.image.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import d3.c_2;
import d3.g_2;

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
        g_2 target = (c_2) adapter;
        Drawable background = ((ImageView) target.n).getDrawable();
        // With no current image, the fade starts from transparent (colour 0), so
        // TransitionDrawable always has two layers.
        if (background == null) {
            background = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{background, foreground});
        // When crossFade is false, the old layer stays opaque while the new one fades in over it.
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(duration);
        ((ImageView) target.n).setImageDrawable(transitionDrawable);
        // Returns true because the view's drawable was replaced here.
        return true;
    }
}
