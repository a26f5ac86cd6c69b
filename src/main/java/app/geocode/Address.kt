package app.geocode

/**
 * The "address" object of a Nominatim reverse-geocoding reply (Gson names = JSON keys).
 */
data class Address(
    var house_number: String? = null,
    var road: String? = null,
    var suburb: String? = null,
    var city: String? = null,
    var county: String? = null,
    var state: String? = null,
    var postcode: String? = null,
    var country: String? = null,
    var country_code: String? = null
)
