package app.view

import android.text.Editable

/**
 * Debounced text watcher that passes each accepted edit to [action].
 */
class DebouncedLambdaWatcher(intervalMillis: Long, action: (Editable?) -> Unit) :

    DebouncedTextWatcher(intervalMillis) {

    val action = action
    /**
     * Called only for edits the base class lets through.
     */
    override fun onDebounced(s: Editable?) { action.invoke(s) }

}
