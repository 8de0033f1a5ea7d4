package games.my.cloud.feature_library.adapters

import vk.FilterItem

/**
 * The TV library's last row: the copyright and the support e-mail.
 */
object CopyrightItem : FilterItem {

    override fun areItemsTheSame(other: FilterItem?): Boolean = other === this

    override fun areContentsTheSame(other: FilterItem): Boolean = true
}
