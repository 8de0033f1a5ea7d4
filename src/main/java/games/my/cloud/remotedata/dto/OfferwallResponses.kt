package games.my.cloud.remotedata.dto

/**
 * The intro task (join the VK group, connect VK); [state] is a TaskState name.
 */
data class IntroTaskResponse(
    val id: Long? = null,
    val title: String? = null,
    val link: String? = null,
    val imageUrl: String? = null,
    val points: Int? = null,
    val progress: Int? = null,
    val maxProgress: Int? = null,
    val state: String? = null,
    val subtasks: List<SubTaskResponse>? = null,
    val taskVerification: String? = null,
)

/** [type] is an IntroSubtaskType name (`VK_GROUP`, `VK_CONNECT`). */
data class SubTaskResponse(
    val id: Long? = null,
    val state: String? = null,
    val type: String? = null,
)

/**
 * An offerwall task; [timeLeft] and [timeToUnlock] in seconds.
 */
data class RegularTaskResponse(
    val id: Long? = null,
    val title: String? = null,
    val reward: String? = null,
    val imageUrl: String? = null,
    val state: String? = null,
    val timeLeft: Long? = null,
    val timeToUnlock: Long? = null,
    val isRewarded: Boolean? = null,
    val progress: TaskProgressResponse? = null,
    val buttonText: String? = null,
)

data class TaskProgressResponse(
    val title: String? = null,
    val current: Int? = null,
    val total: Int? = null,
)
