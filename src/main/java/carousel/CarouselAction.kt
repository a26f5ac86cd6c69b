/*
 * Carousel item actions are either a link needing text and a URL or a click with optional text;
 * each keeps a listener that takes a CarouselAction.
 */
package carousel

sealed class CarouselAction(
    id: String,
    val text: String?,
    val clickListener: (CarouselAction) -> Unit
) {
    class LinkAction(
        id: String,
        text: String,
        clickListener: (CarouselAction) -> Unit,
        val url: String
    ) : CarouselAction(id, text, clickListener)

    class ClickAction(
        id: String,
        text: String?,
        clickListener: (CarouselAction) -> Unit,
    ) : CarouselAction(id, text, clickListener)
}
