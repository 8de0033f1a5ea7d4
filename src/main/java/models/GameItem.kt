package models

/**
 * A game card of a grid (a library row's "show all", the search results): [image] is its picture's
 * URL, [maintenance] marks a game closed for maintenance.
 */
data class GameItem(
    val name: String,
    val image: String?,
    val id: Int,
    val maintenance: Boolean,
)
