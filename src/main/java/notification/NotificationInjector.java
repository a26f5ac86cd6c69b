/*
 * Declares the single call that injects GuideFragment's dependencies from the generated component.
 */
package notification;

import com.zenlero.nicebuild.android.nicebuild.landing.guide.GuideFragment;

/**
 * The generated component implements this, and GuideFragment's Hilt base casts the component to it to
 * inject the screen.
 */
public interface NotificationInjector {
    void inject(GuideFragment guideFragment);
}
