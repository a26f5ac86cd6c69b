/*
 * Dependency-injection factory that builds a MessagingTheme. It delegates to
 * ColorThemeModule.providesMessagingTheme, passing a context, the messaging settings and the
 * user's dark and light color sets. Instances hold one provider per input and resolve them on
 * demand through get. The static helpers let callers either build the factory or call the module
 * method directly. In both paths a null theme from the module is rejected.
 */
package zendesk.messaging.android.internal.di;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import messaging.settings.DefaultColors;
import messaging.settings.MessagingSettings;

import zendesk.messaging.android.internal.model.MessagingTheme;

public final class ColorThemeModule_ProvidesMessagingThemeFactory implements Provider<MessagingTheme> {
  /**
   * Module whose providesMessagingTheme method builds the theme, and the only place theme logic
   * lives.
   */
  public final ColorThemeModule module;

  public final Provider<Context> contextProvider;

  public final Provider<MessagingSettings> messagingSettingsProvider;

  /**
   * Dark and light palettes come from separate providers, so each can be bound independently.
   */
  public final Provider<DefaultColors> userDarkColorsProvider;

  public final Provider<DefaultColors> userLightColorsProvider;

  public ColorThemeModule_ProvidesMessagingThemeFactory(ColorThemeModule module,
      Provider<Context> contextProvider, Provider<MessagingSettings> messagingSettingsProvider,
      Provider<DefaultColors> userDarkColorsProvider,
      Provider<DefaultColors> userLightColorsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.messagingSettingsProvider = messagingSettingsProvider;
    this.userDarkColorsProvider = userDarkColorsProvider;
    this.userLightColorsProvider = userLightColorsProvider;
  }

  /**
   * Calls get on all four providers at each invocation, so the theme reflects whatever values they
   * return at that moment.
   */
  @Override
  public MessagingTheme get() {
    return providesMessagingTheme(module, contextProvider.get(), messagingSettingsProvider.get(), userDarkColorsProvider.get(), userLightColorsProvider.get());
  }

  /**
   * Static entry point that wraps the given module and providers without resolving any of them
   * yet.
   */
  public static ColorThemeModule_ProvidesMessagingThemeFactory create(ColorThemeModule module,
      Provider<Context> contextProvider, Provider<MessagingSettings> messagingSettingsProvider,
      Provider<DefaultColors> userDarkColorsProvider,
      Provider<DefaultColors> userLightColorsProvider) {
    return new ColorThemeModule_ProvidesMessagingThemeFactory(module, contextProvider, messagingSettingsProvider, userDarkColorsProvider, userLightColorsProvider);
  }

  /**
   * Used by get, and usable without a factory instance when the caller already has the concrete
   * values.
   */
  public static MessagingTheme providesMessagingTheme(ColorThemeModule instance, Context context,
      MessagingSettings messagingSettings, DefaultColors userDarkColors,
      DefaultColors userLightColors) {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // handing null to the consumer.
    return Objects.requireNonNull(instance.providesMessagingTheme(context, messagingSettings, userDarkColors, userLightColors), "Cannot return null from a non-@Nullable @Provides method");
  }
}
