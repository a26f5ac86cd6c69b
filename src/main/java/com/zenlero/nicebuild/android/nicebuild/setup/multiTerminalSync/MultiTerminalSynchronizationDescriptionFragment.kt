/*
 * Shows the multi-terminal sync description page. The toolbar's left icon returns to the home
 * screen, and each annotated phrase in the platform info text becomes a bold, coloured, tappable
 * link that opens a web page. Annotation ranges are gathered first into a key-to-range map, and
 * styling is applied to a SpannableString copy, which then replaces the view's text.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.multiTerminalSync

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentMultiTerminalSynchronizationDescriptionBinding
import app.ui.HiltViewBindingFragment
import app.audio.ClickableUnderlineSpan
import app.audio.MutablePair

class MultiTerminalSynchronizationDescriptionFragment :
    HiltViewBindingFragment<FragmentMultiTerminalSynchronizationDescriptionBinding>(
        FragmentMultiTerminalSynchronizationDescriptionBinding::inflate
    ) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            apMultiTerminal.setOnClickLeftIconListener {
                // Pops back to homeFragment without removing it, since inclusive is false, so
                // every screen above home is dropped.
                findNavController().popBackStack(R.id.homeFragment, false)
            }


            // Annotation spans exist only if this text comes from a string resource marked up with
            // annotation tags. With none, the map stays empty and the text is set back unstyled.
            val text = tvPlatformInfo.getText()
            val spannableString = SpannableString(text)
            // Collect the ranges of the <annotation> tags in the text
            val annotations = mutableMapOf<String, MutablePair<Int, Int>>()
            spannableString.getSpans(
                0,
                spannableString.length,
                Annotation::class.java
            ).forEach {
                val key = it.key
                val start = spannableString.getSpanStart(it)
                val end = spannableString.getSpanEnd(it)
                // Keyed by annotation key, so a repeated key keeps only its last range, and only
                // that range gets styled.
                annotations[key] = MutablePair(start, end)
            }
            annotations.forEach {
                // Three spans share the same start and end: click handling, colour and bold.
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the styled range.
                spannableString.setSpan(
                    ClickableUnderlineSpan(false) {
                        val key = it.key
                        val context = this@MultiTerminalSynchronizationDescriptionFragment
                            .requireContext()

                        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                            // The when has only an else branch, so every annotation key opens the
                            // same address.
                            data = when (key) {
                                else -> Uri.parse("http://recorder.example")
                            }
                        })
                    },
                    it.value.first,
                    it.value.second,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(tvPlatformInfo.context, R.color.purple_900)
                    ), it.value.first, it.value.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    it.value.first,
                    it.value.second,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Without LinkMovementMethod, the TextView does not pass taps to clickable spans.
            tvPlatformInfo.movementMethod = LinkMovementMethod.getInstance()
            tvPlatformInfo.text = spannableString

        }
    }
}
