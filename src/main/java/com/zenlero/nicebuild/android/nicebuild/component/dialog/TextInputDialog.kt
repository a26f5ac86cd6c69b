/*
 * Dialog with a title, one text field and cancel and confirm buttons, built with a keyboard style.
 * On every edit, a text watcher copies the field's trimmed content into the public text property.
 * The two buttons pass the dialog to one listener class, told apart by 0 and 1. The onTextChanged
 * and onConfirm callbacks are only stored here, either directly or through
 * setOnTextChangedListener.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.audio.ShapeSelectorFactory
import app.dialog.listeners.TextInputClickListener
import app.utils.dpToPx
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogTextinputBinding
import ui.base.BaseBindingDialog

class TextInputDialog(context: Context) :
    BaseBindingDialog<DialogTextinputBinding>(context, R.style.BaseDialog_keyboard, DialogTextinputBinding::inflate) {
    @JvmField
    var text: String = ""
    @JvmField
    var onTextChanged: ((String) -> Unit)? = null
    @JvmField
    var onConfirm: (() -> Unit)? = null

    fun clear() {
        binding.etText.setText("")
    }

    fun setHint(hint: String) {
        binding.etText.hint = hint
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Leading and trailing whitespace is dropped, so "  ab " stores "ab" and a field
                // of only spaces stores an empty string. A null sequence also gives an empty
                // string.
                text = (s?.toString() ?: "").trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.tvCancel.setOnClickListener(
            TextInputClickListener(
                this, 0
            )
        )
        binding.tvSure.setOnClickListener(
            TextInputClickListener(
                this, 1
            )
        )
        val mainColor = ContextCompat.getColor(context, R.color.blue_a400)
        // Only the third of the four corner radii is set, to 12 dp, and the rest stay 0. The fill
        // and the stroke both use the blue_a400 colour.
        binding.tvSure.background = ShapeSelectorFactory.builder()
            .setRadii(floatArrayOf(0.toFloat(), 0.toFloat(), dpToPx(12), 0.toFloat()))
            .apply { normalSolid = mainColor; normalStroke = mainColor }
            .buildSelector()

        // Focus is requested at creation, so the field is ready for typing as soon as the dialog
        // opens.
        binding.etText.setFocusable(true)
        binding.etText.setFocusableInTouchMode(true)
        binding.etText.requestFocus()
    }

    fun setOnTextChangedListener(onTextChanged: ((String) -> Unit)?) {
        this.onTextChanged = onTextChanged
    }

    fun setTitleResId(@StringRes titleResId: Int) {
        binding.tvTitle.setText(titleResId)
    }
}
