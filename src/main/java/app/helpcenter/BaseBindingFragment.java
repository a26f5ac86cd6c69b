/*
 * Passes the view-binding factory up to the login module's base fragment and overrides its inject
 * step, so that the generated Hilt component is used as a HelpCenterInjector.
 */
package app.helpcenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenlero.nicebuild.android.nicebuild.dashboard.helpCenter.HelpCenterFragment;
import helpcenter.HelpCenterInjector;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base of HelpCenterFragment: the Hilt plumbing of app.login.ui.BaseBindingFragment, injecting through
 * HelpCenterInjector.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends app.login.ui.BaseBindingFragment<VB> {

    public BaseBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingFactory) {
        super(bindingFactory);
    }

    @Override
    public void inject() {
        // The injected flag turns repeated calls into no-ops, so injection happens once. The cast
        // of this means the concrete fragment must be a HelpCenterFragment, or ClassCastException
        // is thrown.
        if (!injected) {
            injected = true;
            ((HelpCenterInjector) generatedComponent()).inject((HelpCenterFragment) this);
        }
    }
}
