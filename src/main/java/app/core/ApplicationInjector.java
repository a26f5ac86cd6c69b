/*
 * Contract for handing the application object to a component so its dependencies get injected.
 */
package app.core;

import com.zenlero.nicebuild.android.nicebuild.NiceBuildApplication;

public interface ApplicationInjector {
    void inject(NiceBuildApplication application);
}
