package home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function3;

import com.zenlero.nicebuild.android.nicebuild.dashboard.home.HomeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ui.base.BaseBindingFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

/**
 * Hilt base for the home fragment. It builds the component lazily, wraps the context, and injects
 * once on attach.
 */
public abstract class HiltHomeFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContextWrapper;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltHomeFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingFactory) {
        super(bindingFactory);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets other threads see a fully built manager,
        // and the lock ensures only one is created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContextWrapper;
        // A repeated attach must use the same activity; attaching to a different one fails the
        // state check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Before attach, this returns null like a plain fragment. Once the wrapper exists, it is
        // returned even when the superclass context is null.
        if (super.getContext() == null && componentContextWrapper == null) {
            return null;
        }

        initContextWrapper();
        return componentContextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context tied to this fragment.
        return LayoutInflater
                .from(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The wrapper is built once from the context at the first call; later calls keep it.
     */
    public final void initContextWrapper() {
        if (componentContextWrapper == null) {
            Context superContext = super.getContext();
            componentContextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
        }
    }

    public void injectIfNeeded() {
        // Injects the fragment's dependencies only once
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call cannot inject twice. The cast
            // means only a HomeFragment can be injected here.
            injected = true;
            HomeFragmentInjector injector = ((HomeFragmentInjector) generatedComponent());
            injector.inject((HomeFragment) this);
        }
    }
}
