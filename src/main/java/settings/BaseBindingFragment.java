/*
 * Supplies ChangePasswordFragment's binding factory to the shared base and injects the fragment
 * once through SettingsInjector.
 */
package settings;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenlero.nicebuild.android.nicebuild.onboarding.changePassword.ChangePasswordFragment;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base of ChangePasswordFragment: the Hilt plumbing of app.login.ui.BaseBindingFragment, injecting through
 * SettingsInjector.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends app.login.ui.BaseBindingFragment<VB> {

    public BaseBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingFactory) {
        super(bindingFactory);
    }

    @Override
    public void inject() {
        // The flag is set before the component call, so later calls do nothing. Casting this fails
        // for any subclass other than ChangePasswordFragment.
        if (!injected) {
            injected = true;
            ((SettingsInjector) generatedComponent()).inject((ChangePasswordFragment) this);
        }
    }
}
