package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Exposes text1 to text3 beneath the root layout.
 */
public final class TextQuadBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView text1;
    @NonNull
    public final AppCompatTextView text2;
    @NonNull
    public final AppCompatTextView text3;

    /**
     * text1 to text3 and appBarText share a type, so only argument position decides which view
     * lands in which field.
     */
    public TextQuadBinding(@NonNull ConstraintLayout rootView,
                           @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text2,
                           @NonNull AppCompatTextView text3, @NonNull AppCompatTextView appBarText,
                           @NonNull View view1, @NonNull View view2, @NonNull View view3) {
        this.rootView = rootView;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
