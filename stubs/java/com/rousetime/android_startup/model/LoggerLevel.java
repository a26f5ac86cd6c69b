package com.rousetime.android_startup.model;

/**
 * Stand-in for android-startup's LoggerLevel: how much StartupProvider logs.
 */
public enum LoggerLevel {
    NONE, ERROR, DEBUG
}
