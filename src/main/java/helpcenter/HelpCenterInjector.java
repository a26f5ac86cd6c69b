/*
 * One inject method that takes the help-center screen. Its Hilt base's cast relies on the
 * component implementing this.
 */
package helpcenter;

import com.zenlero.nicebuild.android.nicebuild.dashboard.helpCenter.HelpCenterFragment;

/**
 * The generated component implements this, and HelpCenterFragment's Hilt base casts the component to it to
 * inject the screen.
 */
public interface HelpCenterInjector {
    void inject(HelpCenterFragment helpCenterFragment);
}
