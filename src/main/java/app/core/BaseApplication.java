/*
 * Application base that owns the Hilt application component manager and injects the application in
 * onCreate. The manager's supplier builds an ApplicationComponent from this application, and
 * onCreate fetches the component through that same manager before injecting.
 */
package app.core;

import android.app.Application;

import com.zenlero.nicebuild.android.nicebuild.NiceBuildApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager
            = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // ApplicationContextModule ties the new component to this application instance.
            return new ApplicationComponent(new ApplicationContextModule(BaseApplication.this));
        }
    });

    @Override
    public final Object generatedComponent() {
        // Callers and onCreate both read the component through the one manager.
        return componentManager.generatedComponent();
    }

    /**
     * The casts require the component to implement ApplicationInjector and the runtime class to be
     * a NiceBuildApplication. If either fails, a ClassCastException is thrown before
     * super.onCreate runs.
     */
    @Override
    public void onCreate() {
        // Injection has to happen before the application's own initialisation.
        ((ApplicationInjector) componentManager.generatedComponent()).inject((NiceBuildApplication) this);
        super.onCreate();
    }
}
