/*
 * Shows a cancelable information dialog that closes when the user touches outside it. The window
 * flags set in init make outside touches reach the dialog as ACTION_OUTSIDE. onTouchEvent turns
 * that event into a dismiss followed by onBackPressed, and key events go to a DialogKeyListener.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import ui.base.BaseBindingDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogInformationBinding
import app.dialog.listeners.DialogKeyListener

class InformationDialog(context: Context) :
        BaseBindingDialog<DialogInformationBinding>(
                context,
                inflateBinding = DialogInformationBinding::inflate,
                cancelable = true
        ) {


    /**
     * Exposed as a plain field, so Java callers assign it directly without a setter.
     */
    @JvmField
    var onBackPressed: (() -> Unit)? = null

    init {
        // Let touches outside the dialog pass through and report them as ACTION_OUTSIDE
        window!!.setFlags(
                (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL),
                (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        )

        window!!.setFlags(
                (WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH),
                (WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOnKeyListener(DialogKeyListener(this))

    }


    /**
     * Returns true on an outside touch so the event counts as handled. Any other event gets the
     * default dialog handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (MotionEvent.ACTION_OUTSIDE == event.action) {
            dismiss()
            onBackPressed?.invoke()
            return true
        }
        return super.onTouchEvent(event)
    }
}
