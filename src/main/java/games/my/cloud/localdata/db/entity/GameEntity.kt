package games.my.cloud.localdata.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import games.my.cloud.repositories.games.EntityType

/**
 * A game of the catalogue as cached from the server's pages. [code] is what the server's game
 * request takes; [launcherId] is the launcher chosen for the game, null until one is.
 */
@Entity(tableName = "games")
data class GameEntity(
    @PrimaryKey
    val id: Int,
    val name: String,
    val image: String?,
    val description: String?,
    val maintenance: Boolean,
    val code: String?,
    val type: EntityType,
    val genre: String?,
    @ColumnInfo(name = "launcher_id")
    val launcherId: Int? = null
)
