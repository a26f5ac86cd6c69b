/*
 * Provides the base fragment that wires Hilt injection into ForgetPasswordSuccessFragment.
 * Attaching first wraps the base context with FragmentComponentManager, then injects once through
 * generatedComponent() cast to ForgetPasswordSuccessInjector. Each of the two onAttach overloads
 * keeps that order. getContext and onGetLayoutInflater expose wrapped contexts, and default
 * ViewModels come from Hilt's fragment factory.
 */
package app.forgetpassword;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordSuccessFragment;

import ui.base.BaseBindingFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltForgetPasswordSuccessFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManager<Object> {

    /**
     * Created once from the base context and then kept; stays null until attach, or until
     * getContext is called while a base context exists.
     */
    public ContextWrapper contextWrapper;

    /**
     * Volatile plus the lock ensure that concurrent first calls to generatedComponent() create
     * only one component manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object lock = new Object();

    /**
     * Set ahead of inject, so any later attach callback skips injection.
     */
    public boolean injected = false;

    public HiltForgetPasswordSuccessFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        super(inflate);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test avoids the lock after creation, and the inner
        // test keeps a thread that waited from building a second manager.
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
    public Context getContext() {
        // Null only when neither a base context nor a wrapper exists; a wrapper once made keeps
        // being returned after the base context goes away.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            // Wraps the value super.getContext() has at the first call; later calls reuse that
            // wrapper.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public void injectFragment() {
        if (!this.injected) {
            // The cast below throws ClassCastException for any subclass other than
            // ForgetPasswordSuccessFragment.
            this.injected = true;
            ((ForgetPasswordSuccessInjector) this.generatedComponent()).inject((ForgetPasswordSuccessFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
        // Builds a new wrapper around the inherited inflater's context on every call and returns
        // an inflater for it.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(base, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // True when no wrapper exists yet or the existing one resolves to this activity; a
        // different activity makes checkState throw.
        boolean z = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }
}
