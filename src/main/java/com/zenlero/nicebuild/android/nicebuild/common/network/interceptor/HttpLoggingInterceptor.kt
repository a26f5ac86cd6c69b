/*
 * Wraps okhttp3's logging interceptor so its output lands in java.util.logging, with a level enum
 * callers use without importing okhttp3's own.
 */
package com.zenlero.nicebuild.android.nicebuild.common.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.logging.Logger

/**
 * OkHttp logging under a tag: okhttp3's HttpLoggingInterceptor writes each line to the
 * java.util.logging logger named [tag], at [logLevel].
 */
class HttpLoggingInterceptor(tag: String) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    @JvmField
    var logLevel: java.util.logging.Level = java.util.logging.Level.INFO

    private val logger: Logger = Logger.getLogger(tag)

    /**
     * logLevel is read for each line, so a later change applies from the next logged line.
     */
    private val delegate = okhttp3.logging.HttpLoggingInterceptor { message -> logger.log(logLevel, message) }

    fun setLevel(level: Level) {
        // valueOf matches by name, so these constants must keep okhttp3's names; otherwise valueOf
        // throws IllegalArgumentException.
        delegate.level = okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name)
    }

    override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)
}
