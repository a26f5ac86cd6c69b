package app.common2;

import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;

/**
 * The activity component from HiltActivityBase.generatedComponent() is cast to this type, so it must implement it.
 */
public interface DashboardInjector {

    void inject(DashboardActivity activity);
}
