/*
 * Hilt base for the about-us fragment: it creates its component lazily, wraps the host context and
 * layout inflater around that component, and injects the fragment on attach through the component
 * cast to AboutUsFragmentInjector. The concrete class must be AboutUsFragment, since inject casts
 * this to that type.
 */
package app.about;

import kotlin.jvm.functions.Function3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.zenlero.nicebuild.android.nicebuild.setup.aboutUs.AboutUsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import ui.base.BaseBindingFragment;

public abstract class HiltAboutUsBaseFragment<VB extends ViewBinding>
        extends BaseBindingFragment<VB>
        implements GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the injector call, so a second onAttach overload or a repeated attach skips
     * injection.
     */
    public boolean injected = false;

    public HiltAboutUsBaseFragment(
            Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater
    ) {
        super(bindingInflater);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lock on the volatile field: the outer test skips locking once the manager
        // exists, and the inner one stops two racing threads from each creating one.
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
        // Returns null before attach, when neither the host context nor an earlier wrapper exists;
        // after that the cached wrapper is returned, even if the host context has since gone.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns Hilt's factory wrapped around the default one, so this fragment's view models
        // can receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    public final void initContextWrapper() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((AboutUsFragmentInjector) generatedComponent()).injectAboutUs((AboutUsFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater anew, so views inflated for this fragment see a context
        // tied to its component.
        return android.view.LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if an earlier attach left a wrapper for a different activity; reattaching to the
        // same activity passes.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initContextWrapper();
        inject();
    }

}
