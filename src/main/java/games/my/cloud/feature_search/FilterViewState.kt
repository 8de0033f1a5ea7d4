/*
 * Events the search view model sends to FilterFragment: an error, login and plan prompts, a tapped
 * game's id, Apply and closing. LoginSucceeded and SearchChanged lead to no action there.
 */
package games.my.cloud.feature_search

import games.my.cloud.base.ScreenEvent

/**
 * Events of the search screen.
 */
sealed class FilterViewState : ScreenEvent {
    data class ErrorOccurred(val throwable: Throwable) : FilterViewState()
    object LoginSucceeded : FilterViewState()
    object LoginRequired : FilterViewState()
    object PlansAvailable : FilterViewState()
    object PlansRequired : FilterViewState()
    data class GameClicked(val gameId: Int) : FilterViewState()
    /** A search for [query] has started. */
    data class SearchChanged(val query: String?) : FilterViewState()
    object ActionApplyClicked : FilterViewState()
    object Dismiss : FilterViewState()
}
