/*
 * Routes the back key of two dialog types to their callbacks: the constructor overload sets mode,
 * 0 for an InformationDialog and 1 for a TipsButtonDialog, and onKey casts owner back by that
 * mode.
 */
package app.dialog.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.functions.Function0;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog;

import kotlin.Unit;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {

	/**
	 * Set only by the constructors, which keeps it matched to owner's type so the cast in onKey
	 * holds.
	 */
	public final int mode;
    public final Object owner;

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (mode) {
            case 0: {
                final InformationDialog INSTANCE = (InformationDialog) owner;
                // Only the first down event of a press counts, so the up event and held-key
                // repeats never rerun the callback.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    Function0<Unit> function = INSTANCE.onBackPressed;
                    if(function != null) function.invoke();
                }
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // still follows the callback.
                return false;
            }
            default: {
                final TipsButtonDialog INSTANCE = (TipsButtonDialog) owner;
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    Function0<Unit> function = INSTANCE.cancelListener;
                    if(function != null) function.invoke();
                }
                return false;
            }
        }
	}

	public DialogKeyListener(InformationDialog owner) {
        super();
        mode = 0;
        this.owner = owner;
    }

    public DialogKeyListener(TipsButtonDialog owner) {
        super();
        mode = 1;
        this.owner = owner;
    }
}
