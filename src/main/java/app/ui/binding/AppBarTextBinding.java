/*
 * Wraps a ConstraintLayout root holding an app bar and a text view, with an image view also passed
 * in. The caller finds every view; callers later set the text through the text field.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

public final class AppBarTextBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView appBar;
    @NonNull
    public final AppCompatTextView text;

    /**
     * The constructor keeps rootView, appBar and text; the icon argument gets no field.
     */
    public AppBarTextBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView appBar,
                             @NonNull AppCompatImageView icon,
                             @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
