/*
 * A closed set of actions and outcomes that the library screen sends as screen events; because the
 * class is sealed, a when over it is exhaustive. Only Error, OnCategoryClicked and TryGameNoAuth
 * carry data: the failure, the chosen category and the game id.
 */
package games.my.cloud.feature_library

import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.commonmodels.GameCategoryType

sealed class LibraryEvent: ScreenEvent {
    data class Error(val throwable: Throwable) : LibraryEvent()
    object Retry : LibraryEvent()
    object Back : LibraryEvent()
    object Refresh : LibraryEvent()
    object Search : LibraryEvent()
    object Promocode : LibraryEvent()
    data class OnCategoryClicked(val category: GameCategoryType) : LibraryEvent()
    object Logout : LibraryEvent()
    object Login : LibraryEvent()
    object Reload : LibraryEvent()
    object Dismiss : LibraryEvent()
    data class TryGameNoAuth(val gameId: Int) : LibraryEvent()
}
