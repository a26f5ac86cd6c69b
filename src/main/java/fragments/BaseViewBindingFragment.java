/*
 * Runs component injection at most once per fragment instance by guarding it with the inherited
 * injected flag. The cast to GuideFragment means only that fragment can extend this class without
 * a ClassCastException.
 */
package fragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenlero.nicebuild.android.nicebuild.landing.guide.GuideFragment;
import notification.NotificationInjector;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base of GuideFragment: the Hilt plumbing of app.login.ui.BaseBindingFragment, injecting through
 * NotificationInjector.
 */
public abstract class BaseViewBindingFragment<VB extends ViewBinding> extends app.login.ui.BaseBindingFragment<VB> {

    public BaseViewBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingFactory) {
        super(bindingFactory);
    }

    @Override
    public void inject() {
        if (!injected) {
            // The flag is set before injecting, so an injection that throws is never attempted
            // again.
            injected = true;
            ((NotificationInjector) generatedComponent()).inject((GuideFragment) this);
        }
    }
}
