/*
 * Lists files being synced (SyncingFile). Each row shows the name, duration and date, plus a sync
 * status made of a circular progress bar, a state icon, a rotating icon and a state text.
 * onBindViewHolder chooses which of these are visible, and what they say, from the file's
 * syncState. Row taps go to SyncClickListener, which receives the adapter, the holder and the
 * file.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.audio.FileDateFormatter
import app.audio.formatHms
import app.listeners.SyncClickListener
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.CircularProgressBar
import com.zenlero.nicebuild.android.nicebuild.component.RotateImageView
import com.google.android.material.card.MaterialCardView
import com.torsatec.penblesdk.entity.BleFile
import app.sync.model.SyncingFile
import java.util.Locale

class SyncingAdapter(diffCallback: DiffUtil.ItemCallback<SyncingFile>) :
    ListAdapter<SyncingFile, RecyclerView.ViewHolder>(diffCallback) {

    var onRetryClick: ((Int, Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SyncingViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_syncing_recorder_files,
                parent,
                false
            )
        )
    }

    class SyncingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val fileName: AppCompatTextView = itemView.findViewById(R.id.tv_file_name)

        val duration: AppCompatTextView = itemView.findViewById(R.id.tv_duration)

        val date: AppCompatTextView = itemView.findViewById(R.id.tv_date)

        private val location: AppCompatTextView = itemView.findViewById(R.id.tv_location)

        val syncProgress: CircularProgressBar = itemView.findViewById(R.id.cpb_syn_state)

        val rotateIcon: RotateImageView = itemView.findViewById(R.id.ri_syn_state)

        val stateText: AppCompatTextView = itemView.findViewById(R.id.tv_syn_state)

        val stateIcon: AppCompatImageView = itemView.findViewById(R.id.iv_sync_state)

        val rootCard: MaterialCardView = itemView.findViewById(R.id.mc_syncing_recorder_root)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as SyncingViewHolder) {
            Logger2.log("jordan position $position")
            // Unlike the recording list, this passes a fixed channel count of 1 to BleFile.c when
            // deriving the duration.
            getItem(position).also { file ->

                duration.text = formatHms(
                    BleFile.c(
                        file.fileSize,
                        1,
                        file.isOggAudio,
                        false
                    )
                )
                fileName.text = file.fileName
                date.text = FileDateFormatter.getInstance().formatEnglishDate(file.sessionId)
                // The color is reset on every bind because state 0 switches it to indigo_900, and
                // a recycled row would otherwise keep that color.
                stateText.setTextColor(ContextCompat.getColor(itemView.context, R.color.deep_purple_100))


                // A syncState other than 0 to 3 leaves the icons, progress and text from whatever
                // item this holder showed last.
                when (file.syncState) {
                    1 -> {
                        syncProgress.visibility = View.VISIBLE
                        stateIcon.visibility = View.VISIBLE
                        rotateIcon.visibility = View.GONE
                        stateIcon.setImageResource(R.drawable.ic_list_continue)
                        stateText.setText(R.string.voicefile_ContinueToSync)
                        // Progress is treated as a value out of 100 and mapped onto a full circle.
                        // For example, 25 gives 25 / 100 * 360 = 90 degrees, and toInt drops any
                        // fraction.
                        syncProgress.sweepAngle = (file.progress.toDouble() / 100 * 360).toInt()
                    }
                    // States 2 and 3 hide the progress bar and state icon but keep their space,
                    // and show the rotating icon instead.
                    2 -> {
                        syncProgress.visibility = View.INVISIBLE
                        stateIcon.visibility = View.INVISIBLE
                        rotateIcon.visibility = View.VISIBLE
                        stateText.setText(R.string.voicefile_WaitingForSync)
                    }
                    0 -> {
                        syncProgress.visibility = View.VISIBLE
                        stateIcon.visibility = View.VISIBLE
                        rotateIcon.visibility = View.GONE
                        stateIcon.setImageResource(R.drawable.ic_list_pause)
                        // Speeds of 1024 or more are divided by 1024 and shown as MB/S. For
                        // example, 2048.0 shows 2.00 MB/S and 512.0 shows 512.00 KB/S. The default
                        // locale decides the decimal separator.
                        if (file.speed >= 1024) {
                            stateText.setText(String.format(Locale.getDefault(), "%.2f", file.speed / 1024) + " MB/S")
                        } else {
                            stateText.setText(String.format(Locale.getDefault(), "%.2f", file.speed) + " KB/S")
                        }
                        stateText.setTextColor(ContextCompat.getColor(itemView.context, R.color.indigo_900))
                        syncProgress.sweepAngle = (file.progress.toDouble() / 100 * 360).toInt()
                    }
                    3 -> {
                        syncProgress.visibility = View.INVISIBLE
                        stateIcon.visibility = View.INVISIBLE
                        rotateIcon.visibility = View.VISIBLE
                        stateText.setText(R.string.voicefile_PauseSync)
                    }
                }

                // A new listener is set on each bind so that it holds the file currently shown in
                // this holder.
                rootCard.setOnClickListener(SyncClickListener(this@SyncingAdapter, this, file))

            }
        }
    }
}
