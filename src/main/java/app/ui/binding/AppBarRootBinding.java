/*
 * Wraps a ConstraintLayout root whose only held child is an app bar. getRoot returns that root for
 * whatever displays the layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

/**
 * Holds nothing but the root and its app bar, so callers reach any other view through appBar or
 * rootView.
 */
public final class AppBarRootBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView appBar;

    public AppBarRootBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView appBar) {
        this.rootView = rootView;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
