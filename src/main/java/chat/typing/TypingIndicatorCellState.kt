package chat.typing

/**
 * 打字指示器的状态模型
 */
data class TypingIndicatorCellState(
    val backgroundColor: Int? = null
)
