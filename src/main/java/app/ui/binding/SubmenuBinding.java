/*
 * Wraps a ConstraintLayout root holding an app bar, a submenu switch button and a text view, with
 * two guidelines and a card container also passed in. Callers react to the button and set the text
 * through the fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuSwitchButton;
import com.google.android.material.card.MaterialCardView;

public final class SubmenuBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView appBar;
    @NonNull
    public final SubmenuSwitchButton button;
    @NonNull
    public final AppCompatTextView text;

    /**
     * The card view named container is not stored, so code needing it must find it from the root.
     */
    public SubmenuBinding(@NonNull ConstraintLayout rootView,
                          @NonNull AppBarView appBar,
                          @NonNull Guideline guideline0, @NonNull Guideline guideline1,
                          @NonNull MaterialCardView container,
                          @NonNull SubmenuSwitchButton button,
                          @NonNull AppCompatTextView appBarText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.button = button;
        // The field text holds the view passed as appBarText; keep this mapping if the arguments
        // change.
        this.text = appBarText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
