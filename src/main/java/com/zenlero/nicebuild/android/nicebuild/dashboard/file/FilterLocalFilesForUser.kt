/*
 * Returns a new list of the localFiles entries whose target path does not exist yet. localFiles
 * itself is not modified.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import app.fileutil.FileUtils

suspend fun FileViewModel.filterLocalFilesForUser(guestUsername: String, username: String): MutableList<CHRecordFiles> {
    // 只保留目标路径下尚不存在的文件
    val filteredGuestFiles = localFiles
        .filter { file -> !FileUtils.isFileExistsByUri(file.filePath.replace(guestUsername, username)) }
        .toMutableList()
    return filteredGuestFiles
}
