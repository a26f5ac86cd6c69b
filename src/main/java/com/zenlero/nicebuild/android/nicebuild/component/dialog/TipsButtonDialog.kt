/*
 * Shows a tips dialog with an icon, a title, a message, a main button and a close icon; the
 * setters fill these from resource IDs. In onCreate, the close icon (code 0) and the button (code
 * 1) go to TipsButtonClickListener, and keys go to DialogKeyListener. onCreate also turns each
 * Annotation span in the message into a bold, purple, clickable range that calls
 * linkClickListener. Dialog.onCreate runs on the first show, so setMessageText must be called
 * before that for its links to be styled.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import ui.base.BaseBindingDialog
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogTipsButtonBinding
import app.audio.ClickableUnderlineSpan
import app.audio.MutablePair
import app.dialog.listeners.DialogKeyListener
import app.dialog.listeners.TipsButtonClickListener

class TipsButtonDialog(context: Context) : BaseBindingDialog<DialogTipsButtonBinding>(
    context,
    inflateBinding = DialogTipsButtonBinding::inflate
) {
    fun setButtonText(resId: Int) {
        binding.mbComplete.setText(resId)
    }

    /**
     * This only stores the callback in confirmListener; it is not called from the code here.
     */
    fun setOnConfirmListener(l: () -> Unit) {
        confirmListener = l
    }

    @JvmField
    var confirmListener: (() -> Unit)? = null

    /**
     * One handler serves every annotated link, and it is not told which key was tapped.
     */
    var linkClickListener: (() -> Unit)? = null
    @JvmField
    var dismissListener: (() -> Unit)? = null
    @JvmField
    var cancelListener: (() -> Unit)? = null

    fun setIconResource(resId: Int) {
        binding.ivTipsState.setImageResource(resId)
    }

    fun setMessageText(resId: Int) {
        binding.tvTipsMessage.setText(resId)
    }

    fun setTitleText(resId: Int) {
        binding.tvTitle.setText(resId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivClose.setOnClickListener(
            TipsButtonClickListener(this, 0)
        )
        binding.mbComplete.setOnClickListener(
            TipsButtonClickListener(this, 1)
        )
        val textView = binding.tvTipsMessage
        // The message is copied as text; Annotation spans appear only when the text came from a
        // styled resource such as one with annotation tags.
        val spannableString = SpannableString(textView.text)
        // Ranges are keyed by annotation key, so two annotations that share a key keep only the
        // last range found. Example: two "link" annotations give one clickable range.
        val urlList: MutableMap<String, MutablePair<Int, Int>> = mutableMapOf()
        spannableString.getSpans(
            0, spannableString.length, Annotation::class.java
        ).forEach { annotation ->
            val key = annotation.key
            val startSpan = spannableString.getSpanStart(annotation)
            val endSpan = spannableString.getSpanEnd(annotation)
            urlList[key] = MutablePair(startSpan, endSpan)
        }
        urlList.forEach {
            val clickAction: () -> Unit = {
                val key = it.key
                linkClickListener?.invoke()
            }
            // Each range gets three spans: click, colour and bold. Exclusive bounds keep text
            // inserted at either edge from being styled.
            spannableString.setSpan(
                ClickableUnderlineSpan(false, clickAction),
                it.value.first,
                it.value.second,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // The colour is looked up again for each link, using the text view's context.
            val colorInt = ContextCompat.getColor(
                textView.context, R.color.purple_900
            )
            spannableString.setSpan(
                ForegroundColorSpan(colorInt),
                it.value.first,
                it.value.second,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                it.value.first,
                it.value.second,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        // Without LinkMovementMethod the click spans would never get taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // The styled copy replaces the text only after all of its spans are set.
        textView.text = spannableString
        setOnKeyListener(DialogKeyListener(this))
    }
}
