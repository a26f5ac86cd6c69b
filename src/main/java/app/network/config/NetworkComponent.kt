/*
 * Bundles an SdkConfig and NetworkData with a PassThroughInterceptor created for each instance.
 */
package app.network.config

import app.sdk.SdkConfig
import conversation.kit.PassThroughInterceptor

class NetworkComponent(
    val componentConfig: SdkConfig,
    val networkData: NetworkData,
) {
    val registry = PassThroughInterceptor()
}
