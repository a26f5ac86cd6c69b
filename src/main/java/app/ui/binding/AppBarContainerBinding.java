/*
 * Wraps a ConstraintLayout root that holds an app bar and a second ConstraintLayout exposed as
 * container. The caller supplies both layouts, so their roles depend entirely on argument order.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

public final class AppBarContainerBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView appBar;

    @NonNull
    public final ConstraintLayout container;

    /**
     * rootView and container share one type, so swapping them still compiles; pass the outer root
     * first.
     */
    public AppBarContainerBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView appBar,
                                  @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
