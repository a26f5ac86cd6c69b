/*
 * Drives a screen listing recorder files from one of three sources: cloud, device or local, chosen
 * by the navigation argument type. onViewCreated configures the shared dialogs and adapter, asks
 * the view model to fetch files, and then renders the view model's state LiveData: the file list,
 * progress, finish, deleting, enable and loading flags. Selection lives in the adapter's current
 * list as a mutable second flag on each item. Every operation (delete, download, upload) hands
 * that whole list to the view model through onDispatch. The dialogs and the adapter are lateinit
 * and are read in onViewCreated, so they must be assigned before it runs.
 */
package com.zenlero.nicebuild.android.nicebuild.uploadAndDownload

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.component.dialog.HorizontalProgressBarDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsOptionalButtonDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentFileUploadAndDownloadBinding
import app.ui.binding.ViewWithGroupBinding
import com.jakewharton.rxbinding3.view.clicks
import app.personalcenter.FragmentEventObserver
import app.audio.SpacingItemDecoration
import app.audio.goneView
import app.audio.showView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.observeDistinctProperty
import app.util2.observeDistinctTriple
import app.util2.observeProperty
import app.common2.DashboardObserver
import timber.log.Timber
import app.uploaddownload.ui.FileListAdapter
import app.uploaddownload.ui.FileOperation
import app.uploaddownload.ui.FileUploadAndDownloadFragmentArgs
import app.uploaddownload.ui.FileUploadAndDownloadViewState
import app.uploaddownload.ui.HiltBindingFragment
import app.uploaddownload.ui.UploadActionConsumer
import app.utils.addToDisposables
import app.utils.dpToPx

/**
 * The binding is inflated by the base class from the inflate reference, and the base class also
 * supplies the launch, disposables, rxClickHandler, toast and loading helpers used below.
 */
class FileUploadAndDownloadFragment : HiltBindingFragment<FragmentFileUploadAndDownloadBinding>(FragmentFileUploadAndDownloadBinding::inflate) {
    val viewModelDelegate by viewModels<FileUploadAndDownloadViewModel>()
    private val mArgs by navArgs<FileUploadAndDownloadFragmentArgs>()
    /**
     * Its current list holds the rows together with their selection flags, and it is the single
     * source the selection, delete and transfer code reads from.
     */
    lateinit var mFileUploadAndDownloadAdapter: FileListAdapter
    lateinit var mTipsDialog: TipsDialog
    lateinit var mHorizontalProgressBarDialog: HorizontalProgressBarDialog
    lateinit var mTipsOptionalButtonDialog: TipsOptionalButtonDialog
    private lateinit var includeBind: ViewWithGroupBinding
    /**
     * Toggled by the right-hand title text; it only tracks the last select-all or select-none tap,
     * not taps on single rows.
     */
    private var mSelectAll: Boolean = false
    /**
     * Holds -1 until onViewCreated copies the navigation type into it, so the callbacks below must
     * not run before then.
     */
    var mode: Int = -1

