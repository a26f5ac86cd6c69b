/*
 * Wraps a ConstraintLayout root holding an app bar and an image view. The caller finds the views;
 * this object only keeps the ones that later code changes and returns the root for display.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

public final class AppBarIconBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView appBar;
    @NonNull
    public final AppCompatImageView icon;

    /**
     * Of the four views passed in, rootView, appBar and icon get fields; the text view passed as
     * text is not stored.
     */
    public AppBarIconBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView appBar,
                             @NonNull AppCompatImageView icon,
                             @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
