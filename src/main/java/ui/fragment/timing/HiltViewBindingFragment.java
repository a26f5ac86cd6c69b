package ui.fragment.timing;

import androidx.viewbinding.ViewBinding;

import app.functional.q_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseBindingFragment;

import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.timingRecording.TimingRecordingFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

/**
 * Base fragment that supplies Hilt injection and a component-aware context to a view-binding
 * fragment.
 */
public abstract class HiltViewBindingFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> implements rd.b_2 {
    public volatile f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public ContextWrapper contextWrapper;

    public HiltViewBindingFragment
            (q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        super(inflate);
    }

    @Override
    public final Object a() {
        // Double-checked locking creates the manager once. volatile lets other threads see the
        // fully built instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }

        return componentManager.a();
    }

    @Override
    public Context getContext() {
        // Returns null only before any attach, as a detached fragment does. Otherwise it always
        // returns the wrapper, so lookups go through the component.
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
        return pd.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // The wrapper is created once and kept. A later attach must come from the same activity,
        // which onAttach(Activity) checks.
        if (contextWrapper == null) {
            contextWrapper =
                    new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);

        }
    }

    /**
     * Only a TimingRecordingFragment can be injected here. Any other subclass fails the cast.
     */
    public void inject() {
        // The flag makes injection run once, even though both onAttach overloads call this method.
        if (!injected) {
            injected = true;
            ((TimingRecordingComponent) a()).inject((TimingRecordingFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before injection so that injected objects see the component
        // context.
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is wrapped so that views inflated for this fragment resolve through the
        // fragment's component.
        return LayoutInflater.from(
                new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // An existing context wrapper must belong to the same activity.
        ContextWrapper wrapper = contextWrapper;
        t7.b_2.b(
                wrapper == null || f_2.c(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
