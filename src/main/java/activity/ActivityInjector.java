/*
 * Declares the one injection entry point that BaseActivity calls, at most once per SplashActivity
 * instance, when its context becomes available.
 */
package activity;

import com.zenlero.nicebuild.android.nicebuild.splash.SplashActivity;

/**
 * The generated component implements this, and SplashActivity's Hilt base casts the component to it to
 * inject the screen.
 */
public interface ActivityInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
