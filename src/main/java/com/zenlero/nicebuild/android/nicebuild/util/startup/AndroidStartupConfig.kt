/*
 * Supplies the global config for the android-startup library: logging off, a 10000 ms await
 * timeout and statistics collection on.
 */
package com.zenlero.nicebuild.android.nicebuild.util.startup

import com.rousetime.android_startup.model.LoggerLevel
import com.rousetime.android_startup.model.StartupConfig
import com.rousetime.android_startup.provider.StartupProviderConfig

/**
 * 配置全局 Androd Startup （android-startup库用法）
 */
class AndroidStartupConfig : StartupProviderConfig {
    override fun getConfig(): StartupConfig {
        // Builds a new config on each call, and options not set here keep the builder's defaults.
        return StartupConfig.Builder()
            .setLoggerLevel(LoggerLevel.NONE)
            .setAwaitTimeout(10000L)
            .setOpenStatistics(true)
            .build()
    }
}
