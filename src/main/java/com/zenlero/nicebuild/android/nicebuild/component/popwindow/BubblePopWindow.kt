/*
 * Bubble-style popup menu with five rows inflated from one layout. The init block sizes the window
 * and makes it focusable and closable by outside touches. It then finds each row and attaches a
 * BubbleMenuClickListener carrying this window and an index from 0 to 4, in the same order as the
 * BubbleItem constants. onItemClickListener is a public slot for callers to fill.
 */
package com.zenlero.nicebuild.android.nicebuild.component.popwindow

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.zenlero.nicebuild.android.nicebuild.R
import app.popup.BubbleMenuClickListener
import app.utils.dpToPx

class BubblePopWindow(val context: Context) : PopupWindow(context) {

    private var contentView: View? = null

    enum class BubbleItem {
        RENAME, INFORMATION, ADDTAGS, SHARE, DELETE,
    }
    var onItemClickListener: ((View, BubbleItem) -> Unit)? = null
    private var renameLayout: RelativeLayout? = null
    private var informationLayout: RelativeLayout? = null
    private var addTagLayout: RelativeLayout? = null
    private var shareLayout: RelativeLayout? = null
    private var deleteLayout: RelativeLayout? = null
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_bubble, null)
        animationStyle = R.style.popwin_scale_anim
        setContentView(contentView)
        // Fixed width of 174 dp converted to pixels; the height follows the rows' content.
        width = dpToPx(174).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 点击空白处时，隐藏掉pop窗口
        var bitmapDraw = BitmapDrawable()
        setBackgroundDrawable(bitmapDraw)
        // 设置 PopupWindow 获取焦点
        this.isFocusable = true
        this.isTouchable = true
        this.isOutsideTouchable = true
        this.update()

        // findViewById yields null when the layout lacks an id, and the safe calls then simply
        // skip that row.
        renameLayout = contentView?.findViewById(R.id.rl_rename)
        informationLayout = contentView?.findViewById(R.id.rl_information)
        addTagLayout = contentView?.findViewById(R.id.rl_add_tag)
        shareLayout = contentView?.findViewById(R.id.rl_share)
        deleteLayout = contentView?.findViewById(R.id.rl_delete)

        // Indices 0..4 line up with RENAME, INFORMATION, ADDTAGS, SHARE, DELETE.
        renameLayout?.setOnClickListener(BubbleMenuClickListener(this, 0))
        informationLayout?.setOnClickListener(BubbleMenuClickListener(this, 1))
        addTagLayout?.setOnClickListener(BubbleMenuClickListener(this, 2))
        shareLayout?.setOnClickListener(BubbleMenuClickListener(this, 3))
        deleteLayout?.setOnClickListener(BubbleMenuClickListener(this, 4))
    }
}
