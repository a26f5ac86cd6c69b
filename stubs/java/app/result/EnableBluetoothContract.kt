// Stands in for com.dylanc.activityresult.launcher.EnableBluetoothContract (DylanCaiCoding
// ActivityResultLauncher, published on JitPack only): asks the system to turn Bluetooth on and
// reports whether the user accepted.
package app.result

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class EnableBluetoothContract : ActivityResultContract<Unit?, Boolean>() {
    override fun createIntent(context: Context, input: Unit?): Intent =
        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
