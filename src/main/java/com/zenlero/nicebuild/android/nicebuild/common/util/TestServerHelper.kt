/*
 * Reads the test-server preference once, when the single lazily created instance is built; after
 * that the property lives only in memory.
 */
package com.zenlero.nicebuild.android.nicebuild.common.util

class TestServerHelper {

    var testServerEnabled =
        PreferencesUtil.getInstance().getBoolean("test_server_enable_key")
        set

    companion object {
        private val lazyInstance = lazy {
            TestServerHelper()
        }

        fun getInstance(): TestServerHelper {
            return lazyInstance.value
        }
    }

}
