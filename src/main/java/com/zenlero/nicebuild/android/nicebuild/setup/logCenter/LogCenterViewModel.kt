/*
 * Backs the log-center settings screen: it exposes one observable view state, seeds it on creation
 * with whether log file output is on and how large the log directory is, and handles screen
 * actions through dispatch. Each toggle stores the new flag in its runtime holder and in
 * preferences before updating the state. Clearing logs deletes the directory and then re-reads its
 * size.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.logCenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.common.util.TestServerHelper
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel
import com.zenlero.nicebuild.android.nicebuild.util.log.LogSystemHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import com.jeremyliao.liveeventbus.LiveEventBus
import app.concurrency.CoroutineDispatchers
import app.fileutil.FileUtils
import app.util2.setState
import com.zenlero.nicebuild.android.nicebuild.util.log.LogFileConfig
import app.logcenter.LogCenterAction
import app.logcenter.LogCenterViewState
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class LogCenterViewModel(
    coroutineDispatchers: CoroutineDispatchers
) : BaseViewModel(coroutineDispatchers) {

    /**
     * Private mutable holder behind state. Every change goes through setState with a copy of the
     * current view state, so fields not named in a call keep their values.
     */
    private val mutableState = MutableLiveData(LogCenterViewState())
    val state: LiveData<LogCenterViewState> = mutableState

    init {
        val isFileOutputEnabled = LogSystemHelper.INSTANCE.isFileOutputEnabled()
        mutableState.setState {
            copy(logFileStatus = isFileOutputEnabled)
        }
        mutableState.setState {
            // 格式化为对应的格式
            val formattedSize = FileUtils.getFormattedSize(LogSystemHelper.logDirectoryPath)
            copy(logFileSize = formattedSize)
        }
    }

    fun dispatch(event: LogCenterAction) {
        when (event) {
            is LogCenterAction.ToggleLogFileStatus -> {
                // The action carries the switch's current position, and the stored value is its
                // inverse. For example, isOpen = true turns file logging off and writes false
                // everywhere below.
                val newValue = !event.isOpen

                // Apply the switch to the Torsatec device SDK
                RecorderManager.instance
                when (VendorGenreModel.TORSATEC) {
                    VendorGenreModel.TORSATEC -> {
                        TntManager.instance
                        // The device SDK's debug logging follows the same flag as file output.
                        Logger2.isDebug = newValue
                    }
                    else -> {}
                }

                // Persisted under this key so the choice survives restarts. LogFileConfig.enabled
                // is the in-memory switch used by the running process.
                PreferencesUtil.instance.store.putBoolean("log_output_file_switch_key", newValue)
                LogFileConfig.enabled = newValue

                mutableState.setState {
                    copy(logFileStatus = newValue)
                }
            }

            is LogCenterAction.ToggleTestServerStatus -> {
                // Uses the same inversion as the log switch. The helper's flag, the persisted key
                // and the view state all receive the same newValue.
                val newValue = !event.isOpen
                TestServerHelper.getInstance().testServerEnabled = newValue
                PreferencesUtil.instance.store.putBoolean("test_server_enable_key", newValue)
                mutableState.setState {
                    copy(testServerStatus = newValue)
                }
                // 发送服务器切换的通知
                LiveEventBus.get<Boolean>("switch_server_interface").post(true)
            }

            LogCenterAction.Idle -> {
                mutableState.setState { copy(isLoading = true) }
                // The whole log directory is removed. The size shown afterwards is read from disk
                // again rather than set to zero, so it reflects whatever remains.
                FileUtils.deleteByPath(LogSystemHelper.logDirectoryPath)
                mutableState.setState {
                    copy(logFileSize = FileUtils.getFormattedSize(LogSystemHelper.logDirectoryPath))
                }
                mutableState.setState { copy(isLoading = false) }
            }
        }
    }
}
