/*
 * Lets an observer react to lifecycle stages through six no-argument methods that do nothing
 * unless overridden. The owner calls onStateChanged for each event, which drops the source and
 * calls the matching method.
 */
package ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle callbacks without the owner argument, for view models that a screen registers with
 * [BaseFragment.addLifecycleObserver].
 */
interface BaseLifecycleObserver : LifecycleEventObserver {
    fun onCreate() {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_ANY has no method of its own and falls into the empty else branch.
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }
}
