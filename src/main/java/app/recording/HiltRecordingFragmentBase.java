package app.recording;

import kotlin.jvm.functions.Function3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recording.RecordingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import org.jetbrains.annotations.NotNull;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import ui.base.BaseBindingFragment;
import dagger.hilt.internal.Preconditions;

/**
 * Adds Hilt injection to a binding-based recording fragment. Attaching wraps the host context once
 * and creates a component manager on first use. The component then injects the instance as a
 * RecordingFragment, once per instance. getContext, the layout inflater and the default view-model
 * factory are routed through that wrapper or component. Each onAttach overload builds the wrapper
 * before calling inject, and the Activity overload first rejects reattachment to a different
 * activity.
 */
public abstract class HiltRecordingFragmentBase<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Created from the first non-null host context and reused; getContext returns it in place of
     * the host context.
     */
    public ContextWrapper contextWrapper;
    /**
     * Both onAttach overloads call inject, and this flag limits it to one injection per instance.
     */
    public boolean injected = false;

    public HiltRecordingFragmentBase(
            @NotNull Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    /**
     * volatile so a thread that skips the lock in generatedComponent still sees a fully
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    @NonNull
    @Override
    public final Object generatedComponent() {
        // The first test avoids the lock after creation. The second test, made under the lock,
        // keeps racing threads from building two managers.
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
    @Nullable
    public Context getContext() {
        // Returns null only when there is neither a host context nor a wrapper; once built, the
        // wrapper is returned even without a host context.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Calls super.getContext directly, because the override above calls this method and
            // would recurse.
            Context baseContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
        }
    }

    public void inject() {
        if (!injected) {
            // Set before the injection call, so a reentrant inject is a no-op. The casts need the
            // component to be a RecordingFragmentInjector and this instance a RecordingFragment.
            injected = true;
            ((RecordingFragmentInjector) generatedComponent()).inject((RecordingFragment) this);
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // super runs first so that a host context exists when the wrapper is created.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The returned inflater uses a context wrapped with this fragment's component manager
        // rather than the plain one.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing wrapper is never rebuilt by initContextWrapper, so one tied to another
        // activity would linger; this check fails in that case.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initContextWrapper();
        inject();
    }
}
