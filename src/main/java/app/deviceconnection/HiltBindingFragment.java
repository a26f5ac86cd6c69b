/*
 * A base binding fragment that connects Hilt injection to the fragment lifecycle. Either onAttach
 * overload wraps the host context through FragmentComponentManager and then injects once, by
 * casting the lazily built component to FragmentInjector and this fragment to
 * DeviceConnectionFragment. The cached wrapper is returned by getContext and also backs the layout
 * inflater, so views and dependencies share one Hilt-aware context. View model creation goes
 * through Hilt's default fragment factory. The Activity overload also requires that a later attach
 * uses the same activity as the first.
 */
package app.deviceconnection;

import kotlin.jvm.functions.Function3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.Preconditions;

import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import ui.base.BaseBindingFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBindingFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * The field is volatile so that the unlocked null check in generatedComponent sees a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * This flag is shared by both onAttach overloads, so injection happens once even when both of
     * them run.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking is used here: the outer check skips the lock once the manager
        // exists, and the inner check stops two racing threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public HiltBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> ternaryFunction) {
        super(ternaryFunction);
    }

    @Override
    public Context getContext() {
        // null is returned only when there is neither a host context nor a cached wrapper, and
        // once a wrapper exists it is returned even if the host context is gone.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context wrapper is built before injection so that the component injects against the
        // wrapped context.
        initContextWrapper();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is rebuilt on a Hilt context wrapper so that views inflated by this
        // fragment can reach the fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models created for this fragment go through
        // DefaultViewModelFactories.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // The wrapper is created only on the first call, and onAttach(Activity) later checks
            // that it still belongs to the attaching activity.
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public void injectOnce() {
        if (!this.injected) {
            // The flag is set before inject runs, so a re-entrant call during injection does not
            // inject a second time.
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((DeviceConnectionFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        boolean sameActivity = true;
        // The check fails only when a wrapper from an earlier attach exists and its activity
        // differs from the new one, and a first attach always passes.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }
}
