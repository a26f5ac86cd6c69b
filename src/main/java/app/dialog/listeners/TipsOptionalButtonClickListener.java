/*
 * Handles the buttons of a tips dialog. Mode 0 only closes it, and any other mode closes it and
 * then runs sureCallback if one is set.
 */
package app.dialog.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsOptionalButtonDialog;

import kotlin.Unit;

public final class TipsOptionalButtonClickListener implements View.OnClickListener {

    public final TipsOptionalButtonDialog owner;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Mode 0 reports nothing to the caller; only the other mode's button has a
                // callback.
                owner.dismiss();
                break;
            }
            default: {
                final TipsOptionalButtonDialog INSTANCE = owner;
                INSTANCE.dismiss();
                Function0<Unit> function = INSTANCE.sureCallback;
                if(function != null) function.invoke();
                break;
            }
        }
    }

    public TipsOptionalButtonClickListener(TipsOptionalButtonDialog owner, int mode) {
        super();
        this.owner = owner;
        this.mode = mode;
    }
}
