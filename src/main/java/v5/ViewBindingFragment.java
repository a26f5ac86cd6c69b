/*
 * Supplies the injection step for ProtocolFragment on top of BaseBindingFragment, whose
 * constructor gets the binding factory unchanged. inject casts the generated component to
 * ReportInjector and hands it this instance as a ProtocolFragment.
 */
package v5;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenlero.nicebuild.android.nicebuild.onboarding.protocol.ProtocolFragment;
import notification.ReportInjector;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base of ProtocolFragment: the Hilt plumbing of app.login.ui.BaseBindingFragment, injecting through
 * ReportInjector.
 */
public abstract class ViewBindingFragment<VB extends ViewBinding> extends app.login.ui.BaseBindingFragment<VB> {

    public ViewBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingFactory) {
        super(bindingFactory);
    }

    @Override
    public void inject() {
        // The injected flag makes inject do its work once per instance; a second call does
        // nothing.
        if (!injected) {
            injected = true;
            ((ReportInjector) generatedComponent()).injectProtocolFragment((ProtocolFragment) this);
        }
    }
}
