/*
 * Declares the one call that injects HomeFragment's dependencies, used by
 * home.BaseBindingFragment.inject.
 */
package home;

import com.zenlero.nicebuild.android.nicebuild.dashboard.home.HomeFragment;

/**
 * The generated component implements this, and HomeFragment's Hilt base casts the component to it to
 * inject the screen.
 */
public interface HomeFragmentInjector {
    void inject(HomeFragment homeFragment);
}
