/*
 * Drives the sync status strip at the bottom of the file screen: view-model state and click events
 * are pushed into Rx subjects, merged with the current sync state and mode, and handed to
 * BottomControlsSyncListener under small integer codes on the UI scheduler. The companion's
 * handleSyncState then rewrites the button text, the explanation text, the list button and the
 * loading animation for each SyncState. It also hides or collapses the parent FileFragment's
 * bottom sheet. Every pipeline is built in onViewCreated and its subscription is added to the
 * fragment's disposables.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.audio.SpacingItemDecoration
import app.audio.goneView
import app.audio.showView
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import schedulers.SchedulerProvider
import app.sync.model.SyncingFile
import app.util2.observeDistinctProperty
import app.utils.addToDisposables
import app.utils.dpToPx
import adapter.BottomControlsSyncListener
import adapter.BottomControlsViewState
import adapter.HiltBottomControlsBase
import adapter.SyncingAdapter
import com.zenlero.nicebuild.android.nicebuild.R
import app.ui.binding.FragmentBottomControlsBinding
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BottomControlsFragment : HiltBottomControlsBase<FragmentBottomControlsBinding>(FragmentBottomControlsBinding::inflate) {

    val viewModel: BottomControlsViewModel by viewModels()
    /**
     * PublishSubject keeps no replay, so a value emitted before a combineLatest below subscribes
     * is lost to it, and a combined stream stays silent until each of its sources has emitted
     * once.
     */
    private val syncStateSubject = PublishSubject.create<Pair<SyncState, SyncMode>>()
    private val progressSubject = PublishSubject.create<Pair<Int, Int>>()
    private val syncingFilesSubject = PublishSubject.create<List<SyncingFile>>()
    /**
     * Public so other code can push values; nothing in this file emits on flagSubject,
     * remainingCountSubject or uploadFlagSubject.
     */
    val flagSubject = PublishSubject.create<Boolean>()
    val remainingCountSubject = PublishSubject.create<Int>()
    /**
     * Carries list index, expanded-or-syncing flag and whether the event came from a retry tap.
     */
    private val listVisibilitySubject = PublishSubject.create<Triple<Int, Boolean, Boolean>>()
    val uploadFlagSubject = PublishSubject.create<Boolean>()

    @Inject
    lateinit var mSchedulerProvider: SchedulerProvider

    @Inject
    lateinit var mSyncAdapter: SyncingAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addLifecycleObserver(viewModel)

        // Each click stream goes to BottomControlsSyncListener with its own code (0, 4, 5), which
        // is how the listener tells the sources apart.
        binding.tvSynState.clicks().compose(rxClickHandler).subscribe(BottomControlsSyncListener(this, 0))
            .addToDisposables(disposables)

        binding.ivListBtnState.clicks().compose(rxClickHandler).subscribe(BottomControlsSyncListener(this, 4))
            .addToDisposables(disposables)

        binding.mbStopSync.clicks().compose(rxClickHandler).subscribe(BottomControlsSyncListener(this, 5))
            .addToDisposables(disposables)

        with(binding.rvSyncingRecorderFiles) {
            adapter = mSyncAdapter
            addItemDecoration(SpacingItemDecoration(10.dpToPx().toInt()))
            // A zero change duration drops the change animation, so frequent per-file progress
            // updates do not flicker.
            itemAnimator?.changeDuration = ZERO_INDEX.toLong()
        }
        // A retry tap feeds the same visibility stream as emitListVisibility, marked with
        // fromRetry = true.
        mSyncAdapter.onRetryClick = ZERO_INDEX@{ index, syncing ->
            emitListVisibility(index, syncing, true)
        }

        viewModel.state.observeDistinctProperty(viewLifecycleOwner, BottomControlsViewState::syncingFiles) {
            // Null lists are dropped because RxJava 2 subjects reject null values in onNext.
            if (it == null) return@observeDistinctProperty
            Logger2.info("syncingFiles 的数量 ${it.size}")
            syncingFilesSubject.onNext(it)
        }
        viewModel.state.observeDistinctProperty(viewLifecycleOwner, BottomControlsViewState::syncStateAndMode) {
            Logger2.info("观察到的状态 $it")
            syncStateSubject.onNext(it)
        }

        viewModel.state.observeDistinctProperty(viewLifecycleOwner, BottomControlsViewState::uploadFileProgress) {
            if (it == null) return@observeDistinctProperty
            progressSubject.onNext(it)
        }

        // Code 6. distinctUntilChanged compares the whole Pair, including element-wise list
        // equality, and debounce waits for one quiet second, so a burst of file-list updates
        // yields only the last one. Debounce emits off the main thread, so observeOn moves
        // delivery back to the UI.
        Observable.combineLatest(
            syncStateSubject,
            syncingFilesSubject
        ) { syncState, syncFiles -> Pair(syncState, syncFiles)}
            .distinctUntilChanged()
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(mSchedulerProvider.ui())
            .subscribe(BottomControlsSyncListener(this, 6))
            .addToDisposables(disposables)
        // Code 7. No debounce here or below: each distinct state-and-flag pair reaches the
        // listener at once.
        Observable.combineLatest(
            syncStateSubject,
            flagSubject
        ) { syncState, syncFiles -> Pair(syncState, syncFiles)}
            .distinctUntilChanged()
            .observeOn(mSchedulerProvider.ui())
            .subscribe(BottomControlsSyncListener(this, 7))
            .addToDisposables(disposables)

        Observable.combineLatest(
            syncStateSubject,
            remainingCountSubject
        ) { syncState, syncFiles -> Pair(syncState, syncFiles)}
            .distinctUntilChanged()
            .observeOn(mSchedulerProvider.ui())
            .subscribe(BottomControlsSyncListener(this, 8))
            .addToDisposables(disposables)

        // Code 1. Pairs the state with (done, total) upload progress, which handleSyncState
        // formats into its explanation text.
        Observable.combineLatest(
            syncStateSubject,
            progressSubject
        ) { syncState, progress -> Pair(syncState, progress)}
            .distinctUntilChanged()
            .observeOn(mSchedulerProvider.ui())
            .subscribe(BottomControlsSyncListener(this, 1))
            .addToDisposables(disposables)

        // Code 2. Source order is list first, but the output Pair puts the sync state first, like
        // the other streams.
        Observable.combineLatest(
            listVisibilitySubject,
            syncStateSubject
        ) { visibilityTriple, syncState -> Pair(syncState, visibilityTriple)}
            .distinctUntilChanged()
            .observeOn(mSchedulerProvider.ui())
            .subscribe(BottomControlsSyncListener(this, 2))
            .addToDisposables(disposables)

        // Code 3. The only combined stream that does not include the sync state.
        Observable.combineLatest(
            uploadFlagSubject,
            remainingCountSubject
        ) { hasUpload, count -> Pair(hasUpload, count)}
            .distinctUntilChanged()
            .observeOn(mSchedulerProvider.ui())
            .subscribe(BottomControlsSyncListener(this, 3))
            .addToDisposables(disposables)
    }

    /**
     * Entry point for list expand or collapse events. The event only reaches the listener after
     * syncStateSubject has emitted at least once.
     */
    fun emitListVisibility(index: Int, expanded: Boolean, fromRetry: Boolean) {
        listVisibilitySubject.onNext(Triple(index, expanded, fromRetry))
    }

    /**
     * Acts only when the parent is a FileFragment whose sheet is hidden. An expanded or already
     * collapsed sheet is left as it is, despite the log text.
     */
    fun collapseBottomSheet() {
        (parentFragment as? FileFragment)?.run {
            Logger2.info("BottomControls showBottomSheet")
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    fun setListButtonVisible(visible: Boolean) {
        with(binding.ivListBtnState) {
            if (visible) {
                showView()
            } else {
                goneView()
            }
        }
    }

    companion object {
        const val ZERO_INDEX = 0

        /**
         * Applies one sync state to the fragment's views. It is a companion function that takes
         * the fragment explicitly. Defaults of 0 and (0, 0) make the count-based and
         * progress-based texts fall back to zero or stay unchanged.
         */
        fun handleSyncState(
            fragment: BottomControlsFragment,
            syncStateAndMode: Pair<SyncState, SyncMode>,
            syncingCount: Int = 0,
            uploadFileProgress: Pair<Int, Int> = Pair(0, 0)
        ) {
            when (syncStateAndMode.first) {
                SyncState.IDLE -> {
                    (fragment.parentFragment as? FileFragment)?.hideBottomSheet()
                    fragment.setListButtonVisible(true)
                }

                // Paused: the sheet is collapsed if hidden, the action button reads as
                // continue-sync for device or cloud-download modes and resume-upload otherwise,
                // and the spinner animation is cancelled.
                SyncState.PAUSE_SYNC -> {
                    fragment.collapseBottomSheet()
                    fragment.binding.tvSynState.text = when (syncStateAndMode.second) {
                        SyncMode.BLUETOOTH, SyncMode.WIFI, SyncMode.DOWNLOAD -> fragment.requireContext().getString(
                            R.string.voicefile_ContinueToSync
                        )

                        else -> fragment.requireContext().getString(R.string.voicefile_ResumeUpload)
                    }

                    when (syncStateAndMode.second) {
                        SyncMode.BLUETOOTH, SyncMode.WIFI -> {
                            fragment.binding.tvSyncExplain.text = fragment.requireContext()
                                .getString(R.string.voicefile_RecordingDeviceFileSynchronizationHasSuspended)
                        }

                        SyncMode.DOWNLOAD -> {
                            fragment.binding.tvSyncExplain.text = fragment.requireContext()
                                .getString(R.string.voicefile_CloudRecordingFileSynchronizationHasSuspended)
                        }

                        else -> {
                            // Upload pause text needs a non-zero total. For example, (3, 10)
                            // formats the pause string with 3 and 10, while (0, 0) leaves the
                            // previous explanation in place.
                            if (uploadFileProgress.second != 0) {
                                fragment.binding.tvSyncExplain.text = fragment.requireContext()
                                    .getString(
                                        R.string.Android_voicefile_PauseUploadingFilesToTheCloud,
                                        uploadFileProgress.first,
                                        uploadFileProgress.second
                                    )
                            }
                        }
                    }
                    fragment.binding.riFileLoading.animator.cancel()
                }

                // Active sync: sheet collapsed if hidden, list button shown, and the explanation
                // shows the remaining count or upload progress for the current mode.
                SyncState.SYNCING -> {
                    fragment.collapseBottomSheet()
                    fragment.setListButtonVisible(true)
                    with(fragment.binding) {
                        tvSynState.text = fragment.requireContext()
                            .getString(R.string.voicefile_AllSuspended)
                        when (syncStateAndMode.second) {
                            SyncMode.BLUETOOTH, SyncMode.WIFI -> {
                                val oldText = tvSyncExplain.text
                                val newText = fragment.requireContext()
                                    .getString(
                                        R.string.Android_voicefile_RemainingDeviceRecordingFileInSync,
                                        syncingCount
                                    )
                                // The text is reassigned only when the formatted string differs,
                                // so repeated emissions with the same count do not reset the view.
                                if (oldText != newText) {
                                    Logger2.debug("需要刷新")
                                    tvSyncExplain.text = newText
                                }
                            }

                            SyncMode.DOWNLOAD -> {
                                val oldText = tvSyncExplain.text
                                val newText = fragment.requireContext()
                                    .getString(
                                        R.string.Android_voicefile_RemainingRecordingFileInSyncCloud,
                                        syncingCount
                                    )
                                if (oldText != newText) {
                                    tvSyncExplain.text = newText
                                }
                            }

                            else -> {
                                // Both numbers must be non-zero. For example, (0, 10) keeps the
                                // old text, while (2, 10) formats the uploading string with 2 and
                                // 10.
                                if (uploadFileProgress.first != 0 && uploadFileProgress.second != 0) {
                                    val oldText = tvSyncExplain.text
                                    val newText = fragment.requireContext()
                                        .getString(
                                            R.string.Android_voicefile_UploadingFilesToTheCloud,
                                            uploadFileProgress.first,
                                            uploadFileProgress.second
                                        )
                                    if (oldText != newText) {
                                        tvSyncExplain.text = newText
                                    }
                                }
                            }
                        }
                        // Started only when idle, so repeated SYNCING events do not restart the
                        // loading animation.
                        if (!riFileLoading.animator.isStarted) {
                            riFileLoading.animator.start()
                        }
                    }
                }

                SyncState.END_OF_SYNC -> {
                    // In WIFI mode the recorder connection is closed through RecorderManager when
                    // sync ends. The other modes skip this.
                    if (syncStateAndMode.second == SyncMode.WIFI) {
                        RecorderManager.instance.disconnect()
                    }
                    (fragment.parentFragment as? FileFragment)?.hideBottomSheet()
                    fragment.setListButtonVisible(true)
                    // Both texts are cleared so a later PAUSE_SYNC or SYNCING starts without stale
                    // wording.
                    fragment.binding.tvSynState.text = ""
                    fragment.binding.tvSyncExplain.text = ""
                }

                else -> {}
            }
        }
    }
}
