package games.my.cloud.repositories.offerwall

import kotlinx.coroutines.flow.Flow

/**
 * The user's offerwall tasks: take a task, then claim its reward once the partner has paid.
 */
interface OfferwallTaskRepository {

    /** The regular tasks one by one, loaded anew for each collector. */
    val regularTasks: Flow<RegularTask>

    /**
     * The intro task, or null when there is none for the user; [shouldNotUseTestMode] false asks
     * the service for its test-mode task.
     */
    fun getIntroTask(shouldNotUseTestMode: Boolean): Flow<IntroTask?>

    suspend fun startTask(id: Long)

    suspend fun claimReward(id: Long)
}
