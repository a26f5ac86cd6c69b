/*
 * Confirmation dialog with a title, a message, a cancel button and a sure button, whose texts come
 * from string resources passed to the setters. onCreate gives each button a TipsClickListener that
 * carries this dialog and an index, 0 for cancel and 1 for sure. cancelCallback and sureCallback
 * are public fields for callers to assign. setSureColor restyles the sure button when it is
 * called.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.content.Context
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.audio.ShapeSelectorFactory
import app.dialog.listeners.TipsClickListener
import app.utils.dpToPx
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogTipsBinding
import ui.base.BaseBindingDialog

/**@className:TipsDialog
 * */
class TipsDialog(context: Context) : BaseBindingDialog<DialogTipsBinding>(
    context,
    inflateBinding = DialogTipsBinding::inflate
) {

    @ColorRes
    private var sureColor = R.color.pink_300

    fun setCancelText(@StringRes id: Int) = binding.tvCancel.setText(id)

    fun setMessageText(@StringRes id: Int) = binding.tvMessage.setText(id)

    /**
     * Stores the color id, resolves it against the dialog context, and replaces the sure button
     * background with a selector whose fill and stroke share that color.
     */
    fun setSureColor(@ColorRes id: Int) {
        sureColor = id
        // Only the third radius is nonzero, so only the bottom-right corner is rounded, by 12dp
        // converted to pixels.
        ContextCompat.getColor(context, sureColor).let { color ->
            binding.tvSure.background = ShapeSelectorFactory.newBuilder().apply {
                //top left top right bottom right bottom left
                setRadii(floatArrayOf(0f, 0f, dpToPx(12).toFloat(), 0f))
                normalSolid = color
                normalStroke = color
            }.buildSelector()
        }
    }

    fun setSureText(@StringRes id: Int) = binding.tvSure.setText(id)

    @JvmField
    var cancelCallback: (() -> Unit)? = null

    @JvmField
    var sureCallback: (() -> Unit)? = null

    fun setTitleText(@StringRes id: Int) = binding.tvTitle.setText(id)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        //取消 回调
        binding.tvCancel.setOnClickListener(TipsClickListener(this, 0))
        //确认 回调
        binding.tvSure.setOnClickListener(TipsClickListener(this, 1))
    }
}
