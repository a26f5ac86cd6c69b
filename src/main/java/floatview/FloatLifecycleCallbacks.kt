/*
 * Keeps floating windows in step with which activities are on screen by listening to activity
 * lifecycle callbacks. Start and stop adjust a shared count in FloatState, and resume stores the
 * current activity as a weak reference. On each resume, and on a stop that leaves no started
 * activity, it walks every holder in FloatManager.floatHolders and sets visibility from the
 * config's ShowPattern, needShow flag and filter set. Holders with CURRENT_ACTIVITY are skipped in
 * both passes. Each start must be counted before its matching stop, or the background check
 * misfires.
 */
package floatview

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import com.lzf.easyfloat.enums.ShowPattern
import floatcore.FloatManager
import java.lang.ref.WeakReference

class FloatLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity?, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity?) {
        activity ?: return
        FloatState.startedActivityCount += 1
    }

    override fun onActivityResumed(activity: Activity?) {
        activity ?: return
        // Clears the previous weak reference before replacing it, so the old activity is no longer
        // reachable from FloatState.
        FloatState.currentActivity?.clear()
        FloatState.currentActivity = WeakReference(activity)
        val iterator = FloatManager.floatHolders.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            val tag = view.key
            
            val config = view.value.config
            if (config.showPattern == ShowPattern.CURRENT_ACTIVITY) {
                continue
            }
            // A BACKGROUND float is hidden while any activity is resumed; needShow is read again
            // from the map, defaulting to true if the tag has no holder.
            if (config.showPattern == ShowPattern.BACKGROUND) {
                val needShow =
                        (FloatManager.floatHolders[tag]?.config?.needShow ?: true)
                FloatManager.getFloatHolder(tag)
                        ?.setVisibility(View.GONE, needShow)
            } else if (config.needShow) {
                // A float whose filter set lists this activity's class name stays GONE while that
                // activity is resumed; any other activity shows it.
                val shouldShow = !config.filterSet.contains(activity.componentName.className)
                val needShow =
                        (FloatManager.floatHolders[tag]?.config?.needShow ?: true)
                FloatManager.getFloatHolder(tag)
                        ?.setVisibility(
                                        if (shouldShow) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }, needShow)
            }
        }
    }

    override fun onActivityPaused(activity: Activity?) {}

    override fun onActivityStopped(activity: Activity?) {
        activity ?: return
        FloatState.startedActivityCount -= 1
        // Returns early while another activity is still started, unless this one is finishing and
        // its attached floats need dismissing.
        if (!activity.isFinishing && FloatState.startedActivityCount > 0) {
            return
        }
        val iterator = FloatManager.floatHolders.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            val tag = view.key
            
            // Floats whose window token is this finishing activity's decor token are dismissed
            // along with it.
            if (activity.isFinishing && view.value.layoutParams.token != null && view.value.layoutParams.token == activity.window?.decorView?.windowToken) {
                FloatManager.dismiss(tag, true)
            }
            val config = view.value.config
            
            // Visibility only changes once the count reaches zero, meaning no activity of the app
            // is started.
            if (FloatState.startedActivityCount > 0 || config.showPattern == ShowPattern.CURRENT_ACTIVITY) {
                continue
            }
            // With no activity started, a BACKGROUND float with needShow true becomes VISIBLE,
            // while a FOREGROUND one becomes GONE.
            val isFloatShowing = config.showPattern != ShowPattern.FOREGROUND && config.needShow
            val needShow = (FloatManager.floatHolders[tag]?.config?.needShow ?: true)
            FloatManager.getFloatHolder(tag)?.setVisibility(
                            if (isFloatShowing) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }, needShow)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity?, bundle: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity?) {}
}
