/*
 * Context listener that injects the landing activity one time, by casting its generated component
 * to LandingActivityInjector.
 */
package app.landing;

import android.content.Context;

import com.zenlero.nicebuild.android.nicebuild.landing.LandingActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class LandingContextCallback implements OnContextAvailableListener {
    public final HiltLandingActivity activity;

    public LandingContextCallback(HiltLandingActivity hiltLandingActivity) {
        this.activity = hiltLandingActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        HiltLandingActivity activity = this.activity;
        // The injected flag stops a later context callback from injecting the activity a second
        // time.
        if (!activity.injected) {
            activity.injected = true;
            ((LandingActivityInjector) activity.generatedComponent()).inject((LandingActivity) activity);
        }
    }
}
