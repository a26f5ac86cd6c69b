/*
 * Wraps a ConstraintLayout root holding a FrameLayout and a navigation bar. Callers place content
 * in frame and react to the bar; getRoot returns the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlero.nicebuild.android.nicebuild.component.NavigationBarView;

public final class NavigationFrameBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final FrameLayout frame;
    public final NavigationBarView navigationBar;

    /**
     * container shares rootView's type, so mixing the two compiles; it has no field.
     */
    public NavigationFrameBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ConstraintLayout container,
                                  @NonNull FrameLayout frame,
                                  @NonNull NavigationBarView navigationBar) {
        this.rootView = rootView;
        this.frame = frame;
        this.navigationBar = navigationBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
