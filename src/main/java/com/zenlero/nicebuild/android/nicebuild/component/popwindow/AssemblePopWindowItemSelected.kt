/*
 * Closes the given popup window, then hands the chosen entity to its onItemSelected callback when
 * one is set.
 */
package com.zenlero.nicebuild.android.nicebuild.component.popwindow

import app.popup.AssemblePopupWindow
import app.ui.popup.PopupsEntity

class AssemblePopWindowItemSelected(private val popWindow: AssemblePopupWindow) : (PopupsEntity) -> Unit {
    override fun invoke(input: PopupsEntity) {
        popWindow.dismiss()
        popWindow.onItemSelected?.invoke(input)
    }

}
