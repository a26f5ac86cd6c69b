/*
 * A clickable span that runs the given action on tap and underlines its text only when underlined
 * is true.
 */
package app.audio

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableUnderlineSpan(
    val underlined: Boolean,
    val action: () -> Unit
) : ClickableSpan() {
    override fun onClick(widget: View) {
        action.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = underlined
    }
}
