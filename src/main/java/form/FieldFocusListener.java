/*
 * Forwards focus changes from either a FieldRendering.Text or a FieldRendering.a_2 field, chosen
 * by which constructor ran. Both branches do the same two steps: pass the new focus flag to the
 * rendering's g, then call FieldView.e(fieldView, false, 1).
 */
package form;

import android.view.View;

import b9.e_2;

import zendesk.ui.android.conversation.form.FieldRendering;
import zendesk.ui.android.conversation.form.FieldView;

public final class FieldFocusListener implements View.OnFocusChangeListener {

    /**
     * Picks the cast that onFocusChange applies to rendering: 1 for Text, 0 for a_2, and any
     * nonzero value takes the Text branch.
     */
    public final int index;
    /**
     * Held as Object and cast back in onFocusChange, so its actual type must match index or the
     * cast throws ClassCastException.
     */
    public final Object rendering;
    public final FieldView fieldView;

    public FieldFocusListener(FieldRendering.Text rendering, FieldView fieldView) {
        this.index = 1;
        this.rendering = rendering;
        this.fieldView = fieldView;
    }

    public FieldFocusListener(FieldRendering.a_2 rendering, FieldView fieldView) {
        this.index = 0;
        this.rendering = rendering;
        this.fieldView = fieldView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = this.index;
        if (i != 0) {
            FieldRendering.Text text = (FieldRendering.Text) this.rendering;
            FieldView fieldView = this.fieldView;
            int t = FieldView.t;
            e_2.g(text, "$fieldRendering");
            e_2.g(fieldView, "this$0");
            text.g.invoke(z);
            FieldView.e(fieldView, false, 1);
        } else {
            FieldRendering.a_2 choiceRendering = (FieldRendering.a_2) this.rendering;
            FieldView fieldView2 = this.fieldView;
            int t = FieldView.t;
            e_2.g(choiceRendering, "$fieldRendering");
            e_2.g(fieldView2, "this$0");
            choiceRendering.g.invoke(z);
            FieldView.e(fieldView2, false, 1);
        }
    }
}
