/*
 * Turns the keyboard send action on a form field into a click on the FormView's o view. It returns
 * true so the action counts as handled; every other action code returns false.
 */
package form;

import android.view.KeyEvent;
import android.widget.TextView;

import b9.e_2;

import zendesk.ui.android.conversation.form.FormView;

public final class FormEditorActionListener implements TextView.OnEditorActionListener {

    public final FormView formView;

    public FormEditorActionListener(FormView formView2) {
        this.formView = formView2;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        FormView formView2 = this.formView;
        int t = FormView.t;
        e_2.g(formView2, "this$0");
        boolean z = false;
        // 4 is EditorInfo.IME_ACTION_SEND
        if (i == 4) {
            // performClick runs o's click listener as a tap would.
            formView2.o.performClick();
            return true;
        }
        // z is never reassigned, so this return is always false.
        return z;
    }
}
