/*
 * Holds one launcher entry as a list item: a numeric id, a slug, a display name, an optional buy
 * link and an icon resource. List diffing calls both areItemsTheSame and areContentsTheSame, and
 * each returns true only when every field matches. So a change to any field, even the name, makes
 * the list treat the entry as a different item rather than an update.
 */
package games.my.cloud.feature_game_open.adapters

import vk.FilterItem

class GameLauncher(
    val id: Int,
    val slug: String,
    val name: String,
    val buyLink: String?,
    val icon: Int
) : FilterItem {
    override fun areItemsTheSame(item: FilterItem?): Boolean {
        return equals(item)
    }

    override fun areContentsTheSame(other: FilterItem): Boolean {
        return equals(other)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameLauncher) return false
        if (id != other.id) return false
        if (slug != other.slug) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (buyLink != other.buyLink) return false
        return true
    }

    /**
     * Combines the fields with the usual multiply-by-31 scheme, and a null buyLink adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + slug.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + icon.hashCode()
        result = result * 31 + (buyLink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GameLauncher(id=$id, slug=$slug, name=$name, icon=$icon, buyLink=$buyLink)"
    }
}
