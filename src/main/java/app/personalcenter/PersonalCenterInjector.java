package app.personalcenter;

import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.PersonalCenterFragment;

/**
 * Injects the dependencies of a {@link PersonalCenterFragment}.
 */
public interface PersonalCenterInjector {

    /**
     * Hook for filling the fragment's dependencies.
     */
    void inject(PersonalCenterFragment fragment);
}
