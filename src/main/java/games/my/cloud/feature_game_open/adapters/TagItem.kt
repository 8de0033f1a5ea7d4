/*
 * Wraps a genre string as a list item. Two tags count as the same item, and as having the same
 * contents, exactly when their genre strings are equal. Hashing uses the genre alone, which keeps
 * it consistent with equals.
 */
package games.my.cloud.feature_game_open.adapters

import vk.FilterItem

class TagItem(val genre: String) : FilterItem {
    override fun areItemsTheSame(item: FilterItem?): Boolean {
        return equals(item)
    }

    override fun areContentsTheSame(other: FilterItem): Boolean {
        return equals(other)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagItem) return false
        if (genre != other.genre) return false
        return true
    }

    override fun hashCode(): Int {
        return genre.hashCode()
    }

    override fun toString(): String {
        return "Tag(genre=$genre)"
    }
}
