/*
 * Holds log center screen state. The defaults are read when an instance is created without those
 * arguments: the log system's file-output setting and the stored test_server_enable_key flag. The
 * file size defaults to an empty string.
 */
package app.logcenter

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.common.util.TestServerHelper
import com.zenlero.nicebuild.android.nicebuild.util.log.LogSystemHelper

data class LogCenterViewState(
    val isLoading: Boolean = false,
    val logFileStatus: Boolean = LogSystemHelper.INSTANCE.isFileOutputEnabled(),
    val testServerStatus: Boolean = TestServerHelper.getInstance().run {
        PreferencesUtil.getInstance().getBoolean("test_server_enable_key")
    },
    val logFileSize: String = ""
)
