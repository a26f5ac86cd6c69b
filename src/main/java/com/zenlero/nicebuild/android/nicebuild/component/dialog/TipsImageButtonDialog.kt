/*
 * Dialog built around a single image view. onCreate turns off background dimming and gives taps on
 * the image to a TipsImageButtonClickListener that holds this dialog.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.content.Context
import android.os.Bundle
import app.dialog.listeners.TipsImageButtonClickListener
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogTipsImageButtonBinding
import ui.base.BaseBindingDialog

/**@className:TipsImageButtonDialog
 * */
class TipsImageButtonDialog(context: Context) : BaseBindingDialog<DialogTipsImageButtonBinding>(
    context,
    inflateBinding = DialogTipsImageButtonBinding::inflate
) {
    companion object {
        /**
         * A shared constant, readable from other code as TipsImageButtonDialog.DEFAULT_CODE.
         */
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        //不使背景变暗
        window!!.setDimAmount(0.0F)

        binding.ivTips.setOnClickListener(TipsImageButtonClickListener(this))
    }
}
