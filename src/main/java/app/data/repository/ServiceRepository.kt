/*
 * Repository built on BaseRepository that exposes a ReverseGeocoder as its api property.
 */
package app.data.repository

import com.zenlero.nicebuild.android.nicebuild.common.repository.BaseRepository
import geocode.ReverseGeocoder

class ServiceRepository(val api: ReverseGeocoder) : BaseRepository()
