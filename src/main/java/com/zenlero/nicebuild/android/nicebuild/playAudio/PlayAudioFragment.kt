/*
 * Plays back one recording and shows its playback state. The recording comes in through the
 * navigation arguments and goes to PlayAudioViewModel as a PlayAudioAction, then the fragment
 * renders the view model's uiStateData. User input flows back to the view model either as further
 * actions or through listener objects built with this fragment. These inputs come from the
 * waveform, seek bar, control buttons, highlight list, popup and dialogs. Observers copy single
 * state properties into views and fields. mCurrentCHRecordFiles is shared state: it is set from
 * the arguments, replaced when the state reports new files, and read by the title, location and
 * information dialog. The dialog, popup and adapter fields are lateinit and are dereferenced in
 * onViewCreated, so they must be assigned before it runs.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import adapter.MultiplexCallback
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.audio.QuadTupleMapper
import app.audio.RecorderMappers
import app.audio.TupleObserver
import app.audio.shareFile
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.playaudio.HighlightAdapter
import app.playaudio.HiltViewBindingFragment
import app.playaudio.PlayAudioAction
import app.playaudio.PlayAudioControlListener
import app.playaudio.PlayAudioFragmentArgs
import app.playaudio.PlayAudioObserver
import app.playaudio.PlayAudioViewState
import app.transition.SharedElementTransition
import app.ui.binding.FragmentPlayAudioBinding
import app.util2.observeDistinctProperty
import app.utils.addToDisposables
import app.utils.dpToPx
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.component.PlayWaveLineViewV2
import com.zenlero.nicebuild.android.nicebuild.component.dialog.FocusDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.HorizontalProgressBarDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationButtonDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TextInputDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsOptionItemsDialog
import com.zenlero.nicebuild.android.nicebuild.component.popwindow.BubblePopWindow
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import com.jakewharton.rxbinding3.view.clicks
import java.io.File

class PlayAudioFragment : HiltViewBindingFragment<FragmentPlayAudioBinding>(
    FragmentPlayAudioBinding::inflate
) {
    /**
     * Supplies the recording passed by navigation; read once in onViewCreated.
     */
    val navArgs: PlayAudioFragmentArgs by navArgs()
    val viewModel: PlayAudioViewModel by viewModels()

    lateinit var mBubblePopWindow: BubblePopWindow
    lateinit var mTextInputDialog: TextInputDialog
    lateinit var mTipsOptionItemsDialog: TipsOptionItemsDialog
    internal lateinit var mInfomationButtonDialog: InformationButtonDialog
    internal lateinit var mHorizontalProgressBarDialog: HorizontalProgressBarDialog
    internal lateinit var mFocusDialog: FocusDialog
    lateinit var mTipsDialog: TipsDialog
    lateinit var mHighlightAdapter: HighlightAdapter
    /**
     * Defaults to the rename item of the bubble popup.
     */
    var bubbleItem: BubblePopWindow.BubbleItem = BubblePopWindow.BubbleItem.RENAME
    var enabled: Boolean = true

    /**
     * Holds the recording on screen; lateinit because it is filled from the arguments in
     * onViewCreated and later replaced from uiStateData.
     */
    lateinit var mCurrentCHRecordFiles: CHRecordFiles
    /**
     * Filled from the view model's session id lists; both start empty until the state first
     * reports them.
     */
    var deviceAudioFiles: List<Long> = emptyList()
    var cloudAudioFiles: List<Long> = emptyList()
    /**
     * Read once when the fragment instance is created, so a preference change takes effect only
     * for a new instance.
     */
    var showLocationInfo =
        PreferencesUtil.getInstance().getBoolean("recording_location_info_key")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, ahead of view creation, so the shared-element enter transition is in
        // place when the view appears.
        sharedElementEnterTransition = SharedElementTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the lines below, because updateTitle, updateLocationInfo and the
        // information dialog all read this field.
        this.mCurrentCHRecordFiles = navArgs.recordFiles
        // Registers the view model as a lifecycle observer.
        addLifecycleObserver(viewModel)

        // Gives the view model the starting recording before any state observer is attached.
        viewModel.handleAction(
            PlayAudioAction.SetCHRecordFiles(
                this@PlayAudioFragment.mCurrentCHRecordFiles
            )
        )
        updateTitle(mCurrentCHRecordFiles)
        updateLocationInfo()

        binding.apPlayAudio.apply {
            setOnClickLeftIconListener {
                navigateHome()
            }
            setOnClickRightIconListener {
                // Opens the popup under the right icon, shifted 130dp left and 8dp down from the
                // anchor.
                mBubblePopWindow.showAsDropDown(
                    it,
                    (-130).dpToPx().toInt(),
                    8.dpToPx().toInt()
                )
            }
        }


        // Dragging the waveform reports a position that is forwarded as a seek action.
        binding.pwlAmplitudeRecord.setWaveChangeListener(object : PlayWaveLineViewV2.WaveChangeListener {
            override fun onWaveChanged(view: PlayWaveLineViewV2, progress: Long, duration: Long) {

                Logger2.d("WaveProgress ${progress}")
                viewModel.handleAction(PlayAudioAction.PlayAudioSeekBar(progress))
            }
        })
        binding.rvHighlight.adapter = mHighlightAdapter
        binding.run {
            mHighlightAdapter.apply {
                onHighlightClick = {
                    viewModel.handleAction(PlayAudioAction.DibblingAudio(it))
                }
                onRemoveClick = {
                    deleteHighlightTips(it)
                }
            }
            // SeekBarListener gets both the seek bar and this fragment.
            msbProgress.setOnSeekBarChangeListener(
                SeekBarListener(
                    msbProgress,
                    this@PlayAudioFragment
                )
            )

            // Buttons that throttle their clicks go through rxClickHandler
            tvHighlightMore.run {
                // Each control button gets its own PlayAudioControlListener, and the listeners
                // differ only in the integer passed. Every subscription goes into disposables so
                // it is released with them.
                clicks().compose(rxClickHandler).subscribe(
                    PlayAudioControlListener(this@PlayAudioFragment, 0)
                ).addToDisposables(disposables)
            }
            ibPlayerPointAdd.run {
                clicks().compose(rxClickHandler).subscribe(
                    PlayAudioControlListener(this@PlayAudioFragment, 1)
                ).addToDisposables(disposables)
            }
            ibPlayerPrevious.run {
                clicks().compose(rxClickHandler).subscribe(
                    PlayAudioControlListener(this@PlayAudioFragment, 2)
                ).addToDisposables(disposables)
            }
            // Rewind, play/pause and forward subscribe without rxClickHandler, so every tap
            // reaches the listener.
            ibPlayerRewind.run {
                clicks().subscribe(
                    PlayAudioControlListener(this@PlayAudioFragment, 3)
                ).addToDisposables(disposables)
            }
            ibPlayerState.run {
                clicks().subscribe(
                    PlayAudioControlListener(this@PlayAudioFragment, 4)
                ).addToDisposables(disposables)
            }
            ibPlayerForward.run {
                clicks().subscribe(
                    PlayAudioControlListener(this@PlayAudioFragment, 5)
                ).addToDisposables(disposables)
            }
            ibPlayerNext.run {
                clicks().compose(rxClickHandler).subscribe(
                    PlayAudioControlListener(this@PlayAudioFragment, 6)
                ).addToDisposables(disposables)
            }
            // The speed button is handled by MultiplexCallback, which receives the whole binding.
            mscbSpeed.run {
                clicks().compose(rxClickHandler).subscribe(
                    MultiplexCallback(binding,this@PlayAudioFragment)
                ).addToDisposables(disposables)
            }
        }

        // If there is no current device bean, or its device is not a CHRecorderDevice, the
        // indicator is unselected.
        val deviceBean = TntManager.getInstance().getCurrentDeviceBean()
        val device = deviceBean?.device as? CHRecorderDevice
        val isHeadphoneAvailable = device?.isVarEnabled ?: false
        binding.ivVarActive.isSelected = isHeadphoneAvailable


        viewModel.apply {
            // The three LiveData streams share one observer class, told apart by the integer
            // argument.
            toDeviceEventData.observe(viewLifecycleOwner, PlayAudioObserver(this@PlayAudioFragment, 1))
            isPlayingStateData.observe(viewLifecycleOwner, PlayAudioObserver(this@PlayAudioFragment, 2))
            convertProgressData.observe(viewLifecycleOwner, PlayAudioObserver(this@PlayAudioFragment, 0))

            // Each observer below is keyed on one PlayAudioViewState property and writes it into a
            // view or field.
            uiStateData.observeDistinctProperty(viewLifecycleOwner, PlayAudioViewState::currentPlayTime) {
                Logger2.d("currentPlayTime $it")
                binding.tvCurrentProgress.text = it
            }
            uiStateData.observeDistinctProperty(viewLifecycleOwner, PlayAudioViewState::totalPlayTime) {
                Logger2.d("totalProgress $it")
                binding.tvTotalProgress.text = it
            }
            uiStateData.observeDistinctProperty(viewLifecycleOwner, PlayAudioViewState::currentTime) {
                Logger2.d("tracking ${binding.msbProgress.mFollowsPlayback}   progress $it")
                // Progress reaches the seek bar and the waveform only while
                // msbProgress.mFollowsPlayback is true.
                if (binding.msbProgress.mFollowsPlayback) {
                    binding.msbProgress.progress = it
                    binding.pwlAmplitudeRecord.apply {
                        setProgress(it.toLong())
                    }
                }
            }
            uiStateData.observeDistinctProperty(viewLifecycleOwner, PlayAudioViewState::totalTime) {
                Logger2.d("totalTime $it")
                // A total of 0 is skipped, so the seek bar keeps its previous max instead of
                // dropping to zero.
                if (it != 0) binding.msbProgress.max = it
            }
            uiStateData.observeDistinctProperty(viewLifecycleOwner, PlayAudioViewState::decibelList) {
                Logger2.d("有数据 ${it.size}")
                // Passes the decibel list from the state to the waveform.
                binding.pwlAmplitudeRecord.appendWaveData(it)

            }

            // Share conversion progress: progress, error code, finished flag and converted file path
            uiStateData.map(
                QuadTupleMapper(
                    PlayAudioViewState::convertProgress,
                    PlayAudioViewState::convertErrorCode,
                    PlayAudioViewState::convertFinish,
                    PlayAudioViewState::convertFilePath
                )::apply
            )
                .distinctUntilChanged()
                .observe(
                    viewLifecycleOwner,
                    TupleObserver { progress, errorCode, finish, convertFilePath ->
                        Logger2.d("progress $progress errorCode $errorCode finish ${finish} convertFilePath $convertFilePath")
                        // Once conversion finishes, the progress dialog closes and the converted
                        // file is shared. Until then, each update refreshes the dialog.
                        if (finish) {
                            mHorizontalProgressBarDialog.dismiss()
                            // The name is the last path segment: "/data/x/rec.wav" splits into "",
                            // "data", "x", "rec.wav", giving "rec.wav". A path with no separator
                            // is used whole. The same name is passed three times to shareFile.
                            val paths = convertFilePath.split(File.separator)
                            val name = paths[paths.size - 1]
                            shareFile(requireContext(), convertFilePath, name, name, name)
                        } else {
                            mHorizontalProgressBarDialog.apply {
                                // toInt truncates, so a progress of 42.7 displays as "42%".
                                binding.tvProgress.text = progress.toInt().toString() + "%"
                                binding.hpbProgress.progress = progress / 100
                            }
                        }
                    })

            // A null value is ignored. A new recording updates the field, the information dialog,
            // the title and the location. It also empties the waveform's data and highlight points
            // so the old recording's wave is not drawn. Finally it sends the files back to the
            // view model with SetCHRecordFiles.
            uiStateData.observeDistinctProperty(viewLifecycleOwner, PlayAudioViewState::currentCHRecordFiles) {
                if (it != null) {
                    this@PlayAudioFragment.mCurrentCHRecordFiles = it
                    mInfomationButtonDialog.setInformation(RecorderMappers.buildRecordInfoMap( mCurrentCHRecordFiles))
                    updateTitle(it)
                    updateLocationInfo()
                    binding.pwlAmplitudeRecord.apply {
                        waveData.clear()
                        pointList.clear()
                    }
                    viewModel.handleAction(PlayAudioAction.SetCHRecordFiles(it))
                }
            }
            uiStateData.observeDistinctProperty(viewLifecycleOwner, PlayAudioViewState::isDeleteLoading) {
                if (it) {
                    // Shows the deleting spinner while the delete runs and hides it when the flag
                    // clears.
                    showLoading(R.string.voicefile_Deleting)
                } else {
                    hideLoading()
                }
            }
            uiStateData.observeDistinctProperty(viewLifecycleOwner, PlayAudioViewState::currentstandardWeights) {

                Logger2.d(" 标重列表 $it")
                // Each highlight is a pair whose second element is the point drawn on the
                // waveform; the point list is replaced, not appended, and postInvalidate redraws
                // it.
                val haveHighlight = it.isNotEmpty()
                if (haveHighlight) {
                    binding.pwlAmplitudeRecord.apply {

                        pointList.clear()
                        pointList.addAll(it.map {
                            it.second
                        }.toList())
                        postInvalidate()
                    }
                    binding.run {
                        groupHighlightEmpty.visibility = View.GONE
                        rvHighlight.visibility = View.VISIBLE
                        // The "more" link appears only above three highlights: four shows it,
                        // three hides it.
                        tvHighlightMore.visibility =
                            if (it.size > 3) View.VISIBLE else View.GONE
                    }
                } else {
                    // With no highlights, the empty group replaces the list and the "more" link is
                    // hidden.
                    binding.run {
                        groupHighlightEmpty.visibility = View.VISIBLE
                        rvHighlight.visibility = View.GONE
                        tvHighlightMore.visibility = View.GONE
                    }
                }

                // The page adapter and the focus dialog's adapter get the same list so both stay
                // in step, and the header shows the count.
                mHighlightAdapter.submitList(it)
                mFocusDialog.mHighlightAdapter.submitList(it)
                binding.run {
                    tvHighlight.text = getString(R.string.Android_play_Highlights, it.size)
                }
            }

            uiStateData.observeDistinctProperty(viewLifecycleOwner, PlayAudioViewState::isSignalLightsOpen) {
                // Selected state of the lighting icon follows isSignalLightsOpen.
                binding.ivLightingEffect.isSelected = it
            }
            uiStateData.observeDistinctProperty(viewLifecycleOwner, PlayAudioViewState::deviceSessionIdLists) {
                Logger2.d("设备音频数量 ${it.size}")
                // Stores the device's session ids for use by code outside this method.
                deviceAudioFiles = it
            }
            uiStateData.observeDistinctProperty(viewLifecycleOwner, PlayAudioViewState::cloudSessionIdLists) {
                Logger2.d("云端音频数量 ${it.size}")
                // Stores the cloud's session ids the same way.
                cloudAudioFiles = it
            }
        }

        // Wires the text input dialog's confirm action and its text-change callback; the callback
        // holds this fragment.
        mTextInputDialog.run {
            onConfirm = OnConfigDialogFirstEmptyAction
            onTextChanged = RenameOrTagCallback(this@PlayAudioFragment)
        }
        // The information dialog starts with the argument recording and is refreshed by the
        // currentCHRecordFiles observer; text aligns to the start.
        mInfomationButtonDialog.run {
            setTitleText(R.string.play_AudioInformation)
            setInformation(RecorderMappers.buildRecordInfoMap( mCurrentCHRecordFiles))
            binding.tvInformation.gravity=Gravity.START
            onConfirm = OnConfigDialogSecondEmptyAction
        }
        // The three delete choices each get their own action object holding this fragment.
        mTipsOptionItemsDialog.run {
            firstCallback = DeleteLocalFileAction(this@PlayAudioFragment)
            secondCallback = DeleteDeviceOrCloudAction(this@PlayAudioFragment)
            thirdCallback = DeleteLocalAndDeviceOrCloudAction(this@PlayAudioFragment)
        }
        // Items picked in the top-right popup go to this listener.
        mBubblePopWindow.onItemClickListener = PlayAudioFragmentOnConfigDialog4(this@PlayAudioFragment)
        // The progress dialog is titled for sharing before any conversion progress arrives.
        mHorizontalProgressBarDialog.setTitleText(R.string.play_InSharing)

        // Closing the progress dialog is handled by an action object that holds this fragment.
        mHorizontalProgressBarDialog.onCloseClick = PlayAudioFragmentOnConfigDialog5_1(this@PlayAudioFragment)

        mFocusDialog.run {
            // Selecting or changing a highlight in the focus dialog goes to action objects holding
            // this fragment.
            onHighlightSelected = PlayAudioFragmentOnConfigDialog6_1(this@PlayAudioFragment)
            onHighlightChanged = PlayAudioFragmentOnConfigDialog6_2(this@PlayAudioFragment)
        }
    }

    /**
     * Pops back to the home destination; false keeps home itself on the stack.
     */
    fun navigateHome() {
        findNavController()
            .popBackStack(R.id.homeFragment, false)
    }

    /**
     * Asks for confirmation before removing a highlight; the sure callback carries the highlight's
     * time so the confirmed delete targets that mark.
     */
    fun deleteHighlightTips(time: Long) {
        mTipsDialog.apply {
            setTitleText(R.string.play_ConfirmDelete)
            setMessageText(R.string.play_OKToRemoveThisHighlightMark)
            setCancelText(R.string.alert_Cancel)
            setSureText(R.string.play_Delete)
            setSureColor(R.color.pink_300)
            sureCallback = DeleteHighlightTipAction(this@PlayAudioFragment, time)
            show()
        }
    }


    /**
     * Uses the nickname when non-empty, else the file name. A second line shows a bitrate label
     * from the scene preference: 4 gives "1536 kbps", any other value "256 kbps".
     */
    fun updateTitle(currentCHRecordFiles: CHRecordFiles) {
        val title = if (currentCHRecordFiles.fileNickName.isNotEmpty()) {
            currentCHRecordFiles.fileNickName
        } else {
            currentCHRecordFiles.fileName
        }
        val scene = when (PreferencesUtil.getInstance()
            .getInt("recorder_scene_key")) {
            4 -> {
                "1536 kbps"
            }
            else -> {
                "256 kbps"
            }
        }

        // The text is title, a space, a newline, then the label, so title.length + 1 indexes the
        // newline.
        val spannableString = SpannableStringBuilder("$title \n$scene")

        // For title "Rec" the string is "Rec \n256 kbps" (13 chars), so the span covers indices 4
        // to 13, the newline and label, at 0.7 size.
        spannableString.setSpan(
            RelativeSizeSpan(0.7f),
            title.length + 1,
            (title + " \n" + scene).length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Same range as above, colored opaque black; toInt turns the ARGB literal into the color
        // int.
        spannableString.setSpan(
            ForegroundColorSpan( 0xff000000.toInt()),
            title.length + 1,
            (title + " \n" + scene).length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        binding.apPlayAudio.setTitle(spannableString)
    }


    /**
     * The location shows only when the files are set, their location is non-empty and the
     * preference is on. Otherwise it is INVISIBLE, which keeps its layout space so nothing shifts.
     */
    fun updateLocationInfo() {
        binding.tvPositing.let {
            // The record files may not be set yet
            if (this::mCurrentCHRecordFiles.isInitialized && mCurrentCHRecordFiles.location.isNotEmpty() && showLocationInfo) {
                it.visibility = View.VISIBLE
                it.text = mCurrentCHRecordFiles.location
            } else {
                it.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
