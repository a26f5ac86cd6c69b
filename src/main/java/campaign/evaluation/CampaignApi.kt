/*
 * Declares a Retrofit service for proactive messaging: a suspending GET fetches the campaigns for
 * an integration id, and a suspending POST sends a trigger request body and returns the parsed
 * response.
 */
package campaign.evaluation

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.CtsRequestDto
import zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.CtsResponseDto
import zendesk.android.internal.proactivemessaging.model.Campaign

internal interface CampaignApi {

    @GET("/embeddable/campaigns/{integrationId}")
    suspend fun getCampaigns(@Path("integrationId") integrationId: String): List<Campaign>

    @POST("/api/v2/cts/proactive_message")
    suspend fun postTriggerRequest(@Body request: CtsRequestDto): CtsResponseDto
}
