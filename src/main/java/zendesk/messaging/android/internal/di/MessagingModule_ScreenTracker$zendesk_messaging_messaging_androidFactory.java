/*
 * Dependency-injection factory that supplies a VisibleScreenTracker by asking MessagingModule for
 * one. It needs no other inputs. get and the static helper both end in the same module call, and a
 * null result is rejected.
 */
package zendesk.messaging.android.internal.di;

import java.util.Objects;

import javax.inject.Provider;

import zendesk.messaging.android.internal.VisibleScreenTracker;

public final class MessagingModule_ScreenTracker$zendesk_messaging_messaging_androidFactory implements Provider<VisibleScreenTracker> {
  public final MessagingModule module;

  public MessagingModule_ScreenTracker$zendesk_messaging_messaging_androidFactory(
      MessagingModule module) {
    this.module = module;
  }

  /**
   * Asks the module again on every call, so whether the same tracker comes back depends on the
   * module.
   */
  @Override
  public VisibleScreenTracker get() {
    return screenTracker$zendesk_messaging_messaging_android(module);
  }

  public static MessagingModule_ScreenTracker$zendesk_messaging_messaging_androidFactory create(
      MessagingModule module) {
    return new MessagingModule_ScreenTracker$zendesk_messaging_messaging_androidFactory(module);
  }

  public static VisibleScreenTracker screenTracker$zendesk_messaging_messaging_android(
      MessagingModule instance) {
    // Throws a NullPointerException with this message when the module's method returns null.
    return Objects.requireNonNull(instance.screenTracker$zendesk_messaging_messaging_android(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
