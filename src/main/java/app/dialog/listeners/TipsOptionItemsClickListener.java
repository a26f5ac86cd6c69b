/*
 * Handles the option rows of a three-option dialog. Modes 0, 1 and 2 close the dialog and then run
 * the first, second or third callback, and any other mode only closes it. Each callback may be
 * null and is then skipped.
 */
package app.dialog.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsOptionItemsDialog;

import kotlin.Unit;

public final class TipsOptionItemsClickListener implements View.OnClickListener {

    public final TipsOptionItemsDialog owner;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final TipsOptionItemsDialog INSTANCE = owner;
                // Dismissing first means the dialog is already closing when the chosen callback
                // runs.
                INSTANCE.dismiss();
                Function0<Unit> function = INSTANCE.firstCallback;
                if(function != null) function.invoke();
                break;
            }
            case 1: {
                final TipsOptionItemsDialog INSTANCE = owner;
                INSTANCE.dismiss();
                Function0<Unit> function = INSTANCE.secondCallback;
                if(function != null) function.invoke();
                break;
            }
            case 2: {
                final TipsOptionItemsDialog INSTANCE = owner;
                INSTANCE.dismiss();
                Function0<Unit> function = INSTANCE.thirdCallback;
                if(function != null) function.invoke();
                break;
            }
            // Modes outside 0 to 2, for example 3 or -1, reach this branch and close the dialog
            // with no callback.
            default: {
                owner.dismiss();
                break;
            }
        }
    }

    public TipsOptionItemsClickListener(TipsOptionItemsDialog owner, int mode) {
        super();
        this.owner = owner;
        this.mode = mode;
    }
}
