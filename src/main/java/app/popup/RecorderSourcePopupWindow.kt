/*
 * Shows a two-entry popup for picking where recordings come from, device or cloud. The constructor
 * inflates the layout and sets up focus and outside-touch dismissal. It then gives each entry a
 * click listener built from this window and an index: 0 for device, 1 for cloud. updateTextColors
 * reads the saved source setting and highlights the matching entry, so it has to be called again
 * before the popup can show a changed setting.
 */
package app.popup

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import app.utils.dpToPx
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import kotlin.Unit
import androidx.core.content.ContextCompat

class RecorderSourcePopupWindow(val context: Context) :
    PopupWindow(context) {

    @JvmField
    var contentView: View? = null

    var deviceAudioText: AppCompatTextView? = null
    var cloudAudioText: AppCompatTextView? = null

    var onDeviceAudioClick: Function0<Unit>? = null

    var onCloudAudioClick: Function0<Unit>? = null

    init {
        val inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.popwindow_list, null)

        animationStyle = R.style.popwin_scale_top_anim
        setContentView(contentView)
        width = 240.dpToPx().toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        /** 设置为可获取焦点***/
        isFocusable = true

        /** 设置允许在外点击消失  */
        isOutsideTouchable = true

        isTouchable = true

        setBackgroundDrawable(BitmapDrawable())
        update()
        // Both views stay null if the layout lacks those ids, and every later use goes through
        // safe calls.
        deviceAudioText = contentView?.findViewById(R.id.tv_device_audio)
        cloudAudioText = contentView?.findViewById(R.id.tv_cloud_audio)

        deviceAudioText?.setOnClickListener(RecorderSourceClickListener(this, 0))
        cloudAudioText?.setOnClickListener(RecorderSourceClickListener(this, 1))
    }

    fun updateTextColors() {
        // Each run resets both labels and always passes 0 as the format argument.
        deviceAudioText?.text = context.getString(R.string.Android_voicefile_LocalVoices, 0)
        cloudAudioText?.text = context.getString(R.string.Android_voicefile_CloudVoices, 0)
        val recordFileSrc =
            PreferencesUtil.getInstance().getInt("recorder_file_source_key")
        // A stored 0 highlights the device entry and dims cloud, and 1 does the reverse. Any other
        // value leaves both colors as they were.
        when (recordFileSrc) {
            0 -> {
                deviceAudioText?.setTextColor(ContextCompat.getColor(context, R.color.indigo_900))
                cloudAudioText?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.deep_purple_100
                    )
                )
            }
            1 -> {
                deviceAudioText?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.deep_purple_100
                    )
                )
                cloudAudioText?.setTextColor(ContextCompat.getColor(context, R.color.indigo_900))
            }
            else -> {
            }
        }
    }

}
