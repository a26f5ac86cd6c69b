/*
 * Handles a pick from the bubble pop-up menu by reading and changing the state and dialogs of the
 * owning PlayAudioFragment. The chosen item is saved on the fragment, and then a when on it opens
 * one dialog. Rename and add-tags share the text input dialog, information has its own dialog,
 * share asks the view model to convert the current file and opens the progress dialog, and delete
 * opens the options dialog. For delete, which two extra options show depends on the audio format,
 * the recorder connection, whether the current session id is in the device or cloud list, and the
 * phone's active network. Items with no branch do nothing.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import app.playaudio.PlayAudioAction
import app.sync.actions.SystemServiceHelper
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.component.popwindow.BubblePopWindow
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager

class PlayAudioFragmentOnConfigDialog4(private val fragment: PlayAudioFragment):
    Function2<View, BubblePopWindow.BubbleItem, Unit> {
    override fun invoke(mView: View, bubbleItem: BubblePopWindow.BubbleItem) {
        fragment.apply {
            // The item is stored before the when runs, so it is already set on the fragment by the
            // time any dialog below is shown.
            this.bubbleItem = bubbleItem
            when (bubbleItem) {
                BubblePopWindow.BubbleItem.RENAME -> {
                    with(mTextInputDialog) {
                        // The same text input dialog serves both rename and add-tags, so it is
                        // cleared before each use.
                        clear()
                        setTitleResId(R.string.play_Rename)
                        mCurrentCHRecordFiles.let {
                            setHint(
                                when {
                                    // The nickname wins when it is set. With an empty nickname and
                                    // the file name "a.opus", the hint is "a.opus".
                                    it.fileNickName.isNotEmpty() -> it.fileNickName
                                    else -> it.fileName
                                }
                            )
                        }
                        show()
                    }
                }

                BubblePopWindow.BubbleItem.INFORMATION -> {
                    mInfomationButtonDialog.show()
                }

                BubblePopWindow.BubbleItem.ADDTAGS -> {
                    with(mTextInputDialog) {
                        clear()
                        setTitleResId(R.string.play_Label)
                        // Here the hint goes straight onto the edit text through the binding
                        // instead of through setHint.
                        binding.etText.setHint(R.string.play_PleaseEnterTheLabel)
                        show()
                    }
                }

                BubblePopWindow.BubbleItem.SHARE -> {
                    // Conversion is requested first, and the progress dialog opens only after
                    // that.
                    viewModel.handleAction(
                        PlayAudioAction.ConvertFile(mCurrentCHRecordFiles)
                    )
                    with(mHorizontalProgressBarDialog) {
                        // Progress is reset to "0%" and 0f on every share, so a value left from an
                        // earlier conversion is not shown when the dialog opens.
                        binding.tvProgress.setText("0%")
                        binding.hpbProgress.progress = 0f
                        show()
                    }
                }

                BubblePopWindow.BubbleItem.DELETE -> {
                    with(mTipsOptionItemsDialog) {
                        if (viewModel.isOpusFormat()) {
                            // For Opus files, both the device-only and the device-plus-local
                            // delete options need a connected recorder and the session id in
                            // deviceAudioFiles; otherwise both are hidden.
                            setHint2Visible(RecorderManager.getInstance().isConnected() && deviceAudioFiles.isNotEmpty() && deviceAudioFiles.contains(mCurrentCHRecordFiles.sessionId))

                            setHint3Visible(RecorderManager.getInstance().isConnected() && deviceAudioFiles.isNotEmpty() && deviceAudioFiles.contains(mCurrentCHRecordFiles.sessionId))

                            setHint2Text(R.string.voicefile_DeleteDeviceFilesOnly)
                            setHint3Text(R.string.voicefile_EquipmentLocalDeleteAll)
                        } else {
                            setHint2Visible(
                                when {
                                    // The cloud-only delete option needs a connected recorder and
                                    // the session id in cloudAudioFiles.
                                    RecorderManager.getInstance().isConnected() && cloudAudioFiles.isNotEmpty() && cloudAudioFiles.contains(
                                        mCurrentCHRecordFiles.sessionId
                                    ) -> true
                                    else -> false
                                }
                            )
                            val networkInfo =
                                AppProvider.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val activeNetworkInfo = networkInfo.activeNetworkInfo
                            // Depends on the type of the active network (Wi-Fi or mobile data)
                            setHint3Visible(
                                when {
                                    // Since && binds tighter than ||, this reads as (Wi-Fi active
                                    // and the recorder's Wi-Fi socket not connected) or (mobile
                                    // data available), and either case still needs the session id
                                    // in cloudAudioFiles. For example, on Wi-Fi with the socket
                                    // connected and no mobile network, the option stays hidden.
                                    activeNetworkInfo != null
                                            && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI && !RecorderManager.getInstance().isWifiSocketConnected()
                                            || (SystemServiceHelper.getSystemService2(
                                        Context.CONNECTIVITY_SERVICE,
                                        "null cannot be cast to non-null type android.net.ConnectivityManager"
                                    ) as ConnectivityManager).activeNetworkInfo.run {
                                        return@run this != null && this.isAvailable && this.type == ConnectivityManager.TYPE_MOBILE
                                    } -> when {
                                        cloudAudioFiles.isNotEmpty() && cloudAudioFiles.contains(
                                            mCurrentCHRecordFiles.sessionId
                                        ) -> true
                                        else -> false
                                    }

                                    else -> false
                                }
                            )

                            setHint2Text(R.string.voicefile_DeleteCloudFilesOnly)
                            setHint3Text(R.string.voicefile_CloudLocalDeleteAll)
                        }
                        // Shown only after both the visibility and the text of each option are
                        // set.
                        show()
                    }
                }

                else -> {}
            }
        }
    }
}
