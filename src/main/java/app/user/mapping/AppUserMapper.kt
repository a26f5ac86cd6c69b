/*
 * Converts an app user response into a User. Inside the with block, unqualified a to g refer to
 * the fields of d and are passed positionally. Each entry of the response's b is converted with
 * toConversation using d's a and the response's e. Realtime settings take five nested values of
 * the response's a plus the given appId and d's a as userId, and typing settings take one nested
 * value.
 */
package app.user.mapping

import app.conversation2.toConversation
import zendesk.conversationkit.android.internal.rest.model.AppUserResponseDto
import zendesk.conversationkit.android.model.RealtimeSettings
import zendesk.conversationkit.android.model.TypingSettings
import zendesk.conversationkit.android.model.User

internal fun AppUserResponseDto.toUser(appId: String, authenticationType: AuthenticationType): User = with(this.d) {
    val convertedConversations = this@toUser.b.map { it.toConversation(a, this@toUser.e) }
    val realtime = this@toUser.a.a
    val realtimeSettings =
        RealtimeSettings(
            realtime.a,
            realtime.b,
            realtime.c,
            realtime.d,
            realtime.e,
            appId = appId,
            userId = a
        )

    val typingSettings = TypingSettings(this@toUser.a.b.a)

    // At most one credential field is filled: a bearer credential supplies only the JWT, a basic
    // credential only the token, and any other authentication type leaves both null.
    User(
        a,
        b,
        c,
        d,
        e,
        f,
        g,
        convertedConversations,
        realtimeSettings,
        typingSettings,
        (authenticationType as? AuthenticationType.BearerCredential)?.jwt,
        (authenticationType as? AuthenticationType.BasicCredential)?.basicAuthToken,
        this@toUser.c.a
    )
}
