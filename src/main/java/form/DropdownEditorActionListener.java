/*
 * Handles an editor action on the dropdown field. When the view q holds text, its popup is showing
 * and the adapter's first option differs in label from its pending option, it picks an option and
 * passes it to fieldView.f. In every case it then calls rendering.h and returns false.
 */
package form;

import android.view.KeyEvent;
import android.widget.TextView;

import b9.e_2;

import zendesk.ui.android.conversation.form.FieldRendering;
import zendesk.ui.android.conversation.form.FieldView;

public final class DropdownEditorActionListener implements TextView.OnEditorActionListener {

    public final FieldRendering.b_2 fieldRendering;
    public final FieldView fieldView;
    public final DropdownInputAdapter inputAdapter;

    public DropdownEditorActionListener(FieldView fieldView2, DropdownInputAdapter dropdownInputAdapter, FieldRendering.b_2 rendering) {
        this.fieldView = fieldView2;
        this.inputAdapter = dropdownInputAdapter;
        this.fieldRendering = rendering;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        FieldView fieldView2 = this.fieldView;
        DropdownInputAdapter dropdownInputAdapter = this.inputAdapter;
        FieldRendering.b_2 rendering = this.fieldRendering;
        int t = FieldView.t;
        e_2.g(fieldView2, "this$0");
        e_2.g(dropdownInputAdapter, "$fieldInputAdapter");
        e_2.g(rendering, "$fieldRendering");
        // selectFirst starts false and textEmpty true; textEmpty is cleared only for non-null text
        // of length at least one.
        boolean selectFirst = false;
        boolean textEmpty = true;
        CharSequence text = fieldView2.q.getText();
        if (text != null && text.length() > 0) {
            textEmpty = false;
        }
        if (!textEmpty) {
            if (fieldView2.q.isPopupShowing()) {
                // The isEmpty check comes first, so get(0) is never reached on an empty list.
                // Example: options labelled "A", "B" with pending label "A" leave selectFirst
                // false, while pending label "B" sets it true.
                if (!dropdownInputAdapter.options.isEmpty() && !e_2.a(dropdownInputAdapter.options.get(0).optionLabel, dropdownInputAdapter.pendingOption.optionLabel)) {
                    selectFirst = true;
                }
                if (selectFirst) {
                    SelectOption option = dropdownInputAdapter.getOption(0);
                    // A non-null result from fieldView.a(rendering) replaces option 0 as the
                    // option handed to f.
                    SelectOption presetOption = fieldView2.a(rendering);
                    if (presetOption != null) {
                        option = presetOption;
                    }
                    fieldView2.f(option, dropdownInputAdapter, rendering);
                }
            }
        }
        rendering.h.invoke();
        // Returning false reports the action as not consumed, so the TextView's default handling
        // of it still runs.
        return false;
    }
}
