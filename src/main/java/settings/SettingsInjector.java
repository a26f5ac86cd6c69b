/*
 * Declares the single call that injects ChangePasswordFragment's dependencies, used by
 * settings.BaseBindingFragment.inject.
 */
package settings;

import com.zenlero.nicebuild.android.nicebuild.onboarding.changePassword.ChangePasswordFragment;

/**
 * The generated component implements this, and ChangePasswordFragment's Hilt base casts the component to it to
 * inject the screen.
 */
public interface SettingsInjector {
    void inject(ChangePasswordFragment changePasswordFragment);
}
