/*
 * Holds one place result as a plain mutable bean. It has fifteen var properties, each starting as
 * null or zero, and hand-written equals, hashCode and toString over those same fifteen properties.
 * Equality and hashing read every property, so two instances are equal only when all fields match.
 * Changing any field after the object is stored in a hash-based collection changes its hash.
 */
package app.geocode

class StreetInformation {
    /**
     * Compares properties in declaration order and returns false at the first mismatch, and the
     * identity check short-circuits self-comparison. The list field compares element by element,
     * and coordinates compare as text, so "1.0" and "1.00" differ. Importance uses Double
     * comparison, so two distinct instances whose importance is NaN are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreetInformation) return false

        if (address != other.address) return false
        if (addresstype != other.addresstype) return false
        if (boundingbox != other.boundingbox) return false
        if (category != other.category) return false
        if (display_name != other.display_name) return false
        if (importance != other.importance) return false
        if (lat != other.lat) return false
        if (licence != other.licence) return false
        if (lon != other.lon) return false
        if (name != other.name) return false
        if (osm_id != other.osm_id) return false
        if (osm_type != other.osm_type) return false
        if (place_id != other.place_id) return false
        if (place_rank != other.place_rank) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Null properties hash to 0 through Kotlin's nullable hashCode. Each step multiplies the
        // running value by 31 before adding the next field, so field order changes the result.
        var result = address.hashCode()
        result = 31 * result + addresstype.hashCode()
        result = 31 * result + boundingbox.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + display_name.hashCode()
        result = 31 * result + importance.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + licence.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + osm_id.hashCode()
        result = 31 * result + osm_type.hashCode()
        result = 31 * result + place_id.hashCode()
        result = 31 * result + place_rank.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString() =
        "StreetInformation(address=$address, addresstype=$addresstype, boundingbox=$boundingbox, " +
                "category=$category, display_name=$display_name, importance=$importance, lat=$lat, " +
                "licence=$licence, lon=$lon, name=$name, osm_id=$osm_id, osm_type=$osm_type, " +
                "place_id=$place_id, place_rank=$place_rank, type=$type)"

    var address: Address? = null
    var addresstype: String? = null
    var boundingbox: List<String>? = null
    var category: String? = null
    var display_name: String? = null
    var importance: Double = 0.0
    var lat: String? = null
    var licence: String? = null
    var lon: String? = null
    var name: String? = null
    var osm_id: Long = 0
    var osm_type: String? = null
    var place_id: Long = 0
    var place_rank: Int = 0
    var type: String? = null
}
