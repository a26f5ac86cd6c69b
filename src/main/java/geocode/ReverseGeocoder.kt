package geocode

import app.geocode.StreetInformation
import sg.f_2
import sg.t_2

/**
 * Suspending call mapping a coordinate pair, zoom level and format string to a StreetInformation
 * result.
 */
interface ReverseGeocoder {
    @f_2("/reverse.php?")
    suspend fun reverseGeocode(
        @t_2("lat") latitude: Double,
        @t_2("lon") longitude: Double,
        @t_2("zoom") zoom: Int,
        @t_2("format") format: String
    ): StreetInformation
}
