/*
 * Shows information with a close button that counts down. The owner stores an IntervalTimer in
 * countdownTimer and links it to the nested tick and finish callables. dismiss disposes that
 * timer, so the countdown stops when the dialog closes through dismiss.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.content.Context
import android.os.Bundle
import ui.base.BaseBindingDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogInformationButtonTimerBinding
import app.audio.IntervalTimer
import timber.log.Timber

class InformationButtonTimerDialog(context: Context) :
    BaseBindingDialog<DialogInformationButtonTimerBinding>(
        context,
        inflateBinding = DialogInformationButtonTimerBinding::inflate
    ) {


    var onFinished: (() -> Unit)? = null


    var countdownTimer: IntervalTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // Countdown tick: shows the remaining seconds on the close button
    class ActivationRxTimerTick(
        private val dialog: InformationButtonTimerDialog,
    ) : (Long) -> Unit {
        override operator fun invoke(second: Long) {
            Timber.d("$second s")
            // Shows one less than the value passed in, so a tick of 5 displays "4s".
            dialog.binding.tvClose.setText("${second - 1}s")
        }
    }

    // Countdown end: notifies the listener and closes the dialog
    class ActivationRxTimerFinish(
        private val dialog: InformationButtonTimerDialog,
    ) : () -> Unit {
        override operator fun invoke() {
            // onFinished runs before dismiss, while the dialog is still on screen.
            dialog.onFinished?.invoke()
            dialog.dismiss()
        }
    }


    override fun dismiss() {
        super.dismiss()
        countdownTimer?.dispose()
        // Clearing the field means a second dismiss skips disposal through the safe call.
        countdownTimer = null
    }
}
