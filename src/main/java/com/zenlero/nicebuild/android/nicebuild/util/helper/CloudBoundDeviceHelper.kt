/*
 * Keeps the bound devices in memory and mirrors every assignment of the list into preferences as
 * Gson JSON. The stored list is read only once, when the singleton is first touched, and update,
 * clear and unbind all go through the same setter.
 */
package com.zenlero.nicebuild.android.nicebuild.util.helper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserBindDevice
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil

/**
 * 云端账号绑定过的设备，以 JSON 缓存在 cloud_bound_devices_key。
 */
class CloudBoundDeviceHelper private constructor() {

    companion object {
        private const val KEY = "cloud_bound_devices_key"

        private val INSTANCE: CloudBoundDeviceHelper by lazy { CloudBoundDeviceHelper() }

        @JvmStatic
        fun getInstance(): CloudBoundDeviceHelper = INSTANCE

        val instance: CloudBoundDeviceHelper
            @JvmName("instance") get() = INSTANCE
    }

    /**
     * Only assigning a new list is saved. Adding to or removing from the returned list changes
     * memory alone, until the next assignment.
     */
    var devices: MutableList<UserBindDevice> = load()
        set(value) {
            field = value
            PreferencesUtil.getInstance().putString(KEY, Gson().toJson(value))
        }

    private fun load(): MutableList<UserBindDevice> {
        val json = PreferencesUtil.getInstance().getString(KEY)
        // An empty stored string means nothing has been cached. A JSON null also ends as an empty
        // list.
        if (json.isEmpty()) return mutableListOf()
        return Gson().fromJson(json, object : TypeToken<MutableList<UserBindDevice>>() {}.type) ?: mutableListOf()
    }

    fun update(list: MutableList<UserBindDevice>) {
        devices = list
    }

    fun clear() {
        devices = mutableListOf()
    }

    /** On logout the cached devices of that account are dropped. */
    fun unbind() {
        clear()
    }
}
