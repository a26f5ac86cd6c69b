package app.recorder.callback

import app.sync.model.SyncingFile
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState

/**
 * 文件同步进度回调
 */
open class SyncProgressListener {

    /**
     * 文件同步进度回调
     * @param percentage 同步进度百分比
     * @param total 总数量
     * @param sync 已同步文件数量
     */
    open fun onProgressUpdate(percentage: Float, total: Int, sync: Int) {
    }

    /**
     * 上报被拉取的文件列表
     * @param recorderFiles 文件列表结合
     */
    open fun onFilesListed(recorderFiles: List<SyncingFile>) {
    }

    /**
     * 录音笔文件数量回调
     * @param files 录音笔文件数量
     */
    open fun onFileCount(files: Int) {
    }

    /**
     * 同步错误错误码
     * @param code 错误码
     */
    open fun onErrorCode(code: Int) {
    }

    /**
     * 文件同步进度改变回调
     * @param syncState 同步状态
     * @param syncMode 同步模式
     */
    open fun onSyncStateChanged(syncState: SyncState, syncMode: SyncMode) {
    }

    open fun onLoadingStateChanged(isLoading: Boolean) {
    }

    open fun onProgress(file: SyncingFile?, progress: Int) {
    }
}
