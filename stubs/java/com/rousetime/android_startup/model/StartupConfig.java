package com.rousetime.android_startup.model;

/**
 * Stand-in for android-startup's StartupConfig: the settings StartupProvider runs the start-up
 * work with.
 */
public final class StartupConfig {
    public final LoggerLevel loggerLevel;
    public final long awaitTimeout;
    public final boolean openStatistics;

    private StartupConfig(Builder builder) {
        loggerLevel = builder.loggerLevel;
        awaitTimeout = builder.awaitTimeout;
        openStatistics = builder.openStatistics;
    }

    /**
     * Has no setListener, unlike android-startup's builder, which can register a listener told
     * when all start-ups finish.
     */
    public static final class Builder {
        private LoggerLevel loggerLevel = LoggerLevel.NONE;
        private long awaitTimeout = 10000L;
        private boolean openStatistics;

        public Builder setLoggerLevel(LoggerLevel level) {
            loggerLevel = level;
            return this;
        }

        public Builder setAwaitTimeout(long millis) {
            awaitTimeout = millis;
            return this;
        }

        public Builder setOpenStatistics(boolean open) {
            openStatistics = open;
            return this;
        }

        public StartupConfig build() {
            return new StartupConfig(this);
        }
    }
}
