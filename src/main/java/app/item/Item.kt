/*
 * Generic entry with display text, optional color and a typed payload; ids default to a random
 * value.
 */
package app.item

import java.util.UUID

data class Item<T>(
    val id: String = UUID.randomUUID().toString(),
    val title: String = "",
    val titleColor: Int? = null,
    val subtitle: String? = null,
    val value: T? = null,
)
