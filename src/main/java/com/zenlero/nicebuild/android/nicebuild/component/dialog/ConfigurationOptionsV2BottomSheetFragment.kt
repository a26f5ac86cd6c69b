/*
 * Shows a bottom-sheet dialog fragment with a titled wheel of strings and cancel and save buttons,
 * bound from public fields both on view creation and on each start. Neither button dismisses the
 * sheet. Both hand the wheel's current position to their listener, with false for cancel and true
 * for save, so the caller decides when to close it.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.audio.postUpdate
import ui.base.BaseBindingDialogFragment
import com.zenlero.nicebuild.android.nicebuild.R
import app.ui.binding.WheelOptionsBinding as FragmentConfigurationOptionsBinding
import app.utils.dpToPx
import app.utils.spToPx

class ConfigurationOptionsV2BottomSheetFragment :
    BaseBindingDialogFragment<FragmentConfigurationOptionsBinding>(FragmentConfigurationOptionsBinding::inflate, true) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var onCancelListener: ((Int, Boolean) -> Unit)? = null
    var onSaveListener: ((Int, Boolean) -> Unit)? = null

    @JvmField
    var selectedPosition: Int = DEFAULT_INDEX
    var items = listOf<String>()
    var visibleItems: Int = 2
    var titleRes: Int = R.string.recordSetting_RecordingMode

    override fun onStart() {
        super.onStart()
        bindWheel(items)
        binding.titleText.setText(titleRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindWheel(items)
        // Cancel still reports the position the wheel shows, so a caller can see what was scrolled
        // to before cancelling.
        binding.tvAlertCancel.setOnClickListener {
            onCancelListener?.invoke(binding.wheel.getSelectedItemPosition(), false)
        }
        binding.tvAlertSave.setOnClickListener {
            onSaveListener?.invoke(binding.wheel.getSelectedItemPosition(), true)
        }
        binding.tvAlertCancel.postUpdate(30.dpToPx().toInt())
        binding.tvAlertSave.postUpdate(30.dpToPx().toInt())
    }

    /**
     * Rebinding in onStart resets the wheel to selectedPosition, so a caller that wants to keep
     * the last choice has to write it back into selectedPosition.
     */
    private fun <T> bindWheel(itemList: List<T>) {
        binding.wheel.apply {
            setData(itemList)
            setTextSize(spToPx(16))
            setShowDivider(true)
            setDividerColorRes(R.color.alto_alpha_34)
            setNormalItemTextColorRes(R.color.indigo_900_alpha_75)
            setItemSpacing(0.5f, true)
            useWeight = false
            setTextMargin(20f, true)
            setVisibleItems(visibleItems)
            setCyclic(false)
            setSelectedItemPosition(selectedPosition)
            setShowDivider(false)
            setDrawSelectedRect(true)
            setSelectedRectColor(ContextCompat.getColor(context, R.color.indigo_50))
            setCurved(false)
        }
    }
}