    companion object {
        // Values of the navigation argument type
        private const val CLOUD_FILE = 0
        private const val DEVICE_FILE = 1
        private const val LOCAL_FILE = 2
        const val UNUSED_INDEX = -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addLifecycleObserver(viewModelDelegate)
        includeBind = ViewWithGroupBinding.bind(binding.root)
        mode = mArgs.type

        // The adapter gets the same mode so it can pick icons for the source being shown.
        mFileUploadAndDownloadAdapter.iconMode = mode

        // Cloud and device lists get the download button, the local list the upload button.
        if (mode == CLOUD_FILE || mode == DEVICE_FILE) {
            binding.ibUploadOrDownload.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.selector_file_download_local_img_selected))
            binding.tvUploadOrDownload.setText(R.string.fileUploadAndDownload_DownloadToLocal)
            binding.ibUploadOrDownload.showView()
            binding.tvUploadOrDownload.showView()
        } else {
            binding.ibUploadOrDownload.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.selector_file_upload_cloud_img_selected))
            binding.tvUploadOrDownload.setText(R.string.fileUploadAndDownload_UploadToCloudSpace)
            binding.ibUploadOrDownload.showView()
            binding.tvUploadOrDownload.showView()
        }

        // Closing the progress dialog pops back to the home fragment, inclusive flag false, so the
        // home screen stays on the stack.
        mHorizontalProgressBarDialog.setTitle(R.string.fileUploadAndDownload_uploading)
        mHorizontalProgressBarDialog.onCloseClick = { findNavController().popBackStack(R.id.homeFragment, false) }
        // The dialog object can outlive the view, so a copy still showing from an earlier view is
        // hidden before it is reconfigured.
        mTipsDialog.run {
            if (isShowing) hide()
        }
        mTipsDialog.setTitleText(R.string.play_ConfirmDelete)
        when (mode) {
            LOCAL_FILE -> mTipsDialog.setMessageText(R.string.fileUploadAndDownload_SureToDeleteSelectedAudioLocal)
            DEVICE_FILE -> mTipsDialog.setMessageText(R.string.fileUploadAndDownload_SureToDeleteSelectedAudioEquipment)
            CLOUD_FILE -> mTipsDialog.setMessageText(R.string.fileUploadAndDownload_SureToDeleteSelectedCloudAudio)
        }
        mTipsDialog.setCancelText(R.string.fileUploadAndDownload_ThinkAgain)
        mTipsDialog.setSureText(R.string.play_Delete)
        mTipsDialog.setSureColor(R.color.pink_300)
        // The whole list, with its flags, goes to the view model, and only the delete flag that
        // matches the current mode is set.
        mTipsDialog.sureCallback = {
            when (mode) {
                //本地删除 设备删除 云空间删除
                LOCAL_FILE -> {
                    viewModelDelegate.onDispatch(
                        FileOperation.DeleteFiles(mFileUploadAndDownloadAdapter.currentList, isDeleteLocalFile = true)
                    )
                }
                DEVICE_FILE -> {
                    viewModelDelegate.onDispatch(
                        FileOperation.DeleteFiles(mFileUploadAndDownloadAdapter.currentList, isDeleteDeviceFile = true)
                    )
                }
                CLOUD_FILE -> {
                    viewModelDelegate.onDispatch(
                        FileOperation.DeleteFiles(mFileUploadAndDownloadAdapter.currentList, isDeleteCloudFile = true)
                    )
                }
            }
        }

        // Confirming the "some files already exist" prompt continues with the same transfer that
        // runs directly when nothing exists yet.
        mTipsOptionalButtonDialog.sureCallback = {
            submitSelection()
        }
        // The fetch is dispatched before any observers are attached; its result reaches the screen
        // through the recorderFiles observer registered below.
        viewModelDelegate.onDispatch(FileOperation.FetchRecorderFiles(mode))

        binding.apFileUploadAndDownload.run {
            setOnClickLeftIconListener { findNavController().popBackStack(R.id.homeFragment, false) }
            setOnClickRightTextListener {
                // An empty list returns early, so mSelectAll does not flip when there is nothing
                // to select.
                if (mFileUploadAndDownloadAdapter.currentList.isEmpty()) return@setOnClickRightTextListener
                // Example with 4 files and mSelectAll false: it becomes true, the title shows 4 of
                // 4, every flag is set, and the text switches to the deselect string.
                mSelectAll = !mSelectAll
                val rightTitle = if (mSelectAll) requireContext().getString(R.string.fileUploadAndDownload_None) else requireContext().getString(R.string.fileUploadAndDownload_SelectAll)
                setRightText(rightTitle)
                val total = mFileUploadAndDownloadAdapter.currentList.size
                updateTitle(if (mSelectAll) total else 0, total)
                mFileUploadAndDownloadAdapter.currentList.run {
                    for (index in 0 until size) {
                        get(index).second = mSelectAll
                    }
                }
                // A full refresh is used because every row's flag may have changed.
                mFileUploadAndDownloadAdapter.notifyDataSetChanged()
                updateSelectionState(mSelectAll)
            }
        }

        // A change duration of zero removes the change animation when a single row is refreshed
        // after its flag toggles.
        binding.rvFileUploadAndDownload.run {
            adapter = mFileUploadAndDownloadAdapter
            addItemDecoration(SpacingItemDecoration(2.dpToPx().toInt()))
            (itemAnimator)?.changeDuration = 0
        }

        // Whether rows show location comes from a stored boolean preference read once, when the
        // view is created.
        mFileUploadAndDownloadAdapter.isShowLocation = PreferencesUtil.getInstance().getBoolean("recording_location_info_key")
        // Flips the tapped row's flag in place, then redraws only that row by its index.
        mFileUploadAndDownloadAdapter.selectionListener = { _, index ->
            val currentList = mFileUploadAndDownloadAdapter.currentList
            val select = !currentList[index].second
            currentList[index].second = select
            mFileUploadAndDownloadAdapter.notifyItemChanged(index)

            launch {
                // Both scans run on the IO dispatcher, and then the title and button state are
                // updated back in the launching context. hasSelect is simply hasCount greater than
                // 0, so 2 of 5 selected gives the title 2/5 and enabled buttons.
                val hasSelect = withContext(Dispatchers.IO) {
                    mFileUploadAndDownloadAdapter.currentList.any { it.second }
                }

                val hasCount = withContext(Dispatchers.IO) {
                    mFileUploadAndDownloadAdapter.currentList.count { it.second }
                }
                updateTitle(hasCount, mFileUploadAndDownloadAdapter.currentList.size)
                updateSelectionState(hasSelect)
            }
        }

        // Both buttons route through the shared click transformer into the same consumer type,
        // with this fragment and an index of 0 or 1.
        binding.ibUploadOrDownload.clicks().compose(rxClickHandler)
            .subscribe(UploadActionConsumer(this@FileUploadAndDownloadFragment, 0)).addToDisposables(disposables)

        binding.ibDelete.clicks().compose(rxClickHandler)
            .subscribe(UploadActionConsumer(this@FileUploadAndDownloadFragment, 1)).addToDisposables(disposables)

        // Every observer is bound to viewLifecycleOwner, so the updates stop when the view is
        // destroyed, even though the fragment itself lives on.
        val stateLiveData = viewModelDelegate.state
        //观察列表和选择状态变化
        stateLiveData.observeDistinctProperty(viewLifecycleOwner, FileUploadAndDownloadViewState::recorderFiles) { files ->
            updateTitle(0, files.size)
            // The included group is shown only when the list is empty; each new list also resets
            // the selected count in the title to 0.
            includeBind.group.isVisible = files.isEmpty()
            mFileUploadAndDownloadAdapter.submitList(files)
        }
        //观察上传进度变化
        stateLiveData.observeDistinctTriple(viewLifecycleOwner, FileUploadAndDownloadViewState::progress, FileUploadAndDownloadViewState::current, FileUploadAndDownloadViewState::total) { progress, current, total ->
            Timber.d("当前上传进度 progress $progress current $current  total  $total")
            // The current and total counts are passed on as they are, and the progress value is
            // divided by 100 first.
            mHorizontalProgressBarDialog.updateProgress(progress / 100, current, total)
        }
        //上传结果
        stateLiveData.observeProperty(viewLifecycleOwner, FileUploadAndDownloadViewState::isFinsh) { isFinish ->
            Timber.d("上传结果 $isFinish")
            // A false value leaves the progress dialog open; only true dismisses it and shows the
            // success toast.
            if (isFinish) {
                mHorizontalProgressBarDialog.dismiss()
                showToast(requireContext().getString(R.string.fileUploadAndDownload_AllUploadedSuccessfully))
            }
        }

        //删除状态变化
        stateLiveData.observeDistinctProperty(viewLifecycleOwner, FileUploadAndDownloadViewState::isDeleting) { isDeleting ->
            if (isDeleting) {
                showLoading(R.string.voicefile_Deleting)
            } else {
                hideLoading()
            }
        }
        // 是否可操作按钮
        stateLiveData.observeDistinctProperty(viewLifecycleOwner, FileUploadAndDownloadViewState::isEnable) { isEnable ->
            isEnable?.let {
                // A null isEnable is ignored, so the button state set by the selection handlers
                // stays as it is.
                updateSelectionState(it)
            }
        }

        stateLiveData.observeDistinctProperty(viewLifecycleOwner, FileUploadAndDownloadViewState::isLoading) { isLoading ->
            if (isLoading) {
                resetLoading()
            } else {
                hideLoading()
            }
        }

        // One-off events and the supervisor state each go to their own observer, outside the
        // view-state rendering above.
        viewModelDelegate.event.observe(viewLifecycleOwner, FragmentEventObserver(this))
        viewModelDelegate.supervisorState.observe(viewLifecycleOwner, DashboardObserver.uploadObserver)
    }

    /**
     * In cloud or device mode it counts selected files already present locally, and in local mode
     * those already in the cloud. If that count is 0, the transfer starts at once. Otherwise a
     * prompt explains the overlap and waits for confirmation.
     */
    fun handleFileUploadAndDownload() {
        launch {
            val hasCount = withContext(Dispatchers.IO) {
                //已存在
                if (mode == CLOUD_FILE || mode == DEVICE_FILE) {
                    mFileUploadAndDownloadAdapter.currentList.count { it.second && it.first.isLocalExists }
                } else {
                    mFileUploadAndDownloadAdapter.currentList.count { it.second && it.first.isCloudExists }
                }
            }

            if (hasCount == 0) {
                submitSelection()
                return@launch
            }

            // Example: 5 selected with 2 already present gives hasSelect 5 and hasCount 2, and
            // both go into the formatted message.
            val hasSelect = withContext(Dispatchers.IO) {
                mFileUploadAndDownloadAdapter.currentList.count { it.second }
            }

            val optionalTipsBinding = mTipsOptionalButtonDialog.binding
            if (mode == CLOUD_FILE || mode == DEVICE_FILE) {
                mTipsOptionalButtonDialog.setTitleText(R.string.fileUploadAndDownload_AudioDownload)
                optionalTipsBinding.tvMessage.text =
                    getString(R.string.Android_fileUploadAndDownload_SelectedAudioFilesIncludingExistingLocalDisregardToContinueToDownload, hasSelect, hasCount)
                mTipsOptionalButtonDialog.setSureText(R.string.fileUploadAndDownload_ContinueDownloading)
            } else {
                mTipsOptionalButtonDialog.setTitleText(R.string.fileUploadAndDownload_AudioUpload)
                optionalTipsBinding.tvMessage.text =
                    getString(R.string.Android_fileUploadAndDownload_DescriptionOfTheSelectedFileUpload, hasSelect, hasCount)
                mTipsOptionalButtonDialog.setSureText(R.string.fileUploadAndDownload_ContinueUploading)
            }

            mTipsOptionalButtonDialog.setCancelText(R.string.alert_Cancel)
            mTipsOptionalButtonDialog.show()
        }
    }

    /**
     * The title is formatted from the selected count and the total. It reads mArgs.type directly,
     * so it also works before mode is set.
     */
    private fun updateTitle(hasSelect: Int, total: Int) {
        val title = when (mArgs.type) {
            CLOUD_FILE -> requireContext().getString(R.string.Android_voicefilemanage_CloudFile, hasSelect, total)
            DEVICE_FILE -> requireContext().getString(R.string.Android_voicefilemanage_DeviceFile, hasSelect, total)
            else -> requireContext().getString(R.string.Android_voicefilemanage_LocalFile, hasSelect, total)
        }
        binding.apFileUploadAndDownload.setTitle(title)
        // The right text gets a different color when the list is empty, matching the early return
        // of the select-all handler.
        if (total != 0) {
            binding.apFileUploadAndDownload.setRightTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        } else {
            binding.apFileUploadAndDownload.setRightTextColor(ContextCompat.getColor(requireContext(), R.color.deep_purple_100))
        }
    }

    /**
     * The selected state on the delete and transfer buttons and their labels drives their selector
     * drawables, so all four always change together.
     */
    private fun updateSelectionState(isEnable: Boolean) {
        binding.run {
            ibDelete.isSelected = isEnable
            tvDelete.isSelected = isEnable

            ibUploadOrDownload.isSelected = isEnable
            tvUploadOrDownload.isSelected = isEnable
        }
    }

    /**
     * Cloud and device modes download and local mode uploads. The whole list is passed with its
     * flags, and any other mode value dispatches nothing.
     */
    private fun submitSelection() {
        when (mode) {
            CLOUD_FILE -> {
                //下载
                viewModelDelegate.onDispatch(FileOperation.DownloadFiles(mFileUploadAndDownloadAdapter.currentList, isDownloadCloudFile = true))
            }
            DEVICE_FILE -> {
                //下载
                viewModelDelegate.onDispatch(FileOperation.DownloadFiles(mFileUploadAndDownloadAdapter.currentList, isDownloadDeviceFile = true))
            }
            LOCAL_FILE -> {
                //上传
                viewModelDelegate.onDispatch(FileOperation.UploadFiles(mFileUploadAndDownloadAdapter.currentList))
            }
        }
    }

}
