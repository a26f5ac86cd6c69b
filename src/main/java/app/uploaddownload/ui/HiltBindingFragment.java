/*
 * Base for ViewBinding fragments that runs Hilt member injection itself. On attach it builds a
 * Hilt context wrapper around the host context. injectOnce then obtains the fragment component,
 * which is created lazily under a lock, and passes the fragment to FragmentInjector.inject.
 * getContext and onGetLayoutInflater hand out the wrapped context, and the default ViewModel
 * factory is wrapped through Hilt as well. The cast in injectOnce means only a
 * FileUploadAndDownloadFragment instance can be injected through this class.
 */
package app.uploaddownload.ui;

import androidx.viewbinding.ViewBinding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.zenlero.nicebuild.android.nicebuild.uploadAndDownload.FileUploadAndDownloadFragment;

import ui.base.BaseBindingFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.jvm.functions.Function3;

/**
 * @Description 使用 hilt 注入的 ViewBinding Fragment 父类
 */
public abstract class HiltBindingFragment <VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object generatedComponent() {
        // The volatile field plus lock makes sure only one component manager is created, even when
        // several threads call generatedComponent().
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public ContextWrapper contextWrapper;

    /**
     * The function builds a VB from a LayoutInflater, a parent ViewGroup and an attach flag, and
     * is passed unchanged to BaseBindingFragment.
     */
    public HiltBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public Context getContext() {
        // Before the first attach neither a base context nor a wrapper exists, so null is
        // returned. After that the same wrapper is reused, even once the base context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    /**
     * The wrapper is built only once, from whatever base context is current, so this must first
     * run after attach or it would wrap null.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context base = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
        }
    }

    public void injectOnce() {
        // The flag is set before inject runs, and both onAttach overloads call this method, so an
        // attach that reaches both overloads, or a later attach, injects only once.
        if (!injected) {
            injected = true;
            // 自动注入子类
            ((FragmentInjector) generatedComponent()).inject((FileUploadAndDownloadFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater makes the views this fragment inflates see the Hilt context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 已有的 contextWrapper 必须属于同一个 Activity
        boolean check = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(
                check,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the superclass factory in Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this,  superFactory );
    }

}
