/*
 * Declares a class that takes an Android Context at construction.
 */
package campaign.evaluation

import android.content.Context

internal class ProactiveMessagingSetup(context: Context)
