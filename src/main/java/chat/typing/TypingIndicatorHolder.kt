/*
 * Holds a fixed state, either the default with no background color or one taken from a Builder,
 * which starts from an existing holder's state.
 */
package chat.typing

/**
 * 打字指示器的状态持有者，可直接创建或由 [Builder] 创建
 */
class TypingIndicatorHolder {
    val state: TypingIndicatorCellState

    constructor(builder: Builder) {
        state = builder.state
    }

    constructor() {
        state = TypingIndicatorCellState()
    }

    class Builder(
            // 通过主构造函数接收模型实例
            typingIndicatorCell: TypingIndicatorHolder
    ) {
        var state: TypingIndicatorCellState = TypingIndicatorCellState()
        init {
            // 从模型初始化 Builder
            state = typingIndicatorCell.state
        }
    }
    
}
