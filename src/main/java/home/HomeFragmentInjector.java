package home;

import com.zenlero.nicebuild.android.nicebuild.dashboard.home.HomeFragment;

/**
 * Injects the dependencies of a {@link HomeFragment}; the fragment component implements it.
 */
public interface HomeFragmentInjector {

    void inject(HomeFragment fragment);
}
