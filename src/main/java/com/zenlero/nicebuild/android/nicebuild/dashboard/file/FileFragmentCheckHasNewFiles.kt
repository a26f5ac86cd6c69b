package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import kotlinx.coroutines.delay

/**
 * After a 50 ms pause, scrolls to the top only when currentSize exceeds originalSize.
 */
internal suspend fun
  FileFragment.checkHasNewFiles(
currentSize: Int,
originalSize: Int,
) {
delay(50)
if(currentSize > originalSize) { binding.rvRecordFiles.scrollToPosition(0) }
}
