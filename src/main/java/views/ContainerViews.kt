/*
 * A plain removeAllViews, so it drops every child, whoever added it.
 */
package views

import android.view.ViewGroup

/**
 * Empties a container before a new child view (e.g. a WebView) is added to it, so a view left from
 * an earlier time is not shown twice.
 */
fun ViewGroup.prepareContainer() {
    removeAllViews()
}
