/*
 * Holds the avatar image view of a carousel list item, looked up once when the holder is built.
 */
package carousel

import android.view.View
import com.zenlero.nicebuild.android.nicebuild.R
import zendesk.ui.android.conversation.avatar.AvatarImageView

class AvatarViewHolder(view: View) : BleAgent(view) {
    val avatarView: AvatarImageView = view.findViewById(R.id.zuia_carousel_list_item_avatar)
}
