package helpcenter;

import com.zenlero.nicebuild.android.nicebuild.dashboard.helpCenter.HelpCenterFragment;

/**
 * Injects the dependencies of a {@link HelpCenterFragment}; the fragment component implements it.
 */
public interface HelpCenterInjector {

    void inject(HelpCenterFragment fragment);
}
