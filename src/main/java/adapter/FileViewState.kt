/*
 * Holds one snapshot of everything the file screen shows: the file list, the WiFi, device, sync
 * and app-bar state, the cloud session ids and a loading flag, with defaults that describe an
 * empty starting state.
 */
package adapter

import com.zenlero.nicebuild.android.nicebuild.component.DeviceAppBarView
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.WIFIState
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState

/**
 * copy() is shallow, so copies share the same audioFileList instance, and recordeingEntry is a var
 * that can change without a new state. The nullable Booleans keep null apart from false, and
 * electricity stays -1 until it is set.
 */
data class FileViewState(
    val audioFileList: MutableList<CHRecordFiles> = mutableListOf(),    // 音频文件列表
    val wifiState: WIFIState = WIFIState.NOT_CONNECTED,                 // WiFi连接状态
    val isShowDeviceInfo: Boolean? = null,                              // 是否显示耳机参数
    val electricity: Int = -1,                                          // 耳机电量
    val syncStateAndMode: Pair<SyncState, SyncMode> = SyncState.IDLE to SyncMode.IDLE,  // 同步状态和同步模式
    val hasGoToRecordingInterface: Boolean? = null,                     // 是否进入录音界面
    val appBarViewMode: DeviceAppBarView.DeviceAppBarMode = DeviceAppBarView.DeviceAppBarMode.NONE,       // 页面状态
    val cloudSessionIdLists: List<Long> = emptyList(),                  // 与设备无关的云端sessionId列表
    val loading: Boolean = false,                                       // 加载中的loading
    var recordeingEntry : CHRecordFiles? = null,                        // 正在录音的文件
    val deviceSessionIdLists: List<Long> = emptyList(),                 // 与设备相关的云端sessionId列表
    val deviceState: CHDeviceStatus = CHDeviceStatus.IDLE
)
