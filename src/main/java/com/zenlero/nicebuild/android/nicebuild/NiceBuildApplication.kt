/*
 * Application class whose companion holds a process-wide switch and a shared main-thread Handler.
 */
package com.zenlero.nicebuild.android.nicebuild

import android.os.Handler
import android.os.Looper
import app.core.BaseApplication

/**
 * The application: BaseApplication builds the Hilt component and injects it before onCreate.
 */
class NiceBuildApplication : BaseApplication() {

    /**
     * JvmField makes these static fields on the JVM, so Java reads NiceBuildApplication.handler
     * directly; the handler is created when the companion is initialised.
     */
    companion object {
        /**
         * Whether the support-chat SDK is up; nothing turns it on in this build, so the help
         * center offers e-mail instead.
         */
        @JvmField
        var zendeskEnabled = false

        /** Main-thread handler for delayed UI work such as long presses. */
        @JvmField
        val handler = Handler(Looper.getMainLooper())
    }
}
