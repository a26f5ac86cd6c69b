/*
 * Handles a pick in the configuration options sheet: it closes the sheet, reads the chosen item
 * text and dispatches a SetupRecordingMode intent through the fragment's viewModelDelegate.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.dialog.ConfigurationOptionsBottomSheetFragment
import app.device.ui.MyDeviceIntent
import kotlin.jvm.internal.Lambda

/** 列表选项更新 */
class ConfigurationItemSelected(
    private val sheet: ConfigurationOptionsBottomSheetFragment,
    private val fragment: MyDeviceFragment
): Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(position: Int) {
        sheet.dismiss()
        // The item is looked up on the fragment's own sheet and matched by its localized text, so
        // the labels must come from the same string resources.
        val dualMode = fragment.configurationOptionsBottomSheetFragment.items[position]
        // 录音与立体声音乐选项为 0，其他选项为 1
        fragment.viewModelDelegate.onDispatch(MyDeviceIntent.SetupRecordingMode(if (dualMode != fragment.getString(R.string.recordSetting_SoundRecording) && dualMode != fragment.getString(R.string.recordSetting_StereoMusic)) 1 else 0))
    }
}
