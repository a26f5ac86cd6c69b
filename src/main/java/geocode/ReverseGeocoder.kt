/*
 * A Retrofit service that sends latitude, longitude, zoom and format as GET query parameters to
 * reverse.php and parses the response into StreetInformation. Because the method is a suspend
 * function, it must be called from a coroutine.
 */
package geocode

import app.geocode.StreetInformation
import retrofit2.http.GET
import retrofit2.http.Query

interface ReverseGeocoder {
    @GET("/reverse.php?")
    suspend fun reverseGeocode(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("zoom") zoom: Int,
        @Query("format") format: String
    ): StreetInformation
}
