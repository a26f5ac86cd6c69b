/*
 * Exposes two stored values, a map of custom fields and a list of tags, as mutable properties
 * delegated to StoredProperty objects bound to the given KeyValueStore under fixed keys, and
 * creates a single-thread coroutine dispatcher at construction.
 */
package app.conversation

import app.storage.KeyValueStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import prefs.StoredProperty
import java.util.concurrent.Executors

internal class ConversationMetadataStore(private val storage: KeyValueStore) {
    private val executor: CoroutineDispatcher

    init {
        executor = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    private val customFieldsPref = StoredProperty(
        storage,
        key = "CUSTOM_FIELDS",
        clazz = Map::class.java
    )

    private val tagsPref = StoredProperty(
        storage,
        key = "TAGS",
        clazz = List::class.java
    )

    var customFields: Map<*, *> by customFieldsPref

    var tags: List<*> by tagsPref
}
