/*
 * Shows a full-screen translucent dialog that frames one target view at a time. Each tap on the
 * overlay moves to the next target. After the last target, the shown flag is stored and the dialog
 * is dismissed and dropped. show starts the sequence, and showStep draws each step and installs
 * the tap that calls it again.
 */
package com.zenlero.nicebuild.android.nicebuild.util.helper

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil

/**
 * 首次进入首页的功能引导：依次框出传入的控件，点击进入下一步，全部看完后不再显示。
 */
class GuidePageHelper private constructor() {

    companion object {
        private const val KEY = "guide_page_shown_key"

        val instance: GuidePageHelper by lazy { GuidePageHelper() }
    }

    var activity: Activity? = null

    var guideOverlay: Dialog? = null

    private var targets: List<View> = emptyList()

    fun show(activity: Activity, vararg views: View) {
        // Nothing starts when the guide was already completed, when a guide is already on screen,
        // or when no view is passed.
        if (PreferencesUtil.getInstance().getBoolean(KEY) || guideOverlay != null || views.isEmpty()) return
        this.activity = activity
        targets = views.toList()
        val overlay = FrameLayout(activity).apply { setBackgroundColor(0x99000000.toInt()) }
        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        dialog.setContentView(overlay)
        // The back key does not close the dialog. Only running past the last step clears
        // guideOverlay and stores the flag.
        dialog.setCancelable(false)
        guideOverlay = dialog
        dialog.show()
        // Posted, so the first frame is placed after the overlay has been laid out and its screen
        // position is known.
        overlay.post { showStep(overlay, 0) }
    }

    private fun showStep(overlay: FrameLayout, index: Int) {
        if (index >= targets.size) {
            PreferencesUtil.getInstance().putBoolean(KEY, true)
            guideOverlay?.dismiss()
            guideOverlay = null
            targets = emptyList()
            return
        }
        overlay.removeAllViews()
        val target = targets[index]
        val location = IntArray(2)
        // Both screen positions are taken so the frame is placed relative to the overlay, which
        // need not start at the screen origin.
        val origin = IntArray(2)
        target.getLocationOnScreen(location)
        overlay.getLocationOnScreen(origin)
        // The padding is 8dp in pixels: the frame grows by that much on every side, with a stroke
        // half as wide. At density 2, padding is 16 px, so a 100x40 view gets a 132x72 frame,
        // placed 16 px above and to the left of it.
        val padding = (8 * overlay.resources.displayMetrics.density).toInt()
        val frame = View(overlay.context).apply {
            background = GradientDrawable().apply {
                setStroke(padding / 2, Color.WHITE)
                cornerRadius = padding.toFloat()
            }
        }
        overlay.addView(frame, FrameLayout.LayoutParams(target.width + padding * 2, target.height + padding * 2).apply {
            leftMargin = location[0] - origin[0] - padding
            topMargin = location[1] - origin[1] - padding
        })
        // Each step replaces the click listener with one for the next index. An index past the
        // last target reaches the finishing branch.
        overlay.setOnClickListener { showStep(overlay, index + 1) }
    }
}
