package app.view

import android.view.View

/**
 * Creates a debounced click listener that calls [onClick] for each accepted click.
 */
fun debounceClick(intervalMillis: Long = 500, onClick: () -> Unit): DebouncedClickListener {
    // The clicked view is dropped, but each view id still keeps its own timer.
    return object : DebouncedClickListener(intervalMillis) {
        override fun onDebouncedClick(view: View) { onClick.invoke() }
    }
}
