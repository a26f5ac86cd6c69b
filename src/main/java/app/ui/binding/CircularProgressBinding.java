/*
 * Wraps a ConstraintLayout root holding a circular progress bar, an icon and a text view named
 * progress. The caller supplies the views; code updating progress would set the bar and the text
 * through their fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlero.nicebuild.android.nicebuild.component.CircularProgressBar;

public final class CircularProgressBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    @NonNull
    public final CircularProgressBar bar;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView progress;

    /**
     * Four of the five views become fields; the final text view argument is not kept.
     */
    public CircularProgressBinding(@NonNull ConstraintLayout rootView, @NonNull CircularProgressBar bar,
                                   @NonNull AppCompatImageView icon,
                                   @NonNull AppCompatTextView progress,
                                   @NonNull AppCompatTextView tvConnectedEffective) {
        this.rootView = rootView;
        this.bar = bar;
        this.icon = icon;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
