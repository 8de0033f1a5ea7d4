package games.my.cloud.remotedata.mappers

import games.my.cloud.remotedata.dto.GameResponse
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
