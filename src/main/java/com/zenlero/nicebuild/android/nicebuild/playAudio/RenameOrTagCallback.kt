/*
 * Handles text entered from a bubble pop-up: empty input is ignored, and otherwise the fragment's
 * current bubble item decides whether the text renames the current record files or updates tag
 * information through the view model. After a rename it also sets the app bar title to the new
 * name plus a smaller, black second line.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.zenlero.nicebuild.android.nicebuild.component.popwindow.BubblePopWindow
import app.ui.binding.FragmentPlayAudioBinding
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.playaudio.PlayAudioAction

class RenameOrTagCallback(private val fragment: PlayAudioFragment) : (String) -> Unit {

    override fun invoke(it: String) {
        Logger2.d("输入的信息 $it")
        if (it.isNotEmpty()) {
            if (fragment.bubbleItem == BubblePopWindow.BubbleItem.RENAME) {
                fragment.viewModel
                    .handleAction(
                        PlayAudioAction.RenameFiles(fragment.mCurrentCHRecordFiles, it)
                    )
                val appendString = "512 kbs"

                // start falls just past the name and its trailing space, and end is the whole
                // string's length, so both spans cover the newline and appended text; for a name
                // "abc", start is 4 and end is 12.
                val start = "$it ".length
                val end = ("$it \n${appendString}").length

                val ssb = SpannableStringBuilder("$it \n${appendString}")

                //Adjust the font size
                val rss = RelativeSizeSpan(0.7f)
                ssb.setSpan(rss, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                //Modify the font color
                val fcs = ForegroundColorSpan(Color.BLACK)
                ssb.setSpan(fcs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                (fragment.binding as FragmentPlayAudioBinding).apPlayAudio.setTitle(ssb)
            } else if (fragment.bubbleItem == BubblePopWindow.BubbleItem.ADDTAGS) {
                fragment.viewModel
                    .handleAction(
                        PlayAudioAction.UpdateTagInformation(it)
                    )
            }
        }
    }
}
