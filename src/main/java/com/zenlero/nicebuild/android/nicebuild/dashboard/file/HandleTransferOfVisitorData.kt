/*
 * Moves the guest's recordings into the current user's paths, then drops their guest records, both
 * on the IO dispatcher. It expects fetchGuestModeData to have filled localFiles first.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 处理游客模式到正式用户的数据转移
 */
suspend fun FileViewModel.handleTransferOfVisitorData() {

    // An empty list is only logged; the steps below then move and remove nothing.
    if (localFiles.isEmpty()) {
        Timber.e("游客数据异常")
    }

    val userName = PreferencesUtil.getInstance().getString("username_key")

    // 1. 移动录音文件
    val oldNameSpace = "guest"
    val moveVisitFilesResult =
        withContext(Dispatchers.IO) {
            moveVisitorFiles(
                oldNameSpace,
                userName,
            )
        }
    if (!moveVisitFilesResult) {
        Timber.e("转移游客文件失败")
        // Returning here skips the database step and leaves localFiles intact, with new paths only
        // on items copied before the failure.
        return
    }

    // 2. 更新数据库
    val updateDbRecordResult = withContext(Dispatchers.IO) {
        updateVisitorDbRecords()
    }
    if (!updateDbRecordResult) {
        // A database failure is only logged, and localFiles is still cleared.
        Timber.e("更新游客文件数据库失败")
    }

    // 清空游客数据
    localFiles.clear()
}
