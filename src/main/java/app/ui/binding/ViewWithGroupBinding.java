package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

/**
 * The root is held as a plain View, unlike most bindings here, which hold a ConstraintLayout.
 */
public final class ViewWithGroupBinding implements ViewBinding {

    public final View rootView;

    public final Group group;

    public ViewWithGroupBinding(@NonNull View rootView, @NonNull Group group,
                                @NonNull AppCompatImageView ivTitleIcon, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.group = group;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same root instance on every call.
        return rootView;
    }

}
