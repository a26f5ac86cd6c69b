// Stands in for com.dylanc.activityresult.launcher.BaseActivityResultLauncher (DylanCaiCoding
// ActivityResultLauncher, published on JitPack only): registers a contract on a caller at
// construction and hands each result to the callback given with the launch.
package app.result

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

open class BaseResultLauncher<I, O>(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<I?, O>
) {
    /** Receives the next result; set by [launch] before the contract is launched. */
    var callback: ActivityResultCallback<O>? = null

    /** Must be built while the caller is being created, as registerForActivityResult requires. */
    val resultLauncher: ActivityResultLauncher<I?> =
        caller.registerForActivityResult(contract) { result -> callback?.onActivityResult(result) }

    open fun launch(input: I?, callback: ActivityResultCallback<O>) {
        this.callback = callback
        resultLauncher.launch(input, null)
    }
}
