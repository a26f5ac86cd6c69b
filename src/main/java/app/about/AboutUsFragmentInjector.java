/*
 * Injection contract, cast from the fragment component, that fills an AboutUsFragment's
 * dependencies.
 */
package app.about;

import com.zenlero.nicebuild.android.nicebuild.setup.aboutUs.AboutUsFragment;

public interface AboutUsFragmentInjector {
    void injectAboutUs(AboutUsFragment fragment);
}
