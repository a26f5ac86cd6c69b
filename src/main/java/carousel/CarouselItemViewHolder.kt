/*
 * Carousel card view holder: finds its title, description, image and button container views once
 * at construction and keeps the given image loader.
 */
package carousel

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.CarouselListener
import coil.a_2
import com.zenlero.nicebuild.android.nicebuild.R

class CarouselItemViewHolder(val itemView: View, val imageLoader: a_2) :
    BleAgent(itemView) {
    var listener: CarouselListener? = null
    /**
     * A missing id makes this non-null assignment throw at construction.
     */
    val titleView: TextView = itemView.findViewById(R.id.zuia_carousel_list_item_title)
    val descriptionView: TextView = itemView.findViewById(R.id.zuia_carousel_list_item_description)
    val imageView: ImageView = itemView.findViewById(R.id.zuia_carousel_list_item_image)
    val articleButtonContainer: LinearLayout =
        itemView.findViewById(R.id.zuia_carousel_list_item_article_button_container)
}
