/*
 * Shows a cancelable dialog with a highlight list in rvHighlight, backed by a HighlightAdapter
 * that is built lazily. onCreate attaches the adapter and routes its item and remove clicks to the
 * two Long callbacks, which the owner sets.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import app.playaudio.HighlightAdapter
import app.playaudio.HighlightDiffCallback
import android.content.Context
import android.os.Bundle
import ui.base.BaseBindingDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogFocusBinding

internal class FocusDialog(context: Context) :
        BaseBindingDialog<DialogFocusBinding>(
                context,
                inflateBinding = DialogFocusBinding::inflate,
                cancelable = true
        ) {

    val mHighlightAdapter by lazy { HighlightAdapter(HighlightDiffCallback()) }


    /**
     * Both callbacks are read when a click happens, so they may be set before or after the dialog
     * is shown; a click is ignored while the matching callback is null.
     */
    var onHighlightSelected: ((Long) -> Unit)? = null
    var onHighlightChanged: ((Long) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.rvHighlight.adapter = mHighlightAdapter
        mHighlightAdapter.displayMode = 1
        mHighlightAdapter.onHighlightClick = {
            onHighlightSelected?.invoke(it)
        }
        mHighlightAdapter.onRemoveClick = {
            onHighlightChanged?.invoke(it)
        }
    }


}
