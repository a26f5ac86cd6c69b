/*
 * Two-button confirmation dialog: either button closes it, and only the confirm button then runs
 * onConfirmListener.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.content.Context
import android.os.Bundle
import androidx.annotation.ColorRes
import ui.base.BaseBindingDialog
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogTipsV2Binding

class TipsV2Dialog(context: Context) :
    BaseBindingDialog<DialogTipsV2Binding>(context, inflateBinding = DialogTipsV2Binding::inflate) {
    var onConfirmListener: (() -> Unit)? = null

    @ColorRes
    var color: Int = R.color.pink_300

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvSure.setOnClickListener {
            dismiss()
            // Runs after dismiss, so the callback sees the dialog already closing; with no
            // listener set, confirm acts just like cancel.
            onConfirmListener?.invoke()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

}
