/*
 * Handles two buttons of a text-input dialog. Both close the dialog first and then run a callback
 * picked by mode, so the callbacks run after dismiss has been called.
 */
package app.dialog.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.TextInputDialog;

import kotlin.Unit;

public final class TextInputClickListener implements View.OnClickListener {

    public final TextInputDialog owner;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final TextInputDialog INSTANCE = owner;
                INSTANCE.dismiss();
                Function0<Unit> function = INSTANCE.onConfirm;
                if(function != null) function.invoke();
                break;
            }
            default: {
                final TextInputDialog INSTANCE = owner;
                INSTANCE.dismiss();
                var function = INSTANCE.onTextChanged;
                // Leading and trailing whitespace is trimmed before reporting, so "  abc " is
                // passed as "abc" and an all-blank entry as an empty string.
                if(function != null) function.invoke(kotlin.text.StringsKt.trim(INSTANCE.text).toString());
                break;
            }
        }
    }

    public TextInputClickListener(TextInputDialog owner, int mode) {
        super();
        this.owner = owner;
        this.mode = mode;
    }
}
