/*
 * Keeps the dropdown field's text in step with its adapter on each focus change, after passing the
 * focus flag to rendering.g and calling fieldView.i(true) and FieldView.e. While the view q has
 * focus it shows the adapter's currentText and filters the options by it. Once q loses focus it
 * shows the selected option's label and resets the adapter. On a focus gain it may pass the
 * selected option to f again, then opens the dropdown and attaches a layout listener to q.
 */
package form;

import android.view.View;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import b9.e_2;

import zendesk.ui.android.conversation.form.FieldRendering;
import zendesk.ui.android.conversation.form.FieldView;
import zendesk.ui.android.internal.ViewKt$requestLayoutOnKeyBoardShown$1;

public final class DropdownFocusListener implements View.OnFocusChangeListener {

    public final FieldRendering.b_2 fieldRendering;
    public final FieldView fieldView;
    public final DropdownInputAdapter inputAdapter;

    public DropdownFocusListener(FieldRendering.b_2 rendering, FieldView fieldView2, DropdownInputAdapter dropdownInputAdapter) {
        this.fieldRendering = rendering;
        this.fieldView = fieldView2;
        this.inputAdapter = dropdownInputAdapter;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        FieldRendering.b_2 rendering = this.fieldRendering;
        FieldView fieldView2 = this.fieldView;
        DropdownInputAdapter dropdownInputAdapter = this.inputAdapter;
        int i = FieldView.t;
        e_2.g(rendering, "$fieldRendering");
        e_2.g(fieldView2, "this$0");
        e_2.g(dropdownInputAdapter, "$fieldInputAdapter");
        rendering.g.invoke(z);
        fieldView2.i(true);
        FieldView.e(fieldView2, false, 1);
        // Which branch runs is decided by asking q itself for focus, not by the z flag.
        if (fieldView2.q.hasFocus()) {
            MaterialAutoCompleteTextView materialAutoCompleteTextView2 = fieldView2.q;
            String str = dropdownInputAdapter.currentText;
            // A null currentText is shown as an empty string.
            if (str == null) {
                str = "";
            }
            // Passing false as the filter argument replaces the text without starting a filter
            // pass, so filtering is started explicitly below.
            materialAutoCompleteTextView2.setText(str, false);
            String str2 = dropdownInputAdapter.currentText;
            boolean textEmpty = true;
            if (str2 != null) {
                if (str2.length() != 0) {
                    textEmpty = false;
                }
            }
            // Filtering runs only for a non-empty currentText; null or "" skips it.
            if (!textEmpty) {
                new DropdownInputAdapter.OptionFilter(dropdownInputAdapter).filter(dropdownInputAdapter.currentText);
            }
        } else {
            SelectOption selectOption = dropdownInputAdapter.currentSelectedOption;
            if (selectOption != null) {
                // The label is written to q before reset() is called on the adapter.
                fieldView2.q.setText(selectOption.optionLabel, false);
                dropdownInputAdapter.reset();
            } else {
                // With no selected option this path does not return normally: e_2.p is called, and
                // if it returns, throw null raises a NullPointerException.
                e_2.p("currentSelectedOption");
                throw null;
            }
        }
        // z is true when the view has just gained focus.
        if (z) {
            // The selected option is passed to f again only when fieldView.a(rendering) returns
            // non-null; it too throws if no option is selected.
            if (fieldView2.a(rendering) != null) {
                SelectOption selectOption2 = dropdownInputAdapter.currentSelectedOption;
                if (selectOption2 != null) {
                    fieldView2.f(selectOption2, dropdownInputAdapter, rendering);
                } else {
                    e_2.p("currentSelectedOption");
                    throw null;
                }
            }
            fieldView2.q.showDropDown();
            MaterialAutoCompleteTextView materialAutoCompleteTextView3 = fieldView2.q;
            e_2.g(materialAutoCompleteTextView3, "<this>");
            // Each focus gain adds a new global layout listener to q's view tree observer.
            materialAutoCompleteTextView3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewKt$requestLayoutOnKeyBoardShown$1(materialAutoCompleteTextView3));
        }
    }
}
