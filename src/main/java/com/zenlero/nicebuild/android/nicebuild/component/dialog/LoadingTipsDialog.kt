package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogLoadingTipsBinding
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import ui.base.BaseBindingDialog

class LoadingTipsDialog(context: Context) :
    BaseBindingDialog<DialogLoadingTipsBinding>(context, inflateBinding = DialogLoadingTipsBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val win = window!!
        // A zero dim amount leaves the content behind the dialog undimmed, so only the spinner
        // stands out.
        win.setDimAmount(0.0f)
        // The image turns 360 degrees every 1000 ms and restarts from 0 without end. The animator
        // is cancelled when the window detaches and started again when it attaches.
        val rotationAnimator = ObjectAnimator.ofFloat(binding.ivTimedShutdownLoading, "rotation", 0f, 360f)
        rotationAnimator.duration = 1000
        rotationAnimator.repeatCount = ValueAnimator.INFINITE
        rotationAnimator.repeatMode = ValueAnimator.RESTART
        rotationAnimator.start()
        loadingAnimator = rotationAnimator
    }

    private var loadingAnimator: ObjectAnimator? = null

    override fun dismiss() {
        if (isShowing) {
            val wrapper = context as ContextWrapper
            val base = wrapper.baseContext
            // The dialog is dismissed only while it is showing and its base context is an
            // Activity that is not destroyed. In every other case the call does nothing.
            if (base is Activity) {
                if (!base.isDestroyed) {
                    super.dismiss()
                } else {
                    handler.removeMessages(1)
                }
            }
        }
    }

    override fun show() {
        super.show()
        Logger2.d("执行 show 操作")
        // Any pending message 1 is removed first, so calling show again restarts the 70-second
        // timer instead of queueing a second dismissal.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1)
        }
        Logger2.d("执行 sendEmptyMessageDelayed 操作")
        // Dismiss automatically 70 seconds after showing
        handler.sendEmptyMessageDelayed(1, java.lang.Long.valueOf(70000))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadingAnimator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingAnimator?.cancel()
    }

    /**
     * The handler is bound to the main looper, so the delayed dismiss always runs on the UI
     * thread.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    Logger2.d("执行 dismiss 操作")
                    dismiss()
                }
            }
        }
    }
}
