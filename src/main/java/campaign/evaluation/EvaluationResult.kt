/*
 * Pairs an evaluated campaign with its successful trigger routes and its engaged event.
 */
package campaign.evaluation

import zendesk.android.internal.proactivemessaging.model.Campaign

data class EvaluationResult (
    val campaign: Campaign,
    val successfulPaths: List<TriggerRoute>,
    val event: EngagedEvent
)
