/*
 * Holds how a message receipt is shown (label, position, icon visibility and colours, animation
 * flag) as an immutable data class with defaults, plus a builder that accumulates changes. Each
 * builder setter replaces state with a copy that has one field changed and returns the builder, so
 * calls can be chained; showIcon has no setter and keeps its default unless state is assigned
 * directly.
 */
package app.receipt.state

import zendesk.ui.android.conversation.receipt.MessageReceiptPosition

internal data class MessageReceiptState(
    val label: String = "",
    val messageReceiptPosition: MessageReceiptPosition = MessageReceiptPosition.NONE,
    val showIcon: Boolean = true,
    val labelColor: Int? = null,
    val iconColor: Int? = null,
    val shouldAnimateReceipt: Boolean = false
) {
    class MessageReceiptStateBuilder {

        /**
         * Public and mutable, so the built value is read from here; a new builder starts from all
         * defaults: empty label, position NONE, icon shown, null colours and no animation.
         */
        var state = MessageReceiptState()

        fun setIconColor(color: Int): MessageReceiptStateBuilder {
            state = state.copy(iconColor = color)
            return this
        }

        fun setLabel(label: String): MessageReceiptStateBuilder {
            state = state.copy(label = label)
            return this
        }

        fun setLabelColor(color: Int): MessageReceiptStateBuilder {
            state = state.copy(labelColor = color)
            return this
        }

        fun setMessageReceiptPosition(messageReceiptPosition: MessageReceiptPosition): MessageReceiptStateBuilder {
            state = state.copy(messageReceiptPosition = messageReceiptPosition)
            return this
        }

        fun setShouldAnimateReceipt(shouldAnimateReceipt: Boolean): MessageReceiptStateBuilder {
            state = state.copy(shouldAnimateReceipt = shouldAnimateReceipt)
            return this
        }
    }
}
