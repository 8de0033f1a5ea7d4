/*
 * Events for the library category screen: loading, a clicked game's id, or a wrapped error.
 */
package games.my.cloud.feature_library.category

import games.my.cloud.base.ScreenEvent

sealed class LibraryCategoryState : ScreenEvent {
    object Loading : LibraryCategoryState()
    data class OnGameClicked(val gameId: Int): LibraryCategoryState()
    data class Error(val throwable: Throwable): LibraryCategoryState()
}
