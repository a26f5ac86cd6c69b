/*
 * Inflates a layout with three numbered text views and builds a binding from it. inflate creates
 * the view tree and, if asked, adds it to a parent. It then calls bind, which finds each child by
 * id and passes them all to the constructor. The constructor keeps the root and the three numbered
 * text views. A missing child stops bind with a NullPointerException that names the absent id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zenlero.nicebuild.android.nicebuild.R;

public final class TextQuadBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView text1;
    @NonNull
    public final AppCompatTextView text2;
    @NonNull
    public final AppCompatTextView text3;

    /**
     * appBarText and the three plain Views are required by the constructor, so bind checks they
     * exist even though they get no field.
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

    /**
     * Passes a null parent and no attach, so the new tree is left for the caller to place; with no
     * parent, the inflater cannot apply the root's layout_ attributes.
     */
    @NonNull
    public static TextQuadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextQuadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the layout's own root rather than
        // the parent, which bind and the later cast need. Attaching is then done by addView; with
        // attachToParent true and a null parent, that call throws a NullPointerException.
        View root = inflater.inflate(R.layout.text_quad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; a missing one fails with NullPointerException naming it.
     */
    @NonNull
    public static TextQuadBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so it keeps the last id tried after a break,
        // which is the missing one.
        int id;
        // Each lookup sets id first and breaks out on null, so the code after the block runs only
        // when some view is missing. For example, if text2 is absent, id is R.id.text2 when the
        // block is left.
        missingId: {
            id = R.id.text1;
            AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.app_bar_text;
            AppCompatTextView appBarText = ViewBindings.findChildViewById(rootView, id);
            if (appBarText == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout, so a layout with another root type fails here
            // with a ClassCastException.
            return new TextQuadBinding((ConstraintLayout) rootView, text1, text2, text3, appBarText, view1, view2, view3);
        }
        // getResourceName turns the numeric id into its full resource name for the message, and
        // throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

}
