/*
 * Shows a bottom-sheet dialog fragment that lets the user pick one string from a wheel and reports
 * the chosen position. Callers set items, visibleItems, selectedPosition, titleRes and the
 * listener before showing it. The wheel is bound from those fields both when the view is created
 * and on every start. Save passes the wheel's current position to the listener and then dismisses,
 * while cancel only dismisses.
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

class ConfigurationOptionsBottomSheetFragment :
    BaseBindingDialogFragment<FragmentConfigurationOptionsBinding>(FragmentConfigurationOptionsBinding::inflate, true) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var onItemSelectedListener: ((Int) -> Unit)? = null
    var items: List<String> = emptyList()
    var visibleItems: Int = 2
    var selectedPosition: Int = DEFAULT_INDEX
    var titleRes: Int = R.string.recordSetting_RecordingMode

    /**
     * Rebinding here picks up fields changed after onViewCreated, but it also resets the wheel to
     * selectedPosition each time the fragment starts again.
     */
    override fun onStart() {
        super.onStart()
        bindWheel(items)
        binding.titleText.setText(titleRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindWheel(items)
        binding.tvAlertCancel.setOnClickListener {
            dismiss()
        }
        binding.tvAlertSave.setOnClickListener {
            onItemSelectedListener?.invoke(binding.wheel.getSelectedItemPosition())
            dismiss()
        }
        binding.tvAlertCancel.postUpdate(30.dpToPx().toInt())
        binding.tvAlertSave.postUpdate(30.dpToPx().toInt())
    }

    /**
     * Accepts any element type, though the items passed in here are strings. setShowDivider is
     * called with true and later with false, so the later call is the one in effect.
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
