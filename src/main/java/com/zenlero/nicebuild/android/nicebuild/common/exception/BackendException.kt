/*
 * Base exception for backend errors; its message defaults to an empty string.
 */
package com.zenlero.nicebuild.android.nicebuild.common.exception

open class BackendException(
    override val message: String = "",
) : Exception(message)
