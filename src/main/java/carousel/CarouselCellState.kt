/*
 * Carousel cell state made of its items, an optional avatar state and a rendering, defaulting to
 * an empty list, null and a fresh CarouselRendering. Equality and hashing cover all three fields,
 * so states built from equal parts compare equal.
 */
package carousel

import avatar.AvatarImageState

class CarouselCellState(
    val cellData: List<CarouselItem> = emptyList(),
    val avatarImageState: AvatarImageState? = null,
    val rendering: CarouselRendering = CarouselRendering()

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselCellState) return false

        if (cellData != other.cellData) return false
        if (avatarImageState != other.avatarImageState) return false
        if (rendering != other.rendering) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cellData.hashCode()
        // A null avatar state contributes 0, which keeps hashCode consistent with equals treating
        // two nulls as equal.
        result = 31 * result + (avatarImageState?.hashCode() ?: 0)
        result = 31 * result + rendering.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarouselCellState(cellData=$cellData, avatarImageState=$avatarImageState, rendering=$rendering)"
    }
}
