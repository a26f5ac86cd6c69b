/*
 * Inflates an options layout whose root is a ShadowLayout, finds its cancel, save and title text
 * views and a wheel view, and wraps them. The lookup is written inline in inflate, so this class
 * offers no way to bind an already-inflated view. A missing child ends in a NullPointerException
 * naming the absent id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.wheelview.WheelView;
import com.lihang.ShadowLayout;

public final class WheelOptionsBinding implements ViewBinding {

    public final ShadowLayout rootView;

    @NonNull
    public final AppCompatTextView tvAlertCancel;
    @NonNull
    public final AppCompatTextView tvAlertSave;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final WheelView wheel;

    /**
     * All five views are stored as passed; inflate is the only caller shown.
     */
    public WheelOptionsBinding(@NonNull ShadowLayout rootView, @NonNull AppCompatTextView tvAlertCancel,
                               @NonNull AppCompatTextView tvAlertSave, @NonNull AppCompatTextView titleText,
                               @NonNull WheelView wheel) {
        this.rootView = rootView;
        this.tvAlertCancel = tvAlertCancel;
        this.tvAlertSave = tvAlertSave;
        this.titleText = titleText;
        this.wheel = wheel;
    }

    /**
     * The parameters carry no nullness annotations, but parent can be null only while
     * attachToParent is false, because addView is called on it otherwise.
     */
    public static WheelOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which the later
        // ShadowLayout cast needs; attaching is done afterwards by addView.
        View root = inflater.inflate(R.layout.fragment_configuration_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each step sets id before its lookup, so when a view is null the nested ifs are skipped
        // and id is left pointing at that view.
        int id;
        id = R.id.tv_alert_cancel;
        AppCompatTextView tvAlertCancel = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        // The checks are nested, so the first null skips every later lookup. For example, a
        // missing tv_alert_save leaves id as R.id.tv_alert_save.
        if (tvAlertCancel != null) {
            id = R.id.tv_alert_save;
            AppCompatTextView tvAlertSave = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (tvAlertSave != null) {
                id = R.id.tv_alert_title;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                if (titleText != null) {
                    id = R.id.vv_options;
                    WheelView wheel = (WheelView) ViewBindings.findChildViewById(root, id);
                    if (wheel != null) {
                        // Casts the root to ShadowLayout, so a layout with another root type fails
                        // here with a ClassCastException.
                        return new WheelOptionsBinding((ShadowLayout) root, tvAlertCancel, tvAlertSave,
                                titleText, wheel);
                    }
                }
            }
        }
        // id now holds the first child view that could not be found
        String missingId = root.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException for an unknown id, which would
        // replace this NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
