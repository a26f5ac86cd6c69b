/*
 * Wraps a ConstraintLayout root that holds an app bar and a RecyclerView, with a card view also
 * passed in. The views are found by the caller, not here. Code that fills the list reads
 * recyclerView, and getRoot hands the root to whatever displays it.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.google.android.material.card.MaterialCardView;

public final class AppBarCardListBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView appBar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Keeps rootView, appBar and recyclerView in final fields set only here; cardView has no
     * field.
     */
    public AppBarCardListBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull AppBarView appBar,
                                 @NonNull MaterialCardView cardView,
                                 @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
