/*
 * Handles the two buttons of a tips dialog. Mode 0 runs cancelCallback and any other mode runs
 * sureCallback, and both close the dialog before the callback runs. A null callback leaves only
 * the dismiss.
 */
package app.dialog.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog;

import kotlin.Unit;

public final class TipsClickListener implements View.OnClickListener {

    public final TipsDialog owner;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final TipsDialog INSTANCE = owner;
                INSTANCE.dismiss();
                Function0<Unit> function = INSTANCE.cancelCallback;
                if(function != null) function.invoke();
                break;
            }
            default: {
                final TipsDialog INSTANCE = owner;
                INSTANCE.dismiss();
                // Every mode other than 0 lands here, so any nonzero mode acts as the confirm
                // button.
                Function0<Unit> function = INSTANCE.sureCallback;
                if(function != null) function.invoke();
                break;
            }
        }
    }

    public TipsClickListener(TipsDialog owner, int mode) {
        super();
        this.owner = owner;
        this.mode = mode;
    }
}
