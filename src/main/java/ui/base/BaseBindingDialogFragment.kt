/*
 * Makes a bottom sheet dialog fragment that inflates its view binding in onCreateView and can
 * switch to a circle-styled bottom sheet theme. The style is set in onCreate, before the dialog is
 * built, so that the dialog uses it.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zenlero.nicebuild.android.nicebuild.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBindingDialogFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    private val circleStyle: Boolean = false
) : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; throws if read before the first view is created. Java callers read it
     * as a field.
     */
    lateinit var binding: VB

    /**
     * False while no dialog exists, for example before the dialog is created or after it is torn
     * down.
     */
    val isDialogShowing: Boolean get() = dialog?.isShowing ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (circleStyle) {
            setStyle(STYLE_NORMAL, R.style.BottomSheetDialogCircle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = inflate(inflater, container, false)
        return binding.root
    }

}
