/*
 * Lets the launcher delegate claim only GameLauncher items in a shared list.
 */
package games.my.cloud.feature_game_open.adapters

import vk.FilterItem

object LauncherViewTypeMatcher : (FilterItem) -> Boolean {
    override fun invoke(item: FilterItem): Boolean {
        return item is GameLauncher
    }
}
