package com.zenlero.nicebuild.android.nicebuild.util.log

import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil

import com.zenlero.nicebuild.android.nicebuild.util.log.LogFileConfig

class LogSystemHelper {
    companion object {

        /**
         * Created on first access, which is when the stored log switch takes effect.
         */
        val INSTANCE: LogSystemHelper by lazy {
            LogSystemHelper()
        }



        /*日志存储的 文件系统的 目录*/

        val logRootPath =
            "${AppProvider.getAppContext().getExternalFilesDir("")?.absolutePath}/" + "iZYREC_log" + "/"
        val logDirectoryPath = logRootPath + "/iZYREC_log"
    }

    /**
     * The switch is copied only here, so later preference changes are not applied to
     * LogFileConfig through this class.
     */
    init {
        initLog()
    }

    private fun initLog() {
        // log 的日志 输出
        LogFileConfig.enabled = isFileOutputEnabled()
    }

    /**
     * 是否开启 日志存储的 配置 开关
     */
    fun isFileOutputEnabled() =
        PreferencesUtil.instance.getBoolean("log_output_file_switch_key")

}
