package com.rousetime.android_startup.provider;

import com.rousetime.android_startup.model.StartupConfig;

/**
 * Stand-in for android-startup's StartupProviderConfig: the app's configuration, named in the
 * provider's meta-data with the value "android.startup.provider.config".
 */
public interface StartupProviderConfig {
    StartupConfig getConfig();
}
