/*
 * Accessibility delegate for an image cell. When node info is built it applies the default info,
 * clears the class name and adds a labelled click action.
 */
package app.imagecell

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.zenlero.nicebuild.android.nicebuild.R
import zendesk.ui.android.conversation.imagecell.ImageCellView

class ImageCellAccessibilityDelegate(
    val view: ImageCellView
) : j0.a_2() {
    override fun d(host: View, info: k0.c_2) {
        a.onInitializeAccessibilityNodeInfo(host, info.a)
        info.a.className = null
        // Re-declares ACTION_CLICK with the thumbnail label string so the click action carries
        // that text.
        val accessibilityNodeInfoCompat = k0.c_2.a_2(
            AccessibilityNodeInfo.ACTION_CLICK,
            view.resources.getString(R.string.zuia_image_thumbnail_accessibility_action_label)
        )
        info.a.addAction(accessibilityNodeInfoCompat.a as AccessibilityNodeInfo.AccessibilityAction)
    }
}
