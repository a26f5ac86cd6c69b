/*
 * Base fragment that adds Hilt injection to a view-binding fragment. On attach it wraps the host
 * context in a Hilt context wrapper and injects a TimingRecordingFragment through
 * TimingRecordingComponent. The component manager is created lazily under a lock and then shared.
 * getContext and the layout inflater both hand out Hilt-wrapped contexts, so views and view models
 * created from this fragment resolve through its component. The injected flag makes injection run
 * once per instance.
 */
package ui.fragment.timing;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseBindingFragment;

import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.timingRecording.TimingRecordingFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltViewBindingFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public ContextWrapper contextWrapper;

    public HiltViewBindingFragment
            (Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        super(inflate);
    }

    @Override
    public final Object generatedComponent() {
        // The outer test skips locking once the manager exists. The inner test stops two threads
        // that both saw null from each creating a manager.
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
    public Context getContext() {
        // Returns null only while neither a host context nor a wrapper exists. Once a wrapper has
        // been built it is returned even after the host context goes away.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    /**
     * {@inheritDoc}
     *
     * @return The {@code ViewModel} factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models are created through Hilt's fragment factory, which wraps the default
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Needs a host context to build from, so callers make it only after super.onAttach or when
     * super.getContext is non-null.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);

        }
    }

    /**
     * Valid only when this object is a TimingRecordingFragment and the component implements
     * TimingRecordingComponent; otherwise the casts throw ClassCastException. The flag keeps both
     * onAttach overloads from injecting twice.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((TimingRecordingComponent) generatedComponent()).inject((TimingRecordingFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Each inflater is rewrapped, so views inflated for this fragment see the Hilt-aware
        // context.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // An existing context wrapper must belong to the same activity.
        ContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException on a second attach to a different activity, because the
        // cached wrapper would still point at the first one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
