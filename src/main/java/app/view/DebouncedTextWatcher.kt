package app.view

import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher

/**
 * Text watcher that forwards a change only when more than [intervalMillis] ms have
 * passed since the previous change.
 */
abstract class DebouncedTextWatcher(intervalMillis: Long) : TextWatcher {

    abstract fun onDebounced(s: Editable?)
    val intervalMillis = intervalMillis
    var lastEventTime: Long? = null
    override fun afterTextChanged(s: Editable?) {
        val previous = lastEventTime
        val now = SystemClock.uptimeMillis()
        // Updated on every edit, dropped ones too, so steady typing stays suppressed: with 300 ms,
        // edits at 0, 200 and 400 pass only the first.
        lastEventTime = now
        if (previous==null || Math.abs(now-previous)>intervalMillis) onDebounced(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

}
