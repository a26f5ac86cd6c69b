/*
 * Provides the base fragment that wires Hilt injection into ForgetPasswordFragment. On attach it
 * wraps the base context with FragmentComponentManager, then injects once, through
 * generatedComponent() cast to ForgetPasswordInjector. Both onAttach overloads create the wrapper
 * before injecting. getContext and onGetLayoutInflater hand out wrapped contexts, and ViewModels
 * use Hilt's fragment factory.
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

import com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordFragment;

import ui.base.BaseBindingFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltForgetPasswordFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManager<Object> {

    /**
     * Built once from the base context and kept afterwards; null until attach or until a
     * getContext call made while a base context exists.
     */
    public ContextWrapper contextWrapper;

    /**
     * Volatile plus the lock give one component manager per fragment, even with concurrent first
     * calls to generatedComponent().
     */
    public volatile FragmentComponentManager componentManager;

    public final Object lock = new Object();

    /**
     * Set before inject runs, so repeated attach callbacks inject only once.
     */
    public boolean injected = false;

    public HiltForgetPasswordFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        super(inflate);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the outer test skips the lock once a manager exists, and the inner one
        // stops a waiting thread from creating a second manager.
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
        // Returns null only while no base context and no wrapper exist; once built, the wrapper is
        // returned even after the base context is gone.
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
            // Wraps whatever super.getContext() returns at this moment, so the first call decides
            // which context is wrapped.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public void injectFragment() {
        if (!this.injected) {
            // A subclass that is not a ForgetPasswordFragment throws ClassCastException at the
            // cast below.
            this.injected = true;
            ((ForgetPasswordInjector) this.generatedComponent()).inject((ForgetPasswordFragment) this);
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
        // Creates a fresh wrapper around the inherited inflater's context on each call, and
        // returns an inflater built from it.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(base, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet or the wrapper leads to this same activity;
        // reattaching to a different activity fails the check below.
        boolean z = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }
}
