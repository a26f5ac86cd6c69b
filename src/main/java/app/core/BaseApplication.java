package app.core;

import android.app.Application;

import com.zenlero.nicebuild.android.nicebuild.NiceBuildApplication;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Only a NiceBuildApplication subclass works here, because onCreate casts this to that type.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Source of the object that generatedComponent returns and that onCreate injects with.
     */
    public final dagger.hilt.android.internal.managers.d_2 componentManager
            = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {

    });

    @Override
    public final Object generatedComponent() {
        return componentManager.a();
    }

    @Override
    public void onCreate() {
        // Injection has to happen before the application's own initialisation.
        ((ApplicationInjector) componentManager.a()).inject((NiceBuildApplication) this);
        super.onCreate();
    }
}
