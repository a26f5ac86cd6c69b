/*
 * Task listener whose owner and target types depend on the constructor used: DashboardEvent with
 * TaskSource, or DialogHost with Dialog.
 */
package signin.api;

import android.app.Dialog;

import tasks.TaskHandle;
import tasks.TaskListener;
import tasks.TaskSource;

public final class DialogDismissCallback implements TaskListener {
    public final Object owner;
    public final Object dialog;

    public DialogDismissCallback(DashboardEvent owner, TaskSource dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Works only on an instance from the DialogHost constructor, otherwise the casts throw
     * ClassCastException; the host is told first, then the dialog is dismissed only if it is still
     * showing.
     */
    public void dismissDialog() {
        ((DialogHost) this.owner).target.onDialogDismissed();
        if (((Dialog) this.dialog).isShowing()) {
            ((Dialog) this.dialog).dismiss();
        }
    }

    /**
     * Works only on an instance from the DashboardEvent constructor: removes the TaskSource from
     * the same pendingTasks map that FeatureTaskCall.attachListener adds it to.
     */
    @Override
    public void cancel(TaskHandle task) {
        ((DashboardEvent) this.owner).pendingTasks.remove((TaskSource) this.dialog);
    }

    public DialogDismissCallback(DialogHost dialogHost, Dialog dialog) {
        this.owner = dialogHost;
        this.dialog = dialog;
    }
}
