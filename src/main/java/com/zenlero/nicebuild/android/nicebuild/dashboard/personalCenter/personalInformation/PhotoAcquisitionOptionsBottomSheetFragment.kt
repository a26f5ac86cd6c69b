/*
 * Shows three photo options as a dialog over the TextQuad layout and wires each row to a
 * PhotoOptionClickListener built from this fragment and the row's index. A caller can set
 * onOptionSelected to receive an Int.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation

import android.os.Bundle
import android.view.View
import ui.base.BaseBindingDialogFragment
import app.ui.binding.TextQuadBinding
import profile.PhotoOptionClickListener

class PhotoAcquisitionOptionsBottomSheetFragment :
    BaseBindingDialogFragment<TextQuadBinding>(TextQuadBinding::inflate) {

    var onOptionSelected: Function1<in Int, Unit>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding!! assertion throws if the binding is not set when the view is created.
        with(binding!!) {
            // The rows map in order to indices 0, 1 and 2, with DEFAULT_INDEX as the first.
            text1.setOnClickListener(PhotoOptionClickListener(this@PhotoAcquisitionOptionsBottomSheetFragment, DEFAULT_INDEX))

            text2.setOnClickListener(PhotoOptionClickListener(this@PhotoAcquisitionOptionsBottomSheetFragment, 1))

            text3.setOnClickListener(PhotoOptionClickListener(this@PhotoAcquisitionOptionsBottomSheetFragment, 2))
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
