/*
 * Wraps a ConstraintLayout root, though the constructor also takes an icon and a text view. Only
 * the root is exposed, so callers needing those two views must find them from getRoot.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconTextRootBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * icon and text must still be supplied even though they have no field.
     */
    public IconTextRootBinding(@NonNull ConstraintLayout rootView,
                               @NonNull AppCompatImageView icon,
                               @NonNull AppCompatTextView text) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
