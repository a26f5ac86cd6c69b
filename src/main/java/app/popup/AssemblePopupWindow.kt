/*
 * Builds a focusable popup that closes on an outside touch, holding a recycler list backed by the
 * supplied adapter. The constructor inflates and configures everything, then gives the adapter a
 * click handler built around this window. onItemSelected is the hook callers set to receive the
 * picked entry.
 */
package app.popup

import adapter.PopupAssembleAdapter
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.ui.popup.PopupsEntity
import app.utils.dpToPx
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.popwindow.AssemblePopWindowItemSelected
import kotlin.Unit

class AssemblePopupWindow(val context: Context, val adapter: PopupAssembleAdapter) :
    PopupWindow(context) {

    @JvmField
    var contentView: View? = null
    var onItemSelected: Function1<in PopupsEntity, Unit>? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root's layout attributes are not applied; the popup's
        // size comes from the width and height set below.
        contentView =  inflater.inflate(R.layout.popwindow_assemble, null)

        animationStyle = R.style.popwin_scale_anim
        setContentView(contentView)
        width = 174.dpToPx().toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        /** 设置为可获取焦点***/
        isFocusable = true

        /** 设置允许在外点击消失  */
        isOutsideTouchable = true

        isTouchable = true

        // A non-null background is what lets outside touches dismiss the popup on older platform
        // versions.
        setBackgroundDrawable(BitmapDrawable())
        update()

        contentView?.findViewById<RecyclerView>(R.id.rv_assemble)?.adapter = adapter
        adapter.onItemClick = AssemblePopWindowItemSelected(this)
    }

}
