package games.my.cloud.repositories.games

/**
 * Repository view of a game, built from API games by toRepoGame.
 */
data class RepoGame(
    val id: Int,
    val name: String,
    val description: String?,
    val image: String?,
    val maintenance: Boolean
)
