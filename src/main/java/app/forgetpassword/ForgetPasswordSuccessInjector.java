/*
 * Lets the generated component inject a ForgetPasswordSuccessFragment.
 */
package app.forgetpassword;

import com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordSuccessFragment;

public interface ForgetPasswordSuccessInjector {

    void inject(ForgetPasswordSuccessFragment fragment);
}
