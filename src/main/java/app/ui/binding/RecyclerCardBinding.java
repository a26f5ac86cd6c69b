/*
 * Wraps a ConstraintLayout root holding an app bar, an inner ConstraintLayout, a RecyclerView and
 * a text view named surplusCount. The caller passes nine already-found views, and the constructor
 * keeps five. Code filling the list uses recyclerView, and other code sets the surplusCount text.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

public final class RecyclerCardBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView appBar;
    /**
     * container is the ConstraintLayout passed as sub, not a view named container.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView surplusCount;

    /**
     * rootView and sub share a type, as do groupInfoIcon and inactiveCount and the last two text
     * views, so argument order decides which view each field holds.
     */
    public RecyclerCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView appBar,
                               @NonNull ConstraintLayout sub, @NonNull CardView cardView1,
                               @NonNull AppCompatImageView groupInfoIcon,
                               @NonNull AppCompatImageView inactiveCount,
                               @NonNull RecyclerView recyclerView,
                               @NonNull AppCompatTextView surplusCount,
                               @NonNull AppCompatTextView tvScheduleTag) {
        this.rootView = rootView;
        this.appBar = appBar;
        // The parameter is named sub while the field is named container; keep this mapping if the
        // arguments change.
        this.container = sub;
        this.recyclerView = recyclerView;
        this.surplusCount = surplusCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
