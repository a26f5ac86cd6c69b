/*
 * Wraps a layout whose root is typed only as View, holding a constraint Group and a Material
 * button, with a guideline, an icon and a text view also passed in. Callers toggle the group's
 * views together and handle clicks on the button.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

public final class GroupButtonBinding implements ViewBinding {

    /**
     * Typed View rather than a layout class, so any root type can be passed.
     */
    public final View rootView;

    @NonNull
    public final Group group;

    @NonNull
    public final MaterialButton button;

    /**
     * Only rootView, group and button are kept; the other three arguments get no field.
     */
    public GroupButtonBinding(@NonNull View rootView,
                              @NonNull Group group, @NonNull Guideline guideline,
                              @NonNull AppCompatImageView icon,
                              @NonNull MaterialButton button,
                              @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.group = group;
        this.button = button;
    }
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
