package com.zenlero.nicebuild.android.nicebuild.common.network

/**
 * Where the cloud backend is: its published origin, unless the system property nicebuild.server
 * names another one (the backend's replacement on this machine, in tests and local runs).
 */
object ServerOrigin {
    private const val PUBLISHED = "https://api.service.example"

    @JvmStatic
    fun get(): String = System.getProperty("nicebuild.server") ?: PUBLISHED
}
