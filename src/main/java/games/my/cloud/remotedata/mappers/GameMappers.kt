package games.my.cloud.remotedata.mappers

import games.my.cloud.remotedata.dto.GameResponse
import games.my.cloud.repositories.games.GameCard
import games.my.cloud.repositories.games.RepoGame

/**
 * The catalogue item the paging sources emit; a missing name becomes empty, a missing
 * maintenance flag false.
 */
fun GameResponse.toRepoGame(): RepoGame =
    RepoGame(
        id = id,
        name = name.orEmpty(),
        description = description,
        image = image,
        maintenance = maintenance == true,
    )

/**
 * The game card; missing texts become empty, the genres are joined with ", " and a game under
 * maintenance is locked.
 */
fun GameResponse.toGameCard(): GameCard =
    GameCard(
        video = video,
        title = name.orEmpty(),
        description = description.orEmpty(),
        gamepad = gamepad == true,
        genres = genres.orEmpty().joinToString(", "),
        platform = platform.orEmpty(),
        version = version.orEmpty(),
        image = image,
        locked = maintenance == true,
        onlyPlan = exclusive == true,
    )
