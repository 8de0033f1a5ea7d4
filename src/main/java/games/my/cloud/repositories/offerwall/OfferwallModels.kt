package games.my.cloud.repositories.offerwall

/**
 * Where a task stands: [LOCKED] until it unlocks, [CLOSED] not started, [OPENED] started,
 * [LOADED] being checked, [DONE] done with its reward to claim (an intro step: done), [PAYED] its
 * reward claimed and paid out (a paid intro makes the other tasks available).
 */
enum class TaskState { CLOSED, LOADED, OPENED, LOCKED, DONE, PAYED }

/** What a step of the intro task asks: join the VK group or connect the VK account. */
enum class IntroSubtaskType { VK_GROUP, VK_CONNECT }

data class SubTask(
    val id: Long,
    val state: TaskState,
    val type: IntroSubtaskType,
)

/**
 * The intro task: its [subtasks] in the order given, [progress] of [maxProgress] of them done,
 * worth [points]. [taskVerification] are the steps that verify it: connecting the VK account.
 */
data class IntroTask(
    val id: Long,
    val title: String,
    val link: String,
    val imageUrl: String?,
    val points: Int,
    val progress: Int,
    val maxProgress: Int,
    val state: TaskState,
    val subtasks: List<SubTask>,
    val taskVerification: List<SubTask>,
)

/**
 * An offerwall task: [reward] as the user reads it, [timeLeft] and [timeToUnlock] in seconds,
 * [progress] its counters.
 */
data class RegularTask(
    val id: Long,
    val title: String,
    val reward: String,
    val imageUrl: String?,
    val state: TaskState,
    val timeLeft: Long,
    val timeToUnlock: Long,
    val isRewarded: Boolean?,
    val progress: List<TaskProgress>,
    val buttonText: String,
)

data class TaskProgress(
    val title: String,
    val current: Long,
    val total: Long,
)

/** The VK access token and user id the VK connection gives. */
data class VkConnection(
    val accessToken: String,
    val userId: Long,
)
