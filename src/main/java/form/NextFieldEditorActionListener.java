/*
 * Advances a form to its next field when the keyboard reports the next action. It invokes
 * progressToNextField only if formView.c() also returns true, and returns false either way, so the
 * TextView's own handling of the action still runs.
 */
package form;

import android.view.KeyEvent;
import android.widget.TextView;

import app.functional.a_2;

import b9.e_2;

import zendesk.ui.android.conversation.form.FormView;

public final class NextFieldEditorActionListener implements TextView.OnEditorActionListener {

    public final FormView formView;
    /**
     * Run at most once per editor action, and only when both conditions below hold.
     */
    public final a_2 progressToNextField;

    public NextFieldEditorActionListener(FormView formView2, a_2 progressToNextField) {
        this.formView = formView2;
        this.progressToNextField = progressToNextField;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        FormView formView2 = this.formView;
        a_2 progressToNextField = this.progressToNextField;
        int t = FormView.t;
        e_2.g(formView2, "this$0");
        e_2.g(progressToNextField, "$progressToNextFieldView");
        // 5 is EditorInfo.IME_ACTION_NEXT
        if (i == 5 && formView2.c()) {
            progressToNextField.invoke();
        }
        return false;
    }
}
