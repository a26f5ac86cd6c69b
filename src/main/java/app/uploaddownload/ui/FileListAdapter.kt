/*
 * Binds recording-file rows, each paired with a selection flag, into a RecyclerView list whose
 * updates are diffed by the callback passed in. Each bind fills the duration, the nickname or file
 * name, a date taken from sessionId and, when enabled, the location. The icon before the duration
 * depends on iconMode and on whether the file exists locally, on the device or in the cloud. The
 * row and its select button each get a new HolderClickListener on every bind, with the codes 0 and
 * 1.
 */
package app.uploaddownload.ui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.audio.FileDateFormatter
import app.audio.MutablePair
import app.audio.formatHms
import app.audio.goneView
import app.audio.showView
import app.sync.model.RecordFileItem
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.component.CtaImageButton
import com.google.android.material.card.MaterialCardView
import com.torsatec.penblesdk.entity.BleFile

/**
 * describe：音频文件列表适配器，支持选中状态切换
 */
class FileListAdapter(
    diffCallback: DiffUtil.ItemCallback<MutablePair<RecordFileItem, Boolean>>
) : ListAdapter<MutablePair<RecordFileItem, Boolean>, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Picks the icon rule in onBindViewHolder: 1 compares device and local copies, 0 compares
     * cloud and local, 2 uses all three. The default -1, or any other value, leaves the icon
     * untouched.
     */
    var iconMode: Int = -1
    @JvmField
    var selectionListener: ((Boolean, Int) -> Unit)? = null

    var isShowLocation: Boolean = false

    init {
        // Read once at construction, so a later change to this preference only shows after a new
        // adapter is built or the field is set again.
        isShowLocation = PreferencesUtil.getInstance().getBoolean("recording_location_info_key")
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.recycler_file_upload_and_download, parent, false
        )

        return FileViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bind = holder as FileViewHolder
        val item = getItem(position)
        val recorderFile: RecordFileItem = item.first
        val duration = BleFile.c(
            recorderFile.fileSize,
            recorderFile.audioChannelCount,
            recorderFile.isOggAudio,
            false,
        )
        bind.durationView.text = formatHms(duration)
        // The location is shown only when the item has one and the preference is on; otherwise the
        // view is gone and takes no space.
        if (recorderFile.location.isNotEmpty() && isShowLocation) {
            bind.locationView.text = recorderFile.location
            bind.locationView.showView()
        } else {
            bind.locationView.goneView()
        }
        // An empty nickname falls back to the stored file name.
        if (recorderFile.fileNickName.isEmpty()) {
            bind.fileNameView.text = recorderFile.fileName
        } else {
            bind.fileNameView.text = recorderFile.fileNickName
        }
        // The date text is formatted from sessionId, the same value the diff callback uses to
        // match rows.
        bind.dateView.text = FileDateFormatter.getInstance().formatEnglishDate(recorderFile.sessionId)

        // A case that matches no branch leaves the duration's compound drawable as the recycled
        // view had it from its previous bind.
        when (iconMode) {
            1 -> {
                val hasLocal = recorderFile.isLocalExists
                // Example: device and local gives the local icon, device only clears it, local
                // only gives the local icon, and neither leaves it unchanged.
                if (recorderFile.isDeviceExists && hasLocal) {
                    bind.showLocalIcon()
                } else if (recorderFile.isDeviceExists) {
                    bind.clearIcon()
                } else if (recorderFile.isLocalExists) {
                    bind.showLocalIcon()
                }
            }

            0 -> {
                // Same pattern with cloud in place of device: cloud and local or local only gives
                // the local icon, and cloud only clears it.
                if (recorderFile.isCloudExists && recorderFile.isLocalExists) {
                    bind.showLocalIcon()
                } else if (recorderFile.isCloudExists) {
                    bind.clearIcon()
                } else if (recorderFile.isLocalExists) {
                    bind.showLocalIcon()
                }
            }

            2 -> {
                val hasLocal = recorderFile.isLocalExists
                // Present in all three places gives the group icon. Otherwise cloud is checked
                // before device, and a file that is only local has its icon cleared.
                if (recorderFile.isCloudExists && recorderFile.isDeviceExists && hasLocal) {
                    val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_file_group)!!
                    drawable.bounds = Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    bind.durationView.setCompoundDrawables(drawable, null, null, null)
                } else if (recorderFile.isCloudExists) {
                    // Both branches set the same cloud icon, so a local copy does not change the
                    // result here.
                    if (recorderFile.isCloudExists && recorderFile.isLocalExists) {
                        val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_file_cloud_small)!!
                        drawable.bounds = Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        bind.durationView.setCompoundDrawables(drawable, null, null, null)
                    } else {
                        val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_file_cloud_small)!!
                        drawable.bounds = Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        bind.durationView.setCompoundDrawables(drawable, null, null, null)
                    }
                } else if (recorderFile.isDeviceExists) {
                    val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_file_device_small)!!
                    drawable.bounds = Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    bind.durationView.setCompoundDrawables(drawable, null, null, null)

                } else if (recorderFile.isLocalExists) {
                    bind.clearIcon()
                }
            }
        }

        // 根据选中状态更新UI
        item.second.let {
            if (it) {
                bind.selectButton.showPrivacyChecked()
            } else {
                bind.selectButton.showPrivacyUnchecked()
            }
        }


        // Listeners are replaced on every bind so a recycled holder's clicks refer to this adapter
        // and its current holder. The row and the button pass the distinct codes 0 and 1.
        holder.itemView.setOnClickListener(HolderClickListener(this, holder,0))
        bind.selectButton.setOnClickListener(HolderClickListener(this, holder,1))
    }

    /**
     * Inner, so each holder keeps a reference to the adapter. Its views are looked up once and
     * reused across binds.
     */
    inner class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val fileNameView: AppCompatTextView = itemView.findViewById(R.id.tv_file_name)
        val durationView: AppCompatTextView = itemView.findViewById(R.id.tv_duration)
        val dateView: AppCompatTextView = itemView.findViewById(R.id.tv_date)
        val locationView: AppCompatTextView = itemView.findViewById(R.id.tv_location)
        val selectButton: CtaImageButton = itemView.findViewById(R.id.cta_file_selected)

        init {
            // 根卡片与主容器，当前未使用
            val rootCard: MaterialCardView = itemView.findViewById(R.id.mc_root)
            val mainLayout: ConstraintLayout = itemView.findViewById(R.id.cl_main)
        }


        /**
         * 在时长前展示本地文件图标
         */
        fun showLocalIcon() {
            val context = itemView.context
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_file_local_small)!!
            // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
            // minimum size first.
            val rect = Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            drawable.bounds = rect
            durationView.setCompoundDrawables(drawable, null, null, null)
        }

        /**
         * Removes all four compound drawables on the duration view, not just the left one.
         */
        fun clearIcon() {
            durationView.setCompoundDrawables(null,null,null,null)
        }

    }

}
