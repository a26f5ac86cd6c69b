/*
 * Wraps a ConstraintLayout root holding a loading overlay and a top snack view. Callers show or
 * hide loading through loadingView.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlero.nicebuild.android.nicebuild.base.component.LoadingOverlay;
import com.zenlero.nicebuild.android.nicebuild.component.snack.TopSnack;

public final class LoadingSnackBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final LoadingOverlay loadingView;

    /**
     * The TopSnack argument, named parentView, is taken but not stored.
     */
    public LoadingSnackBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingOverlay loadingView,
                               @NonNull TopSnack parentView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
