/*
 * Wires Hilt into SplashActivity. The constructor registers a context-available listener, and that
 * listener injects the activity through ActivityInjector. The component behind it is built lazily
 * by generatedComponent, once, under double-checked locking. The injected flag limits injection to
 * one run even if the listener fires again.
 */
package activity;

import androidx.lifecycle.ViewModelProvider;

import com.zenlero.nicebuild.android.nicebuild.splash.SplashActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of SplashActivity: builds the activity component and injects the activity once its
 * context is available.
 */
public abstract class BaseActivity extends ui.base.BaseActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseActivity() {
        addOnContextAvailableListener(context -> {
            if (!injected) {
                // Set before the injection call, so a repeat callback skips it.
                injected = true;
                ((ActivityInjector) generatedComponent()).injectSplashActivity((SplashActivity) this);
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
