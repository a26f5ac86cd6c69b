/*
 * Wraps a ConstraintLayout root holding a single Material button. Callers attach click handling
 * through the button field.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ButtonBarBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    public ButtonBarBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
