package app.dialog.listeners;

import android.view.View;

import app.functional.NullaryFunction;
import app.functional.UnaryFunction;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.TextInputDialog;

import lang.Unit;

/**
 * Both modes dismiss before the callback. Mode 0 fires onConfirm. Any other mode passes the
 * trimmed text to onTextChanged.
 */
public final class TextInputClickListener implements View.OnClickListener {

    public final TextInputDialog owner;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final TextInputDialog INSTANCE = owner;
                INSTANCE.dismiss();
                NullaryFunction<Unit> function = INSTANCE.onConfirm;
                if(function != null) function.invoke();
                break;
            }
            default: {
                final TextInputDialog INSTANCE = owner;
                INSTANCE.dismiss();
                UnaryFunction<String, Unit> function = INSTANCE.onTextChanged;
                // The text is trimmed before delivery and read after dismiss.
                if(function != null) function.invoke(text.StringUtils.trim(INSTANCE.text).toString());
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
