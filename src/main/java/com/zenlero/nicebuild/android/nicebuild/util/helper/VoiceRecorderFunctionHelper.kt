/*
 * Reads a JSON list of SignalLightStatus entries from preferences and answers, per key, whether
 * that entry's signalButtonHidden flag is set. Each lookup reads and parses the stored string
 * again.
 */
package com.zenlero.nicebuild.android.nicebuild.util.helper

import model.SignalLightStatus

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil

import app.sync.actions.JsonUtils

class VoiceRecorderFunctionHelper {
    companion object {

        val INSTANCE: VoiceRecorderFunctionHelper by lazy {
            VoiceRecorderFunctionHelper()
        }

        @JvmStatic
        fun getInstance(): VoiceRecorderFunctionHelper = INSTANCE
    }

    /**
     *获取每个按键灯控控制集合的状态
     */
    fun getSignalLightStatusList(): List<SignalLightStatus> {
        return JsonUtils.parseList<SignalLightStatus>(
            PreferencesUtil.instance.getString("signal_light_status_list_key"),
            SignalLightStatus::class.java
        )
    }

    /**
     * 根据key 判断是否开起来了按键灯控
     * @param key
     */
    fun isSignalLightOn(key: String): Boolean {
        // The first entry whose sn equals key decides the result; with no match or an empty list,
        // the result is false.
        return getSignalLightStatusList().find { it.sn == key }?.signalButtonHidden ?: false
    }

}
