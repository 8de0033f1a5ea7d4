package games.my.cloud.localdata.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The logged-in user's profile as last loaded from the server.
 */
@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey
    val id: String,
    val name: String?,
    val nickname: String?,
    @ColumnInfo(name = "avatar_url")
    val avatarUrl: String?,
    @ColumnInfo(name = "first_name")
    val firstName: String?,
    @ColumnInfo(name = "last_name")
    val lastName: String?,
    val email: String?,
    val sex: String?
)
