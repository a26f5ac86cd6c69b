/*
 * When an image finishes loading, this puts the button back into its loading state if its H.b flag
 * says it is loading.
 */
package app.ui.button

import android.graphics.drawable.Drawable
import image.DrawableTarget
import zendesk.ui.android.common.button.ButtonView

class ButtonDrawableTarget(val buttonView: ButtonView) : DrawableTarget() {
    override fun onDrawableLoaded(drawable: Drawable) {
        if (buttonView.H.b.isLoading) {
            buttonView.setLoading(true)
        }
    }
}
