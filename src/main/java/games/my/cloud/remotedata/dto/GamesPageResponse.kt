package games.my.cloud.remotedata.dto

/**
 * One page of the games catalogue; [nextPage] is null on the last page.
 */
data class GamesPageResponse(
    val games: List<GameResponse>? = null,
    val nextPage: Int? = null,
)
