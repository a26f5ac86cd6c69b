/*
 * Holds a MessageReceiptState read once from a builder; the no-argument constructor yields all
 * defaults.
 */
package app.receipt.state

internal class MessageReceiptStateHolder(builder: Builder) {

    constructor() : this(Builder())

    val state = builder.state

    class Builder {
        var state = MessageReceiptState()
    }
}
