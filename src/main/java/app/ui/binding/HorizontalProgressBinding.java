/*
 * Wraps a ConstraintLayout root holding a horizontal progress bar and three text views: title,
 * subtitle and progress. Callers update the bar and the text views through the public fields;
 * getRoot returns the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlero.nicebuild.android.nicebuild.component.HorizontalProgressBar;

public final class HorizontalProgressBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final HorizontalProgressBar bar;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;
    public final AppCompatTextView progress;

    public HorizontalProgressBinding(@NonNull ConstraintLayout rootView, @NonNull HorizontalProgressBar bar,
                                     @NonNull AppCompatTextView title, AppCompatTextView subtitle,
                                     @NonNull AppCompatTextView progress, @NonNull View footer) {
        this.rootView = rootView;
        this.bar = bar;
        this.title = title;
        this.subtitle = subtitle;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
