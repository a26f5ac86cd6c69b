/*
 * Subclass of BackendException, so any catch of BackendException also catches it.
 */
package com.zenlero.nicebuild.android.nicebuild.common.exception

class CloudUnbindingDeviceException(
    override val message: String = "",
) : BackendException(message)
