/*
 * Process-wide holder for the default FirebaseAnalytics and FirebaseCrashlytics instances, built
 * once on first access. Kotlin reads it as instance and Java calls getInstance. The init block
 * sets the handles before any method can run, so logCurrentTime needs no setup.
 */
package com.zenlero.nicebuild.android.nicebuild.base.util.firebase

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

class FirebaseAnalyticsHelper {
    lateinit var analytics: FirebaseAnalytics
    lateinit var crashlytics: FirebaseCrashlytics

    @JvmField
    val firebaseAnalytics: FirebaseAnalytics

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first callers share one helper.
         */
        private val lazyInstance: Lazy<FirebaseAnalyticsHelper> =
            lazy { FirebaseAnalyticsHelper() }

        /** Kotlin callers read the helper as this property. */
        val instance: FirebaseAnalyticsHelper
            @JvmName("instance") get() = lazyInstance.value

        @JvmStatic
        fun getInstance(): FirebaseAnalyticsHelper {
            return lazyInstance.value
        }
    }

    init {
        // Lazily created, shared FirebaseAnalytics instance for the default FirebaseApp
        analytics = Firebase.analytics
        // Same object as analytics, exposed as a plain Java field through @JvmField.
        firebaseAnalytics = analytics

        crashlytics = FirebaseCrashlytics.getInstance()
    }

    fun logCurrentTime(time: String) {
        analytics.logEvent("scale_weight") {
            param("current_time", time)
        }
    }
}
