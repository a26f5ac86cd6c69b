/*
 * One inject method that takes the cancellation screen. The Hilt base's cast to this type works
 * only if the generated component implements it.
 */
package feedback;

import com.zenlero.nicebuild.android.nicebuild.onboarding.cancellationAccounts.CancellationAccountsFragment;

/**
 * The generated component implements this, and CancellationAccountsFragment's Hilt base casts the component to it to
 * inject the screen.
 */
public interface FeedbackInjector {
    void inject(CancellationAccountsFragment cancellationAccountsFragment);
}
