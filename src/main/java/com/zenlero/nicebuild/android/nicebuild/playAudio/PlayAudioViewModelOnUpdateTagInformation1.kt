/*
 * Saves a tag for the open recording in the record file table under the saved username. If no
 * username is stored, it only logs a warning.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

suspend fun PlayAudioViewModel.onUpdateTagInformation1(tag: String) {
    RecordFilesRepository.getInstance()
    // The key comes from the current file, so the tag goes to whichever recording is open now.
    val key = mCurrentCHRecordFiles.key
    val userName = PreferencesUtil.getInstance().getString("username_key")
    // An empty username skips the database update, so the tag is not saved.
    if (userName.isNotEmpty()) {
        NiceBuidDatabase.getRecordFileDao().updateTag(userName, key, tag)
    } else {
        Logger2.warn("username 是空的，请检查代码是否正确")
    }
    Logger2.debug("更新标签结束")
}
