/*
 * Keeps a key-value store and a persistence dispatcher given at construction.
 */
package campaign.evaluation

import app.storage.KeyValueStore
import kotlinx.coroutines.CoroutineDispatcher

internal class CampaignRepository(
    private val storage: KeyValueStore,
    private val persistenceDispatcher: CoroutineDispatcher
)  {
}
