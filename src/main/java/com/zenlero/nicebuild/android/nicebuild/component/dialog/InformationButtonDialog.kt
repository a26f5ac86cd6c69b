/*
 * Shows a titled block of information text with one close button whose label can be replaced. The
 * text comes either from a string resource or from a key-value map written into infoBuffer, which
 * is reused on every call.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.content.Context
import android.os.Bundle
import ui.base.BaseBindingDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogInformationButtonBinding
import listener.OnDialogClickListener

class InformationButtonDialog(context: Context) :
    BaseBindingDialog<DialogInformationButtonBinding>(
        context,
        inflateBinding = DialogInformationButtonBinding::inflate
    ) {


    private var infoBuffer: StringBuffer = StringBuffer()

    var onDismiss: (() -> Unit)? = null
    var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvClose.setOnClickListener(OnDialogClickListener(this))
    }


    fun setButtonText(resId: Int) {
        binding.tvClose.setText(resId)
    }


    /**
     * Clears the buffer first so a repeated call replaces the text instead of adding to it.
     * Entries follow the map's insertion order, so {Size=2MB, Pages=10} becomes "Size: 2MB
     * \nPages: 10 \n", and an empty map leaves the text empty.
     */
    fun setInformation(info: LinkedHashMap<String, String>) {
        infoBuffer.setLength(0)
        for ((k, v) in info) {
            infoBuffer.append("$k: $v \n")
        }

        binding.tvInformation.setText(infoBuffer)
    }

    fun setInformationText(resId: Int) {
        binding.tvInformation.setText(resId)
    }

    fun setTitleText(resId: Int) {
        binding.tvTitle.setText(resId)
    }

    // Click action of an information entry: closes the dialog and confirms
    class InformationSpanClick(
        private val kv: Map.Entry<String, String>,
        private val dialog: InformationButtonDialog,
    ) : () -> Unit {
        /**
         * Dismisses the dialog before calling onConfirm, so the listener runs after the dialog has
         * started closing.
         */
        override operator fun invoke() {
            val key = kv.key
            dialog.dismiss()
            dialog.onConfirm?.invoke()
        }
    }

    companion object {
        private const val DEFAULT_GRAVITY = 0
    }
}
