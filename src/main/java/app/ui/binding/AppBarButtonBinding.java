/*
 * Wraps views that were already found in one layout whose root is a ConstraintLayout holding an
 * app bar and a Material button. Whoever constructs it must pass views from that same tree,
 * because nothing here looks them up or checks them beyond the @NonNull annotations. Callers read
 * appBar and button from the final fields and use getRoot to place the whole layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.google.android.material.button.MaterialButton;

public final class AppBarButtonBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView appBar;
    @NonNull
    public final MaterialButton button;

    /**
     * Of the six views passed in, only rootView, appBar and button are kept; each is assigned once
     * and never replaced.
     */
    public AppBarButtonBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView appBar,
                               @NonNull AppCompatImageView appBarIcon,
                               @NonNull MaterialButton button,
                               @NonNull AppCompatTextView appBarTitle,
                               @NonNull AppCompatTextView appBarPopText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
