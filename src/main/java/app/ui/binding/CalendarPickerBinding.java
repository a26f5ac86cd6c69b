/*
 * Wraps a layout whose root is a ShadowLayout, unlike the ConstraintLayout roots of most bindings
 * in this package. The layout holds a calendar, a date-time picker, a radio group with two buttons
 * and several text views. The caller passes in fifteen already-found views, and the constructor
 * keeps eight of them in final fields. getRoot exposes the ShadowLayout as a plain View.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.zenlero.nicebuild.android.nicebuild.component.calendar.CalendarView;
import com.zenlero.nicebuild.android.nicebuild.component.dataTimePicker.DataTimePickerView;
import com.lihang.ShadowLayout;

public final class CalendarPickerBinding implements ViewBinding {

    /**
     * Typed ShadowLayout, so code that needs its shadow settings can use rootView directly without
     * a cast.
     */
    public final ShadowLayout rootView;

    @NonNull
    public final CalendarView calendar;
    @NonNull
    public final DataTimePickerView picker;
    @NonNull
    public final RadioButton radioButton0;
    @NonNull
    public final RadioButton radioButton1;
    /**
     * radioGroup holds radioButton0 and radioButton1 as separate fields, so a listener on the
     * group and direct checks on either button both work.
     */
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final AppCompatTextView text0;
    @NonNull
    public final AppCompatTextView text1;

    /**
     * The arguments run in a fixed order, with two Guidelines and a ShadowLayout named container
     * between the picker and the text views. Callers must keep that order, because several
     * neighbouring arguments share a type.
     */
    public CalendarPickerBinding(@NonNull ShadowLayout rootView,
                                 @NonNull CalendarView calendar,
                                 @NonNull DataTimePickerView picker,
                                 @NonNull Guideline guideline0, @NonNull Guideline guideline1,
                                 @NonNull RadioButton radioButton0,
                                 @NonNull RadioButton radioButton1,
                                 @NonNull RadioGroup radioGroup,
                                 @NonNull ShadowLayout container,
                                 @NonNull AppCompatTextView appBarText,
                                 @NonNull AppCompatTextView primaryText,
                                 @NonNull AppCompatTextView tertiaryText,
                                 @NonNull AppCompatTextView appBarPopText,
                                 @NonNull AppCompatTextView appBarTitle,
                                 @NonNull AppCompatTextView secondaryText) {
        this.rootView = rootView;
        this.calendar = calendar;
        this.picker = picker;
        this.radioButton0 = radioButton0;
        this.radioButton1 = radioButton1;
        this.radioGroup = radioGroup;
        // text0 is the view passed as appBarText and text1 the one passed as primaryText, so the
        // field names do not match the parameter names; reordering the text arguments changes
        // which views these fields hold.
        this.text0 = appBarText;
        this.text1 = primaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
