package games.my.cloud.localdata.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One of the user's tariffs (plans) as last loaded from the server; [id] is the plan id.
 */
@Entity(tableName = "tariffs")
data class TariffEntity(
    @PrimaryKey
    val id: String,
    val name: String?
)
