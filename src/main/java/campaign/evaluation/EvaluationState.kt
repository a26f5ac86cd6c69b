/*
 * Mutable holder for results keyed by campaign id, a job, a start time and remaining seconds; all
 * default to null or zero.
 */
package campaign.evaluation

import jobs.CampaignJob

data class EvaluationState(
    var evaluationResults: Map<CampaignId, EvaluationResult>? = null,
    var job: CampaignJob? = null,
    var startTime: Long = 0L,
    var remainingSeconds: Long = 0L
)
