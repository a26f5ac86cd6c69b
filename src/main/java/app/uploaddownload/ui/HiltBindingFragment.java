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

/**
 * @Description 使用 hilt 注入的 ViewBinding Fragment 父类
 */
public abstract class HiltBindingFragment <VB extends ViewBinding> extends BaseBindingFragment<VB> implements rd.b_2 {
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object a() {
        // The volatile field plus lock makes sure only one component manager is created, even when
        // several threads call a().
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.a();
    }

    public ContextWrapper contextWrapper;

    public HiltBindingFragment(af.q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public Context getContext() {
        // Null before attach. Once the wrapper exists, it keeps being returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Built only once, and later calls keep the first wrapper, which onAttach(Activity)
            // compares against the new Activity.
            Context base = super.getContext();
            contextWrapper = new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(base, this);
        }
    }

    public void injectOnce() {
        if (!injected) {
            // The flag is set before injecting so that repeated onAttach calls inject only once.
            // Only FileUploadAndDownloadFragment instances pass the cast below.
            injected = true;
            // 自动注入子类
            ((FragmentInjector) a()).inject((FileUploadAndDownloadFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rebuilt on a wrapper tied to this fragment, so views inflated through it
        // get that wrapped context.
        return LayoutInflater.from(new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 已有的 contextWrapper 必须属于同一个 Activity
        boolean check = contextWrapper == null || dagger.hilt.android.internal.managers.f_2.c(contextWrapper) == activity;
        t7.b_2.b(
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
        return pd.a_2.b(this,  superFactory );
    }

}
