/*
 * Wraps a layout whose root is a ShadowLayout holding an icon, a Material button and two text
 * views. Only the button is exposed for click handling.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.lihang.ShadowLayout;

public final class ShadowButtonBinding implements ViewBinding {

    public final ShadowLayout rootView;

    @NonNull
    public final MaterialButton button;

    /**
     * Four views besides the root are passed, and button alone gets a field.
     */
    public ShadowButtonBinding(@NonNull ShadowLayout rootView,
                               @NonNull AppCompatImageView icon, @NonNull MaterialButton button,
                               @NonNull AppCompatTextView secondaryText,
                               @NonNull AppCompatTextView primaryText) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
