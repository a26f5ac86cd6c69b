/*
 * Hosts either a dialog assigned to its dialog field or, failing that, an empty AlertDialog that
 * is built once and cached, and forwards cancel events to an optional listener.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Objects;

public class LoadingDialogFragment extends DialogFragment {
    /**
     * Set by the caller before creation; when non-null it is returned unchanged.
     */
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    /**
     * Fallback dialog, built on first use and reused on later calls.
     */
    public Dialog builtDialog;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancel events go to cancelListener when one is set and are otherwise ignored.
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog providedDialog = this.dialog;
        if (providedDialog != null) {
            return providedDialog;
        }
        // showsDialog is turned off only on the fallback path; a provided dialog leaves it
        // unchanged.
        setShowsDialog(false);
        if (this.builtDialog == null) {
            Activity activity = getActivity();
            // Throws NullPointerException when the fragment is not attached to an activity.
            Objects.requireNonNull(activity, "null reference");
            this.builtDialog = new AlertDialog.Builder(activity).create();
        }
        return this.builtDialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Delegates unchanged to DialogFragment.show.
        super.show(fragmentManager, tag);
    }
}
