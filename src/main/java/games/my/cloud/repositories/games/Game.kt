package games.my.cloud.repositories.games

/**
 * A launcher a game can be started from, as the launchers list shows it: [path] is where the game
 * stands in the launcher.
 */
data class Game(
    val id: Int,
    val title: String,
    val path: String?,
    val platform: String?
)
