/*
 * Supplies HomeFragment's view-binding factory to the shared base and injects the fragment's
 * dependencies once through the generated component.
 */
package home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenlero.nicebuild.android.nicebuild.dashboard.home.HomeFragment;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base of HomeFragment: the Hilt plumbing of app.login.ui.BaseBindingFragment, injecting through
 * HomeFragmentInjector.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends app.login.ui.BaseBindingFragment<VB> {

    public BaseBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingFactory) {
        super(bindingFactory);
    }

    @Override
    public void inject() {
        // The flag is set before the component call, so any later call to inject does nothing.
        if (!injected) {
            // The cast of this to HomeFragment fails with ClassCastException for any other
            // subclass.
            injected = true;
            ((HomeFragmentInjector) generatedComponent()).inject((HomeFragment) this);
        }
    }
}
