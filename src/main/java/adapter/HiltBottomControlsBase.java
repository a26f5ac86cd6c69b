/*
 * Base for a binding fragment that takes part in Hilt injection through a
 * FragmentComponentManager. Either onAttach overload wraps the host context once, then injects
 * once by casting the generated component to BottomControlsAction and passing itself as a
 * BottomControlsFragment. getContext and onGetLayoutInflater hand out contexts wrapped by
 * FragmentComponentManager, and the default ViewModel factory goes through Hilt's fragment
 * factory. The component manager is built lazily under lock, so concurrent first calls share one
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
import ui.base.BaseBindingFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltBottomControlsBase<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Created on the first generatedComponent call; volatile so the unlocked null check in the
     * double-checked pattern sees a fully published instance.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Stays null until the first attach, or the first getContext while a base context exists.
     */
    public ContextWrapper contextWrapper;
    public final Object lock;
    /**
     * Checked and set in injectIfNeeded so that later attaches, through either overload, skip
     * injection.
     */
    public boolean injected = false;

    public HiltBottomControlsBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
        this.lock = new Object();
    }

    /**
     * Wraps super.getContext rather than this.getContext, because the override below calls back
     * into this method.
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
        // Rejects a reattach to a different activity than the existing wrapper was made for; a
        // first attach passes because the wrapper is still null.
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
        // Before attach both are null, and null is returned rather than a wrapper around nothing.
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
        // Rewraps the inflater so views inflated by this fragment see the Hilt-wrapped context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before the injector runs, so a nested attach during injection cannot
            // inject a second time.
            this.injected = true;
            ((BottomControlsAction) generatedComponent()).run((BottomControlsFragment) this);
        }
    }
}
