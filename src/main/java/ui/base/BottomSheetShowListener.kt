/*
 * Runs when the owner's dialog is shown, finds the material design_bottom_sheet container and its
 * CoordinatorLayout parent, and lays them out again. It reads owner.dialog instead of the
 * argument, so the owner's dialog must be a BottomSheetDialog.
 */
package ui.base

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.zenlero.nicebuild.android.nicebuild.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

// Sets the peek height of the shown bottom sheet to its full height
class BottomSheetShowListener(private val owner: BaseBindingDialogFragment<*>) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val d: BottomSheetDialog = owner.dialog as BottomSheetDialog

        val bottomSheet =
            d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val coordinator = bottomSheet?.parent as CoordinatorLayout

        val behaviour = BottomSheetBehavior.from(bottomSheet!!)
        behaviour.peekHeight = bottomSheet.height
        // Asks the coordinator's parent to lay out again so the new peek height takes effect.
        coordinator.parent.requestLayout()
    }
}
