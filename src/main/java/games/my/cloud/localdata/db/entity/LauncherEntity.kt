package games.my.cloud.localdata.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A launcher (store client) a game runs from. [id] is the server's id, which may be missing, so
 * rows are keyed by [localId]; [gameId] is set when the launchers of a game are saved.
 */
@Entity(tableName = "launchers", indices = [Index("game_id")])
data class LauncherEntity(
    val id: Int?,
    val title: String,
    val path: String?,
    val platform: String?,
    @ColumnInfo(name = "game_id")
    val gameId: Int = 0,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "local_id")
    val localId: Long = 0
)
