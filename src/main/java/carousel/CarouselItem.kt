/*
 * Items shown in a carousel list, each fixing its view type: content cards use ITEM and avatar
 * entries use AVATAR. Both subclasses write equality over all their fields by hand, with hash
 * codes built from the same fields, so item lists can be compared by value.
 */
package carousel

import avatar.AvatarImageState
import zendesk.ui.android.conversation.carousel.CarouselViewType

sealed class CarouselItem(val viewType: CarouselViewType) {
    class ContentItem(
        val title: String,
        val description: String?,
        val mediaUrl: String?,
        val mediaType: String?,
        val actions: List<CarouselAction>
    ) : CarouselItem(CarouselViewType.ITEM) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContentItem) return false

            if (title != other.title) return false
            if (description != other.description) return false
            if (mediaUrl != other.mediaUrl) return false
            if (mediaType != other.mediaType) return false
            // CarouselAction does not override equals, so this check matches only when both lists
            // hold the same action instances in the same order.
            if (actions != other.actions) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            // Nullable fields hash to 0 when null, and each step multiplies the running value by
            // 31 before adding the next field.
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (mediaUrl?.hashCode() ?: 0)
            result = 31 * result + (mediaType?.hashCode() ?: 0)
            result = 31 * result + actions.hashCode()
            return result
        }

        override fun toString(): String {
            return "Item(title=$title, description=$description, mediaUrl=$mediaUrl, mediaType=$mediaType, actions=$actions)"
        }
    }

    class AvatarItem(val avatarImageState: AvatarImageState?) : CarouselItem(CarouselViewType.AVATAR) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AvatarItem) return false

            if (avatarImageState != other.avatarImageState) return false

            return true
        }

        override fun hashCode(): Int {
            return avatarImageState?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Avatar(avatarImageState=$avatarImageState)"
        }
    }
}
