package app.recorder.callback

import app.sync.model.SyncingFile
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState

/**
 * 文件同步回调
 */
open class FileSyncListener {

    /**
     * 录音笔文件同步开始回调
     */
    open fun onSyncBegun() {
    }

    /**
     * 录音笔文件同步结束回调
     */
    open fun onSyncFinished() {
    }

    /**
     * 文件同步进度改变回调
     * @param state 文件同步状态
     * @param mode 同步模式
     */
    open fun onSyncStateUpdated(state: SyncState?, mode: SyncMode?) {
    }

    /**
     * 上报被拉取的文件列表
     * @param recorderFiles 文件列表
     */
    open fun onFilesFound(recorderFiles: List<SyncingFile>?) {
    }
}
