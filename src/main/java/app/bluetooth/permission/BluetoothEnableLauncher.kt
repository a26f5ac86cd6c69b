/*
 * Asks the user to turn Bluetooth on through EnableBluetoothContract only when the default adapter
 * is missing or off. If the adapter is already on, it answers true at once.
 */
package app.bluetooth.permission

import android.bluetooth.BluetoothAdapter
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import app.result.BaseResultLauncher
import app.result.EnableBluetoothContract

class BluetoothEnableLauncher(
    launcher: ActivityResultCaller
) : BaseResultLauncher<Unit, Boolean>(
    launcher,
    EnableBluetoothContract()
) {

    override fun launch(
        input: Unit?,
        callback: ActivityResultCallback<Boolean>
    ) {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            // The callback is stored only on the launch path, just before the contract runs.
            this.callback = callback
            resultLauncher.launch(input, null)
        } else {
            callback.onActivityResult(true)
        }
    }

}
