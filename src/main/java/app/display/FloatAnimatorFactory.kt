/*
 * Contract for building the Animator that shows or hides a floating view, given its window layout
 * params, the WindowManager holding it and its SidePattern.
 */
package app.display

import android.animation.Animator
import android.view.View
import com.lzf.easyfloat.enums.SidePattern

interface FloatAnimatorFactory {
    fun createShowAnimator(
        view: View,
        params: android.view.WindowManager.LayoutParams,
        windowManager: android.view.WindowManager,
        sidePattern: SidePattern
    ): Animator
    fun createHideAnimator(
        view: View,
        params: android.view.WindowManager.LayoutParams,
        windowManager: android.view.WindowManager,
        sidePattern: SidePattern
    ): Animator
}
