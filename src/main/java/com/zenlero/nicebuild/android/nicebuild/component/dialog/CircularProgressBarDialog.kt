/*
 * Shows a dialog with an info text, a circular progress bar and a close icon that dismisses it.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import ui.base.BaseBindingDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogCircularProgressBarBinding

class CircularProgressBarDialog(context: Context) :
    BaseBindingDialog<DialogCircularProgressBarBinding>(context, inflateBinding = DialogCircularProgressBarBinding::inflate) {

    fun setInfoText(@StringRes text: Int) {
        binding.tvInfo.setText(text)
    }

    /**
     * Maps a 0 to 100 percentage to a sweep in degrees: 25 gives 25 / 100 * 360 = 90, and 100
     * gives a full 360.
     */
    fun updateProgress(progress: Int) {
        binding.cpbProgress.setProgress(progress)
        binding.cpbProgress.setSweepAngle((progress.toDouble() / 100 * 360).toInt())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivClose.setOnClickListener {
           dismiss()
        }
    }
}
