/*
 * Lets the generated component inject a ForgetPasswordFragment.
 */
package app.forgetpassword;

import com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordFragment;

public interface ForgetPasswordInjector {

    void inject(ForgetPasswordFragment fragment);
}
