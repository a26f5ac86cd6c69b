/*
 * Connects a binding fragment to a Hilt component. It builds one FragmentComponentManager on first
 * use, wraps the fragment's context and layout inflater, and injects the fragment once on attach.
 * Either onAttach overload calls super first, then initContextWrapper, then inject. inject reaches
 * generatedComponent, so the wrapper and the component both exist before injection runs.
 * contextWrapper, componentManager and injected are per-instance state that several of these
 * methods read and set.
 */
package app.login.ui;

import kotlin.jvm.functions.Function3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.zenlero.nicebuild.android.nicebuild.onboarding.login.LoginFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends ui.base.BaseBindingFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Stays null until initContextWrapper runs after attach; once set, getContext returns it
     * instead of the base context.
     */
    public ContextWrapper contextWrapper;

    /**
     * Volatile so that the unlocked first read in generatedComponent sees a fully constructed
     * manager once another thread has published it.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Lock used in generating the component manager.
     */
    public final Object lock = new Object();

    /**
     * A Boolean flag used to indicate whether the current instance has bee injected or not.
     */
    public boolean injected = false;

    public BaseBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingFactory) {
        super(bindingFactory);
    }

    /**
     * Creates the component manager lazily, at most once per instance.
     */
    @Override
    public final Object generatedComponent() {
        // The first null check skips the lock after creation. The second check, inside the lock,
        // stops two threads that both saw null from each creating a manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override public Context getContext() {
        // Before attach neither the base context nor a wrapper exists, so null is returned instead
        // of wrapping a null context.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapped for this fragment rather than
        // the plain one.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // If a wrapper already exists, the new activity must be the one it wraps; attaching to a
        // different activity throws IllegalStateException.
        Preconditions.checkState(
                wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The parent's own factory is passed in as the fallback that the fragment factory wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Initialize the context wrapper. Further calls to getContext will also return this Context.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext is used here because the overridden getContext calls this method
            // and would recurse while contextWrapper is still null.
            Context fragmentContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(fragmentContext, this);
        }
    }

    /** Injects this fragment, only the first time it is called. */
    public void inject() {
        if (!injected) {
            // The flag is set before injecting, so a second onAttach call does nothing. The casts
            // require the component to implement LoginFragmentInjector and this to be a
            // LoginFragment.
            injected = true;
            ((LoginFragmentInjector) this.generatedComponent()).injectLoginFragment((LoginFragment) this);
        }
    }

    /**
     * Does the same steps as the Activity overload but without the single-activity check; the
     * injected flag keeps injection to one run when both overloads fire.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }
}
