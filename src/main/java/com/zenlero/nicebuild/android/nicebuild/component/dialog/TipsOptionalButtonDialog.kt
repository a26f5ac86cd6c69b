/*
 * Confirmation dialog with a status image. onCreate scans its message once for Annotation spans
 * and makes each annotated range clickable, blue_a400 and bold. The scan reads the text already
 * held by tvMessage, so setMessageText has to be called before onCreate runs for its annotations
 * to be styled. The cancel and sure buttons get TipsOptionalButtonClickListener instances with
 * indices 0 and 1. The sure button gets a background built from sureColor.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.content.Context
import android.os.Bundle
import android.text.Annotation
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.audio.ClickableUnderlineSpan
import app.audio.MutablePair
import app.audio.ShapeSelectorFactory
import app.dialog.listeners.TipsOptionalButtonClickListener
import app.utils.dpToPx
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogTipsOptionalButtonBinding
import ui.base.BaseBindingDialog

/**@className:TipsOptionalButtonDialog
 * */
class TipsOptionalButtonDialog(context: Context) : BaseBindingDialog<DialogTipsOptionalButtonBinding>(
    context,
    inflateBinding = DialogTipsOptionalButtonBinding::inflate
) {

    fun setCancelText(@StringRes id: Int) = binding.tvCancel.setText(id)

    fun setMessageText(@StringRes id: Int) = binding.tvMessage.setText(id)

    fun setStateImage(@DrawableRes id: Int) = binding.ivTipsState.setImageResource(id)

    fun setSureText(@StringRes id: Int) = binding.tvSure.setText(id)

    @JvmField
    var sureCallback: (() -> Unit)? = null

    fun setTitleText(@StringRes id: Int) = binding.tvTitle.setText(id)

    @ColorRes
    private var sureColor = R.color.blue_a400

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        //按 Annotation 标签的 key 收集文字区间，再加点击、颜色、加粗
        val tvMessage = binding.tvMessage
        val string = SpannableString(tvMessage.text)
        // Keyed by annotation key; when two spans share a key, the later one replaces the earlier
        // range, so only one range per key gets styled.
        val map = LinkedHashMap<String, MutablePair<Int, Int>>()
        val spans = string.getSpans(0, string.length, Annotation::class.java)
        for (an in spans) {
            val key: String = an.key
            // Example: in "Read Terms now" with "Terms" annotated, start is 5 and end is 10.
            map[key] = MutablePair(string.getSpanStart(an), string.getSpanEnd(an))
        }
        for (entry in map.entries) {
            val start = entry.value.first
            val end = entry.value.second
            //点击时不做任何处理
            string.setSpan(ClickableUnderlineSpan(false) { entry.key }, start, end, 33)
            val color = ContextCompat.getColor(tvMessage.context, R.color.blue_a400)
            string.setSpan(ForegroundColorSpan(color), start, end, 33)
            string.setSpan(StyleSpan(1), start, end, 33)
        }
        //设置可点击
        tvMessage.movementMethod = LinkMovementMethod.getInstance()
        tvMessage.text = string

        //取消 回调
        binding.tvCancel.setOnClickListener(TipsOptionalButtonClickListener(this, 0))
        //确认 回调
        binding.tvSure.setOnClickListener(TipsOptionalButtonClickListener(this, 1))

        // The sure background is built here at creation from sureColor, with only the bottom-right
        // corner rounded, by 12dp.
        ContextCompat.getColor(context, sureColor).let { color ->
            binding.tvSure.background = ShapeSelectorFactory.newBuilder().apply {
                //top left top right bottom right bottom left
                setRadii(floatArrayOf(0f, 0f, dpToPx(12).toFloat(), 0f))
                normalSolid = color
                normalStroke = color
            }.buildSelector()
        }
    }

}
