/*
 * Injects its host activity through the host's generated component, the first time that activity's
 * context becomes available.
 */
package app.common2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;

public class InjectionContextListener implements OnContextAvailableListener {

    public final HiltActivityBase host;

    public InjectionContextListener(HiltActivityBase host) {
        this.host = host;
    }

    @Override
    public void onContextAvailable(Context context) {
        HiltActivityBase activity = host;
        // The flag is set before inject runs, so a repeated callback does nothing; a host that is
        // not a DashboardActivity throws ClassCastException at the cast.
        if (!activity.injected) {
            activity.injected = true;
            ((DashboardInjector) activity.generatedComponent()).inject((DashboardActivity) activity);
        }
    }
}
