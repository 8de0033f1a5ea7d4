package games.my.cloud.localdata.db.dao

import androidx.room.Dao

/**
 * The offerwall's access to the database. The offerwall keeps its own state in
 * [local.OfferwallLocalSource] and its tasks on the server, so no query is declared here.
 */
@Dao
interface OfferwallDao
