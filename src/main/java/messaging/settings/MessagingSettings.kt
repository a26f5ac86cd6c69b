/*
 * Carries a messaging integration's display settings, separate light and dark color themes, and
 * flags for multiple conversations.
 */
package messaging.settings

data class MessagingSettings(
    val integrationId: String?,
    val enabled: Boolean,
    val brand: String,
    val title: String,
    val description: String,
    val logoUrl: String,
    val lightTheme: ColorTheme,
    val darkTheme: ColorTheme,
    val isMultiConvoEnabled: Boolean,
    val canUserCreateMoreConversations: Boolean
)
