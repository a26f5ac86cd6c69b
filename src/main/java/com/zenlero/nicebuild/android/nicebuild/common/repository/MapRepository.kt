/*
 * Adds a reverse-geocoding helper to ServiceRepository, fixing zoom at 16 and format at jsonv2.
 */
package com.zenlero.nicebuild.android.nicebuild.common.repository

import app.data.repository.ServiceRepository

suspend fun ServiceRepository.getStreetInformation(lat: Double, lon: Double) =
    api.reverseGeocode(
        lat, lon, zoom = 16, format = "jsonv2"
    )
