/*
 * Binds the dialog_tips_option_items layout to its LinearLayout root, four hint AppCompatTextViews
 * and two plain Views named vLine2 and vLine3. The inflate overloads create the view tree and pass
 * it to bind. bind resolves the six ids in layout order, interleaving text views and plain views,
 * and builds the binding only when all six are present. The first id that resolves to null ends
 * the lookup with a NullPointerException. The resulting references are final and non-null.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;

/**
 * Binding of dialog_tips_option_items.xml, written in the form of a generated view binding.
 */
public final class DialogTipsOptionItemsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvHint1;

    @NonNull
    public final AppCompatTextView tvHint2;

    /**
     * Typed as plain View, so any view class with this id satisfies the lookup.
     */
    @NonNull
    public final View vLine2;

    @NonNull
    public final AppCompatTextView tvHint3;

    @NonNull
    public final View vLine3;

    @NonNull
    public final AppCompatTextView tvHint4;

    /**
     * Private; instances come only from bind after all six lookups have succeeded.
     */
    private DialogTipsOptionItemsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvHint1, @NonNull AppCompatTextView tvHint2, @NonNull View vLine2, @NonNull AppCompatTextView tvHint3, @NonNull View vLine3, @NonNull AppCompatTextView tvHint4) {
        this.rootView = rootView;
        this.tvHint1 = tvHint1;
        this.tvHint2 = tvHint2;
        this.vLine2 = vLine2;
        this.tvHint3 = tvHint3;
        this.vLine3 = vLine3;
        this.tvHint4 = tvHint4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTipsOptionItemsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent for LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipsOptionItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done with addView rather than by the inflater, because an attached inflate
        // returns the parent, not the layout root that bind requires. A true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_tips_option_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipsOptionItemsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go tv_hint1, tv_hint2, v_line2, tv_hint3, v_line3, tv_hint4, and id is updated
        // before each one. If v_line2 is absent, for example, id equals R.id.v_line2 at the break,
        // and the last three ids are never searched.
        missingId: {
            id = R.id.tv_hint1;
            AppCompatTextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
            if (tvHint1 == null) {
                break missingId;
            }

            id = R.id.tv_hint2;
            AppCompatTextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
            if (tvHint2 == null) {
                break missingId;
            }

            id = R.id.v_line2;
            // Because the target type is View, this lookup fails only when no view has the id,
            // never because of the view's class.
            View vLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vLine2 == null) {
                break missingId;
            }

            id = R.id.tv_hint3;
            // The text view lookups, unlike the line lookups, cast to AppCompatTextView, so a view
            // of another class under this id throws ClassCastException.
            AppCompatTextView tvHint3 = ViewBindings.findChildViewById(rootView, id);
            if (tvHint3 == null) {
                break missingId;
            }

            id = R.id.v_line3;
            View vLine3 = ViewBindings.findChildViewById(rootView, id);
            if (vLine3 == null) {
                break missingId;
            }

            id = R.id.tv_hint4;
            AppCompatTextView tvHint4 = ViewBindings.findChildViewById(rootView, id);
            if (tvHint4 == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws.
            return new DialogTipsOptionItemsBinding((LinearLayout) rootView, tvHint1, tvHint2, vLine2, tvHint3, vLine3, tvHint4);
        }
        // Reached only through a break, with id holding the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
