/*
 * Shows recording files (CHRecordFiles) as swipeable rows with name or nickname, duration, date,
 * location, tag, a new marker and a source icon, and exposes rename and delete buttons in the
 * swipe menu. ListAdapter keeps the list and diffs it with the passed callback, and
 * onBindViewHolder resets every part of a recycled row from its item. A row for the current
 * recording session hides the duration and disables swiping. It then shows either an animated
 * waveform or a paused label, depending on whether RecorderManager's recorder is recording. The
 * caller-set groupIds, together with each file's device flag, decide the icon shown beside the
 * duration.
 */
package adapter

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.animation.WaveUpdateListener
import app.audio.FileDateFormatter
import app.audio.formatHms
import app.audio.goneView
import app.audio.randomInt
import app.audio.showView
import app.wave.LeftRightWaveRunnable
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.component.SwipeMenuLayout
import com.zenlero.nicebuild.android.nicebuild.component.voice.VoiceWaveView
import com.zenlero.nicebuild.android.nicebuild.component.voice.WaveMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.torsatec.penblesdk.entity.BleFile

class RecordFileAdapter(diffCallback: DiffUtil.ItemCallback<CHRecordFiles>) :
    ListAdapter<CHRecordFiles, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Read when a tap happens, so a null value makes the tap do nothing. onItemClick fires for
     * taps on the row's main layout.
     */
    var onItemClick: ((CHRecordFiles) -> Unit)? = null
    var onRenameClick: ((CHRecordFiles) -> Unit)? = null
    var onDeleteClick: ((CHRecordFiles) -> Unit)? = null

    /**
     * Session ids looked up by bindSourceIcon. When this is null or lacks a file's sessionId, the
     * row gets the device icon or no icon.
     */
    var groupIds: List<Long>? = null

    var cloudIds: List<Long>? = null

    /**
     * Read from preferences once, when the adapter is constructed, so later preference changes
     * only apply if this is reassigned. A location is shown only when this is true and the file's
     * location is non-empty.
     */
    var showLocation = PreferencesUtil.getInstance().getBoolean("recording_location_info_key")


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecordFileViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_home_file,
                parent,
                false
            )
        )
    }

    /**
     * An inner class so that bindSourceIcon can read the adapter's groupIds.
     */
    inner class RecordFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tagNew: AppCompatImageView = itemView.findViewById(R.id.iv_tag_new)

        val fileName: AppCompatTextView = itemView.findViewById(R.id.tv_file_name)

        val duration: AppCompatTextView = itemView.findViewById(R.id.tv_duration)
        val date: AppCompatTextView = itemView.findViewById(R.id.tv_date)

        val location: AppCompatTextView = itemView.findViewById(R.id.tv_location)

        val swipeLayout: SwipeMenuLayout = itemView.findViewById(R.id.sml_file)
        val renameButton: AppCompatTextView = itemView.findViewById(R.id.tv_file_rename)

        val deleteButton: AppCompatTextView = itemView.findViewById(R.id.tv_file_delete)

        val mainLayout: ConstraintLayout = itemView.findViewById(R.id.cl_main)


        val tagLabel: AppCompatTextView = itemView.findViewById(R.id.tv_tag)

        val waveView: VoiceWaveView = itemView.findViewById(R.id.vw_recording)
        val pauseDescribe: AppCompatTextView = itemView.findViewById(R.id.tv_pause_describe)

        // Picks the icon next to the duration depending on where the file is stored.
        fun bindSourceIcon(sessionId: Long, isDeviceExisting: Boolean) {
            // Membership in groupIds wins over the device flag. If the id is in groupIds and the
            // file is on the device, the row gets the group icon; if it is in groupIds only, it
            // gets the small cloud icon. For example, groupIds = [5], sessionId 5 and
            // isDeviceExisting false pick ic_file_cloud_small.
            if (groupIds != null && groupIds!!.contains(sessionId) && isDeviceExisting) {
                val group = ContextCompat.getDrawable(itemView.context, R.drawable.ic_file_group)
                // Bounds are required because setCompoundDrawables does not size the drawable
                // itself.
                val rect = Rect(0, 0, group!!.minimumWidth, group.minimumHeight)
                group.bounds = rect
                duration.setCompoundDrawables(group, null, null, null)
            } else if (groupIds != null && groupIds!!.contains(sessionId)) {
                val cloudSmall =
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_file_cloud_small)
                val rect = Rect(0, 0, cloudSmall!!.minimumWidth, cloudSmall.minimumHeight)
                cloudSmall.bounds = rect
                duration.setCompoundDrawables(cloudSmall, null, null, null)
            } else {
                if (isDeviceExisting) {
                    val deviceSmall =
                        ContextCompat.getDrawable(itemView.context, R.drawable.ic_file_device_small)
                    val rect = Rect(0, 0, deviceSmall!!.minimumWidth, deviceSmall.minimumHeight)
                    deviceSmall.bounds = rect
                    duration.setCompoundDrawables(deviceSmall, null, null, null)
                } else {
                    // The icon is cleared explicitly because holders are recycled, and otherwise
                    // the previous item's icon would stay beside the duration.
                    duration.setCompoundDrawables(null, null, null, null)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as RecordFileViewHolder) {
            // The duration text is formatHms applied to the value BleFile.c returns for the file's
            // size, channel count and ogg flag. Every view state below is set on each bind because
            // the holder may still show a previous file's state.
            getItem(position).also { file ->

                duration.text = formatHms(
                    BleFile.c(
                        file.fileSize, file.audioChannelCount, file.isOggAudio, false
                    )
                )

                location.text = file.location
                // The text is assigned even when it is hidden, so a later visibility change needs
                // no rebind.
                if (file.location.isNotEmpty() && showLocation) {
                    location.showView()
                } else {
                    location.goneView()
                }

                // A non-empty nickname takes priority over the stored file name.
                if (file.fileNickName.isEmpty()) {
                    fileName.text = file.fileName
                } else {
                    fileName.text = file.fileNickName
                }

                if (file.tag.isEmpty()) {
                    tagLabel.visibility = View.GONE
                } else {
                    tagLabel.visibility = View.VISIBLE
                    tagLabel.text = file.tag
                }

                // INVISIBLE rather than GONE keeps the marker's space, so the name does not shift
                // between new and old files.
                if (!file.isNew) {
                    tagNew.visibility = View.INVISIBLE
                } else {
                    tagNew.visibility = View.VISIBLE
                }

                // A syncSource of 2 never shows a waveform. In that case the row is dimmed to 0.3
                // alpha and locked from swiping when isExisting is false.
                if (file.syncSource != 2) {
                    // Alpha is reset here because a recycled row may have been dimmed by the
                    // syncSource 2 branch.
                    mainLayout.alpha = 1f
                    if (file.isCurrentRecordingSession()) {
                        // Six bar heights are seeded only while the view's heights list is empty,
                        // so rebinding the same holder keeps its existing bars. Any value outside
                        // 0..100 throws an Exception before it is added, so heights only receives
                        // values in that range.
                        if (waveView.heights.isEmpty()) {
                            val heights = listOf(
                                randomInt(1, 100),
                                randomInt(1, 100),
                                randomInt(1, 100),
                                randomInt(1, 100),
                                randomInt(1, 100),
                                randomInt(1, 100)
                            )
                            heights.forEach { num ->
                                if (num < 0 || num > 100) {
                                    throw Exception("num must between 0 and 100")
                                }
                                waveView.heights.add(num)
                            }
                        }
                        // While recording is paused, the animation is stopped and the pause label
                        // takes the waveform's place.
                        if (!RecorderManager.getRecorder().isRecording()) {
                            waveView.stop()
                            pauseDescribe.visibility = View.VISIBLE
                            waveView.visibility = View.GONE
                        } else {
                            // Start the waveform animation for the view's wave mode
                            if (!waveView.isStarted) {
                                // isStarted is set before starting, so later rebinds while
                                // recording do not add a second update listener or post a second
                                // runnable. For a mode other than the two handled here, nothing
                                // starts, but isStarted is still set to true.
                                waveView.isStarted = true
                                val mode = waveView.waveMode
                                // UP_DOWN runs the view's ValueAnimator back and forth with no
                                // end, while LEFT_RIGHT posts a runnable to the view's handler and
                                // keeps it in waveRunnable.
                                if (mode == WaveMode.UP_DOWN) {
                                    waveView.valueAnimator.setDuration(waveView.animationDuration)
                                    waveView.valueAnimator.setRepeatMode(ValueAnimator.REVERSE)
                                    waveView.valueAnimator.setRepeatCount(ValueAnimator.INFINITE)
                                    waveView.valueAnimator.addUpdateListener(WaveUpdateListener(waveView))
                                    waveView.valueAnimator.start()
                                } else if (mode == WaveMode.LEFT_RIGHT) {
                                    val runnable = LeftRightWaveRunnable(waveView)
                                    waveView.waveRunnable = runnable
                                    waveView.waveHandler.post(runnable)
                                }
                            }
                            pauseDescribe.visibility = View.GONE
                            waveView.visibility = View.VISIBLE
                        }
                        // Swiping is disabled so the rename and delete menu cannot be opened on
                        // the file being recorded, and the waveform replaces the duration.
                        swipeLayout.setSwipeEnable(false)
                        duration.visibility = View.GONE
                    } else {
                        // This undoes the recording-row state that a recycled holder may carry:
                        // waveform, pause label, hidden duration and disabled swipe.
                        pauseDescribe.visibility = View.GONE
                        waveView.visibility = View.GONE
                        waveView.stop()
                        swipeLayout.setSwipeEnable(true)
                        duration.visibility = View.VISIBLE
                    }
                } else {
                    pauseDescribe.visibility = View.GONE
                    waveView.visibility = View.GONE
                    waveView.stop()
                    // A file whose isExisting is false is dimmed and cannot be swiped to rename or
                    // delete.
                    if (file.isExisting) {
                        swipeLayout.setSwipeEnable(true)
                        mainLayout.alpha = 1f
                    } else {
                        swipeLayout.setSwipeEnable(false)
                        mainLayout.alpha = .3f
                    }
                }

                // This runs for every branch, so the source icon is always refreshed even when the
                // duration is hidden.
                bindSourceIcon(file.sessionId, file.isDeviceExisting)
                // The sessionId is the value passed to the date formatter.
                date.text = FileDateFormatter.getInstance().formatEnglishDate(file.sessionId)


                mainLayout.setOnClickListener { onItemClick?.invoke(file) }
                // Rename and delete share one listener type. The last argument tells them apart: 0
                // for the rename button and 1 for the delete button.
                renameButton.setOnClickListener(
                    HolderClickListener(
                        holder,
                        this@RecordFileAdapter,
                        file,
                        0
                    )
                )
                deleteButton.setOnClickListener(
                    HolderClickListener(
                        holder,
                        this@RecordFileAdapter,
                        file,
                        1
                    )
                )
            }
        }
    }
}
