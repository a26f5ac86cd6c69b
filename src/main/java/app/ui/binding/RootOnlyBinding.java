/*
 * Wraps only a ConstraintLayout root, for a layout whose children are never reached through
 * fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootOnlyBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * Stores the root unchanged for getRoot.
     */
    public RootOnlyBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
