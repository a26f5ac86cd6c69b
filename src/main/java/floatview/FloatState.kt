/*
 * Process-wide mutable count of started activities and a weak reference to the latest resumed
 * activity.
 */
package floatview

import android.app.Activity
import java.lang.ref.WeakReference

object FloatState {

    var startedActivityCount = 0

    var currentActivity: WeakReference<Activity>? = null
}
