/*
 * Component-side contract: BaseBindingFragment.inject casts its component to this type and passes
 * in the fragment.
 */
package app.login.ui;

import com.zenlero.nicebuild.android.nicebuild.onboarding.login.LoginFragment;

public interface LoginFragmentInjector {
    void injectLoginFragment(LoginFragment fragment);
}
