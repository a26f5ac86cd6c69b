/*
 * Applies a clicked dropdown row by using its position as an index into the adapter's options
 * list, then passes that option with the adapter and rendering to fieldView.f.
 */
package form;

import android.view.View;
import android.widget.AdapterView;

import b9.e_2;

import zendesk.ui.android.conversation.form.FieldRendering;
import zendesk.ui.android.conversation.form.FieldView;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    public final FieldRendering.b_2 fieldRendering;
    public final FieldView fieldView;
    public final DropdownInputAdapter inputAdapter;

    public DropdownItemClickListener(DropdownInputAdapter dropdownInputAdapter, FieldView fieldView2, FieldRendering.b_2 rendering) {
        this.inputAdapter = dropdownInputAdapter;
        this.fieldView = fieldView2;
        this.fieldRendering = rendering;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        DropdownInputAdapter dropdownInputAdapter = this.inputAdapter;
        FieldView fieldView2 = this.fieldView;
        FieldRendering.b_2 rendering = this.fieldRendering;
        int t = FieldView.t;
        e_2.g(dropdownInputAdapter, "$fieldInputAdapter");
        e_2.g(fieldView2, "this$0");
        e_2.g(rendering, "$fieldRendering");
        // The position is used directly as the options index, so the shown rows must follow the
        // order of options: a click on the third row gives i = 2 and passes options.get(2).
        fieldView2.f(dropdownInputAdapter.options.get(i), dropdownInputAdapter, rendering);
    }
}
