package app.landing;

import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.functional.UnaryFunction;

import binding.BindingHolder;

import component.ComponentHolder;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import ui.base.BaseViewBindingActivity;

import viewmodel.HiltViewModelFactories;

public abstract class HiltLandingActivity<VB extends BindingHolder> extends BaseViewBindingActivity<VB> implements ComponentHolder {


    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltLandingActivity(UnaryFunction<? super LayoutInflater, ? extends VB> bindingInflater) {
        super(bindingInflater);
        // Injection waits for a context through this listener instead of running in the
        // constructor.
        addOnContextAvailableListener(new LandingContextCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the field is volatile so a manager built under the lock is seen
        // by other threads, and only one is created.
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
        // View models are built through Hilt's factory wrapped around the default one.
        return HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
