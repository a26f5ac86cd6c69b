/*
 * Serves as the base activity that builds a Hilt ActivityComponentManager on demand and injects
 * the activity once, when its context becomes available. The constructor registers an
 * InjectionContextListener, which later calls generatedComponent() and injects. Default ViewModels
 * are created through Hilt's activity factory wrapped around the inherited one.
 */
package app.common2;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseViewBindingActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.jvm.functions.Function1;

public abstract class HiltActivityBase<VB extends ViewBinding> extends BaseViewBindingActivity<VB> implements GeneratedComponentManager<Object> {

    /**
     * Volatile plus the lock below make the double-checked creation in generatedComponent() produce exactly one
     * manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    /**
     * Set by InjectionContextListener just before injecting, so later context callbacks skip
     * injection.
     */
    public boolean injected = false;

    public HiltActivityBase(Function1<? super LayoutInflater, ? extends VB> inflate) {
        super(inflate);
        // Registered in the constructor so the listener is in place before any context is
        // available.
        addOnContextAvailableListener(new InjectionContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the outer test avoids locking once the manager exists, and the inner
        // test stops a thread that waited on the lock from creating a second one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
