/*
 * Maps the offerwall service's answers to the app's task models and sends the user's task actions,
 * reading the auth token at each call. Starting a task, claiming a reward and connecting VK each
 * bump a shared counter once their call returns. observeIntroTask loads the intro task again on
 * every new counter value, while getIntroTask and regularTasks load once per collection.
 */
package games.my.cloud.repositories.offerwall

import games.my.cloud.remotedata.data_set.ConnectVKRemoteDataSet
import games.my.cloud.remotedata.dto.IntroTaskResponse
import games.my.cloud.remotedata.dto.RegularTaskResponse
import games.my.cloud.repositories.auth.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import remote.ApiClient

/**
 * A state the app does not know reads as [TaskState.CLOSED].
 */
class OfferwallTaskRepositoryImpl(
    private val apiClient: ApiClient,
    private val authRepository: AuthRepository,
    private val connectVkRemoteDataSet: ConnectVKRemoteDataSet,
) : OfferwallTaskRepository {

    /** Counts the changes made through this repository, so observers load the intro task again. */
    private val changes = MutableStateFlow(0)

    /**
     * A getter that builds a cold flow, so each collector fetches the list again and gets the
     * tasks in the service's order; a failed fetch ends the flow with its exception before any
     * task is emitted.
     */
    override val regularTasks: Flow<RegularTask>
        get() = flow {
            apiClient.getOfferwallTasks(authRepository.getAuthToken()).forEach { emit(it.toRegularTask()) }
        }

    /**
     * Ignores later changes; the flag is inverted for the service, so true sends testMode false.
     */
    override fun getIntroTask(shouldNotUseTestMode: Boolean): Flow<IntroTask?> =
        flow { emit(loadIntroTask(shouldNotUseTestMode)) }

    /** The intro task now and again after every task started, reward claimed or VK connected here. */
    fun observeIntroTask(shouldNotUseTestMode: Boolean): Flow<IntroTask?> =
        changes.map { loadIntroTask(shouldNotUseTestMode) }

    override suspend fun startTask(id: Long) {
        apiClient.startOfferwallTask(authRepository.getAuthToken(), id)
        // Bumped only after the call returns, so a failed start throws without waking observers;
        // each new value makes observeIntroTask load the intro task again.
        changes.value++
    }

    override suspend fun claimReward(id: Long) {
        apiClient.claimOfferwallReward(authRepository.getAuthToken(), id)
        changes.value++
    }

    /**
     * Connects the user's VK account with a VK silent token (and its [uuid]), which does the intro
     * task's VK step.
     */
    suspend fun connectVk(silentToken: String, uuid: String): VkConnection {
        val response = connectVkRemoteDataSet.connectVk(authRepository.getAuthToken(), silentToken, uuid)
        // Bumped before the answer is read; a missing user id comes back as 0.
        changes.value++
        return VkConnection(response.accessToken.orEmpty(), response.userId ?: 0L)
    }

    private suspend fun loadIntroTask(shouldNotUseTestMode: Boolean): IntroTask? =
        apiClient.getOfferwallIntroTask(authRepository.getAuthToken(), testMode = !shouldNotUseTestMode)
            ?.toIntroTask()

    private fun IntroTaskResponse.toIntroTask(): IntroTask {
        // Drops each subtask whose type is not exactly VK_GROUP or VK_CONNECT, and this filtered
        // list is used below. A missing maxProgress therefore counts only the kept steps: three
        // steps with one unknown type give maxProgress 2.
        val subtasks = subtasks.orEmpty().mapNotNull { subtask ->
            val type = IntroSubtaskType.entries.find { it.name == subtask.type } ?: return@mapNotNull null
            SubTask(subtask.id ?: 0L, taskState(subtask.state), type)
        }
        return IntroTask(
            id = id ?: 0L,
            title = title.orEmpty(),
            link = link.orEmpty(),
            imageUrl = imageUrl,
            points = points ?: 0,
            progress = progress ?: 0,
            maxProgress = maxProgress ?: subtasks.size,
            state = taskState(state),
            subtasks = subtasks,
            taskVerification = subtasks.filter { it.type == IntroSubtaskType.VK_CONNECT },
        )
    }

    private fun RegularTaskResponse.toRegularTask() = RegularTask(
        id = id ?: 0L,
        title = title.orEmpty(),
        reward = reward.orEmpty(),
        imageUrl = imageUrl,
        state = taskState(state),
        timeLeft = timeLeft ?: 0L,
        timeToUnlock = timeToUnlock ?: 0L,
        isRewarded = isRewarded,
        progress = listOfNotNull(progress).map {
            // The single progress object becomes a list of zero or one entry; missing counters
            // read as 0.
            TaskProgress(it.title.orEmpty(), (it.current ?: 0).toLong(), (it.total ?: 0).toLong())
        },
        buttonText = buttonText.orEmpty(),
    )

    /**
     * Matches the exact enum name, case included: "DONE" gives DONE, while "done" or null gives
     * CLOSED.
     */
    private fun taskState(name: String?): TaskState = TaskState.entries.find { it.name == name } ?: TaskState.CLOSED
}
