/*
 * Renders the personal center screen: it enables, disables, recolors, shows or hides its menu
 * entries according to guest mode and the recorder's connection state, sends each entry's clicks
 * to PersonalCenterClickHandler with a numeric code, and binds avatar, nickname, email and storage
 * figures from PersonalCenterViewModel's state. updateButtonStates runs again on every resume and
 * each time the fragment is unhidden, so the menu reflects the connection state at that moment.
 * checkAndNavigate guards navigation to the file-upload destination and refuses with a toast while
 * a transfer, sync or recording is active. onViewCreated also consumes a one-shot loaded flag to
 * move the parent HomeFragment back to its first page after a sync.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.audio.goneView
import app.audio.setInteractive
import app.audio.showView
import app.image.loading.ImageLoader
import app.personalcenter.HiltPersonalCenterFragment
import app.personalcenter.FragmentEventObserver
import app.personalcenter.PersonalCenterClickHandler
import app.personalcenter.PersonalCenterViewState
import app.util2.observeDistinctProperty
import app.util2.observeDistinctTriple
import app.utils.addToDisposables
import app.utils.dpToPx
import adapter.ModeDataSource
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog
import com.zenlero.nicebuild.android.nicebuild.dashboard.home.HomeFragment
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentPersonalCenterBinding
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecorderFileStatusHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager
import com.jakewharton.rxbinding3.view.clicks
import home.HomeToFileUploadDirections
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class PersonalCenterFragment :
    HiltPersonalCenterFragment<FragmentPersonalCenterBinding>(FragmentPersonalCenterBinding::inflate) {

    /**
     * Created through viewModels(), so it is scoped to this fragment and outlives view recreation.
     */
    val viewModel: PersonalCenterViewModel by viewModels()

    @JvmField
    var tipsDialog: TipsButtonDialog? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Recomputes every affected entry from scratch and keeps no state of its own, so it can be
     * called any number of times. In guest mode the branches are tried in order: isConnected wins
     * over a Wi-Fi socket connection, and the Wi-Fi socket branch and the final else set identical
     * states. Outside guest mode the file-management entries are shown or hidden rather than
     * disabled.
     */
    fun updateButtonStates() {
        if (GuestModeHelper.getInstance().guestMode) {
            // 游客模式
            if (RecorderManager.getInstance().isConnected()) {
                // With a connected recorder, a guest gets everything except cloud file management
                // and profile editing.
                binding.sbMyDevice.setInteractive(true)
                binding.sbManageCloudFile.setInteractive(false)
                binding.sbManageEquipmentFiles.setInteractive(true)
                binding.sbManageLocalFiles.setInteractive(true)
                binding.ibUserEdit.setInteractive(false)

                // Title colors mirror the interactive flags just set: indigo_900 for usable
                // entries, deep_purple_100 for disabled ones, so change both together.
                binding.sbMyDevice.setTitleColor(R.color.indigo_900)
                binding.sbManageCloudFile.setTitleColor(R.color.deep_purple_100)
                binding.sbManageEquipmentFiles.setTitleColor(R.color.indigo_900)
                binding.sbManageLocalFiles.setTitleColor(R.color.indigo_900)
                // The edit icon gets the gallery tint in all three guest branches, the same tint
                // used for a disabled edit button in normal mode.
                binding.ibUserEdit.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this.requireContext(),
                        R.color.gallery
                    )
                )
            } else if (RecorderManager.getInstance().isWifiSocketConnected()) {
                // Only local file management stays usable here; this result matches the else
                // branch below.
                binding.sbMyDevice.setInteractive(false)
                binding.sbManageCloudFile.setInteractive(false)
                binding.sbManageEquipmentFiles.setInteractive(false)
                binding.sbManageLocalFiles.setInteractive(true)
                binding.ibUserEdit.setInteractive(false)

                binding.sbMyDevice.setTitleColor(R.color.deep_purple_100)
                binding.sbManageCloudFile.setTitleColor(R.color.deep_purple_100)
                binding.sbManageEquipmentFiles.setTitleColor(R.color.deep_purple_100)
                binding.sbManageLocalFiles.setTitleColor(R.color.indigo_900)
                binding.ibUserEdit.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this.requireContext(),
                        R.color.gallery
                    )
                )
            } else {
                binding.sbMyDevice.setInteractive(false)
                binding.sbManageCloudFile.setInteractive(false)
                binding.sbManageEquipmentFiles.setInteractive(false)
                binding.sbManageLocalFiles.setInteractive(true)
                binding.ibUserEdit.setInteractive(false)

                binding.sbMyDevice.setTitleColor(R.color.deep_purple_100)
                binding.sbManageCloudFile.setTitleColor(R.color.deep_purple_100)
                binding.sbManageEquipmentFiles.setTitleColor(R.color.deep_purple_100)
                binding.sbManageLocalFiles.setTitleColor(R.color.indigo_900)
                binding.ibUserEdit.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this.requireContext(),
                        R.color.gallery
                    )
                )
            }
        } else {
            // 正常模式
            val isNormalMode = !RecorderManager.getInstance().isWifiSocketConnected()
            binding.sbMyDevice.setInteractive(isNormalMode)
            binding.sbOnlineService.setInteractive(isNormalMode)
            // 设置 ib_user_edit 的状态
            binding.ibUserEdit.setInteractive(isNormalMode)

            // The submenu drawable is reassigned on every call because the else branch replaces
            // the background with a flat color; without this, an entry disabled once would keep
            // the flat gallery background after the Wi-Fi socket disconnects.
            if (isNormalMode) {
                binding.sbMyDevice.background = ContextCompat.getDrawable(
                    this.requireContext(),
                    R.drawable.background_button_submenu
                )
                binding.sbOnlineService.background = ContextCompat.getDrawable(
                    this.requireContext(),
                    R.drawable.background_button_submenu
                )
                binding.ibUserEdit.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.purple_900
                    )
                )

            } else {
                val unInteractiveColor =
                    ContextCompat.getColor(this.requireContext(), R.color.gallery)
                binding.sbMyDevice.setBackgroundColor(unInteractiveColor)
                binding.sbOnlineService.setBackgroundColor(unInteractiveColor)
                binding.ibUserEdit.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gallery
                    )
                )
            }

            // 设置管理相关 sb_manage_cloud_file, sb_manage_equipment_files, sb_manage_local_files
            when {
                // isConnected is tested before the Wi-Fi socket, so a recorder reporting both
                // shows all three entries. Wi-Fi socket only: cloud and device files are gone and
                // local files are shown; nothing connected: cloud and local files are shown and
                // device files are gone. Only visibility is set here, not the interactive flags.
                RecorderManager.getInstance().isConnected() -> {
                    binding.sbManageCloudFile.showView()
                    binding.sbManageEquipmentFiles.showView()
                    binding.sbManageLocalFiles.showView()
                }

                RecorderManager.getInstance().isWifiSocketConnected() -> {
                    binding.sbManageCloudFile.goneView()
                    binding.sbManageEquipmentFiles.goneView()
                    binding.sbManageLocalFiles.showView()
                }

                else -> {
                    binding.sbManageCloudFile.showView()
                    binding.sbManageEquipmentFiles.goneView()
                    binding.sbManageLocalFiles.showView()
                }
            }
        }
    }


    /**
     * hide and show transactions do not pass through onResume, so the button states are refreshed
     * here as well. When a recorder is connected, requestPenName is called first, before the
     * states are recomputed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Logger2.info("hidden $hidden")
        if (!hidden) {
            if (RecorderManager.getInstance().isConnected()) {
                RecorderManager.getInstance().requestPenName()
            }
            updateButtonStates()
        }
    }

    /**
     * Covers returning to this fragment through the lifecycle, where onHiddenChanged is not
     * called.
     */
    override fun onResume() {
        super.onResume()
        updateButtonStates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the view model as a lifecycle observer before any of its state is observed
        // below.
        addLifecycleObserver(viewModel)
        // set version number
        binding.sbVersionNumber.setStateInfo("v1.1.3")

        // Every click stream goes through rxClickHandler and is added to disposables. The second
        // PersonalCenterClickHandler argument is the entry's code: 0 nickname, 1 multiterminal
        // sync, 2 edit, 3 my device, 4 help, 5 online service, 6 cloud, 7 equipment, 8 local, 9
        // recording location, 10 about us. The codes do not follow the order of the entries, so
        // keep each pairing when editing.
        binding.tvNickname.clicks().compose(rxClickHandler)
            .subscribe(PersonalCenterClickHandler(this, 0))
            .addToDisposables(disposables)

        // Guests get up to two lines for the nickname text, signed-in users one.
        if (GuestModeHelper.getInstance().guestMode) {
            binding.tvNickname.maxLines = 2
        } else {
            binding.tvNickname.maxLines = 1
        }

        binding.ibUserEdit.clicks().compose(rxClickHandler)
            .subscribe(PersonalCenterClickHandler(this, 2))
            .addToDisposables(disposables)

        binding.sbMyDevice.clicks().compose(rxClickHandler)
            .subscribe(PersonalCenterClickHandler(this, 3))
            .addToDisposables(disposables)

        binding.sbUsingHelp.clicks().compose(rxClickHandler).subscribe(
            PersonalCenterClickHandler(
                this,
                4
            )
        ).addToDisposables(disposables)

        binding.sbOnlineService.clicks().compose(rxClickHandler).subscribe(
            PersonalCenterClickHandler(
                this,
                5
            )
        ).addToDisposables(disposables)

        binding.sbManageCloudFile.clicks().compose(rxClickHandler).subscribe(
            PersonalCenterClickHandler(
                this,
                6
            )
        ).addToDisposables(disposables)

        binding.sbManageEquipmentFiles.clicks().compose(rxClickHandler).subscribe(
            PersonalCenterClickHandler(
                this,
                7
            )
        ).addToDisposables(disposables)

        binding.sbManageLocalFiles.clicks().compose(rxClickHandler).subscribe(
            PersonalCenterClickHandler(
                this,
                8
            )
        ).addToDisposables(disposables)

        binding.sbRecordingLocation.clicks().compose(rxClickHandler).subscribe(
            PersonalCenterClickHandler(
                this,
                9
            )
        ).addToDisposables(disposables)

        binding.sbAboutUs.clicks().compose(rxClickHandler).subscribe(
            PersonalCenterClickHandler(
                this,
                10
            )
        ).addToDisposables(disposables)

        binding.sbMultiterminalSync.clicks().compose(rxClickHandler).subscribe(
            PersonalCenterClickHandler(
                this,
                1
            )
        ).addToDisposables(disposables)

        binding.sbVersionNumber.clicks().subscribe(ModeDataSource.MODE_ONE).addToDisposables(disposables)

        viewModel.state.run {
            observeDistinctProperty(this@PersonalCenterFragment, PersonalCenterViewState::avatarUrl) { url ->
                Logger2.debug("图片 url $url")
                // The corner radius is 10.dpToPx() truncated to an Int, and the default avatar
                // mipmap is the placeholder.
                ImageLoader.loadImage(
                    imageView = binding.siAvator,
                    imageSource = url,
                    cornerRadius = 10.dpToPx().toInt(),
                    placeholder = R.mipmap.user_img_avator_def,
                )
            }

            observeDistinctProperty(this@PersonalCenterFragment, PersonalCenterViewState::nickname) { nickName ->
                binding.tvNickname.text = nickName
            }

            observeDistinctProperty(this@PersonalCenterFragment, PersonalCenterViewState::email) { email ->
                binding.tvEmail.text = email
            }

            // Used and total space are shown with toString() and no formatting, and progress is
            // converted to Float for the progress bar; all three arrive together in one callback.
            observeDistinctTriple(
                this@PersonalCenterFragment,
                PersonalCenterViewState::usedSpace,
                PersonalCenterViewState::totalSpace,
                PersonalCenterViewState::progress,
            ) { usedSpace, totalSpace, progress ->
                binding.tvDeviceStorageUsed.text = usedSpace.toString()
                binding.tvDeviceStorageTotal.text = totalSpace.toString()
                binding.hpbUsage.progress = progress.toFloat()
            }

            observeDistinctProperty(this@PersonalCenterFragment, PersonalCenterViewState::hasHistoryBindDevice) {
            }
        }

        // Events from updateEventsFlow go to FragmentEventObserver, bound to viewLifecycleOwner,
        // so observation ends when the view is destroyed.
        viewModel.updateEventsFlow.observe(viewLifecycleOwner, FragmentEventObserver(this))
        Logger2.info("是否需要返回文件列表页 ${viewModel.loaded}  是否正在同步文件 ${RecorderFileStatusHelper.getInstance().isSyncing}")
        // loaded is cleared before the sync check, and isSyncing is cleared before the page
        // switch, so a later view creation does not switch pages again. If parentFragment is null
        // or not a HomeFragment, the cast throws, and the exception is only printed and logged.
        if (viewModel.loaded){
            viewModel.loaded = false
            if (RecorderFileStatusHelper.getInstance().isSyncing) {
                RecorderFileStatusHelper.getInstance().isSyncing = false
                try {
                    (parentFragment as HomeFragment).setCurrentPage(0)
                    Logger2.info("调整页面成功")
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger2.error("调整页面失败")
                }
            }
        }
    }

    /**
     * Each check returns after its toast, and they run in order: any cloud transfer or sync state,
     * then active recording, then paused recording. Paused downloads and uploads count as in
     * progress, so a paused upload alone blocks navigation.
     */
    fun checkAndNavigate(action: Int) {
        val isDownloadingUploading = CloudFilesManager.isDownloading || CloudFilesManager.isUploading
                || CloudFilesManager.downloadPaused || CloudFilesManager.uploadPaused

        // A running Wi-Fi or Bluetooth sync, or a paused Bluetooth sync, also blocks navigation,
        // even with no file transfer running.
        val isSyncTaskInProgress = isDownloadingUploading
                || SyncRecorderFilesManager.getInstance().wifiManager.isSyncing
                || SyncRecorderFilesManager.getInstance().bluetoothManager.syncing
                || SyncRecorderFilesManager.getInstance().bluetoothManager.started

        if (isSyncTaskInProgress) {
            showToast(requireContext().getString(R.string.fileUploadAndDownload_CurrentExistingSynchronizationTaskPleaseTryAgainLater))
            return
        }

        if (RecorderManager.getInstance().isRecording()) {
            showToast(getString(R.string.myDevice_TheDeviceIsRecordingPleaseEndTheRecordingAndTryAgain))
            return
        }

        if (RecorderManager.getInstance().isRecordingPaused()) {
            showToast(getString(R.string.voicefilemanage_TheDeviceIsInRecordingPausePleaseTryAgainAfterEndingTheRecording))
            return
        }

        // action is passed unchanged as the destination argument; findNavController throws if this
        // fragment is not inside a NavHost.
        findNavController().navigate(
            HomeToFileUploadDirections(
                action
            )
        )
    }
}
