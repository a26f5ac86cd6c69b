/*
 * Listens for edits to a text field and invokes composerView.q.c whenever the text holds any
 * non-whitespace character; the other two hooks do nothing.
 */
package composer

import android.text.Editable
import android.text.TextWatcher
import zendesk.ui.android.conversation.composer.MessageComposerView

class ComposerTextWatcher(val composerView: MessageComposerView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null or blank text such as "   " skips the call, so clearing the field never invokes it.
        if (s != null && !s.isBlank()) {
            composerView.q.c.invoke()
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
