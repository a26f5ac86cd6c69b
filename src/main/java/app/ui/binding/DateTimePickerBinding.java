/*
 * Wraps a layout whose root is a ShadowLayout, holding a date-time picker and text views. The
 * caller passes seven found views, including two Guidelines; this object keeps the picker and two
 * of the text views for later updates.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.zenlero.nicebuild.android.nicebuild.component.dataTimePicker.DataTimePickerView;
import com.lihang.ShadowLayout;

public final class DateTimePickerBinding implements ViewBinding {

    public final ShadowLayout rootView;

    @NonNull
    public final DataTimePickerView picker;
    @NonNull
    public final AppCompatTextView text0;
    @NonNull
    public final AppCompatTextView text1;

    /**
     * Three arguments share the type AppCompatTextView, so their order decides which view each
     * field gets.
     */
    public DateTimePickerBinding(@NonNull ShadowLayout rootView,
                                 @NonNull DataTimePickerView picker,
                                 @NonNull Guideline guideline0, @NonNull Guideline guideline1,
                                 @NonNull AppCompatTextView appBarText,
                                 @NonNull AppCompatTextView secondaryText,
                                 @NonNull AppCompatTextView primaryText) {
        this.rootView = rootView;
        this.picker = picker;
        // text0 takes the view passed as appBarText and text1 the one passed as secondaryText;
        // primaryText, passed last, has no field.
        this.text0 = appBarText;
        this.text1 = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
