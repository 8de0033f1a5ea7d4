package games.my.cloud.feature_game_open.queue

import games.my.cloud.base.ScreenEvent

/**
 * Events of the queue screen.
 */
sealed class GameQueueEvent : ScreenEvent {
    /** Start the player on the game's page [gameWeb]. */
    data class ToGame(val gameWeb: String) : GameQueueEvent()

    /** The game's turn came: start the player on [gameWeb], counting the game's start. */
    data class ToScreen(val gameWeb: String) : GameQueueEvent()

    /** Watch the queue in the background (the queue workers). */
    object StartWork : GameQueueEvent()

    /** Ask the queue again after a failure. */
    object RetryQueue : GameQueueEvent()

    /** Start the game again after a failure. */
    object RetryGame : GameQueueEvent()

    object Back : GameQueueEvent()
}

/** The queue screen shows its loading animation until the place is known, then the place. */
enum class QueueState { Loading, Content }
