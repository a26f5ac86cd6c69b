package app.ui.binding;

import androidx.viewbinding.ViewBinding;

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
    public final AppCompatTextView cancelBtn;
    @NonNull
    public final AppCompatTextView recBtn;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final WheelView wheelView;

    public WheelOptionsBinding(@NonNull ShadowLayout rootView, @NonNull AppCompatTextView cancelBtn,
                               @NonNull AppCompatTextView recBtn, @NonNull AppCompatTextView titleText,
                               @NonNull WheelView wheelView) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.recBtn = recBtn;
        this.titleText = titleText;
        this.wheelView = wheelView;
    }

    /**
     * Inflates fragment_configuration_options and looks up four required views; throws
     * NullPointerException naming the first one missing.
     */
    public static WheelOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the new root itself, while a
        // non-null parent still supplies its layout params.
        View root = inflater.inflate(R.layout.fragment_configuration_options, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The view stays attached even if
            // a later lookup throws.
            parent.addView(root);
        }
        int id;
        id = R.id.tv_alert_cancel;
        // Lookups are nested in a fixed order; a null result skips the rest and falls through to
        // the throw.
        AppCompatTextView cancelBtn = (AppCompatTextView) f.h_2.b(root, id);
        if (cancelBtn != null) {
            id = R.id.tv_alert_save;
            AppCompatTextView recBtn = (AppCompatTextView) f.h_2.b(root, id);
            if (recBtn != null) {
                id = R.id.tv_alert_title;
                AppCompatTextView titleText = (AppCompatTextView) f.h_2.b(root, id);
                if (titleText != null) {
                    id = R.id.vv_options;
                    WheelView wheelView = (WheelView) f.h_2.b(root, id);
                    if (wheelView != null) {
                        // This cast throws ClassCastException if the layout's top view is not a
                        // ShadowLayout.
                        return new WheelOptionsBinding((ShadowLayout) root, cancelBtn, recBtn,
                                titleText, wheelView);
                    }
                }
            }
        }
        // id now holds the first child view that could not be found
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
