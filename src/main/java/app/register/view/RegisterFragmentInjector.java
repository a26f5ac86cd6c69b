/*
 * Member-injection hook that the Hilt fragment base calls during attach.
 */
package app.register.view;

import com.zenlero.nicebuild.android.nicebuild.onboarding.register.RegisterFragment;

public interface RegisterFragmentInjector {

    void inject(RegisterFragment insertLove);
}
