/*
 * Shows a title, a progress bar and a page counter: the owner sets the title from a resource id
 * and calls updateProgress as work advances.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.content.Context
import android.os.Bundle
import ui.base.BaseBindingDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogHorizontalProgressBarBinding
import listener.OnDialogClickListener

class HorizontalProgressBarDialog(context: Context) :
    BaseBindingDialog<DialogHorizontalProgressBarBinding>(
        context,
        inflateBinding = DialogHorizontalProgressBarBinding::inflate
    ) {

    var onCloseClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvClose.setOnClickListener(OnDialogClickListener(this))
    }


    fun setTitleText(title: Int) {
        binding.tvTitle.setText(title)
    }

    /**
     * The bar and the counter are set separately: position goes straight to hpbProgress, and the
     * counter text is built from the two counts, so 3 and 10 show as "3/10".
     */
    fun updateProgress(position: Float, totalPage: Int, totalPageNumber: Int) {

        binding.tvProgress.setText("$totalPage/$totalPageNumber")
        binding.hpbProgress.progress = position
    }


    companion object {
        private const val DEFAULT_GRAVITY = 0
    }
}
