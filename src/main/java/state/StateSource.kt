/*
 * Contract: given a StateHolder exposing an IndexedCollection, suspend and return a
 * DashboardEvent.
 */
package state

import app.common.DashboardEvent
import app.common.IndexedCollection

interface StateSource {

    interface StateHolder {
        fun getState(): IndexedCollection
    }

    suspend fun fetchState(stateHolder: StateHolder): DashboardEvent
}
