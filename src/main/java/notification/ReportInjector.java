/*
 * Declares the single call, injectProtocolFragment, that injects ProtocolFragment's dependencies
 * from the generated component.
 */
package notification;

import com.zenlero.nicebuild.android.nicebuild.onboarding.protocol.ProtocolFragment;

/**
 * The generated component implements this, and ProtocolFragment's Hilt base casts the component to it to
 * inject the screen.
 */
public interface ReportInjector {
    void injectProtocolFragment(ProtocolFragment protocolFragment);
}
