package games.my.cloud.remotedata.mappers

import games.my.cloud.localdata.db.entity.GameEntity
import games.my.cloud.localdata.db.entity.GameWithLaunchers
import games.my.cloud.localdata.db.entity.LauncherEntity
import games.my.cloud.remotedata.dto.GameResponse
import games.my.cloud.remotedata.dto.LauncherResponse
import games.my.cloud.repositories.games.EntityType

/**
 * The game as Room caches it, from the list [type] (with its [genre] for a genre page); a
 * missing name becomes empty, a missing maintenance flag false. No launcher is chosen yet.
 */
fun GameResponse.toLocal(type: EntityType = EntityType.REGULAR_GAMES, genre: String? = null): GameEntity =
    GameEntity(
        id = id,
        name = name.orEmpty(),
        image = image,
        description = description,
        maintenance = maintenance == true,
        code = code,
        type = type,
        genre = genre,
    )

/**
 * A page of games as Room caches it.
 */
fun List<GameResponse>.mapToLocalGame(type: EntityType, genre: String? = null): List<GameEntity> =
    map { it.toLocal(type, genre) }

/**
 * The game card's answer as Room caches it: the game with its launchers.
 */
fun GameResponse.toGameWithLaunchers(): GameWithLaunchers =
    GameWithLaunchers(
        game = toLocal(),
        launchers = launchers.orEmpty().map { it.toLocal() },
    )

/**
 * A launcher as Room keeps it; a missing title becomes empty.
 */
fun LauncherResponse.toLocal(): LauncherEntity =
    LauncherEntity(
        id = id,
        title = title.orEmpty(),
        path = path,
        platform = platform,
    )
