/*
 * Pairs a Context with an SdkConfig; NetworkComponent receives this as networkData.
 */
package app.network.config

import android.content.Context
import app.sdk.SdkConfig

class NetworkData(
    val context: Context,
    val config: SdkConfig
)
