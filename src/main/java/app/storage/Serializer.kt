package app.storage

/**
 * Converts values to and from their string form.
 */
interface Serializer {
    fun <T : Any> serialize(value: T, type: Class<T>): String

    /**
     * The result may be null, so callers must handle a missing value.
     */
    fun <T : Any> deserialize(serialized: String, type: Class<T>): T?
}
