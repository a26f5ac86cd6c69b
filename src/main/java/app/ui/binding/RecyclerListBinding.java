/*
 * Wraps a ConstraintLayout root holding a RecyclerView, with a Space and a text view also passed
 * in. Callers fill the list through recyclerView.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only rootView and recyclerView are kept; emptyFooter and emptyText get no field.
     */
    public RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
                               @NonNull Space emptyFooter, @NonNull AppCompatTextView emptyText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
