/*
 * Only when guest mode is on, this loads the guest's recordings into localFiles on the IO
 * dispatcher and turns guest mode off. It then keeps only files not yet present under the stored
 * user name. If any remain, it posts a transfer prompt.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileEvent
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.postLiveValue

suspend fun FileViewModel.fetchGuestModeData() {
    // 非游客模式，直接返回
    if (!GuestModeHelper.getInstance().guestMode) return

    // 读取游客的录音文件
    localFiles = withContext(Dispatchers.IO) {
        fetchGuestModeRecords()
    }.toMutableList()

    // Clearing the flag before filtering means a later call stops at the first check unless guest
    // mode is set again.
    GuestModeHelper.getInstance().guestMode = false
    val userName = PreferencesUtil.getInstance().getString("username_key")

    // filterLocalFilesForUser reads localFiles, so it must run after the assignment above.
    localFiles = withContext(Dispatchers.IO) {
        filterLocalFilesForUser("guest", userName)
    }

    // 如果没有游客文件，什么都不需要做
    if (localFiles.isEmpty()) {
        return
    }

    viewEventSubject.postLiveValue(FileEvent.TransferPromptEvent)
}
