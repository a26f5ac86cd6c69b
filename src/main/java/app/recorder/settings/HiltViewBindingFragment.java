/*
 * Hilt base for the recorder settings fragment, with the same flow as the about-us base: a lazily
 * created component manager, a context wrapper built from the host context, and a one-time inject
 * on attach. Injection goes through the component cast to RecorderSettingsFragmentInjector, so the
 * concrete class must be RecorderSettingsFragment.
 */
package app.recorder.settings;

import kotlin.jvm.functions.Function3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recorderSetting.RecorderSettingsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import ui.base.BaseBindingFragment;

public abstract class HiltViewBindingFragment<VB extends ViewBinding>
        extends BaseBindingFragment<VB>
        implements GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public HiltViewBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // The outer null test avoids locking after creation; the inner test under the lock keeps
        // two threads from building two managers, and volatile makes the result visible to both.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only while unattached with no wrapper yet; otherwise it makes sure the
        // wrapper exists and returns it instead of the raw host context.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        } else {
            this.initContextWrapper();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, so view models requested by this fragment can
        // receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.componentContext == null) {
            Context base = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(base, this);
        }
    }

    public void inject() {
        // The flag flips before the call, so any later onAttach, of either overload, leaves
        // injection at one call per instance.
        if (!this.injected) {
            this.injected = true;
            ((RecorderSettingsFragmentInjector) generatedComponent())
                    .injectFragment((RecorderSettingsFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a fresh component-aware wrapper around the base inflater each time the fragment
        // asks for one.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(
                        baseInflater,
                        this));
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // A retained fragment reattached to another activity would keep a wrapper for the old one;
        // this check fails in that case.
        Preconditions.checkState(
                this.componentContext == null ||
                        FragmentComponentManager.findActivity(this.componentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );

        this.initContextWrapper();
        this.inject();
    }

}
