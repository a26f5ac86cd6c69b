/*
 * Builds a binding from an existing view tree that holds a constraint Group, an image view and a
 * text view. bind finds each child by id and passes them to the constructor. The constructor keeps
 * the root and the group, so callers can show or hide the group's views together. No inflate
 * method is offered, so the caller must inflate the layout first.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import com.zenlero.nicebuild.android.nicebuild.R;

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
        return rootView;
    }

    /**
     * Looks up the empty-state views under rootView; a missing one fails with NullPointerException
     * naming it.
     */
    @NonNull
    public static ViewWithGroupBinding bind(@NonNull View rootView) {
        // id lives outside the labelled block so it still holds the failing id after a break.
        int id;
        // Lookups run in order group, iv_title_icon, tv_title; the first null breaks out with id
        // set to that view's id.
        missingId: {
            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.iv_title_icon;
            AppCompatImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is passed without a cast, so any root type works here.
            return new ViewWithGroupBinding(rootView, group, ivTitleIcon, tvTitle);
        }
        // Builds the message from the full resource name of the missing id; an unknown id makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

}
