/*
 * Base for a setup-style binding fragment that takes part in Hilt injection through a
 * FragmentComponentManager. On either onAttach overload it wraps the host context once and then
 * injects once, by casting the generated component to FileFragmentInjector and passing itself as a
 * FileFragment. getContext and onGetLayoutInflater return contexts wrapped by
 * FragmentComponentManager, and the default ViewModel factory is routed through Hilt's fragment
 * factory. The component manager is created lazily under lock, so concurrent first calls share one
 * instance.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function3;
import ui.base.BaseSetupFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltFileFragmentBase<VB extends ViewBinding> extends BaseSetupFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Built on the first generatedComponent call; volatile so the unlocked null check of the
     * double-checked pattern sees a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Null until the first attach, or the first getContext while a base context is present.
     */
    public ContextWrapper contextWrapper;
    public final Object lock;
    /**
     * Tested and set in injectIfNeeded so that repeated attaches from either overload do not
     * inject again.
     */
    public boolean injected = false;

    public HiltFileFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
        this.lock = new Object();
    }

    /**
     * Uses super.getContext, since the getContext override below would call straight back into
     * this method.
     */
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when reattached to an activity other than the one the current wrapper belongs to;
        // the first attach passes because no wrapper exists yet.
        Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Returns null before attach instead of wrapping a missing context.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the Hilt-wrapped context rather than the plain inflater's one.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void injectIfNeeded() {
        if (!this.injected) {
            // Set ahead of the injector call so a nested attach during injection cannot inject
            // twice.
            this.injected = true;
            ((FileFragmentInjector) generatedComponent()).injectFileFragment((FileFragment) this);
        }
    }
}
