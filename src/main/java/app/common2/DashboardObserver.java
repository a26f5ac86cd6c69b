/*
 * Implements one LiveData Observer whose behaviour is picked by an integer kind. Kind 0 backs
 * bluetoothObserver and requires a non-null Boolean value. Every other kind, including
 * uploadObserver's 1, takes the default branch.
 */
package app.common2;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;
import com.zenlero.nicebuild.android.nicebuild.uploadAndDownload.FileUploadAndDownloadFragment;

public final class DashboardObserver implements Observer {

    public static final DashboardObserver bluetoothObserver = new DashboardObserver(0);
    public static final DashboardObserver uploadObserver = new DashboardObserver(1);

    /**
     * Fixed at construction; only 0 has its own case, so a new kind added here falls into the
     * default branch.
     */
    public final int kind;

    public DashboardObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Boolean bool = (Boolean) obj;
                int i = DashboardActivity.NO_VALUE;
                // A null value throws here, and a non-Boolean one throws ClassCastException at the
                // cast above.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                bool.booleanValue();
                break;
            }
            default: {
                int i = FileUploadAndDownloadFragment.UNUSED_INDEX;
                break;
            }
        }
    }
}
