package games.my.cloud.localdata.db.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A cached game with the launchers saved for it.
 */
data class GameWithLaunchers(
    @Embedded
    val game: GameEntity,
    @Relation(parentColumn = "id", entityColumn = "game_id")
    val launchers: List<LauncherEntity>
)
