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
import com.jakewharton.rxbinding4.view.clicks
import java.io.File

/**
 * Each lateinit dialog, popup and adapter below must be assigned before onViewCreated runs.
 * Otherwise the first access throws UninitializedPropertyAccessException.
 */
class PlayAudioFragment : HiltViewBindingFragment<FragmentPlayAudioBinding>(
    FragmentPlayAudioBinding::inflate
) {
    val navArgs: PlayAudioFragmentArgs by navArgs()
    val viewModel: PlayAudioViewModel by viewModels()

    lateinit var mBubblePopWindow: BubblePopWindow
    lateinit var mTextInputDialog: TextInputDialog
    lateinit var mTipsOptionItemsDialog: TipsOptionItemsDialog
    lateinit var mInfomationButtonDialog: InformationButtonDialog
    lateinit var mHorizontalProgressBarDialog: HorizontalProgressBarDialog
    lateinit var mFocusDialog: FocusDialog
    lateinit var mTipsDialog: TipsDialog
    lateinit var mHighlightAdapter: HighlightAdapter
    var bubbleItem: BubblePopWindow.BubbleItem = BubblePopWindow.BubbleItem.RENAME
    var enabled: Boolean = true

    lateinit var mCurrentCHRecordFiles: CHRecordFiles
    var deviceAudioFiles: List<Long> = emptyList()
    var cloudAudioFiles: List<Long> = emptyList()
    /**
     * This is read once, when the fragment is constructed. A later change to the preference takes
     * effect only in a new instance.
     */
    var showLocationInfo =
        PreferencesUtil.getInstance().getBoolean("recording_location_info_key")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = SharedElementTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be assigned before updateTitle, updateLocationInfo and the information dialog
        // setup below, because each of them reads it.
        this.mCurrentCHRecordFiles = navArgs.recordFiles
        addLifecycleObserver(viewModel)

        viewModel.handleAction(
            PlayAudioAction.SetRecordFiles(
                this@PlayAudioFragment.mCurrentCHRecordFiles
            )
        )
        updateTitle(mCurrentCHRecordFiles)
        updateLocationInfo()

        binding.appBar.apply {
            setOnClickLeftIconListener {
                navigateHome()
            }
            setOnClickRightIconListener {
                // The popup is shifted 130dp to the left and 8dp down from the anchor icon.
                mBubblePopWindow.showAsDropDown(
                    it,
                    dpToPx(-130).toInt(),
                    dpToPx(8).toInt()
                )
            }
        }


        binding.waveLine.waveChangeListener = object : PlayWaveLineViewV2.WaveChangeListener {
            override fun onWaveChanged(view: PlayWaveLineViewV2, progress: Long, duration: Long) {

                Logger2.logger.d("WaveProgress ${progress}")
                viewModel.handleAction(PlayAudioAction.PlayAudioSeekBar(progress))
            }
        }
        binding.highlightRecycler.adapter = mHighlightAdapter
        binding.run {
            mHighlightAdapter.apply {
                onHighlightClick = {
                    viewModel.handleAction(PlayAudioAction.DibblingAudio(it))
                }
                onRemoveClick = {
                    deleteHighlightTips(it)
                }
            }
            msbProgress.setOnSeekBarChangeListener(
                SeekBarListener(
                    msbProgress,
                    this@PlayAudioFragment
                )
            )

            // Buttons that throttle their clicks go through clickTransformer()
            tvHighlightMore.run {
                // Each button hands its own index, 0 to 6, to the shared PlayAudioControlListener.
                addToDisposables(
                    clicks().compose(clickTransformer()).subscribe(
                        PlayAudioControlListener(this@PlayAudioFragment, 0)
                    ), disposables
                )
            }
            ibPlayerPointAdd.run {
                addToDisposables(
                    clicks().compose(clickTransformer()).subscribe(
                        PlayAudioControlListener(this@PlayAudioFragment, 1)
                    ), disposables
                )
            }
            ibPlayerPrevious.run {
                addToDisposables(
                    clicks().compose(clickTransformer()).subscribe(
                        PlayAudioControlListener(this@PlayAudioFragment, 2)
                    ), disposables
                )
            }
            // Rewind, play/pause and forward subscribe without clickTransformer(), so every tap
            // reaches the listener.
            ibPlayerRewind.run {
                addToDisposables(
                    clicks().subscribe(
                        PlayAudioControlListener(this@PlayAudioFragment, 3)
                    ), disposables
                )
            }
            ibPlayerState.run {
                addToDisposables(
                    clicks().subscribe(
                        PlayAudioControlListener(this@PlayAudioFragment, 4)
                    ), disposables
                )
            }
            ibPlayerForward.run {
                addToDisposables(
                    clicks().subscribe(
                        PlayAudioControlListener(this@PlayAudioFragment, 5)
                    ), disposables
                )
            }
            ibPlayerNext.run {
                addToDisposables(
                    clicks().compose(clickTransformer()).subscribe(
                        PlayAudioControlListener(this@PlayAudioFragment, 6)
                    ), disposables
                )
            }
            mscbSpeed.run {
                addToDisposables(
                    clicks().compose(clickTransformer()).subscribe(
                        MultiplexCallback(binding,this@PlayAudioFragment)
                    ), disposables
                )
            }
        }

        val deviceBean = TntManager.getInstance().getCurrentDeviceBean()
        // With no current device, or a device that is not a CHRecorderDevice, the icon stays
        // unselected.
        val device = deviceBean?.device as? CHRecorderDevice
        val isHeadphoneAvailable = device?.isHeadphoneAvailable ?: false
        binding.deviceIcon.isSelected = isHeadphoneAvailable


        viewModel.apply {
            uiEventData.observe(viewLifecycleOwner, PlayAudioObserver(this@PlayAudioFragment, 1))
            playingStateData.observe(viewLifecycleOwner, PlayAudioObserver(this@PlayAudioFragment, 2))
            convertProgressData.observe(viewLifecycleOwner, PlayAudioObserver(this@PlayAudioFragment, 0))

            uiStateData.observeDistinctProperty(this@PlayAudioFragment, Extractor1) {
                Logger2.logger.d("currentPlayTime $it")
                binding.tvCurrentTime.text = it
            }
            uiStateData.observeDistinctProperty(this@PlayAudioFragment, Extractor3) {
                Logger2.logger.d("totalProgress $it")
                binding.tvTotalTime.text = it
            }
            uiStateData.observeDistinctProperty(this@PlayAudioFragment, Extractor5) {
                Logger2.logger.d("tracking ${binding.msbProgress.mIsTracking}   progress $it")
                // Progress reaches the seek bar and the waveform only while
                // msbProgress.mIsTracking is true.
                if (binding.msbProgress.mIsTracking) {
                    binding.msbProgress.progress = it
                    binding.waveLine.apply {
                        setProgress(it)
                    }
                }
            }
            uiStateData.observeDistinctProperty(this@PlayAudioFragment, Extractor7) {
                Logger2.logger.d("totalTime $it")
                // A zero total keeps the previous max instead of collapsing the seek bar range.
                if (it != 0) binding.msbProgress.max = it
            }
            uiStateData.observeDistinctProperty(this@PlayAudioFragment, Extractor9) {
                Logger2.logger.a("有数据 ${it.size}")
                binding.waveLine.appendWaveData(it)

            }

            // Share conversion progress: progress, error code, finished flag and converted file path
            uiStateData.map(
                QuadTupleMapper(
                    Extractor11,
                    Extractor12,
                    Extractor13,
                    Extractor14
                )
            )
                .distinctUntilChanged()
                .observe(
                    this@PlayAudioFragment,
                    TupleObserver { progress, errorCode, finish, convertFilePath ->
                        Logger2.logger.d("progress $progress errorCode $errorCode finish ${finish} convertFilePath $convertFilePath")
                        // distinctUntilChanged above keeps an identical finished tuple from
                        // opening the share sheet again.
                        if (finish) {
                            mHorizontalProgressBarDialog.dismiss()
                            // The share name is the last path segment. For "/a/b/rec.wav" that is
                            // "rec.wav", and a path with no separator is used whole.
                            val paths = convertFilePath.split(File.separator)
                            val name = paths[paths.size - 1]
                            shareFile(requireContext(), convertFilePath, name, name, name)
                        } else {
                            mHorizontalProgressBarDialog.apply {
                                // toInt() drops any fraction, so the label shows a whole
                                // percentage.
                                binding.tvProgress.text = progress.toInt().toString() + "%"
                                binding.progressBar.setProgress(progress / 100)
                            }
                        }
                    })

            uiStateData.observeDistinctProperty(this@PlayAudioFragment, Extractor16) {
                // Null is ignored, so the current file stays on screen.
                if (it != null) {
                    mCurrentCHRecordFiles = it
                    mInfomationButtonDialog.setInformation(RecorderMappers.buildRecordInfoMap( mCurrentCHRecordFiles))
                    updateTitle(it)
                    updateLocationInfo()
                    binding.waveLine.apply {
                        // Old samples and highlight points are cleared before SetRecordFiles is
                        // sent again, so the new file's waveform does not draw on top of the
                        // previous one.
                        waveData.clear()
                        pointList.clear()
                    }
                    viewModel.handleAction(PlayAudioAction.SetRecordFiles(it))
                }
            }
            uiStateData.observeDistinctProperty(this@PlayAudioFragment, Extractor18) {
                if (it) {
                    showLoading(R.string.voicefile_Deleting)
                } else {
                    hideLoading()
                }
            }
            uiStateData.observeDistinctProperty(this@PlayAudioFragment, Extractor20) {

                Logger2.logger.a(" 标重列表 $it")
                val haveHighlight = it.isNotEmpty()
                if (haveHighlight) {
                    binding.waveLine.apply {

                        // The waveform markers are replaced with the second element of each
                        // highlight pair. postInvalidate then redraws them.
                        pointList.clear()
                        pointList.addAll(it.map {
                            it.second
                        }.toList())
                        postInvalidate()
                    }
                    binding.run {
                        emptyHighlightView.visibility = View.GONE
                        highlightContent.visibility = View.VISIBLE
                        // "More" appears only when there are more than three highlights.
                        tvHighlightMore.visibility =
                            if (it.size > 3) View.VISIBLE else View.GONE
                    }
                } else {
                    binding.run {
                        emptyHighlightView.visibility = View.VISIBLE
                        highlightContent.visibility = View.GONE
                        tvHighlightMore.visibility = View.GONE
                    }
                }

                // Both the inline list and the focus dialog get the same list, so they show the
                // same highlights.
                mHighlightAdapter.submitList(it)
                mFocusDialog.highlightAdapter.submitList(it)
                binding.run {
                    tvHighlightCount.text = getString(R.string.Android_play_Highlights, it.size)
                }
            }

            uiStateData.observeDistinctProperty(this@PlayAudioFragment, Extractor22) {
                binding.ibDeviceState.isSelected = it
            }
            uiStateData.observeDistinctProperty(this@PlayAudioFragment, Extractor24) {
                Logger2.logger.d("设备音频数量 ${it.size}")
                deviceAudioFiles = it
            }
            uiStateData.observeDistinctProperty(this@PlayAudioFragment, Extractor26) {
                Logger2.logger.d("云端音频数量 ${it.size}")
                cloudAudioFiles = it
            }
        }

        mTextInputDialog.run {
            onConfirm = TextInputConfirmListener
            onTextChanged = TextChangedListener(this@PlayAudioFragment)
        }
        mInfomationButtonDialog.run {
            setFooterText(R.string.play_AudioInformation)
            setInformation(RecorderMappers.buildRecordInfoMap( mCurrentCHRecordFiles))
            binding.tvInformation.gravity=Gravity.START
            onConfirm = InformationConfirmListener
        }
        mTipsOptionItemsDialog.run {
            firstCallback = FirstOptionListener(this@PlayAudioFragment)
            secondCallback = SecondOptionListener(this@PlayAudioFragment)
            thirdCallback = ThirdOptionListener(this@PlayAudioFragment)
        }
        // The listeners are attached only after the observers above are registered.
        mBubblePopWindow.onItemClickListener = BubbleItemListener(this@PlayAudioFragment)
        mHorizontalProgressBarDialog.setTitleText(R.string.play_InSharing)

        mHorizontalProgressBarDialog.onCloseClick = SharingCloseListener(this@PlayAudioFragment)

        mFocusDialog.run {
            onHighlightSelected = HighlightSelectListener(this@PlayAudioFragment)
            onHighlightChanged = HighlightChangeListener(this@PlayAudioFragment)
        }
    }

    fun navigateHome() {
        findNavController()
            .popBackStack(R.id.homeFragment, false)
    }

    fun deleteHighlightTips(time: Long) {
        // The same dialog instance is reused, so each call replaces sureCallback with one bound to
        // this time.
        mTipsDialog.apply {
            titleText(R.string.play_ConfirmDelete)
            messageText(R.string.play_OKToRemoveThisHighlightMark)
            cancelText(R.string.alert_Cancel)
            sureText(R.string.play_Delete)
            sureColor(R.color.pink_300)
            sureCallback = DeleteHighlightConfirm(this@PlayAudioFragment, time)
            show()
        }
    }


    fun updateTitle(currentCHRecordFiles: CHRecordFiles) {
        // A non-empty nickname is preferred over the stored file name.
        val title = if (currentCHRecordFiles.fileNickName.isNotEmpty()) {
            currentCHRecordFiles.fileNickName
        } else {
            currentCHRecordFiles.fileName
        }
        // A scene value of 4 shows "1536 kbps". Any other value, including a missing key, shows
        // "256 kbps".
        val scene = when (PreferencesUtil.getInstance()
            .getInt("recorder_scene_key")) {
            4 -> {
                "1536 kbps"
            }
            else -> {
                "256 kbps"
            }
        }

        val spannableString = SpannableStringBuilder("$title \n$scene")

        // The span starts at the newline after "title ", so the bitrate line is drawn at 70% size
        // and the title is left unchanged. For "Rec01" and "256 kbps" the text is 15 characters
        // long and the span covers indices 6 to 15.
        spannableString.setSpan(
            RelativeSizeSpan(0.7f),
            title.length + 1,
            (title + " \n" + scene).length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan( 0xff000000.toInt()),
            title.length + 1,
            (title + " \n" + scene).length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        binding.appBar.setTitle(spannableString)
    }


    fun updateLocationInfo() {
        binding.tvLocation.let {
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
