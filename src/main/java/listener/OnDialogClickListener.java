/*
 * Handles a dialog's close button: it dismisses the owner dialog, then runs whichever close
 * callback the dialog's concrete type exposes.
 */
package listener;

import android.app.Dialog;
import android.view.View;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.HorizontalProgressBarDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationButtonDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Close button of a dialog: dismisses it, then runs its close callback (onCloseClick of
 * HorizontalProgressBarDialog, onDismiss of InformationButtonDialog).
 */
public final class OnDialogClickListener implements View.OnClickListener {

    public final Dialog owner;

    public OnDialogClickListener(Dialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the callback always runs with the dialog already dismissed.
        owner.dismiss();
        Function0<Unit> callback = null;
        // Any other Dialog type is only dismissed, and a null callback is skipped as well.
        if (owner instanceof HorizontalProgressBarDialog) {
            callback = ((HorizontalProgressBarDialog) owner).getOnCloseClick();
        } else if (owner instanceof InformationButtonDialog) {
            callback = ((InformationButtonDialog) owner).getOnDismiss();
        }
        if (callback != null) callback.invoke();
    }
}
