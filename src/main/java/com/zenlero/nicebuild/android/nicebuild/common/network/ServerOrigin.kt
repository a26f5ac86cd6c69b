/*
 * Resolves the base addresses of the app backend and the reverse geocoder; each is a
 * system-property lookup with a fixed fallback.
 */
package com.zenlero.nicebuild.android.nicebuild.common.network

/**
 * Where the cloud backend is: its published origin, unless the system property nicebuild.server
 * names another one (the backend's replacement on this machine, in tests and local runs).
 */
object ServerOrigin {
    private const val PUBLISHED = "https://api.service.example"

    /**
     * Read on every call and not cached here; for example, with nicebuild.server unset, get()
     * returns PUBLISHED.
     */
    @JvmStatic
    fun get(): String = System.getProperty("nicebuild.server") ?: PUBLISHED
}

/**
 * Where the reverse geocoder is: Nominatim's published origin, unless the system property
 * nicebuild.geocoder names another one (the backend's replacement on this machine answers it too).
 */
object GeocoderOrigin {
    private const val PUBLISHED = "https://nominatim.openstreetmap.org"

    @JvmStatic
    fun get(): String = System.getProperty("nicebuild.geocoder") ?: PUBLISHED
}
