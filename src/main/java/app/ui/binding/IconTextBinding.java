/*
 * Wraps a ConstraintLayout root holding an image view and a text view. The caller finds both, and
 * code later sets the image and the text through the icon and text fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconTextBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView text;

    /**
     * All three arguments are stored unchanged; no lookup happens here.
     */
    public IconTextBinding(@NonNull ConstraintLayout rootView,
                           @NonNull AppCompatImageView icon,
                           @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
