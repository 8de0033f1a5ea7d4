/*
 * Holds offerwall screen state in read-only state flows backed by private mutable ones, refreshed
 * by loadValues from the task repository and settings. Click handlers start a task or claim its
 * reward, then reload; a claim also posts a success event. errorHandler maps a throwable to an
 * Error event.
 */
package games.my.cloud.feature_offerwall.main

import settings.SettingsRepository
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.offerwall.IntroTask
import games.my.cloud.repositories.offerwall.OfferwallTaskRepositoryImpl
import games.my.cloud.repositories.offerwall.RegularTask
import games.my.cloud.repositories.offerwall.TaskState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import utils.toStableList

class OfferwallViewModel(
    private val settingsRepository: SettingsRepository,
    private val taskRepository: OfferwallTaskRepositoryImpl,
) : BaseViewModel<OfferwallEffect>() {

    private val _ableToGetReward = MutableStateFlow(false)
    val ableToGetReward = _ableToGetReward.asStateFlow()

    private val _loading = MutableStateFlow(true)
    val loading = _loading.asStateFlow()

    private val _selectedTask = MutableStateFlow<IntroTask?>(null)
    val selectedTask = _selectedTask.asStateFlow()

    private val _tasks = MutableStateFlow<List<RegularTask>>(emptyList())
    val tasks = _tasks.asStateFlow()

    /**
     * If the reward is already claimable, this hands off to the claim path, which launches its own
     * coroutine; otherwise it starts the task and reloads.
     */
    fun introActionClicked(isAbleToGetReward: Boolean, id: Long, rewardString: String) {
        launch {
            if (isAbleToGetReward) {
                regularActionClicked(id, rewardString)
            } else {
                taskRepository.startTask(id)

                loadValues()
            }
        }
    }

    fun regularActionClicked(id: Long, rewardString: String) {
        launch {
            taskRepository.claimReward(id)

            loadValues()

            // loadValues only launches its work, so this event does not wait for the reload to
            // finish.
            events.postValue(OfferwallEffect.GoToSuccess(rewardString))
        }
    }

    fun loadValues() {
        launch {
            sendEvent(OfferwallEffect.Loading)

            _selectedTask.value = null
            _tasks.value = emptyList()

            // collect suspends until the regular-task flow completes, so the intro-task step below
            // starts only after that; each emission rebuilds the list with one more task appended.
            taskRepository.regularTasks.onEach {
                _tasks.value = _tasks.value.toMutableList().apply {add(it)}.toStableList()
            }.collect()

            launch {
                taskRepository.getIntroTask(
                    shouldNotUseTestMode = true
                ).onEach {
                    // A null intro emission leaves the earlier state as it is.
                    if (it == null) return@onEach

                    // Only a PAYED intro task enables the reward; the flag is copied into settings
                    // as well.
                    val shouldEnableReward = it.state == TaskState.PAYED
                    _ableToGetReward.value = shouldEnableReward
                    settingsRepository.setAbleToGetReward(shouldEnableReward)

                    _selectedTask.value = it.copy(
                        title = "${it.title} *",
                        subtasks = it.subtasks.toStableList().sortedWith(DoneFirstComparator()),
                    )
                }.collect()
            }

            // This runs once the intro collection is launched, not once it finishes, so a later
            // intro emission may overwrite this value from settings.
            _ableToGetReward.update { settingsRepository.isAbleToGetReward() }
            _loading.update { settingsRepository.isLoading() }
        }
    }

    override val errorHandler = run {
        val errorHandlerValue: (Throwable) -> Unit = { events.postValue(OfferwallEffect.Error(it)) }
        errorHandlerValue
    }
}
