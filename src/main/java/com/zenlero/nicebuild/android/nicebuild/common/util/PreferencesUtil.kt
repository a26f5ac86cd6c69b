package com.zenlero.nicebuild.android.nicebuild.common.util

import com.tencent.mmkv.MMKV

class PreferencesUtil {
    val store: MMKV

    /**
     * Needs the app context, so first use must come after provider creation; the singleton limits
     * initialize to one call.
     */
    init {
        MMKV.initialize(AppProvider.getAppContext())
        store = MMKV.defaultMMKV()
    }

    /**
     * Missing keys give MMKV's defaults here and in the other numeric and boolean getters: zero or
     * false.
     */
    fun getLong(key: String?): Long {
        return store.decodeLong(key)
    }

    fun getDouble(key: String?): Double {
        return store.decodeDouble(key)
    }

    fun getInt(key: String?): Int {
        return store.decodeInt(key)
    }

    /**
     * A missing key gives an empty string, never null.
     */
    fun getString(key: String?): String {
        return store.decodeString(key) ?: ""
    }

    fun getBoolean(key: String?): Boolean {
        return store.decodeBool(key)
    }

    fun putInt(key: String?, value: Int) {
        store.encode(key, value)
    }

    fun putBoolean(key: String?, value: Boolean) {
        store.encode(key, value)
    }

    fun putString(key: String?, value: String) {
        store.encode(key, value)
    }

    fun remove(key: String?) {
        store.removeValueForKey(key)
    }

    fun removeKeys(vararg key: String) {
        store.removeValuesForKeys(key)
    }

    companion object {
        /** Whether a guest's recordings still wait to move to the account that logged in. */
        const val VISITOR_OPT_FLAG_KEY = "visitor_opt_flag_key"

        /** The recorder a guest had bound, whose recordings move to the account. */
        const val VISITOR_BIND_SN_KEY = "visitor_bind_sn_key"

        private val lazyInstance = lazy {
            PreferencesUtil()
        }

        @JvmStatic
        fun getInstance(): PreferencesUtil {
            return lazyInstance.value
        }

        /** Kotlin callers read the store as this property. */
        val instance: PreferencesUtil
            @JvmName("instance") get() = getInstance()
    }
}
