/*
 * Implemented by the generated component; injects dependencies into a LandingActivity.
 */
package app.landing;

import com.zenlero.nicebuild.android.nicebuild.landing.LandingActivity;

public interface LandingActivityInjector {
    void inject(LandingActivity landingActivity);
}
