/*
 * Handles a tips dialog's buttons. Mode 0 just closes the dialog; any other mode closes it and
 * then runs the listener from getOnConfirmListener, skipping it when null.
 */
package app.dialog.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsV2Dialog;

import kotlin.Unit;

public final class TipsV2ClickListener implements View.OnClickListener {

    public final TipsV2Dialog owner;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                owner.dismiss();
                break;
            }
            default: {
                final TipsV2Dialog INSTANCE = owner;
                INSTANCE.dismiss();
                // The listener is fetched at click time, after dismiss, rather than when this
                // object is built.
                Function0<Unit> function = INSTANCE.getOnConfirmListener();
                if(function != null) function.invoke();
                break;
            }
        }
    }

    public TipsV2ClickListener(TipsV2Dialog owner, int mode) {
        super();
        this.owner = owner;
        this.mode = mode;
    }
}
