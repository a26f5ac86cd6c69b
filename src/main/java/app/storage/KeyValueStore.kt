/*
 * Stores, reads, removes and clears values by string key, typed by class.
 */
package app.storage

/**
 * Key value store.
 */
interface KeyValueStore {
    fun <T : Any> put(key: String, value: T?, clazz: Class<T>)

    fun <T : Any> get(key: String, clazz: Class<T>): T?

    fun clear()

    fun remove(key: String)
}
