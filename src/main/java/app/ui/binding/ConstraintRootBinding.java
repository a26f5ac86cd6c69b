/*
 * Wraps just a ConstraintLayout root, for a layout whose children are never reached through
 * fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintRootBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * The single argument is stored and returned unchanged by getRoot.
     */
    public ConstraintRootBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
