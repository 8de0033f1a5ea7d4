package games.my.cloud.feature_settings.adelegates

import vk.FilterItem

/**
 * Claims a list item for the session row only when it is a SessionListItem.
 */
internal object SessionsHistoryViewTypeMatcher : ((FilterItem) -> Boolean) by { it is SessionListItem }
