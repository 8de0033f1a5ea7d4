package games.my.cloud.feature_library.adapters

import vk.FilterItem

/**
 * An entry of a library row: a game card, or on TV the row's "show all" card in front of them.
 */
sealed interface LibraryItem : FilterItem
