/*
 * Reacts to conversation events by acting only on ConversationEvent.Ready; every other event type
 * passes through with no effect. For a Ready event it builds a
 * ZendeskFactory$initialiseConversationKit$2$1 from the stored component and the event, and passes
 * it with the stored scope to R$layout.r. The scope and component are fixed at construction and
 * reused for every event.
 */
package conversation.kit;

import b9.e_2;

import component.ZendeskComponent;

import conversation.event.ConversationEvent;
import conversation.event.ConversationListener;

import l8.R$layout;

import lf.d0_2;

import zendesk.android.internal.ZendeskFactory$initialiseConversationKit$2$1;

public final class ConversationKitListener implements ConversationListener {

    public final d0_2 scope;
    public final ZendeskComponent zendeskComponent;

    public ConversationKitListener(d0_2 launchScope, ZendeskComponent zendeskComponent) {
        this.scope = launchScope;
        this.zendeskComponent = zendeskComponent;
    }

    @Override
    public final void onEvent(ConversationEvent conversationEvent) {
        // Both fields are copied into locals and each, with a label, goes to e_2.g before use.
        d0_2 launchScope = this.scope;
        ZendeskComponent zendeskComponent = this.zendeskComponent;
        e_2.g(launchScope, "$scope");
        e_2.g(zendeskComponent, "$zendeskComponent");
        e_2.g(conversationEvent, "conversationKitEvent");
        if (conversationEvent instanceof ConversationEvent.Ready) {
            // The two nulls, the 3 and the last null are passed to R$layout.r unchanged; what they
            // select is decided there.
            R$layout.r(launchScope, null, null, new ZendeskFactory$initialiseConversationKit$2$1(zendeskComponent, conversationEvent, null), 3, null);
        }
    }
}
