/*
 * Handles the two buttons of a tips dialog. Each button closes the dialog; then mode 0 runs
 * dismissListener and any other mode runs confirmListener. A missing listener leaves just the
 * dismiss.
 */
package app.dialog.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog;

import kotlin.Unit;

public final class TipsButtonClickListener implements View.OnClickListener {

    public final TipsButtonDialog owner;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final TipsButtonDialog INSTANCE = owner;
                INSTANCE.dismiss();
                // This is the dismiss button's callback; the back-key path in DialogKeyListener
                // uses cancelListener instead, so the two are separate.
                Function0<Unit> function = INSTANCE.dismissListener;
                if(function != null) function.invoke();
                break;
            }
            default: {
                final TipsButtonDialog INSTANCE = owner;
                INSTANCE.dismiss();
                Function0<Unit> function = INSTANCE.confirmListener;
                if(function != null) function.invoke();
                break;
            }
        }
    }

    public TipsButtonClickListener(TipsButtonDialog owner, int mode) {
        super();
        this.owner = owner;
        this.mode = mode;
    }
}
